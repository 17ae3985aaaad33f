/*
 * Logs the outcome of a low-quality report request, either the failure body or the success
 * response, and changes no state.
 */
package tv.athena.live.beauty.ui.negativefeedback

import app.beauty.util.BeautyLog
import app.request.callback.ResultCallback
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

private const val TAG = "NegativeFeedbackRepository"

class LowQualityReportCallback : ResultCallback<Lpfm2ClientSmartbook.LowQualityRsp> {
    override fun onFailure(failureBody: FailureBody) {
        BeautyLog.info(TAG, "reportLowQuality: onMessageFail: $failureBody")
    }

    override fun onSuccess(response: SuccessBody<Lpfm2ClientSmartbook.LowQualityRsp>) {
        // A missing rsp or baseRet is logged as code -1 rather than failing.
        val code = response.rsp?.baseRet?.code ?: -1
        BeautyLog.info(TAG, "reportLowQuality: onMessageSuccess code = $code response=$response")
    }
}
