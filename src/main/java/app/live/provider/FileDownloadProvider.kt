/*
 * Serves the beauty module's download requests with the IFileTransferService found through
 * ServiceLocator. downloadFile copies the fields of BeautyDownloadInfo into a DownloadInfo. Both
 * downloadFile and continuing wrap the caller's EventCallback, so transfer events come back as its
 * onCancel, onResult, onError and onProgress. cancel and pause pass only the URL on.
 */
package app.live.provider

import app.beauty.config.EventCallback
import app.beauty.model.BeautyDownloadInfo
import app.core.service.ServiceLocator
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.live.beauty.core.api.AbsFileDownloadProvider

class FileDownloadProvider : AbsFileDownloadProvider() {
    /**
     * Looked up once when the provider is built. If no service is registered, this stays null,
     * every method below does nothing, and the given callbacks are never called.
     */
    private val fileTransferService =
        ServiceLocator.getService(IFileTransferService::class.java)

    override fun downloadFile(info: BeautyDownloadInfo, callback: EventCallback) {
        val downloadInfo = DownloadInfo(info.mUrl, info.mFilePath, info.mFileName, info.mIsContinuing, info.mPriority)

        fileTransferService?.downloadFile(downloadInfo, DownloadCallback(callback))
    }

    override fun continuing(url: String, callback: EventCallback) {
        fileTransferService?.continuing(url, ContinuingCallback(callback))
    }

    override fun cancel(url: String) {
        fileTransferService?.cancel(url)
    }

    override fun pause(url: String) {
        fileTransferService?.pause(url)
    }

    class DownloadCallback(private val callback: EventCallback) : IFileTransferCallback {
        override fun onCanceled() {
            callback.onCancel()
        }

        override fun onComplete(jsonString: String) {
            callback.onResult(jsonString)
        }

        override fun onFailure(code: Int, errorInfo: String) {
            callback.onError(code, errorInfo)
        }

        override fun onPaused() {
            callback.onComplete()
        }

        override fun onProgressChange(progress: Int) {
            callback.onProgress(progress)
        }
    }

    /**
     * Forwards events exactly as DownloadCallback does, as its own type for transfers resumed
     * through continuing.
     */
    class ContinuingCallback(private val callback: EventCallback) : IFileTransferCallback {
        override fun onCanceled() {
            callback.onCancel()
        }

        override fun onComplete(jsonString: String) {
            callback.onResult(jsonString)
        }

        override fun onFailure(code: Int, errorInfo: String) {
            callback.onError(code, errorInfo)
        }

        override fun onPaused() {
            callback.onComplete()
        }

        override fun onProgressChange(progress: Int) {
            callback.onProgress(progress)
        }
    }
}
