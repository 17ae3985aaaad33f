/*
 * Queues Runnables onto one shared background HandlerThread whose message loop keeps going after a
 * task throws. post goes through a static holder whose Handler is built on first use, and that
 * first use also creates the thread instance, which starts itself in its constructor. Tasks then
 * run one at a time, in posting order, on that thread.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import app.log4.LogFacade;

/**
 * 工作线程
 */
public class WorkThread {
  public static void post(Runnable runnable) {
    WorkHandlerHolder.getHandler().post(runnable);
  }

  public static class WorkHandlerHolder {
    /**
     * getLooper waits until the started thread has prepared its Looper, so this Handler is never
     * bound before the loop exists.
     */
    public static final Handler handler = new Handler(WorkHandlerThread.getInstance().getLooper());

    public static Handler getHandler() {
      return handler;
    }
  }

  public static class WorkHandlerThread extends HandlerThread {
    public WorkHandlerThread() {
      super("ylk_work_thread");
      // Starting in the constructor means the thread is already running by the time getInstance
      // returns it.
      start();
    }

    public static WorkHandlerThread getInstance() {
      return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
      public static final WorkHandlerThread instance = new WorkHandlerThread() {
        @Override
        public void run() {
          // An exception from the loop is logged here instead of propagating; the worker thread
          // then resumes looping until the looper quits.
          try {
            super.run();
          } catch (Throwable e) {
            LogFacade.error("RunInWork", "run exception: " + Log.getStackTraceString(e));
            while (true) {
              try {
                // Restarts the same Looper after a failure; a normal return ends the thread, while
                // another throw is logged and the loop is started again.
                Looper.loop();
                return;
              } catch (Throwable t) {
                LogFacade.error("RunInWork", "run exception: " + Log.getStackTraceString(t));
              }
            }
          }
        }
      };

      public static WorkHandlerThread getInstance() {
        return instance;
      }
    }
  }
}
