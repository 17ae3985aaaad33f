/*
 * Keeps a bounded set of ping tasks and runs all of them from one fixed-rate Timer. scheduleTask
 * adds a new task, or refreshes ts and count on an equal one already held. When the set is full it
 * first evicts one task: disabled tasks go first, otherwise the lowest level with the lowest
 * count. Each timer tick prunes disabled and timed-out tasks, then runs the rest on the timer
 * thread. Every access to the set is synchronized on it, and ts and count updates are also
 * synchronized on the task. cancel stops the Timer itself, while reset only empties the set.
 */
package com.yy.fastnet.persist

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import tv.athena.klog.api.KLog

internal class FNPingMgr(private val timer: Timer, private val maxTask: Int = FNProxyOption.FN_PING_MAX_TASK) {
    companion object {
        const val TAG = "FastNet-FNPingMgr"
    }

    /**
     * Insertion order is kept, so a tick runs tasks in the order they were added. Duplicates are
     * decided by FNPingTask.equals, which compares level and key.hs.
     */
    private val tasks: MutableSet<FNPingTask> = LinkedHashSet()

    /**
     * HIGH tasks never time out. LOW and MIDDLE tasks expire FN_PING_CANCEL_PERIOD (4) minutes
     * after their last ts, that is at ts + 240000 ms, unless scheduleTask refreshes ts first.
     */
    private fun isTimeout(task: FNPingTask): Boolean {
        return task.level < FNPingTask.Level.HIGH && System.currentTimeMillis() - task.ts >=
                TimeUnit.MINUTES.toMillis(FNProxyOption.FN_PING_CANCEL_PERIOD)
    }

    private fun removeTaskIfNeed() {
        synchronized(tasks) {
            val iterator = tasks.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                // tasks.size shrinks as removal goes on, so the last remaining task is kept if it
                // is enabled, even when timed out. For example, with two timed-out MIDDLE tasks
                // the first is removed at size 2 and the second is kept at size 1.
                if (task.enable && (!isTimeout(task) || tasks.size <= 1)) {
                    continue
                }
                iterator.remove()
                KLog.i(TAG, "removeTaskIfNeed ${task.key}")
            }
        }
    }

    /**
     * Returns true only if one or more tasks were actually removed.
     */
    private fun tryRemoveTask(): Boolean {
        synchronized(tasks) {
            //清理disable 的task
            val deleteDisableTask = tasks.filter {
                !it.enable
            }
            if (deleteDisableTask.isNotEmpty()) {
                return tasks.removeAll(deleteDisableTask)
            }

            var target: FNPingTask? = null
            // The scan starts at HIGH with Long.MAX_VALUE, so even an all-HIGH set yields a
            // target. With LOW(count 3), MIDDLE(1), LOW(2) in order, the target ends as LOW(2). On
            // ties the earliest-added task wins.
            var highLevel: FNPingTask.Level = FNPingTask.Level.HIGH // 获得任务池中优先级最低值
            var lowCount: Long = Long.MAX_VALUE // 获得该优先级下最小的任务触发次数

            tasks.iterator().forEach {
                synchronized(it) {
                    when {
                        it.level < highLevel -> {
                            highLevel = it.level
                            lowCount = it.count
                            target = it
                        }
                        (it.level == highLevel) && (it.count < lowCount) -> {
                            highLevel = it.level
                            lowCount = it.count
                            target = it
                        }
                        else -> {}
                    }
                }
            }

            // This is reached only when the set is empty, for example when maxTask is 0.
            if (target == null) {
                return false
            }

            KLog.d(TAG, "start remove target task[$target]")
            return tasks.remove(target!!)
        }
    }

    fun cancel() {
        KLog.i(TAG, "cancel ping mgr")
        timer.cancel()
        synchronized(tasks) {
            tasks.clear()
        }
    }

    /**
     * Matches on hs alone, across every level. Tasks are only disabled here; the next tick or
     * tryRemoveTask removes them.
     */
    fun removeTask(key: HostIPHash) {
        synchronized(tasks) {
            tasks.filter {
                it.key.hs == key.hs
            }.forEach {
                it.enable = false
                KLog.i(TAG, "removeTask $key")
            }
        }
    }

    /**
     * 清除所有拨测任务
     */
    fun reset() {
        KLog.i(TAG, "reset ping mgr")
        synchronized(tasks) {
            tasks.clear()
        }
    }

    /**
     * 如果添加的task 已经存在，更新其ts 和 count
     */
    fun scheduleTask(task: FNPingTask) {
        synchronized(tasks) {
            // Equality ignores ts and count, so a resubmitted task with the same level and hs
            // counts as existing.
            if (!tasks.any { it == task }) {
                // 添加
                // 若任务数大于最大任务数，则先移除任务池中优先级最小且任务次数最小的任务
                if (tasks.size < maxTask) {
                    tasks.add(task)
                    KLog.i(TAG, "schedule task[$task] added, tasks.size=${tasks.size}, maxTask=$maxTask")
                } else {
                    if (tryRemoveTask()) {
                        tasks.add(task)
                        KLog.i(TAG, "schedule task[$task] added after removed, tasks.size=${tasks.size}, maxTask=$maxTask")
                    } else {
                        KLog.i(TAG, "schedule task[$task] failed, removed task failed")
                    }
                }
            } else {
                //更新ts
                KLog.i(TAG, "schedule task[$task] ignored, task already exist")
                tasks.filter {
                    it == task
                }.forEach { dup ->
                    synchronized(dup) {
                        dup.ts = System.currentTimeMillis()
                        dup.count = dup.count + 1
                        KLog.i(TAG, "schedule task[$dup] ignored, task info update")
                    }

                }
            }
        }
    }


    /**
     * delay and period are in milliseconds, as Timer.scheduleAtFixedRate takes them. Calling this
     * after cancel() makes the Timer throw IllegalStateException.
     */
    fun start(delay: Long = 0, period: Long) {
        KLog.i(TAG, "start ping mgr")
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                synchronized(tasks) {
                    if (tasks.isEmpty()) {
                        // This return only ends the current tick; the timer keeps firing.
                        return
                    }

                    removeTaskIfNeed()

                    tasks.forEach {
                        KLog.d(TAG, "start ping task[$it]")
                        // Tasks run synchronously while the set's lock is held, so a slow task
                        // delays the others and blocks scheduleTask callers until the tick ends.
                        it.run()
                    }
                }
            }
        }, delay, period)
    }
}
