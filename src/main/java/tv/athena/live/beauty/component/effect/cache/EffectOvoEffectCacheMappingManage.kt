/*
 * Sorts the effect folders found under the beauty cache root into cache categories and saves the
 * result to shared preferences. Building the object starts the work, unless a preference flag says
 * it was already done. A background coroutine lists the folder names under the cache root and
 * waits for the effect config to report a ready result. It then collects the available effect
 * groups and records every effect whose id matches a folder name as SpecialEffectCache. After each
 * emission the mapping is merged into the pending server-effects JSON and saved. Once every
 * tracked face type is finished, a completion flag is saved and the scope is cancelled.
 */
package tv.athena.live.beauty.component.effect.cache

import android.content.Context
import app.beauty.cache.CacheDir
import app.beauty.face.FaceType
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import m.a.n.i.g.effect.DataReadyState
import org.json.JSONObject
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * @Description: 特效资源缓存分类管理类 [Ovo]
 */

internal class EffectOvoEffectCacheMappingManage(componentContext: LiveBeautyContext) {

    private companion object {
        private const val TAG = "EffectOvoEffectCacheMappingManage"

        /* 标记所有缓存目录分类是否统计完 */
        private const val SP_KEY_CACHE_CATEGORIZE_FINISH = "sp_key_beauty_file_cache_categorize_finish"

        /* 缓存目录分类映射结果 */
        private const val SP_KEY_CACHE_CATEGORIZE_MAPPING = "sp_key_beauty_file_cache_categorize_mapping"

        /* 标记美颜分类各个 component 缓存目录个数是否统计完 */
        private const val SP_KEY_COMPONENT_FINISH =
            "sp_key_beauty_file_cache_categorize_finish_component_"
    }

    private val componentContext: LiveBeautyContext

    /**
     * The SupervisorJob is a child of the parent's Job, so cancelling the parent also stops these
     * coroutines. A failing child here does not cancel its siblings.
     */
    private val scope = CoroutineScope(componentContext.scope.coroutineContext + Dispatchers.IO + SupervisorJob(componentContext.scope.coroutineContext[Job]))

    /* 特效ID与所在本地缓存目录的对应关系映射表 */
    private val categoryByEffectId: ConcurrentHashMap<String, CacheDir> = ConcurrentHashMap()

    /* 标记某种类型素材在本地缓存目录的分类结果是否完成 */
    private val mappingFinishStatus: ConcurrentHashMap<FaceType, Boolean> = ConcurrentHashMap<FaceType, Boolean>().apply {
        // Only SpecialEffect is tracked. Because saveCacheMappingStatus treats the mapping as
        // complete when every entry is true, the first call for SpecialEffect is enough to finish
        // it.
        put(FaceType.SpecialEffect, false)
    }

    /* isCacheMappingFinish SP Key */
    private val finishStatusKey: String

    private val beautyMode: BeautyMode
        get() = componentContext.liveBeautyConfig.beautyMode

    private val context: Context
        get() = componentContext.liveBeautyConfig.context

    /**
     * This getter has no backing field, so each read calls getPendingServerEffects again.
     */
    private val jsonConfig: JSONObject
        get() = componentContext.commonService.getPendingServerEffects()

    init {
        this.componentContext = componentContext
        // The key becomes "sp_key_beauty_file_cache_categorize_finish_component_EFFECT", which is
        // the flag written once the mapping completes.
        this.finishStatusKey = SP_KEY_COMPONENT_FINISH + "EFFECT"
        categoryCache()
    }

    private fun categoryCache() {
        /* [本地数据存储] 判断缓存目录分类是否已经统计过 */
        val isAllCacheMappingFinish = SpUtils.getDefaultPreferences().getBoolean(SP_KEY_CACHE_CATEGORIZE_FINISH, false)
        BeautyLog.logInfo(
            TAG, "[init] " +
                    "all isCacheMappingFinish:$isAllCacheMappingFinish"
        )
        // If either this global flag or the component flag below is true, the scan is skipped
        // entirely and categoryByEffectId stays empty.
        if (isAllCacheMappingFinish) return

        /* [本地数据存储] 判断缓存目录分类是否已经统计过 */
        val isCacheMappingFinish = SpUtils.getDefaultPreferences().getBoolean(finishStatusKey, false)
        BeautyLog.logInfo(
            TAG, "[init] " +
                    "beauty component isCacheMappingFinish:$isCacheMappingFinish"
        )
        if (isCacheMappingFinish) return

        scope.launch {
            delay(200)
            val cacheRootPath = LiveBeautyCacheHelper.getCacheRootPath(context, beautyMode)

            val cacheRootDirectory = File(cacheRootPath)
            if (!cacheRootDirectory.exists()) {
                BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not exists, ignore!")
                return@launch
            }
            if (!cacheRootDirectory.isDirectory) {
                BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not a directory, ignore!")
                return@launch
            }

            // Only entry names are kept, from files and folders alike. They are later compared as
            // strings with effect ids. If listFiles returns null, the result is treated the same
            // as an empty folder.
            val effectDirectories: List<String>? = cacheRootDirectory.listFiles()?.map {
                it.name
            }

            if (effectDirectories.isNullOrEmpty()) {
                BeautyLog.logWarn(TAG, "[init] effectDirectories isNullOrEmpty, ignore!")
                return@launch
            }

            BeautyLog.logInfo(TAG, "[init] effectDirectories.size:${effectDirectories.size}")

            // This suspends until a state arrives that is both enabled and a Result. The value is
            // only logged, and scanning continues even if the flow ends first and this yields
            // null.
            val finishState = componentContext.commonService.effectConfigStatusFlow()
                .firstOrNull {
                    it.isEnabled && it is DataReadyState.Result
                }

            BeautyLog.logInfo(TAG, "[init] await effectConfigStatus is finish:$finishState")

            /* 特效缓存目录映射更新 */
            val flow: StateFlow<List<EffectGroup>> = componentContext.coreEffectDataApi.availableGroupsFlow
            // This is launched in the same scope because collect on a StateFlow never returns. The
            // collection keeps running until saveCacheMappingStatus cancels the scope.
            scope.launch {
                flow.collect { value: List<EffectGroup> ->
                    value.forEach { group ->
                        val emoticonsList: List<ServerEffect>? = group.emoticonsList
                        cacheMapToCategory(
                            emoticonsList, effectDirectories,
                            CacheDir.SpecialEffectCache
                        )
                    }

                    // This runs after every emission, even one that matched no folders, so the
                    // mapping is saved at least once per emitted group list.
                    saveCacheMappingStatus(FaceType.SpecialEffect)
                }
            }
        }

    }

    /* 保存各类型素材的映射状态 */
    private fun saveCacheMappingStatus(type: FaceType) {
        BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] mappingType:$type")
        // The lock keeps the finish check, the JSON merge and the save together as one step when
        // calls overlap.
        synchronized(mappingFinishStatus) {
            mappingFinishStatus[type] = true
            var allMappingFinish = true

            val iterator1 = mappingFinishStatus.entries.iterator()
            while (iterator1.hasNext()) {
                val next = iterator1.next()
                if (!next.value) allMappingFinish = false
            }

            val iterator2 = categoryByEffectId.entries.iterator()
            while (iterator2.hasNext()) {
                val nextEntry = iterator2.next()
                // Each entry is stored as effect id to CacheDir.value, on whatever object
                // getPendingServerEffects returns at that moment.
                jsonConfig.put(nextEntry.key, nextEntry.value.value)
            }

            val mappingString = jsonConfig.toString()
            BeautyLog.logInfo(
                TAG,
                "[saveCacheMappingStatus] allMappingFinish:$allMappingFinish" +
                        ", mapping:${mappingString}"
            )

            // apply() writes asynchronously. The saved mapping string is replaced on every call,
            // not appended to.
            SpUtils.getDefaultPreferences().edit().putString(
                SP_KEY_CACHE_CATEGORIZE_MAPPING,
                mappingString
            ).apply()

            // With mappingFinishStatus holding only SpecialEffect=true, allMappingFinish stays
            // true, so the first call reaches this branch.
            if (allMappingFinish) {
                BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] all mapping finish")
                SpUtils.getDefaultPreferences().edit().putBoolean(
                    finishStatusKey,
                    true
                ).apply()

                // Cancelling stops the StateFlow collect, which would otherwise never end. The
                // scope's own SupervisorJob is a child of the inherited Job, so this cancels only this
                // class's coroutines, not componentContext.scope.
                scope.cancel()
            }
        }
    }

    /**
     * An effect matches a folder only when its id's toString equals the folder name exactly. For
     * example, id 1024 matches folder "1024". A null effect list or a null name list records
     * nothing. A repeated id simply overwrites the entry with the same category.
     */
    private fun cacheMapToCategory(
        effectics: List<ServerEffect>?,
        effectIds: List<String>?,
        category: CacheDir,
    ) {
        effectics?.forEach { effect ->
            val effectId = effect.id.toString()
            if (effectIds?.contains(effectId) == true) {
                BeautyLog.logInfo(
                    TAG, "[cacheMapToCategory] " +
                            "id:$effectId" +
                            ", category:$category" +
                            ", name:${effect.name}"
                )
                synchronized(categoryByEffectId) {
                    categoryByEffectId[effect.id.toString()] = category
                }
            }
        }
    }
}
