/*
 * Logs the wall-clock milliseconds between begin and end calls that share a tag.
 */
package app.debug.timing

import app.effect.io.EffectLog

object TimeCostCalculator {
    private val beginTimes = HashMap<String, Long>()
    fun begin(tag: String) {
        beginTimes[tag] = System.currentTimeMillis()
    }

    fun end(tag: String) {
        // Tags are never removed, so a second end reuses the same begin time.
        val beginTime = beginTimes[tag]
        if (beginTime == null) {
            EffectLog.info("TimeCostCalculator", "[$tag] -> invalid begin time")
            return
        }
        val cost = System.currentTimeMillis() - beginTime
        EffectLog.info("TimeCostCalculator", "[$tag]-> cost $cost ms")
    }
}
