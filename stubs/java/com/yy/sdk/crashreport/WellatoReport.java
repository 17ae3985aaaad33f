/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) own statistics of its
 * uploads: logged when ReportUploader.openWellatoReport is on.
 */
package com.yy.sdk.crashreport;

public class WellatoReport {
    private static final String TAG = "CrashWellato";

    private static void report(String event) {
        if (ReportUploader.isOpenWellato()) {
            Log.i(TAG, event);
        }
    }

    public static void reportAnr() {
        report("anr");
    }

    public static void reportCrashInfoStart() {
        report("crash_info_start");
    }

    public static void reportCrashInfo() {
        report("crash_info");
    }

    public static void reportCrashFile(String stage) {
        report("crash_file stage=" + stage);
    }

    public static void reportFileNull() {
        report("file_null");
    }

    public static void reportAnrResult(boolean success, String errorMsg) {
        report("anr_result " + success + " " + errorMsg);
    }

    public static void reportCrashResult(boolean success, String errorMsg) {
        report("crash_result " + success + " " + errorMsg);
    }

    public static void reportOtherResult(String url, boolean success, String errorMsg) {
        report("other_result " + url + " " + success + " " + errorMsg);
    }
}
