package m.a.f.c.http

import okhttp3.Interceptor

/**
 * 拦截失败任务重试策略
 */
internal class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    // 重试次数由该拦截器处理的所有请求共用
    private var retryCount = 0

    private fun proceedWithRetry(chain: Interceptor.Chain): okhttp3.Response {
        var request = chain.request()
        var response: okhttp3.Response? = null
        try {
            response = chain.proceed(request)
            // Each retry re-enters this method, and since retryCount only grows, the instance
            // retries at most maxRetries times over its whole life.
            while (!response!!.isSuccessful && retryCount < maxRetries) {
                retryCount++
                response = proceedWithRetry(chain)
            }
        } catch (e: Exception) {
            while (retryCount < maxRetries) {
                retryCount++
                response = proceedWithRetry(chain)
            }
        }
        return response!!
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        return proceedWithRetry(chain)
    }
}
