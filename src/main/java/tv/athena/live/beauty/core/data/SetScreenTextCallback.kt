/*
 * Turns the reply to the SetScreenTextReq sent by ScreenTextUtil.setScreenText into a Result2 and
 * resumes the waiting coroutine with it. Success requires reply code 0 and at least one
 * screenTextStatus entry; its checkResult is the status of the first entry. Every other outcome
 * resumes with Failure code -1. getChannel supplies the current channel to the request layer.
 */
package tv.athena.live.beauty.core.data

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.core.service.ServiceLocator
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.request.callback.ResultCallback
import app.service.launch.Channel2
import app.config2.ChannelInfo2
import tv.athena.live.beauty.core.tempdata.sticker.StickerAudioResult
import tv.athena.live.channel.IChannelService
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

class SetScreenTextCallback (
    private val continuation: CancellableContinuation<Result2<StickerAudioResult>>
): ResultCallback<Lpfm2ClientScreentext.SetScreenTextResp> {

    override fun onFailure(failureBody: FailureBody) {
        BeautyLog.logInfo("ScreenTextUtil", "setScreenText: onMessageFail: $failureBody")
        continuation.resume(
            Result2.Failure(-1, "${failureBody.msg}", failureBody.throwable)
        )
    }

    /**
     * Builds the channel from the current channel's topSid and subSid as strings. Returns null
     * when the channel service, its channelApi or a current channel is missing.
     */
    override fun getChannel(): Channel2? {
        val cid =
            ServiceLocator.getService(IChannelService::class.java)?.channelApi?.getCurrentChannel()
        return if (cid != null) {
            ChannelInfo2(cid.topSid.toString(), cid.subSid.toString())
        } else {
            null
        }
    }

    override fun onSuccess(response: SuccessBody<Lpfm2ClientScreentext.SetScreenTextResp>) {
        // A missing rsp or baseResp gives -1, which ends in the Failure at the bottom.
        val code = response.rsp?.baseResp?.code ?: -1
        BeautyLog.logInfo(
            "ScreenTextUtil",
            "setScreenText: onMessageSuccess code = $code"
        )
        if (code == 0) {
            val status = response.rsp?.screenTextStatus
            if (status != null) {
                BeautyLog.logInfo(
                    "ScreenTextUtil",
                    "setScreenText: [onMessageSuccess] screenTextStatus size ${status.size}"
                )
                if (status.isNotEmpty()) {
                    // Only the first status is read, and later entries are ignored. The result's
                    // msg is always empty on this path.
                    val st = status.first().status
                    BeautyLog.logInfo(
                        "ScreenTextUtil",
                        "setScreenText: onMessageSuccess status = $st"
                    )
                    continuation.resume(
                        Result2.Success(
                            StickerAudioResult(
                                isSuccess = true,
                                checkResult = st,
                                msg = ""
                            )
                        )
                    )
                } else {
                    // An empty status array is a Failure even though the reply code was 0.
                    continuation.resume(
                        Result2.Failure(-1, "screenTextStatus size == 0")
                    )
                }
            } else {
                BeautyLog.logInfo(
                    "ScreenTextUtil",
                    "setScreenText: onMessageSuccess: but screenTextStatus == null"
                )
                // A null status array is logged separately from an empty one, but both resume with
                // Failure code -1.
                continuation.resume(
                    Result2.Failure(-1, "screenTextStatus == null")
                )
            }
        } else {
            // The message is the reply code as text; for instance, code 7 gives "7".
            continuation.resume(
                Result2.Failure(-1, "$code", null)
            )
        }
    }
}
