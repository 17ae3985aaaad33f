package app.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(/*缓存时间（s）*/internal var maxAgeSeconds: Long) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val reb = response.newBuilder()
        // 为了缓存生效，会Response的head设置有关的属性值并返回
        reb.removeHeader("Pragma")
        reb.removeHeader("Cache-Control")
        reb.header("Cache-Control", "public, max-age=$maxAgeSeconds")
        return reb.build()
    }

}
