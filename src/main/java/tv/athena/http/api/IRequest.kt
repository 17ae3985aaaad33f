/*
 * Describes one HTTP request for result type T; its setters return IRequest<T> so they can be
 * chained, and it runs either synchronously through execute or asynchronously through enqueue with
 * a callback.
 */
package tv.athena.http.api

import tv.athena.http.api.callback.ICallback

interface IRequest<T> {
    fun setMethod(method: String) : IRequest<T>

    fun setUrl(url: String) : IRequest<T>

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a call chain.
     */
    fun setBody(body: Any)

    fun addHeader(key: String, value: String?): IRequest<T>

    fun addHeaders(headers: Map<String, String>?): IRequest<T>

    fun addHttpParam(key: String, value: String?): IRequest<T>

    fun addHttpParams(httpParams: Map<String, String>?): IRequest<T>

    fun getHeader(key: String): String?

    fun getHeaders(): Map<String, String>?

    fun getHttpParam(key: String): String?

    fun getHttpParams(): Map<String, String>?

    fun getUrl(): String?

    fun getMethod(): String

    fun execute(): IResponse<T>?

    fun enqueue(callback: ICallback<T>)

    fun isCanceled(): Boolean

    fun cancel(): Boolean
}
