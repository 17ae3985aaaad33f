package app.beauty.virtual

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.LinkedHashSet
import tv.athena.live.api.IStartLiveStateProvider
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streamanagerchor.api.IYLKCameraApi

object YYLiveComponentProxyHelper {

    // Answers only the camera API and start-live state lookups; any other call gets the proxy itself.
    private class ApiInvocationHandler : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
            var result: Any? = proxy
            when {
                // Matched by substring, so any method whose name contains getCameraApi returns
                // cameraApi.
                method?.name?.contains("getCameraApi") == true -> {
                    result = cameraApi
                }
                method?.name?.contains("getStartLiveStateProvider") == true -> {
                    // A new provider on every call, so listeners added through one result are not
                    // seen by another.
                    result = StartLiveStateImpl()
                }
            }
            return result
        }
    }


    /**
     * The cast is unchecked; Proxy accepts only interfaces, and the proxy implements just
     * apiInterface.
     */
    fun <T : IComponentApi> createApi(apiInterface: Class<T>): T {
        return Proxy.newProxyInstance(
            apiInterface.classLoader,
            arrayOf(apiInterface),
            ApiInvocationHandler()
        ) as T
    }

    /**
     * Read at each getCameraApi call, so proxies made earlier still see later assignments; null
     * until set.
     */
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

        /**
         * Always false, and stored listeners are never notified.
         */
        override val isStartLiving: Boolean get() {
            return false
        }
    }

}
