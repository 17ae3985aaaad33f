/*
 * Helpers for the beauty module that pick hosts (a non-empty environment base URL overrides the
 * given default), build compact string keys and result codes, and send return-code reports.
 * Reports go through a reporting service looked up in ServiceLocator and do nothing if no such
 * service is registered.
 */
package app.beauty.util

import app.beauty.effect.EffectType2
import app.beauty.result.Result2
import app.core.service.ServiceLocator
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.streambase.api.ISMWellatoReportApi

object BeautyUtils {

fun resolveOvoUrl(env: BeautyEnv, defUrl: String) : String {
    val baseUrl = env.ovoBaseUrl
    return if (baseUrl.isNullOrEmpty()) defUrl else baseUrl
}

fun resolvePublessUrl(env: BeautyEnv, defUrl: String) : String {
    val baseUrl = env.publessBaseUrl
    return if (baseUrl.isNullOrEmpty()) defUrl else baseUrl
}

/**
 * Test environments start from testHost and all others from productHost; a non-empty ovoBaseUrl
 * then replaces either one.
 */
fun resolveHost(config: IChannelConfig, env: BeautyEnv): String {
    val defUrl = if(env is BeautyEnv.Test){
        config.testHost
    } else {
        config.productHost
    }

    return resolveOvoUrl(env, defUrl)
}

/**
 * Null or empty gives "" without the prefix; ("zh", "-") gives "-cn" and ("en", "-") gives "-en".
 */
fun appendRegion(r: String?, pre: String) : String {
    return when {
        r.isNullOrEmpty() -> ""
        r == "zh" -> pre + "cn"
        else -> pre + r
    }
}

/**
 * Example: keys with ids 3, 1, 0, 3 give "_1_3", and an empty map gives "". In Simple mode the
 * simple-face id is written as 1 but keeps the sort position of its real id.
 */
fun buildOrderKey(map: Map<EffectType2, BeautyDataReadyState>, beautyMode: BeautyMode) : String {
    val builder = StringBuilder()
    // 去重、过滤无效类型并排序后拼接
    map.keys.map { it.effectTypeId }.toSet().filter { it > 0 }.sorted().forEach {
        val typeValue = if(it == EffectType2.SimpleFaceEffectType.effectTypeId && beautyMode == BeautyMode.Simple){
            1
        } else {
            it
        }
        builder.append("_${typeValue}")
    }
    return builder.toString()
}

/**
 * Any non-success result adds each non-empty extra code, then the error code for Failure or
 * "timeout" for anything else, including null; e.g. Failure with errorCode 7 and extras ["a", "",
 * "b"] gives "failure_a_b_7".
 */
fun <T> buildResultCode(result: Result2<T>?, extraCodes: Array<String>? = null) : String {

    if(result is Result2.Success) {
        return "success"
    }

    val builder = StringBuilder()
    builder.append("failure")
    extraCodes?.takeIf { it.isNotEmpty() }?.forEach {
        if (it.isNotEmpty()) {
            builder.append("_${it}")
        }
    }

    when(result) {
        is Result2.Failure -> {
            builder.append("_${result.errorCode}")
        }

        else -> {
            builder.append("_timeout")
        }
    }

    return builder.toString()
}

fun <T> asReportMap(result: Result2<T>?, ext: HashMap<String, String>? = null): HashMap<String, String>? {
    return ext
}

fun reportReturnCode(reportType: Int, url: String, cost: Long, resultCode: String, extraInfo: HashMap<String, String>?){
    ServiceLocator.getService(ISMWellatoReportApi::class.java)?.reportReturnCode(reportType, url, cost, resultCode, extraInfo)
}

/**
 * Uses the fixed type 50585 and cost 0; resultCode is "1" or "0", and ext is passed only on
 * success.
 */
fun reportPerf(hostName: String, success: Boolean, ext: HashMap<String, String>?){
    ServiceLocator.getService(ISMWellatoReportApi::class.java)?.reportReturnCode(50585, "android/live/beauty/perf/${hostName}", 0, if (success) "1" else "0", if (success) ext else null)
}
}
