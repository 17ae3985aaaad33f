/*
 * Frees at least a requested number of bytes from the beauty cache for a mode by deleting
 * deletable effect directories in least-recently-used order. The deletable list is sorted by the
 * last-use times in the stored use-time JSON, and directories are deleted from the front until
 * their summed size reaches needDeleteSizeInBytes. The trimmed JSON is then written back to
 * preferences. It returns 2 when nothing is deletable, 3 when there is no use-time map, and 0
 * after the pass.
 */
package tv.athena.live.beauty.ui.cache

import android.content.Context
import app.beauty.face.BeautyCacheClearer
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import app.beauty.util.logDebug
import app.beauty.util.logErrorThrowable
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

/**
 * @Description : 实现 BeautyCacheClearer，根据LRU算法清除缓存文件中最久未使用的特效包
 */
class LruClearStrategyImpl : BeautyCacheClearer {
    companion object {
        private const val TAG = "LruClearStrategyImpl"
    }

    override suspend fun clearBeautyCache(context: Context, mode: BeautyMode, strategy: CacheClearStrategy): Int = withContext(Dispatchers.IO) {
        // The cast throws ClassCastException if a strategy other than LruClear is passed in.
        val realStrategy = strategy as CacheClearStrategy.LruClear
        val canDeleteFiles = LiveBeautyCacheHelper.getCanDeleteFiles(context, mode)
        if (canDeleteFiles.isNullOrEmpty()) {
            logWarn(TAG, "[clearBeautyCache] canDeleteFiles is empty, ignore!")
            return@withContext 2
        }

        val effectUseTimeMapJSONObject = LiveBeautyCacheHelper.getEffectUseTimeMapJSONObject(context, mode)
        if (effectUseTimeMapJSONObject == null) {
            logWarn(TAG, "[clearBeautyCache] no effectUseTimeMapJSONObject, ignore!")
            return@withContext 3 // 缓存文件都没有使用记录，就不删除了
        }

        logInfo(TAG, "[clearBeautyCache] canDeleteFiles.size:${canDeleteFiles.size}")
        canDeleteFiles.forEach {
            logDebug(TAG, "[clearBeautyCache] before sort, file:${it.name}")
        }

        // 越久未使用的往上排，即最上面的是lru，值最小的
        canDeleteFiles.sortWith { o1, o2 ->
            val containsFile1Use = effectUseTimeMapJSONObject.has(o1.name)
            val containsFile2Use = effectUseTimeMapJSONObject.has(o2.name)

            // Directories with a recorded use time sort before those without one, so unrecorded
            // directories are deleted last. Two unrecorded directories compare equal, and because
            // sortWith is stable they keep their listed order.
            if (containsFile1Use && !containsFile2Use) {
                return@sortWith -1
            }
            if (!containsFile1Use && containsFile2Use) {
                return@sortWith 1
            }

            // 两个都没有使用记录
            if (!containsFile1Use && !containsFile2Use) {
                return@sortWith 0
            }
            // When both directories have records, the older timestamp sorts first. Example: times
            // a=100 and b=50, with c unrecorded, give the order b, a, c.
            val file1UseTime = effectUseTimeMapJSONObject.optLong(o1.name)
            val file2UseTime = effectUseTimeMapJSONObject.optLong(o2.name)
            return@sortWith when {
                file1UseTime > file2UseTime -> {
                    1
                }
                file1UseTime < file2UseTime -> {
                    -1
                }
                else -> {
                    0
                }
            }
        }

        // index counts every position, skipped ones included, and is used only in logs.
        // deleteSumSize accumulates the bytes freed so far.
        var index = 0
        var deleteSumSize = 0L
        canDeleteFiles.forEach { file ->
            if (!file.exists()) {
                logWarn(TAG, "[clearBeautyCache] directory${file.name} not exists, ignore!")
                index++
                return@forEach
            }
            // Once the target is reached, the remaining directories are only measured and logged.
            // Example: with a target of 300 and sorted sizes 200, 150, 100, the first two are
            // deleted (sum 350) and the third is kept.
            if (deleteSumSize >= realStrategy.needDeleteSizeInBytes) {
                try {
                    // 目前已删除完成了，不用删了
                    val directorySize = EffectFileUtils.getFileSizeInBytes(file)
                    logInfo(TAG, "[clearBeautyCache] keep directory${file.absolutePath} not be delete, " +
                            "index:$index, directorySize:$directorySize, useTime:${effectUseTimeMapJSONObject.optLong(file.name)}")
                } catch (e: Exception) {
                    logErrorThrowable(TAG, "[clearBeautyCache] query directory:${file.absolutePath} error", e)
                }
            } else {
                try {
                    // The size is read before deletion, because it cannot be read afterward. It is
                    // added to the sum, and the use-time entry removed, only if deleteFile returns
                    // without throwing.
                    val directorySize = EffectFileUtils.getFileSizeInBytes(file)
                    EffectFileUtils.deleteFile(file, true)
                    deleteSumSize += directorySize // 保守估计下，所有的都删除成功了
                    logInfo(TAG, "[clearBeautyCache] need delete directory${file.absolutePath}, index:$index," +
                            " directorySize:$directorySize, deleteSumSize:$deleteSumSize, useTime:${effectUseTimeMapJSONObject.optLong(file.name)}======")
                    effectUseTimeMapJSONObject.remove(file.name)
                    if (deleteSumSize >= realStrategy.needDeleteSizeInBytes) {
                        logInfo(TAG, "[clearBeautyCache] *******deleteSumSize:$deleteSumSize achieve target, index:$index*******")
                    }
                } catch (e: Exception) {
                    logErrorThrowable(TAG, "[clearBeautyCache] clear directory${file.absolutePath} error", e)
                }
            }
            index++
        }

        // Writing the map after the loop persists all removals at once. Entries for kept
        // directories and for failed deletions remain.
        val afterDeleteUseTimeJson = effectUseTimeMapJSONObject.toString()
        SpUtils.getPreferences(context, mode)
                .edit()
                .putString("sp_key_effect_use_time", afterDeleteUseTimeJson)
                .apply()

        logInfo(TAG, "[clearBeautyCache] afterDeleteUseTimeJson:$afterDeleteUseTimeJson")
        logInfo(TAG, "[clearBeautyCache] clear finish")
        return@withContext 0
    }

}
