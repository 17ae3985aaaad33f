package tv.athena.service.api

import com.google.protobuf.nano.MessageNano

/**
 * 获取到服务端的回复结构
 *
 * @see IMessageCusRetryCallback
 * @see Service.send 中使用
 */
interface IMessageCallback<T : MessageNano> {
    /** 当前发送的消息对象  */
    fun get(): T
    /** 获取服务端回复的时候的动作 */
    fun onMessageSuccess(response: MessageResponse<T>)
    /** 上行返回错误时候的回调 */
    fun onMessageFail(failResult: ServiceFailResult, exception: Exception?)
}
