/*
 * Runs multipart HTTP uploads through a shared OkHttp client and reports progress, success and
 * failure by url to one TransferCallback. enqueue starts an upload at once while fewer than five
 * urls are active; otherwise it parks the task in one of three priority lists. Each part becomes
 * its own POST call, recorded under the url in activeCalls. When the last call for a url finishes,
 * or the url is cancelled, onTaskFinished frees the slot and starts the next waiting task.
 * enqueue, cancel and onTaskFinished lock this manager, so callers and OkHttp callback threads
 * change the lists one at a time.
 */
package app.transfer.upload

import app.transfer.callback.TransferCallback
import app.transfer.client.HttpStatus
import m.a.f.c.http.HttpClientProvider
import m.a.f.c.http.ProgressListener
import m.a.f.c.http.ProgressRequestBody
import app.transfer.model.FileTransferTask
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.klog.api.KLog

class UploadManager(val callback: TransferCallback) {

    /**
     * The lowest of the three waiting lists, used for tasks with no recognised priority.
     */
    private val pendingTasks = mutableListOf<FileTransferTask>()
    /**
     * Keyed by upload url, so the limit of five counts distinct urls; each holds the calls of all
     * the upload's parts.
     */
    private val activeCalls = mutableMapOf<String, MutableList<Call?>>()

    private val mediumTasks = mutableListOf<FileTransferTask>()
    private val highTasks = mutableListOf<FileTransferTask>()

    companion object {
        private const val TAG = "UploadRequestManager"
    }

    @Synchronized
    fun enqueue(task: FileTransferTask): Boolean {
        // A task without uploadInfo is rejected with false and never queued.
        val uploadInfo = task.uploadInfo ?: return false

        // For example, with five urls active a sixth task waits, even if its url is one of the
        // five.
        if (activeCalls.size >= 5) {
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

        // Each part is sent as a separate request, so a task with three parts makes three POSTs
        // and reports success or failure once per part.
        uploadInfo.multipart.forEach { multipart ->

            val file = File(multipart.mFile)
            val requestBody = MultipartBody.Builder()
                    .apply {
                        setType(MultipartBody.FORM)
                        // The field name defaults to file and the content type to
                        // application/octet-stream; the shared params are added to every part's
                        // form.
                        addFormDataPart(multipart.mName ?: "file", multipart.mFileName, RequestBody.create(
                                (multipart.mContentType ?: "application/octet-stream").toMediaTypeOrNull(), file))
                        uploadInfo.params?.forEach { (key, value) ->
                            addFormDataPart(key, value)
                        }
                    }
                    .build()


            val request = Request.Builder().apply {
                headers(uploadInfo.header.toHeaders())
                url(uploadInfo.url)
                // ProgressRequestBody reports bytes written. For example, 512 of 2048 bytes gives
                // 512*100/2048 = 25 percent, computed as a Long before it is narrowed to Int.
                post(ProgressRequestBody(requestBody, object : ProgressListener {
                    override fun onProgressChange(total: Long, progress: Long) {
                        callback.onProgress(uploadInfo.url, (progress * 100 / total).toInt())
                    }
                }))
            }.build()

            val call = client?.newCall(request)

            call?.enqueue(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    callback.onFailure(uploadInfo.url, e.message ?: "网络联接失败")
                    // A cancelled call skips this step, because cancel has already dropped the url
                    // and called onTaskFinished itself.
                    if (!call.isCanceled()) onTaskFinished(uploadInfo.url, call)
                }

                override fun onResponse(call: Call, response: Response) {

                    if (!HttpStatus.isSuccessCode(response.code)) {
                        // Closed before returning so the connection is released, since the body is
                        // never read on this path.
                        response.close()
                        callback.onFailure(uploadInfo.url, "网络情况异常，http Status Code:${response.code}")
                        onTaskFinished(uploadInfo.url, call)
                        return
                    }
                    // string() reads and closes the body; a missing body is reported as an empty
                    // result.
                    callback.onSuccess(uploadInfo.url, response.body?.string() ?: "")
                    onTaskFinished(uploadInfo.url, call)
                }
            })

            // Added after enqueue, yet a callback's onTaskFinished cannot run first, because it
            // waits for the lock that enqueue still holds.
            activeCalls.getOrPut(uploadInfo.url) { mutableListOf() }.add(call)
        }
    }

    /**
     * Once the url's last call has finished, starts the oldest high, then medium, then pending task.
     * removeAt(0) on an empty pendingTasks throws, and the catch only logs it.
     */
    @Synchronized
    private fun onTaskFinished(url: String, call: Call? = null) {
        // Removes this call from the url's list and returns while other parts remain; with three
        // parts, only the last one to finish frees the slot. When there is no entry, as after
        // cancel, it falls through.
        if (activeCalls[url]?.apply { remove(call) }?.isNotEmpty() == true) return
        activeCalls.remove(url)
        try {
            when {
                // The dequeued task goes back through enqueue, which starts it while fewer than
                // five urls are active or parks it again.
                highTasks.size > 0 -> enqueue(highTasks.removeAt(0))
                mediumTasks.size > 0 -> enqueue(mediumTasks.removeAt(0))
                else -> enqueue(pendingTasks.removeAt(0))
            }
        } catch (e: Throwable) {
            KLog.e(TAG, e.message ?: "")
        }
    }

    @Synchronized
    fun cancel(url: String) {
        // Waiting tasks are matched by their uploadInfo url, the same key activeCalls uses.
        highTasks.removeAll { it.uploadInfo?.url == url }
        mediumTasks.removeAll { it.uploadInfo?.url == url }
        pendingTasks.removeAll { it.uploadInfo?.url == url }
        // Cancelling makes OkHttp call onFailure, where the isCanceled check keeps the slot from
        // being released a second time.
        activeCalls.remove(url)?.forEach { it?.cancel() }
        // Called without a call, so it only frees the slot and starts the next waiting task.
        onTaskFinished(url)
    }
}
