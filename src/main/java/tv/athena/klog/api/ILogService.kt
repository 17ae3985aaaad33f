package tv.athena.klog.api

import java.io.File

/**
 * The log service found through ServiceLocator: its settings, a bounded flush and the log files.
 */
interface ILogService {

    fun config(): ILogConfig

    /**
     * Writes buffered lines to the files, waiting at most [timeoutMs]; false when it took longer.
     */
    fun flushBlocking(timeoutMs: Long): Boolean

    /**
     * The log files, newest first.
     */
    fun fileLogList(): Array<File>
}

/**
 * Settings that take effect on [apply].
 */
interface ILogConfig {

    fun logLevel(level: Int): ILogConfig

    fun apply()
}
