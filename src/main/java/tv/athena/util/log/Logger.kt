package tv.athena.util.log

import tv.athena.klog.api.KLog

/**
 * Log of the util and network helpers, written through KLog; a throwable makes the line an error.
 */
object Logger {

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, t: Throwable? = null) {
        if (t != null) KLog.e(tag, msg, t) else KLog.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable?) = KLog.e(tag, msg, t)
}
