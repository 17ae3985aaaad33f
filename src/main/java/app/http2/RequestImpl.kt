/*
 * Holds the mutable state of one HTTP request: method, URL, headers, form params, body, multipart
 * parts, timeout and the OkHttp Call once one is stored. Most setters return the same instance for
 * chaining, and headers and params stay null until the first non-null add creates them as
 * insertion-ordered LinkedHashMaps. Sending is handed to HttpManager through enqueue or execute,
 * which pass this object along, and cancel and isCanceled only act once setCall has stored a Call.
 */
package app.http2

import okhttp3.Call
import java.lang.reflect.Type
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IResponse
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener

class RequestImpl<T> : IUpLoadRequest<T> {

    /**
     * The request is GET with an empty URL until setMethod and setUrl run.
     */
    private var method: String = "GET"
    private var url: String = ""

    private var headers: MutableMap<String, String>? = null

    private var params: MutableMap<String, String>? = null

    private var progressListener: IProgressListener? = null

    /**
     * Exposed as a plain field for Java callers and also written through setExecuted.
     */
    @JvmField var executed: Boolean = false

    private var body: Any? = null

    private var call: Call? = null

    private var multiParts: MutableList<IMultipartBody>? = null

    private var multiPartType: String? = null

    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var responseType: Type


    fun setExecuted(boolean: Boolean) {
        executed = boolean
    }

    /**
     * A null value is dropped rather than stored, and an existing key is overwritten.
     */
    override fun addHeader(key: String, value: String?): RequestImpl<T> {
        if (value != null) {
            initHeaders()
            headers!![key] = value
        }
        return this
    }

    override fun addHeaders(headers: Map<String, String>?): RequestImpl<T> {
        headers?.let {
            initHeaders()
            this.headers!!.putAll(it)
        }
        return this
    }

    fun getBody(): Any? {
        return body
    }

    /**
     * With no stored Call nothing is cancelled and false is returned; otherwise the result is the
     * Call's own canceled flag after cancelling.
     */
    override fun cancel(): Boolean {
        call?.cancel()
        return call?.isCanceled() ?: false
    }

    override fun addHttpParam(key: String, value: String?): RequestImpl<T> {
        value?.let {
            initParams()
            params!![key] = it
        }
        return this
    }

    override fun addHttpParams(params: Map<String, String>?): RequestImpl<T> {
        params?.let {
            initParams()
            this.params!!.putAll(it)
        }
        return this
    }

    override fun setMethod(method: String): RequestImpl<T> {
        this.method = method
        return this
    }

    override fun setProgressListener(progressListener: IProgressListener): RequestImpl<T> {
        this.progressListener = progressListener
        return this
    }

    fun getProgressListenerValue(): IProgressListener? {
        return progressListener
    }

    override fun setUrl(url: String): RequestImpl<T> {
        this.url = url
        return this
    }

    /**
     * The parameter is non-null, so this always replaces the body; setBody2 is the variant that
     * can set it to null.
     */
    override fun setBody(body: Any) {
        body?.let {
            this.body = it
        }
    }


    fun getRequestUrl(): String {
        return url
    }

    fun getRequestMethod(): String {
        return method
    }

    /**
     * Returns the live map rather than a copy, so callers can change the request's headers through
     * it; it is null until a header is added.
     */
    fun getHeaderMap(): MutableMap<String, String>? {
        return headers
    }

    fun getParamMap(): MutableMap<String, String>? {
        return params
    }

    fun getTimeout(): Long {
        return mTimeout
    }

    override fun enqueue(callback: ICallback<T>) {
        HttpManager.enqueue(this, callback)
    }

    override fun execute(): IResponse<T>? {
        return HttpManager.execute(this)
    }

    /**
     * The body, timeout and multipart parts are left out of this text.
     */
    override fun toString(): String {
        return "RequestImpl(mUrl='$url', mMethod='$method', mHeaders=$headers, mParams=$params, mIsExecuted=$executed,  mMultiPartType=$multiPartType)"
    }

    fun setCall(call: Call?) {
        this.call = call
    }

    fun getCall(): Call? {
        return call
    }


    fun initHeaders() {
        if (headers == null) {
            headers = LinkedHashMap()
        }
    }

    fun initParams() {
        if (params == null) {
            params = LinkedHashMap()
        }
    }


    override fun isCanceled(): Boolean {
        return call?.isCanceled() ?: false
    }

    fun setBody2(body: Any?) {
        this.body = body
    }


    override fun getHeader(name: String): String? {
        return headers?.get(name)
    }

    override fun getHeaders(): MutableMap<String, String>? {
        return headers
    }

    override fun getHttpParam(name: String): String? {
        return params?.get(name)
    }

    override fun getHttpParams(): MutableMap<String, String>? {
        return params
    }

    override fun getMethod(): String {
        return method
    }

    override fun getUrl(): String {
        return url
    }

    /**
     * Zero until setTimeout is called.
     */
    private var mTimeout: Long = 0

    fun setTimeout(timeout: Long) {
        mTimeout = timeout
    }

    /**
     * Parts accumulate across calls; the list is created on first use and nothing here clears it.
     */
    fun addMultiPart(args: IMultipartBody): RequestImpl<T> {
        if (multiParts == null) {
            multiParts = mutableListOf()
        }
        multiParts!!.add(args)
        return this
    }

    fun addMultiParts(args: List<IMultipartBody>): RequestImpl<T> {
        if (multiParts == null) {
            multiParts = mutableListOf()
        }
        multiParts!!.addAll(args)
        return this
    }

    fun getMultiParts(): MutableList<IMultipartBody>? {
        return multiParts
    }

    fun setMultiPartType(type: String): RequestImpl<T> {
        multiPartType = type

        return this
    }


    fun getMultiPartType(): String? {
        return multiPartType
    }

}
