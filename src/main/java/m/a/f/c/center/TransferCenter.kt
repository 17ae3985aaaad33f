/*
 * Routes file-transfer tasks by their type code to a download manager or an upload manager, and
 * keeps every submitted task in a URL-keyed map so it can be resumed, paused or cancelled later.
 * Both managers share taskListener, which turns their progress, failure and success into events
 * 1005, 1007 and 1006. The operations themselves report 1001, 1003, 1004 or 1007 through the
 * ResultHandler, and only downloads can be paused while everything else falls through to cancel.
 */
package m.a.f.c.center

import app.transfer.callback.ResultHandler
import app.transfer.callback.StateListener
import app.transfer.callback.TaskMarker
import app.transfer.callback.TransferCallback
import app.transfer.model.FileTransferTask
import app.transfer.upload.UploadManager
import tv.athena.filetransfer.impl.download.DownloadRequestManager
import tv.athena.klog.api.KLog

class TransferCenter(private var callBack: StateListener,
                     private var listener: ResultHandler) : TaskMarker {

    // 全局管理正在执行的任务
    private var tasks = LinkedHashMap<String, FileTransferTask?>()


    /**
     * 事件下发, 外部可根据code做不同的处理
     */
    private fun reportEvent(url: String, code: Int, data: Any?) {
        listener.handle(url, code, data)
    }

    /**
     *  恢复下载
     */
    fun resume(url: String) {
        // Only tasks still in the map can resume; a paused download keeps its entry, so this
        // resubmits the same task object.
        val task = tasks?.get(url)
        if (task == null) {
            reportEvent(url, 1007, "任务不存在,无法继续执行任务，请尝试开始任务。")
        } else {
            createTask(task)
        }
    }

    /**
     *  新任务
     */
    fun createTask(task: FileTransferTask) {
        KLog.i(TAG, "createTask ....")
        // 任务不存在 需要重新开始一个新的任务
        if (tasks?.get(task.url) == null) {
            callBack.onStop()
            tasks?.set(task.url, task)
        }

        var status = false
        if (task.type == 2001) {
            KLog.i(TAG, "download  start ....")
            status = downloadManager?.submitTask(task) ?: false

        } else if (task.type == 2002) {
            status = uploadManager?.enqueue(task) ?: false
        }

        reportEvent(task.url, 1001, status)
    }

    /**
     * 暂停任务
     */
    fun pause(url: String) {
        val task = tasks?.get(url)
        var status = false
        // Pausing needs a type 2001 task whose info reports isContinuing; any other task,
        // including an unknown URL, goes to cancel and produces a 1004 event instead.
        if (task != null && task.type == 2001 && task.downloadInfo?.isContinuing() == true) {
            KLog.i(TAG, "暂停任务")
            status = downloadManager?.cancelTask(task) ?: false
            task.status = 1003

            reportEvent(url, 1003, status)
        } else {
            KLog.i(TAG, "上传或者不支持断点续传任务只能取消")
            cancel(url)
        }

    }


    /**
     * 清除任务
     * @param needTempFile: 是否删除文件
     */
    fun removeTask(url: String, needTempFile: Boolean) {
        if (tasks?.get(url) != null) {
            callBack.onStart()
            if (needTempFile) {
                downloadManager?.apply {
                    // Path and name are read before the entry is removed below, since removal
                    // drops the downloadInfo they come from.
                    val filePath = tasks?.get(url)?.downloadInfo?.filePath
                    deleteTempFile(filePath, tasks?.get(url)?.downloadInfo?.fileName)
                }
            }
            tasks?.remove(url)
        }
    }

    /**
     * 取消任务
     */
    fun cancel(url: String) {
        val task = tasks?.get(url)
        var status = false
        if (task != null && task.type == 2001) {
            status = downloadManager?.cancelTask(task) ?: false

            // Cancelling a download also drops its entry and its temp file; an upload is cancelled
            // by URL, stays in tasks and reports status false.
            removeTask(task.url, true)
        } else if (task != null && task.type == 2002) {
            uploadManager?.cancel(url)
        }

        reportEvent(url, 1004, status)
    }


    /**
     * ========= Download =============
     */
    private var downloadManager: DownloadRequestManager? = null

    /**
     * ========= Upload  =============
     */
    private var uploadManager: UploadManager? = null

    private var taskListener = object : TransferCallback {
        override fun onProgress(url: String, progress: Int) {
            reportEvent(url, 1005, progress)
        }

        override fun onFailure(url: String, errInfo: String) {
            reportEvent(url, 1007, errInfo)
        }

        override fun onSuccess(url: String, filePath: String) {
            reportEvent(url, 1006, filePath)
        }
    }

    /**
     * Property initializers and init blocks run in source order, so this block must stay below the
     * taskListener declaration for the listener to be set when the managers are built.
     */
    init {
        downloadManager = DownloadRequestManager(taskListener)
        uploadManager = UploadManager(taskListener)
    }

    companion object {
        private const val TAG = "FileTransferCenter"
    }


}
