/*
 * Describes how cached downloads get cleared: by age, by bytes to free, everything, or only
 * deletable copies; the caller picks one and the SDK carries it out.
 */
package tv.athena.live.beauty.core.api.cache

/**
 * 清理策略回调，由上游指定清理策略，sdk 内部用于实现具体的清理策略
 */
sealed interface CacheClearStrategy {
    /**
     * 基于缓存时间的删除。具体只删除几天之前的数据由对应的 [overdueThresholdInDay] 指定
     */
    class TimeClear(var overdueThresholdInDay: Long) : CacheClearStrategy {
        /**
         * The threshold is a var, so this text shows its value at print time, not at construction.
         */
        override fun toString(): String = "TimeClear(overdueThresholdInDay=$overdueThresholdInDay)"
    }

    /**
     * 基于空间大小的清理，具体删除多大的空间由 [needDeleteSizeInBytes] 指定
     */
    class LruClear(var needDeleteSizeInBytes: Long) : CacheClearStrategy {
        override fun toString(): String = "LruClear(needDeleteSizeInBytes=$needDeleteSizeInBytes)"
    }

    /**
     * 清理所有已下载的数据
     */
    object AllClear : CacheClearStrategy {
        override fun toString(): String = "AllClear"
    }

    /**
     * 只清理可以删除的缓存副本
     */
    object AllCanDeleteClear : CacheClearStrategy {
        override fun toString(): String = "AllCanDeleteClear"
    }
}
