/*
 * Response with headers, a nullable result and its request; the status code is -1 unless an
 * implementation overrides it.
 */
package tv.athena.http.api

interface IResponse<T> {

    fun getHeaders(): Map<String, String>

    fun getHeader(key: String): String?

    fun getResult(): T?

    fun getStatusCode(): Int {
        return -1
    }

    fun getRequest(): IRequest<T>?
}
