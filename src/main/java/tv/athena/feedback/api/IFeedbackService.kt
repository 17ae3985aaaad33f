/*
 * Declares the feedback service contract: initialization with the Application, configuration of
 * the HTTP client, package name, zip size and major percent, and submission of FeedbackData.
 */
package tv.athena.feedback.api

import android.app.Application

interface IFeedbackService {
    /**
     * 初始化Service
     */
    fun init(application: Application)

    fun sendNewLogUploadFeedback(feedbackData: FeedbackData)

    fun setHttpClient(httpClient: Any)

    fun setFeedBackPackageName(packageName: String)

    fun setFeedbackZipMaxSize(zipMaxSize: Float)

    fun setFeedBackMajorPercent(majorPercent: Float)

}
