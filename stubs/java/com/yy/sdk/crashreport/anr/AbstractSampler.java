/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) sampler base: calls
 * doSample() every sample interval on its own thread once started.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class AbstractSampler {
    private volatile long mSampleInterval;
    private Handler mHandler;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            mHandler.postDelayed(this, mSampleInterval);
        }
    };

    public AbstractSampler(long sampleInterval) {
        mSampleInterval = sampleInterval;
    }

    public abstract void doSample();

    public void setSampleInterval(long interval) {
        mSampleInterval = interval;
    }

    public synchronized void start() {
        if (mHandler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("stackSampler");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        mHandler.postDelayed(mRunnable, mSampleInterval);
    }
}
