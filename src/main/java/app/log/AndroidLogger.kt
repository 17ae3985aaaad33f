/*
 * Logs each call through android.util.Log at the matching level.
 */
package app.log

import android.util.Log

/**
 * The update library's logger until the app sets another: android.util.Log.
 */
class AndroidLogger : Logger {

    /**
     * Logs the throwable with an empty message, so only its stack trace carries information.
     */
    override fun logException(tag: String, t: Throwable) {
        Log.e(tag, "", t)
    }

    /**
     * A null content is logged as an empty message, here and at every other level.
     */
    override fun d(tag: String, content: String?) {
        Log.d(tag, content ?: "")
    }

    override fun e(tag: String, content: String?) {
        Log.e(tag, content ?: "")
    }

    override fun e(tag: String, content: String?, error: Throwable) {
        Log.e(tag, content ?: "", error)
    }

    override fun i(tag: String, content: String?) {
        Log.i(tag, content ?: "")
    }

    override fun v(tag: String, content: String?) {
        Log.v(tag, content ?: "")
    }

    override fun w(tag: String, content: String?) {
        Log.w(tag, content ?: "")
    }
}
