/*
 * Creates a dynamic proxy for an API interface; each call on the proxy goes to a new
 * PbRequestInvocationHandler.
 */
package app.request2

import app.request.adapter.PbRequestInvocationHandler
import tv.athena.live.request.IRequestApi
import java.lang.reflect.Proxy

class ApiFactory {
    companion object {
        fun <T : IRequestApi?> create(apiInterface: Class<T>): T {
            return Proxy.newProxyInstance(
                apiInterface.classLoader,
                arrayOf<Class<*>>(apiInterface),
                PbRequestInvocationHandler()
            ) as T
        }
    }
}
