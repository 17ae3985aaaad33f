package app.request.callback

import b.i.c.a.g_2

/**
 * 用于处理返回信息的callback。
 */
abstract class BaseResponseHandler<T : g_2?> : UnpackCallback<T> {
    /**
     * 用于返回唯一确定该业务的statusCode
     */
    open val statusCode: Int?
        get() = null
}
