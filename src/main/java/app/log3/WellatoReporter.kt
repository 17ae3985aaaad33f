/*
 * Times protobuf requests and reports their outcome through the ISMWellatoReportApi service. A
 * SendRequest stores a start time in requestTimes, keyed by the request class's simple name. A
 * later ProcessResponse or ProcessTimeOut for the same name computes the elapsed milliseconds and
 * reports it under the uri "<appId>/android/<name>", with either the response's baseResp.code or
 * "timeout". Only one start time is kept per request type, so a newer send replaces the earlier
 * one.
 */
package app.log3

import app.core.service.ServiceLocator
import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.api.IEnvApi
import tv.athena.live.streambase.api.ISMWellatoReportApi
import tv.athena.live.utils.MethodFunction

object WellatoReporter {
    /**
     * Start times in epoch milliseconds, keyed by request class simple name.
     */
    @JvmField
    val requestTimes: HashMap<String, Long> = hashMapOf()

    fun getAppId(): String {
        // Falls back to an empty string when no IEnvApi service is found.
        return ServiceLocator.getService(IEnvApi::class.java)?.appId ?: ""
    }

    fun getBaseUri(): String {
        // For appId 123 this gives "123/android/", to which reportCall appends the request name.
        return "${getAppId()}/android/"
    }

    fun <T : MessageNano> reportCall(function: MethodFunction<T>) {
        when (function) {
            is MethodFunction.SendRequest -> {
                // Requests with a null value give a null name and are neither timed nor logged.
                val reqFuncName = function.value?.javaClass?.simpleName
                if (reqFuncName != null) {
                    requestTimes[reqFuncName] = System.currentTimeMillis()
                    AthLiveLogger.info(
                        "AthWellatoReport",
                        "callMethod : SendRequest - reqName: $reqFuncName"
                    )
                }
            }
            is MethodFunction.ProcessResponse -> {
                try {
                    val reqFuncName = function.value?.javaClass?.simpleName
                    // SendRequest never stores a null key, so a response without a value reports
                    // nothing.
                    if (requestTimes.containsKey(reqFuncName)) {
                        // Example: a send at 1000 ms and a response at 1250 ms gives 250.
                        val costTime = System.currentTimeMillis() - requestTimes[reqFuncName]!!
                        val uri = "${getBaseUri()}$reqFuncName"
                        // Stays 0 unless the response declares a baseResp field whose object
                        // declares an int code field.
                        var code = 0
                        // Reads resp.baseResp.code via reflection
                        function.resp?.javaClass?.declaredFields?.forEach {
                            if (it.name == "baseResp") {
                                // Needed because declaredFields includes non-public fields, which
                                // cannot be read otherwise.
                                it.isAccessible = true
                                val baseResp = it.get(function.resp)
                                baseResp.javaClass.declaredFields?.forEach { itt ->
                                    if (itt.name == "code") {
                                        itt.isAccessible = true
                                        code = itt.getInt(baseResp)
                                        AthLiveLogger.info(
                                            "AthWellatoReport ",
                                            "req: $reqFuncName ; resp code : $code"
                                        )
                                    }
                                }
                            }
                        }

                        // Nothing is reported if ISMWellatoReportApi is not registered.
                        ServiceLocator.getService(ISMWellatoReportApi::class.java)?.reportReturnCode(
                            WellatoConstants.ATHENA_LIVE_STREAM_MIX_APPID,
                            uri,
                            costTime,
                            code.toString(),
                            null
                        )

                        AthLiveLogger.info(
                            "AthWellatoReport",
                            "callMethod : ProcessResponse; uri: $uri ; costTime: $costTime ; code: $code"
                        )

                    }
                } catch (e: Exception) {
                    // Any reflection or reporting exception is logged here and not passed on to
                    // the caller.
                    AthLiveLogger.error("AthWellatoReport", "exception : ${e}")
                }
            }
            is MethodFunction.ProcessTimeOut -> {
                val reqFuncName = function.value?.javaClass?.simpleName
                // Timeouts send the code string "timeout" and never read a response.
                if (requestTimes.containsKey(reqFuncName)) {
                    val costTime = System.currentTimeMillis() - requestTimes[reqFuncName]!!
                    val uri = "${getBaseUri()}$reqFuncName"
                    ServiceLocator.getService(ISMWellatoReportApi::class.java)?.reportReturnCode(
                        WellatoConstants.ATHENA_LIVE_STREAM_MIX_APPID,
                        uri,
                        costTime,
                        "timeout",
                        null
                    )
                }
            }
        }
    }
}
