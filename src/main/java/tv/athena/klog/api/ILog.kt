/*
 * Declares the logging contract: five levels, each in three forms (format with args, plain
 * message, lambda). Only e takes a Throwable. The lambda forms leave it to the implementation
 * whether the message is ever built.
 */
package tv.athena.klog.api

/**
 * One logger behind KLog: plain messages, format strings with args, and lazily built messages.
 */
interface ILog {

    fun logcatVisible(enabled: Boolean)

    fun v(tag: String, format: String, vararg args: Any?)

    fun d(tag: String, format: String, vararg args: Any?)

    fun i(tag: String, format: String, vararg args: Any?)

    fun w(tag: String, format: String, vararg args: Any?)

    fun e(tag: String, format: String, throwable: Throwable?, vararg args: Any?)

    fun v(tag: String, message: String)

    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable?)

    fun v(tag: String, message: () -> Any?)

    fun d(tag: String, message: () -> Any?)

    fun i(tag: String, message: () -> Any?)

    fun w(tag: String, message: () -> Any?)

    /**
     * Here the Throwable comes after the lambda, so a Kotlin caller can't use trailing-lambda
     * syntax and must pass the lambda in the parentheses.
     */
    fun e(tag: String, message: () -> Any?, throwable: Throwable?)
}
