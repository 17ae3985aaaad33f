package app.executor;

import java.util.concurrent.Executor;

/**
 * The executor on which the signal SDK delivers its events, for the whole process; null until the
 * program sets one, and the SDK then uses its own thread.
 */
public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();

    private volatile Executor executor;

    public static ExecutorManager instance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }
}
