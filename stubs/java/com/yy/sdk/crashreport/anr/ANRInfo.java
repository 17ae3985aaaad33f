/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) ANR record.
 */
package com.yy.sdk.crashreport.anr;

import com.yy.sdk.crashreport.ReportInfo;

public class ANRInfo extends ReportInfo {
}
