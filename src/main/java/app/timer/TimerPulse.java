/*
 * Repeatedly runs one Runnable on a HandlerThread, posting it again intervalMillis after each run.
 * Threads are shared by name through a static map. A constructor reuses a live thread, replaces a
 * dead one, or obtains one from createHandlerThread, which prefers a live thread supplied by Env.
 * When a new thread's Looper is not ready yet, start2 only records the request, and
 * onLooperPrepared later builds the Handler and begins ticking. start2, stop and that Looper
 * callback all lock the instance, so the started flag and the Handler change together.
 */
package app.timer;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

import app.log4.LogFacade;

import tv.athena.live.streambase.Env;

/**
 * 定时器的心跳
 *
 */
public final class TimerPulse implements Ticker {
  public Handler handler;
  public Runnable stimulus;
  public final String name;
  public HandlerThread thread;
  /**
   * Keyed by timer name, so TimerPulse instances with the same name tick on the same thread.
   */
  public static Map<String, HandlerThread> handlerThreads = new HashMap<>(8);

  /**
   * The self-reposting wrapper that is currently queued; start2 and stop remove it by this
   * reference.
   */
  public Runnable tickTask;

  public boolean started = false;
  public final long intervalMillis;

  public TimerPulse() {
    this("TimerPulse-Default");
  }

  public TimerPulse(final String name) {
    this(name, 1000);
  }

  public TimerPulse(final String name, final long milliSeconds) {
    LogFacade.info("TimerPulse", "TimerPulse start " + name + "-Timer");
    this.intervalMillis = milliSeconds;
    this.name = name;
    this.thread = handlerThreads.get(name);
    if (this.thread == null) {
      LogFacade.info("TimerPulse", "handlerThread is null " + name + "-Timer");
      createHandlerThread();
    } else {
      // 需要判断存活情况
      boolean b = this.thread.isAlive();
      // A dead thread's Looper cannot run messages, so its entry is dropped and a new thread is
      // created.
      if (!b) {
        LogFacade.info("TimerPulse", "handlerThread is not alive " + name + "-Timer");
        handlerThreads.remove(this.name);
        this.thread = null;
        this.handler = null;
        createHandlerThread();
      } else {
        LogFacade.infof("TimerPulse", "handlerThread reuse:%s", this.thread);
        // A reused thread is already looping, so its Handler can be built at once.
        this.handler = new Handler(this.thread.getLooper());
      }
    }
  }

  public final void createHandlerThread() {
    LogFacade.infof("TimerPulse", "createHandlerThread:%s", this.name);

    HandlerThread handlerThread = Env.getInstance().getHandlerThread();
    // With an outer thread the Handler exists immediately and start2 ticks right away; with a new
    // thread the Handler appears only in onLooperPrepared.
    if (handlerThread != null && handlerThread.isAlive()) {
      LogFacade.info("TimerPulse", "createHandlerThread use outer");
      this.thread = handlerThread;
      this.handler = new Handler(this.thread.getLooper());
    } else {
      this.thread = new HandlerThread(this.name + "-Timer") {
        @Override
        public void onLooperPrepared() {
          super.onLooperPrepared();
          synchronized (TimerPulse.this) {
            handler = new Handler(thread.getLooper());
            if (TimerPulse.this.started) {
              //如果已经调用过start，则开始心跳
              start2(TimerPulse.this.stimulus);
            }
          }
          LogFacade.infof("TimerPulse", "createHandlerThread:%s, hasStart:%b", TimerPulse.this.name, TimerPulse.this.started);
        }
      };
      this.thread.start();
    }
    // Registers whichever thread was chosen, including an outer one, so the next instance with
    // this name reuses it.
    handlerThreads.put(name, this.thread);
  }

  @Override
  public synchronized void stop() {
    try {
      LogFacade.info("TimerPulse", "remove runnable:" + this.tickTask + ", " + this.name + "-Timer");
      // Clearing started also keeps a later onLooperPrepared from beginning to tick.
      this.started = false;
      if (this.handler != null) {
        this.handler.removeCallbacks(this.tickTask);
        this.tickTask = null;
      } else {
        LogFacade.info("TimerPulse", "stop: null handler");
      }
    } catch (Exception e) {
      LogFacade.info("TimerPulse", "stop timePulse exception:" + e);
    }
  }

  @Override
  public boolean isRunning() {
    // Reflects only whether the thread is alive, so it stays true after stop.
    return this.thread != null && this.thread.isAlive();
  }

  @Override
  public synchronized void start2(Runnable runnable) {
    this.started = true;
    // The Runnable is stored before the null checks so that onLooperPrepared can restart with it.
    this.stimulus = runnable;
    if (runnable == null) {
      LogFacade.error("TimerPulse", "start: null stimulus");
      return;
    }
    if (this.handler == null) {
      // handler尚未创建，started标志已设置，在onLooperPrepared中会开始心跳
      LogFacade.info("TimerPulse", "start: handler is null");
      return;
    }

    if (this.tickTask != null) {
      // A repeated start2 replaces the previous tick, so each instance runs one tick chain.
      this.handler.removeCallbacks(this.tickTask);
    }

    LogFacade.info("TimerPulse", "start runnable = [" + runnable + "], " + this.name + "-Timer");

    this.tickTask = new Runnable() {
      @Override
      public void run() {
        // The next tick is posted after the run finishes, so the period is the interval plus the
        // run time; a 200 ms job with a 1000 ms interval starts about every 1200 ms.
        runnable.run();
        postTick(this, TimerPulse.this.intervalMillis);
      }
    };
    // The first tick is posted with no delay, so it runs as soon as the thread is free.
    postTick(this.tickTask, 0);
  }

  public final void postTick(Runnable runnable, long delay) {
    // A dead thread cannot run posted work, so once the thread dies ticking ends and only a log
    // entry is written.
    if (isRunning() && handler != null) {
      handler.postDelayed(runnable, delay);
    } else {
      LogFacade.info("TimerPulse", "sendMsg called, but the thread was dead!!, threadName = " + this.name + "-Timer" + ", handler = " + handler);
    }
  }
}
