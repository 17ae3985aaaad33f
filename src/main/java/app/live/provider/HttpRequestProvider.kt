package app.live.provider

import android.content.Context
import android.net.ConnectivityManager
import app.http.util.RuntimeInfo
import app.log3.AthLiveLogger
import i.d0
import i.e0
import i.f0
import i.f_2
import i.g0
import i.g_2
import i.x
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import tv.athena.live.beauty.core.api.AbsHttpRequestProvider
import tv.athena.live.beauty.core.api.IHttpCallback

class HttpRequestProvider : AbsHttpRequestProvider() {
    companion object {
        private const val TAG = "DefaultHttpRequestProvider"
    }

    /**
     * One client is built once and shared by every request. Each of the three settings is 3
     * seconds.
     */
    private val httpClient = d0.a().run {
        a(3L, TimeUnit.SECONDS)
        b(3L, TimeUnit.SECONDS)
        c(3L, TimeUnit.SECONDS)
        a()
    }

    /**
     * An IOException becomes onFailed(-1). A missing body reaches onSuccess as the literal
     * "error", which callers cannot tell apart from a body that reads "error".
     */
    class GetCallback(private val callback: IHttpCallback?): g_2 {
        override fun onFailure(call: f_2, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
            callback?.onFailed(-1)

        }

        override fun onResponse(call: f_2, response: g0) {
            callback?.onSuccess(response.d()?.q() ?: "error")
        }
    }

    /**
     * On IOException this callback only logs, and the IHttpCallback receives nothing.
     */
    class PostBodyCallback(private val callback: IHttpCallback?): g_2 {
        override fun onFailure(call: f_2, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
        }

        override fun onResponse(call: f_2, response: g0) {
            callback?.onSuccess(response.d()?.q() ?: "error")
        }

    }

    /**
     * Logs the response code, then passes the body on. A missing body becomes "error". On
     * IOException the caller is not notified.
     */
    class PostStringCallback(private val callback: IHttpCallback?): g_2 {
        override fun onFailure(call: f_2, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
        }

        override fun onResponse(call: f_2, response: g0) {
            val code = response.n()
            val bodyString = response.d()?.q() ?: "error"
            AthLiveLogger.info(TAG, "onResponse: code=$code")
            callback?.onSuccess(bodyString)
        }
    }

    /**
     * Any active network that is connected or still connecting counts as available. No active
     * network gives false.
     */
    override fun isNetworkAvailable(): Boolean {
        val connectivityManager = RuntimeInfo.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        return activeNetworkInfo?.isConnectedOrConnecting() ?: false
    }

    /**
     * Headers are added in map iteration order. A null map adds none.
     */
    override fun getRequest(url: String, headers: Map<String, String>?, callback: IHttpCallback?) {
        val requestBuilder = e0.a().let {
            it.b(url)
            headers?.forEach { (key, value) ->
                it.a(key, value)
            }
            it.a()
        }
        httpClient?.a(requestBuilder)?.a(GetCallback(callback))
    }

    override fun postRequest(
        url: String,
        headers: MutableMap<String, String>?,
        contentParams: MutableMap<String, String>?,
        callback: IHttpCallback?,
        ) {
        // Every value goes into one flat JSON object as a string, so {a=1} is sent as {"a":"1"}. A
        // null map sends "{}". The full body is logged below.
        val type = x.g.b("application/json;charset=UTF-8")
        val requestBody: f0
        val jsonStr = JSONObject()
        contentParams?.forEach{ (key, value) ->
            jsonStr.put(key, value)
        }
        requestBody = f0.a.a(type, jsonStr.toString())
        AthLiveLogger.info(TAG, "postRequest: body=$jsonStr")
        val request = e0.a().run {
            b(url)
            headers?.forEach { (key, value) ->
                a(key, value)
            }
            a(requestBody)
            a()
        }
        httpClient?.a(request)?.a(PostBodyCallback(callback))
    }

    override fun postRequest(
        url: String,
        headers: MutableMap<String, String>?,
        content: String?,
        callback: IHttpCallback?,
    ) {
        val type = x.g.b("application/json;charset=UTF-8")
        // A null content sends an empty body with the JSON content type.
        val requestBody: f0 = f0.a.a(type, content ?: "")
        val request = e0.a().run {
            b(url)
            headers?.forEach { (key, value) ->
                a(key, value)
            }
            a(requestBody)
            a()
        }
        httpClient?.a(request)?.a(PostStringCallback(callback))
    }
}
