/*
 * Empties the beauty cache root for a mode by deleting every entry directly under it, whether or
 * not the cache helper would mark it deletable, then clears the stored effect use-time record. It
 * runs on the IO dispatcher and returns 2 when the root is missing or is not a directory, and 0
 * otherwise.
 */
package tv.athena.live.beauty.ui.cache

import android.content.Context
import app.beauty.face.BeautyCacheClearer
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import app.beauty.util.logErrorThrowable
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

/**
 * @Description : 实现 BeautyCacheClearer，将缓存文件中所有文件都删除
 */
class AllClearStrategyImpl : BeautyCacheClearer {
    companion object {
        private const val TAG = "AllClearStrategyImpl"
    }

    override suspend fun clearBeautyCache(context: Context, mode: BeautyMode, strategy: CacheClearStrategy): Int = withContext(Dispatchers.IO) {
        val cacheRootPath = LiveBeautyCacheHelper.getCacheRootPath(context, mode)
        val cacheRootDirectory = File(cacheRootPath)
        if (!cacheRootDirectory.exists()) {
            logWarn(TAG, "[clearBeautyCache] cacheRootDirectory is not exists, ignore!")
            return@withContext 2
        }
        if (!cacheRootDirectory.isDirectory) {
            logWarn(TAG, "[clearBeautyCache] cacheRootDirectory is not a directory, ignore!")
            return@withContext 2
        }
        // listFiles returns null on an I/O error. A null or empty result skips both the deletion
        // and the preferences write, yet the method still returns 0.
        val effectDirectories = cacheRootDirectory.listFiles()
        logInfo(TAG, "[clearBeautyCache] effectDirectories.size:${effectDirectories?.size}")
        if (!effectDirectories.isNullOrEmpty()) {
            try {
                effectDirectories.forEach { file ->
                    logInfo(TAG, "[clearBeautyCache] start delete directory:${file.name}===")
                    // A failure on one entry is logged and the loop moves on to the next entry.
                    try {
                        EffectFileUtils.deleteFile(file, true)
                    } catch (e: Exception) {
                        logErrorThrowable(TAG, "[clearBeautyCache] deleteFile:${file.name}, error:", e)
                    }
                    logInfo(TAG, "[clearBeautyCache] end delete directory:${file.name}===")
                }
                // Putting null for a key in a SharedPreferences editor removes that key. Every
                // use-time entry is therefore dropped, including entries for directories whose
                // deletion failed.
                SpUtils.getPreferences(context, mode).edit().putString("sp_key_effect_use_time", null).apply()
            } catch (e: Exception) {
                logErrorThrowable(TAG, "[clearBeautyCache] delete effectDirectories error", e)
            }
        }

        logInfo(TAG, "[clearBeautyCache] clear finish")
        return@withContext 0
    }
}
