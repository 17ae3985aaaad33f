package app.request2

import app.request.callback.ResultCallback
import com.google.protobuf.nano.MessageNano

/**
 * 用于发出请求的call
 */
interface RequestCallback<RSP : MessageNano> : CacheKeyProvider<RSP> {

    /**
     * 发送请求
     * @param callback   返回结果
     */
    fun enqueue(callback: ResultCallback<RSP>?)
}
