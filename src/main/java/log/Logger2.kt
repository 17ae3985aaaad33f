/*
 * Builds each message by formatting msg with its args, then routes it by level to the set logger
 * or to KLog. Both fields are volatile, so a logger or debug flag set on one thread shows on the
 * next call from any other. debug is only read by the init line.
 */
package log

import android.content.Context
import app.util.format.formatCompat
import tv.athena.klog.api.KLog

/**
 * Log of the proto SDK: goes to the Logger set by setLogger, KLog while none is set. A tag that is
 * no String is named by its class.
 */
object Logger2 {

    @Volatile
    private var logger: Logger? = null

    @Volatile
    private var debug = false

    @JvmStatic
    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun init(context: Context?, channel: String?) {
        info(this, "init, debug=%s, channel=%s", debug, channel)
    }

    @JvmStatic
    fun info(tag: Any?, msg: String?, vararg args: Any?) {
        // A null msg becomes an empty string before formatCompat fills in args.
        val text = text(msg, args)
        logger?.info(name(tag), text) ?: KLog.i(name(tag), text)
    }

    @JvmStatic
    fun infoFormat(tag: Any?, msg: String?, vararg args: Any?) = info(tag, msg, *args)

    @JvmStatic
    fun warn(tag: Any?, msg: String?, vararg args: Any?) {
        val text = text(msg, args)
        logger?.warn(name(tag), text) ?: KLog.w(name(tag), text)
    }

    @JvmStatic
    fun error(tag: Any?, msg: String?, vararg args: Any?) {
        val text = text(msg, args)
        logger?.error(name(tag), text) ?: KLog.e(name(tag), text)
    }

    @JvmStatic
    fun error(tag: Any?, msg: String?, throwable: Throwable?) {
        // Unlike the other levels, msg is passed on unformatted, and KLog gets an empty string for
        // a null msg.
        logger?.error(name(tag), msg, throwable) ?: KLog.e(name(tag), msg ?: "", throwable)
    }

    /**
     * A null tag falls back to the name "Logger2".
     */
    private fun name(tag: Any?): String = tag as? String ?: tag?.javaClass?.simpleName ?: "Logger2"

    private fun text(msg: String?, args: Array<out Any?>) = (msg ?: "").formatCompat(*args)
}
