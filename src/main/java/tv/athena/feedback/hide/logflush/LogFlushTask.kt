/*
 * Flushes logs before a feedback upload and starts one LogUploadTask once flushing is done.
 * Without multi-process support, it flushes its own log service and uploads directly. With it, it
 * posts a 3-second forced upload, broadcasts a start request, and flushes locally. Responding
 * processes are added through addProcessName and removed through removeProcessName as their end
 * events arrive. When the list empties, the forced upload is cancelled and a check runs 500 ms
 * later. Upload only proceeds while this task is still FeedbackImpl.logFlushTask, and that field
 * is cleared afterwards. Handler callbacks and task responses run on the main thread.
 */
package tv.athena.feedback.hide.logflush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.http.util.ProcessNameResolver
import app.http.util.RuntimeInfo
import feedback.impl.FeedbackImpl
import app.core.service.ServiceLocator
import java.util.LinkedList
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.util.taskexecutor.CoroutinesTask

class LogFlushTask(var feedbackData: FeedbackData) {

    val logTag = "feedback_LogFlushTask"
    /**
     * The identity hash serves as the id carried in every broadcast.
     * FeedbackEventBroadcastreceiver compares it against the current task.
     */
    val taskId = this.hashCode()
    /**
     * Holds the other processes that responded but have not sent an end event. The own process is
     * never added, so removing it only triggers the check.
     */
    val processNames = LinkedList<String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    val currentProcessName = ProcessNameResolver.getProcessName()
    private val checkDelayMillis = 500L
    private val forceUploadDelayMillis = 3000L
    var uploadStarted = false
    private val checkUploadRunnable = Runnable {
        // The 500 ms delay lets late responses re-add names; if any are pending again, this check
        // skips the upload.
        if (processNames.size == 0 && !uploadStarted) {
            uploadLogs()
        }
    }
    // 超时后不再等待其他进程，直接上传
    private val forceUploadRunnable = Runnable {
        KLog.w(logTag, "forceStartUploadRunnable")
        // Setting the flag stops a later check from uploading again.
        uploadStarted = true
        uploadLogs()
    }

    /**
     * 执行刷 日志 任务
     */
    fun execute() {
        if (FeedbackImpl.supportMultiProcessLog()) {
            // The fallback is posted before the broadcast, so processes that never answer cannot
            // hold up the upload.
            mainHandler.postDelayed(forceUploadRunnable, forceUploadDelayMillis)
            sendFlushBroadcast(RuntimeInfo.appContext)
        }

        CoroutinesTask(
            mHeavyFunction = {
                KLog.w(logTag, "反馈前的最后一条日志")
                val logServer = ServiceLocator.get(ILogService::class.java)
                logServer?.flushBlocking(1000)
                KLog.w(logTag, "flushBlocking 完成")
            }
        ).apply {
            setResponseContext(CoroutinesTask.mainContext)
            setOnResponse {
                KLog.w(logTag, "supportMultiProcessLog ${FeedbackImpl.supportMultiProcessLog()}")
                if (FeedbackImpl.supportMultiProcessLog()) {
                    // The local flush is done. Removing the own name (absent from the list) just
                    // schedules the upload check if nobody else is pending.
                    removeProcessName(currentProcessName)
                } else {
                    uploadLogs()
                }
            }
        }.run()
    }

    /**
     * 发送 flush log 广播
     */
    private fun sendFlushBroadcast(context: Context) {
        val request = Intent(FeedbackEventBroadcastreceiver.startFlushLogAction)
        request.putExtra(FeedbackEventBroadcastreceiver.sendProcessExtra, currentProcessName)
        request.putExtra(FeedbackEventBroadcastreceiver.originProcessExtra, currentProcessName)
        request.putExtra(FeedbackEventBroadcastreceiver.flushTaskIdExtra, taskId)
        context.sendBroadcast(request)
    }

    fun addProcessName(processName: String) {
        processNames.add(processName)
    }

    fun removeProcessName(processName: String?) {
        processName?.run {
            processNames.remove(this)
        }
        scheduleUploadCheck()
    }

    private fun scheduleUploadCheck() {
        if (processNames.size == 0) {
            // Clearing the earlier check restarts the 500 ms window each time the list empties.
            // Clearing the forced fallback stops it from firing as well.
            mainHandler.removeCallbacks(checkUploadRunnable)
            mainHandler.removeCallbacks(forceUploadRunnable)
            mainHandler.postDelayed(checkUploadRunnable, checkDelayMillis)
        }
    }

    private fun uploadLogs() {
        val task = FeedbackImpl.logFlushTask
        if (task != null) {
            KLog.i(logTag, "准备执行打包上传逻辑 this.id: ${this.taskId}" + task.taskId)
            // A task that has been replaced in FeedbackImpl does not upload.
            if (this.taskId == task.taskId) {
                KLog.i(logTag, "开始执行打包上传逻辑")
                val task = LogUploadTask(feedbackData)
                task.execute()
                // Cleared after starting the upload, so the receiver ignores further events and a
                // second call does nothing.
                FeedbackImpl.logFlushTask = null
            }
        }
    }

}
