package tv.athena.filetransfer.api

/**
 * Events of a batch of downloads, per url, and once when none is left (with the failed urls).
 */
interface IMultipleFileTransferCallback {
    fun onSingleProgressChange(url: String, progress: Int)

    fun onSingleComplete(url: String, filePath: String)

    fun onSingleFail(url: String, errorCode: Int, errorInfo: String)

    fun onComplete(success: Boolean, failedUrls: List<String>)
}
