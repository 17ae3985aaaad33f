/*
 * Turns a plain HTTP callback into the result of the suspended httpGet call. A failure code
 * becomes Failure(returnCode), and a body is parsed as OvoData JSON whose data list is returned as
 * Success.
 */
package tv.athena.live.beauty.core.data.impl

import android.util.Log
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.api.IHttpCallback
import tv.athena.live.beauty.core.bean.OvoData
import tv.athena.live.beauty.core.data.impl.AbsOvoEffectRemoteRequest.Companion.TAG
import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * getRequest callback
 */
class GetRequestCallback(private val continuation: CancellableContinuation<Result2<List<EffectGroup>>>) : IHttpCallback {
    override fun onFailed(code: Int) {
        BeautyLog.logError(TAG, "getRequest.onFailed=$code")
        continuation.resume(Result2.Failure(returnCode = code))
    }

    override fun onSuccess(response: String) {
        try {
            BeautyLog.logInfo(TAG, "getRequest.onSuccess: result=$response")
            // Any exception while parsing or reading data becomes a Failure carrying the
            // throwable. The continuation is resumed before the error is logged.
            continuation.resume(Result2.Success(GsonUtil.fromJson(response, OvoData::class.java).data))
        } catch (e: Exception) {
            continuation.resume(Result2.Failure(throwable = e))
            BeautyLog.logError(TAG, "getRequest.onSuccess: parse error=${Log.getStackTraceString(e)}")
        }
    }

}
