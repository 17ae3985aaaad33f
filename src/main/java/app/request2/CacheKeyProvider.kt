package app.request2

import app.request.callback.UnpackCallback
import com.google.protobuf.nano.MessageNano

/**
 * RSP is bound to MessageNano, matching the UnpackCallback passed to getKey.
 */
interface CacheKeyProvider<RSP : MessageNano> {

    /**
     * 获取缓存的key
     */
    fun getKey(callback: UnpackCallback<RSP?>?): String

    /**
     * 设置缓存的key
     */
    fun onKeyChanged(key: String)
}
