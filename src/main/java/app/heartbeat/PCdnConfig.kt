/*
 * Immutable settings for P-CDN querying: an on switch, wait and timeout times each split into a
 * base plus a random part, a retry count, a failure limit and an optional stall config. The random
 * part of the timeout is in milliseconds, while every other time here is in seconds.
 */
package app.heartbeat

data class PCdnConfig(
        val isOpen: Boolean,
        /**
         * 查询等待时间基数，单位秒
         */
        val qryWaitBaseSec: Int,
        /**
         * 查询等待时间随机数，单位秒
         */
        val qryWaitRandomSec: Int,
        /**
         * 查询超时时间基数，单位秒
         */
        val qryTimeoutBaseSec: Int,
        /**
         * 查询超时时间随机数，单位毫秒
         */
        val qryTimeoutRandomMilliSec: Int,
        /**
         * 查询重试次数
         */
        val qryRetryCount: Int,
        /**
         * bc查询等待时间随机数，单位秒
         */
        val bcQryWaitRandomSec: Int,
        /**
         * bc查询最大失败次数
         */
        val bcQryFailMaxCount: Int,
        /**
         * p-cdn卡顿配置
         */
        val pCdnCatonConfig: PCdnCatonConfig?
)
