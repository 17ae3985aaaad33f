package app.request2

import app.request.callback.UnpackCallback
import b.i.c.a.g_2

/**
 * RSP is bound to g_2, matching the UnpackCallback passed to getKey.
 */
interface CacheKeyProvider<RSP : g_2> {

    /**
     * 获取缓存的key
     */
    fun enqueue(callback: UnpackCallback<RSP?>?): String

    /**
     * 设置缓存的key
     */
    fun unregister(key: String)
}
