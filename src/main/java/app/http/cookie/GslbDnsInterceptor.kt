/*
 * Re-sends a WebView's http and https requests through an OkHttp client, so cookies, redirects and
 * POST bodies are handled here instead of by the WebView. shouldInterceptRequest checks the view,
 * the request and the scheme, then calls executeOriginRequest. That copies the headers and calls
 * executeRequest, which sends a GET, a POST whose body comes from PostBodyCache, or a bodyless
 * OPTIONS. executeRequest also exchanges cookies with GslbCookieJar and follows redirects by
 * calling itself. The OkHttp Response becomes a WebResourceResponse, and HTML gets a script added
 * to its head; returning null at any step leaves the request to the WebView.
 */
package app.http.cookie

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.yy.mshowpro.baseapi.http.HttpService
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.jsoup.Jsoup
import tv.athena.klog.api.KLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

/**
 * domain: 拦截 WEB 资源 和http网络请求
 */
internal open class GslbDnsInterceptor {

    /**
     * Webview 在发起http请求的时候，回调此方法
     *
     * @param view 发起请求的Webview
     * @param originRequest 发起的请求
     */
    fun shouldInterceptRequest(view: WebView?, originRequest: WebResourceRequest?): WebResourceResponse? {
        // Both view and request must be non-null; when either is null, the WebView loads the
        // resource on its own.
        if (!canIntercept(view, originRequest)) {
            return null
        }
        val scheme = originRequest!!.url.scheme!!.trim { it <= ' ' }
        // Only http and https, compared without case after trimming, are fetched here; other
        // schemes go back to the WebView.
        if (!isHttpScheme(scheme)) {
            KLog.i(TAG, "[GslbDnsBiz] 不是http https -> 不拦截")
            return null
        }
        KLog.i(TAG, "[GslbDnsBiz] 执行拦截的逻辑 start")
        var response: Response? = null
        try {
            // Follows redirects itself and returns null for methods it does not handle, or when a
            // cached POST body has no MediaType.
            response = executeOriginRequest(originRequest)
            if (response == null) {
                KLog.i(TAG, "Response = null 不处理")
                return null
            }
            val statusCode = response.code
            var reasonPhrase = response.message
            val charset: String? = getCharset(response)
            var mime: String? = getMime(response)
            KLog.i(TAG, "[GslbDnsBiz] request-> 获取" + originRequest.url + "  的code= " + statusCode + ", mime =" + mime + ", charset=" + charset)
            // A 200 without a Content-Type from hosts under one particular domain is treated as
            // JSON, so the empty-MIME check below does not drop it.
            if (statusCode == 200 && mime.isNullOrEmpty()) {
                val host: String? = originRequest.url.host
                if (host != null && host.contains(".company.example")) {
                    KLog.i(TAG, "[GslbDnsBiz] 补全 minetype for company.example")
                    mime = "application/json"
                }
            }

            // charset为空时，json和text类型的响应使用UTF-8
            var ensuredCharset: String? = charset
            // getCharset returns an empty string rather than null on failure, so isNullOrEmpty
            // covers both cases. Example: text/plain with no charset gets UTF-8 here.
            if (ensuredCharset.isNullOrEmpty()) {
                if (mime == "application/json" || (mime?.startsWith("text/", true) == true)) {
                    ensuredCharset = "UTF-8"
                }
            }

            // Without a MIME type, the response is closed and the WebView loads the resource on
            // its own.
            if (mime.isNullOrEmpty()) {
                KLog.i(TAG, "[GslbDnsBiz] response没有mime信息,不处理 " + originRequest.url)
                response.close()
                return null
            }
            // text/html and text/css already got UTF-8 from the text/ rule above, so in practice
            // this adds the two JavaScript types.
            if (isInjectableMime(mime) && ensuredCharset.isNullOrEmpty()) {
                ensuredCharset = "UTF-8"
            }
            // Only the header names are taken here; the values are read back one by one further
            // down.
            val httpHeaders = response.headers.toMultimap().keys
            val webResourceResponse: WebResourceResponse
            // Non-binary content with no known charset goes back to the WebView; binary types
            // (image, audio, video, octet-stream) continue with a null charset.
            if (ensuredCharset.isNullOrEmpty() && !isBinaryMime(mime)) {
                KLog.i(TAG, "[GslbDnsBiz] 编码为空 && 不是二进制资源 -> 不处理 mime=" + mime)
                response.close()
                return null
            } else {
                // Only text/html, compared without case, gets the script injection; every other
                // type is streamed as received.
                if (isHtmlMime(mime)) {
                    KLog.i(TAG, "[GslbDnsBiz] 注入js到html url=" + originRequest.url)
                    // The whole page is read into memory and decoded with the charset the response
                    // declares, or UTF-8 without one. The rebuilt page is encoded as UTF-8.
                    val `is` = injectJs(response.body!!.string().byteInputStream())
                    // string() has already read the whole body, so closing here releases the
                    // connection before the in-memory stream is returned.
                    response.close()
                    if (`is` == null) {
                        KLog.e(TAG, "[GslbDnsBiz] injectJsToPage InputStream == null")
                        return null
                    }
                    // The charset is fixed to UTF-8 because injectJs re-encodes the page as UTF-8,
                    // whatever the server declared.
                    webResourceResponse = WebResourceResponse(mime, "UTF-8", `is`)
                } else {
                    // The network stream is handed to the WebView unread and the response is not
                    // closed on this path, so reading the stream consumes the live connection.
                    val `is` = response.body!!.byteStream()
                    webResourceResponse = WebResourceResponse(mime, ensuredCharset, `is`)
                }
                if (reasonPhrase.isNullOrEmpty()) {
                    // WebResourceResponse rejects an empty reason phrase, so one is made up: 200
                    // gives "ok", 404 gives "404".
                    reasonPhrase = if (statusCode == 200) "ok" else statusCode.toString()
                }
                // The platform rejects codes in 300..399 here; a 3xx that reaches this point makes
                // the call throw, and the catch below returns null.
                webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)

                // 响应头
                val headers = LinkedHashMap<String, String?>()
                // response.header returns only the last value of a repeated header, so each name
                // maps to a single value.
                for (headerName in httpHeaders) {
                    headers[headerName] = response.header(headerName)
                }
                webResourceResponse.setResponseHeaders(headers)
                KLog.i(TAG, "[GslbDnsBiz] End拦截的请求：" + originRequest.method + "  " + originRequest.url + " " + statusCode)
                KLog.i(TAG, "[GslbDnsBiz] End拦截的请求： statusCode:" + statusCode + ", method: " + originRequest.method + ", mime: " + mime + ", charset: " +
                        ensuredCharset + " data len: " + webResourceResponse.data.available() + ", url: " + originRequest.url + ",")
                val responseBody = response.body
                // contentLength is -1 when the server sent no length.
                KLog.i(TAG, "[GslbDnsBiz] End拦截的请求: size:" + responseBody?.contentLength())
                return webResourceResponse
            }
        } catch (e: Throwable) {
            // Any failure, including a !! on a missing body, ends in null so the WebView loads the
            // resource itself; a response that was already obtained is closed first.
            KLog.e(TAG, "[GslbDnsBiz] error  url=" + originRequest!!.url)
            KLog.e(TAG, "[GslbDnsBiz] error  e", e)
            if (response != null) {
                response.close()
                return null
            }
        }
        return null
    }

    /**
     * 网络请求
     *
     * @param orginRequest 原始请求
     * @return 请求结果
     * @throws IOException
     */
    @Throws(IOException::class)
    protected fun executeOriginRequest(orginRequest: WebResourceRequest): Response? {
        val method = orginRequest.method
        // The URL and headers are taken as the WebView sent them; buildHeaders only escapes
        // non-ASCII characters.
        val urlReplace = orginRequest.url.toString()
        val headerReplace = orginRequest.requestHeaders
        val url = orginRequest.url.toString()
        val headers = buildHeaders(url, headerReplace)
        return executeRequest(urlReplace, method, headers)
    }

    /**
     * 是否可以拦截
     *
     * @param view
     * @param originRequest
     * @return
     */
    protected fun canIntercept(view: WebView?, originRequest: WebResourceRequest?): Boolean {
        return originRequest != null && view != null
    }

    protected fun getHttpClient(): OkHttpClient {
        // Called once for every request sent, including each redirect hop.
        return HttpService.createHttpClient(null)
    }

    /**
     * @param response
     * @return 响应的编码，获取失败时为空字符串
     */
    protected fun getCharset(response: Response): String? {
        // Starts as an empty string, so a missing body, Content-Type or charset parameter yields
        // "" instead of null.
        var chartset: String? = ""
        try {
            // Each !! throws into the catch. Example: "text/html" gives "", while "text/html;
            // charset=gbk" gives "GBK".
            chartset = response.body!!.contentType()!!.charset()!!.name()
        } catch (ex: Exception) {
            KLog.e(TAG, "get charset error", ex)
        }
        KLog.i(TAG, "getCharset chartset==$chartset")
        return chartset
    }

    /**
     * 获取当前网络请求返回的mime类型
     *
     * @param response
     * @return
     */
    protected fun getMime(response: Response): String? {
        var mime: String? = null
        mime = try {
            KLog.i(TAG, "getMime by contentType=" + response.body!!.contentType())
            // Parameters are dropped, so "application/json; charset=utf-8" gives
            // "application/json"; any missing part makes the result null through the catch.
            response.body!!.contentType()!!.type + "/" + response.body!!.contentType()!!.subtype
        } catch (ex: Exception) {
            KLog.e(TAG, "getMime error!")
            null
        }
        KLog.i(TAG, "getMime mime==$mime")
        return mime
    }

    /**
     * 根据url中的requestId获取缓存的post body
     *
     * @param urlReplaceFinal
     * @return
     */
    protected fun getPostBody(urlReplaceFinal: String): PostBodyCache.PostBodyData? {
        // The !! requires the postBodyRqId parameter; executeRequest calls this only after
        // hasPostBodyRequestId has found it.
        val requestId = getRequestId(urlReplaceFinal)
        var tryCount = 0
        var cacheResult = PostBodyCache.getEntry(requestId!!)
        // The entry may not be in the cache yet when the request arrives. This polls up to 10
        // times with 20 ms sleeps, about 200 ms at most, blocking the calling thread, and returns
        // null if the entry is still missing.
        while (cacheResult == null && tryCount < 10) {
            try {
                Thread.sleep(20)
                tryCount++
                cacheResult = PostBodyCache.getEntry(requestId)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        KLog.i(TAG, "GslbDnsBiz getPostData tryCount=$tryCount requestId=$requestId")
        return cacheResult
    }

    /**
     * 获取url中的requestId参数
     *
     * @param urlReplaceFinal
     * @return
     */
    protected fun getRequestId(urlReplaceFinal: String): String? {
        // Null when the parameter is absent; it stays "" only if parsing throws.
        var requestId: String? = ""
        try {
            val u = Uri.parse(urlReplaceFinal)
            requestId = u.getQueryParameter(REQUEST_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return requestId
    }

    /**
     * 执行网络请求，返回请求结果
     *
     * @param originUrl 需要请求的url
     * @param method 请求的Method
     * @param headers http头
     * @return 返回请求的结果
     * @throws IOException okhttp
     */
    @Throws(IOException::class)
    protected fun executeRequest(originUrl: String?, method: String, headers: Headers): Response? {
        KLog.i(TAG, "将要发出请求：method=" + method + " reuest url =" + originUrl)
        var response: Response? = null
        // A null URL, for example from resolveRedirect, yields null.
        if (originUrl == null) {
            return null
        }
        // httpUrl is used only to look up and store cookies, while the request is built from the
        // string; the !! throws on a string that is not a valid http(s) URL.
        val httpUrl = originUrl.toHttpUrlOrNull()
        val url = httpUrl!!.newBuilder().build()
        // A GET carries no body. Methods are compared without case.
        if (isGetMethod(method)) {
            // get 请求
            val builder = Request.Builder()
            builder.url(originUrl)
            builder.get()
            builder.headers(headers)
            setHeaderCookies(url, builder)

            // 构建http请求
            val request = builder.build()

            // 发起请求
            response = getHttpClient().newCall(request).execute()
        } else if (hasPostBodyRequestId(originUrl)) {
            //check数据是否准备好缓存
            val cacheResult = getPostBody(originUrl)

            // 构建body requestBody
            val bodyValue: String = getBodyText(cacheResult)
            // If the cache still has no entry after polling, mediaType is null and the request is
            // dropped; the "" body fallback only lets the code reach this check.
            val mediaType = getMediaType(cacheResult)
            if (mediaType == null) {
                KLog.e(TAG, "[GslbDnsBiz] post数据MediaType==null 异常")
                return null
            }
            KLog.i(TAG, "[GslbDnsBiz] 将要发出请求：数据：body length=" + bodyValue.length + " mediaType=" + mediaType)
            // The cached body is sent with its cached media type under the original method, so any
            // method carrying the id uses it.
            val requestBody = RequestBody.create(mediaType, bodyValue)
            val builder = Request.Builder()
            builder.url(originUrl)
            builder.method(method, requestBody)
            builder.headers(headers)
            setHeaderCookies(url, builder)
            val request = builder.build()
            response = getHttpClient().newCall(request).execute()

            // 移除该条记录
            if (isPostMethod(method)) {
                // The entry is removed only for POST, after the response has arrived; other
                // methods with an id leave their entry in the cache.
                PostBodyCache.removeEntry(getRequestId(originUrl))
            }
        } else if (isOptionsMethod(method) || isPostMethod(method)) {
            KLog.i(TAG, "[GslbDnsBiz] option send again")
            val requestBody = if (isPostMethod(method)) {
                RequestBody.create(null, "")
            } else null
            val builder = Request.Builder()
            builder.url(originUrl)
            builder.method(method, requestBody)
            builder.headers(headers)
            setHeaderCookies(url, builder)

            // 构建http请求
            val request = builder.build()

            // 发起请求
            response = getHttpClient().newCall(request).execute()
        } else {
            // Any other method without an id, such as PUT or DELETE, is not sent, and the WebView
            // handles it.
            KLog.e(TAG, "[GslbDnsBiz] 请求不是get，并且请求url不带REQUEST_ID -- 异常！")
            return null
        }
        if (response != null) {
            val respCode: Int = response.code
            KLog.i(TAG, "[GslbDnsBiz] needRedirect respCode=$respCode")
            // Any code from 300 to 399 counts, including 304.
            if (isRedirectCode(respCode)) {
                // Cookies that come with a redirect are saved under the URL that answered, before
                // the redirect is followed, so the next hop can send them.
                saveHeaderCookies(url, response)
                val redirectLocation: String? = getRedirectLocation(response)
                KLog.i(TAG, "[GslbDnsBiz] needRedirect respCode=$respCode  redirectLocation=$redirectLocation")
                if (!redirectLocation.isNullOrEmpty()) {
                    // A relative Location is resolved against the URL just requested; for example,
                    // /login keeps the current scheme and host and replaces the path.
                    val ensuredRedirectLocation: String? = resolveRedirect(originUrl, redirectLocation)
                    KLog.i(TAG, "[GslbDnsBiz] ensuredRedirectLocation = $ensuredRedirectLocation")
                    response.close()
                    // Redirects are followed here rather than by the client. A POST answered with
                    // 301, 302 or 303 becomes a GET; otherwise the same method goes on. The same
                    // headers go to the new location, and cookies are loaded again for that URL.
                    val redirectMethod = if (isPostMethod(method) && respCode in 301..303) "GET" else method
                    return executeRequest(ensuredRedirectLocation, redirectMethod, headers) // 再重定向
                }
            } else {
                // Cookies of a 3xx response are stored above. A 3xx without a Location is returned
                // as it is.
                saveHeaderCookies(url, response)
            }
        }
        return response
    }

    /**
     * 保存响应头中的cookie
     */
    protected fun saveHeaderCookies(url: HttpUrl, response: Response?) {
        if (response == null) {
            return
        }
        // Cookie.parseAll reads every Set-Cookie header and drops cookies that are invalid for
        // this URL, such as those whose domain does not match the host.
        val cookies = Cookie.parseAll(url, response.headers)
        KLog.i(TAG, "saveHeaderCookies cookies:" + cookies.size + " url:" + url.host)
        if (!cookies.isNullOrEmpty()) {
            // They are stored in the shared GslbCookieJar, so later setHeaderCookies calls for
            // matching URLs send them.
            GslbCookieJar.saveFromResponse(url, cookies)
            for (cookie in cookies) {
                KLog.i(TAG, "saveHeaderCookies cookie:" + cookie.name)
            }
        }
    }

    /**
     * 给请求设置已保存的cookie，静态资源不设置
     */
    protected fun setHeaderCookies(url: HttpUrl, builder: Request.Builder) {
        // The check looks at the end of the full URL, so a query after the extension, as in
        // app.js?v=1, does not count as static.
        if (isStaticResource(url.toString())) {
            KLog.i(TAG, "setHeaderCookies resUrl ignore")
            return
        }
        val cookies: List<Cookie> = GslbCookieJar.loadForRequest(url)
        KLog.i(TAG, "setHeaderCookies cookies:" + cookies.size + " url:" + url.host)
        if (cookies.isNotEmpty()) {
            // header() replaces any Cookie header copied from the WebView request; when the jar
            // has nothing for this URL, the WebView's own Cookie header stays.
            builder.header("Cookie", cookieHeader(cookies))
            for (cookie in cookies) {
                KLog.i(TAG, "setHeaderCookies cookie:" + cookie.name)
            }
        }
    }

    /**
     * 向html的head中注入js
     */
    private fun injectJs(`is`: InputStream): InputStream? {
        try {
            // The caller's byteInputStream encodes as UTF-8 by default, so decoding as UTF-8 here
            // gives back the same text.
            val bytes = readAllBytes(`is`)
            val document = Jsoup.parse(bytes.toString(Charsets.UTF_8))
            document.outputSettings().prettyPrint(true)
            val heads = document.select("head")
            // Jsoup's HTML parser creates a head element even for pages without one, so the script
            // tag is appended as the last child of that head.
            if (heads != null && heads.size > 0) {
                heads[0]
                    .append("<script src=\"//cdn.example/public/libs/postbody-intercept/index.min.js\"></script>")
            } else {
                KLog.e(TAG, "找不到<HEAD>结点，注入js失败")
            }
            // Serializing with pretty printing can change the whitespace of the page.
            val contentAfterInject = document.toString()
            try {
                // Only the first 300 characters go to the log.
                if (contentAfterInject.length > 300) {
                    KLog.i(TAG, "contentAfterInject=" + contentAfterInject.substring(0, 300) + "  省略了好多好多....")
                } else {
                    KLog.i(TAG, "contentAfterInject=$contentAfterInject")
                }
            } catch (t: Throwable) {
                KLog.e(TAG, "contentAfterInject ERROR ", t)
            }
            try {
                // Encoded as UTF-8 to match the charset given to the WebResourceResponse.
                val bytes = contentAfterInject.toByteArray(Charsets.UTF_8)
                return ByteArrayInputStream(bytes)
            } catch (e: Exception) {
                KLog.e(TAG, "injectJsToPage error e:", e)
                return null
            }
        } catch (e: Exception) {
            KLog.e(TAG, "injectJsToPage error e:", e)
        }
        return null
    }

    /**
     * 拼接Cookie请求头
     */
    private fun cookieHeader(cookies: List<Cookie>): String {
        // Joins name=value pairs with "; ", for example a=1; b=2, leaving out attributes such as
        // path or expiry, as a request Cookie header does.
        val cookieHeader = StringBuilder()
        for (i in cookies.indices) {
            if (i > 0) {
                cookieHeader.append("; ")
            }
            val cookie = cookies[i]
            cookieHeader.append(cookie.name)
            cookieHeader.append('=')
            cookieHeader.append(cookie.value)
        }
        return cookieHeader.toString()
    }

    /**
     * 读取输入流的全部数据
     */
    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Reads in 1 KB chunks until the end of the stream; the stream is not closed here.
        val buffer = ByteArray(1024)
        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) {
                break
            }
            byteArrayOutputStream.write(buffer, 0, read)
        }
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * 构建请求的Header
     *
     * @param realUrl http的请求地址
     * @param headerReplace 请求的http头
     * @return OKhttp的http header
     */
    protected fun buildHeaders(realUrl: String?, headerReplace: Map<String, String>): Headers {
        val builder = Headers.Builder()
        // Each pair is added rather than set. OkHttp rejects non-ASCII characters in header names
        // and values, so those are escaped first.
        for ((key, value) in headerReplace) {
            builder.add(escapeUnicode(key), escapeUnicode(value))
        }
        return builder.build()
    }

    /**
     * 根据响应获取重定向中的url
     *
     * @param response
     * @return 获取重定向中的url的地址
     */
    protected fun getRedirectLocation(response: Response): String? {
        // Returns null when the response has no Location header.
        var redirectLocation = response.header("Location")
        if (redirectLocation == null) {
            redirectLocation = response.header("location")
        }
        return redirectLocation
    }

    /**
     * 获取post 方法的MeidaType
     *
     * @param cacheResult 返回缓存类
     * @return MediaType
     */
    protected fun getMediaType(cacheResult: PostBodyCache.PostBodyData?): MediaType? {
        // Null when no cached entry was found, which makes executeRequest drop the request.
        var mediaType: MediaType? = null
        if (cacheResult != null) {
            mediaType = cacheResult.mediaType
        }
        return mediaType
    }

    /**
     * 返回post 方法的请求body
     *
     * @param cacheResult
     * @return
     */
    protected fun getBodyText(cacheResult: PostBodyCache.PostBodyData?): String {
        var bodyValue: String = ""
        if (cacheResult != null) {
            bodyValue = cacheResult.body
        }
        return bodyValue
    }

    /**
     * 是否是静态资源
     *
     * @param url
     * @return
     */
    protected fun isStaticResource(url: String): Boolean {
        // Compared without case, so .PNG and .png both match.
        for (extension in staticExtensions) {
            if (url.endsWith(extension, true)) {
                return true
            }
        }
        return false
    }

    /**
     * 处理Unicode 中文编码的问题
     *
     * @param str
     * @return
     */
    protected fun escapeUnicode(str: String): String {
        val sb = StringBuilder()
        var i = 0
        val len = str.length
        while (i < len) {
            val c = str[i]
            if (c.toInt() in 32..126) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
            i++
        }
        return sb.toString()
    }

    protected fun isRedirectCode(respCode: Int): Boolean {
        // Both ends are included, so 300 and 399 count.
        return respCode in 300..399
    }

    protected fun isHttpScheme(scheme: String): Boolean {
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    /**
     * url中是否带有post body的requestId
     */
    protected fun hasPostBodyRequestId(url: String): Boolean {
        return try {
            // Only the presence of the parameter is checked; an empty value still counts.
            Uri.parse(url).queryParameterNames.contains(REQUEST_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    protected fun isBinaryMime(mime: String?): Boolean {
        if (mime.isNullOrEmpty()) {
            return false
        }
        // The prefix checks are case-sensitive, so IMAGE/PNG is not treated as binary.
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video") ||
                mime == "application/octet-stream"
    }

    protected fun isCssMime(mime: String): Boolean {
        return "text/css".equals(mime, true)
    }

    protected fun isGetMethod(method: String): Boolean {
        return method.equals("get", true)
    }

    protected fun isHtmlMime(mime: String): Boolean {
        return "text/html".equals(mime, true)
    }

    protected fun isXJavascriptMime(mime: String): Boolean {
        return "application/x-javascript".equals(mime, true)
    }

    protected fun isJavascriptMime(mime: String): Boolean {
        return "application/javascript".equals(mime, true)
    }

    protected fun isOptionsMethod(method: String): Boolean {
        return method.equals("OPTIONS", true)
    }

    protected fun isPostMethod(method: String): Boolean {
        return method.equals("post", true)
    }

    /**
     * 是否是html、css、js这类文本资源
     */
    protected fun isInjectableMime(mime: String): Boolean {
        // CSS and JavaScript count too, though only HTML gets the script; this list only decides
        // the UTF-8 default.
        return isHtmlMime(mime) || isCssMime(mime) || isXJavascriptMime(mime) || isJavascriptMime(mime)
    }

    /**
     * 如果Location 中返回的是相对路径，需要修正<br></br>
     * 例如：<br></br>
     * 修正前：/login<br></br>
     * 修正后：{protocol}://{host}/login<br></br>
     *
     * @param originUrl url 上个页面的地址
     * @param redirectLocation 待拼接的地址
     * @return 修正后的地址
     * @throws MalformedURLException
     */
    @Throws(MalformedURLException::class)
    protected fun resolveRedirect(originUrl: String?, redirectLocation: String?): String? {
        var redirectLocation = redirectLocation ?: return null
        if (!redirectLocation.startsWith("http://") && !redirectLocation.startsWith("https://")) {
            // Throws MalformedURLException when originUrl is null or not a valid URL.
            val originUrlMalformed = URL(originUrl)
            redirectLocation = URL(originUrlMalformed, redirectLocation).toString()
        }
        return redirectLocation
    }

    companion object {
        private const val TAG = "WVGslbDnsAction"
        /**
         * Query parameter that links a request to its body in PostBodyCache.
         */
        private const val REQUEST_ID = "postBodyRqId"
        /**
         * URLs ending in these suffixes are sent without stored cookies.
         */
        val staticExtensions = listOf(".js", ".png", ".ico", ".webp", ".jpg", ".PNG", ".css")
    }
}
