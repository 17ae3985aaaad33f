package tv.athena.service.api

import android.os.Bundle

import com.google.protobuf.nano.MessageNano

/**
 * 支持重试的[IMessageCallback]
 *
 * @see Service.send 中使用
 */
interface IMessageCusRetryCallback<T : MessageNano> : IMessageCallback<T> {
    /**
     * get retry strategy
     */
    fun getRetryStrategy(): Bundle
}
