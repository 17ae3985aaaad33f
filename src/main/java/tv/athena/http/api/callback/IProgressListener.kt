package tv.athena.http.api.callback

/**
 * 进度监听接口
 */
interface IProgressListener {
    /**
     * 进度改变回调
     * @param bytesRead 当前进度
     * @param contentLength 总长度
     */
    fun onProgressChange(bytesRead: Long, contentLength: Long)
}
