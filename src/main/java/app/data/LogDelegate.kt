/*
 * Adapts the Logger interface onto AthLiveLogger, passing each tag and message through at the same
 * level.
 */
package app.data

import app.log3.AthLiveLogger
import app.log4.Logger

/**
 * @Description 转发日志
 */
class LogDelegate : Logger {

    override fun debug(tag: String?, msg: String?) {
        AthLiveLogger.debug(tag, msg)
    }

    /**
     * A plain error without a throwable goes to errorFormatted, not to error.
     */
    override fun error(tag: String?, msg: String?) {
        AthLiveLogger.errorFormatted(tag, msg)
    }

    override fun info(tag: String?, msg: String?) {
        AthLiveLogger.info(tag, msg)
    }

    override fun verbose(tag: String?, msg: String?) {
        AthLiveLogger.verbose(tag, msg)
    }

    override fun warn(tag: String?, msg: String?) {
        AthLiveLogger.warn(tag, msg)
    }

    /**
     * String.format uses the default locale. A bad format or missing arguments throws from
     * String.format before anything is logged.
     */
    override fun error(tag: String?, msg: String, vararg args: Any?) {
        AthLiveLogger.errorFormatted(tag, String.format(msg, *args))
    }

    override fun info(tag: String?, msg: String, vararg args: Any?) {
        AthLiveLogger.info(tag, String.format(msg, *args))
    }

    override fun warn(tag: String?, msg: String, vararg args: Any?) {
        AthLiveLogger.warn(tag, String.format(msg, *args))
    }

    /**
     * Only this overload, which carries a throwable, reaches AthLiveLogger.error.
     */
    override fun error(tag: String?, msg: String?, tr: Throwable?) {
        AthLiveLogger.error(tag, msg, tr)
    }
}
