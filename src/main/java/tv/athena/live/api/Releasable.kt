package tv.athena.live.api

/**
 * 可以被释放的Object
 */
interface Releasable {
    /**
     * 主动释放相关资源，引用，资源回收
     */
    fun release()
}
