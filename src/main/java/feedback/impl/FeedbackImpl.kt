/*
 * Process-wide entry point for feedback log flushing. init registers a receiver for the three
 * flush-log broadcast actions, and it does so only once. startLogFlush keeps a single current
 * LogFlushTask. A new request replaces the old reference and only logs that the old task was
 * abandoned. supportMultiProcessLog reads the package manifest to see whether any component runs
 * outside the main process.
 */
package feedback.impl

import android.app.Application
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.http.util.RuntimeInfo
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask
import tv.athena.klog.api.KLog

object FeedbackImpl {

    val TAG = "feedback_FeedbackImpl"

    /**
     * Set before the receiver is registered, so any later init call does nothing.
     */
    private var initialized = false
    var logFlushTask: LogFlushTask? = null

    val isInitialized: Boolean
        get() {
            return initialized
        }


    fun registerFeedbackReceiver(application: Application) {
        val filter = IntentFilter()
        filter.addAction(FeedbackEventBroadcastreceiver.startFlushLogAction)
        filter.addAction(FeedbackEventBroadcastreceiver.responseStartFlushLogAction)
        filter.addAction(FeedbackEventBroadcastreceiver.endFlushLogAction)
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app.
        ContextCompat.registerReceiver(application, FeedbackEventBroadcastreceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }


    fun init(application: Application) {
        if (!isInitialized) {
            initialized = true
            registerFeedbackReceiver(application)
        }
    }


    /**
     * True when the app declares components that run in a process of their own, whose logs must
     * be flushed too before the upload.
     */
    fun supportMultiProcessLog(): Boolean {
        val context = RuntimeInfo.appContext
        val info = context.packageManager.getPackageInfo(context.packageName,
            PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS)
        // listOfNotNull drops component types the manifest does not declare. Android gives full
        // process names, so a service on ":push" reports "<package>:push", which differs from the
        // package name and yields true.
        val processes = listOfNotNull(info.activities, info.services, info.receivers, info.providers)
            .flatMap { components -> components.map { it.processName } }
        return processes.any { it != null && it != context.packageName }
    }

    fun startLogFlush(feedbackData: FeedbackData) {
        logFlushTask?.let {
            KLog.d(it.logTag, "currentLogFlushTask id ${logFlushTask?.taskId} is abandoned")
        }
        logFlushTask = LogFlushTask(feedbackData)
        logFlushTask?.execute()
    }


}
