/*
 * Runs named operations on the GL thread behind a `Handler`. While no handler is set, `execute`
 * holds each op by name, and a later op with the same name replaces the earlier one. `start` posts
 * a single task that drains the held ops in insertion order, unless `stop` ran first. Calls made
 * on the handler's own thread run inline, and calls from other threads are posted.
 */
package app.orientation.texture

import android.os.Handler
import app.effect.io.EffectLog
import app.effect.io.TimeCostCounter
import app.orientation.EngineEvent
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class GlHandlerQueue : EngineEvent {

    companion object {

        private const val TAG = "GlHandler"
        /**
         * Never reassigned here, so ops arriving without a handler are always held.
         */
        private var holdOps = true
        private fun runOp(opName: String, op: Runnable) {
            // 这儿catch？
            EffectLog.info(TAG, "exec: op[$opName]")
            op.run()
        }
    }


    private var glHandler: Handler? = null
    /**
     * Insertion-ordered and guarded by its own monitor. Reusing a key keeps the original position
     * but swaps in the new `Runnable`.
     */
    private val pendingOps = LinkedHashMap<String, Runnable>()
    val trace = TimeCostCounter(1, TAG, "exec ops")

    fun start(glHandler: Handler) {
        EffectLog.info(TAG, "glStart: need resume op count[${pendingOps.size}]")
        this.glHandler = glHandler
        stopped.set(false)
        // The drain runs ops while holding the lock, so other threads holding new ops block until
        // it finishes.
        glHandler.post {
            val stopped = stopped
            if (stopped.get()) {
                EffectLog.info(TAG, "glStart post message, but gl hasStop")
            } else {
                trace.start()
                synchronized(pendingOps) {
                    val iterator =
                        pendingOps.entries.iterator()
                    while (iterator.hasNext()) {
                        val (key, value) = iterator.next()
                        EffectLog.info(TAG, "glStart: exec op[$key]")
                        value.run()
                        iterator.remove()
                    }
                }
                trace.stop()
            }
        }
    }

    private val stopped = AtomicBoolean(false)


    fun stop() {
        EffectLog.info(TAG, "glStop")
        stopped.set(true)
        glHandler = null
        synchronized(pendingOps) { pendingOps.clear() }
    }


    fun execute(op: String, run: Runnable) {
        val handler = glHandler
        if (handler != null) {
            // A handler whose looper thread has died drops the op without holding it.
            val alive = handler.looper.thread.isAlive
            if (!alive) {
                EffectLog.warn(TAG, "exec: ignore, glThread dead. op[$op]")
                return
            }
            val equals = handler.looper.thread.id == Thread.currentThread().id
            if (equals) {
                EffectLog.info(TAG, "exec: op[$op]")
                run.run()
            } else {
                // 这儿catch？
                handler.post { runOp(op, run) }
            }
        } else if (holdOps) {
            EffectLog.info(TAG, "exec: ignore, hold op[$op]")
            synchronized(pendingOps) { pendingOps[op] = run }
        } else {
            EffectLog.info(TAG, "exec: ignore, op[$op]")
        }
    }


    /**
     * Catches `Exception` from `execute`, including one thrown by an op run inline.
     */
    override fun post(opName: String, op: Runnable) {
        try {
            execute(opName, op)
        } catch (e: Exception) {
            EffectLog.warn(TAG, "post error: $e")
        }
    }

    fun isGlThreadAlive(): Boolean {
        return glHandler?.looper?.thread?.isAlive ?: false
    }

    /**
     * Example: `joinArgs("a", 1, null)` gives "a_1_null".
     */
    fun joinArgs(vararg args: Any?): String {
        var res = ""
        for ((index, a) in args.withIndex()) {
            res += "$a"
            if (index < args.size - 1) {
                res += "_"
            }
        }
        return res
    }


}
