/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) report settings: app id,
 * guid, version, the folder the records are kept in, and the extra info merged into each report.
 */
package com.yy.sdk.crashreport;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class ReportUtils {
    private static String sAppId = "";
    private static String sGUid = "";
    private static String sVersion = "";

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void setGUid(String guid) {
        sGUid = guid;
    }

    public static String getGUid() {
        return sGUid;
    }

    public static void setVersion(String version) {
        sVersion = version;
    }

    public static String getVersion() {
        return sVersion;
    }

    /**
     * The app's "crashreport" folder, made on first use.
     */
    public static String getDumpDirectory() {
        File dir = new File(ReportUploader.getAppContext().getFilesDir(), "crashreport");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Adds the current extra info (fixed and dynamic) and, when tracing is on, the trace steps to
     * the report's JSON. Data that is not a JSON object comes back unchanged.
     */
    public static String updateExtInfoToNyydata(String nyyData, ReportTrace rt) {
        try {
            JSONObject jo = new JSONObject(nyyData);
            JSONObject ext = new JSONObject();
            for (Map.Entry<String, String> entry : CrashReport.currentExtInfo().entrySet()) {
                ext.put(entry.getKey(), entry.getValue());
            }
            jo.put("extInfo", ext);
            if (rt != null && ReportUploader.isOpenReportTrace()) {
                jo.put("trace", rt.steps());
            }
            return jo.toString();
        } catch (Exception e) {
            return nyyData;
        }
    }
}
