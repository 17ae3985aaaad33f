/*
 * On first creation, sorts the effect folders under the beauty cache root into categories, by
 * matching each folder name to the id of an effect the server reports, and keeps that
 * folder-to-category map in preferences. Construction calls categoryCache, which returns at once
 * if either finish flag is already stored; otherwise it lists the folders, waits for the effect
 * config to be ready and then starts one collector per face type. Each collector records matches
 * in effectCategoryMap and calls saveCacheMappingStatus, which merges all matches into the JSON
 * from commonService and persists it, and once every face type has reported, stores the finish
 * flag and cancels the scope.
 */
package tv.athena.live.beauty.component.beauty.cache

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

class BeautyOvoEffectCacheMappingManage(
  private val componentContext: LiveBeautyContext
) {

  companion object {
    private const val TAG = "BeautyOvoEffectCacheMappingManage"

    /**
     * The plain key is a global finish flag that this code only reads; the mapping key holds the
     * JSON string that is rewritten on every save.
     */
    private const val sp_key_beauty_file_cache_categorize_finish = "sp_key_beauty_file_cache_categorize_finish"
    private const val sp_key_beauty_file_cache_categorize_mapping = "sp_key_beauty_file_cache_categorize_mapping"
  }

  /**
   * SupervisorJob is a child of the parent's Job, so one failing collector does not cancel the others,
   * and cancel() here leaves componentContext.scope running.
   */
  private val scope = CoroutineScope(componentContext.scope.coroutineContext + Dispatchers.IO + SupervisorJob(componentContext.scope.coroutineContext[Job]))

  //resId -> cacheDir
  private val effectCategoryMap: ConcurrentHashMap<String, CacheDir> = ConcurrentHashMap()
  /**
   * One entry per face type that must report at least once before the work counts as finished:
   * five entries, or four in Legacy mode, where no NewSimpleFace collector is started either.
   */
  private val mappingFinishMap: ConcurrentHashMap<FaceType, Boolean> = ConcurrentHashMap<FaceType, Boolean>()
    .apply {
      this[FaceType.SimpleFace] = false
      if (beautyMode != BeautyMode.Legacy) {
        this[FaceType.NewSimpleFace] = false
      }
      this[FaceType.Intelligent] = false
      this[FaceType.Filter] = false
      this[FaceType.StyleUp] = false
    }
  /**
   * Component-scoped finish flag, written only after every entry of mappingFinishMap is true.
   */
  private val finishFlagKey = sp_key_beauty_file_cache_categorize_finish + "_component_BEAUTY"

  /**
   * Placed after the fields because Kotlin runs initializers in declaration order, and
   * categoryCache reads finishFlagKey while the launched work uses the maps.
   */
  init {
    categoryCache()
  }

  private fun categoryCache() {
    val isCacheMappingFinish = SpUtils.getDefaultPreferences().getBoolean(sp_key_beauty_file_cache_categorize_finish, false)
    BeautyLog.logInfo(TAG, "[init] all isCacheMappingFinish:$isCacheMappingFinish")
    if (isCacheMappingFinish) return


    val isBeautyComponentCacheMappingFinish = SpUtils.getDefaultPreferences().getBoolean(finishFlagKey, false)
    BeautyLog.logInfo(TAG, "[init] beauty component isCacheMappingFinish:$isBeautyComponentCacheMappingFinish")
    if (isBeautyComponentCacheMappingFinish) return

    scope.launch {
      delay(200L)

      val cacheRootDirectory = File(LiveBeautyCacheHelper.getCacheRootPath(context, beautyMode))//FIXME 依赖于beautyMode
      if (!cacheRootDirectory.exists()) {
        BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not exists, ignore!")
        return@launch
      }
      if (!cacheRootDirectory.isDirectory) {
        BeautyLog.logWarn(TAG, "[init] cacheRootDirectory is not a directory, ignore!")
        return@launch
      }
      // Folder names are read once here, so a folder created after this point is not matched in
      // this run.
      val effectDirectories = cacheRootDirectory.listFiles()?.map { it.name }
      if (effectDirectories.isNullOrEmpty()) {
        BeautyLog.logWarn(TAG, "[init] effectDirectories isNullOrEmpty, ignore!")
        return@launch
      }
      BeautyLog.logInfo(TAG, "[init] effectDirectories.size:${effectDirectories.size}")

      // Suspends until a status is both enabled and a Result; if the flow completes first, ready
      // is null and the work goes on anyway.
      val ready = componentContext.commonService.effectConfigStatusFlow.firstOrNull {
        it.isEnabled && it is DataReadyState.Result
      }
      BeautyLog.logInfo(TAG, "[init] await effectConfigStatus is finish:${ready}")
      val effectRepo = componentContext.coreEffectDataApi
      // Each collector runs as a child of the SupervisorJob, so one failing does not stop the
      // rest; every emission rewrites the stored mapping, not just the first.
      scope.launch {
        effectRepo.serverEffectFlow.collect {
          cacheMapToCategory(it, effectDirectories, CacheDir.ShapeCache)

          saveCacheMappingStatus(FaceType.SimpleFace)
        }
      }
      if (beautyMode != BeautyMode.Legacy) {
        scope.launch {
          effectRepo.serverEffectsSnapshotFlow.collect {
            cacheMapToCategory(it, effectDirectories, CacheDir.ShapeCache)

            saveCacheMappingStatus(FaceType.NewSimpleFace)
          }
        }
      }
      scope.launch {
        effectRepo.selectedPairFlow.collect {
          BeautyLog.logInfo(TAG, "intelligentEffectFlow:${it}")
          // A null pair or null first element is skipped without marking Intelligent as reported.
          val ovoEffectBase = it?.first ?: return@collect
          cacheMapToCategory(listOf(ovoEffectBase), effectDirectories, CacheDir.ShapeCache)

          saveCacheMappingStatus(FaceType.Intelligent)
        }
      }
      scope.launch {
        effectRepo.getFilterServerEffects().collect {
          cacheMapToCategory(it, effectDirectories, CacheDir.FilterCache)

          saveCacheMappingStatus(FaceType.Filter)
        }
      }
      scope.launch {
        effectRepo.getPendingServerEffects().collect {
          cacheMapToCategory(it, effectDirectories, CacheDir.StyleUpCache)

          saveCacheMappingStatus(FaceType.StyleUp)
        }
      }

    }

  }

  private fun saveCacheMappingStatus(mappingType: FaceType) {
    BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] mappingType:${mappingType}")
    synchronized(mappingFinishMap) {
      mappingFinishMap[mappingType] = true

      // Example: in Legacy mode, after SimpleFace, Intelligent and Filter have reported, StyleUp
      // is still false, so the mapping is saved but the finish flag is not.
      val allMappingFinish = mappingFinishMap.all { it.value }
      // This code only adds keys to the JSON; a later category for the same id overwrites the
      // earlier one.
      for ((key, value) in effectCategoryMap) {
        getCacheMappingJson().put(key, value.dirName)
      }
      val mapping = getCacheMappingJson().toString()

      BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] allMappingFinish:${allMappingFinish}, mapping:${mapping}")
      SpUtils.getDefaultPreferences().edit().putString(sp_key_beauty_file_cache_categorize_mapping, mapping).apply()
      if (allMappingFinish) {
        BeautyLog.logInfo(TAG, "[saveCacheMappingStatus] all mapping finish")
        SpUtils.getDefaultPreferences().edit().putBoolean(finishFlagKey, true).apply()
        // Cancelling stops every collector, including the one that made this call, so no further
        // saves follow the finish flag.
        scope.cancel()
      }
    }
  }

  /**
   * Example: an effect with id 123 and a folder named "123" under the root stores "123" ->
   * category, while an effect without a matching folder is ignored. If two lists hold the same id,
   * the collector that runs last decides its category.
   */
  private fun cacheMapToCategory(
    list: List<ServerEffect>?,
    effectDirectories: List<String>?,
    category: CacheDir
  ) {
    list?.forEach {
      val effectId = it.id.toString()
      if (!effectDirectories.isNullOrEmpty() && effectDirectories.contains(effectId)) {
        BeautyLog.logInfo(TAG, "[cacheMapToCategory] id:${effectId}, category:${category}, name:${it.name}")
        synchronized(effectCategoryMap) {
          effectCategoryMap[it.id.toString()] = category
        }
      }
    }
  }

  private fun getCacheMappingJson(): JSONObject {
    return componentContext.commonService.cacheMappingJson
  }

  private val context: Context
    get() = componentContext.liveBeautyConfig.context

  /**
   * Read from the config on each access rather than stored, so the read inside mappingFinishMap's
   * initializer already sees the configured mode.
   */
  private val beautyMode: BeautyMode
    get() = componentContext.liveBeautyConfig.beautyMode
}
