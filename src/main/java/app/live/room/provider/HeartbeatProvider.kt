/*
 * Runs subscribed callbacks at per-callback intervals from one ticker thread. start creates a
 * single-thread scheduler that calls run every second, and run fires each entry whose interval has
 * elapsed since its last tick. Callbacks are added or re-timed through subscribeHeartbeat, pushed
 * back with resetHeartbeatTime and dropped with unSubscribeHeartbeat. start clears the list, so
 * subscriptions must come after start.
 */
package app.live.room.provider

import app.component.api.ComponentProvider
import tv.athena.live.room.api.IHeartbeatProvider
import tv.athena.live.room.api.IHeartbeatProvider.OnHeartbeatCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class HeartbeatProvider : IHeartbeatProvider, ComponentProvider, Runnable {

    private var scheduler: ScheduledExecutorService? = null
    /**
     * Built on the first subscribe and copy-on-write, so the scheduler thread can iterate while
     * callers add or remove. Removing an entry inside forEach works because iteration runs over a
     * snapshot.
     */
    private var entries: CopyOnWriteArrayList<HeartbeatEntry>? = null

    private class HeartbeatEntry {
        var callback: OnHeartbeatCallback? = null
        var lastTickTime: Long = 0
        var intervalSeconds = -1
    }

    override fun start() {
        scheduler?.let {
            if (!it.isShutdown) {
                it.shutdown()
            }
        }
        entries?.clear()

        scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler?.scheduleAtFixedRate(this, 0, 1, TimeUnit.SECONDS)
    }

    override fun stop() {
        entries?.clear()
        scheduler?.shutdown()
    }

    override fun resetHeartbeatTime(targetTicker: OnHeartbeatCallback) {
        entries?.forEach {
            if (it.callback == targetTicker) {
                it.lastTickTime = System.currentTimeMillis()
            }
        }
    }

    override fun run() {
        val currentTime = System.currentTimeMillis()
        entries?.forEach {
            // Checks happen in whole-second steps: with intervalSeconds 5 and lastTickTime 10000,
            // a run at 14999 sees 4999 and skips, while a run at 15000 or later fires.
            if (currentTime - it.lastTickTime >= it.intervalSeconds * 1000) {
                it.lastTickTime = currentTime
                it.callback?.onTick()
            }
        }
    }

    override fun subscribeHeartbeat(intervalSeconds: Int, tickCallback: OnHeartbeatCallback) {
        if (null == entries) {
            entries = CopyOnWriteArrayList()
        }

        var heartbeatEntry: HeartbeatEntry? = null
        entries?.forEach {
            if (it.callback == tickCallback) {
                heartbeatEntry = it
            }
        }
        if (null != heartbeatEntry) {
            heartbeatEntry!!.intervalSeconds = intervalSeconds
        } else {
            heartbeatEntry = HeartbeatEntry()
            heartbeatEntry!!.callback = tickCallback
            heartbeatEntry!!.intervalSeconds = intervalSeconds
            // A value of -1 makes the elapsed time exceed any interval, so a new callback fires on
            // the next run.
            heartbeatEntry!!.lastTickTime = -1
            entries?.add(heartbeatEntry)
        }
    }

    override fun unSubscribeHeartbeat(tickCallback: OnHeartbeatCallback) {
        entries?.forEach {
            if (it.callback == tickCallback) {
                entries?.remove(it)
            }
        }
    }
}
