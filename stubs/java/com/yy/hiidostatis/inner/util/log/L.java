/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) log.
 */
package com.yy.hiidostatis.inner.util.log;

import android.util.Log;

public class L {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
