/*
 * Fetches beauty effect groups and notice resources, first through the live room's OVO service API
 * when isOvoSvcEnabled, then through an HTTP GET when that path is disabled or does not return
 * Success. Each public fetch first writes the current liveTimestamp into the shared commonParams
 * map as "uid". A private fetch helper then tries queryOvoEffects or queryNoticeResourceSvc, and
 * on failure builds a URL from commonParams and calls httpFetch or queryNoticeResourceHttp.
 * Callback APIs become suspend calls through suspendCancellableCoroutine, and the callback classes
 * resume the continuation. The offline-mode flag of PublessConfigManager stops effect-list
 * requests with BeautyErrors.offlineDataError.
 */
package tv.athena.live.beauty.core.data.impl

import android.os.Build
import app.beauty.scope.BeautyErrors
import app.beauty.live.BeautyDataSource
import effect.repository.RemoteEffectSource
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.beauty.util.BeautyUtils
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup

/**
 * Base RemoteEffectSource whose request parameters come from liveBeautyConfig and channelConfig.
 * loginService supplies the uid value, and publessConfigManager decides offline mode.
 */
abstract class AbsOvoEffectRemoteRequest(
    val liveBeautyConfig: ILiveBeautyConfig,
    private val loginService: BeautyDataSource,
    val channelConfig: IChannelConfig,
    private val publessConfigManager: PublessConfigManager,
) : RemoteEffectSource {

    companion object {
        internal const val TAG = "AbsOvoEffectRequest"
    }

    /**
     * Only used as the endpoint label in the httpFetch report. Request URLs take their host from
     * BeautyUtils.resolveHost instead.
     */
    private val baseUrl = liveBeautyConfig.hostName + "/android/live/beauty/ovo"

    /**
     * Holds a single hostName entry: the configured host plus the region suffix from
     * appendRegion(language, "-"). It is sent as HTTP headers and as the hostname field of every
     * service request.
     */
    open val hostParams: Map<String, String> = mutableMapOf(
        "hostName" to liveBeautyConfig.hostName + BeautyUtils.appendRegion(liveBeautyConfig.language, "-"),
    )
    /**
     * Shared by every request builder. It is a ConcurrentHashMap, so its iteration order, and with
     * it the order of query parameters, is not the order of the puts. "uid" is only added by the
     * fetch entry points, and "templateId" is not put here, so service requests send "" for
     * missing keys. Iteration and writes are still wrapped in synchronized(commonParams) so that
     * one URL is built from a single stable set of entries.
     */
    open val commonParams: ConcurrentHashMap<String, String> = ConcurrentHashMap<String, String>().apply {
        put("os", "2")
        put("version", liveBeautyConfig.clientVersion)
        put("hdid", liveBeautyConfig.hdid)
        put("appid", "your-app-id")
        put("model", Build.MODEL)
        put("brand", Build.BRAND.toString())
        put("sdkVersion", "1.0.0")
    }
    /**
     * Null counts as enabled; only an explicit false skips the service path and goes straight to
     * HTTP.
     */
    val isOvoSvcEnabled: Boolean
        get() {
            return liveBeautyConfig.ovoConfigUseSvc != false
        }

    /**
     * Returns null when the live room has no IRoomInfoComponentApi. The callers then resume with a
     * Failure, which sends them to the HTTP fallback.
     */
    private fun getBeautyOvoApi2(): IBeautyOvoApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.beautyOvoApi
    }

    /**
     * Builds "<host>/<typeName>/<bizName>?k=v&k=v&", with every pair followed by '&'. For example,
     * typeName "a" and bizName "common" give "<host>/a/common?os=2&...&". The trailing '&' lets
     * fetchEffectList append "experiment=..." directly.
     */
    open fun buildEffectUrl(typeName: String, bizName: String): String {
        val baseUrl = BeautyUtils.resolveHost(channelConfig, liveBeautyConfig.env)
        var params: String = ""
        synchronized(commonParams) {
            commonParams.forEach {
                params += it.key + "=" + it.value + "&"
            }
        }
        return "$baseUrl/$typeName/$bizName?$params"
    }

    open fun buildMultiTypeUrl(typeNames: List<String>): String {
        val baseUrl = BeautyUtils.resolveHost(channelConfig, liveBeautyConfig.env)
        var params: String = ""
        synchronized(commonParams) {
            commonParams.forEach {
                params += it.key + "=" + it.value + "&"
            }
        }
        // Each name is followed by a comma, so ["a","b"] becomes "a,b,".
        var typeNamesStr = ""
        typeNames.forEach {
            typeNamesStr += "$it,"
        }
        params += "&typeNames=$typeNamesStr"
        return "$baseUrl/multiType?$params"
    }

    override suspend fun fetchEffectGroups(typeName: String): Result2<List<EffectGroup>> {
        return fetchEffectListWithUid(typeName)
    }

    /**
     * A null experiment leaves the experiment field and query parameter out entirely.
     */
    override suspend fun fetchEffectGroupsBySubType(typeName: String, experiment: String?): Result2<List<EffectGroup>> {
        return fetchEffectListWithExperiment(typeName, experiment)
    }

    override suspend fun fetchEffectGroupsByIds(typeNames: List<String>): Result2<List<EffectGroup>> {
        return fetchEffectListMultiWithUid(typeNames)
    }

    override suspend fun fetchNoticeGroup(): Result2<NoticeGroup> {
        return queryNoticeResourceImpl()
    }

    /**
     * The offline check runs before uid is written, so an offline call leaves commonParams
     * unchanged.
     */
    private suspend fun fetchEffectListWithUid(typeName: String): Result2<List<EffectGroup>> {
        if (publessConfigManager.isBeautyDataOfflineMode()) {
            BeautyLog.logWarn(TAG, "[fetchEffectList] typeName:$typeName, is BeautyDataOfflineMode, ignore!")
            return BeautyErrors.offlineDataError
        }
        // The uid is refreshed before the request so that the service request and the fallback URL
        // both carry the current value. Because the map is shared, concurrent fetches all see the
        // latest value written.
        synchronized(commonParams) {
            commonParams["uid"] = loginService.liveTimestamp.toString()
        }
        return fetchEffectList(typeName, "common", null)
    }

    private suspend fun fetchEffectListMultiWithUid(typeNames: List<String>): Result2<List<EffectGroup>> {
        if (publessConfigManager.isBeautyDataOfflineMode()) {
            BeautyLog.logWarn(TAG, "[fetchEffectList] typeNames:$typeNames, is BeautyDataOfflineMode, ignore!")
            return BeautyErrors.offlineDataError
        }
        synchronized(commonParams) {
            commonParams["uid"] = loginService.liveTimestamp.toString()
        }
        return fetchEffectListMulti(typeNames, null)
    }

    /**
     * This entry point has no offline check of its own. On the HTTP fallback, httpFetch still
     * applies that check.
     */
    private suspend fun fetchEffectListWithExperiment(typeName: String, experiment: String?): Result2<List<EffectGroup>> {
        synchronized(commonParams) {
            commonParams["uid"] = loginService.liveTimestamp.toString()
        }
        return fetchEffectList(typeName, "common", experiment)
    }

    /**
     * An empty list fails at once without touching the API. One name goes through queryOvoData
     * with a SelectCommonReq. Two or more go through queryMultiOvoData with a MultiTypeReq. The
     * coroutine stays suspended until SelectCommonCallback or MultiTypeCallback resumes it.
     */
    private suspend fun queryOvoEffects(typeNames: List<String>, experiment: String?): Result2<List<EffectGroup>> = suspendCancellableCoroutine {
        if (typeNames.isEmpty()) {
            val errMsg = "非法typeNames参数"
            it.resume(Result2.Failure(errMsg = errMsg))
            return@suspendCancellableCoroutine
        }
        getBeautyOvoApi2()?.let { api ->
            if (typeNames.size == 1) {
                val typeName = typeNames[0]
                val req = Lpfm2Ovo.SelectCommonReq().apply {
                    this.typeName = typeName
                    // Missing map entries are sent as "", so absent keys such as templateId reach
                    // the service as empty strings.
                    this.appid = commonParams["appid"] ?: ""
                    this.hostname = hostParams["hostName"] ?: ""
                    this.os = commonParams["os"] ?: ""
                    this.version = commonParams["version"] ?: ""
                    this.hdid = commonParams["hdid"] ?: ""
                    this.uid = commonParams["uid"] ?: ""
                    this.model = commonParams["model"] ?: ""
                    this.brand = commonParams["brand"] ?: ""
                    this.templateId = commonParams["templateId"] ?: ""
                    this.sdkVersion = commonParams["sdkVersion"] ?: ""
                    // Only set when present, so a null experiment leaves the request field at its
                    // default.
                    if (experiment != null) {
                        this.experiment = experiment
                    }
                    // country and cpuModel are always sent empty on this path.
                    this.country = ""
                    this.cpuModel = ""
                }
                BeautyLog.logInfo(TAG, "queryOvoData: typeName=$typeName, req=$req")
                api.queryOvoData(req, SelectCommonCallback(req, it))
            } else {
                // The multi-type request has no experiment field, so an experiment passed in is
                // not sent on this path.
                val req = Lpfm2Ovo.MultiTypeReq().apply {
                    this.typeNames = typeNames.toTypedArray();
                    this.appid = commonParams["appid"] ?: ""
                    this.hostname = hostParams["hostName"] ?: ""
                    this.os = commonParams["os"] ?: ""
                    this.version = commonParams["version"] ?: ""
                    this.hdid = commonParams["hdid"] ?: ""
                    this.uid = commonParams["uid"] ?: ""
                    this.model = commonParams["model"] ?: ""
                    this.brand = commonParams["brand"] ?: ""
                    this.templateId = commonParams["templateId"] ?: ""
                    this.sdkVersion = commonParams["sdkVersion"] ?: ""
                    this.country = ""
                    this.cpuModel = ""
                }
                BeautyLog.logInfo(TAG, "queryOvoDataMulti: typeNames=$typeNames, req=$req")
                api.queryMultiOvoData(req, MultiTypeCallback(typeNames, it))
            }
        } ?: run {
            val errMsg = "ovo接口null"
            it.resume(Result2.Failure(errMsg = errMsg))
        }
    }

    /**
     * Unlike the effect requests, the notice request carries only hostname and uid.
     */
    private suspend fun queryNoticeResourceSvc(): Result2<NoticeGroup> = suspendCancellableCoroutine {
        getBeautyOvoApi2()?.let { api ->
            val req = Lpfm2Ovo.QueryNoticeResourceReq().apply {
                this.hostname = hostParams["hostName"] ?: ""
                this.uid = commonParams["uid"] ?: ""
            }
            BeautyLog.logInfo(TAG, "[queryNoticeResourceWithSvc] req=${req}")
            api.queryNoticeResource(req, NoticeResourceCallback(it))
        } ?: run {
            val errMsg = "ovo接口null"
            it.resume(Result2.Failure(errMsg = errMsg))
        }
    }

    /**
     * Builds "<host>/notice/queryNoticeResource?k=v&...&" from commonParams and sends hostParams
     * as headers. Unlike httpFetch, this has no timeout and no offline check.
     */
    private suspend fun queryNoticeResourceHttp(): Result2<NoticeGroup> = suspendCancellableCoroutine {
        val baseUrl = BeautyUtils.resolveHost(channelConfig, liveBeautyConfig.env)
        val sb = StringBuilder(baseUrl)
        sb.append("/notice/queryNoticeResource?")
        synchronized(commonParams) {
            commonParams.forEach {
                sb.append(it.key + "=" + it.value + "&")
            }
        }
        val url = sb.toString()
        BeautyLog.logInfo(TAG, "[queryNoticeResourceWitHttp] url=$url, header=$hostParams")
        liveBeautyConfig.httpRequestProvider.getRequest(url, hostParams, NoticeHttpCallback(it))
    }

    /**
     * The svc result is null when the service path is disabled. Both null and Failure fall through
     * to HTTP, and a Failure is also logged. A Success is returned directly.
     */
    private suspend fun queryNoticeResourceImpl(): Result2<NoticeGroup> {
        synchronized(commonParams) { commonParams["uid"] = loginService.liveTimestamp.toString() }
        val svcResult = if (isOvoSvcEnabled) queryNoticeResourceSvc() else null
        if (svcResult is Result2.Success) {
            BeautyLog.logInfo(TAG, "[queryNoticeResource] svc success")
            return svcResult
        }
        if (svcResult is Result2.Failure) {
            BeautyLog.logWarn(TAG, "[queryNoticeResource] svc fail, $svcResult")
        }
        return queryNoticeResourceHttp()
    }

    /**
     * Suspends until GetRequestCallback resumes it with the parsed effect groups or a Failure.
     */
    private suspend fun httpGet(url: String, header: Map<String, String>): Result2<List<EffectGroup>> {
        if (publessConfigManager.isBeautyDataOfflineMode()) {
            BeautyLog.logWarn(TAG, "[getRequest] url:$url, header:$header, isBeautyDataOfflineMode, ignore!")
            return BeautyErrors.offlineDataError
        }
        return suspendCancellableCoroutine { cancellableContinuation ->

            liveBeautyConfig.httpRequestProvider.getRequest(url, header, GetRequestCallback(cancellableContinuation))
        }
    }

    /**
     * typeNames is only used to build the report's result code. fetchEffectList passes [typeName,
     * bizName], and the multi path passes ["all"].
     */
    private suspend fun httpFetch(url: String, header: Map<String, String>, typeNames: Array<String>): Result2<List<EffectGroup>> {
        if (publessConfigManager.isBeautyDataOfflineMode()) {
            BeautyLog.logWarn(TAG, "[httpFetch] url:$url, header:$header, isBeautyDataOfflineMode, ignore!")
            return BeautyErrors.offlineDataError
        }
        val startTime = System.currentTimeMillis()
        // withTimeoutOrNull cancels the suspended httpGet after 5000 ms and yields null.
        val fetchResult = withTimeoutOrNull(5000L) {
            httpGet(url, header)
        }
        // The report runs before a timeout is turned into a Failure, so it receives null for
        // timed-out requests along with the elapsed time.
        BeautyUtils.reportReturnCode(
            50333,
            baseUrl,
            System.currentTimeMillis() - startTime,
            BeautyUtils.buildResultCode(fetchResult, typeNames),
            BeautyUtils.asReportMap(fetchResult)
        )
        // For example, a request with no response within 5000 ms becomes Failure(errMsg =
        // "TIMEOUT"). Any completed result, whether Success or Failure, is returned as is.
        val result = if (fetchResult == null) {
            BeautyLog.logWarn(TAG, "handleResult: startTime=$startTime, request timeout! url=$url, header=$header")
            Result2.Failure(errMsg = "TIMEOUT")
        } else {
            fetchResult
        }
        BeautyLog.logInfo(TAG, "handleResult: useTime=${System.currentTimeMillis() - startTime}, fetchResult=${fetchResult?.describe()}, result=${result.describe()}, url=$url, header=$header")
        return result
    }

    private suspend fun fetchEffectList(typeName: String, bizName: String, experiment: String?): Result2<List<EffectGroup>> {
        // The service is asked with a one-element list, so it always takes the SelectCommonReq
        // branch of queryOvoEffects.
        val svcResult = if (isOvoSvcEnabled) queryOvoEffects(listOf(typeName), experiment) else null
        if (svcResult is Result2.Success) {
            return svcResult
        }
        if (svcResult is Result2.Failure) {
            BeautyLog.logWarn(TAG, "fetchEffectList: svc fail, $svcResult")
        }
        var url = buildEffectUrl(typeName, bizName)
        // No separator is added because buildEffectUrl already ends with '&'.
        if (experiment != null) {
            url += ("experiment=" + experiment)
        }
        BeautyLog.logInfo(TAG, "fetchEffectList: url=$url")
        return httpFetch(url, hostParams, arrayOf(typeName, bizName))
    }

    private suspend fun fetchEffectListMulti(typeNames: List<String>, experiment: String?): Result2<List<EffectGroup>> {
        val svcResult = if (isOvoSvcEnabled) queryOvoEffects(typeNames, experiment) else null
        if (svcResult is Result2.Success) {
            return svcResult
        }
        if (svcResult is Result2.Failure) {
            BeautyLog.logWarn(TAG, "fetchEffectListMulti: svc fail, $svcResult")
        }
        // Only reached when the service path is disabled or did not return Success.
        var url = buildMultiTypeUrl(typeNames)
        if (experiment != null) {
            url += ("&experiment=" + experiment)
        }
        BeautyLog.logInfo(TAG, "fetchEffectListMulti: url=$url")
        return httpFetch(url, hostParams, arrayOf("all"))
    }

}
