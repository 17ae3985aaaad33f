/*
 * Forwards each call to the current logger, which defaults to AndroidLogger; several names map to
 * the same level, e.g. v and verbose both reach logger.v.
 */
package app.log

/**
 * The update library's log calls, handed on to the Logger that UpdateManager.setLogger gives.
 */
object LoggerProxy {

    /**
     * Read on every call, so replacing it takes effect from the next log call.
     */
    @JvmStatic
    var logger: Logger = AndroidLogger()

    /**
     * instance and inst both return the object itself, for Java callers.
     */
    @JvmStatic
    val instance: LoggerProxy
        get() = this

    @JvmStatic
    val inst: LoggerProxy
        get() = this

    fun v(tag: String, msg: String?) = logger.v(tag, msg)

    fun verbose(tag: String, msg: String?) = logger.v(tag, msg)

    fun debug(tag: String, msg: String?) = logger.d(tag, msg)

    fun i(tag: String, msg: String?) = logger.i(tag, msg)

    fun info(tag: String, msg: String?) = logger.i(tag, msg)

    fun warn(tag: String, msg: String?) = logger.w(tag, msg)

    fun e(tag: String, msg: String?) = logger.e(tag, msg)

    fun e(tag: String, msg: String?, t: Throwable) = logger.e(tag, msg, t)

    fun error(tag: String, msg: String?) = logger.e(tag, msg)

    fun error(tag: String, msg: String?, t: Throwable) = logger.e(tag, msg, t)

    fun errorWithCause(tag: String, msg: String?, t: Throwable) = logger.e(tag, msg, t)

    fun logException(tag: String, t: Throwable) = logger.logException(tag, t)
}
