package app.core.log

import app.util.format.formatCompat
import tv.athena.klog.api.KLog

/**
 * Log of the revenue code, written through KLog. A Throwable as the last argument is logged with
 * its stack trace.
 */
object AppLogger {

    private const val LOG_DIR = "/logs/sdklog"

    /** The SDK's log folder, relative to the app's files folder. */
    @JvmStatic
    fun getLogDir(): String = LOG_DIR

    @JvmStatic
    fun log(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?, vararg args: Any?) = KLog.d(tag ?: "", text(msg, args))

    @JvmStatic
    fun info(tag: String?, msg: String?, vararg args: Any?) = KLog.i(tag ?: "", text(msg, args))

    @JvmStatic
    fun warn(tag: String?, msg: String?, vararg args: Any?) = KLog.w(tag ?: "", text(msg, args))

    @JvmStatic
    fun error(tag: String?, msg: String?, vararg args: Any?) =
        KLog.e(tag ?: "", (msg ?: "").formatCompat(*args), args.lastOrNull() as? Throwable)

    private fun text(msg: String?, args: Array<out Any?>): String {
        val text = (msg ?: "").formatCompat(*args)
        val error = args.lastOrNull() as? Throwable ?: return text
        return "$text $error"
    }
}
