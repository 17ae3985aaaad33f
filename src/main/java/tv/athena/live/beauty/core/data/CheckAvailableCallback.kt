/*
 * Turns the reply to a CheckAvailableReq into a Result2 and resumes the coroutine suspended in
 * ScreenTextUtil.checkAvailable. Both callbacks resume the continuation. Transport failures and
 * unlisted reply codes become Failure with code -1. Codes 0, 20001 and 20002 become Success
 * carrying a StickerAudioResult.
 */
package tv.athena.live.beauty.core.data

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.request.callback.ResultCallback
import tv.athena.live.beauty.core.tempdata.sticker.StickerAudioResult
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

class CheckAvailableCallback (
    private val continuation: CancellableContinuation<Result2<StickerAudioResult>>
): ResultCallback<Lpfm2ClientScreentext.CheckAvailableResp> {

    override fun onFailure(failureBody: FailureBody) {
        BeautyLog.logInfo("ScreenTextUtil", "checkAvailableReq: onMessageFail $failureBody")
        continuation.resume(
            Result2.Failure(-1, "${failureBody.msg}", failureBody.throwable)
        )
    }

    override fun onSuccess(response: SuccessBody<Lpfm2ClientScreentext.CheckAvailableResp>) {
        // A missing reply or baseResp gives -1, which falls to the else branch and resumes with
        // Failure.
        val code = response.rsp?.baseResp?.code ?: -1
        val msg = response.rsp?.baseResp?.message
            ?: ""
        BeautyLog.logInfo(
            "ScreenTextUtil",
            "checkAvailableReq: onMessageSuccess code = $code; msg = $msg"
        )
        // 20001、20002：已有字幕气泡
        when (code) {
            // Code 0 resumes Success with isSuccess false and checkResult 0, so a Success result
            // alone does not mean isSuccess is true.
            0 -> {
                continuation.resume(
                    Result2.Success(
                        StickerAudioResult(
                            isSuccess = false,
                            checkResult = 0,
                            msg = msg
                        )
                    )
                )
            }

            // Both codes give the same Success with isSuccess true. msg carries the server
            // message, or an empty string when none came.
            20001,
            20002 -> {
                continuation.resume(
                    Result2.Success(
                        StickerAudioResult(
                            isSuccess = true,
                            checkResult = 0,
                            msg = msg
                        )
                    )
                )
            }

            else -> {
                // The failure message is the reply code as text; for example, code 5 gives the
                // message "5".
                continuation.resume(
                    Result2.Failure(-1, "$code", null)
                )
            }
        }
    }

}
