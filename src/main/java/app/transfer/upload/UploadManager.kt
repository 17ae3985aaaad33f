package app.transfer.upload

import app.transfer.callback.TransferCallback
import app.transfer.client.HttpStatus
import m.a.f.c.http.HttpClientProvider
import m.a.f.c.http.ProgressListener
import m.a.f.c.http.ProgressRequestBody
import app.transfer.model.FileTransferTask
import i.e0
import i.f0
import i.f_2
import i.g0
import i.g_2
import i.t
import i.x
import i.y
import java.io.File
import java.io.IOException
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.klog.api.KLog

/**
 * Runs at most five uploads at once; extra tasks wait in three priority queues.
 */
class UploadManager(val callback: TransferCallback) {

    private val pendingTasks = mutableListOf<FileTransferTask>()
    /**
     * Keyed by upload url, so the limit of five counts distinct urls.
     */
    private val activeCalls = mutableMapOf<String, f_2?>()

    private val mediumTasks = mutableListOf<FileTransferTask>()
    private val highTasks = mutableListOf<FileTransferTask>()

    companion object {
        private const val TAG = "UploadRequestManager"
    }

    fun enqueue(task: FileTransferTask): Boolean {
        // Tasks without uploadInfo are rejected; true means started or queued.
        val uploadInfo = task.uploadInfo ?: return false

        if (activeCalls.size >= 5) {
            // Priority is read from downloadInfo; a task without one goes to pendingTasks.
            when (task.downloadInfo?.priority) {
                Prioritylevel.MIDDLE -> mediumTasks.add(task)
                Prioritylevel.HIGH -> highTasks.add(task)
                else -> pendingTasks.add(task)
            }
            // queued tasks are started later by onTaskFinished
            return true
        }
        startUpload(uploadInfo)

        return true
    }

    private fun startUpload(uploadInfo: UploadInfo) {

        val client = HttpClientProvider.instance.client

        // Each multipart entry becomes its own request to the same url.
        uploadInfo.multipart.forEach { multipart ->

            val file = File(multipart.mFile)
            val requestBody = y.a()
                    .apply {
                        a(y.g)
                        // Part name defaults to file and content type to application/octet-stream.
                        a(multipart.mName ?: "file", multipart.mFileName, f0.a(
                                x.b(multipart.mContentType ?: "application/octet-stream"), file))
                        uploadInfo.params?.forEach { (key, value) ->
                            a(key, value)
                        }
                    }
                    .a()


            val request = e0.a().apply {
                a(t.a(uploadInfo.header))
                b(uploadInfo.url)
                a(ProgressRequestBody(requestBody, object : ProgressListener {
                    override fun onProgressChange(total: Long, progress: Long) {
                        // Integer percent, for example 512 of 2048 bytes reports 25.
                        callback.onProgress(uploadInfo.url, (progress * 100 / total).toInt())
                    }
                }))
            }.a()

            val call = client?.a(request)

            call?.a(object : g_2 {

                override fun onFailure(call: f_2, e: IOException) {
                    callback.onFailure(uploadInfo.url, e.message ?: "网络联接失败")
                    onTaskFinished(uploadInfo.url)
                }

                // Non-2xx responses are reported as failures; every path ends in onTaskFinished so
                // a queued task can start.
                override fun onResponse(call: f_2, response: g0) {

                    if (!HttpStatus.isSuccessCode(response.n())) {
                        callback.onFailure(uploadInfo.url, "网络情况异常，http Status Code:${response.n()}")
                        onTaskFinished(uploadInfo.url)
                        return
                    }
                    callback.onSuccess(uploadInfo.url, response.d().toString())
                    onTaskFinished(uploadInfo.url)
                }
            })

            activeCalls[uploadInfo.url] = call
        }
    }

    /**
     * Starts the oldest high, then medium, then pending task. removeAt(0) on an empty pendingTasks
     * throws, and the catch only logs it.
     */
    private fun onTaskFinished(url: String) {
        activeCalls.remove(url)
        try {
            when {
                highTasks.size > 0 -> enqueue(highTasks.removeAt(0))
                mediumTasks.size > 0 -> enqueue(mediumTasks.removeAt(0))
                else -> enqueue(pendingTasks.removeAt(0))
            }
        } catch (e: Throwable) {
            KLog.e(TAG, e.message ?: "")
        }
    }

    /**
     * Cancelling also frees the slot and starts the next queued task.
     */
    fun cancel(url: String) {
        val call = activeCalls[url]
        call?.cancel()
        onTaskFinished(url)
    }
}
