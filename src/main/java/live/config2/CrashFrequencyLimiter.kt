/*
 * Keeps crash times in a sliding window persisted by CrashTimeStore; recordCrash prunes and saves,
 * while isFrequent only prunes in memory and counts.
 */
package live.config2

object CrashFrequencyLimiter {
    var windowMillis = 150000L
    var maxCrashCount = 3L
    fun recordCrash() {
        val crashTimes = CrashTimeStore.loadCrashTimes()
        val now = System.currentTimeMillis()
        pruneOldEntries(crashTimes, now, windowMillis)
        crashTimes.add(now)
        CrashTimeStore.saveCrashTimes(crashTimes)
    }

    fun isFrequent(): Boolean {
        val crashTimes = CrashTimeStore.loadCrashTimes()
        val now = System.currentTimeMillis()
        pruneOldEntries(crashTimes, now, windowMillis)
        // With the defaults, crashes at 0, 60 and 120 s give true at 140 s, but false at 160 s,
        // since the first is pruned.
        return crashTimes.size >= maxCrashCount
    }

    private fun pruneOldEntries(crashTimes: MutableList<Long>, now: Long, windowMillis: Long) {
        val toRemove = mutableListOf<Long>()
        crashTimes.forEach { timestamp ->
            if (now - timestamp > windowMillis) {
                toRemove.add(timestamp)
            }
        }
        crashTimes.removeAll(toRemove)
    }
}
