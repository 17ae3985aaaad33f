package tv.athena.filetransfer.api

/**
 * Events of one transfer; onComplete gets the saved file's path (downloads) or the server's answer
 * (uploads).
 */
interface IFileTransferCallback {
    fun onProgressChange(progress: Int)

    fun onComplete(jsonString: String)

    fun onFailure(code: Int, errorInfo: String)

    fun onCanceled()

    fun onPaused()
}
