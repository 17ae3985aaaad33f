/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): its formatted log, written to KLog.
 */
package com.yy.udbauth.log;

import tv.athena.klog.api.KLog;

public class ALog {
    public static void i(Object source, String format, Object... args) {
        KLog.i(source.getClass().getSimpleName(), String.format(format, args));
    }
}
