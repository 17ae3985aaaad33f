/*
 * Base for a ping job that subclasses make runnable. It carries a priority level, a HostIPHash
 * key, the last schedule time ts and a schedule count, which FNPingMgr uses for timeout and
 * eviction. Two tasks are equal when they share level and key.hs.
 */
package com.yy.fastnet.persist

abstract class FNPingTask constructor(
        val level: Level = Level.MIDDLE,
        val key: HostIPHash,
        var ts: Long = System.currentTimeMillis(),
        var count: Long = 1L) : Runnable {
    var enable = true

    enum class Level(val value: Int) {
        LOW(0),
        MIDDLE(5),
        HIGH(10)
    }


    /**
     * level 和 key.hs 一致也认为是相同的task
     */
    override fun equals(o: Any?): Boolean {
        if (o is FNPingTask) {
            return (level == (o as FNPingTask).level) && (key.hs == (o as FNPingTask).key.hs)
        }

        return false
    }

    override fun toString(): String {
        return "level=$level, key=${key.hs}, count=$count, ts=$ts"
    }
}
