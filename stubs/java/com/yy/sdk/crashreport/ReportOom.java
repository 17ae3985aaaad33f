/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) out-of-memory heap dump: the
 * stand-in takes no heap dumps, so no dump ever succeeded.
 */
package com.yy.sdk.crashreport;

public class ReportOom {
    public static boolean isDumpSucceed() {
        return false;
    }
}
