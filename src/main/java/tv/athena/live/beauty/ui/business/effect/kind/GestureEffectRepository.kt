/*
 * Saves and restores the user's active gesture effects and exposes them as state flows for the UI.
 * updateGestureEffectList is the main write path: it reports newly applied effects, records use
 * times, emits the new list and its last entry, then turns the list into a string stored in shared
 * preferences under a per-user key, using a separate offline key when the common service reports
 * offline mode. prepareEffect runs the reverse path in the supplied scope: it reads the stored
 * string, falling back to a legacy comma-separated id list in Legacy mode, parses it, keeps only
 * gestures still found in downloaded groups, and feeds them back through updateGestureEffectList.
 * Panel open state is a separate flow set through updateGesturePanelOpenState.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import android.text.TextUtils
import app.beauty.room.LiveBeautyContext
import app.beauty.gesture.report.GestureStatisticsReport
import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath
import gesture.config.toConfig
import gesture.config.toGestureList
import app.beauty.sticker.property.GestureEffect
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.effect2.EffectFile
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.videoeffect.api.IVideoEffectService

class GestureEffectRepository(
    private val mScope: CoroutineScope,
    private val userId: Long,
    private val effectHandler: GestureStatisticsReport?,
    private val componentContext: LiveBeautyContext


) {

    /**主动触发的gesture prop列表*/
    internal val gestureListFlow: MutableStateFlow<List<GestureEffect>?> = MutableStateFlow(null)

    /**
     * Exposes the list read-only; null means nothing is restored or active yet, or everything was
     * cleared.
     */
    fun getGestureListFlow(): StateFlow<List<GestureEffect>?> {
        return gestureListFlow
    }

    fun getFileDownloadProvider(): IFileDownloadProvider {
        return componentContext.liveBeautyConfig.fileDownloadProvider
    }

    /**gesture面板是否打开*/
    internal val panelOpenFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public fun getPanelOpenFlow(): StateFlow<Boolean> = panelOpenFlow

    /**
     * Holds the last string handed to saveLastGesture; loadLastGesture reads preferences directly
     * instead.
     */
    private var lastGesture: String = ""

    private fun loadLastGesture(): String {
        return if (isOfflineMode()) {
            // Offline mode prefers its own key. A missing offline entry returns null here, unlike
            // an empty string, so only a truly absent key triggers the fallback below.
            var lastGesture: String? = SpUtils.getDefaultPreferences().getString(CacheKeys.offlineEffectCacheKey(userId), null)
            BeautyLog.logInfo("GestureEffectRepository", "offline get last gesture $lastGesture")
            if (lastGesture == null) {
                // Seeds the offline key from the online value, so later offline reads and saves
                // stay on the offline key and stop touching the online one.
                lastGesture = SpUtils.getDefaultPreferences().getString(CacheKeys.effectCacheKey(userId), "").toString()
                BeautyLog.logInfo("GestureEffectRepository", "no offline data, get last gesture $lastGesture")
                SpUtils.getDefaultPreferences()
                    .edit()
                    .putString(CacheKeys.offlineEffectCacheKey(userId), lastGesture)
                    .apply()
            }
            lastGesture
        } else {
            // Missing key yields the default empty string, which getGestureHistory treats as no
            // history.
            val lastGesture = SpUtils.getDefaultPreferences().getString(CacheKeys.effectCacheKey(userId), "").toString()
            BeautyLog.logInfo("GestureEffectRepository", "get last gesture $lastGesture")
            lastGesture
        }
    }

    /**
     * Writes to the same key loadLastGesture reads in the current mode; an empty string means no
     * gestures.
     */
    internal fun saveLastGesture(lastGesture: String) {
        if (isOfflineMode()) {
            BeautyLog.logInfo("GestureEffectRepository", "offline save last gesture $lastGesture")
            SpUtils.getDefaultPreferences()
                .edit()
                .putString(CacheKeys.offlineEffectCacheKey(userId), lastGesture)
                .apply()
        } else {
            BeautyLog.logInfo("GestureEffectRepository", "save last gesture $lastGesture")
            SpUtils.getDefaultPreferences()
                .edit()
                .putString(CacheKeys.effectCacheKey(userId), lastGesture)
                .apply()
        }
        this.lastGesture = lastGesture
    }

    fun updateGesturePanelOpenState(
        open: Boolean
    ) {
        BeautyLog.logInfo("GestureEffectRepository", "[updateGesturePanelOpenState] open:$open")
        // tryEmit on a MutableStateFlow never suspends or fails; emitting the current value again
        // does not notify collectors.
        panelOpenFlow.tryEmit(open)
    }

    /**
     * 读取手势历史，为空时尝试迁移旧版本缓存
     * */
    private suspend fun getGestureHistory(): String {
        // Current-format history wins; the legacy migration is tried only when it is empty, and a
        // null migration result becomes an empty string.
        return loadLastGesture().let {
            if (it.isNullOrEmpty()) {
                getOldVersionHistoryMigrate().apply {
                    BeautyLog.logInfo("GestureEffectRepository", "getOldVersionHistoryMigrate: $this")
                } ?: ""
            } else {
                it
            }
        }
    }

    companion object CacheKeys {
        fun effectCacheKey(userId: Long): String {
            return "bty_key_effect_gesture_${userId}"
        }

        fun offlineEffectCacheKey(userId: Long): String {
            return "bty_key_offline_effect_gesture_${userId}"
        }

        // The names the component API reads the keys under: prepared is the offline key.
        val cacheKeys get() = this
        /**
         * Offline key under the prepared name, e.g. user 42 gives
         * bty_key_offline_effect_gesture_42.
         */
        fun preparedKey(userId: Long) = offlineEffectCacheKey(userId)
        /**
         * Online key under the default name, e.g. user 42 gives bty_key_effect_gesture_42.
         */
        fun defaultKey(userId: Long) = effectCacheKey(userId)
    }

    /*
    * 最近添加/更换的gesture道具
    * */
    internal val addedGestureFlow: MutableStateFlow<GestureEffect?> = MutableStateFlow(null)

    /**
     * Returns the mutable flow itself, so a caller can also write the latest-added value.
     */
    fun getAddedGestureFlow(): MutableStateFlow<GestureEffect?> {
        return addedGestureFlow
    }

    /**
     *  新添加/更换的gesture
     * */
    suspend fun notifyAddGesture(gestureEffect: GestureEffect?) {
        BeautyLog.logInfo("GestureEffectRepository", "[notifyAddGesture] effect:$gestureEffect")
        // A StateFlow skips values equal to the current one, so re-sending an equal effect does
        // not notify collectors again.
        addedGestureFlow.emit(gestureEffect)
    }

    /**
     * 清除所有道具
     * */
    suspend fun clearAllGestureEffect() {
        BeautyLog.logInfo("GestureEffectRepository", "clearAllGestureEffect")
        // Cancel reports are sent before the list is cleared, while the old entries are still
        // readable.
        gestureListFlow.value?.also {
            it.forEach { gesture ->
                //上报移除道具
                effectHandler?.reportEffectCancel(gesture.effectId, gesture.name, false)
            }
        }
        // Clearing goes through the normal update path so the stored string also becomes empty.
        updateGestureEffectList(effectList = null)
        notifyAddGesture(gestureEffect = null)
    }

    /**
     * 只负责新增和移除，维护模型数据、缓存、data
     * 服务器下发或用户添加道具，都会有统计上报
     * effectList = null, 清除所有
     * */
    suspend fun updateGestureEffectList(effectList: List<GestureEffect>?) {
        BeautyLog.logInfo("GestureEffectRepository", "[updateGestureEffect] , effectList=$effectList")
        // Example: old [A(id 1)], new [A(1), B(2)]; the combined walk visits A, B, A, reports
        // apply only for B because id 1 already exists, and records use time three times.
        val oldList = gestureListFlow.value ?: ArrayList<GestureEffect>()
        (effectList ?: ArrayList<GestureEffect>()).plus(oldList.toList()).forEach { effect ->
            if (effectList?.contains(effect) == true && oldList.none { it.effectId == effect.effectId }) {
                effectHandler?.reportEffectApply(effect.effectId, effect.name)
            }
            BeautyLog.logInfo("GestureEffectRepository", "[updateGestureEffect] cacheEffectUseTime, apply:${effect}")
            LiveBeautyCacheHelper.cacheEffectUseTime(effect.effectId)
        }
        // The flow still holds the old list here, so on clear each removed effect gets an
        // end-of-use time recorded.
        if (effectList == null) {
            gestureListFlow.value?.forEach { effect ->
                BeautyLog.logInfo("GestureEffectRepository", "[updateGestureEffect] cacheEffectUseTime, end:${effect}")
                LiveBeautyCacheHelper.cacheEffectUseTime(effect.effectId)
            }
        }
        // Emitting before saving matters: saveGestureEffect reads gestureListFlow.value, so
        // reversing the order would persist the previous list.
        gestureListFlow.emit(effectList)
        // The last entry of the new list becomes the latest added gesture; null on clear or an
        // empty last position.
        notifyAddGesture(effectList?.lastOrNull())
        saveGestureEffect()
    }

    /**
     * 读取并恢复上次使用的gesture道具
     * */
    fun prepareEffect(isMagicGestureInBlackList: Boolean) {
        BeautyLog.logInfo("GestureEffectRepository", "prepareEffect")
        // Outside offline mode the offline entry is removed (putString with null removes the key),
        // so a later offline session reseeds from the online key.
        if (!isOfflineMode()) {
            BeautyLog.logInfo("GestureEffectRepository", "[prepareEffect] is not offline mode, clear data")
            SpUtils.getDefaultPreferences()
                .edit()
                .putString(CacheKeys.offlineEffectCacheKey(userId), null)
                .apply()
        }
        mScope.launch() {
            // The preference cleanup above still runs even when the blacklist flag skips
            // restoring.
            if (isMagicGestureInBlackList) {
                BeautyLog.logWarn("GestureEffectRepository", "[prepareEffect] isMagicGestureInBlackList ignore")
                return@launch
            }
            getGestureHistory().let {
                if (it.isNotEmpty()) {
                    // An empty parsed list becomes null, so nothing is emitted and the stored
                    // state is left unchanged.
                    val list = toGestureList(it)?.run {
                        return@run if (isEmpty()) null else this
                    }
                    list?.let {
                        val filterList = filterDeprecateGesture(it)
                        // Restoring goes through updateGestureEffectList, which reports these
                        // effects as applied and rewrites the stored string with the filtered
                        // list.
                        updateGestureEffectList(filterList.toList())
                    }
                }
            }
        }
    }

    /*
    * 按已下载的道具分组过滤失效的gesture道具，并重新加载道具文件
    * */
    private suspend fun filterDeprecateGesture(gestureList: List<GestureEffect>): List<GestureEffect> {
        return ArrayList<GestureEffect>().apply {
            gestureList.forEach { gesture ->
                val gestureId = gesture.effectId
                // This pass only logs every downloaded resource name; it changes nothing.
                getEffectGroupProvider()?.downloadedGroupsFlow?.value?.forEach {
                    it.emoticonsList.forEach { resource ->
                        BeautyLog.logInfo(
                            "GestureEffectRepository",
                            "[GestureEffectRepository] [filterDeprecateGesture] name = ${resource.name}"
                        )
                    }
                }
                // A gesture found in no downloaded group, or whose config file fails to load, is
                // dropped. An id present in several groups is added once per group.
                getEffectGroupProvider()?.downloadedGroupsFlow?.value?.forEach outSide@{ group ->
                    val effect = group.emoticonsList.find { effect ->
                        effect.id == gestureId
                    } ?: return@outSide
                    // The saved label is kept, but url, icon and landscape path are rebuilt from
                    // the downloaded entry and the loaded config file.
                    val effectFile: EffectFile? = LoadEffectUtils.instance.loadEffectConfigFile(
                        effectCacheType = CacheDir.GestureCache,
                        effectId = effect.id.toString(),
                        name = effect.name,
                        url = effect.url,
                        md5 = effect.md5,
                        videoEffectApi = getVideoEffectService(),
                        fileDownloadProvider = getFileDownloadProvider()
                    )
                    // The landscape path uses the same id and md5 with a name suffixed by
                    // _landscape; it is not checked for existence here.
                    val landscapeFile: String = getTypedEffectFilePath(
                        effectCacheType = CacheDir.GestureCache,
                        effectId = effect.id.toString(),
                        name = "${effect.name}_landscape",
                        md5 = effect.md5
                    )
                    effectFile?.let {
                        add(
                            GestureEffect(
                                effectId = effect.id,
                                name = effect.name,
                                label = gesture.label,
                                url = effectFile.filePath,
                                icon = getTypedEffectFilePath(
                                    effectCacheType = CacheDir.GestureCache,
                                    effectId = effect.id.toString(),
                                    name = effect.name,
                                    md5 = effect.md5
                                ),
                                click_tip = effect.clickTip,
                                landscapeUrl = landscapeFile
                            )
                        )
                    }
                }

            }
        }.also {
            BeautyLog.logInfo(
                "GestureEffectRepository",
                "[GestureEffectRepository] [filterDeprecateGesture] newDatas = $it"
            )
        }
    }

    /**
     * 道具下载的data
     * */
    private fun getEffectGroupProvider() = componentContext.coreEffectDataApi

    /**
     * Passed into each config-file load so the loader can use the video effect service.
     */
    protected fun getVideoEffectService(): IVideoEffectService {
        return componentContext.commonService.getVideoEffectService()
    }

    /**
     * 是否为离线模式
     */
    protected fun isOfflineMode(): Boolean = componentContext.commonService.isOfflineMode()

    /**
     * Null list is saved as an empty string, which later reads as no history.
     */
    fun saveGestureEffect() {
        BeautyLog.logInfo("GestureEffectRepository", "saveGestureEffect: ${gestureListFlow.value.toString()}")
        gestureListFlow.value?.also {
            saveLastGesture(toConfig(it))
        } ?: kotlin.run {
            saveLastGesture("")
        }
    }

    /**获取旧方案中缓存的数据*/
    private suspend fun getOldVersionHistoryMigrate(): String? {
        // Migration applies only in Legacy beauty mode and only when downloaded group data is
        // available.
        if (componentContext.liveBeautyConfig.beautyMode != BeautyMode.Legacy) return null
        val list = ArrayList<GestureEffect>()
        val legacyGestureHistory = SpUtils.getDefaultPreferences().getString("mobile_live_save_gesture_sticker_ids", "")
        BeautyLog.logInfo("GestureEffectRepository", "getOldVersionHistoryMigrate: legacyGestureHistory=$legacyGestureHistory")
        if (legacyGestureHistory.isNullOrEmpty()) return null
        val downloadedGroupsFlow = getEffectGroupProvider()?.downloadedGroupsFlow?.value ?: return null
        // Legacy data is a comma-separated id string; e.g. "12,abc,7" yields ids 12 and 7, and abc
        // is skipped.
        val ss = TextUtils.split(legacyGestureHistory, ",")
        val effectFileUtils = LoadEffectUtils.instance

        for (s in ss.orEmpty()) {
            val id: Int = s.toIntOrNull() ?: continue
            // Groups are scanned in order; the group index becomes the migrated gesture's label.
            for ((index, group) in downloadedGroupsFlow.withIndex()) {
                val effect = group.emoticonsList.find { effect ->
                    effect.id == id
                } ?: continue
                val effectFile: EffectFile? =
                    effectFileUtils.loadEffectConfigFile(
                        effectCacheType = CacheDir.GestureCache,
                        effectId = effect.id.toString(),
                        name = effect.name,
                        url = effect.url,
                        md5 = effect.md5,
                        videoEffectApi = getVideoEffectService(),
                        fileDownloadProvider = getFileDownloadProvider()
                    )
                val landscapeFile: String = getTypedEffectFilePath(
                    effectCacheType = CacheDir.GestureCache,
                    effectId = effect.id.toString(),
                    name = "${effect.name}_landscape",
                    md5 = effect.md5
                )
                // If the config file for a found effect fails to load, the scan of further groups
                // for this id stops.
                effectFile?.also {
                    list.add(
                        GestureEffect(
                            effectId = effect.id,
                            name = effect.name,
                            label = index,
                            url = effectFile.filePath,
                            icon = getTypedEffectFilePath(
                                effectCacheType = CacheDir.GestureCache,
                                effectId = effect.id.toString(),
                                name = effect.name,
                                md5 = effect.md5
                            ),
                            click_tip = effect.clickTip,
                            landscapeUrl = landscapeFile
                        )
                    )
                } ?: break
            }
        }
        // Returns the list in the current string format so getGestureHistory can parse it like
        // normal history; an empty result becomes null.
        return if (list.size > 0) toConfig(list) else null
    }
}
