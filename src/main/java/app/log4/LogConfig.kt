package app.log4

import tv.athena.klog.api.LogLevel

/**
 * The lowest level that LogImpl writes to its files.
 */
object LogConfig {
    @JvmStatic
    var logLevel = LogLevel.LEVEL_VERBOSE
}
