package app.transfer.callback

/**
 *简述:传输状态监听
 */
interface TransferCallback {
    /**
     * 文件传输成功
     */
    fun onSuccess(url: String, result: String)

    /**
     * 文件传输失败
     */
    fun onFailure(url: String, msg: String)

    /**
     * 传输过程中实时回调进度
     */
    fun onProgress(url: String, progress: Int)
}
