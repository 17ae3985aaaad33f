package tv.athena.service.api

import android.os.Bundle

import b.i.c.a.g_2

/**
 * 支持重试的[IMessageCallback]
 *
 * @see Service.send 中使用
 */
interface IMessageCusRetryCallback<T : g_2> : IMessageCallback<T> {
    /**
     * get retry strategy
     */
    fun getRetryStrategy(): Bundle
}
