/*
 * Builds one shared OkHttp client from an HttpServiceImpl's settings and runs RequestImpl objects
 * through it, either blocking via execute or asynchronously via enqueue. Each call first passes
 * the service's request interceptors, which may stop it. newCall then turns the url, headers and a
 * multipart, form or raw body into an OkHttp call. buildResponse wraps replies in ResponseImpl and
 * gives the response interceptors the time elapsed since the request started. init must run first,
 * because okHttpClient and httpService are lateinit and any earlier call throws.
 */
package app.http2

import android.util.Log
import app.http.util.CacheDirectories
import app.http.util.RuntimeInfo
import app.http.interceptor.CacheControlInterceptor
import app.http.interceptor.ProxyDnsLookup
import app.http.interceptor.RetryInterceptor
import app.http.interceptor.TimeoutInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener
import tv.athena.klog.api.KLog

object HttpManager {

    lateinit var okHttpClient: OkHttpClient

    lateinit var httpService: HttpServiceImpl

    private val textMediaType = "text/plain; charset=utf-8".toMediaTypeOrNull()

    private val streamMediaType = "application/octet-stream".toMediaTypeOrNull()

    private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    var tag = "HttpManager"

    /**
     * Each call rebuilds okHttpClient from the given service's settings as they are at that
     * moment.
     */
    fun init(httpService: HttpServiceImpl) {
        this.httpService = httpService
        configureClient()
    }

    private fun configureClient() {
        val builder = OkHttpClient.Builder()
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        // Connect timeout is read as seconds, while read and write timeouts are read as
        // milliseconds.
        builder.connectTimeout(httpService.connectTimeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(httpService.readTimeout.toLong(), TimeUnit.MILLISECONDS)
        builder.writeTimeout(httpService.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
        httpService.dns?.let {
            builder.dns(ProxyDnsLookup(it))
        }
        // A count of 0 or less adds no retry interceptor.
        if (httpService.retryCount > 0) {
            builder.addInterceptor(RetryInterceptor(httpService.retryCount))
        }
        if (httpService.useCache) {
            Log.d(tag, "network cache filePath "
                    + CacheDirectories.getCacheDirectory(RuntimeInfo.appContext))
            // The cache lives in a "network" subfolder of the app cache directory and is capped at
            // 10,485,760 bytes.
            val cacheDirectory = File(CacheDirectories.getCacheDirectory(RuntimeInfo.appContext).toString(), "network")
            val cache = Cache(cacheDirectory, 10 * 1024 * 1024) // 10M
            builder.cache(cache)
            // The max-age interceptor is a network interceptor, so it sees only responses fetched
            // from the server. TimeoutInterceptor is an application interceptor and sees every
            // call, including cache hits.
            builder.addNetworkInterceptor(CacheControlInterceptor(httpService.cacheMaxAge))
            builder.addInterceptor(TimeoutInterceptor(httpService.cacheMaxAge))
        }
        if (httpService.useLog) {
            val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger)
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(httpLoggingInterceptor)
        }
        okHttpClient = builder.build()
    }


    /**
     * Returns null when an interceptor stops the request or when execution throws. Unlike enqueue,
     * it returns any status code, so a 404 still comes back as a response.
     */
    fun <T> execute(request: RequestImpl<T>): IResponse<T>? {
        if (!runRequestInterceptors(request)) {
            return null
        }
        // newCall sits outside the try, so an error while building the request, such as a
        // malformed url, reaches the caller instead of producing null.
        request.call = newCall(request)

        var response1: ResponseImpl<T>? = null

        try {
            val response = request.call?.execute()
            response1 = buildResponse(request, response)
        } catch (e: Exception) {
            // On this path the response interceptors are not told about the failure.
            KLog.e(tag, "execute onResponse()->  :HTTP ERROR  ", e)
        }
        return response1
    }

    private fun <T> buildFormBody(request: RequestImpl<T>): RequestBody {
        val builder = FormBody.Builder()
        request.paramMap?.apply {
            for (entry in entries) {
                builder.add(entry.key, entry.value)
            }
        }
        return builder.build()
    }

    /**
     * File parts come first and paramMap entries follow as text parts, so one photo plus name=a
     * gives two parts. Without a parsable multiPartType, OkHttp's default multipart/mixed is used.
     * An empty parts list with no params makes build() throw.
     */
    private fun <T> buildMultipartBody(request: RequestImpl<T>): RequestBody {
        val builder = MultipartBody.Builder()

        // 设置 multipart 类型
        request.multiPartType?.toMediaTypeOrNull()?.let {
            builder.setType(it)
        }

        // 添加文件
        request.multiParts?.let {
            for (part in it) {
                builder.addFormDataPart(part.getName(), part.getFileName(), RequestBody.create(part.getMimeType().toMediaTypeOrNull(), part.getFile()))
            }
        }

        // 添加文本
        request.paramMap?.let { paramMap ->
            for (entry in paramMap.entries) {
                builder.addFormDataPart(entry.key, entry.value)
            }
        }
        return builder.build()
    }

    /**
     * 根据不同的Body构造RequestBody
     *
     * 一、String 类型
     * 1.1、Json格式
     * 1.2、text格式
     *
     * 二、流 文件等的
     *
     */
    private fun buildBodyFromContent(request: RequestImpl<*>): RequestBody? {
        val content = request.body

        var mediaType = request.getHeader("Content-Type")?.let { it.toMediaTypeOrNull() }

        // 优先使用请求头中的 Content-Type，否则按内容类型取默认值
        return when (content) {
            is String -> {
                // isJson2 parses the whole string: {"a":1} and [1,2] get the JSON type, while
                // hello gets text/plain.
                if (isJson2(content)) {
                    RequestBody.create(mediaType
                            ?: jsonMediaType, content.toString())
                } else {
                    RequestBody.create(mediaType ?: textMediaType, content)
                }
            }
            is ByteString -> {
                RequestBody.create(mediaType
                        ?: streamMediaType, content)
            }
            is File -> RequestBody.create(mediaType
                    ?: streamMediaType, content)
            is ByteArray -> RequestBody.create(mediaType
                    ?: streamMediaType, content)
            is JSONObject -> RequestBody.create(mediaType
                    ?: jsonMediaType, content.toString())
            is JSONArray -> RequestBody.create(mediaType
                    ?: jsonMediaType, content.toString())
            is RequestBody -> content
            else -> {
                // Other objects are sent as their toString text. Without a Content-Type header,
                // this body carries no media type.
                RequestBody.create(mediaType, content.toString())
            }
        }
    }

    /**
     * Interceptors run in list order, and the first one that returns false stops both the
     * remaining interceptors and the request. Only a request that passes is marked executed and
     * stamped with its start time, which runResponseInterceptors uses later.
     */
    private fun <T> runRequestInterceptors(request: RequestImpl<T>): Boolean {
        val requestInterceptors = httpService.requestInterceptors
        for (interceptor in requestInterceptors) {
            if (!interceptor.intercept(request)) {
                return false
            }
        }
        request.executed = true
        request.timeout = System.currentTimeMillis()  // 默认使用系统时间作为时间间隔的参考
        Log.i(tag, "Request = ${request} ")
        return true
    }

    /**
     * A stopped request fails at once through the callback and never reaches OkHttp or the
     * response interceptors.
     */
    fun <T> enqueue(requestImpl: RequestImpl<T>, callback: ICallback<T>) {
        if (!runRequestInterceptors(requestImpl)) {
            callback.onFailure(requestImpl, Exception("requestInterceptors make this request stop "))
            return
        }
        requestImpl.call = newCall(requestImpl)
        // OkHttp calls ResponseCallback on its own worker thread, not on the caller's thread.
        requestImpl.call?.enqueue(ResponseCallback(requestImpl, callback))
    }

    private class ResponseCallback<T> constructor(private val requestImpl: RequestImpl<T>, private val callback: ICallback<T>) : Callback {

        /**
         * The interceptors get a null response together with the exception, and then the callback
         * gets the same exception.
         */
        override fun onFailure(call: Call, e: IOException) {
            Log.w(tag, "onFailure =  $requestImpl Error  = ${e?.message}")
            runResponseInterceptors(requestImpl, null, e)
            callback.onFailure(requestImpl, e)
        }

        override fun onResponse(call: Call, response: Response) {
            val response1 = buildResponse(requestImpl, response)
            Log.i(tag, "onResponse = $response1")
            // Only 2xx counts as success: 200 or 204 reach onResponse, while 304 or 404 become
            // onFailure with the code in the message. The response interceptors have already seen
            // every status inside buildResponse.
            if (response1.statusCodeBoxed in 200..299) {
                callback.onResponse(response1)
            } else {
                callback.onFailure(requestImpl, Exception("HTTP ERROR CODE ${response1.statusCodeBoxed}"))
            }
        }
    }

    /**
     * A null response leaves every field except responseType unset. Each header keeps only its
     * first value, so if there are two Set-Cookie lines, only one survives. The interceptors run
     * even when no response exists.
     */
    private fun <T> buildResponse(request: RequestImpl<T>, response: Response?): ResponseImpl<T> {
        val httpResponse = ResponseImpl<T>(request.responseType)
        response?.let {
            with(it) {
                httpResponse.statusCode = code
                httpResponse.setResponseBody(body)
                httpResponse.request = request
                headers.toMultimap().forEach { i -> httpResponse.headerMap.put(i.key, i.value[0]) }
            }
        }
        runResponseInterceptors(request, httpResponse, null)
        return httpResponse
    }

    private fun <T> runResponseInterceptors(request: RequestImpl<T>, httpResponse: ResponseImpl<*>?, e: IOException?) {
        val responseInterceptors: List<IResponseInterceptor> = httpService.responseInterceptors
        for (responseInterceptor in responseInterceptors) {
            // The elapsed time in ms is the current time minus the stamp set by
            // runRequestInterceptors: stamped at 1000 and finished at 1250 gives 250.
            responseInterceptor.intercept(request, httpResponse, System.currentTimeMillis() - request.timeout, e)
        }
    }

    /**
     * OkHttp's method() throws when a method such as POST gets a null body or when GET gets a
     * body. A mismatched request therefore fails here, before any call exists.
     */
    private fun <T> newCall(request: RequestImpl<T>): Call {
        val okHttpClient = okHttpClient

        val builder2 = Request.Builder()
        // 设置来源
        builder2
                .url(request.requestUrl)
        // 设置头
        request.headerMap?.map {
            builder2.addHeader(it.key, it.value)
        }

        // 设置 请求Body
        builder2.method(request.requestMethod, buildRequestBody(request))

        return okHttpClient.newCall(builder2.build())
    }

    /**
     * 监听上传的进度
     *
     * 简单的代理模式，对其他RequestBody包裹一层，传递进度的监听
     */
    private fun <T> buildRequestBody(request: RequestImpl<T>): RequestBody? {
        // The body sources are exclusive, checked in this order: multiParts, paramMap, body. If
        // paramMap and body are both set, the form is sent and body is dropped. If multiParts is
        // set, the paramMap fields join the multipart.
        val requestBody1: RequestBody? = when {
            request.multiParts != null -> {
                buildMultipartBody(request)
            }
            request.paramMap != null -> {
                buildFormBody(request)
            }
            request.body != null -> {
                buildBodyFromContent(request)
            }
            else -> null
        }
        // Progress is wrapped only around an existing body, so requests without a body report no
        // progress.
        if (request.progressListenerValue != null && requestBody1 != null) {
            return ProgressRequestBody(requestBody1, request.progressListenerValue)
        }
        return requestBody1
    }

    /**
     * Returns true if the text parses as a JSONObject or, failing that, as a JSONArray.
     */
    fun isJson2(str: String): Boolean {
        try {
            JSONObject(str)
        } catch (ex: Exception) {
            try {
                JSONArray(str)
            } catch (ex1: Exception) {
                return false
            }
        }
        return true
    }

    private object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            KLog.d("HttpLog", " $message")
        }
    }

}

/**
 * The property forms in which HttpManager reads and fills requests and responses.
 */
private var RequestImpl<*>.call: Call?
    get() = getCall()
    set(value) = setCall(value)

private val RequestImpl<*>.body: Any?
    get() = getBody()

private val RequestImpl<*>.multiParts: MutableList<IMultipartBody>?
    get() = getMultiParts()

private val RequestImpl<*>.multiPartType: String?
    get() = getMultiPartType()

private val RequestImpl<*>.paramMap: MutableMap<String, String>?
    get() = getParamMap()

private val RequestImpl<*>.headerMap: MutableMap<String, String>?
    get() = getHeaderMap()

private val RequestImpl<*>.requestUrl: String
    get() = getRequestUrl()

private val RequestImpl<*>.requestMethod: String
    get() = getRequestMethod()

private val RequestImpl<*>.progressListenerValue: IProgressListener?
    get() = getProgressListenerValue()

private var RequestImpl<*>.timeout: Long
    get() = getTimeout()
    set(value) = setTimeout(value)

private var ResponseImpl<*>.statusCode: Int?
    get() = getCode()
    set(value) = setCode(value)

private val ResponseImpl<*>.statusCodeBoxed: Int?
    get() = getCode()

private val ResponseImpl<*>.headerMap: MutableMap<String, String>
    get() = getHeaderMap()

private var <T> ResponseImpl<T>.request: IRequest<T>?
    get() = getRequest()
    set(value) = setRequest(value)
