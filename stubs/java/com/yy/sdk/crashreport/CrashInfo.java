/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) crash record.
 */
package com.yy.sdk.crashreport;

public class CrashInfo extends ReportInfo {
}
