package app.request2

import app.request.callback.ResultCallback
import b.i.c.a.g_2

/**
 * 用于发出请求的call
 */
interface RequestCallback<RSP : g_2> : CacheKeyProvider<RSP> {

    /**
     * 发送请求
     * @param callback   返回结果
     */
    fun enqueue(callback: ResultCallback<RSP>?)
}
