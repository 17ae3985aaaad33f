/*
 * Holds one periodic job's settings and mutable bookkeeping: its interval, whether it repeats, a
 * condition supplier, a fire callback that reports back through ResultCallback with a canceled
 * flag, and fire and invalidate timestamps. A job's identity is only its construction time in
 * milliseconds, used by equals, hashCode and toString.
 */
package tv.athena.live.streambase.trigger;

import app.timer.JobLogInfo;

public class PeriodicJob {
    public interface ResultCallback {
        void onResult(PeriodicJob job, Boolean canceled);
    }

    public interface BoolSupplier {
        Boolean get();
    }

    public interface FireCallback {
        void onFire(PeriodicJob job, ResultCallback callback);
    }

    public long intervalMillis;
    public final BoolSupplier condition;
    //Callback Interface
    public final FireCallback listener;
    public final boolean autoRepeat;
    public final long createTime;
    public long lastFireTime;
    public JobLogInfo jobLogInfo;

    public boolean immediately = false;
    public long lastInvalidateTime;

    /**
     * Starts null until assigned; toString prints "null" in that case.
     */
    public State state;

    public enum State {
        Idle, Firing
    }

    public PeriodicJob(long intervalMillis, boolean autoRepeat, BoolSupplier condition,
                       FireCallback listener, JobLogInfo jobLogInfo) {
        // Set once from the wall clock and used as the job's id, so two jobs built in the same
        // millisecond count as the same job.
        this.createTime = System.currentTimeMillis();
        this.intervalMillis = intervalMillis;
        this.condition = condition;
        this.listener = listener;
        this.autoRepeat = autoRepeat;
        this.jobLogInfo = jobLogInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PeriodicJob.class != o.getClass()) return false;

        PeriodicJob that = (PeriodicJob) o;

        // Only createTime is compared; interval, state, callbacks and timestamps play no part in
        // equality.
        return createTime == that.createTime;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit createTime into an int by XORing its high and low halves, which matches
        // equals because both use only createTime.
        return (int) (createTime ^ (createTime >>> 32));
    }

    @Override
    public String toString() {
        return "PeriodicJob{" +
                "id=" + createTime +
                ", autoRepeat=" + autoRepeat +
                ", state=" + (state == null ? "null" : state.name()) +
                ", intervalMillis=" + intervalMillis +
                ", lastFire=" + lastFireTime +
                ", lastInvalidate=" + lastInvalidateTime +
                ", immediately=" + immediately +
                ", jobLogInfo=" + (jobLogInfo != null ? jobLogInfo.toString() : "null") +
                '}';
    }

}
