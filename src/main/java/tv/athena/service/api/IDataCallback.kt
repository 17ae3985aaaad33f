package tv.athena.service.api

/**
 * 获取到服务端的回复结构
 *
 */
interface IDataCallback {
    /** 获取服务端回复的时候的动作 */
    fun onMessageSuccess(response: DataResponse)
    /** 上行返回错误时候的回调 */
    fun onMessageFail(failResult: ServiceFailResult, exception: Exception?)
}
