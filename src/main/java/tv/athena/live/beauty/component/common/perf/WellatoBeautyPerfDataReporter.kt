/*
 * Turns rows of key/value maps into query strings, serialises them as a JSON array, compresses it
 * with SnappyHelper and posts it to a URL fixed at construction. Each row starts with a common
 * prefix from buildRequestParams, which holds a fresh timestamp and an MD5 key, followed by the
 * row's own URL-encoded fields. When Snappy is unsupported, the whole batch is dropped after
 * serialising. Results are only logged by ReportCallback.
 */
package tv.athena.live.beauty.component.common.perf

import android.os.Build
import java.net.URLEncoder
import effect.util.Md5Util
import beauty.wellato.WellatoHostResolver
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import tv.athena.live.beauty.component.common.CommonService
import tv.athena.live.beauty.core.api.IHttpCallback
import tv.athena.live.beauty.core.api.IHttpRequestProvider
import app.beauty.room.beautyConfig

/**
 * Sends perf rows to Wellato as a Snappy-compressed JSON array of query strings.
 */
class WellatoBeautyPerfDataReporter(
    private val commonService: CommonService
) {

    companion object {
        private const val TAG = "WellatoBeautyPerfDataReporter"
    }

    /**
     * Resolved once in init; later changes to host name or context don't affect this instance.
     */
    private val reportUrl: String
    private val deviceModel = Build.MODEL

    init {
        val defaultUrl = "https://log2.example/o.gif?cmp=1&enc=b64"
        // The "sodolive" host always uses its fixed endpoint. Other hosts use the resolved Wellato
        // host, or defaultUrl when none resolves.
        val url = if (commonService.beautyConfig.hostName == "sodolive") {
            "https://log1.example/o.gif?cmp=1&enc=b64"
        } else {
            // The resolved host is used as a prefix with the same path and query appended.
            WellatoHostResolver.findHostUrlOrNull(commonService.beautyConfig.context)
                ?.let { "$it/o.gif?cmp=1&enc=b64" }
                ?: defaultUrl
        }
        reportUrl = url
        BeautyLog.logInfo(TAG, "init: reportUrl=$reportUrl")
    }


    /**
     * A getter, so each report uses whichever provider beautyConfig holds at that moment.
     */
    private val httpRequestProvider2: IHttpRequestProvider
        get() = commonService.beautyConfig.httpRequestProvider

    private val snappyHelper by lazy {
        SnappyHelper()
    }

    fun report(data: List<Map<String, String>>) {
        val postDataList = data.map { mapData ->
            val params = mapData.entries.map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.joinToString("&")
            buildRequestParams(params)
        }

        val jsonString = GsonUtil.toJson(postDataList)
        // The support check runs after serialisation, so an unsupported device still pays for
        // building the JSON.
        if (!snappyHelper.isSupport) {
            BeautyLog.logWarn(TAG, "report: ignore, cur not support snappy zip")
            return
        }

        val zipData = snappyHelper.compress(jsonString)
        BeautyLog.logDebug(TAG, "report: listSize=${data.size}, zipDataSize=${zipData.length}")
        httpRequestProvider2.postRequest(
            reportUrl,
            null,
            zipData,
            ReportCallback(),
        )
    }

    private fun buildRequestParams(dataStr: String): String {
        var plist: MutableList<String> = ArrayList<String>()

        // Whole seconds since the epoch, truncated to Int; the same value feeds both the key and
        // the time field.
        val timeSeconds = (System.currentTimeMillis() / 1000).toInt()
        val act = "livebeauty"
        val key = "<wellato-key-salt>"
        // The key is the MD5 of act, the seconds and the fixed salt concatenated in that order.
        val keyStr = act + timeSeconds + key
        val keyMd5 = Md5Util.md5(keyStr)

        plist.add("act=" + act)
        plist.add("time=" + timeSeconds)
        plist.add("key=$keyMd5")
        // Prefix values are joined without URL encoding.
        plist.add("hostversion=" + commonService.beautyConfig.clientVersion)
        plist.add("sdkversion=" + "1.0.0")
        plist.add("os=" + "android")
        plist.add("model=" + deviceModel)
        plist.add("uid=" + commonService.effectSettings.userId)
        plist.add("hostname=" + commonService.beautyConfig.hostName)

        // An empty row still gets a trailing "&" after the prefix.
        return plist.joinToString("&") + "&$dataStr"
    }


    private class ReportCallback : IHttpCallback {

        override fun onSuccess(response: String) {
            // Logs false only when the response body is exactly "error"; any other body logs true.
            BeautyLog.logDebug(TAG, "report: onSuccess=${response != "error"}")
        }

        override fun onFailed(code: Int) {
            BeautyLog.logWarn(TAG, "report: onFailed=$code")
        }

    }

}
