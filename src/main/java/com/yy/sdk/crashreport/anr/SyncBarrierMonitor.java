/*
 * Watches the main looper's message queue for a sync barrier that has stayed in place too long,
 * and removes it. A Timer thread reads the queue head through reflection at a fixed period. A head
 * with no target that is older than mBarrierTime starts a probe loop, which posts pairs of
 * asynchronous and synchronous messages to the main thread. If the asynchronous ones keep running
 * while the synchronous one never does, the barrier is removed by its token, and the listener is
 * told when the app is in the foreground.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncBarrierMonitor {
    public static final String TAG = "SyncBarrierMonitor";
    public static final long DEFAULT_TIME = 3000;
    public static final int DEFAULT_CHECK_TIME = 2000;
    public static final int CHECK_STRICTLY_MAX_COUNT = 3;

    /**
     * Static, so it is shared by every instance; starting another monitor cancels the timer of the
     * previous one.
     */
    public static Timer checkBarrierTimer;
    public long mBarrierTime = DEFAULT_TIME;
    public int mBarrierCount = 3;
    public long mCheckTimer = DEFAULT_CHECK_TIME;

    public AtomicBoolean mInit = new AtomicBoolean(false);
    public SyncBarrierMonitor(long barrierTime,int barrierCount,long checktimer, BarrierListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mInit.getAndSet(true)) {
            return;
        }
        mBarrierTime = barrierTime;
        mBarrierCount = barrierCount;
        mCheckTimer = checktimer;
        startCheckBarrier(mCheckTimer);
        mBarrierListener = listener;
    }

    public static void stopSyncBarrierMonitor() {
        if (checkBarrierTimer != null) {
            checkBarrierTimer.cancel();
            checkBarrierTimer = null;
        }
    }

    @RequiresApi
    private void detectSyncBarrierMessage() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field field = queue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message message = (Message) field.get(queue);
            if (message != null) {
                // A sync barrier is a message without a target handler.
                if ((SystemClock.uptimeMillis() - message.getWhen()) > mBarrierTime && message.getTarget() == null) {
                    // A barrier message keeps the token returned by postSyncBarrier in arg1, and
                    // that token is used later to confirm the same barrier is still at the head
                    // and to remove it.
                    startCheckLeaking(message.arg1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @RequiresApi
    private boolean detectSyncBarrierOnce() {
        // Runs on the main thread. The asynchronous probe (arg1 0) can pass a sync barrier and
        // raises barrierCount, while the synchronous probe (arg1 1) runs only when no barrier
        // blocks it, and it resets the count to zero.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    barrierCount++;
                } else if (msg.arg1 == 1) {
                    barrierCount = 0;
                }
            }
        };
        // More than one asynchronous probe handled with no reset means sync messages stayed
        // blocked across calls. Example: the first call sees 0 and posts, the next sees 1 and
        // posts again, and the third sees 2 and returns true, so at least three loop passes are
        // needed.
        if (barrierCount > 1) {
            return true;
        }
        Message barrierMessage = Message.obtain();
        // Asynchronous, so it is delivered past the barrier; the reset message stays synchronous
        // so it waits behind it.
        barrierMessage.setAsynchronous(true);
        barrierMessage.setTarget(handler);
        barrierMessage.arg1 = 0;
        Message resetMessage = Message.obtain();
        resetMessage.arg1 = 1;
        handler.sendMessage(barrierMessage);
        handler.sendMessage(resetMessage);
        return false;
    }

    @RequiresApi
    private int getSyncBarrierToken() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field field = queue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message message = (Message) field.get(queue);
            if (message != null) {
                // Returns the head's arg1 whether or not the head is a barrier; 0 comes back for
                // an empty queue or a reflection failure.
                return message.arg1;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    @RequiresApi
    private void removeSyncBarrier(int token) {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            // removeSyncBarrier is hidden API, so it is reached through reflection; the listener
            // runs only if the invoke succeeds and the app is in the foreground.
            Method method = queue.getClass().getDeclaredMethod("removeSyncBarrier", int.class);
            method.setAccessible(true);
            method.invoke(queue, token);
            if (ActivityHistory.INSTANCE.isForeground()) {
                mBarrierListener.onEvent();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public interface BarrierListener {
        void onEvent();
    }
    public BarrierListener mBarrierListener = null;

    /**
     * Written by probe handlers on the main thread and read on the timer thread.
     */
    public volatile int barrierCount = 0;

    private void startCheckBarrier(long delayTime) {
        if (checkBarrierTimer != null) {
            checkBarrierTimer.cancel();
            checkBarrierTimer = null;
        }
        checkBarrierTimer = new Timer("syncBarrier");
        // First check runs after delayTime, then again every delayTime ms on the timer's own
        // thread.
        checkBarrierTimer.schedule(new AutoCheckerTask(), delayTime, delayTime);
    }

    public long mCheckCycleTime = 500;

    @RequiresApi
    private void startCheckLeaking(int barrierToken) {
        // Clears counts left by earlier probes so that only this barrier's probes are counted.
        barrierCount = 0;
        for (int i = 0; i < mBarrierCount; i++) {
            // Stops once the head is no longer the barrier first seen, because it was removed or
            // replaced.
            if (barrierToken != getSyncBarrierToken()) {
                break;
            }
            if (detectSyncBarrierOnce()) {
                removeSyncBarrier(barrierToken);
                break;
            } else {
                try {
                    // Gives the main thread time to handle the posted probes before the next
                    // check.
                    Thread.sleep(mCheckCycleTime);
                } catch (Exception e) {
                    // ignore.
                }
            }
        }
    }

    public SyncBarrierMonitor(long barrierTime, long checktimer, BarrierListener listener) {
        mBarrierTime = barrierTime;
        // Here checktimer sets the sleep between probes; the timer period keeps mCheckTimer's
        // default of 2000 ms, and mBarrierCount stays 3.
        mCheckCycleTime = checktimer;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mInit.getAndSet(true)) {
            return;
        }
        startCheckBarrier(mCheckTimer);
        mBarrierListener = listener;
    }

    public class AutoCheckerTask extends TimerTask {

        private AutoCheckerTask() {
        }

        @Override
        @RequiresApi
        public void run() {
            // Runs on the timer thread, never on the main thread.
            detectSyncBarrierMessage();
        }
    }
}
