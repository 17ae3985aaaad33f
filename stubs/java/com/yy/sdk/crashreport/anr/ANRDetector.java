/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) ANR detector: watches the
 * main looper's dispatches through CustomPrinter, samples the main thread's stack through
 * CatonChecker, and when one dispatch blocks past the check interval tells the listener and hands
 * an ANR report to CrashReport.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.sdk.crashreport.CrashReport;

public class ANRDetector implements CustomPrinter.LooperListener {

    public interface ANRListener {
        void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo);
    }

    private final Context mContext;
    private final long mCheckInterval;

    public ANRDetector(Context context, long checkInterval) {
        mContext = context;
        mCheckInterval = checkInterval;
    }

    public void start() {
        CatonChecker.getIns().start(CatonChecker.DEFAULT_SAMPLE_INTERVAL);
        Looper.getMainLooper().setMessageLogging(new CustomPrinter(this, mCheckInterval));
    }

    @Override
    public void onBlockEvent(long start, long end, long startThreadTime, long endThreadTime, String anrReason) {
        // The printer times in uptime, the sampler in wall-clock time.
        long wallStart = System.currentTimeMillis() - (SystemClock.uptimeMillis() - start);
        String stacks = TextUtils.join("\n", CatonChecker.getIns().getThreadStackEntries(wallStart, System.currentTimeMillis()));
        ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
        info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        info.processName = mContext.getPackageName();
        info.pid = Process.myPid();
        info.shortMsg = anrReason;
        info.longMsg = stacks;
        ANRListener listener = CrashReport.getANRListener();
        if (listener != null) {
            listener.onANRDetected(info);
        }
        CrashReport.reportAnr(anrReason, stacks, end - start);
    }
}
