package tv.athena.http.api.callback

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse

/**
 * onFailure receives the request rather than a response, and its cause may be null.
 */
interface ICallback<T> {

    /**
     * 请求异常回调
     * @param request 请求对象
     * @param t 异常内容
     */
    fun onFailure(request: IRequest<T>, t: Throwable?)

    /**
     * 请求成功回调
     * @param response 返回值
     */
    fun onResponse(response: IResponse<T>)

}
