/*
 * Schedules a delayed message per key on the given looper and calls onTimeout with that key when
 * it fires. pending maps each key to its most recent message and loses the key just before
 * onTimeout runs.
 */
package app.task

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log2.ChannelLog
import java.util.concurrent.ConcurrentHashMap

abstract class TimeoutTracker<T>(tickLooper: Looper) {
    private val handler: TimeoutHandler
    private val pending: ConcurrentHashMap<T, Message> = ConcurrentHashMap()

    init {
        handler = TimeoutHandler(tickLooper)
    }

    fun tick(index: T, delay: Long) {
        ChannelLog.info(
            "TimeoutCalculator", "tick: $index")
        val message = handler.obtainMessage()
        // A second tick for the same key replaces this entry, but the earlier message still fires,
        // so onTimeout can run once per tick.
        pending[index] = message
        message.obj = index
        handler.sendMessageDelayed(message, delay)
    }

    abstract fun onTimeout(index: T?)

    inner class TimeoutHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            msg?.run {
                @Suppress("UNCHECKED_CAST") val uid = this.obj as T
                pending.remove(uid)
            }

            @Suppress("UNCHECKED_CAST") onTimeout(msg?.obj as T?)
        }
    }
}
