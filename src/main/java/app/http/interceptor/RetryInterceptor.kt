package app.http.interceptor

import android.content.Context
import android.util.Log

import app.http2.HttpManager
import app.http.util.RuntimeInfo

import i.g0
import i.v

import tv.athena.util.NetworkUtils

class RetryInterceptor(private val maxRetries: Int) : v {

    override fun intercept(chain: v.a): g0 {
        val request = chain.d()
        var response = chain.a(request)
        Log.d(HttpManager.tag, "RetryInterceptor = 1 response = $response")
        // Without an app context the first response is returned and no retry happens.
        val appContext: Context = RuntimeInfo.getAppContext() ?: return response
        // Counts attempts; the first one has already been made
        var retryNum = 1
        // maxRetries counts total calls, so 3 allows at most 3; going offline or r() being true
        // stops early.
        while (NetworkUtils.isNetworkConnected(appContext) && !response.r() && retryNum < maxRetries) {
            retryNum++
            Log.d(HttpManager.tag, "RetryInterceptor = $retryNum response = $response")
            response = chain.a(request)
        }
        return response
    }
}
