package tv.athena.annotation

/**
 * 线程调度器
 */
object Scheduler {
    /**
     * 主要
     */
    const val main = 0;
    /**
     * Io进程
     */
    const val io = 1
    /**
     * 同步进程
     */
    const val sync = 2
}
