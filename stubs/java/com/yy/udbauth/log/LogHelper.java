/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the SDK's record of its requests and
 * device errors; the stand-in writes each record as one KLog line.
 */
package com.yy.udbauth.log;

import android.content.Context;

import tv.athena.klog.api.KLog;

public class LogHelper {
    private static final String TAG = "UDBLogHelper";
    private static final LogHelper sInstance = new LogHelper();

    public static LogHelper getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        KLog.i(TAG, "init " + context.getPackageName());
    }

    public void logToDBForCommon(String type, int level, String appId, String user, String uid, String opCmd,
                                 String strategy, String context, String code, String extra) {
        KLog.i(TAG, type + " level=" + level + " appid=" + appId + " user=" + user + " uid=" + uid + " op=" + opCmd
                + " strategy=" + strategy + " context=" + context + " code=" + code + " extra=" + extra);
    }

    public void logToDBForCommon(String type, int level, String appId, String user, int source, String uid,
                                 String opCmd, String strategy, String context, String code, String extra) {
        logToDBForCommon(type, level, appId, user + "(" + source + ")", uid, opCmd, strategy, context, code, extra);
    }

    public void logToDBWithDeviceError(int level, String deviceId, String appId, String user, String uid,
                                       String code, String content) {
        KLog.e(TAG, "device error level=" + level + " deviceid=" + deviceId + " appid=" + appId + " user=" + user
                + " uid=" + uid + " code=" + code + " " + content);
    }
}
