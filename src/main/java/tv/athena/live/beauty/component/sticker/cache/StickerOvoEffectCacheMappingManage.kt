/*
 * Builds and stores a map from cached sticker effect ids to their cache category, skipping all
 * work once a preferences flag records completion. Construction calls categorizeCache, which
 * launches IO work that lists the entry names under the cache root, waits for effect data to be
 * ready and then collects effect groups. Matching emoticons go through cacheMapToCategory into
 * categoryByEffectId, and saveMappingStatus merges that map into the JSON config, stores it, sets
 * the finish flag and cancels the scope.
 */
package tv.athena.live.beauty.component.sticker.cache

import app.beauty.room.LiveBeautyContext
import app.beauty.room.getJsonConfig
import app.beauty.cache.CacheDir
import m.a.n.i.g.effect.DataReadyState
import app.beauty.face.FaceType
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper

class StickerOvoEffectCacheMappingManage(
    private val componentContext: LiveBeautyContext
) {

    /**
     * A SupervisorJob that is a child of the parent's Job, so scope.cancel() stops only this
     * manager's coroutines.
     */
    private val scope = CoroutineScope(
        componentContext.scope.coroutineContext + Dispatchers.IO +
            SupervisorJob(componentContext.scope.coroutineContext[Job])
    )

    /**
     * Effect id, as a string, to the cache category it was found under; written by
     * cacheMapToCategory and copied into the JSON config by saveMappingStatus.
     */
    private val categoryByEffectId = ConcurrentHashMap<String, CacheDir>()
    /**
     * Per-type completion flags; only Sticker is seeded, so one Sticker save makes every value
     * true.
     */
    private val mappingFinishStatus = ConcurrentHashMap<FaceType, Boolean>().apply {
        put(FaceType.Sticker, false)
    }
    /**
     * Sticker-specific finish flag, checked alongside the global SP_KEY_ALL_CATEGORIZE_FINISH
     * before any work starts.
     */
    private val SP_KEY_CATEGORIZE_FINISH =
        "sp_key_beauty_file_cache_categorize_finish_component_STICKER"

    private val beautyMode
        get() = componentContext.liveBeautyConfig.beautyMode
    private val context
        get() = componentContext.liveBeautyConfig.context
    private val configJson
        get() = componentContext.commonService.getJsonConfig()

    init {
        categorizeCache()
    }

    /**
     * 遍历已经下载的目录，进行分类
     */
    fun categorizeCache() {
        // Either flag being true skips all work, so a completed mapping is never rebuilt on later
        // constructions.
        val isCacheMappingFinish =
            SpUtils.preferences().getBoolean(SP_KEY_ALL_CATEGORIZE_FINISH, false)
        BeautyLog.logInfo(
            TAG,
            "[init] all isCacheMappingFinish:$isCacheMappingFinish"
        )
        if (isCacheMappingFinish) {
            return
        }
        val isComponentFinish = SpUtils.preferences().getBoolean(
            SP_KEY_CATEGORIZE_FINISH,
            false
        )
        BeautyLog.logInfo(
            TAG,
            "[init] beauty component isCacheMappingFinish:$isComponentFinish"
        )
        if (isComponentFinish) {
            return
        }

        // The scan runs on the IO dispatcher in this manager's scope, so categorizeCache returns
        // before any file is read.
        scope.launch {
            delay(200L)
            val cacheRootDirectory =
                File(LiveBeautyCacheHelper.getCacheRootPath(context, beautyMode))
            if (!cacheRootDirectory.exists()) {
                BeautyLog.logWarn(
                    TAG,
                    "[init] cacheRootDirectory is not exists, ignore!"
                )
                return@launch
            }
            if (!cacheRootDirectory.isDirectory) {
                BeautyLog.logWarn(
                    TAG,
                    "[init] cacheRootDirectory is not a directory, ignore!"
                )
                return@launch
            }
            // Only entry names are kept; listFiles returns null if the root cannot be read, which
            // the empty check below treats like an empty directory.
            val effectDirectories = cacheRootDirectory.listFiles()?.map {
                it.name
            }
            if (effectDirectories.isNullOrEmpty()) {
                BeautyLog.logWarn(
                    TAG,
                    "[init] effectDirectories isNullOrEmpty, ignore!"
                )
                return@launch
            }
            BeautyLog.logInfo(
                TAG,
                "[init] effectDirectories.size:${effectDirectories.size}"
            )

            val dataReadyStateFlow = componentContext.commonService.getDataReadyStateFlow()
            // Suspends until the first enabled Result state; if the flow ends without one,
            // firstOrNull yields null and the scan continues anyway.
            val effectConfigStatus =
                dataReadyStateFlow.firstOrNull {
                    it.isEnabled && it is DataReadyState.Result
                }
            BeautyLog.logInfo(
                TAG,
                "[init] await effectConfigStatus is finish:$effectConfigStatus"
            )
            val effectGroupsFlow = componentContext.coreEffectDataApi.getEffectGroupsFlow()
            // A separate child coroutine collects the groups; it ends when saveMappingStatus
            // cancels the scope, which the shown code does after the first emission.
            scope.launch {
                effectGroupsFlow.collect { groups ->
                    groups?.forEach {
                        // A group whose bid is "textsticker" maps to TextStickerCache, any other
                        // bid to ImageStickerCache.
                        cacheMapToCategory(
                            it.emoticonsList,
                            effectDirectories,
                            if (it.bid != "textsticker") CacheDir.ImageStickerCache else CacheDir.TextStickerCache
                        )
                    }
                    saveMappingStatus(FaceType.Sticker)
                }
            }
        }
    }

    private fun saveMappingStatus(mappingType: FaceType) {
        BeautyLog.logInfo(
            TAG,
            "[saveCacheMappingStatus] mappingType:$mappingType"
        )
        // The lock keeps the status update, the JSON merge and the stored mapping consistent when
        // saves overlap.
        synchronized(mappingFinishStatus) {
            mappingFinishStatus[mappingType] = true
            val allFinish = mappingFinishStatus.values.all {
                it
            }
            // Each entry becomes a JSON key of the effect id with the category's dirName as value,
            // so id 123 mapped to ImageStickerCache is stored under "123".
            categoryByEffectId.forEach {
                configJson.put(
                    it.key,
                    it.value.dirName
                )
            }
            val mapping = configJson.toString()
            BeautyLog.logInfo(
                TAG,
                "[saveCacheMappingStatus] allMappingFinish:$allFinish, mapping:$mapping"
            )
            // apply() writes asynchronously; the whole merged JSON replaces the previously stored
            // mapping each time.
            SpUtils.preferences().edit()
                .putString(SP_KEY_CATEGORIZE_MAPPING, mapping)
                .apply()
            if (allFinish) {
                BeautyLog.logInfo(
                    TAG,
                    "[saveCacheMappingStatus] all mapping finish"
                )
                SpUtils.preferences().edit()
                    .putBoolean(SP_KEY_CATEGORIZE_FINISH, true)
                    .apply()
                // Cancelling the scope also stops the collector that called this, so no later
                // group emissions are processed.
                scope.cancel()
            }
        }
    }

    /**
     * 记录已缓存目录中存在的特效所属的分类
     */
    private fun cacheMapToCategory(
        emoticons: List<ServerEffect>?,
        effectIds: List<String>?,
        cacheDir: CacheDir
    ) {
        emoticons?.forEach {
            val id = it.id.toString()
            // Matches by exact string equality: emoticon id 123 is recorded only if a cache entry
            // is named "123"; ids without a matching entry are skipped.
            if (effectIds?.contains(id) == true) {
                BeautyLog.logInfo(
                    TAG,
                    "[cacheMapToCategory] id:$id, category:$cacheDir, name:${it.name}"
                )
                synchronized(categoryByEffectId) {
                    categoryByEffectId[it.id.toString()] = cacheDir
                }
            }
        }
    }

    companion object {
        private const val TAG = "StickerOvoEffectCacheMappingManage"
        private const val SP_KEY_ALL_CATEGORIZE_FINISH = "sp_key_beauty_file_cache_categorize_finish"
        private const val SP_KEY_CATEGORIZE_MAPPING = "sp_key_beauty_file_cache_categorize_mapping"
    }
}
