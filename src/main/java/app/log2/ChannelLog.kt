/*
 * Sends channel log lines to logger when one is set, otherwise to android.util.Log, prefixing each
 * tag with "l-Channel " and marking error and warn tags.
 */
package app.log2

import android.util.Log

object ChannelLog {

    /**
     * Checked on every call, so a null value falls back to android Log.
     */
    var logger: Logger? = null

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logger?.d("l-Channel $tag", msg) ?: Log.d("l-Channel $tag", msg)

    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.e("l-Channel $tag @error", msg) ?: Log.e("l-Channel $tag @error", msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.i("l-Channel $tag", msg) ?:Log.i("l-Channel $tag", msg)

    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logger?.w("l-Channel $tag @warn", msg) ?:  Log.w("l-Channel $tag @warn", msg)
    }
}
