/*
 * config returns a new builder that starts from LogConfig's current level, and apply writes the
 * chosen level back; flushBlocking and fileLogList hand on to LogWriter.
 */
package app.log.impl

import app.core.log.backend.writer.LogWriter
import app.log4.LogConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService

/**
 * The ILogService that the start registers: its config sets LogConfig, the files are LogWriter's.
 */
class LogService : ILogService {

    /**
     * One thread, so flushes run one after another.
     */
    private val flusher = Executors.newSingleThreadExecutor()

    override fun config(): ILogConfig = object : ILogConfig {
        private var level = LogConfig.logLevel

        override fun logLevel(level: Int): ILogConfig {
            this.level = level
            return this
        }

        override fun apply() {
            LogConfig.logLevel = level
        }
    }

    /**
     * Waits at most timeoutMs; a timeout, an interruption or a flush error gives false, and a
     * timed-out flush keeps running on the flusher.
     */
    override fun flushBlocking(timeoutMs: Long): Boolean {
        return try {
            flusher.submit { LogWriter.flush() }.get(timeoutMs, TimeUnit.MILLISECONDS)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun fileLogList() = LogWriter.files()
}
