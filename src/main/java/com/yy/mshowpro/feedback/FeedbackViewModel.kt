/*
 * Validates and submits user feedback. submitFeedback checks the network, then blank content, then
 * an optional email format. It then shows a progress toast, passes the uid, email and content to
 * FeedbackHelper, waits a second and returns SUCCESS. It also builds the version label for the
 * screen.
 */
package com.yy.mshowpro.feedback

import android.app.Application
import androidx.lifecycle.ViewModel
import app.annotation.DependencyHolder
import app.support.FeedbackHelper
import com.yy.mshowpro.R
import kotlinx.coroutines.delay
import lib.android.tool.toast.ClipboardHelper
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

class FeedbackViewModel : ViewModel() {

    private val service: FeedbackHelper = FeedbackHelper()

    val application: Application = DependencyHolder.application

    /**
     * Computed once at construction. A debuggable build with version "1.2" and build code "34"
     * shows "1.2-34". Other builds show "1.2".
     */
    val versionName: String = let {
        val appInfo = DependencyHolder.appInfo
        if (isDebuggable()) {
            "${appInfo.version}-${appInfo.buildCode}"
        } else {
            appInfo.version
        }
    }

    fun isDebuggable(): Boolean = DependencyHolder.environment.isDebuggable

    /**
     * Read from the config provider on every access, so each submission uses the current uid.
     */
    val uid: Long
        get() = DependencyHolder.configProvider.uid

    suspend fun submitFeedback(content: String, email: String): FeedbackResult {
        KLog.i("Feedback", "submitFeedback, content: $content, email: $email")
        // The network check comes first, so an offline submit with empty content returns
        // FAILURE_OTHER_REASON, not FAILURE_CONTENT_EMPTY.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            return FeedbackResult.FAILURE_OTHER_REASON
        }
        if (content.isBlank()) {
            return FeedbackResult.FAILURE_CONTENT_EMPTY
        }
        if (email.isNotBlank() && !isValidEmail(email)) {
            return FeedbackResult.FAILURE_EMAIL_FORMAT
        }
        ClipboardHelper.showToast(R.string.home_feedback_submiting)
        // Once validation passes, the result is SUCCESS whatever this call does, unless it throws.
        service.submitFeedback(uid, email, content)
        delay(1000)
        return FeedbackResult.SUCCESS
    }

    private fun isValidEmail(email: String): Boolean {
        // 规则：恰好一个 @，且最后一个 . 在 @ 之后
        val at = email.indexOf('@')
        val lastAt = email.indexOfLast { it == '@' }
        val lastDot = email.indexOfLast { it == '.' }
        return at >= 0 && at == lastAt && lastDot > lastAt
    }

}
