/*
 * Stores runnables by key until runPending executes them, and re-adding a key replaces its earlier
 * runnable. runPending runs them in HashMap order, not insertion order. It logs any throwable
 * instead of rethrowing it, then clears every entry.
 */
package app.effect.io

import android.util.Log

class MethodPendingHandler {
  private val pendingOps = HashMap<String, Runnable>()
  /**
   * 添加操作
   */
  fun addPending(key: String, exOp: Runnable) {
    EffectLog.info(TAG, "pending: $key")
    pendingOps[key] = exOp
  }

  /**
   * 全部运行
   */
  fun runPending() {
    for ((key, value) in pendingOps) {
      EffectLog.info(TAG, "-> $key")
      try {
        value.run()
      } catch (t: Throwable) {
        EffectLog.info(TAG, "run exception: ${Log.getStackTraceString(t)}")
      }
    }
    clearPending()
  }

  fun clearPending() {
    pendingOps.clear()
  }

  companion object {
    val TAG = "MethodPendingHandler"
  }
}
