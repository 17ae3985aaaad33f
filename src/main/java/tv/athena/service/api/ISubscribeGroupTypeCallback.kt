package tv.athena.service.api

/**
 * 订阅频道类型回调
 *
 * @see Service.subscribeBroadcast
 * @see Service.subscribeStrBroadcast
 */
interface ISubscribeGroupTypeCallback {
    /** 请求成功时候的回调 */
    fun onSuccess(groupType: String, resultCode: Int)
    /** 请求失败时候的回调 */
    fun onFail(failResult: ServiceFailResult, exception: Exception?)
}
