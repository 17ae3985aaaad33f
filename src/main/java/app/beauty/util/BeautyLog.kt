package app.beauty.util

import android.util.Log
import tv.athena.live.beauty.core.api.ILogDelegate

object BeautyLog {

    /**
     * When this is null, messages go to android.util.Log. Every tag gets the "lBeauty" prefix.
     */
    var logDelegate : ILogDelegate? = null

    @JvmStatic
    fun logError(tag: String, msg: String) {
        // Error and warn tags get an "@error" or "@warn" suffix. Info and debug tags do not.
        logDelegate?.e("lBeauty $tag @error", msg) ?: Log.e("lBeauty $tag @error", msg)
    }

    @JvmStatic
    fun logErrorThrowable(tag: String, msg: String, t: Throwable) {
        logDelegate?.e("lBeauty $tag @error", msg, t) ?: Log.e("lBeauty $tag @error", msg, t)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        logDelegate?.i("lBeauty $tag", msg) ?: Log.i("lBeauty $tag", msg)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        logDelegate?.w("lBeauty $tag @warn", msg) ?: Log.w("lBeauty $tag @warn", msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        logDelegate?.d("lBeauty $tag", msg) ?: Log.d("lBeauty $tag", msg)
    }
}
