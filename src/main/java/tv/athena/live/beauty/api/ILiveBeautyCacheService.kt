package tv.athena.live.beauty.api

import android.content.Context
import androidx.annotation.Keep
import tv.athena.live.beauty.core.api.ILogDelegate
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

/**
 *
 * interface of the beauty effect resource cache service.
 */
@Keep
interface ILiveBeautyCacheService {

    /**
     * 设置log代理
     */
    fun setLogDelegate(logDelegate: ILogDelegate)

    /**
     * 获取可删除的资源大小
     * @param context 上下文
     * @param beautyMode 当前美颜模式
     * @return 可删除的资源大小，单位byte
     */
    suspend fun getCanDeleteCacheSizeInBytes(context: Context, beautyMode: BeautyMode): Long

    /**
     * 清除缓存资源
     * @param beautyMode 美颜模式
     * @return 成功清理的文件个数
     */
    suspend fun clearBeautyCache(context: Context, beautyMode: BeautyMode, strategy: CacheClearStrategy): Int
}
