/*
 * Exposes beauty cache clearing and cache size lookup as a registered service. Each call logs its
 * arguments through BeautyLog, then hands the work to LiveBeautyCacheHelper and returns its result
 * unchanged.
 */
package tv.athena.live.beauty

import android.content.Context
import androidx.annotation.Keep
import app.beauty.util.BeautyLog
import tv.athena.annotation.ServiceRegister
import tv.athena.live.beauty.api.ILiveBeautyCacheService
import tv.athena.live.beauty.core.api.ILogDelegate
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper

/**
 * 美颜资源清理服务实现
 */
@Keep
@ServiceRegister(serviceInterface = ILiveBeautyCacheService::class)
class LiveBeautyCacheService : ILiveBeautyCacheService {
    companion object {
        /**
         * Tag passed with every log call made by this class.
         */
        const val TAG = "LiveBeautyCacheService"
    }

    override suspend fun clearBeautyCache(
        context: Context,
        beautyMode: BeautyMode,
        cacheClearStrategy: CacheClearStrategy
    ): Int {
        BeautyLog.logInfo(TAG, "[clearBeautyCache] beautyMode:${beautyMode}，cacheClearStrategy:${cacheClearStrategy}")
        // The Int comes straight from the helper; this class adds no handling of its own.
        return LiveBeautyCacheHelper.clearBeautyCache(context, beautyMode, cacheClearStrategy)
    }

    override suspend fun getCanDeleteCacheSizeInBytes(context: Context, beautyMode: BeautyMode): Long {
        BeautyLog.logInfo(TAG, "[getCanDeleteCacheSizeInBytes] beautyMode:${beautyMode}")
        return LiveBeautyCacheHelper.getCanDeleteCacheSizeInBytes(context, beautyMode)
    }

    override fun setLogDelegate(logDelegate: ILogDelegate) {
        // The delegate is set before the log call below, so that message is written after the new
        // delegate is in place.
        BeautyLog.setLogDelegate(logDelegate)
        BeautyLog.logInfo(TAG, "[setLogDelegate]")
    }
}
