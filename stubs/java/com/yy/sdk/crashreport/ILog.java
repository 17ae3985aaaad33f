/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) logger interface: the app
 * hands one in through CrashReport.CrashReportBuilder.setLogger.
 */
package com.yy.sdk.crashreport;

public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);

    void w(String tag, Throwable throwable);
}
