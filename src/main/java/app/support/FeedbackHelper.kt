package app.support

import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.api.KLog

/**
 * The app's feedback: hands the user's message and contact, with the app's key and channel, to the
 * feedback service, which flushes, zips and uploads the logs with it.
 */
class FeedbackHelper {

    fun submitFeedback(uid: Long, contactInfo: String, feedbackMsg: String) {
        val service = ServiceLocator.getService(IFeedbackService::class.java)
        if (service == null) {
            KLog.e(TAG, "no feedback service, feedback dropped")
            return
        }
        service.init(DependencyHolder.application)
        val appInfo = DependencyHolder.appInfo
        val data = FeedbackData.Builder(appInfo.appKey, uid, feedbackMsg)
            .setContactInfo(contactInfo)
            .setMarketChannel(appInfo.channel)
            .create()
        KLog.i(TAG, "submit feedback, uid: $uid")
        service.sendNewLogUploadFeedback(data)
    }

    companion object {
        private const val TAG = "FeedbackHelper"
    }
}
