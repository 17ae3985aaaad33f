/*
 * Abstract pair of resume and pause hooks for subclasses to implement.
 */
package m.thunder.core.media.base

abstract class Lifecycle2 {

    /**
     * 恢复
     */
    abstract fun resume()

    /**
     * 暂停
     */
    abstract fun pause()
}
