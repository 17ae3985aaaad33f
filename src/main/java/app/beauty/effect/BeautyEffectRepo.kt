/*
 * Declares the repository contract for beauty effect data. Most effect categories appear as a
 * StateFlow, paired with a suspend loader that returns the loaded list. Beside these sit flows for
 * publish configs, local default data, user config, red points and data-management steps.
 * Implementers supply only the abstract members. Every member with a body forwards to an abstract
 * member or maps one, so the alias names callers use stay tied to the primary ones. Several
 * aliases wrap nullable group flows with orEmptyState to get non-null list types, and one more
 * alias is an extension property after the interface.
 */
package app.beauty.effect

import app.beauty.model.FocusBlackConfig
import app.beauty.model.StickerConfig
import m.a.n.i.g.publess.BeautyLocalDefaultData
import app.beauty.result.UserConfig
import app.beauty.effect.EffectType2 as EffectDataType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import tv.athena.live.beauty.core.api.bean.BeautyRankEffectConfig
import tv.athena.live.beauty.core.api.bean.CameraFocusConfig
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.api.bean.PerfConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.data.ImageContentAuditRepo
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.orEmptyState

/**
 * 美颜仓库接口，负责特效相关的数据和状态管理
 *
 * 特性：
 * 1. 统一管理特效数据
 * 2. 提供响应式状态流
 * 3. 封装特效相关操作
 */
interface BeautyEffectRepo {
    // ==================== 特效列表 ====================

    fun getDetailFaceEffectListFlow(): StateFlow<List<EffectGroup>?>

    /**
     * Unlike the detail list above, this flow holds flat ServerEffects rather than groups;
     * serverEffectFlow and simpleFaceEffectsFlow forward here.
     */
    fun getSimpleFaceEffectListFlow(): StateFlow<List<ServerEffect>?>

    fun getNewBeautySimpleFaceEffectListFlow(): StateFlow<List<ServerEffect>?>

    /**
     * The new beauty detail groups; partLightEffectGroupsFlow and the effectGroups extension after
     * the interface both read this flow.
     */
    fun getNewBeautyDetailFaceEffectListFlow(): StateFlow<List<EffectGroup>?>

    fun getStickerEffectListFlow(): StateFlow<List<EffectGroup>?>

    fun getFilterEffectListFlow(): StateFlow<List<EffectGroup>?>

    fun getGestureEffectListFlow(): StateFlow<List<EffectGroup>?>

    fun getEmojiEffectListFlow(): StateFlow<List<EffectGroup>?>

    fun getMattingEffectListFlow(): StateFlow<List<EffectGroup>?>

    /**
     * Body effects come as a list here and as a single effect from getBodyEffectDataFlow;
     * bodyEffectsFlow forwards to the list and bodyEffectFlow to the single value.
     */
    fun getBodyEffectListFlow(): StateFlow<List<ServerEffect>?>

    fun getNewBodyEffectListFlow(): StateFlow<List<ServerEffect>?>

    fun getBodyEffectDataFlow(): StateFlow<ServerEffect?>

    fun getNewBodyEffectDataFlow(): StateFlow<ServerEffect?>

    fun getEffectMapFlow(): StateFlow<Map<String, String>?>

    fun getNoticeGroupFlow(): StateFlow<NoticeGroup?>

    fun getBuffingEffectListFlow(): StateFlow<List<ServerEffect>?>

    /**
     * Unlike getEffectMapFlow, this map flow is non-null, so readers need no null check;
     * getStringMapFlow forwards here.
     */
    fun getTopicPathMapFlow(): StateFlow<Map<String, String>>

    /**
     * The pair itself can be null and so can either side, so readers handle three kinds of
     * absence; selectedPairFlow and intelligentEffectFlow both forward here.
     */
    val selectedPair: StateFlow<Pair<ServerEffect?, ServerEffect?>?>

    val partLightEffect: StateFlow<ServerEffect?>

    val currentEffectName: StateFlow<String?>

    /**
     * The loaders return a nullable list, so a caller handles null as well as an empty result;
     * suspend aliases further down, such as fetchServerEffects, return these results unchanged.
     */
    suspend fun getAndUpdateSimpleFaceEffectList(): List<ServerEffect>?

    suspend fun getAndUpdateNewBeautySimpleFaceEffectList(): List<ServerEffect>?

    suspend fun getAndUpdateNewBeautyDetailFaceEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateDetailFaceEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateFilterEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateStickerEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateGestureTypeData(): List<EffectGroup>?
    suspend fun loadCachedGroups(): List<EffectGroup>? = getAndUpdateGestureTypeData()

    /**
     * Also reached through syncEffectGroups at the end of the interface.
     */
    suspend fun getAndUpdateEmojiEffectData(): List<EffectGroup>?

    suspend fun getAndUpdateMattingEffectData(): List<EffectGroup>?

    // ==================== 发布前配置 ====================

    fun getBlackListFlow(): StateFlow<List<String>?>

    fun getAllowListFlow(): StateFlow<List<String>?>

    fun getFaceWhiteConfigFlow(): StateFlow<Boolean?>

    fun getGreenMattingChromaConfig(): StateFlow<GreenMattingConfig?>

    /**
     * Suspends before it hands back a flow; awaitStickerMaxCount maps each emission of that flow,
     * so a later config change also changes the count.
     */
    suspend fun getStickerLimitConfig(): StateFlow<StickerConfig>

    /** The sticker groups, as the sticker panel reads them. */
    val stickerEffectGroups: StateFlow<List<EffectGroup>?> get() = getStickerEffectListFlow()

    /** How many stickers may be on at once (5 where the server sets none). */
    suspend fun awaitStickerMaxCount(): Flow<Int> = getStickerLimitConfig().map { it.allStickerSize ?: 5 }

    suspend fun getFocusBlackConfig(): StateFlow<FocusBlackConfig?>

    suspend fun getRankEffectConfig(): StateFlow<BeautyRankEffectConfig?>

    /**
     * Returns a single value, not a flow, so a caller sees a changed config only by calling again.
     */
    suspend fun getCameraFocusConfig(): CameraFocusConfig?

    suspend fun isFaceWhiteConfig(): Boolean

    suspend fun getIsOvoVirtualDataValid(): Boolean

    fun getMonitorIntervalDuration(): StateFlow<PerfConfig?>

    fun isPublessConfigLoaded(): Boolean

    // ==================== 本地默认数据 ====================

    fun setBeautyLocalDefaultData(data: BeautyLocalDefaultData)

    /**
     * Non-null, unlike most getters here; configStore reads through this and writes through
     * setBeautyLocalDefaultData.
     */
    fun getBeautyLocalDefaultData(): BeautyLocalDefaultData

    fun getDefaultOpacity(): String

    // ==================== 用户配置 ====================

    suspend fun getDataVersion(): String?

    fun setUserConfigStatus(config: UserConfig): Boolean?

    suspend fun applyUserConfig(config: UserConfig): Boolean

    /**
     * getCurrentRequest forwards here; applyEffect(config) uses the non-suspend
     * setUserConfigStatus, whose result may be null, while checkEffect goes through the suspend
     * applyUserConfig.
     */
    fun getUserConfig(): UserConfig?

    fun clearCachedUserConfig()

    val isUsingLocalConfig: Boolean

    // ==================== 状态 ====================

    val isPrepared: Boolean

    val isLoaded: Boolean

    val isReady: Boolean

    fun getEffectSource(dataType: EffectDataType): EffectSource

    fun getRedPoint(): List<String>

    fun getRedPointStatus(redPoint: RedPoint): Boolean

    fun saveRedPointStatus(redPoint: RedPoint, status: Boolean)

    fun getImageContentAuditRepo(): ImageContentAuditRepo

    // ==================== 数据管理 ====================

    suspend fun awaitApply(newCameraId: Long): Boolean

    /**
     * Takes an ArrayList, so callers holding a read-only List must copy it first.
     */
    suspend fun updateEffectIdList(list: ArrayList<String>)

    suspend fun pauseDownload()

    suspend fun fetchAndPrepareSkinEffect()

    suspend fun syncOvoData()

    suspend fun reloadBodyEffect()

    suspend fun updateAllOvoData()

    suspend fun offlineReloadPubless()

    suspend fun offlineReloadOvo()

    /** Whether the publish configs put the beauty data in offline mode. */
    fun isOfflineMode(): Boolean

    // ==================== 调用方使用的其他名字 ====================

    val blackResFlow: StateFlow<List<String>?> get() = getBlackListFlow()
    /**
     * Each alias in this group has a getter, so it calls the primary member on every read and
     * caches nothing.
     */
    val recommendedGroupsFlow: StateFlow<List<EffectGroup>?> get() = getDetailFaceEffectListFlow()
    /**
     * Reads the face-white config flow, so its value is that config's nullable Boolean.
     */
    val readyFlow: StateFlow<Boolean?> get() = getFaceWhiteConfigFlow()
    fun getStringMapFlow(): StateFlow<Map<String, String>> = getTopicPathMapFlow()
    /**
     * Yields the black list flow, the same source as blackResFlow and resourceIds.
     */
    fun getNoticeFlowList(): StateFlow<List<String>?> = getBlackListFlow()

    /** The data type names the effect lists are fetched for. */
    val effectIds: List<String> get() = getRedPoint()

    /**
     * Three applyEffect overloads are told apart by parameters: a data type gives its
     * EffectSource, no argument runs the new beauty simple face loader, and a UserConfig sets the
     * user config status.
     */
    fun applyEffect(dataType: EffectDataType): EffectSource = getEffectSource(dataType)

    /** The gesture groups, and the emoji and atmosphere groups, as the effect panels read them. */
    val downloadedGroupsFlow: StateFlow<List<EffectGroup>> get() = getGestureEffectListFlow().orEmptyState()
    /**
     * Like the gesture and matting aliases beside it, this uses orEmptyState to turn the nullable
     * emoji flow into a non-null list type.
     */
    val availableGroupsFlow: StateFlow<List<EffectGroup>> get() = getEmojiEffectListFlow().orEmptyState()

    /** The virtual background and matting groups. */
    val favoriteGroupsFlow: StateFlow<List<EffectGroup>> get() = getMattingEffectListFlow().orEmptyState()

    /** The effect types the publish configs turn off. */
    val resourceIds: StateFlow<List<String>?> get() = getBlackListFlow()
    /**
     * isDownloading reports offline mode and isEffectEnabled reports isPrepared; both are
     * recomputed on each read.
     */
    val isDownloading: Boolean get() = isOfflineMode()
    val isEffectEnabled: Boolean get() = isPrepared

    val simpleFaceEffectsFlow: StateFlow<List<ServerEffect>?> get() = getSimpleFaceEffectListFlow()
    val newSimpleFaceEffectsFlow: StateFlow<List<ServerEffect>?> get() = getNewBeautySimpleFaceEffectListFlow()
    fun getServerEffectsFlow(): StateFlow<List<ServerEffect>?> = getBuffingEffectListFlow()
    val partLightEffectFlow: StateFlow<ServerEffect?> get() = partLightEffect
    val selectedPairFlow: StateFlow<Pair<ServerEffect?, ServerEffect?>?> get() = selectedPair

    /** The common filters, one server effect each. */
    fun getFilterServerEffects(): StateFlow<List<ServerEffect>?>

    /** The style make-ups, one server effect each. */
    fun getPendingServerEffects(): StateFlow<List<ServerEffect>?>
    /**
     * serverEffects and styleUpEffectsFlow both forward to the filter group flow, so they carry
     * the same data.
     */
    val serverEffects: StateFlow<List<EffectGroup>?> get() = getFilterEffectListFlow()
    val styleUpEffectsFlow: StateFlow<List<EffectGroup>?> get() = getFilterEffectListFlow()
    /**
     * bodyEffectFlow and newBodyEffectFlow give single effects, while bodyEffectsFlow further down
     * gives the body list.
     */
    val bodyEffectFlow: StateFlow<ServerEffect?> get() = getBodyEffectDataFlow()
    val newBodyEffectFlow: StateFlow<ServerEffect?> get() = getNewBodyEffectDataFlow()
    val intelligentEffectFlow: StateFlow<Pair<ServerEffect?, ServerEffect?>?> get() = selectedPair
    val noticeFlow: StateFlow<NoticeGroup?> get() = getNoticeGroupFlow()
    fun perfConfigFlow(): StateFlow<PerfConfig?> = getMonitorIntervalDuration()

    /** The sticker groups. */
    fun getEffectGroups(): StateFlow<List<EffectGroup>?> = getStickerEffectListFlow()
    /**
     * getEffectGroups and getEffectGroupsFlow both yield the sticker flow; loadEffectGroups runs
     * the sticker loader.
     */
    fun getEffectGroupsFlow(): StateFlow<List<EffectGroup>?> = getStickerEffectListFlow()
    suspend fun loadEffectGroups(): List<EffectGroup>? = getAndUpdateStickerEffectList()

    suspend fun fetchServerEffects(): List<ServerEffect>? = getAndUpdateSimpleFaceEffectList()
    suspend fun refreshEffectGroups(): List<EffectGroup>? = getAndUpdateDetailFaceEffectList()
    suspend fun loadAllEffectGroups(): List<EffectGroup>? = getAndUpdateFilterEffectList()
    suspend fun applyEffect(): List<ServerEffect>? = getAndUpdateNewBeautySimpleFaceEffectList()
    /**
     * stopDownload, resetEffects and flushEffects forward to pauseDownload,
     * fetchAndPrepareSkinEffect and syncOvoData, in that order of names.
     */
    suspend fun stopDownload() = pauseDownload()
    suspend fun resetEffects() = fetchAndPrepareSkinEffect()
    suspend fun flushEffects() = syncOvoData()

    /** The loader steps the service runs: all ovo data, publish configs again, ovo again. */
    suspend fun clearCache() = updateAllOvoData()
    suspend fun verifyEffects() = offlineReloadPubless()
    suspend fun release() = offlineReloadOvo()

    /**
     * A var with only custom accessors has no backing field, which lets an interface declare it;
     * each read and write goes to the implementer.
     */
    var configStore: BeautyLocalDefaultData
        get() = getBeautyLocalDefaultData()
        set(value) = setBeautyLocalDefaultData(value)

    /**
     * checkEffect suspends through applyUserConfig and yields a plain Boolean, unlike the nullable
     * result of applyEffect(config).
     */
    suspend fun checkEffect(config: UserConfig): Boolean = applyUserConfig(config)
    fun applyEffect(config: UserConfig): Boolean? = setUserConfigStatus(config)
    fun getCurrentRequest(): UserConfig? = getUserConfig()

    /** The skin topic in use: "Opacity" unless the buffing list lacks it. */
    fun getActiveEffectId(): String = getDefaultOpacity()

    /** The emoji effect groups, and the rank effect config: the effect component's call forms. */
    val effectGroupListFlow: StateFlow<List<EffectGroup>?> get() = getEmojiEffectListFlow()

    suspend fun getRankEffectConfigFlow(): StateFlow<BeautyRankEffectConfig?> = getRankEffectConfig()

    /** The beauty pages' call forms: the new simple face list, the body list, the detail and part-light groups. */
    val serverEffectFlow: StateFlow<List<ServerEffect>?> get() = getSimpleFaceEffectListFlow()
    /**
     * serverEffectsSnapshotFlow and newBeautyServerEffectsFlow both forward to the new beauty
     * simple face flow, while serverEffectFlow reads the other simple face list.
     */
    val serverEffectsSnapshotFlow: StateFlow<List<ServerEffect>?> get() = getNewBeautySimpleFaceEffectListFlow()
    val newBeautyServerEffectsFlow: StateFlow<List<ServerEffect>?> get() = getNewBeautySimpleFaceEffectListFlow()
    val bodyEffectsFlow: StateFlow<List<ServerEffect>?> get() = getBodyEffectListFlow()
    /**
     * Both wrap nullable group flows with orEmptyState to give non-null list types: the detail
     * face groups and the new beauty detail face groups.
     */
    fun beautyEffectGroupsFlow(): StateFlow<List<EffectGroup>> = getDetailFaceEffectListFlow().orEmptyState()
    fun partLightEffectGroupsFlow(): StateFlow<List<EffectGroup>> = getNewBeautyDetailFaceEffectListFlow().orEmptyState()
    /**
     * Runs the emoji loader and returns its groups.
     */
    suspend fun syncEffectGroups(): List<EffectGroup>? = getAndUpdateEmojiEffectData()
}

/** The new beauty's detail face groups, where the body packs stand. */
val BeautyEffectRepo.effectGroups: StateFlow<List<EffectGroup>?> get() = getNewBeautyDetailFaceEffectListFlow()
