package app.http.interceptor

import i.e_2
import i.g0
import i.v

import java.util.concurrent.TimeUnit

class TimeoutInterceptor(internal var timeoutSeconds: Long) : v {

    override fun intercept(chain: v.a): g0 {
        val request = chain.d()
        // Rebuild the request with a cache control built from the timeout
        val timeout = e_2.a().a(timeoutSeconds.toInt(), TimeUnit.SECONDS).a()
        val newRequest = request.g().a(timeout).a()
        return chain.a(newRequest)
    }
}
