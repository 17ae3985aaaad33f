/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): its internal log, written to KLog.
 */
package com.yy.udbauth.bratevik.utils;

import tv.athena.klog.api.KLog;

public class YLog {
    public static void info(String tag, String msg) {
        KLog.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        KLog.e(tag, msg);
    }
}
