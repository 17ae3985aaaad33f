/*
 * Retries a request through the chain until it gets a successful response or has used maxRetries
 * extra attempts.
 */
package m.a.f.c.http

import okhttp3.Interceptor

/**
 * 拦截失败任务重试策略
 */
internal class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    private fun proceedWithRetry(chain: Interceptor.Chain): okhttp3.Response {
        var request = chain.request()
        var response: okhttp3.Response? = null
        var retryCount = 0
        while (true) {
            try {
                response = chain.proceed(request)
                // Each request retries at most maxRetries times.
                if (response!!.isSuccessful || retryCount >= maxRetries) {
                    return response!!
                }
                // The failed response is closed before the next attempt so its body and connection
                // are released.
                response!!.close()
            } catch (e: Exception) {
                if (retryCount >= maxRetries) {
                    throw e
                }
            }
            retryCount++
        }
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        return proceedWithRetry(chain)
    }
}
