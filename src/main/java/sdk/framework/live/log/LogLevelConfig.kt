package sdk.framework.live.log

import app.log4.LogConfig

/**
 * The log level that the player SDK starts with: the one the app's log is set to.
 */
object LogLevelConfig {

    @JvmStatic
    fun defaultLevel(): Int = LogConfig.logLevel
}
