/*
 * Resumes the suspended queryNoticeResourceHttp call. An HTTP failure code becomes
 * Failure(returnCode), and the response body is parsed as NoticeData JSON whose data is returned
 * as the NoticeGroup.
 */
package tv.athena.live.beauty.core.data.impl

import android.util.Log
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.api.IHttpCallback
import tv.athena.live.beauty.core.data.impl.AbsOvoEffectRemoteRequest.Companion.TAG
import tv.athena.live.beauty.core.tempdata.NoticeData
import tv.athena.live.beauty.core.tempdata.NoticeGroup

/**
 * queryNoticeResourceWitHttp callback
 */
class NoticeHttpCallback(private val continuation: CancellableContinuation<Result2<NoticeGroup>>) : IHttpCallback {
    override fun onFailed(code: Int) {
        BeautyLog.logError(TAG, "getRequest.onFailed=$code")
        continuation.resume(Result2.Failure(returnCode = code))
    }

    override fun onSuccess(response: String) {
        try {
            BeautyLog.logInfo(TAG, "queryNoticeResourceWitHttp.onSuccess: result=$response")
            // Any exception from parsing or reading data becomes a Failure carrying the throwable.
            // The continuation is resumed before the stack trace is logged.
            continuation.resume(Result2.Success(GsonUtil.fromJson(response, NoticeData::class.java).data))
        } catch (e: Exception) {
            continuation.resume(Result2.Failure(throwable = e))
            BeautyLog.logError(TAG, "queryNoticeResourceWitHttp.onSuccess: parse error=${Log.getStackTraceString(e)}")
        }
    }
}
