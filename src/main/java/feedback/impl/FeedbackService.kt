/*
 * Registered implementation of IFeedbackService. It passes init and upload requests to
 * FeedbackImpl and keeps its settings in companion fields, which every instance shares. The
 * setters ignore invalid input, so the earlier value or the default (50, 0.2, "", null) stays in
 * effect.
 */
package feedback.impl

import android.app.Application
import android.text.TextUtils
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.api.KLog

@ServiceRegister(serviceInterface = IFeedbackService::class)
class FeedbackService : IFeedbackService {


    override fun init(application: Application) {
        FeedbackImpl.init(application)
    }

    override fun sendNewLogUploadFeedback(feedbackData: FeedbackData) {
        KLog.i("feedback_FeedbackService", "version: 1.3.32_report_api")
        FeedbackImpl.startLogFlush(feedbackData)
    }




    override fun setFeedBackMajorPercent(percent: Float) {
        // Accepts only values strictly between 0 and 1. For example, 0.5 replaces 0.2, while 1.0
        // or 0 is ignored.
        if (percent > 0 && percent < 1) {
            majorPercent = percent
        }
    }

    override fun setFeedBackPackageName(pkg: String) {
        if (!TextUtils.isEmpty(pkg)) {
            FeedbackService.packageName = pkg
        }
    }

    /**
     * Zero or negative sizes are ignored, leaving the previous value, 50 by default.
     */
    override fun setFeedbackZipMaxSize(zipMaxSize: Float) {
        if (zipMaxSize > 0) {
            FeedbackService.zipMaxSize = zipMaxSize
        }
    }

    override fun setHttpClient(httpClient: Any) {
        FeedbackService.httpClient = httpClient
    }

    companion object {
        var zipMaxSize = 50f
        var majorPercent = 0.2f
        var packageName = ""
        var httpClient: Any? = null

        val feedBackZipMaxSize: Float
            get() = zipMaxSize
        val feedBackMajorPercent: Float
            get() = majorPercent
        val feedBackReportPkg: String
            get() = packageName
    }
}
