/*
 * Builds reflection proxies that stand in for component API interfaces. createApi wraps an
 * interface in ApiInvocationHandler, which answers Object methods by identity, returns cameraApi
 * and a fresh StartLiveStateImpl for their getters, and gives every other call a default chosen
 * from its return type. cameraApi is shared by all proxies and read on each call.
 */
package app.beauty.virtual

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.LinkedHashSet
import tv.athena.live.api.IStartLiveStateProvider
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streamanagerchor.api.IYLKCameraApi

object YYLiveComponentProxyHelper {

    // Answers the camera API and start-live state lookups and the Object methods; any other call
    // gets the proxy itself when its return type allows it, else a default value.
    private class ApiInvocationHandler : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
            // The type-based default is computed first and kept unless a name test below matches;
            // a null Method yields the proxy itself.
            var result: Any? = defaultResult(proxy, method)
            when {
                method?.name == "equals" && args?.size == 1 -> {
                    result = proxy === args[0]
                }
                method?.name == "hashCode" && args.isNullOrEmpty() -> {
                    result = System.identityHashCode(proxy)
                }
                method?.name == "toString" && args.isNullOrEmpty() -> {
                    result = "YYLiveComponentProxy@" + Integer.toHexString(System.identityHashCode(proxy))
                }
                // Matching uses contains, so any name including getCameraApi gets cameraApi, which
                // is null until assigned.
                method?.name?.contains("getCameraApi") == true -> {
                    result = cameraApi
                }
                method?.name?.contains("getStartLiveStateProvider") == true -> {
                    // Each call creates a new StartLiveStateImpl, so listeners added to one
                    // returned instance are invisible to the next.
                    result = StartLiveStateImpl()
                }
            }
            return result
        }

        private fun defaultResult(proxy: Any?, method: Method?): Any? {
            val type = method?.returnType ?: return proxy
            return when {
                // Any return type the proxy implements, Object included, yields the proxy itself,
                // so chained calls keep landing on this handler.
                proxy != null && type.isInstance(proxy) -> proxy
                // Primitive return types get zero values, because returning null for them would
                // throw when the proxy unboxes it; String gets an empty string.
                type == Boolean::class.javaPrimitiveType -> false
                type == Int::class.javaPrimitiveType -> 0
                type == Long::class.javaPrimitiveType -> 0L
                type == Short::class.javaPrimitiveType -> 0.toShort()
                type == Byte::class.javaPrimitiveType -> 0.toByte()
                type == Char::class.javaPrimitiveType -> '\u0000'
                type == Float::class.javaPrimitiveType -> 0f
                type == Double::class.javaPrimitiveType -> 0.0
                type == String::class.java -> ""
                else -> null
            }
        }
    }


    fun <T : IComponentApi> createApi(apiInterface: Class<T>): T {
        return Proxy.newProxyInstance(
            apiInterface.classLoader,
            arrayOf(apiInterface),
            ApiInvocationHandler()
        ) as T
    }

    var cameraApi: IYLKCameraApi? = null

    class StartLiveStateImpl : IStartLiveStateProvider {

        private val listeners: MutableSet<IStartLiveStateProvider.StartLiveStateListener> =
            LinkedHashSet()

        override fun addStartLiveStateListener(listener: IStartLiveStateProvider.StartLiveStateListener) {
            listeners.add(listener)
        }

        override fun removeStartLiveStateListener(listener: IStartLiveStateProvider.StartLiveStateListener) {
            listeners.remove(listener)
        }

        override val isStartLiving: Boolean get() {
            return false
        }
    }

}
