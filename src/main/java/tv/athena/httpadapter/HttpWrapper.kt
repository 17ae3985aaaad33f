/*
 * Holds a request's URL and method, with the method starting as "GET".
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest

class HttpWrapper<T> {

    var url: String = ""
    var method: String = ""
    private var successCallback: (T) -> Unit = {}
    private var failCallback: (IRequest<T>, Throwable) -> Unit = { _, _ -> }

    init {
        method = "GET"
    }
}
