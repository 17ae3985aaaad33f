package app.log

/**
 * The update library's log sink; the app sets its own through UpdateManager.setLogger.
 */
interface Logger {

    fun logException(tag: String, t: Throwable)

    fun d(tag: String, content: String?)

    fun e(tag: String, content: String?)

    fun e(tag: String, content: String?, error: Throwable)

    fun i(tag: String, content: String?)

    fun v(tag: String, content: String?)

    fun w(tag: String, content: String?)
}
