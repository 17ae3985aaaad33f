package media.base.core.common.log

import app.util.format.formatCompat
import tv.athena.klog.api.KLog

/**
 * Log of the stream SDK's settings, written through KLog.
 */
object Slog {

    @JvmStatic
    fun i(tag: String, msg: String) = KLog.i(tag, msg)

    @JvmStatic
    fun infof(tag: String, format: String, vararg args: Any?) = KLog.i(tag, format.formatCompat(*args))

    @JvmStatic
    fun e(tag: String, msg: String) = KLog.e(tag, msg)
}
