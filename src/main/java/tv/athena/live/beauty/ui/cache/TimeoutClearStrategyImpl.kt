/*
 * Deletes the cached effect folders of one beauty mode that have gone unused for longer than a set
 * number of days, running on the IO dispatcher. It reads the deletable folders and a last-use-time
 * JSON map from LiveBeautyCacheHelper. It keeps the overdue names that are not on the ignore list,
 * deletes the folders with those names, then writes the pruned map back to preferences under
 * "sp_key_effect_use_time". It returns 0 when the run finishes, 2 when there is no folder to
 * delete, and 3 for the other early exits or any error.
 */
package tv.athena.live.beauty.ui.cache

import android.content.Context
import app.beauty.face.BeautyCacheClearer
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

class TimeoutClearStrategyImpl : BeautyCacheClearer {

    companion object {
        private const val TAG = "TimeoutClearStrategyImpl"
    }

    override suspend fun clearBeautyCache(
        context: Context,
        beautyMode: BeautyMode,
        cacheClearStrategy: CacheClearStrategy
    ): Int {
        return withContext(Dispatchers.IO) {
            val clearResult = try {
                // A strategy other than TimeClear throws here, ends in the outer catch and returns
                // 3.
                val strategy = cacheClearStrategy as CacheClearStrategy.TimeClear

                // 目前剩余效果特效文件夹列表
                val canDeleteFiles =
                    LiveBeautyCacheHelper.getCanDeleteFiles(context, beautyMode)
                // A null or empty folder list is the only case that returns 2; every other early
                // exit returns 3.
                if (canDeleteFiles.isNullOrEmpty()) {
                    BeautyLog.logWarn(TAG, "[clearBeautyCache] canDeleteFiles is empty, ignore!")
                    return@withContext 2
                }
                BeautyLog.logInfo(TAG, "[clearBeautyCache] effectDirectories.size:${canDeleteFiles.size}")

                // 是否达到清除配置条件，拿到最近一次使用时间的映射表
                val effectUseTimeMapJSONObject =
                    LiveBeautyCacheHelper.getEffectUseTimeMapJSONObject(context, beautyMode)
                if (effectUseTimeMapJSONObject == null) {
                    BeautyLog.logWarn(TAG, "[clearBeautyCache] no effectUseTimeMapJSONObject, ignore!")
                    return@withContext 3
                }

                // 最近多少天内没有使用，被认为是超期未使用的效果特效文件
                val overdueThreshold = strategy.overdueThresholdInDay * 24 * 60 * 60 * 1000
                BeautyLog.logInfo(
                    TAG,
                    "beautyMode:$beautyMode, overdueThreshold:${cacheClearStrategy}.overdueThreshold, overdueThresholdMillis:$overdueThreshold"
                )

                // 找到超期的效果特效文件夹名称列表
                val overdueThresholdEffectList = LinkedHashSet<String>()
                // A failure while reading the map returns 3 before any folder is touched.
                try {
                    val nowMillis = System.currentTimeMillis()
                    // The keys are only read in this loop. Entries are removed later, during
                    // deletion, so the map never changes while it is being iterated.
                    val keysToRemove = effectUseTimeMapJSONObject.keys()
                    for (effectName in keysToRemove) {
                        val millis = effectUseTimeMapJSONObject.optLong(effectName)
                        // The comparison is strict. With a 7-day threshold, an effect last used 8
                        // days ago (691,200,000 ms) is overdue, but one last used exactly 7 days
                        // ago is not.
                        if ((nowMillis - millis) > overdueThreshold) {
                            overdueThresholdEffectList.add(effectName)
                        }
                    }
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[clearBeautyCache] parse effectUseTimeMapJSONObject error:", e)
                    return@withContext 3
                }
                BeautyLog.logInfo(TAG, "[clearBeautyCache] overdueThresholdEffectList:$overdueThresholdEffectList")
                if (overdueThresholdEffectList.isEmpty()) {
                    BeautyLog.logWarn(TAG, "[clearBeautyCache] no overdueThresholdEffectList, ignore!")
                    return@withContext 3
                }

                // 如果特效文件夹清除列表中存在忽略列表中的，将其排除掉，保留不删除
                val allIgnoreList = LinkedHashSet<String>().apply {
                    addAll(LiveBeautyCacheHelper.getIgnoreClearIds(context, beautyMode))
                }
                BeautyLog.logInfo(TAG, "[clearBeautyCache] allIgnoreList:$allIgnoreList")
                // minus keeps the order of the overdue set. Ignored IDs stay on disk, and their
                // time entries stay in the map.
                val newOverdueThresholdEffectList = LinkedHashSet<String>().apply {
                    addAll(overdueThresholdEffectList.minus(allIgnoreList))
                }
                BeautyLog.logInfo(TAG, "[clearBeautyCache] canDeleteEffectList:$newOverdueThresholdEffectList")

                // 筛选出名称在可删除列表中的文件夹
                val canDeleteDirectories = mutableListOf<File>()
                // Only names that are both overdue and present as deletable folders are removed.
                // An overdue name with no folder keeps its entry in the map.
                canDeleteFiles.forEach {
                    if (newOverdueThresholdEffectList.contains(it.name)) {
                        canDeleteDirectories.add(it)
                    }
                }
                BeautyLog.logInfo(TAG, "[clearBeautyCache] canDeleteDirectories.size:${canDeleteDirectories.size}")

                // 只清理超期的特效缓存文件
                canDeleteDirectories.forEach {
                    BeautyLog.logInfo(TAG, "[clearBeautyCache] start delete directory:${it.absolutePath}===")
                    // A failed delete is logged and the loop moves on. Because remove comes after
                    // deleteFile, that folder keeps its time entry.
                    try {
                        EffectFileUtils.deleteFile(it, true)
                        effectUseTimeMapJSONObject.remove(it.name)
                    } catch (e: Exception) {
                        BeautyLog.logErrorThrowable(
                            TAG,
                            "[clearBeautyCache] delete directory:${it.absolutePath}, error:",
                            e
                        )
                    }
                    BeautyLog.logInfo(TAG, "[clearBeautyCache] end delete directory:${it.name}===")
                }
                // The map is written back even when no folder was deleted. apply() saves the
                // change asynchronously.
                val afterDeleteUseTimeJsonString = effectUseTimeMapJSONObject.toString()
                SpUtils.getPreferences(context, beautyMode).edit()
                    .putString("sp_key_effect_use_time", afterDeleteUseTimeJsonString).apply()
                BeautyLog.logInfo(TAG, "[clearBeautyCache] afterDeleteUseTimeJson:$afterDeleteUseTimeJsonString")

                BeautyLog.logInfo(TAG, "[clearBeautyCache] clear finish")
                // 0 is returned even if some deletes failed or no folder matched.
                0
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so it must be caught first and
                // rethrown. Otherwise a cancelled coroutine would be turned into result 3.
                throw e
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(TAG, "[clearBeautyCache] error:", e)
                // Any other exception is logged and returns 3, so it is not reported as a
                // finished clear.
                3
            }
            return@withContext clearResult
        }
    }
}
