/*
 * Outcomes of FeedbackViewModel.submitFeedback, each handled by FeedbackFragment.
 */
package com.yy.mshowpro.feedback

enum class FeedbackResult {
    SUCCESS,
    FAILURE_CONTENT_EMPTY,
    FAILURE_EMAIL_FORMAT,
    FAILURE_OTHER_REASON
}
