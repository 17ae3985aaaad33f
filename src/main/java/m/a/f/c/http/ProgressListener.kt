package m.a.f.c.http

/**
 * Called after each chunk is written; bytesWritten is cumulative, not per chunk.
 */
interface ProgressListener {
    /**
     * 进度变化时调用
     * @param totalBytes 需要写入的字节总数
     * @param bytesWritten 已写入的字节数
     */
    fun onProgressChange(totalBytes: Long, bytesWritten: Long)
}
