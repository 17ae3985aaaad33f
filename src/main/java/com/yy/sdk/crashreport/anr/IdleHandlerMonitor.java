/*
 * Reports main-thread idle handlers that run longer than a time limit. On Android M and later, the
 * first monitor built replaces the main MessageQueue's private mIdleHandlers list with a
 * CustomArrayList that wraps every handler, existing or added later, in a CustomIdleHandler. Each
 * wrapper posts a watchdog runnable to a background thread before calling the real queueIdle and
 * cancels it afterwards, so the runnable fires only when the call outlasts mIdleHandlerTime. The
 * watchdog then passes the handler's toString text to the listener if the app is in the
 * foreground.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdleHandlerMonitor {
    public interface IdleHandlerListener {
        void onEvent(String event);
    }
    public static final int DEFAULT_IDLE_HANDLER_LAG = 2000;
    /**
     * Limit in milliseconds; the one-argument constructor keeps the 2000 ms default.
     */
    public long mIdleHandlerTime = DEFAULT_IDLE_HANDLER_LAG;
    /**
     * These fields are static: every instance shares them. Only the first constructed monitor is
     * set up, so its listener receives all events.
     */
    public static String mIdleHandler;
    public static IdleHandlerListener mIdleHandlerListener;

    public Handler idleHandlerLagHandler;
    public HandlerThread idleHandlerLagHandlerThread;

    /**
     * Static, so only the first constructor call on M or later installs the hook; later instances
     * leave their handler thread and handler unset.
     */
    public static AtomicBoolean mInit = new AtomicBoolean(false);

    /**
     *
     * @param idleHandlerTime  idleHandler的max执行时长
     * @param mIdleHandlerListener  检测到idleHandlerLag的回调
     */
    public IdleHandlerMonitor(long idleHandlerTime, IdleHandlerListener mIdleHandlerListener) {
        // Looper.getQueue needs API 23, hence the M check.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        if (mInit.getAndSet(true)) {
            return;
        }
        idleHandlerLagHandlerThread = new HandlerThread("IdleHandlerLagThread");

        mIdleHandlerTime = idleHandlerTime;
        IdleHandlerMonitor.mIdleHandlerListener = mIdleHandlerListener;
        detectIdleHandler();
    }

    public IdleHandlerMonitor(IdleHandlerListener mIdleHandlerListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (mInit.getAndSet(true)) {
            return;
        }
        idleHandlerLagHandlerThread = new HandlerThread("IdleHandlerLagThread");

        IdleHandlerMonitor.mIdleHandlerListener = mIdleHandlerListener;
        detectIdleHandler();
    }

    public static Runnable idleHanlderLagRunnable = new Runnable() {

        @Override
        public void run() {
            if (ActivityHistory.INSTANCE.isForeground() && mIdleHandlerListener != null) {
                mIdleHandlerListener.onEvent(mIdleHandler);
            }
        }
    };

    public class CustomIdleHandler implements MessageQueue.IdleHandler {
        public MessageQueue.IdleHandler idleHandler;

        public CustomIdleHandler(MessageQueue.IdleHandler idleHandler) {
            this.idleHandler = idleHandler;
        }

        @Override
        public boolean queueIdle() {
            try {
                // Recorded before the watchdog is posted so that a firing runnable names this
                // handler.
                mIdleHandler = idleHandler.toString();
            } catch (Throwable e) {
                Log.e("CrashReport", "The idleHandle is null");
            }
            idleHandlerLagHandler.removeCallbacks(idleHanlderLagRunnable);
            idleHandlerLagHandler.postDelayed(idleHanlderLagRunnable, mIdleHandlerTime);
            // The wrapped handler's return value is passed through, so it still decides whether it
            // stays registered.
            boolean ret = idleHandler.queueIdle();
            idleHandlerLagHandler.removeCallbacks(idleHanlderLagRunnable);
            return ret;
        }
    }

    /**
     * Stores wrappers in place of IdleHandlers and maps each original to its wrapper so removal
     * works with either object.
     */
    public class CustomArrayList<T> extends ArrayList {
        public Map<MessageQueue.IdleHandler, CustomIdleHandler> map = new HashMap<>();

        private CustomArrayList() {
        }

        @Override
        public boolean add(Object o) {
            // Each IdleHandler is wrapped and anything else stored as is; adding one handler twice
            // stores two wrappers, but the map keeps only the last.
            if (o instanceof MessageQueue.IdleHandler) {
                MessageQueue.IdleHandler idleHandler = (MessageQueue.IdleHandler) o;
                CustomIdleHandler imhIdleHandler = new CustomIdleHandler(idleHandler);
                map.put(idleHandler, imhIdleHandler);
                return super.add(imhIdleHandler);
            }
            return super.add(o);
        }

        @Override
        public boolean remove(@Nullable Object o) {
            // Removal by wrapper drops its map entry and then removes the wrapper itself below.
            if (o instanceof CustomIdleHandler) {
                MessageQueue.IdleHandler idleHandler = ((CustomIdleHandler) o).idleHandler;
                map.remove(idleHandler);
            } else {
                // Removal by original looks up its wrapper and removes that; with no mapping, the
                // object is removed as given.
                Object customIdleHandler = map.remove(o);
                if (null != customIdleHandler) {
                    return super.remove(customIdleHandler);
                }
            }
            return super.remove(o);
        }
    }

    @RequiresApi
    private void detectIdleHandler() {
        try {
            MessageQueue messageQueue = Looper.getMainLooper().getQueue();
            Field field = MessageQueue.class.getDeclaredField("mIdleHandlers");
            field.setAccessible(true);
            ArrayList<MessageQueue.IdleHandler> customMIdleHandlers = new CustomArrayList<>();
            // The old list is copied and swapped under the queue's monitor, the lock MessageQueue
            // holds when it adds or removes idle handlers.
            synchronized (messageQueue) {
                for (Object old : (ArrayList<?>) field.get(messageQueue)) {
                    customMIdleHandlers.add((MessageQueue.IdleHandler) old);
                }
                field.set(messageQueue, customMIdleHandlers);
            }
            idleHandlerLagHandlerThread.start();
            idleHandlerLagHandler = new Handler(idleHandlerLagHandlerThread.getLooper());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
