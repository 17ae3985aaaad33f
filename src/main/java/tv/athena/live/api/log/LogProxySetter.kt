/*
 * Builds a chain of logger adapters when it gets a non-null delegate. DiagLog's logger forwards to
 * LogFacade, LogFacade's logger forwards to AthLiveLogger, and AthLiveLogger finally gets the
 * delegate. A message logged through DiagLog therefore travels DiagLog, LogFacade, AthLiveLogger,
 * delegate. A null delegate leaves all three loggers as they were, so calling with null cannot
 * undo an earlier setup. Calling again with another delegate installs fresh adapters and replaces
 * the delegate.
 */
package tv.athena.live.api.log

import app.log3.AthLiveLogger
import app.logging.DiagLog
import app.logging.Logger as DiagLogger
import app.log4.LogFacade
import app.log4.Logger
import tv.athena.live.api.ILogDelegate

object LogProxySetter {
    fun setLogeDelegate(delegate: ILogDelegate?) {
        if (null != delegate) {
            // First link: each DiagLog level call goes to the LogFacade method of the same name,
            // with tag, message and cause passed through unchanged, nulls included.
            DiagLog.setLogger(object : DiagLogger {
                override fun debug(tag: String?, message: String?) {
                    LogFacade.debug(tag, message)
                }

                override fun error(tag: String?, message: String?) {
                    LogFacade.error(tag, message)
                }

                override fun info(tag: String?, message: String?) {
                    LogFacade.info(tag, message)
                }

                fun verbose(tag: String?, message: String?) {
                    LogFacade.verbose(tag, message)
                }

                override fun warn(tag: String?, message: String?) {
                    LogFacade.warn(tag, message)
                }

                override fun error(tag: String?, message: String?, cause: Throwable?) {
                    LogFacade.error(tag, message, cause)
                }
            })
            // Second link: plain LogFacade calls map to plain AthLiveLogger methods, and vararg
            // calls map to the Formatted variants, with the spread operator expanding the
            // arguments.
            LogFacade.setLogger(object : Logger {
                override fun debug(tag: String?, message: String?) {
                    AthLiveLogger.debug(tag, message)
                }

                // The plain error call still uses errorFormatted, as LiveLog.e does.
                override fun error(tag: String?, message: String?) {
                    AthLiveLogger.errorFormatted(tag, message)
                }

                override fun info(tag: String?, message: String?) {
                    AthLiveLogger.info(tag, message)
                }

                override fun verbose(tag: String?, message: String?) {
                    AthLiveLogger.verbose(tag, message)
                }

                override fun warn(tag: String?, message: String?) {
                    AthLiveLogger.warn(tag, message)
                }

                fun debug(tag: String?, message: String?, vararg args: Any?) {
                    AthLiveLogger.debugFormatted(tag, message, *args)
                }

                override fun error(tag: String?, message: String?, vararg args: Any?) {
                    AthLiveLogger.errorFormatted(tag, message, *args)
                }

                override fun info(tag: String?, message: String?, vararg args: Any?) {
                    AthLiveLogger.infoFormatted(tag, message, *args)
                }

                fun verbose(tag: String?, message: String?, vararg args: Any?) {
                    AthLiveLogger.verboseFormatted(tag, message, *args)
                }

                override fun warn(tag: String?, message: String?, vararg args: Any?) {
                    AthLiveLogger.warnFormatted(tag, message, *args)
                }

                override fun error(tag: String?, message: String?, cause: Throwable?) {
                    AthLiveLogger.error(tag, message, cause)
                }
            })
            // The delegate is attached last, after both forwarding layers already route into
            // AthLiveLogger.
            AthLiveLogger.setLogDelegate(delegate)
        }
    }
}
