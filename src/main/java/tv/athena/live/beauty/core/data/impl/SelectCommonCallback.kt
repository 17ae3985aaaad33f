/*
 * Resumes the suspended queryOvoEffects call once the single-type service request finishes. A
 * transport failure, a non-zero code or missing data yields Failure. Otherwise the JSON string in
 * data is parsed as a list of EffectGroup and returned as Success. The request is kept only so its
 * typeName can appear in the logs.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.request.callback.ResultCallback
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.bean.OvoData
import tv.athena.live.beauty.core.data.impl.AbsOvoEffectRemoteRequest.Companion.TAG
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

/**
 * queryOvoData callback
 */
class SelectCommonCallback(
    private val req: Lpfm2Ovo.SelectCommonReq,
    private val continuation: CancellableContinuation<Result2<List<EffectGroup>>>
) : ResultCallback<Lpfm2Ovo.SelectCommonResp> {
    override fun onFailure(failureBody: FailureBody) {
        BeautyLog.logInfo(TAG, "queryOvoData.onMessageFail: ${req.typeName}, $failureBody")
        // The message combines the service error code and text, for example "onMessageFail:
        // 5-busy".
        continuation.resume(Result2.Failure(errMsg = "onMessageFail: ${failureBody.errorCode}-${failureBody.msg}"))
    }

    override fun onSuccess(response: SuccessBody<Lpfm2Ovo.SelectCommonResp>) {
        // A missing response or baseResp maps to -1, so an absent envelope counts as an error.
        val code = response.rsp?.baseResp?.code ?: -1
        val json = response.rsp?.data
        BeautyLog.logInfo(TAG, "queryOvoData.onMessageSuccess: ${req.typeName}, code=$code, data=$json")
        // Both conditions fail the call, so only code 0 with non-null data reaches the JSON parse.
        if (code != 0 || json == null) {
            continuation.resume(Result2.Failure(errMsg = "onMessageSuccess: code error, code=$code, data=$json"))
            return
        }
        // Only JsonParseException is caught, which also covers Gson's JsonSyntaxException. The
        // OvoData wrapper is built with code 0 and the response message, but only its data list is
        // returned.
        val ovoData = try {
            OvoData(
                0,
                response.rsp?.baseResp?.message ?: "",
                Gson().fromJson<List<EffectGroup>>(json, SelectCommonTypeToken().type)
            )
        } catch (e: JsonParseException) {
            BeautyLog.logInfo(TAG, "queryOvoData.onMessageSuccess: parse error, ${req.typeName}, ${e.message}")
            continuation.resume(Result2.Failure(errMsg = "onMessageSuccess: parse error, ${e.message}"))
            return
        }
        continuation.resume(Result2.Success(ovoData.data))
    }
}
