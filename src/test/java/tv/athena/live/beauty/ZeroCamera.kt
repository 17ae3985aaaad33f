package tv.athena.live.beauty

import java.lang.reflect.Proxy
import tv.athena.live.streamanagerchor.api.IYLKCameraApi

/** A camera that answers every question with its type's zero. */
fun zeroCamera(): IYLKCameraApi = Proxy.newProxyInstance(
    IYLKCameraApi::class.java.classLoader, arrayOf(IYLKCameraApi::class.java)
) { _, method, _ ->
    when (method.returnType) {
        java.lang.Float.TYPE -> 0f
        Integer.TYPE -> 0
        java.lang.Boolean.TYPE -> false
        else -> null
    }
} as IYLKCameraApi
