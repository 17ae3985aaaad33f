package app.sdk.util

import app.http.util.TypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import tv.athena.http.api.IResponse

/**
 * Checks on the declarative HTTP interfaces that IHttpService.create turns into proxies.
 */
object ClazzTypeUtils {

    /**
     * A proxy can only stand for an interface.
     */
    fun <T> validateService(service: Class<T>) {
        require(service.isInterface) { "API declarations must be interfaces: $service" }
    }

    /**
     * The type the response body is read into: IRequest<User>, Deferred<User> and
     * Deferred<IResponse<User>> all give User.
     */
    fun getCallResponseType(returnType: Type): Type {
        val type = TypeUtils.typeArgument(returnType)
        if (type is ParameterizedType && IResponse::class.java.isAssignableFrom(TypeUtils.rawType(type))) {
            return TypeUtils.getParameterUpperBound(0, type)
        }
        return type
    }
}
