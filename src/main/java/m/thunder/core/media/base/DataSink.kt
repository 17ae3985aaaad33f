/*
 * Abstract target that takes byte arrays written from an offset.
 */
package m.thunder.core.media.base

abstract class DataSink {

    /**
     * 写入数据 b
     */
    abstract fun write(b: ByteArray?, off: Int)
}
