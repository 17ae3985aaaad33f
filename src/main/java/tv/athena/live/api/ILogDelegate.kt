package tv.athena.live.api

/**
 * The log sink that the live SDK's logs (AthLiveLogger) go to, set by the host app.
 */
interface ILogDelegate {

    fun v(tag: String, msg: String)

    fun v(tag: String, msg: String, vararg args: Any?)

    fun d(tag: String, msg: String)

    fun d(tag: String, msg: String, vararg args: Any?)

    fun i(tag: String, msg: String)

    fun i(tag: String, msg: String, vararg args: Any?)

    fun w(tag: String, msg: String)

    fun w(tag: String, msg: String, vararg args: Any?)

    fun e(tag: String, msg: String)

    fun e(tag: String, msg: String, vararg args: Any?)

    fun e(tag: String, msg: String, tr: Throwable?)
}
