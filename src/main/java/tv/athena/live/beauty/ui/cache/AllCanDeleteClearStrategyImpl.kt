/*
 * Deletes every effect directory the cache helper reports as deletable for a beauty mode, then
 * drops the matching entries from the stored effect use-time JSON and writes it back to
 * preferences. The work runs on the IO dispatcher and returns 2 when nothing is deletable, and 0
 * otherwise, even if some deletions failed.
 */
package tv.athena.live.beauty.ui.cache

import android.content.Context
import app.beauty.face.BeautyCacheClearer
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import app.beauty.util.logErrorThrowable
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

/**
 * @Description : 实现 BeautyCacheClearer，将缓存文件中可清除的部分全部删除
 */
class AllCanDeleteClearStrategyImpl : BeautyCacheClearer {
    companion object {
        private const val TAG = "AllCanDeleteClearStrategyImpl"
    }

    override suspend fun clearBeautyCache(context: Context, mode: BeautyMode, strategy: CacheClearStrategy): Int = withContext(Dispatchers.IO) {
        val realStrategy = strategy as CacheClearStrategy.AllCanDeleteClear
        val canDeleteFiles = LiveBeautyCacheHelper.getCanDeleteFiles(context, mode)
        if (canDeleteFiles.isNullOrEmpty()) {
            logWarn(TAG, "[clearBeautyCache] canDeleteFiles is empty, ignore!")
            // Returning here, before the use-time map is read, leaves preferences untouched when
            // there is nothing to delete.
            return@withContext 2
        }

        val effectUseTimeMapJSONObject = LiveBeautyCacheHelper.getEffectUseTimeMapJSONObject(context, mode)
        try {
            canDeleteFiles.forEach { file ->
                logInfo(TAG, "[clearBeautyCache] start delete directory:${file.absolutePath}===")
                // The inner catch keeps one failed deletion from stopping the loop. The use-time
                // entry, keyed by the file name, is removed only when deleteFile returns without
                // throwing, so a directory that failed to delete keeps its record.
                try {
                    EffectFileUtils.deleteFile(file, true)
                    effectUseTimeMapJSONObject?.remove(file.name)
                } catch (e: Exception) {
                    logErrorThrowable(TAG, "[clearBeautyCache] deleteFile:${file.absolutePath}, error:", e)
                }
                logInfo(TAG, "[clearBeautyCache] end delete directory:${file.name}===")
            }
            // The map is serialized once after the loop, so a single preferences write carries all
            // the removals.
            val afterDeleteUseTimeJson = effectUseTimeMapJSONObject.toString()
            SpUtils.getPreferences(context, mode)
                    .edit()
                    .putString("sp_key_effect_use_time", afterDeleteUseTimeJson) // refresh sp
                    .apply()
            logInfo(TAG, "[clearBeautyCache] afterDeleteUseTimeJson:$afterDeleteUseTimeJson")
        } catch (e: Exception) {
            logErrorThrowable(TAG, "[clearBeautyCache] delete effectDirectories error", e)
        }

        logInfo(TAG, "[clearBeautyCache] clear finish")
        return@withContext 0
    }

}
