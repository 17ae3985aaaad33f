/*
 * Holds one lazily built OkHttpClient shared through a process-wide object, built from the three
 * timeout fields on first read unless a client was set first. Double-checked locking on the
 * OkHttpClient class keeps concurrent first reads from building it twice.
 */
package m.a.f.c.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 提供默认的OkHttpClient，并允许自行定制化其他HTTPClient。
 */
object HttpClientProvider {

    val instance: HttpClientProvider
        get() = this

    var connectTimeout = 60000L
    var readTimeout = 120000L
    var writeTimeout = 60000L

    var client: OkHttpClient? = null
        get() {
            // Timeouts are read only when the client is built, so changing them later has no
            // effect until client is set to null, which makes the next read build a new one.
            if (field == null) {
                synchronized(OkHttpClient::class.java) {
                    if (field == null) {
                        field = createClient()
                    }
                }
            }
            return field
        }
        /**
         * 允许自行定制化其他OkHTTPClient
         *
         * @param httpClient 客户端实例
         */
        set(httpClient) {
            if (httpClient == field) {
                return
            }
            field = httpClient
        }


    private fun createClient(): OkHttpClient {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
        builder.followRedirects(true)
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
        // 重试拦截器只被创建，并未添加到 builder
        RetryInterceptor(3)
        client = builder.build()
        return client!!
    }
}
