package tv.athena.service.api

import android.os.Bundle

/**
 * 支持重试的[IDataCallback]
 *
 * @see Service.send 中使用
 */
interface IDataCusRetryCallback : IDataCallback {
    /**
     * get retry strategy
     */
    fun getRetryStrategy(): Bundle
}
