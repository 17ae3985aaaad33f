package app.http.interceptor

import android.content.Context
import android.util.Log

import app.http2.HttpManager
import app.http.util.RuntimeInfo

import okhttp3.Interceptor
import okhttp3.Response

import tv.athena.util.NetworkUtils

class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        Log.d(HttpManager.tag, "RetryInterceptor = 1 response = $response")
        // Without an app context the first response is returned and no retry happens.
        val appContext: Context = RuntimeInfo.getAppContext() ?: return response
        // Counts attempts; the first one has already been made
        var retryNum = 1
        // maxRetries counts total calls, so 3 allows at most 3; going offline or isSuccessful being true
        // stops early.
        while (NetworkUtils.isNetworkConnected(appContext) && !response.isSuccessful && retryNum < maxRetries) {
            retryNum++
            Log.d(HttpManager.tag, "RetryInterceptor = $retryNum response = $response")
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
