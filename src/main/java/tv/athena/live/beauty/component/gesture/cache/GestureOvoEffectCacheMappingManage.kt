/*
 * Builds, once per install, a mapping from gesture effect ids to a cache category by matching
 * downloaded effect ids against entry names under the cache root. Construction starts the work:
 * two preference flags are checked, and if neither is set an IO coroutine waits briefly, lists the
 * cache root, waits for an enabled ready effect config, then collects the downloaded groups. Each
 * emission records matches in a shared map and persists them. Once every tracked type is finished,
 * the component flag is written and the scope is cancelled.
 */
package tv.athena.live.beauty.component.gesture.cache

import android.content.Context
import app.beauty.room.LiveBeautyContext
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
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper

/**
 * desc：手势ovo特效的mapping映射关系管理器
 * 所有资源mapping类型保存完成后最终才会标志位true
 */
internal class GestureOvoEffectCacheMappingManage(
    private val componentContext: LiveBeautyContext
) {

    private val TAG = "GestureOvoEffectCacheMappingManage"

    /**
     * sp key : 缓存操作结束的标示key（所有组件）
     */
    private val CACHE_CATEGORIZE_FINISH_KEY = "sp_key_beauty_file_cache_categorize_finish"

    /**
     * sp key: 　缓存操作结束的标示key（美颜组件的手势特效）
     */
    private val CACHE_CATEGORIZE_FINISH_KEY_COMPONENT = "${CACHE_CATEGORIZE_FINISH_KEY}_component_GESTURE"

    /**
     * sp key : 缓存mapping关系json（所有类型）
     */
    private val SP_KEY_BEAUTY_FILE_CACHE_CATEGORIZE_MAPPING = "sp_key_beauty_file_cache_categorize_mapping"

    /**
     * 内部scope
     */
    private val scope = CoroutineScope(componentContext.scope.coroutineContext + Dispatchers.IO + SupervisorJob(componentContext.scope.coroutineContext[Job]))

    /**
     * mapping类型的状态集合,记录服务器特效嵌装类型的mapping(当前只需要手势一种结果)
     *
     * true: isCacheMappingFinish
     * false : not finish yet or mapping failure
     */
    private val mappingStatus: ConcurrentHashMap<FaceType, Boolean> =
        ConcurrentHashMap<FaceType, Boolean>().apply {
            // Gesture is the only tracked type, so the first call to saveCacheMappingStatus makes
            // every entry true and completes the whole mapping.
            put(FaceType.Gesture, false)
        }

    /**
     * mapping的结果（effect id - 缓存的分类）
     */
    private val categoryByEffectId = ConcurrentHashMap<String, CacheDir>()

    /**
     * 放在这里取, 所有跟[GestureOvoEffectCacheMappingManage]对象关联的操作均自动延迟执行
     */
    private fun getContext4(): Context {
        // Read on each call rather than at construction, so the config is taken when the delayed
        // coroutine runs.
        return componentContext.liveBeautyConfig.context
    }

    /**
     * 放在这里取, 所有跟[GestureOvoEffectCacheMappingManage]对象关联的操作均自动延迟执行
     */
    private fun getBeautyMode4(): BeautyMode {
        return componentContext.liveBeautyConfig.beautyMode
    }

    /**
     * 获取存储映射关系的json
     */
    private fun getSettingsJson(): JSONObject = componentContext.commonService.getPendingServerEffects()

    init {
        categoryCache()
    }

    /**
     * 缓存category操作
     */
    private fun categoryCache() {

        val isCacheMappingFinishAllComponent =
            SpUtils.getDefaultPreferences().getBoolean(CACHE_CATEGORIZE_FINISH_KEY, false)
        BeautyLog.logInfo(TAG, "[init] all isCacheMappingFinish:$isCacheMappingFinishAllComponent")
        if (isCacheMappingFinishAllComponent) {
            // 全部的组件都操作完成的话,即使有新的业务要接入组件,也不要再整体操作了
            return
        }

        val isCacheMappingFinishComponent =
            SpUtils.getDefaultPreferences().getBoolean(CACHE_CATEGORIZE_FINISH_KEY_COMPONENT, false)
        BeautyLog.logInfo(TAG, "[init] beauty component isCacheMappingFinish:$isCacheMappingFinishComponent")
        if (isCacheMappingFinishComponent) {
            // 当前组件已操作完成,不再重复操作
            return
        }

        // The internal scope pairs IO with a SupervisorJob child of the component Job: cancelling
        // it leaves the component scope running, while cancelling the component scope stops this
        // work.
        scope.launch {

            // 延后操作
            delay(200)

            val cacheRootDirectory = File(LiveBeautyCacheHelper.getCacheRootPath(getContext4(), getBeautyMode4()))

            if (!cacheRootDirectory.exists()) {
                BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not exists, ignore!")
                return@launch
            }

            if (!cacheRootDirectory.isDirectory) {
                BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not a directory, ignore!")
                return@launch
            }

            // listFiles returns null when the path cannot be read; only entry names are kept, and
            // plain files are included alongside directories.
            val effectDirectories = cacheRootDirectory
                .listFiles()
                ?.map {
                    it.name
                }

            if (effectDirectories.isNullOrEmpty()) {
                BeautyLog.logWarn(TAG, "[init] effectDirectories isNullOrEmpty, ignore!")
                return@launch
            }

            BeautyLog.logInfo(TAG, "[init] effectDirectories.size:${effectDirectories.size}")

            // Suspends until an enabled Result state arrives; if the flow completes first, the
            // value is null and the scan still continues.
            val effectConfigStatus = componentContext
                .commonService
                .effectConfigStatusFlow
                .firstOrNull { it.isEnabled && (it is DataReadyState.Result) }
            BeautyLog.logInfo(TAG, "[init] await effectConfigStatus is finish:$effectConfigStatus")

            val downloadedGroupsFlow = componentContext.coreEffectDataApi.downloadedGroupsFlow
            // Launched as a separate child so the outer coroutine can finish; collection keeps
            // going for every emission until the scope is cancelled.
            scope.launch {
                downloadedGroupsFlow.collect {
                    it?.forEach { group ->
                        cacheMapToCategory(group.emoticonsList, effectDirectories, CacheDir.GestureCache)
                    }
                    // Status is saved after every emission, including a null group list, so
                    // completion does not depend on any effect matching.
                    saveCacheMappingStatus(FaceType.Gesture)
                }
            }
        }
    }


    /**
     * 保存mapping某种类型的状态结果
     *
     * @param mappingType 类型
     */
    private fun saveCacheMappingStatus(mappingType: FaceType) {
        BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] mappingType:$mappingType")
        // Locking serialises concurrent saves so the status check, JSON update and preference
        // write happen as one step.
        synchronized(mappingStatus) {
            mappingStatus[mappingType] = true

            val allMappingFinish = mappingStatus.all {
                it.value
            }

            val settingsKey = SP_KEY_BEAUTY_FILE_CACHE_CATEGORIZE_MAPPING
            // Every recorded match goes into the settings JSON as effect id to directory name,
            // e.g. an effect with id 123 and a cache entry named 123 becomes key "123" with
            // GestureCache's dirName.
            categoryByEffectId.forEach {
                getSettingsJson().put(it.key, it.value.dirName)
            }
            val mapping = getSettingsJson().toString()

            BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] allMappingFinish:$allMappingFinish, mapping:$mapping")
            // The whole JSON is stored as one string under the mapping key, replacing the previous
            // value; apply writes asynchronously.
            SpUtils.getDefaultPreferences().edit().putString(settingsKey, mapping).apply()

            if (allMappingFinish) {
                BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] all mapping finish")
                SpUtils.getDefaultPreferences().edit().putBoolean(CACHE_CATEGORIZE_FINISH_KEY_COMPONENT, true).apply()
                // Cancelling the scope ends the collector launched in categoryCache, so no later
                // emissions are mapped.
                scope.cancel()
            }
        }
    }

    /**
     * mapping特效的映射
     *
     * @param effects    待mapping的数据
     * @param emoticons  进行mapping的依据 (缓存目录下的特效目录名)
     * @param category 要放到的缓存目录下
     */
    private fun cacheMapToCategory(effects: List<ServerEffect>?, emoticons: List<String>?, category: CacheDir) {

        effects?.forEach {

            val gestureEffectId = it.id.toString()

            // Matching is exact string equality between the id's text and a cache entry name; a
            // null name list matches nothing.
            if (emoticons?.contains(gestureEffectId) == true) {

                BeautyLog.logInfo(TAG, "[cacheMapToCategory] id:$gestureEffectId, category:$category, name:${it.name}")
                synchronized(categoryByEffectId) {
                    categoryByEffectId[it.id.toString()] = category
                }
            }
        }
    }
}
