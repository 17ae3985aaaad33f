package tv.athena.service.api

/**
 * 获取到服务端的回复结构
 * @see Service.send 中使用
 * @see IByteArrayCusRetryCallback
 */
interface IByteArrayCallback<K : IUnPack> {
    /** 当前发送的消息对象  */
    fun get(): K
    /** 获取服务端回复的时候的动作 */
    fun onMessageSuccess(response: ByteArrayResponse<K>)
    /** 上行返回错误时候的回调 */
    fun onMessageFail(failResult: ServiceFailResult, exception: Exception?)
}
