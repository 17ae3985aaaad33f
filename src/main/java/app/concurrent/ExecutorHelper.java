/*
 * Supplies shared background executors through one lazily created instance: a single-thread
 * executor for work that must run one task at a time, and a scheduled pool of three threads for
 * delayed or repeating work. The instance is built once on first request and then reused. A
 * separate executor type runs commands on the Android main thread by posting them to a main-looper
 * Handler.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHelper {

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed object published
     * by another thread.
     */
    public volatile static ExecutorHelper instance;

    public ExecutorService singleExecutor;
    public ScheduledExecutorService scheduledExecutor;

    public ExecutorHelper() {
        // Defaults: a one-thread executor runs submitted tasks in order; the scheduled pool keeps
        // three core threads.
        this(Executors.newSingleThreadExecutor(),
                Executors.newScheduledThreadPool(3),
                new MainThreadExecutor());
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * stops two racing threads from each building executors.
     */
    public static ExecutorHelper getInstance() {
        if (instance == null) {
            synchronized (ExecutorHelper.class) {
                if (instance == null) {
                    instance = new ExecutorHelper();
                }
            }
        }

        return instance;
    }

    public ExecutorService getSingleExecutor() {
        return singleExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    // For Singleton instantiation
    public ExecutorHelper(ExecutorService singleExecutor,
                          ScheduledExecutorService scheduledExecutor,
                          TaskExecutor mainThreadExecutor) {
        this.singleExecutor = singleExecutor;
        this.scheduledExecutor = scheduledExecutor;
    }

    public interface TaskExecutor extends Executor {

    }

    /**
     * Posts each command to a Handler on the main looper, so commands run on the main thread in
     * posting order, after the caller returns.
     */
    public static class MainThreadExecutor implements TaskExecutor {

        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }

}
