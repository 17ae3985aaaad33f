/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): log lines the SDK would send to its
 * log server; the stand-in writes them to KLog.
 */
package com.yy.udbauth.log;

import tv.athena.klog.api.KLog;

public class CloudLogHelper {
    public static void sendLog(String key, String log) {
        KLog.i("UDBCloudLog", key + ": " + log);
    }
}
