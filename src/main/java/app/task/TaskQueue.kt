/*
 * Delivers posted data items to a TaskRunnable callback on a background HandlerThread that is
 * started on first use. post wraps each item in a Message and sends it, optionally delayed, to a
 * Handler built lazily by getHandler. That handler runs on the thread's looper, unpacks the item
 * and calls execute, so items run one at a time on that thread. When the callback is null, posts
 * are logged and dropped.
 */
package app.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.log2.ChannelLog

class TaskQueue<T>(private val threadName: String, private val callback: TaskRunnable<T>?) {
    private var handler: Handler? = null
    private var thread: HandlerThread? = null
    private var fallbackThread: HandlerThread? = null

    init {
        ChannelLog.info(describe(), "createThread: $threadName")
    }

    /**
     * Uses thread if it is set, then fallbackThread, and otherwise starts a new HandlerThread
     * named threadName and stores it as fallbackThread so later calls reuse it.
     */
    private fun ensureThread(): HandlerThread? {
        var result = thread

        if (result == null) {
            result = fallbackThread
        }

        if (result == null) {
            HandlerThread(threadName)
                .also {
                    it.start()
                    fallbackThread = it
                    result = it
                }
        }

        return result
    }

    fun describe(): String {
        return "TaskQueue[$threadName]"
    }

    /**
     * Work arrives through execute with the posted data; run is final and empty, so running it as
     * a plain Runnable does nothing.
     */
    abstract class TaskRunnable<in T> : Runnable {

        abstract fun execute(data: T)

        final override fun run() {
            // tasks are delivered through execute(); run() does nothing
        }
    }

    /**
     * The delay is in milliseconds. A null handler skips the send without another log here,
     * because getHandler has already logged the error.
     */
    fun post(data: T, delay: Long = 0) {
        callback?.also {
            val deliver = getHandler()

            deliver?.let {
                val message = Message.obtain(it).also {
                    it.obj = data
                    it.what = 1
                }

                it.sendMessageDelayed(message, delay)
            }

        } ?: ChannelLog.error(describe(), "post: ignore, taskHandler is null")
    }

    /**
     * Synchronized so that concurrent first posts build only one handler and start only one
     * thread.
     */
    @Synchronized
    private fun getHandler(): Handler? {
        return handler ?: run {
            ensureThread()?.also {
                handler = object : Handler(it.looper) {
                    override fun handleMessage(msg: Message) {
                        val task = callback

                        // Only messages with what 1 are run. Any throwable from execute is caught
                        // and logged, so the looper keeps handling later messages.
                        if (msg?.what == 1 && task != null) {
                            try {
                                @Suppress("UNCHECKED_CAST") val temp = msg.obj as T
                                task.execute(temp)
                            } catch (t: Throwable) {
                                ChannelLog.error(describe(), "exec error: ${Log.getStackTraceString(t)}")
                            }
                        }
                    }
                }
            }

            handler
        } ?: run {
            ChannelLog.error(describe(), "getHandler error why handlerThread is null")
            null
        }
    }

    companion object Marker{
    }

}
