/*
 * Lets the HTTP service accept methods whose return type is an IRequest: the adapter reports the
 * type argument TypeUtils reads from that type as the response type, and returns each request
 * unchanged.
 */
package app.http2

import app.http.util.TypeUtils
import java.lang.reflect.Type
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter

class HttpAdapterFactory: RequestAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, httpService: IHttpService): RequestAdapter<*, IRequest<*>>? {
        val requestClass = TypeUtils.rawType(returnType)

        // Null declines any other return type.
        if (!IRequest::class.java.isAssignableFrom(requestClass)) {
            return null
        }
        val responseType = TypeUtils.typeArgument(returnType)
        return TypeAdapter(responseType)
    }

    private class TypeAdapter(private val type: Type) : RequestAdapter<Any, IRequest<*>> {
        override fun responseType(): Type {
            return type
        }

        override fun adapt(request: IRequest<Any>): IRequest<*> {
            return request
        }
    }
}
