/*
 * Holds request bodies keyed by request id, because a WebResourceRequest carries no body.
 * GslbDnsInterceptor polls getEntry until an entry appears, then removes a POST's entry after
 * sending it.
 */
package app.http.cookie

import okhttp3.MediaType
import tv.athena.klog.api.KLog

/**
 * http post 请求时候，请求的post body缓存
 */
object PostBodyCache {
    private const val TAG = "WVGslbPostBodyCache"
    @JvmField
    val cache: MutableMap<String, PostBodyData> = LinkedHashMap()

    @JvmStatic
    @Synchronized
    fun getEntry(requestId: String): PostBodyData? {
        KLog.i(TAG, "[GslbDnsBiz] get requestId=$requestId")
        return cache[requestId]
    }

    @JvmStatic
    @Synchronized
    fun removeEntry(requestId: String?) {
        KLog.i(TAG, "[GslbDnsBiz] remove requestId=$requestId")
        if (requestId != null) {
            cache.remove(requestId)
        }
    }

    //post请求数据缓存
    class PostBodyData {
        /**
         * lateinit fields throw if read before they are set, and toString reads all four.
         */
        lateinit var requestId: String
        lateinit var url: String
        lateinit var mediaType: MediaType
        lateinit var body: String

        override fun toString(): String {
            return "Data{" +
                    "requestId='" + requestId + '\'' +
                    ", url='" + url + '\'' +
                    ", mediaType=" + mediaType +
                    ", body='" + body + '\'' +
                    '}'
        }
    }
}
