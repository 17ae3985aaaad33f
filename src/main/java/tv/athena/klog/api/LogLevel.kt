/*
 * Log levels ranked 1 (verbose) to 5 (error); values are mutable.
 */
package tv.athena.klog.api

object LogLevel {
    var LEVEL_VERBOSE = 1
    var LEVEL_DEBUG = 2
    var LEVEL_INFO = 3
    var LEVEL_WARN = 4
    var LEVEL_ERROR = 5
}
