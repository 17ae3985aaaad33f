/*
 * Gives process-wide access to one StackSampler that periodically captures the main thread's
 * stack; the sampler is created lazily and started at most once through start. The query methods
 * return sampled stacks whose timestamps lie strictly inside a time window.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class CatonChecker {
    public static final String TAG = "CatonChecker";
    public static final long DEFAULT_SAMPLE_INTERVAL = 1000;

    /**
     * volatile so the double-checked creation in getStackSampler publishes a fully built sampler
     * to other threads.
     */
    public volatile StackSampler mStackSampler;
    public Object mStackSamplerLock = new Object();
    public boolean mMonitorStarted = false;

    public interface ANRListener {
        void onAppAnr(String ex);
    }

    public CatonChecker() {
        Log.i(TAG, "caton init, use 3.1.19-shared");
    }

    public static CatonChecker s_INS;

    public static synchronized CatonChecker getIns() {
        if (s_INS == null) {
            s_INS = new CatonChecker();
        }
        return s_INS;
    }

    public ArrayList<String> getOriStackEntries(long start, long end) {
        return getStackSampler().getOriStackEntries(start, end);
    }

    public StackSampler getStackSampler() {
        if (mStackSampler == null) {
            synchronized (mStackSamplerLock) {
                if (mStackSampler == null) {
                    // Samples the main looper's thread at a one-second interval until
                    // setSampleInterval or start changes it.
                    mStackSampler = new StackSampler(Looper.getMainLooper().getThread(), DEFAULT_SAMPLE_INTERVAL);
                }
            }
        }
        return mStackSampler;
    }

    public void setSampleInterval(long interval) {
        getStackSampler().setSampleInterval(interval);
    }

    /**
     *  获取时间区间内的主线程栈
     * @param silenceStartMillis 区间起始点
     * @param end  区间终点
     * @return  返回的是拼接后的字符串
     */
    public ArrayList<String> getThreadStackEntries(long silenceStartMillis, long end) {
        return getStackSampler().getThreadStackEntries(silenceStartMillis, end);
    }


    /**
     * Synchronized together with the started flag, so repeat calls are ignored along with their
     * interval argument; the first call's interval wins.
     */
    public synchronized void start(long interval) {
        if (mMonitorStarted) {
            return;
        }
        mMonitorStarted = true;

        getStackSampler().setSampleInterval(interval);
        getStackSampler().start();
    }


}
