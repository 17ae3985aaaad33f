package app.update.util

import android.os.Handler
import android.os.Looper
import app.http.util.DateFormats
import java.text.SimpleDateFormat

/**
 * The update's main-thread queue, and the pieces of its check request: the date format of the
 * timestamp and the request's signature.
 */
object MainThreadHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable, delayMillis: Long = 0L) {
        handler.postDelayed(runnable, delayMillis)
    }

    /** Drops what is queued and not yet run (stale progress). */
    fun clear() {
        handler.removeCallbacksAndMessages(null)
    }

    fun getDateFormat(format: String): SimpleDateFormat = DateFormats.getDateFormat(format)

    /** The signature n of a check request: MD5 of app id, timestamp and app key. */
    fun sign(appId: String, timestamp: String, appKey: String): String =
        MD5Utils.getMD5String(appId + timestamp + appKey)
}
