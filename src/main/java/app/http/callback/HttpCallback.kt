/*
 * Passes ICallback outcomes to a HttpWrapper's success and fail callbacks. A null result or a null
 * Throwable becomes an Exception before it is passed on.
 */
package app.http.callback

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.httpadapter.HttpWrapper

class HttpCallback : ICallback {

    /**
     * Both wrapper and request must be assigned before any callback fires, because reading an
     * unset lateinit throws; onFailure uses its own request parameter rather than this field.
     */
    lateinit var wrapper: HttpWrapper

    lateinit var request: IRequest

    override fun onResponse(response: IResponse) {
        response.result?.run {
            wrapper.successCallback.invoke(this)
        } ?: run {
            wrapper.failCallback.invoke(request, Exception("statusCode :${response.statusCode} result is null"))
        }
    }

    override fun onFailure(request: IRequest, e: Throwable?) {
        wrapper.failCallback.invoke(request, e ?: Exception("http request error "))
    }
}
