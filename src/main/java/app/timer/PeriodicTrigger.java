/*
 * Fires a list of PeriodicJob entries from one repeating tick. A Ticker, a TimerPulse created on
 * first use, runs JobRunner every intervalMillis. Each run walks the synchronized job list and
 * fires each eligible job's listener. addJob resets a job's timestamps and state before adding it.
 * A job leaves the list through removeJob, through stop2, or by itself after a successful fire
 * when it does not auto-repeat.
 */
package app.timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.log4.LogFacade;
import app.util3.CommonUtils;

import tv.athena.live.streambase.trigger.PeriodicJob;

/**
 * 定时器
 */

public class PeriodicTrigger {
  public Ticker ticker;
  /**
   * Tick period passed to the Ticker when it is built; defaults to 1000 ms and is replaced by the
   * two-argument constructor.
   */
  public long intervalMillis = 1000;
  public String tickerName = "TimerPulse-Default";

  public interface JobCallback<T extends PeriodicJob> {
  }

  public final List<PeriodicJob> jobs;
  public JobRunner jobRunner;

  public PeriodicTrigger() {
    LogFacade.info("PeriodicTrigger", "PeriodicTrigger");
    jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
    jobRunner = new JobRunner(jobs);
  }

  /**
   * Built lazily, so the TimerPulse gets whatever tickerName and intervalMillis hold on first
   * call; later changes to those fields do not reach it.
   */
  public final Ticker getTicker() {
    if (ticker == null) {
      ticker = new TimerPulse(tickerName, intervalMillis);
    }
    return ticker;
  }

  /**
   * With a TimerPulse ticker this reports whether the tick thread is alive, not whether start was
   * called.
   */
  public boolean isRunning() {
    return getTicker().isRunning();
  }

  public void start() {
    LogFacade.info("PeriodicTrigger", "PeriodicTrigger start called");
    getTicker().start2(jobRunner);
  }


  /**
   * Jobs are cleared before the ticks stop, so a later start runs on an empty list until jobs are
   * added again.
   */
  public void stop2() {
    LogFacade.info("PeriodicTrigger", "PeriodicTrigger stop called");
    if (!CommonUtils.isEmpty(jobs)) {
      jobs.clear();
    }
    getTicker().stop();
  }

  public void removeJob(PeriodicJob job) {
    LogFacade.info("PeriodicTrigger", "removeJob called with: job = [" + job + "]");
    synchronized (jobs) {
      boolean ret = jobs.remove(job);
      LogFacade.info("PeriodicTrigger", "removeJob result:" + ret + ", jobList=" + jobs);
    }
  }

  public void addJob(PeriodicJob job) {
    // Both timestamps start at now, so a job with a 5000 ms interval first fires on the first tick
    // at least 5000 ms later, unless immediately is set.
    job.lastFireTime = job.lastInvalidateTime = System.currentTimeMillis();
    job.state = PeriodicJob.State.Idle;
    synchronized (jobs) {
      boolean ret = jobs.add(job);
      LogFacade.info("PeriodicTrigger", "addJob called with:" + Thread.currentThread().getId() + " job = [" + job + "], ret = [" + ret + "] " + "jobSize=" + CommonUtils.size(jobs));
    }
  }

  public class JobRunner implements Runnable {
    public List<PeriodicJob> jobs;

    public JobRunner(List<PeriodicJob> list) {
      this.jobs = list;
    }

    @Override
    public void run() {
      // The whole pass holds the list's monitor, so addJob and removeJob on other threads wait
      // until this tick finishes.
      synchronized (this.jobs) {
        final Iterator<PeriodicJob> iterator = this.jobs.iterator();
        while (iterator.hasNext()) {
          final PeriodicJob job = iterator.next();
          Boolean shouldTrigger = job.condition.get();
          // A job still Firing from an earlier tick, whose result has not come back yet, is
          // skipped.
          final boolean canFire = (job.state != PeriodicJob.State.Firing);
          if (canFire && shouldTrigger) {
            final long now = System.currentTimeMillis();
            // stale means no successful fire since the last invalidation, and charged means the
            // interval has elapsed. Example: invalidated at 10000 with an interval of 3000, a tick
            // at 12500 is not charged but one at 13000 is.
            final Boolean stale = job.lastFireTime <= job.lastInvalidateTime;
            final Boolean charged = now - job.lastInvalidateTime >= job.intervalMillis;

            if (stale && (charged || job.immediately)) {
              job.state = PeriodicJob.State.Firing;

              // Single-element array flag that the callback can read: true while onFire is still
              // running inside this iteration, false once the loop has moved on.
              final boolean[] inTick = {true};
              job.listener.onFire(job, new PeriodicJob.ResultCallback() {
                @Override
                public void onResult(PeriodicJob job, Boolean ret) {
                  if (ret) {
                    // A successful fire clears immediately, so later fires wait out the full
                    // interval.
                    job.immediately = false;
                    job.lastFireTime = now; // use begin time of requesting
                    if (job.autoRepeat) {
                      // Restarting the interval from the request's start time keeps the period
                      // measured between requests rather than between results.
                      job.lastInvalidateTime = now;
                    } else {
                      // A one-shot job is removed through this tick's iterator while the tick is
                      // still on it, otherwise from the list under its lock.
                      synchronized (jobs) {
                        if (inTick[0]) {
                          iterator.remove();
                        } else {
                          jobs.remove(job);
                        }
                      }
                    }
                  }
                  // State goes back to Idle for both results. A false result leaves the timestamps
                  // unchanged, so the job stays stale and charged and is retried on the next tick.
                  job.state = PeriodicJob.State.Idle;
                }
              });
              // Cleared after onFire returns, so a result that arrives later removes a one-shot
              // job from the list instead of through this iterator.
              inTick[0] = false;
            } else {
              // Logged only when the interval has elapsed but the job is not stale, meaning
              // lastFireTime is later than lastInvalidateTime.
              if (charged) {
                if (job.jobLogInfo != null && job.jobLogInfo.shouldPrint) {
                  LogFacade.infof("PeriodicTrigger", "!!no callback job = %s, stale = %s, charged = %s", job, stale, charged);
                }
              }
            }
          } else {
            // Covers jobs whose condition is false and jobs that are still Firing.
            if (job.jobLogInfo != null && job.jobLogInfo.shouldPrint) {
              LogFacade.info("PeriodicTrigger", "state  =" + job.state + ", shouldTrigger = " + shouldTrigger);
            }
          }
        }
      }
    }
  }


  /**
   * Same setup as the no-argument constructor, but the name and period apply because getTicker
   * builds the Ticker later.
   */
  public PeriodicTrigger(String tickerName, long intervalMillis) {
    LogFacade.info("PeriodicTrigger", "PeriodicTrigger tickerName = " + tickerName + " retryTime = " + intervalMillis);
    this.tickerName = tickerName;
    this.intervalMillis = intervalMillis;
    jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
    jobRunner = new JobRunner(jobs);
  }
}
