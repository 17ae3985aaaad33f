/*
 * Gives Java and Kotlin callers one static API and forwards each call unchanged to a single shared
 * logger. The vararg overloads re-spread args with *, so the implementation receives the caller's
 * values as its own varargs rather than one nested array.
 */
package tv.athena.klog.api

import app.log.impl.LogImpl

/**
 * The static log entry point; every call goes to one [LogImpl].
 */
object KLog {

    /**
     * Created once, when KLog is first touched, and shared by every caller.
     */
    private val log: ILog = LogImpl()

    @JvmStatic
    fun logcatVisible(enabled: Boolean) = log.logcatVisible(enabled)

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) = log.v(tag, format, *args)

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) = log.d(tag, format, *args)

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) = log.i(tag, format, *args)

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) = log.w(tag, format, *args)

    @JvmStatic
    fun e(tag: String, format: String, throwable: Throwable?, vararg args: Any?) = log.e(tag, format, throwable, *args)

    @JvmStatic
    fun v(tag: String, message: String) = log.v(tag, message)

    @JvmStatic
    fun d(tag: String, message: String) = log.d(tag, message)

    @JvmStatic
    fun i(tag: String, message: String) = log.i(tag, message)

    @JvmStatic
    fun w(tag: String, message: String) = log.w(tag, message)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) = log.e(tag, message, throwable)

    @JvmStatic
    fun v(tag: String, message: () -> Any?) = log.v(tag, message)

    @JvmStatic
    fun d(tag: String, message: () -> Any?) = log.d(tag, message)

    @JvmStatic
    fun i(tag: String, message: () -> Any?) = log.i(tag, message)

    @JvmStatic
    fun w(tag: String, message: () -> Any?) = log.w(tag, message)

    /**
     * As with the string form, Java gets an e(tag, message) overload here with a null throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: () -> Any?, throwable: Throwable? = null) = log.e(tag, message, throwable)
}
