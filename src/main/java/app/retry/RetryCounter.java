/*
 * Counts down retry permits, with an optional stored timeout that defaults to 5000 ms.
 */
package app.retry;

public class RetryCounter {
    public int count;
    public long timeoutMillis;

    public RetryCounter() {
        this(0, 5000L);
    }

    /**
     * -1 means unlimited and a positive count is spent one per call; 0 or any other negative value
     * refuses. Example: count 2 gives true, true, false.
     */
    public boolean tryAcquire() {
        if (count > 0) {
            count--;
            return true;
        }
        return count == -1;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Same test as tryAcquire without spending a permit.
     */
    public boolean hasRemaining() {
        return count == -1 || count > 0;
    }

    public RetryCounter(int count, long timeoutMillis) {
        this.count = count;
        this.timeoutMillis = timeoutMillis;
    }
}
