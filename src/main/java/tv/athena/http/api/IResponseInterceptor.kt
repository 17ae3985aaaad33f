/*
 * Interceptor given the request, a nullable response, the cost time and any Throwable.
 */
package tv.athena.http.api

import java.io.IOException

interface IResponseInterceptor {
    @Throws(IOException::class)
    fun intercept(iRequest: IRequest<*>, iResponse: IResponse<*>?, costTime: Long, e: Throwable?)
}
