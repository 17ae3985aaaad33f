/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) internal log: writes to the
 * ILog that the app set, or to android.util.Log before one is set.
 */
package com.yy.sdk.crashreport;

public class Log {
    private static volatile ILog sLogger;

    static void setLogger(ILog logger) {
        sLogger = logger;
    }

    public static void d(String tag, String msg) {
        ILog log = sLogger;
        if (log != null) log.d(tag, msg); else android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        ILog log = sLogger;
        if (log != null) log.i(tag, msg); else android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        ILog log = sLogger;
        if (log != null) log.w(tag, msg); else android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable throwable) {
        ILog log = sLogger;
        if (log != null) log.w(tag, msg, throwable); else android.util.Log.w(tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        ILog log = sLogger;
        if (log != null) log.e(tag, msg); else android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        ILog log = sLogger;
        if (log != null) log.e(tag, msg, throwable); else android.util.Log.e(tag, msg, throwable);
    }
}
