package app.cache;

import android.os.Handler;
import android.os.HandlerThread;

public class TaskExecutor {

    public HandlerThread thread;

    public Handler handler;

    public TaskExecutor() {
        this.thread = new HandlerThread("AppTaskExecutor");
        // Started before getLooper is called, because getLooper returns null for a thread that has
        // not started.
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable runs later on the background thread, not on the caller's thread.
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    private static TaskExecutor instance;

    /**
     * The one executor of the process, made on first use.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Runs the task soon on the shared background thread.
     */
    public static void execute(Runnable runnable) {
        getInstance().handler.post(runnable);
    }
}
