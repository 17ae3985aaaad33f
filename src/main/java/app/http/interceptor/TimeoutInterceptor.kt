/*
 * Adds a Cache-Control max-age of timeoutSeconds to each outgoing request before passing it down
 * the chain.
 */
package app.http.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

import java.util.concurrent.TimeUnit

class TimeoutInterceptor(internal var timeoutSeconds: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Rebuild the request with a cache control built from the timeout
        val timeout = CacheControl.Builder().maxAge(timeoutSeconds.toInt(), TimeUnit.SECONDS).build()
        // For timeoutSeconds 30, the request carries max-age=30, in place of any cache control it
        // had.
        val newRequest = request.newBuilder().cacheControl(timeout).build()
        return chain.proceed(newRequest)
    }
}
