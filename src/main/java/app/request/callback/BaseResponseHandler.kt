package app.request.callback

import com.google.protobuf.nano.MessageNano

/**
 * 用于处理返回信息的callback。
 */
abstract class BaseResponseHandler<T : MessageNano?> : UnpackCallback<T> {
    /**
     * 用于返回唯一确定该业务的statusCode
     */
    open val statusCode: Int?
        get() = null
}
