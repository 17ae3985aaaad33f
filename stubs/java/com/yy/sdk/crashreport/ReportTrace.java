/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) report trace: the steps a
 * report went through, added to its data when ReportUploader.openReportTrace is on.
 */
package com.yy.sdk.crashreport;

import java.util.ArrayList;
import java.util.List;

public class ReportTrace {
    public static class CrashTrace {
        public static final String REPORT_CRASH_INFO = "report_crash_info";
    }

    private final List<String> mSteps = new ArrayList<String>();

    public static void put(ReportTrace trace, String step) {
        if (trace != null) {
            synchronized (trace.mSteps) {
                trace.mSteps.add(step + ":" + System.currentTimeMillis());
            }
        }
    }

    public String steps() {
        synchronized (mSteps) {
            return mSteps.toString();
        }
    }
}
