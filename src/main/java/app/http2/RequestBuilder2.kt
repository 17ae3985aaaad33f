/*
 * Gathers the parts of one request. Headers, form params, method, body and multipart parts go
 * straight into a single RequestImpl. The URL and the query string are held back and joined only
 * in build, which returns that same RequestImpl with its URL set, so one builder yields one
 * request.
 */
package app.http2

import android.util.Log
import tv.athena.http.api.IMultipartBody

/**
 * 请求构建类
 */
class RequestBuilder2<T> {
    /**
     * 最终拼接完成的请求
     */
    var request: RequestImpl<T> = RequestImpl()

    /**
     *  Base URL
     */
    var baseUrl: String? = null

    /**
     * URL链接
     */
    private var rawUrl = ""

    /**
     *  URL Builder
     */
    private val urlBuilder = StringBuilder()

    /**
     * Request
     */
    fun build(): RequestImpl<T> {
        val builtRequest = request
        // buildUrl appends into urlBuilder and trims queryBuilder in place, so its result assumes
        // both still hold only what the setters put there.
        builtRequest.setUrl(buildUrl())
        return builtRequest
    }



    /**
     * 添加单个请求头
     *
     * @param name  键
     * @param value 值
     * @return Builder
     */
    fun addHeader(name: String, value: String): RequestBuilder2<T> {
        request.addHeader(name, value)
        return this
    }

    /**
     * 添加多个请求头
     *
     * @param headers 请求头
     * @return Builder
     */
    fun addHeaders(headers: Map<String, String>): RequestBuilder2<T> {
        request.addHeaders(headers)
        return this
    }



    fun addHttpParam(name: String,value: String): RequestBuilder2<T>{
        request.addHttpParam(name,value)
        return this
    }

    fun addHttpParams(params: Map<String,String>): RequestBuilder2<T>{
        request.addHttpParams(params)
        return this
    }


    /**
     * Query字符拼接
     */
    private val queryBuilder = StringBuilder()

    fun setRawUrl(url: String): RequestBuilder2<T>{
        Log.e("HttpService:", "builder   --url:$url")
        rawUrl = url
        return this
    }

    fun setMethod(method: String): RequestBuilder2<T> {
        request.setMethod(method)
        return this
    }

    /**
     * 单个Query参数
     *
     * @param name  键
     * @param value 值
     * @return Builder
     */
    fun appendQueryParam(name: String, value: String): RequestBuilder2<T> {
        // Names and values are appended as given, with no URL encoding. Each pair ends with an &,
        // and buildUrl removes the last one.
        queryBuilder.append(name).append("=").append(value).append("&")

        return this
    }
    /**
     * Query参数
     *
     * @param params 参数
     * @return Builder
     */
    fun appendQueryParams(params: Map<String, String>): RequestBuilder2<T> {
        for ((key, value) in params) {
            queryBuilder.append(key).append("=").append(value).append("&")
        }
        return this
    }

    fun setBody(body: Any): RequestBuilder2<T>{
        request.setBody2(body)
        return this
    }
    fun setMultiPartType(multiPartType: String): RequestBuilder2<T>{
        request.setMultiPartType(multiPartType)
        return this
    }
     fun setMultipartBodies(args: List<IMultipartBody>): RequestBuilder2<T>{
         request.addMultiParts(args)
        return this
    }

    fun setMultipartBody(args: IMultipartBody): RequestBuilder2<T>{
        request.addMultiPart(args)
        return this
    }

    /**
     * 构造url
     */
    private fun buildUrl(): String {
        // A non-null baseUrl replaces rawUrl outright; the two are never joined.
        if (baseUrl != null) {
            urlBuilder.append(baseUrl)
        } else {
            urlBuilder.append(rawUrl)
        }

        //处理queryBuilder
        if (queryBuilder.isNotEmpty()) {
            // For example, take rawUrl /p?a=1 with b=2 queued. The URL contains ? but ends with
            // neither ? nor &, so & is added, and the trailing & of b=2& is removed, which gives
            // /p?a=1&b=2.
            if (!urlBuilder.contains("?")) {
                urlBuilder.append("?")
            } else if (!urlBuilder.endsWith("?") && !urlBuilder.endsWith("&")) {
                urlBuilder.append("&")
            }
            //去掉最后一个&
            urlBuilder.append(queryBuilder.deleteCharAt(queryBuilder.length - 1))
        }
        return urlBuilder.toString()
    }

}
