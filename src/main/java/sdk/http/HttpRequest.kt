/*
 * Mutable HTTP request description: method, URL and retry policy, each nullable.
 */
package sdk.http

import sdk.http.model.HttpRetry
import tv.athena.live.streambase.http.concrete.HttpMethod

/**
 * Method may be given at construction or set later.
 */
class HttpRequest(
    var method: HttpMethod? = null
) {
    var requestUrl: String? = null
    var httpRetry: HttpRetry? = null

    init {
        HashMap<String, Any>()
    }

    override fun toString(): String {
        return "HttpRequest(method=$method, requestUrl=$requestUrl, httpRetry=$httpRetry)"
    }
}
