/*
 * Sends the beauty module's log calls to an injected ILogDelegate when one is set, and otherwise
 * to android.util.Log. Every tag gets the "lBeauty " prefix, and error and warn tags also get an
 * "@error" or "@warn" suffix. The short aliases and the top-level functions all forward to five
 * core methods, so a tag format changed there applies everywhere.
 */
package app.beauty.util

import android.util.Log
import tv.athena.live.beauty.core.api.ILogDelegate

object BeautyLog {

    /**
     * Read on every log call, so a delegate assigned here takes effect from the next message on.
     */
    var logDelegate : ILogDelegate? = null

    @JvmStatic
    fun logError(tag: String, msg: String) {
        // With no delegate the ?. yields null, so the elvis operator sends the message to
        // android.util.Log instead.
        logDelegate?.e("lBeauty $tag @error", msg) ?: Log.e("lBeauty $tag @error", msg)
    }

    @JvmStatic
    fun logErrorThrowable(tag: String, msg: String, t: Throwable) {
        logDelegate?.e("lBeauty $tag @error", msg, t) ?: Log.e("lBeauty $tag @error", msg, t)
    }

    @JvmStatic
    fun logInfo(tag: String, info: String) {
        logDelegate?.i("lBeauty $tag", info) ?: Log.i("lBeauty $tag", info)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        logDelegate?.w("lBeauty $tag @warn", msg) ?: Log.w("lBeauty $tag @warn", msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        logDelegate?.d("lBeauty $tag", msg) ?: Log.d("lBeauty $tag", msg)
    }

    /**
     * The Java name is changed because the var property already generates a
     * setLogDelegate(ILogDelegate?) setter with the same JVM signature.
     */
    @JvmName("attachLogDelegate")
    fun setLogDelegate(delegate: ILogDelegate?) {
        logDelegate = delegate
    }

    @JvmStatic
    fun i(tag: String, msg: String) = logInfo(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = logInfo(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = logDebug(tag, msg)

    /**
     * logDebug has no throwable variant, so the stack trace text is appended to the message after
     * a space.
     */
    @JvmStatic
    fun d(tag: String, msg: String, t: Throwable) = logDebug(tag, "$msg ${Log.getStackTraceString(t)}")

    @JvmStatic
    fun debug(tag: String, msg: String) = logDebug(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = logWarn(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = logWarn(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = logError(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable) = logErrorThrowable(tag, msg, t)

    @JvmStatic
    fun error(tag: String, msg: String) = logError(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable) = logErrorThrowable(tag, msg, t)

    @JvmStatic
    fun exception(tag: String, msg: String, t: Throwable) = logErrorThrowable(tag, msg, t)
}

/**
 * Top-level shortcuts that let Kotlin callers log without naming BeautyLog.
 */
fun logInfo(tag: String, msg: String) = BeautyLog.logInfo(tag, msg)

fun logWarn(tag: String, msg: String) = BeautyLog.logWarn(tag, msg)

fun logError(tag: String, msg: String) = BeautyLog.logError(tag, msg)

fun logDebug(tag: String, msg: String) = BeautyLog.logDebug(tag, msg)

fun logErrorThrowable(tag: String, msg: String, t: Throwable) = BeautyLog.logErrorThrowable(tag, msg, t)
