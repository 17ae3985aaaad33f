/*
 * Bridges the download library's event callbacks to a coroutine waiting for a Boolean. A result
 * report resumes the held continuation with true, and a cancel or error resumes it with false.
 * Completion and progress events are ignored, so only these three events can end the wait.
 */
package tv.athena.live.beauty.utils

import app.beauty.cache.CacheDir
import app.beauty.config.EventCallback
import app.beauty.util.BeautyLog
import kotlin.coroutines.resume

private const val TAG = "VirBgResFileUtils"

class EffectDownloadCallback(private val holder: ContinuationHolder<Boolean>,
                             private val effectId: String,
                             private val name: String,
                             private val cacheType: CacheDir) : EventCallback() {

    override fun onComplete() {
    }

    override fun onProgress(progress: Int) {
    }

    /**
     * Success is decided here and not in onComplete. If the holder has no continuation, the resume
     * is skipped and only the log line remains.
     */
    override fun onResult(result: String?) {
        BeautyLog.logInfo(TAG, "[downloadEffect] success , id=$effectId, name=$name , msg=$result, effectCacheType:$cacheType")
        holder.continuation?.resume(true)
    }

    override fun onCancel() {
        holder.continuation?.resume(false)
    }

    override fun onError(errorCode: Int, errorInfo: String?) {
        BeautyLog.logInfo(TAG, "[downloadEffect] fail, id=$effectId, name=$name, errorCode:$errorCode, errorInfo:$errorInfo")
        holder.continuation?.resume(false)
    }
}
