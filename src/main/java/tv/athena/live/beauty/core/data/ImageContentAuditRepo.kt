/*
 * Wraps the image audit backend for the beauty module. It has three suspend calls that post HTTP
 * requests: query the audit switch, submit an image URL, and batch-query audit results. Each call
 * suspends until its IHttpCallback resumes it through a ContinuationHolder, and a failed request
 * or unparseable JSON becomes a fallback value instead of an exception. Construction also starts a
 * coroutine in the given scope. That coroutine registers for picture audit unicasts and relays
 * them into auditUnicastFlow until the scope ends, then unregisters.
 */
package tv.athena.live.beauty.core.data

import androidx.annotation.Keep
import app.beauty.util.BeautyLog
import app.env.EnvManager
import app.request.callback.UnpackCallback
import app.monitor.JsonUtils
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.api.IMireVanApi
import tv.athena.live.beauty.core.api.IHttpCallback
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.request.callback.SuccessBody

/**
 * 图片内容审核（鉴黄）：开关查询、图片提交、审核结果查询及审核单播
 */
class ImageContentAuditRepo(
    private val scope: CoroutineScope,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val roomInfoApi: IMireVanApi?,
) {
    // 审核结果单播流
    val auditUnicastFlow: MutableStateFlow<Lpfm2ClientLiveinfo.PictureAuditUnicast?> =
        MutableStateFlow(null)
    /**
     * Key returned by the unicast registration. It stays null when roomInfoApi is null or the
     * registration returns null, and then nothing is unregistered on completion.
     */
    private var registerKey: String? = null

    init {
        setupPictureAuditUnitcast()
    }

    /**
     * 注册审核单播并转发到 auditUnicastFlow，协程结束时反注册
     */
    fun setupPictureAuditUnitcast() {
        // Collecting a StateFlow never finishes on its own, so this coroutine lives until the
        // scope is cancelled, and only then does the completion handler run.
        scope.launch {
            // Intermediate StateFlow that the callback writes into. StateFlow keeps only the
            // latest value and skips a value equal to the current one, so quick repeats or
            // identical unicasts are merged.
            var flow = MutableStateFlow<Lpfm2ClientLiveinfo.PictureAuditUnicast?>(null)
            // When roomInfoApi is null the callback is never registered, but collection below
            // still starts and just holds the initial null.
            val key = roomInfoApi?.registerPictureAuditUnitcast(PictureAuditCallback(flow))
            if (key != null) {
                registerKey = key
                BeautyLog.logInfo(TAG, "registerPictureAuditUnitcast: key=$key")
            } else {
                BeautyLog.logError(TAG, "registerPictureAuditUnitcast: ignore")
            }
            // Forwards every collected value, including the initial null, into the public
            // auditUnicastFlow.
            flow.collect(UnicastCollector(this@ImageContentAuditRepo))
        }.invokeOnCompletion {
            BeautyLog.logInfo(
                TAG,
                "unRegisterMireVanBroadcast: key=$registerKey"
            )
            registerKey?.let {
                roomInfoApi?.unRegisterMireVanBroadcast(it)
            }
        }
    }

    /**
     * Each URL is the host from auditHost() plus a fixed path; callers append the ticket query
     * parameter.
     */
    private fun submitUrl(): String = auditHost() + "/pictureAudit/sendPictureAudit"

    private fun switchUrl(): String = auditHost() + "/pictureAudit/getContentAuditSwitch"

    private fun batchQueryUrl(): String = auditHost() + "/pictureAudit/bathAuditQuery"

    /**
     * The web host setting where given, else the host of the environment. This when has no else
     * branch, so it must cover every BeautyEnv case.
     */
    private fun auditHost(): String {
        // A non-null system property overrides the environment and is always reached over https.
        System.getProperty(EnvManager.WEB_HOST_SETTING)?.let { return "https://$it" }
        return when (liveBeautyConfig.env) {
            is BeautyEnv.Test -> "http://audit-api-test.example"
            is BeautyEnv.Online -> "https://audit-api.example"
        }
    }

    /**
     * 查询图片鉴黄开关是否打开
     */
    suspend fun queryAuditSwitch(): Boolean = suspendCancellableCoroutine { continuation ->
        val holder = ContinuationHolder(continuation)
        // The switch query sends only the appid form field; a null serviceType is sent as an empty
        // string.
        liveBeautyConfig.httpRequestProvider.postRequest(
            url = "${switchUrl()}?ticket=${liveBeautyConfig.authWebToken}",
            headers = null,
            postBody = hashMapOf<String, String>().apply {
                put("appid", liveBeautyConfig.serviceType ?: "")
            },
            callback = SwitchStatusCallback(holder)
        )
    }

    /**
     * 上传图片，进行鉴黄
     */
    suspend fun submitImage(url: String): AuditSubmitResult = suspendCancellableCoroutine { continuation ->
        val holder = ContinuationHolder(continuation)
        // The auth token travels as the ticket query parameter, so the log line below keeps only
        // the part before "?".
        val requestUrl = "${submitUrl()}?ticket=${liveBeautyConfig.authWebToken}"
        val postReq = hashMapOf<String, String>().apply {
            put("appid", liveBeautyConfig.serviceType ?: "")
            put("picUrl", url)
            put("picType", "6")
            put("sid", "0")
        }
        BeautyLog.logInfo(TAG, "submitImage: url=${requestUrl.substringBefore("?")}, postBody=$postReq")
        liveBeautyConfig.httpRequestProvider.postRequest(
            url = requestUrl,
            headers = null,
            postBody = postReq,
            callback = SubmitImageCallback(holder)
        )
    }

    /**
     * 批量查询鉴黄结果，JSON提交
     */
    suspend fun queryAuditStatus(serials: List<String>) =
        suspendCancellableCoroutine<AuditQueryResult> { continuation ->
            val holder = ContinuationHolder(continuation)
            // The batch query, unlike the other two calls, sends a JSON string body, e.g.
            // ["a","b"] becomes {"serials":["a","b"]} via AuditQueryReq.
            val postBody = JsonUtils.toJson(AuditQueryReq(serials))
            val url = "${batchQueryUrl()}?ticket=${liveBeautyConfig.authWebToken}"
            BeautyLog.logInfo(TAG, "queryAuditStatus: url=${url.substringBefore("?")}, postBody=$postBody")
            liveBeautyConfig.httpRequestProvider.postRequest(
                url = url,
                headers = null,
                postBody = postBody,
                callback = QueryStatusCallback(holder)
            )
        }

    // 请求失败或解析失败时视为开关关闭
    private class SwitchStatusCallback(
        private val holder: ContinuationHolder<Boolean>
    ) : IHttpCallback {
        /**
         * Turns the response into a Boolean. For example, {"code":0,"data":{"auditOpen":true}}
         * gives true, while {"code":0} has null data and gives false.
         */
        override fun onSuccess(response: String) {
            val json = JsonUtils.fromJson(response, AuditSwitchResult::class.java)
                ?: AuditSwitchResult(-1, "json解析失败: $response", null)
            val auditOpen = json.data?.auditOpen ?: false
            val msg = json.message
            handleSwitchResult(auditOpen, msg, response)
        }

        /**
         * A transport failure reports the switch as closed rather than failing the caller.
         */
        override fun onFailed(errorCode: Int) {
            handleSwitchResult(false, "onFailed($errorCode)", "")
        }

        private fun handleSwitchResult(auditOpen: Boolean, msg: String?, response: String) {
            BeautyLog.logInfo(
                TAG,
                "queryAudioSwitchStatus: auditOpen=$auditOpen, msg=$msg, $response"
            )
            // Resumes the waiting caller only if the holder still has a continuation.
            holder.continuation?.resume(auditOpen)
        }
    }

    private class SubmitImageCallback(
        private val holder: ContinuationHolder<AuditSubmitResult>
    ) : IHttpCallback {
        /**
         * Unparseable JSON becomes code -1 with the raw response in the message, so callers check
         * code rather than catch exceptions.
         */
        override fun onSuccess(response: String) {
            val json = JsonUtils.fromJson(response, AuditSubmitResult::class.java)
                ?: AuditSubmitResult(-1, "json解析失败: $response")
            deliverResult(json, response)
        }

        /**
         * A failed request is also reported as code -1, with the error code kept in the message.
         */
        override fun onFailed(errorCode: Int) {
            val result = AuditSubmitResult(-1, "接口请求失败, errorCode=$errorCode")
            deliverResult(result)
        }

        private fun deliverResult(result: AuditSubmitResult, oriJson: String? = null) {
            BeautyLog.logInfo(
                TAG,
                "submitImage: result=$result, oriJson=$oriJson"
            )
            // Delivers the result through the holder, exactly as the switch callback does.
            holder.continuation?.resume(result)
        }
    }

    private class QueryStatusCallback(
        private val holder: ContinuationHolder<AuditQueryResult>
    ) : IHttpCallback {
        /**
         * Same fallback scheme as submission: parse failure or request failure both give code -1
         * with null data.
         */
        override fun onSuccess(response: String) {
            val json = JsonUtils.fromJson(response, AuditQueryResult::class.java)
                ?: AuditQueryResult(-1, "json解析失败: $response")
            deliverResult(json)
        }

        override fun onFailed(errorCode: Int) {
            val result = AuditQueryResult(-1, "接口请求失败, errorCode=$errorCode")
            deliverResult(result)
        }

        private fun deliverResult(result: AuditQueryResult) {
            BeautyLog.logInfo(
                TAG,
                "queryAuditStatus: result=$result"
            )
            holder.continuation?.resume(result)
        }
    }

    /**
     * 状态广播
     */
    private class PictureAuditCallback(
        private val flow: MutableStateFlow<Lpfm2ClientLiveinfo.PictureAuditUnicast?>
    ) : UnpackCallback<Lpfm2ClientLiveinfo.PictureAuditUnicast> {
        /**
         * Runs for each unicast body from the registration. tryEmit on a MutableStateFlow always
         * succeeds, so no value is lost before conflation.
         */
        override fun onSuccess(body: SuccessBody<Lpfm2ClientLiveinfo.PictureAuditUnicast>) {
            flow.tryEmit(body.rsp)
        }
    }

    private class UnicastCollector(private val repo: ImageContentAuditRepo) :
        FlowCollector<Lpfm2ClientLiveinfo.PictureAuditUnicast?> {
        /**
         * Writes straight into the repo's public flow. Observers of auditUnicastFlow therefore see
         * the conflated latest unicast, or null before any arrives.
         */
        override suspend fun emit(value: Lpfm2ClientLiveinfo.PictureAuditUnicast?) {
            repo.auditUnicastFlow.tryEmit(value)
        }
    }

    @Keep
    data class AuditSwitchResult(
        val code: Int?,
        val message: String?,
        val data: Data?
    ) {
        @Keep
        data class Data(
            var auditOpen: Boolean?
        )
    }

    @Keep
    data class AuditSubmitResult(
        val code: Int?,
        val message: String?,
        var data: Data? = null
    ) {
        @Keep
        data class Data(
            var serail: String?
        )
    }

    /**
     * Both data and its fields are nullable, so a partial response still parses and leaves the
     * missing parts null.
     */
    @Keep
    data class AuditQueryResult(
        val code: Int?,
        val message: String?,
        val data: Data? = null
    ) {
        @Keep
        data class Data(
            val nextIntervalBySecond: Long?,
            val auditResults: List<Item>?
        )

        @Keep
        data class Item(
            var serial: String?,
            var status: Int?
        )
    }

    /**
     * Serialized as the JSON request body of queryAuditStatus, so its property name is the JSON
     * key.
     */
    @Keep
    data class AuditQueryReq(val serials: List<String>)

    companion object {
        private const val TAG = "ImageContentAuditRepo"
    }
}
