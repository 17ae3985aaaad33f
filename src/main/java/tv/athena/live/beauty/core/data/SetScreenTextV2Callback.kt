/*
 * Turns the reply to the SetScreenTextReq sent by ScreenTextUtil.setScreenTextV2 into a Result2
 * for the suspended caller. Success requires reply code 0 and a non-empty screenTextStatus; every
 * other case gives Failure with code -1, the same branching as SetScreenTextCallback. getChannel
 * attaches the current channel's ids to the request.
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

class SetScreenTextV2Callback (
    private val continuation: CancellableContinuation<Result2<StickerAudioResult>>
): ResultCallback<Lpfm2ClientScreentext.SetScreenTextResp> {

    override fun onFailure(failureBody: FailureBody) {
        BeautyLog.logInfo("ScreenTextUtil", "setScreenTextV2: [onMessageFail] $failureBody")
        continuation.resume(
            Result2.Failure(-1, "${failureBody.msg}", failureBody.throwable)
        )
    }

    /**
     * Returns the current channel's topSid and subSid as strings. Returns null if the channel
     * service, channelApi or current channel is absent.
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
        // A missing rsp or baseResp yields -1, which sends the call to the final Failure branch.
        val code = response.rsp?.baseResp?.code ?: -1
        BeautyLog.logInfo(
            "ScreenTextUtil", "setScreenTextV2: onMessageSuccess code = $code"
        )
        if (code == 0) {
            val status = response.rsp?.screenTextStatus
            if (status != null) {
                BeautyLog.logInfo(
                    "ScreenTextUtil",
                    "setScreenText: onMessageSuccess screenTextStatus size ${status.size}"
                )
                if (status.isNotEmpty()) {
                    // The request may carry several stickers, but only the first status goes into
                    // checkResult, so statuses for the other entries are not reported.
                    val st = status.first().status
                    BeautyLog.logInfo(
                        "ScreenTextUtil",
                        "setScreenTextV2: onMessageSuccess status = $st"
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
                    // Code 0 with an empty status array still resumes as Failure.
                    continuation.resume(
                        Result2.Failure(-1, "screenTextStatus size == 0")
                    )
                }
            } else {
                // A null status array is logged here, then resumes with Failure code -1 like the
                // empty case.
                BeautyLog.logInfo(
                    "ScreenTextUtil",
                    "setScreenTextV2: onMessageSuccess but screenTextStatus == null"
                )
                continuation.resume(
                    Result2.Failure(-1, "screenTextStatus == null")
                )
            }
        } else {
            // The Failure message is the reply code as text; for example, code 3 gives "3".
            continuation.resume(
                Result2.Failure(-1, "$code", null)
            )
        }
    }
}
