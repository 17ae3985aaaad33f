/*
 * Wraps an OkHttp response body, status code and headers and turns the body into a typed result.
 * getResult picks the conversion from responseType: String types get the body text, InputStream
 * types get the raw byte stream, and any other type is parsed as JSON from the text, with any
 * exception yielding null.
 */
package app.http2

import app.http.util.JsonUtils.fromJson
import okhttp3.ResponseBody
import java.io.InputStream
import java.lang.reflect.Type
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse

class ResponseImpl<T>(private val responseType: Type) : IResponse<T> {

    private var mRequest: IRequest<T>? = null

    /**
     * Starts at -1, and getStatusCode also reports -1 when the code was set to null.
     */
    private var mCode: Int? = -1

    private var mHeaders = mutableMapOf<String, String>()

    private var mCachedBody: String? = null

    private var mResponseBody: ResponseBody? = null

    private var mBodyRead: Boolean = false

    fun setCode(code: Int?) {
        mCode = code
    }

    fun getCode(): Int? {
        return mCode
    }


    fun getHeaderMap(): MutableMap<String, String> {
        return mHeaders
    }

    override fun getHeader(name: String): String? {
        return mHeaders[name]
    }

    override fun getHeaders(): Map<String, String> {
        return mHeaders
    }

    override fun getRequest(): IRequest<T>? {
        return mRequest
    }

    override fun getResult(): T? {
        return try {
            if (responseType is Class<*>) {
                if (String::class.java.isAssignableFrom(responseType as Class<*>)) {
                    return readBody() as T
                }
                if (InputStream::class.java.isAssignableFrom(responseType as Class<*>)) {
                    // The stream comes straight from the body and skips the text cache, so reading
                    // it consumes the body that readBody would otherwise read.
                    return mResponseBody?.byteStream() as T
                }
            }
            val body = readBody()
            if (body == null) {
                null
            } else {
                fromJson<T>(body, responseType) as T
            }
        } catch (e: Exception) {
            null
        }
    }

    // Reads the body text once and caches it for later calls.
    fun readBody(): String? {
        // Once mBodyRead is true the body is not read again, even when the text came back null or
        // empty.
        if (!mBodyRead && mCachedBody.isNullOrEmpty()) {
            mCachedBody = mResponseBody?.string()
            mBodyRead = true
        }
        return mCachedBody
    }

    override fun getStatusCode(): Int {
        return mCode ?: -1
    }

    override fun toString(): String {
        return "ResponseImpl(mCode=$mCode, mHeaders=$mHeaders)"
    }


    fun setResponseBody(responseBody: ResponseBody?) {
        this.mResponseBody = responseBody
    }

    fun setRequest(request: IRequest<T>?) {
        this.mRequest = request
    }
}
