package tv.athena.service.api

import android.os.Bundle

/**
 * 支持重试的[IByteArrayCallback]
 *
 * @see Service.send 中使用
 */
interface IByteArrayCusRetryCallback<K : IUnPack> : IByteArrayCallback<K> {
    /**
     * get retry strategy
     */
    fun getRetryStrategy(): Bundle
}
