package app.request2

import app.request.callback.UnpackCallback
import com.google.protobuf.nano.MessageNano

/**
 * RSP is bound to MessageNano, matching the UnpackCallback passed to enqueue.
 */
interface CacheKeyProvider<RSP : MessageNano> {

    /**
     * 获取缓存的key
     */
    fun enqueue(callback: UnpackCallback<RSP?>?): String

    /**
     * 设置缓存的key
     */
    fun unregister(key: String)

    /**
     * The same subscription for a callback typed on the non-null message.
     */
    @Suppress("UNCHECKED_CAST")
    fun register(callback: UnpackCallback<RSP>?): String = enqueue(callback as UnpackCallback<RSP?>?)
}
