package feedback.impl

import android.app.Application
import android.content.IntentFilter
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask
import tv.athena.klog.api.KLog

object FeedbackImpl {

    val TAG = "feedback_FeedbackImpl"

    private var initialized = false
    var logFlushTask: LogFlushTask? = null

    val isInitialized: Boolean
        get() {
            return initialized
        }


    /**
     * One receiver instance handles all three flush actions; each call registers a new one.
     */
    fun registerFeedbackReceiver(application: Application) {
        val filter = IntentFilter()
        filter.addAction(FeedbackEventBroadcastreceiver.startFlushLogAction)
        filter.addAction(FeedbackEventBroadcastreceiver.responseStartFlushLogAction)
        filter.addAction(FeedbackEventBroadcastreceiver.endFlushLogAction)
        application.registerReceiver(FeedbackEventBroadcastreceiver(), filter)
    }


    /**
     * Repeat calls are ignored, so the receiver is registered once per process.
     */
    fun init(application: Application) {
        if (!isInitialized) {
            initialized = true
            registerFeedbackReceiver(application)
        }
    }


    fun startLogFlush(feedbackData: FeedbackData) {
        logFlushTask?.let {
            KLog.d(it.logTag, "currentLogFlushTask id ${logFlushTask?.getTaskId()} is abandoned")
        }
        // The field now points to the new task. The previous one is only logged here; nothing in
        // this method stops it.
        logFlushTask = LogFlushTask(feedbackData)
        logFlushTask?.execute()
    }


}
