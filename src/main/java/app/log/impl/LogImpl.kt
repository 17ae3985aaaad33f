/*
 * Sends each log call to two outputs: Android logcat, switched by logcatEnabled, and the LogWriter
 * backend, which isLoggable filters by LogConfig.logLevel for verbose, debug and info. Each level
 * has three overloads: a format with varargs, a plain message, and a lambda that is only evaluated
 * when an output needs it. The two outputs are decided independently, so a message can reach one,
 * both or neither. Error calls always reach LogWriter.
 */
package app.log.impl

import android.os.Process
import android.util.Log

import app.core.log.backend.writer.LogWriter
import app.http.util.RuntimeInfo
import app.util.format.formatCompat
import app.log4.LogConfig

import tv.athena.klog.api.ILog
import tv.athena.klog.api.LogLevel

class LogImpl : ILog {

    /**
     * Set from RuntimeInfo.isDebug at construction and replaced by logcatVisible. It gates only
     * the Log calls, never the LogWriter calls.
     */
    private var logcatEnabled: Boolean

    init {
        logcatEnabled = RuntimeInfo.isDebug
    }

    override fun logcatVisible(enabled: Boolean) {
        logcatEnabled = enabled
    }

    override fun v(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled) {
            // Logcat receives the text after formatCompat, while LogWriter below receives the raw
            // format and args.
            Log.v(tag, format.formatCompat(*args))
        }

        // The file output ignores logcatEnabled and depends only on the level check.
        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            // The two empty strings and 0 are the same in every LogWriter call here;
            // Process.myTid() tags the entry with the calling thread's id.
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun d(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled) {
            Log.d(tag, format.formatCompat(*args))
        }

        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            LogWriter.debug(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun i(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled) {
            Log.i(tag, format.formatCompat(*args))
        }

        if (isLoggable(LogLevel.LEVEL_INFO)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun w(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled) {
            Log.w(tag, format.formatCompat(*args))
        }

        // Warn skips isLoggable here, so LogConfig.logLevel never filters it.
        LogWriter.warn(tag, "", "", 0, Process.myTid(), format, *args)
    }

    override fun e(tag: String, format: String, throwable: Throwable?, vararg args: Any?) {
        if (logcatEnabled) {
            // With a throwable, the newline, "Exception occurs at" and the stack trace are added
            // to the format before formatCompat, so args still fill only the placeholders of the
            // original format.
            Log.e(tag, if (null != throwable) {
                (format + " \nException occurs at " + Log.getStackTraceString(throwable)).formatCompat(*args)
            } else {
                format.formatCompat(*args)
            })
        }

        if (null != throwable) {
            // LogWriter gets the same joined text as its format, plus the original args.
            LogWriter.error(tag, "", "", 0, Process.myTid(), format + " \nException occurs at " + Log.getStackTraceString(throwable), *args)
        } else {
            LogWriter.error(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun v(tag: String, message: String) {
        if (logcatEnabled) {
            // The plain message overloads hand the text to logcat with no formatting step.
            Log.v(tag, message)
        }

        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun d(tag: String, message: String) {
        if (logcatEnabled) {
            Log.d(tag, message)
        }

        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            LogWriter.debug(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun i(tag: String, message: String) {
        if (logcatEnabled) {
            Log.i(tag, message)
        }

        if (isLoggable(LogLevel.LEVEL_INFO)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun w(tag: String, message: String) {
        if (logcatEnabled) {
            Log.w(tag, message)
        }

        // This overload checks LEVEL_WARN, which isLoggable always passes; the format and lambda w
        // overloads write unconditionally.
        if (isLoggable(LogLevel.LEVEL_WARN)) {
            LogWriter.warn(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        if (logcatEnabled) {
            Log.e(tag, if (null != throwable) {
                message + " \nException occurs at " + Log.getStackTraceString(throwable)
            } else {
                message
            })
        }

        if (null != throwable) {
            LogWriter.error(tag, "", "", 0, Process.myTid(), message + " \nException occurs at " + Log.getStackTraceString(throwable))
        } else {
            LogWriter.error(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun v(tag: String, message: Function0<Any?>) {
        if (logcatEnabled) {
            // The lambda is invoked once per enabled output. With both outputs on, it runs twice
            // and can yield different text; with neither on, it never runs.
            Log.v(tag, message.invoke().toString())
        }

        if (isLoggable(LogLevel.LEVEL_VERBOSE)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    override fun d(tag: String, message: Function0<Any?>) {
        if (logcatEnabled) {
            Log.d(tag, message.invoke().toString())
        }

        if (isLoggable(LogLevel.LEVEL_DEBUG)) {
            LogWriter.debug(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    override fun i(tag: String, message: Function0<Any?>) {
        if (logcatEnabled) {
            Log.i(tag, message.invoke().toString())
        }

        if (isLoggable(LogLevel.LEVEL_INFO)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    override fun w(tag: String, message: Function0<Any?>) {
        if (logcatEnabled) {
            Log.w(tag, message.invoke().toString())
        }

        LogWriter.warn(tag, "", "", 0, Process.myTid(), message.invoke().toString())
    }

    override fun e(tag: String, message: Function0<Any?>, throwable: Throwable?) {
        if (logcatEnabled) {
            Log.e(tag, if (null != throwable) {
                // Only the lambda error overload ends the stack trace text with an extra newline.
                message.invoke().toString() + " \nException occurs at " + Log.getStackTraceString(throwable) + " \n"
            } else {
                message.invoke().toString()
            })
        }

        // The lambda is invoked again here, so it runs twice when logcat is on.
        LogWriter.error(tag, "", "", 0, Process.myTid(), if (null != throwable) {
            message.invoke().toString() + " \nException occurs at " + Log.getStackTraceString(throwable) + " \n"
        } else {
            message.invoke().toString()
        })
    }

    // Levels other than verbose, debug and info always pass
    private fun isLoggable(level: Int): Boolean {
        // LogConfig.logLevel is read on every call, so a change takes effect on the next message;
        // a level passes when logLevel is at most that level's constant.
        val logLevel = LogConfig.logLevel
        if (level == LogLevel.LEVEL_VERBOSE) {
            return logLevel <= LogLevel.LEVEL_VERBOSE
        } else if (level == LogLevel.LEVEL_DEBUG) {
            return logLevel <= LogLevel.LEVEL_DEBUG
        } else if (level == LogLevel.LEVEL_INFO) {
            return logLevel <= LogLevel.LEVEL_INFO
        }
        return true
    }
}
