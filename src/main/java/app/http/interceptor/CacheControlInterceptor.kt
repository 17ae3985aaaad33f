package app.http.interceptor

import i.g0
import i.v

class CacheControlInterceptor(/*缓存时间（s）*/internal var maxAgeSeconds: Long) : v {

    override fun intercept(chain: v.a): g0 {
        val response = chain.a(chain.d())
        val reb = response.u()
        // 为了缓存生效，会Response的head设置有关的属性值并返回
        reb.b("Pragma")
        reb.b("Cache-Control")
        reb.b("Cache-Control", "public, max-age=$maxAgeSeconds")
        return reb.a()
    }

}
