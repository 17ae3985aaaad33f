/*
 * Bridges the callback-based HTTP request back into the coroutine suspended in
 * PublessManager.fetchConfig. Every path resumes the continuation exactly once: transport failures
 * with the HTTP code, and responses whose result is not 0 with that result. Responses that fail to
 * parse resume with -1. On success the configs string is stored on the manager before resuming.
 */
package m.a.n.i.g.publess

import m.a.n.i.g.publess.PublessManager.Companion.TAG
import app.beauty.result.Result2
import app.beauty.util.logError
import app.beauty.util.logInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import tv.athena.live.beauty.core.api.IHttpCallback

internal class PublessConfigCallback(
    private val continuation: CancellableContinuation<Result2<String?>>,
    private val manager: PublessManager
) : IHttpCallback {
    override fun onFailed(code: Int) {
        logError(
            TAG,
            "fetchPublessConfig: onFailed, code=$code"
        )
        continuation.resume(
            Result2.Failure(
                code,
                "getPublessConfig onFailed",
                null
            )
        )
    }

    /**
     * The raw response is logged in full before parsing.
     */
    override fun onSuccess(response: String) {
        logInfo(TAG, "fetchPublessConfig: onSuccess, $response")
        try {
            val jsonObject = JSONObject(response)
            // A missing "result" field counts as -1, so it is reported as a failure with code -1.
            val responseCode = jsonObject.optInt("result", -1)
            if (responseCode == 0) {
                // The cache is written before resuming, so the caller can rely on
                // manager.cachedConfigs matching the returned value. Failures leave the previous
                // cache in place.
                manager.cachedConfigs = jsonObject.optString("configs")
                continuation.resume(
                    Result2.Success(
                        manager.cachedConfigs
                    )
                )
            } else {
                continuation.resume(
                    Result2.Failure(
                        responseCode,
                        "getPublessConfig onSuccess but responseCode != 0",
                        null
                    )
                )
            }
        } catch (e: Exception) {
            // Catches JSON parse errors, including a non-JSON body, so the coroutine is still
            // resumed instead of hanging.
            logError(
                TAG,
                "fetchPublessConfig: parseConfig error, ${e.message}"
            )
            continuation.resume(
                Result2.Failure(
                    -1,
                    "getPublessConfig onSuccess but parseConfig error",
                    null
                )
            )
        }
    }
}
