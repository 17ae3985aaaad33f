/*
 * Detects long main-thread messages from the text a Looper logs around each dispatch. A line
 * starting with '>' records the start times and the line, and schedules mRunnable on a private
 * HandlerThread after the block threshold; any other line cancels it. If the message is still
 * running when the delay expires, mRunnable reports the block through LooperListener on the
 * background thread, but only while ActivityHistory reports the app in the foreground. The
 * timestamps and anrReason are written on the logging thread and read on the background thread.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Printer;

import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.Log;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomPrinter implements Printer {
    public interface LooperListener {
        /**
         *  上报卡顿信号
         * @param start  Looper.loop开始执行  message Dispatch的时间
         * @param end   检测到卡顿时的时间
         * @param startThreadTime  message Dispatch时的线程时间
         * @param endThreadTime  检测到卡顿时回调线程的线程时间
         * @param anrReason  正在分发的message信息
         */
        void onBlockEvent(long start, long end, long startThreadTime, long endThreadTime, String anrReason);
    }

    public static final String TAG = "MyPrinter";
    public static final int DEFAULT_BLOCK_THRESHOLD_MILLIS = 1000;
    // 主线程占用超过多少时间被认为是卡顿
    public long mBlockThresholdMillis = DEFAULT_BLOCK_THRESHOLD_MILLIS;

    /**
     * Uptime when the current dispatch began; reported to the listener as the start.
     */
    public long mStartTimestamp = 0;
    public long mStartThreadTimestamp = 0;
    public LooperListener mLooperListener = null;

    public String anrReason = null;

    public AtomicBoolean mInit = new AtomicBoolean(false);

    public CustomHandlerThread customHandlerThread = null;

    public CustomPrinter(LooperListener listener, long blockThresholdMillis) {
        if (mInit.getAndSet(true)) {
            Log.w(TAG, "CustomPrinter init already");
            return;
        }
        mLooperListener = listener;
        mBlockThresholdMillis = blockThresholdMillis;
        // Each constructor creates and starts its own background thread, which hosts the delayed
        // block check.
        customHandlerThread = new CustomHandlerThread("customPrinter");
    }

    public CustomPrinter(LooperListener listener) {
        if (mInit.getAndSet(true)) {
            Log.w(TAG, "CustomPrinter init already");
            return;
        }
        mLooperListener = listener;
        customHandlerThread = new CustomHandlerThread("customPrinter");
    }

    /**
     * Runs only if no finish line arrived within the threshold, so the reported end is roughly the
     * start plus the threshold.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            long currTime = SystemClock.uptimeMillis();
            notifyBlockEvent(currTime, anrReason);
        }
    };


    public Runnable mSavaMessageRunnable = new Runnable() {
        @Override
        public void run() {
            SystemClock.uptimeMillis();
        }
    };

    /**
     * Reads the head of the main queue's pending list through the private mMessages field; returns
     * a new empty Message if the head is null or reflection fails, so callers never get null.
     */
    @RequiresApi
    public static Message getMessage() {
        try {
            MessageQueue messageQueue = Looper.getMainLooper().getQueue();
            Field field = messageQueue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message message = (Message) field.get(messageQueue);
            if (message != null) {
                return message;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return new Message();
    }

    /**
     * 是否卡顿了
     */
    private boolean isBlock(long endTime) {
        // Strictly greater: with a 1000 ms threshold and a start of 5000, an end of 6000 is not a
        // block but 6001 is.
        return endTime - mStartTimestamp > mBlockThresholdMillis;
    }

    private void notifyBlockEvent(long endTime, String anrReason) {
        /**
         * 回调在子线程
         */
        if (ActivityHistory.INSTANCE.isForeground() && mLooperListener != null) {
            final long startTime = mStartTimestamp;
            final long startThreadTime = mStartThreadTimestamp;
            // Thread time of the calling thread, which is the background thread when called from
            // mRunnable, while startThreadTime came from the dispatching thread.
            final long endThreadTime = SystemClock.currentThreadTimeMillis();
            mLooperListener.onBlockEvent(startTime, endTime, startThreadTime, endThreadTime, anrReason);
        }
    }

    private void startDump() {
        // Removing first keeps at most one pending check and restarts the timer for each new
        // dispatch.
        customHandlerThread.getHandler().removeCallbacks(mRunnable);
        customHandlerThread.getHandler().postDelayed(mRunnable, mBlockThresholdMillis);
    }

    private void stopDump() {
        customHandlerThread.getHandler().removeCallbacks(mRunnable);
    }

    @Override
    public void println(String x) {
        // Skipped while a debugger is attached so breakpoint pauses are not reported; the state
        // from the last handled line is left as is.
        if (Debug.isDebuggerConnected()) {
            return;
        }
        // Looper logs lines starting with '>>>>> Dispatching' before a message and '<<<<<
        // Finished' after it; only the first character is checked.
        if (x.charAt(0) == '>') {
            mStartTimestamp = SystemClock.uptimeMillis();
            mStartThreadTimestamp = SystemClock.currentThreadTimeMillis();
            anrReason = x;
            startDump();
        } else {
            SystemClock.uptimeMillis();
            anrReason = null;
            stopDump();
        }
    }

    public static class CustomHandlerThread {
        public Handler handler = null;

        public CustomHandlerThread(String name) {
            HandlerThread handlerThread = new HandlerThread(name);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }

}
