/*
 * Resumes the suspended queryNoticeResourceSvc call by copying the service's notice response into
 * a NoticeGroup. A transport failure or a missing response body yields Failure.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.result.Result2
import app.request.callback.ResultCallback
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.NoticeResource
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

/**
 * queryNoticeResource callback
 */
class NoticeResourceCallback(private val continuation: CancellableContinuation<Result2<NoticeGroup>>) : ResultCallback<Lpfm2Ovo.QueryNoticeResourceResp> {
    override fun onFailure(failureBody: FailureBody) {
        // The service error code is passed as the first Failure argument, and its message is kept
        // with an "onMessageFail: " prefix.
        continuation.resume(Result2.Failure(failureBody.errorCode, "onMessageFail: ${failureBody.msg}"))
    }

    override fun onSuccess(response: SuccessBody<Lpfm2Ovo.QueryNoticeResourceResp>) {
        // A null rsp falls through to the Failure branch, which is what makes
        // queryNoticeResourceImpl fall back to HTTP.
        response.rsp?.let { rsp ->
            continuation.resume(
                Result2.Success(
                    NoticeGroup(
                        rsp.noticeResources?.mapTo(ArrayList(rsp.noticeResources.size)) {
                            // noticeType is converted to its string form here. Every other field
                            // is copied unchanged.
                            NoticeResource(it.resid, it.title, it.introduce, it.iconUrl, it.confUpdateTime, it.noticeType.toString(), it.popupUrl)
                        },
                        rsp.noticeTypes,
                        rsp.tipBeginTime,
                        rsp.tipDurationTime,
                        rsp.tipIntervalTime
                    )
                )
            )
        } ?: continuation.resume(Result2.Failure(errMsg = "onMessageSuccess but response:${response.rsp}"))
    }
}
