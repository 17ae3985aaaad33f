package app.svc.request;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import app.logging.DiagLog;
import app.util3.CommonUtils;

/**
 * Tasks run last-pushed first.
 */
public class CleanupStack {

    public final Stack<CleanupTask> cleanups = new Stack<>();
    /**
     * Tasks whose key is in this set are popped but not run. The set is emptied after each
     * complete flush.
     */
    public final Set<String> flushedKeys = new HashSet<>();
    public final String ownerName;


    public CleanupStack(String ownerName) {
        this.ownerName = ownerName;
    }

    public void push(String sclCleanKey, Runnable cleanTask) {
        cleanups.push(new CleanupTask(sclCleanKey, cleanTask));
    }

    /**
     * Each task is popped before it runs, so an exception stops the flush and leaves the rest on
     * the stack. A null key is matched as "", but the callback receives the original key.
     */
    public void flush2(FlushCallback callback) {
        DiagLog.info("Cleanup", "flush() called with: cleanings = [" + CommonUtils.size(cleanups) + "]");
        while (!cleanups.isEmpty()) {
            CleanupTask cleaning = cleanups.pop();
            String key = cleaning.key == null ? "" : cleaning.key;
            DiagLog.info("Cleanup", " flush " + ownerName + " | " + key);
            if (!flushedKeys.contains(key)) {
                cleaning.action.run();
                if (callback != null) {
                    callback.onFlushed(cleaning.key);
                }
            }
        }
        flushedKeys.clear();
    }

    public class CleanupTask {

        private final String key;
        private final Runnable action;

        public CleanupTask(String key, Runnable action) {
            this.key = key;
            this.action = action;
        }


        /**
         * Equality uses the key only, so two tasks with the same key but different actions are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CleanupTask that = (CleanupTask) o;
            return key.equals(that.key);

        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    public interface FlushCallback {

        void onFlushed(String akey);
    }
}
