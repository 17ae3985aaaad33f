package app.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.core.Unpack

/**
 * 用来处理返回结果的接口，开发者需要实现。
 */
interface UnpackCallback<T : MessageNano?> {
    /**
     * 用来统一收到 返回结果并解包时回调.
     * @param body
     */
    fun onSuccess(body: SuccessBody<T>)

    /**
     * 用来对返回结果进行解包的回调,拿到最原始的包解析为指定的Proto结构体的回调
     * 默认直接交给 [onSuccess]方法处理.
     * 开发者需要特殊解包可以重写此方法。
     *
     * @param unpack tv.athena.live.streambase.services.core.Unpack 收到的最原始的包结构体
     * @return true代表完成了解包，false则代表需要框架来进行解包自动回调到onSuccess
     */
    fun onUnpack(unpack: Unpack): Boolean = false
}
