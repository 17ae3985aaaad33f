package app.base.http.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first step of every client that HttpService builds: logs each request with its answer.
 */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.i("CommonInterceptor", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
