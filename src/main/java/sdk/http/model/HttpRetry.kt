package sdk.http.model

/**
 * 重试策略
 * @param retryCount 重试次数
 * @param retryIntervalMillis 重试间隔 (毫秒单位)
 */
data class HttpRetry(var retryCount: Int = 0, var retryIntervalMillis: Long = 0)
