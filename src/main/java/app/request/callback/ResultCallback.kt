package app.request.callback

import app.service.launch.Channel2
import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

/**
 * 用来处理返回结果的接口，开发者需要实现。
 *
 */
interface ResultCallback<T : MessageNano?> {
    /**
     * 用来统一处理错误码等，第一时间处理错误码。
     * 请求call会被回调此方法。
     * @param body
     */
    fun onFailure(body: FailureBody)

    /**
     * 用来统一收到 返回结果并解包时回调.
     *
     * @param body
     */
    fun onSuccess(body: SuccessBody<T>)

    /**
     * 获取 channel，默认为 null
     * @return Channel2.
     */
    fun getChannel(): Channel2? = null
}
