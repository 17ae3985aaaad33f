/*
 * Receives the outcome of a bind: success, failure with an optional exception, or a kick-out.
 */
package tv.athena.service.api

/**
 * 绑定回调
 *
 * @see Service.bind 中使用
 */
interface IBindCallback {
    fun onBindSuccess(response: BindResponse)
    fun onBindFail(failResult: ServiceFailResult, exception: Exception?)
    fun onKickOut(uid: Long, resultCode: Int, descption: String)
}
