/*
 * Times start/stop pairs and, after every capacity samples, logs their integer mean, minimum and
 * maximum, then starts a new window. For example, with capacity 3 and costs 10, 20 and 30 it logs
 * 20 ms, min 10 and max 30.
 */
package app.effect.io

class TimeCostCounter(private val capacity: Int, private val logTag: String, private val logMsg: String) {
  private var startTime = 0L
  private var index = 0
  private val costs = LongArray(capacity)
  private var minCost = -1L
  private var maxCost = -1L

  private fun logAverage() {
    EffectLog.info(
      logTag, "calculateAverage: $logMsg, use ${costs.sum() / capacity} ms, " +
        "min=$minCost, max=$maxCost, count=$capacity"
    )
  }

  fun start() {
    startTime = System.currentTimeMillis()
  }

  fun stop() {
    val cost = System.currentTimeMillis() - startTime
    // A negative duration is dropped without counting toward the window.
    if (cost < 0) {
      return
    }
    if (minCost < 0 || cost < minCost) {
      minCost = cost
    }
    if (maxCost < 0 || cost > maxCost) {
      maxCost = cost
    }
    costs[index++] = cost
    if (index >= capacity) {
      logAverage()
      index = 0
      minCost = -1L
      maxCost = -1L
    }
  }
}
