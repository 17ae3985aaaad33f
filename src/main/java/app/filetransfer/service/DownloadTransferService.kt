/*
 * Implements the file transfer service by forwarding each request to ClientMessageManager rather
 * than doing transfers itself. init binds that manager's connection and release unbinds it. Every
 * request becomes a Bundle sent through sendWhenReady with a message code: 2001 download, 2002
 * upload, 1003 pause, 1004 cancel, 1008 resume. Callbacks are registered per URL first, and a
 * false result from addCallback is treated as that URL already being queued, so no message is
 * sent.
 */
package app.filetransfer.service

import android.os.Bundle
import app.sdk.core.lifecycle.FileTransferLifecycle
import m.a.f.c.batch.MultiTransferTracker
import m.a.f.c.http.HttpClientProvider
import app.transfer.client.ClientMessageManager
import okhttp3.OkHttpClient
import tv.athena.annotation.ServiceRegister
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.klog.api.KLog

@ServiceRegister(serviceInterface = IFileTransferService::class)
class DownloadTransferService : IFileTransferService, FileTransferLifecycle {
    companion object {
        const val TAG = "DownloadService"
    }

    override fun init() {
        KLog.i(TAG, "--------------------FileTransferService init --------------");
        ClientMessageManager.bindService()
    }

    override fun release() {
        // 断开上传下载模块的服务连接;
        ClientMessageManager.unbindService()
    }

    override fun setHttpClient(httpClient: Any) {
        // 配置http引擎;
        try {
            // A value that is not an OkHttpClient makes the cast throw; the error is logged and
            // HttpClientProvider keeps its previous client.
            val client = httpClient as OkHttpClient
            HttpClientProvider.client = client;
        } catch (e: Throwable) {
            KLog.e(TAG, "OkHttpClient failed!")
        }
    }

    override fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback) {
        // The callback is keyed by URL. When addCallback refuses it, the request is dropped and
        // only a log line is written; unlike uploadFile, the caller's callback is not told.
        if (ClientMessageManager.addCallback(downloadInfo.url, callback)) {
            val bundle = Bundle().apply {
                putParcelable("download_info", downloadInfo)
            }
            ClientMessageManager.sendWhenReady(bundle, 2001)
        } else {
            KLog.e(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    override fun downloadMultipleFiles(
        downloadInfoList: MutableList<DownloadInfo>,
        callback: IMultipleFileTransferCallback
    ) {
        // One tracker spans the whole list and receives each item's progress, completion and
        // failure, keyed by the item's URL.
        val tracker = MultiTransferTracker(downloadInfoList, callback)

        for (info in downloadInfoList) {
            // Each item gets its own listener that captures info, so tracker updates name the
            // right URL.
            val listener: IFileTransferCallback = object : IFileTransferCallback {
                override fun onProgressChange(progress: Int) {
                    tracker.updateProgress(info.url, progress)
                }

                override fun onComplete(jsonString: String) {
                    tracker.markComplete(info.url, jsonString)
                }

                override fun onFailure(code: Int, errorInfo: String) {
                    tracker.markFailed(info.url, code, errorInfo)
                }

                // Cancel and pause events are not forwarded, so the tracker sees only progress,
                // completion and failure.
                override fun onCanceled() {
                }

                override fun onPaused() {
                }
            }
            if (ClientMessageManager.addCallback(info.url, listener)) {
                val bundle = Bundle().apply {
                    putParcelable("download_info", info)
                }
                ClientMessageManager.sendWhenReady(bundle, 2001)
            } else {
                // A duplicate URL is reported to the batch callback as a single-item failure with
                // ErrorCode.EXITED, while the other items still proceed.
                callback.onSingleFail(info.url, ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
                KLog.e(TAG, "任务以存在队列中，请耐心等候。")
            }
        }
    }

    override fun uploadFile(uploadInfo: UploadInfo, callback: IFileTransferCallback) {
        KLog.d(TAG,"接收上传任务")
        if (ClientMessageManager.addCallback(uploadInfo.url, callback)) {
            val bundle = Bundle().apply {
                putParcelable("upload_info", uploadInfo)
            }
            ClientMessageManager.sendWhenReady(bundle, 2002)
        } else {
            callback.onFailure(ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
            KLog.e(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    override fun cancel(url: String) {
        // The status int repeats the message code, and the URL identifies which transfer to
        // cancel.
        val bundle = Bundle().apply {
            putInt("status", 1004)
            putString("url", url)
        }
        ClientMessageManager.sendWhenReady(bundle, 1004)
    }

    override fun pause(url: String) {
        val bundle = Bundle().apply {
            putInt("status", 1003)
            putString("url", url)
        }
        ClientMessageManager.sendWhenReady(bundle, 1003)
    }

    /**
     * A given callback is registered with putCallback before the resume message goes out; with
     * null, nothing is registered for the URL here.
     */
    override fun continuing(url: String, callback: IFileTransferCallback?) {
        if (callback != null) {
            ClientMessageManager.putCallback(url, callback)
        }
        val bundle = Bundle().apply {
            putInt("status", 1008)
            putString("url", url)
        }
        ClientMessageManager.sendWhenReady(bundle, 1008)
    }
}
