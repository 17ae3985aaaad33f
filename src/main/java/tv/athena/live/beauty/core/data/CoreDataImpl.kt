/*
 * Gathers the beauty-effect data sources behind one BeautyEffectRepo. Construction builds a
 * private coroutine scope and then, in declaration order, a publess config manager, a
 * channel-specific effect repository, a default config manager and a user config manager. The
 * first three share that scope, and the repository and default config manager share one
 * BeautyLocalDefaultData instance. Most interface calls delegate straight to another manager's
 * StateFlow; the filter, sticker, gesture, emoji and matting getAndUpdate methods refetch only
 * when the live state is not on air or the cached list is short. updateAllOvoData runs a
 * cancellable reload job, awaitApply resets per-user data when the id changes, and destroy resets
 * the managers and then cancels the scope.
 */
package tv.athena.live.beauty.core.data

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.beauty.model.FocusBlackConfig
import app.beauty.model.StickerConfig
import m.a.n.i.g.publess.BeautyLocalDefaultData
import m.a.n.i.g.publess.ChannelConfigFactory
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2 as EffectDataType
import app.beauty.effect.EffectSource
import app.beauty.live.BeautyDataSource
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveState
import app.beauty.result.UserConfig
import app.beauty.util.BeautyLog
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IMireVanApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyRankEffectConfig
import tv.athena.live.beauty.core.api.bean.CameraFocusConfig
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.api.bean.PerfConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.core.venus.VenusHandleCore
import tv.athena.live.beauty.utils.findFlowAsStateFlow
import tv.athena.live.beauty.utils.isWholeBody
import effect.repository.selectedEffectPair

/**
 * Implements BeautyEffectRepo over the collaborators passed in; liveBeautyScope only lends its
 * context elements, and liveStatusService is the only parameter declared as a property, because
 * canUpdateOvoData reads it after construction.
 */
class CoreDataImpl internal constructor(
    liveBeautyScope: CoroutineScope,
    liveBeautyConfig: ILiveBeautyConfig,
    beautyConfigApi: IBeautyConfigApi?,
    mireVanApi: IMireVanApi?,
    loginService: BeautyDataSource,
    private val liveStatusService: BeautyLiveState,
    channelConfig: IChannelConfig
) : BeautyEffectRepo {

    /**
     * Camera id from the last awaitApply call; it starts at 0 and destroy sets it back to 0, so
     * the next awaitApply with any nonzero id counts as a change and clears per-user data.
     */
    private var uid: Long = 0L

    /**
     * Job of the reload started by updateAllOvoData; it is kept so that a newer call can cancel
     * the previous reload before starting its own.
     */
    private var fetchJob: Job? = null

    /**
     * Reload progress: NONE until the first updateAllOvoData, RELOAD while its job runs, and
     * FINISH once the join returns.
     */
    private var dataState: MutableStateFlow<CoreDataState> = MutableStateFlow(CoreDataState.NONE)

    companion object {
        private const val TAG = "CoreDataImpl"
    }

    /**
     * Logs uncaught exceptions from coroutines launched in scope; exceptions thrown inside suspend
     * methods that clients call directly still reach those callers.
     */
    private val exceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable(TAG, "handler coroutine error", exception)
        }
    }

    /**
     * Adding a fresh SupervisorJob replaces the Job from liveBeautyScope, so this scope is not its
     * child: cancelling liveBeautyScope does not cancel work here, and only destroy's scope.cancel
     * stops it. Under the supervisor a failing child does not cancel its siblings, and
     * Dispatchers.Default overrides any dispatcher liveBeautyScope carried. This field must stay
     * after exceptionHandler and before the managers, because Kotlin runs property initializers
     * from top to bottom.
     */
    private val scope = CoroutineScope(
        liveBeautyScope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler
    )

    /**
     * One instance is handed to the effect repository and the default config manager at
     * construction; setBeautyLocalDefaultData updates it in place so that both see the new values.
     */
    private val localDefaultData = BeautyLocalDefaultData()

    /**
     * Built before the effect repository and the user config manager because both take it as a
     * dependency; it backs the black list, green matting, sticker limit, face-white and perf
     * flows.
     */
    private val publessConfigManager = PublessConfigManager(scope, liveBeautyConfig, loginService)

    /**
     * The concrete repository is chosen by ChannelConfigFactory from channelConfig; this class
     * relies only on the flows, fetch methods and source queries it calls on it.
     */
    private val effectRepository = ChannelConfigFactory.createConfig(
        scope,
        publessConfigManager,
        liveBeautyConfig,
        loginService,
        channelConfig,
        localDefaultData
    )

    /**
     * Supplies buffing effects, topic paths and the part-light effect, built on top of
     * effectRepository.
     */
    private val defaultConfigManager =
        DefaultConfigManager(scope, effectRepository, liveBeautyConfig, localDefaultData)

    /**
     * Saves the user config locally or to the server; unlike the other managers it takes no scope.
     */
    private val userConfigManager =
        UserConfigManager(liveBeautyConfig, beautyConfigApi, loginService, publessConfigManager)

    init {
        BeautyLog.logInfo(TAG, "new instance")
    }

    /**
     * Created on the first getImageContentAuditRepo call, so an instance that never asks for it
     * never builds it.
     */
    private val _imageContentAuditRepo by lazy {
        ImageContentAuditRepo(scope, liveBeautyConfig, mireVanApi)
    }


    /**
     * True for any live state other than LiveOnAirState; the getAndUpdate methods below skip
     * refetching on false unless their cached list is short.
     */
    fun canUpdateOvoData(): Boolean {
        val ret = liveStatusService.liveStateFlow.value !is LiveState.LiveOnAirState
        BeautyLog.logInfo(TAG, "canUpdateOvoData: $ret")
        return ret
    }

    /**
     * Data is reset first and the scope is cancelled last; after that, a launch in scope, such as
     * updateAllOvoData's job, starts already cancelled, so that call's join returns at once
     * without reloading.
     */
    fun destroy() {
        BeautyLog.logInfo(TAG, "destroy")
        publessConfigManager.resetData()
        effectRepository.release()
        userConfigManager.resetUserConfig()
        uid = 0L
        scope.cancel()
    }

    override fun getDetailFaceEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.detailFaceEffectListFlow

    override fun getBlackListFlow(): StateFlow<List<String>?> {
        return publessConfigManager.getBlackListStateFlow()
    }

    override fun getAllowListFlow(): StateFlow<List<String>?> {
        return publessConfigManager.getBlackListFlow()
    }

    override fun getRedPoint(): List<String> {
        return effectRepository.redPointIds
    }

    override fun getSimpleFaceEffectListFlow(): StateFlow<List<ServerEffect>?> =
        effectRepository.simpleFaceEffectListFlow

    override fun getNewBeautySimpleFaceEffectListFlow(): StateFlow<List<ServerEffect>?> =
        effectRepository.newBeautySimpleFaceEffectListFlow

    override fun getNewBeautyDetailFaceEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.newBeautyDetailFaceEffectListFlow

    override fun getStickerEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.stickerEffectListFlow

    override fun getFilterEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.filterEffectListFlow

    override fun getGestureEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.gestureEffectListFlow

    override fun getEmojiEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.emojiEffectListFlow

    override fun getMattingEffectListFlow(): StateFlow<List<EffectGroup>?> =
        effectRepository.mattingEffectListFlow

    override fun getBodyEffectListFlow(): StateFlow<List<ServerEffect>?> =
        effectRepository.bodyEffectListFlow

    override fun getNewBodyEffectListFlow(): StateFlow<List<ServerEffect>?> =
        effectRepository.newBodyEffectListFlow

    override fun getEffectMapFlow(): StateFlow<Map<String, String>?> =
        effectRepository.effectMapFlow

    override fun getNoticeGroupFlow(): StateFlow<NoticeGroup?> =
        effectRepository.noticeGroupFlow

    override fun getBuffingEffectListFlow(): StateFlow<List<ServerEffect>?> =
        defaultConfigManager.buffingEffects

    override fun getFilterServerEffects(): StateFlow<List<ServerEffect>?> = effectRepository.filterEffects

    override fun getPendingServerEffects(): StateFlow<List<ServerEffect>?> = effectRepository.makeupEffects

    override fun getTopicPathMapFlow(): StateFlow<Map<String, String>> =
        defaultConfigManager.topicPathsFlow

    override fun getFaceWhiteConfigFlow(): StateFlow<Boolean?> =
        publessConfigManager.getFaceWhiteFlow()

    /**
     * Unlike the filter, sticker and gesture variants, the face-list fetches always go to the
     * repository whatever the live state is, and they return the fetch result directly.
     */
    override suspend fun getAndUpdateSimpleFaceEffectList(): List<ServerEffect>? {
        val list = effectRepository.fetchSimpleFaceEffectList()
        BeautyLog.logInfo(TAG, "getAndUpdateSimpleFaceEffectList: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateNewBeautySimpleFaceEffectList(): List<ServerEffect>? {
        val list = effectRepository.fetchNewBeautySimpleFaceEffectList()
        BeautyLog.logInfo(TAG, "getAndUpdateNewBeautySimpleFaceEffectList: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateNewBeautyDetailFaceEffectList(): List<EffectGroup>? {
        val list = effectRepository.fetchNewBeautyDetailFaceEffectList()
        BeautyLog.logInfo(TAG, "getAndUpdateNewBeautyDetailFaceEffectList: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateDetailFaceEffectList(): List<EffectGroup>? {
        val list = effectRepository.fetchDetailFaceEffectList()
        BeautyLog.logInfo(TAG, "getAndUpdateDetailFaceEffectList: size=${list?.size}")
        return list
    }

    /**
     * Refetches only when canUpdateOvoData is true or the cached list is null or empty, then
     * returns the flow's current value rather than a fetch result. Example: on air with 5 cached
     * groups, canUpdate = false || 5 <= 0 = false, so the same 5 groups come back. The sticker and
     * gesture methods below follow the same rule.
     */
    override suspend fun getAndUpdateFilterEffectList(): List<EffectGroup>? {
        val dataSize = getFilterEffectListFlow().value?.size ?: 0
        val canUpdate = canUpdateOvoData() || dataSize <= 0
        BeautyLog.logInfo(TAG, "getAndUpdateFilterEffectList dataSize=$dataSize canUpdate=$canUpdate")
        if (canUpdate) {
            effectRepository.fetchFilterEffectList()
        } else {
            BeautyLog.logInfo(TAG, "getAndUpdateFilterEffectList: ignore update")
        }
        val list = getFilterEffectListFlow().value
        BeautyLog.logInfo(TAG, "getAndUpdateFilterEffectList: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateStickerEffectList(): List<EffectGroup>? {
        val dataSize = getStickerEffectListFlow().value?.size ?: 0
        val canUpdate = canUpdateOvoData() || dataSize <= 0
        BeautyLog.logInfo(TAG, "getAndUpdateStickerEffectList dataSize=$dataSize canUpdate=$canUpdate")
        if (canUpdate) {
            effectRepository.fetchStickerEffectList()
        } else {
            BeautyLog.logInfo(TAG, "getAndUpdateStickerEffectList: ignore update")
        }
        val list = getStickerEffectListFlow().value
        BeautyLog.logInfo(TAG, "getAndUpdateStickerEffectList: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateGestureTypeData(): List<EffectGroup>? {
        val dataSize = getGestureEffectListFlow().value?.size ?: 0
        val canUpdate = canUpdateOvoData() || dataSize <= 0
        BeautyLog.logInfo(TAG, "getAndUpdateGestureTypeData dataSize=$dataSize canUpdate=$canUpdate")
        if (canUpdate) {
            effectRepository.fetchGestureEffectList()
        } else {
            BeautyLog.logInfo(TAG, "getAndUpdateGestureTypeData: ignore update")
        }
        val list = getGestureEffectListFlow().value
        BeautyLog.logInfo(TAG, "getAndUpdateGestureTypeData: size=${list?.size}")
        return list
    }

    override suspend fun getAndUpdateEmojiEffectData(): List<EffectGroup>? {
        val dataSize = effectRepository.emojiEffectListFlow.value?.size
        // Same rule as the filter list, except a cache of one group or fewer counts as too small.
        // On air, 1 cached group gives 1 <= 1 and refetches, while 2 groups skip the fetch; a null
        // list counts as 0.
        val canUpdate = canUpdateOvoData() || (dataSize ?: 0) <= 1
        BeautyLog.logInfo(TAG, "getAndUpdateEmojiEffectData dataSize=$dataSize canUpdate=$canUpdate")
        if (canUpdate) {
            effectRepository.fetchEmojiEffectList()
        } else {
            BeautyLog.logInfo(TAG, "getAndUpdateEmojiEffectData: ignore update")
        }
        return effectRepository.emojiEffectListFlow.value
    }

    override suspend fun getAndUpdateMattingEffectData(): List<EffectGroup>? {
        val dataSize = effectRepository.mattingEffectListFlow.value?.size
        // Here the threshold is two groups: on air, a cached list of 2 still refetches and a list
        // of 3 does not.
        val canUpdate = canUpdateOvoData() || (dataSize ?: 0) <= 2
        BeautyLog.logInfo(TAG, "getAndUpdateMattingEffectData dataSize=$dataSize canUpdate=$canUpdate")
        if (canUpdate) {
            effectRepository.fetchMattingEffectList()
        } else {
            BeautyLog.logInfo(TAG, "getAndUpdateMattingEffectData: ignore update")
        }
        return effectRepository.mattingEffectListFlow.value
    }

    override fun getGreenMattingChromaConfig(): StateFlow<GreenMattingConfig?> {
        val gmcFlow = publessConfigManager.getGreenMattingFlow()
        BeautyLog.logInfo(TAG, "getGreenMattingChromaConfig: $gmcFlow")
        return gmcFlow
    }


    override suspend fun getStickerLimitConfig(): StateFlow<StickerConfig> {
        val scFlow = publessConfigManager.getStickerConfigFlow()
        BeautyLog.logInfo(TAG, "getStickerLimitConfig: $scFlow")
        return scFlow
    }

    override suspend fun getFocusBlackConfig(): StateFlow<FocusBlackConfig?> {
        val fbFlow = publessConfigManager.getFocusBlackFlow()
        BeautyLog.logInfo(TAG, "getFocusBlackConfig: $fbFlow")
        return fbFlow
    }

    override suspend fun getRankEffectConfig(): StateFlow<BeautyRankEffectConfig?> {
        val recFlow = publessConfigManager.getRankEffectFlow()
        BeautyLog.logInfo(TAG, "getRankEffectConfig: $recFlow")
        return recFlow
    }

    /**
     * Returns the camera focus flow's current value without triggering a fetch.
     */
    override suspend fun getCameraFocusConfig(): CameraFocusConfig? {
        val config = publessConfigManager.getCameraFocusFlow().value
        BeautyLog.logInfo(TAG, "getCameraFocusConfig: $config")
        return config
    }

    /**
     * Fetches first and then reads the flow; if the value is still null after the fetch, the
     * method returns false.
     */
    override suspend fun isFaceWhiteConfig(): Boolean {
        publessConfigManager.fetchFaceWhiteConfig()
        val value = getFaceWhiteConfigFlow().value
        return if (value != null) {
            BeautyLog.logInfo(TAG, "isFaceWhiteConfig: $value")
            value
        } else {
            BeautyLog.logWarn(TAG, "isFaceWhiteConfig: null, return default false!")
            false
        }
    }

    /**
     * Always returns true without checking any data.
     */
    override suspend fun getIsOvoVirtualDataValid(): Boolean {
        return true
    }


    /**
     * Copies each field into the existing localDefaultData instead of swapping the reference,
     * since the repository and the default config manager were given that instance at
     * construction.
     */
    override fun setBeautyLocalDefaultData(data: BeautyLocalDefaultData) {
        BeautyLog.logInfo(TAG, "updateBeautyLocalDefaultData")
        localDefaultData.update(
            data.localClearTopic,
            data.localPartLightServerEffect,
            data.localSkinTopic,
            data.localSoftOpacityTopic,
            data.localDefaultFace,
            data.localDefaultFaceOld,
            data.defaultBeautyLists,
            data.defaultBeautyListsOld
        )
    }

    override fun getBeautyLocalDefaultData(): BeautyLocalDefaultData {
        return localDefaultData
    }

    override fun getMonitorIntervalDuration(): StateFlow<PerfConfig?> {
        return publessConfigManager.getPerfConfigFlow()
    }

    /**
     * Chooses the default opacity topic from the buffing list: "Opacity" if an entry has that
     * topic, otherwise the first entry whose operationType is not 3. Example: [Smooth(op 3),
     * Soft(op 1)] with no Opacity returns "Soft". A null list, a list where every operationType is
     * 3, or a first match with an empty name all return "Opacity".
     */
    override fun getDefaultOpacity(): String {
        val exist = defaultConfigManager.buffingEffects.value
        val defaultOpacity = exist?.firstOrNull {
            it.topicName == "Opacity"
        }
        var newDefault: String? = null
        val targetTopic = if (defaultOpacity == null) {
            // fall back to the first item whose operation type is not 3
            newDefault = exist?.firstOrNull { ss ->
                ss.operationType != 3
            }?.topicName
            BeautyLog.logWarn(TAG, "getDefaultOpacity: not found default-> Opacity, first valid item: $newDefault")
            if (newDefault.isNullOrEmpty()) "Opacity" else newDefault
        } else {
            BeautyLog.logInfo(TAG, "getDefaultOpacity: Opacity exist on ovo list")
            "Opacity"
        }
        BeautyLog.logInfo(TAG, "getDefaultOpacity: $targetTopic")
        return targetTopic
    }

    /**
     * Exposes the part-light path flow from defaultConfigManager.
     */
    override val currentEffectName: StateFlow<String?>
        get() = defaultConfigManager.partLightPath

    /**
     * Clears the publess data and then refetches the publish config, both in the caller's
     * coroutine.
     */
    override suspend fun pauseDownload() {
        publessConfigManager.resetData()
        fetchPublishConfig()
    }

    /**
     * Preloads repository effects before defaultConfigManager prepares the remote effect; both run
     * in the caller's coroutine.
     */
    override suspend fun fetchAndPrepareSkinEffect() {
        BeautyLog.logInfo(TAG, "fetchAndPrepareSkinEffect")
        effectRepository.preloadEffects()
        defaultConfigManager.prepareRemoteEffect()
    }

    override suspend fun syncOvoData() {
        effectRepository.syncData()
    }

    override suspend fun reloadBodyEffect() {
        BeautyLog.logInfo(TAG, "reloadBodyEffect")
        defaultConfigManager.prepareDownloadBodyEffect()
    }

    /**
     * Full reload: cancels any previous reload, clears repository data, default paths and the
     * red-point cache, and marks RELOAD. It then runs fetchAndPrepareOvoData in scope and suspends
     * until it ends before marking FINISH.
     */
    override suspend fun updateAllOvoData() {
        BeautyLog.logInfo(TAG, "updateAllOvoData: start, curState=${dataState}, uid=$uid")
        // The previous job is cancelled before the data it filled is released; a caller still
        // joining that job returns from join and emits FINISH while this newer reload keeps
        // running.
        fetchJob?.run {
            cancel(CancellationException("reload all ovo data"))
            BeautyLog.logInfo(TAG, "updateAllOvoData: cancel last success")
        }
        val currentTime = System.currentTimeMillis()
        effectRepository.release()
        defaultConfigManager.resetPaths()
        effectRepository.clearRedPointCache()
        // tryEmit on a MutableStateFlow always succeeds, so the state changes right here.
        dataState.tryEmit(CoreDataState.RELOAD)
        // The work runs in scope, not in the caller's coroutine. If the caller is cancelled, join
        // throws, FINISH is not emitted, and the job keeps running until destroy or the next
        // updateAllOvoData cancels it.
        fetchJob = scope.launch {
            fetchAndPrepareOvoData()
        }
        fetchJob?.join()
        dataState.tryEmit(CoreDataState.FINISH)
        BeautyLog.logInfo(TAG, "updateAllOvoData: fetchJob join finish,cost ${System.currentTimeMillis() - currentTime} ms")
    }

    /**
     * Clears the not-update flag and then fetches the publish config; unlike pauseDownload, it
     * does not reset the existing publess data first.
     */
    override suspend fun offlineReloadPubless() {
        val startUpdate = System.currentTimeMillis()
        BeautyLog.logInfo(TAG, "[offlineReloadPubless] start")
        publessConfigManager.clearNotUpdateFlag()
        publessConfigManager.fetchPublishConfig()
        BeautyLog.logInfo(
            TAG,
            "[offlineReloadPubless] end, useTime=${System.currentTimeMillis() - startUpdate}"
        )
    }

    /**
     * Runs the same two steps as fetchAndPrepareOvoData, expired-effect cleanup and then
     * defaultConfigManager.prepare, but directly in the caller's coroutine, without touching
     * fetchJob or dataState and without releasing repository data.
     */
    override suspend fun offlineReloadOvo() {
        var startOvo = System.currentTimeMillis()
        BeautyLog.logInfo(TAG, "[offlineReloadOvo] start")
        effectRepository.cleanExpiredEffects()
        BeautyLog.logInfo(
            TAG,
            "[ovoConfigManager] [offlineReloadOvo] end cost = ${System.currentTimeMillis() - startOvo} "
        )
        startOvo = System.currentTimeMillis()
        defaultConfigManager.prepare()
        BeautyLog.logInfo(
            TAG,
            "[defaultConfigManager] [offlineReloadOvo] end cost = ${System.currentTimeMillis() - startOvo} "
        )
    }

    /**
     * Derives a flow of the first whole-body entry in the new body list, or null when none
     * matches, built with findFlowAsStateFlow in scope; each call to this method runs that builder
     * again.
     */
    override fun getNewBodyEffectDataFlow(): StateFlow<ServerEffect?> =
        effectRepository.newBodyEffectListFlow.findFlowAsStateFlow(scope) {
            firstOrNull { isWholeBody(it) }
        }

    /**
     * Same derivation as above, over the older body effect list.
     */
    override fun getBodyEffectDataFlow(): StateFlow<ServerEffect?> =
        effectRepository.bodyEffectListFlow.findFlowAsStateFlow(scope) {
            firstOrNull { isWholeBody(it) }
        }

    override suspend fun getDataVersion(): String? {
        return userConfigManager.getAndUpdateUserConfig()
    }

    /**
     * Reports whether a data type's data came from the server or the cache. Most types map to one
     * repository key, special effects combine two keys, and the body, user-config and Venus types
     * use readiness checks instead of keys.
     */
    override fun getEffectSource(dataType: EffectDataType): EffectSource {
        val dSource = when (dataType) {
            EffectDataType.FilterEffectType -> effectRepository.getEffectSource("filter")
            EffectDataType.DetailFaceEffectType -> effectRepository.getEffectSource("detical_face_type")
            EffectDataType.SimpleFaceEffectType -> effectRepository.getEffectSource("simple_face_type")
            EffectDataType.NewBeautySimpleFaceEffectType -> effectRepository.getEffectSource("new_simple_face_type")
            EffectDataType.NewBeautyDetailFaceEffectType -> effectRepository.getEffectSource("new_detail_face_type")
            EffectDataType.SkinEffectType -> effectRepository.getEffectSource("skin")
            EffectDataType.StickEffectType -> effectRepository.getEffectSource("decal")
            EffectDataType.GestureEffectType -> effectRepository.getEffectSource("gesture")
            EffectDataType.SpecialEffectType -> {
                val expressionDataSource = effectRepository.getEffectSource("expression")
                val effectSource = effectRepository.getEffectSource("effect")
                // Special effects count as server-sourced only when both the expression key and
                // the effect key report ServerSource; any other pair, including an UnknownSource
                // on either side, gives CacheSource.
                if (expressionDataSource == EffectSource.ServerSource && effectSource == EffectSource.ServerSource) {
                    EffectSource.ServerSource
                } else {
                    EffectSource.CacheSource
                }
            }
            EffectDataType.MattingEffectType -> effectRepository.getEffectSource("pcyyBackground")
            EffectDataType.UserConfigEffectType -> userConfigManager.userConfigStatus
            // Body effects have no source key; repository readiness alone decides the result, and
            // not ready reports CacheSource.
            EffectDataType.BodyEffectType -> if (isReady) {
                EffectSource.ServerSource
            } else {
                EffectSource.CacheSource
            }
            // Reads isLoaded, which logs on every access.
            EffectDataType.VenusModelEffectType -> {
                if (isLoaded) {
                    EffectSource.ServerSource
                } else {
                    EffectSource.CacheSource
                }
            }
            else -> EffectSource.UnknownSource
        }
        return dSource
    }

    /**
     * Called only from pauseDownload; it times the publish-config fetch for the log.
     */
    private suspend fun fetchPublishConfig() {
        BeautyLog.logInfo(TAG, "fetchPublishConfig start -----------------")
        val start = System.currentTimeMillis()
        publessConfigManager.fetchPublishConfig()
        BeautyLog.logInfo(TAG, "fetchPublishConfig end, cost ${System.currentTimeMillis() - start} ms")
    }

    /**
     * 1.拉取在线数据
     * 2.拉取预置数据
     */
    private suspend fun fetchAndPrepareOvoData() {
        // 拉取线上美颜效果数据
        BeautyLog.logInfo(
            TAG,
            "fetchAndPrepareOvoData: ovo.fetchData -> config.prepare -----------------"
        )
        var startOvo = System.currentTimeMillis()
        effectRepository.cleanExpiredEffects()
        BeautyLog.logInfo(
            TAG,
            "fetchAndPrepareOvoData ovo fetch end, cost ${System.currentTimeMillis() - startOvo} ms"
        )
        startOvo = System.currentTimeMillis()
        // Runs only after cleanExpiredEffects has returned, since both steps are sequential inside
        // the reload job.
        defaultConfigManager.prepare()
        BeautyLog.logInfo(
            TAG,
            "fetchAndPrepareOvoData config.prepare end, cost ${System.currentTimeMillis() - startOvo} ms"
        )
    }

    /**
     * Reads the selectedEffectPair extension on the repository each time the getter is accessed.
     */
    override val selectedPair: StateFlow<Pair<ServerEffect?, ServerEffect?>?>
        get() {
            return effectRepository.selectedEffectPair
        }

    override val partLightEffect: StateFlow<ServerEffect?>
        get() = defaultConfigManager.partLightEffect


    override fun setUserConfigStatus(config: UserConfig): Boolean? = userConfigManager.saveUserConfigToLocal(config)

    override suspend fun applyUserConfig(config: UserConfig): Boolean = userConfigManager.saveUserConfigToServer(config)

    override fun getUserConfig(): UserConfig? = userConfigManager.getUserConfigState()

    override fun clearCachedUserConfig() {
        userConfigManager.clearOfflineCache()
    }

    override val isUsingLocalConfig: Boolean
        get() = userConfigManager.isUsingLocalConfig()

    /**
     * Compares newCameraId with the stored uid. A different id releases repository data and resets
     * the publess and user config before the new id is stored; the method always returns true and
     * never fetches. Example: with uid 0, a call with 42 resets and stores 42, and a second call
     * with 42 changes nothing.
     */
    override suspend fun awaitApply(newCameraId: Long): Boolean {
        BeautyLog.logInfo(TAG, "updateUid: uid=$newCameraId, last=$uid")
        if (newCameraId != uid) {
            BeautyLog.logInfo(TAG, "updateUid: diff uid, try to reset data!")
            effectRepository.release()
            publessConfigManager.resetData()
            userConfigManager.resetUserConfig()
        }
        uid = newCameraId
        return true
    }

    override val isPrepared: Boolean
        get() {
            return userConfigManager.isUserConfigReady()
        }

    /**
     * Reads the current Venus status on each access; the result is true only for Ready.
     */
    override val isLoaded: Boolean
        get() {
            val status = VenusHandleCore.status.value
            val ret = status == VenusHandleCore.Status.Ready
            BeautyLog.logInfo(TAG, "ensureVenusModelConfigIsOk: isVenusReady=$ret")
            return ret
        }

    /**
     * getEffectSource also uses this value for BodyEffectType.
     */
    override val isReady: Boolean
        get() = effectRepository.isReady()

    override fun isPublessConfigLoaded(): Boolean = publessConfigManager.isConfigLoaded()

    override suspend fun updateEffectIdList(list: ArrayList<String>) {
        effectRepository.updateEffectIdList(list)
    }

    override fun getRedPointStatus(redPoint: RedPoint): Boolean {
        val status = effectRepository.getRedPointStatus(redPoint)
        BeautyLog.logDebug(TAG, "getRedPointStatus: $redPoint, $status")
        return status
    }

    override fun saveRedPointStatus(redPoint: RedPoint, status: Boolean) {
        BeautyLog.logDebug(TAG, "saveRedPointStatus: $redPoint, $status")
        effectRepository.saveRedPointStatus(redPoint, status)
    }

    /**
     * Returns the same lazily created instance on every call.
     */
    override fun getImageContentAuditRepo(): ImageContentAuditRepo = _imageContentAuditRepo

    override fun isOfflineMode(): Boolean = publessConfigManager.isBeautyDataOfflineMode()

}
