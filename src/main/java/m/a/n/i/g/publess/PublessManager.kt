/*
 * Fetches the beauty remote config with a POST and suspends until PublessConfigCallback resumes
 * with the result. The body is built once when the manager is created. Headers are refreshed on
 * each fetch with the uid, beauty mode name, hdid and a new trace id. The endpoint depends on
 * whether the environment is Online or Test. A successful response also leaves its configs string
 * in cachedConfigs.
 */
package m.a.n.i.g.publess

import android.os.Build
import app.beauty.result.Result2
import app.beauty.live.BeautyDataSource
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyUtils
import app.beauty.util.NetworkUtil2
import app.beauty.util.logInfo
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyEnv

class PublessManager(
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val loginService: BeautyDataSource
) {
    internal var cachedConfigs: String? = null
    /**
     * Evaluated once at construction, so the network type and carrier name reflect the moment the
     * manager was created, not the moment of each request.
     */
    private val postBody = hashMapOf<String, String>().apply {
        put("bssCode", "live-beauty")
        put("bssVersion","0")
        put("bssMode","all")
        put("version", liveBeautyConfig.clientVersion)
        put("client", "android")
        put("model", Build.MODEL)
        put("osVersion", Build.VERSION.RELEASE)
        put("net", NetworkUtil2.getNetworkTypeName(BeautyInjects.safeContextWrapper.context))
        put("isp", NetworkUtil2.getCarrierName(BeautyInjects.safeContextWrapper.context))
    }
    /**
     * One map shared by every fetch; each call overwrites the same four keys before sending.
     */
    private var headers = hashMapOf<String, String>()

    /**
     * A random UUID plus the current millisecond time, so each request gets its own trace id.
     */
    private fun generateTraceId(): String {
        return UUID.randomUUID().toString() + "-" + System.currentTimeMillis()
    }

    /**
     * The when is exhaustive over the two BeautyEnv cases, each resolving its own host and
     * appending the same path.
     */
    private fun buildUrl(): String {
        return when (val env = liveBeautyConfig.env) {
            is BeautyEnv.Online -> {
                BeautyUtils.resolvePublessUrl(env, PUBLESS_HOST) + "/configs/mob"
            }
            is BeautyEnv.Test -> {
                BeautyUtils.resolvePublessUrl(env, PUBLESS_TEST_HOST) + "/configs/mob"
            }
        }
    }

    private fun getBeautyModeName(config: ILiveBeautyConfig): String {
        return config.beautyMode.toString()
    }

    /**
     * The uid header is filled from loginService.liveTimestamp. buildUrl is evaluated separately
     * for the log and for the request.
     */
    suspend fun fetchConfig(config: ILiveBeautyConfig): Result2<String?> = suspendCancellableCoroutine { continuation ->
        headers["uid"] = loginService.liveTimestamp.toString()
        headers["hostId"] = getBeautyModeName(config)
        headers["hdid"] = config.hdid
        headers["x-traceid"] = generateTraceId()

        logInfo(
            TAG,
            "fetchPublessConfig: url=${buildUrl()}, header=$headers, postBody=$postBody"
        )

        config.httpRequestProvider.postRequest(
            url = buildUrl(),
            headers = headers,
            postBody = postBody,
            callback = PublessConfigCallback(
                continuation = continuation,
                manager = this@PublessManager
            )
        )
    }

    companion object {
        internal const val TAG = "PublessManage"
        private const val PUBLESS_HOST = "https://publess-api.example"
        private const val PUBLESS_TEST_HOST = "https://publess-api-test.example"
    }
}
