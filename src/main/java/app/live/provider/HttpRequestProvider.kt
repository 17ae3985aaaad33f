/*
 * Carries out the beauty module's HTTP calls with one OkHttp client. GET and the two POST forms
 * each build a Request, enqueue it, and hand the result to a per-method Callback. That Callback
 * turns any response into onSuccess with the body text and any IOException into onFailed(-1). The
 * map form of POST encodes its parameters as a JSON object, while the string form sends the given
 * text as is. isNetworkAvailable answers from the system ConnectivityManager rather than from the
 * client.
 */
package app.live.provider

import android.content.Context
import android.net.ConnectivityManager
import app.http.util.RuntimeInfo
import app.log3.AthLiveLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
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
     * Connect, read and write are each limited to three seconds; going past one ends the call in
     * onFailure, which callers see as onFailed(-1).
     */
    private val httpClient = OkHttpClient.Builder().run {
        connectTimeout(3L, TimeUnit.SECONDS)
        readTimeout(3L, TimeUnit.SECONDS)
        writeTimeout(3L, TimeUnit.SECONDS)
        build()
    }

    class GetCallback(private val callback: IHttpCallback?): Callback {
        override fun onFailure(call: Call, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
            callback?.onFailed(-1)

        }

        /**
         * OkHttp calls this for every HTTP status, so an error status such as 500 still arrives as
         * onSuccess with its body; a missing body is reported as the text "error".
         */
        override fun onResponse(call: Call, response: Response) {
            callback?.onSuccess(response.body?.string() ?: "error")
        }
    }

    /**
     * An IOException becomes onFailed(-1), as for GET.
     */
    class PostBodyCallback(private val callback: IHttpCallback?): Callback {
        override fun onFailure(call: Call, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
            callback?.onFailed(-1)
        }

        override fun onResponse(call: Call, response: Response) {
            callback?.onSuccess(response.body?.string() ?: "error")
        }

    }

    /**
     * Logs the response code, then passes the body on. A missing body becomes "error". An
     * IOException becomes onFailed(-1).
     */
    class PostStringCallback(private val callback: IHttpCallback?): Callback {
        override fun onFailure(call: Call, e: IOException) {
            AthLiveLogger.info(TAG, "onFailure: $call, ${e.message}")
            callback?.onFailed(-1)
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code
            val bodyString = response.body?.string() ?: "error"
            AthLiveLogger.info(TAG, "onResponse: code=$code")
            callback?.onSuccess(bodyString)
        }
    }

    override fun isNetworkAvailable(): Boolean {
        val connectivityManager = RuntimeInfo.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        // With no active network, getActiveNetworkInfo returns null and the result is false.
        return activeNetworkInfo?.isConnectedOrConnecting() ?: false
    }

    override fun getRequest(url: String, headers: Map<String, String>?, callback: IHttpCallback?) {
        // Headers are added, not set, so each map entry becomes one more header line next to any
        // others of that name.
        val requestBuilder = Request.Builder().let {
            it.url(url)
            headers?.forEach { (key, value) ->
                it.addHeader(key, value)
            }
            it.build()
        }
        httpClient?.newCall(requestBuilder)?.enqueue(GetCallback(callback))
    }

    override fun postRequest(
        url: String,
        headers: Map<String, String>?,
        contentParams: Map<String, String>?,
        callback: IHttpCallback?,
        ) {
        val type = "application/json;charset=UTF-8".toMediaTypeOrNull()
        val requestBody: RequestBody
        val jsonStr = JSONObject()
        // Every value is put as a JSON string, so contentParams mapping a to 1 gives the body
        // {"a":"1"}; a null or empty map gives {}.
        contentParams?.forEach{ (key, value) ->
            jsonStr.put(key, value)
        }
        requestBody = RequestBody.create(type, jsonStr.toString())
        AthLiveLogger.info(TAG, "postRequest: body=$jsonStr")
        val request = Request.Builder().run {
            url(url)
            headers?.forEach { (key, value) ->
                addHeader(key, value)
            }
            post(requestBody)
            build()
        }
        httpClient?.newCall(request)?.enqueue(PostBodyCallback(callback))
    }

    override fun postRequest(
        url: String,
        headers: Map<String, String>?,
        content: String?,
        callback: IHttpCallback?,
    ) {
        val type = "application/json;charset=UTF-8".toMediaTypeOrNull()
        // A null content is sent as a zero-length body with the same JSON media type.
        val requestBody: RequestBody = RequestBody.create(type, content ?: "")
        val request = Request.Builder().run {
            url(url)
            headers?.forEach { (key, value) ->
                addHeader(key, value)
            }
            post(requestBody)
            build()
        }
        httpClient?.newCall(request)?.enqueue(PostStringCallback(callback))
    }
}
