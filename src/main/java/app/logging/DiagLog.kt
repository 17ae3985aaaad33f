/*
 * Each log call goes to the single logger from setLogger, or to KLog when none is set, and then to
 * each registered logger in registration order.
 */
package app.logging

import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.klog.api.KLog

/**
 * Diagnostic log of the stream SDK: goes to the Logger set by setLogger (KLog while none is set)
 * and to every registered logger.
 */
object DiagLog {

    /**
     * Volatile, so a logger set on one thread is seen by log calls on others; setting null goes
     * back to KLog.
     */
    @Volatile
    private var logger: Logger? = null

    private val registered = CopyOnWriteArrayList<Logger>()

    @JvmStatic
    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    fun register(logger: Logger) {
        // addIfAbsent keeps a logger from being registered twice; a logger that is both set and
        // registered still gets every message twice.
        registered.addIfAbsent(logger)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logger?.debug(tag, msg) ?: KLog.d(tag, msg)
        registered.forEach { it.debug(tag, msg) }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.info(tag, msg) ?: KLog.i(tag, msg)
        registered.forEach { it.info(tag, msg) }
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logger?.warn(tag, msg) ?: KLog.w(tag, msg)
        registered.forEach { it.warn(tag, msg) }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.error(tag, msg) ?: KLog.e(tag, msg)
        registered.forEach { it.error(tag, msg) }
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?) {
        logger?.error(tag, msg, e) ?: KLog.e(tag, msg, e)
        registered.forEach { it.error(tag, msg, e) }
    }
}
