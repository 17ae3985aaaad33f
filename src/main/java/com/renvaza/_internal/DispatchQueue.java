/*
 * Wraps an Android Handler so work can be posted to the main looper or to a background looper
 * thread, either without waiting, after a delay, or while the caller blocks until it has run. A
 * HandlerProvider supplies the Handler once, in the constructor. The no-argument constructor
 * leaves the handler null, and every method then runs the runnable inline on the caller's thread.
 * The two shared queues, main and work, are created when the class is first loaded.
 */
package com.renvaza._internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Semaphore;

public final class DispatchQueue {
    /**
     * Supplies the Handler a queue posts to; the queue calls getHandler only once, from its
     * constructor.
     */
    public interface HandlerProvider {
        Handler getHandler();
    }

    public static class LooperHandlerProvider implements HandlerProvider {
        public final Handler handler;

        public LooperHandlerProvider(@NonNull Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public Handler getHandler() {
            return handler;
        }
    }

    /**
     * Each getHandler call starts a new HandlerThread named threadName and returns a Handler on
     * its looper; getLooper blocks until that thread has prepared the looper.
     */
    public static class WorkerHandler implements HandlerProvider {
        public final String threadName;

        public WorkerHandler(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Handler getHandler() {
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            return new Handler(thread.getLooper());
        }
    }

    public static final String TAG = "DispatchQueue";
    public static final DispatchQueue main = new DispatchQueue(new LooperHandlerProvider(Looper.getMainLooper()));
    /**
     * Built at class load on one worker thread, so every task posted to work runs one at a time in
     * the order it was posted.
     */
    public static final DispatchQueue work = new DispatchQueue(new WorkerHandler("hydra_work"));

    public final Handler handler;

    public DispatchQueue() {
        handler = null;
    }

    public DispatchQueue(HandlerProvider provider) {
        handler = provider.getHandler();
    }

    /**
     * Returns without waiting; the runnable runs later on the handler's thread, or at once on the
     * caller's thread when there is no handler.
     */
    public void async(@NonNull final Runnable runnable) {
        if (handler == null) {
            runnable.run();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public void asyncAfter(int delayMilliSeconds, @NonNull Runnable runnable) {
        // With no handler, the caller itself sleeps for the delay. An interrupt cuts the sleep
        // short and is ignored, and the runnable still runs.
        if (handler == null) {
            try {
                Thread.sleep(delayMilliSeconds);
            } catch (InterruptedException e) {
            }
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMilliSeconds);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void sync(@NonNull final Runnable runnable) {
        if (handler == null) {
            runnable.run();
            return;
        }
        // A caller already on the handler's looper runs the task inline, because posting it and
        // then waiting would block the very thread that has to run it.
        boolean currentThread = Looper.myLooper() == handler.getLooper();
        if (currentThread) {
            runnable.run();
            return;
        }
        // The semaphore starts with zero permits, so the caller blocks until the posted task
        // releases one after running; interrupts do not end the wait.
        final Semaphore semaphore = new Semaphore(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                semaphore.release();
            }
        });
        semaphore.acquireUninterruptibly(1);
    }
}
