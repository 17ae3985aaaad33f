/*
 * Runs a Runnable on the Android main thread. If the caller is already on that thread the Runnable
 * runs inline; otherwise it is posted to one shared Handler bound to the main Looper.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程
 */
public final class MainThread2 {
  /**
   * 在主线程执行
   */
  public static void runOnMainThread(Runnable runnable) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      //当前线程就是主线程,直接执行
      runnable.run();
    } else {
      // Posting only queues the task, so here it runs after the caller returns.
      MainHandlerHolder.getHandler().post(runnable);
    }
  }

  public static class MainHandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
      return handler;
    }
  }
}
