/*
 * Declares the shared service that beauty components read flows, providers and external APIs from.
 * Implementations supply only the abstract members. Most members after them are default aliases
 * that forward to one abstract member, so several names give back the same flow or service object.
 * Top-level extension properties add further names whose JVM getters would clash with members.
 * setPanelVisible and prepare are the only defaults that do more than return or forward: one
 * writes visibleFlow, the other calls getEffectManager and drops the result.
 */
package app.beauty.room

import app.beauty.config.ResourceAdapter
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2
import app.beauty.live.BeautyDataSource
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveStateSource
import app.beauty.live.CommonDataService as ResourceManager
import app.beauty.live.StreamController
import app.beauty.panel.display.DisplayInfo
import app.beauty.panel.env.BeautyEnvChecker
import app.beauty.room.face.FaceFrameData
import m.a.n.i.g.effect.DataReadyState
import beauty.promotion.PromotionEffectService
import common.report.CommonStatisticsReport
import app.component.base.ComponentManager
import app.beauty.sticker.dragarea.DragAreaInfo
import effect.panel.PanelStateApi
import effect.tips.model.EffectTipsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.beauty.component.common.init.EffectConfigCheck
import tv.athena.live.beauty.core.LiveBeautyKit
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.ui.business.effect.effecttips.EffectBubbleTipsManage
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 美颜sdk公共服务的统一入口
 * 1. 数据通道：各类状态流与数据回调
 * 2. 外部服务：组件接口与各类配置、资源服务
 */
interface LiveBeautyCommonService {
    /**
     * Also returned by loadingFlow, stickerEditFlow and stickerEditVisible, so a write through any
     * of these names is seen by all of them.
     */
    val editFlow: MutableStateFlow<Boolean>
    /**
     * Its setter is also reached through updateIndex and updateLastStickerPosition.
     */
    fun getCurrentBeautyState(): StickerPosition?
    fun setCurrentBeautyState(v: StickerPosition?)
    /**
     * Also returned by statisticsReportProvider2.
     */
    val statisticsReportProvider: IStatisticsReportProvider
    /**
     * Also reached through stickerPolicy, liveState, getBeautyLiveState, liveStateService, prepare
     * and the effectManager and beautyLiveState extensions.
     */
    fun getEffectManager(): BeautyLiveState
    fun getLiveBeautyKit(): LiveBeautyKit
    fun getEffectReportApi(): DragAreaInfo
    /**
     * Read under four more names: effectStatusFlow, the effectConfigStatusFlow property and
     * function, and getDataReadyStateFlow.
     */
    val effectStateFlow: StateFlow<DataReadyState>
    val effectDataApi: BeautyEffectRepo
    fun getEffectCache(): DragAreaInfo
    fun getVideoEffectService(): IVideoEffectService
    /**
     * Also exposed as eventFlow.
     */
    val initEventFlow: SharedFlow<DataReadyState>
    fun getYYLiveComponentApi(): IYYLiveComponentApi?
    fun getCameraApi(): IYLKCameraApi?
    val imageLoadProvider: IImageLoadProvider
    /**
     * May be null; getPromotionEffectService and getPromotionStateService both return it as is.
     */
    val effectTipsHandler: PromotionEffectService?
    fun getScreenTextApi(): IScreenTextApi?
    val panelHideFlow: SharedFlow<Boolean>
    fun getBeautyConfig(): ILiveBeautyConfig
    /**
     * Also returned by effectResource, liveRepository and liveBroadcast.
     */
    val liveStateSource: LiveStateSource
    /**
     * ResourceManager is the import alias of CommonDataService. It is also returned by liveConfig,
     * statisticsCallbackHolder, callbackHolder, commonDataService, statisticsConfig and the
     * resourceManager extension.
     */
    fun getResourceManager(): ResourceManager
    /**
     * Also returned by effectConfigProvider, streamController and previewStateService.
     */
    val cameraService: StreamController
    /**
     * Also reached through effectSettings, loginService, loginState, userInfo and the
     * beautyDataSource extension.
     */
    fun getBeautyDataSource(): BeautyDataSource
    fun getBeautyDataCache(): BeautyEnvChecker
    val effectUpdater: CommonStatisticsReport
    fun getBeautyRouter(): PanelStateApi
    val displayInfo: DisplayInfo
    fun getBeautyOvoApi(): IBeautyOvoApi?
    fun getSmartBookApi(): ISmartBookApi?
    val pendingStateFlow: MutableStateFlow<VideoSizeAndStickerPositions?>
    /**
     * Also exposed as runningFlow.
     */
    val isEdit: MutableStateFlow<Boolean>
    val faceDataFlow: StateFlow<FaceFrameData?>
    /**
     * Exposed read-only by previewDialogAllowState, which keeps the null.
     */
    val loadedFlow: StateFlow<Boolean?>
    val resourceAdapter: ResourceAdapter
    val readyFlow: StateFlow<Boolean>
    fun getEffectConfigCheck(): EffectConfigCheck
    /**
     * Also exposed as lastStickerPositionFlow.
     */
    val beautyStateFlow: MutableStateFlow<StickerPosition?>
    fun getBubbleTipsManager(): EffectBubbleTipsManage
    fun getEffectRepository(): EffectTipsRepository
    /**
     * Also returned by cacheMappingJson, getPendingServerEffects, the jsonConfig extension and
     * getJsonConfig.
     */
    fun getConfigMapping(): JSONObject
    /**
     * Written by both setPanelVisible overloads.
     */
    val visibleFlow: MutableStateFlow<Boolean>
    val stateFlow: MutableStateFlow<VideoSizeAndStickerPositions?>

    /**
     * attachComponentManager forwards its boolean as isReloadIfNecessaryDataUnready.
     */
    fun checkAndReloadUnreadyData(componentManager: ComponentManager, isReloadIfNecessaryDataUnready: Boolean)
    /**
     * Also reached through setEnabled.
     */
    fun updateEditEffect(isEdit: Boolean)
    fun addEffectSource(effectType: EffectType2)
    fun onDataReady(effectType: EffectType2, readyState: BeautyDataReadyState)
    fun updateEffectState(effectState: DataReadyState)
    /**
     * isPrepared, isOfflineMode and the isPrepared() extension all return this value.
     */
    fun isBeautyDataOfflineMode(): Boolean
    fun release()
    /**
     * awaitReady and awaitInit each call it, so calling both runs it twice.
     */
    suspend fun sendInitFetchDataStatusEvent()

    // The names callers give the members above.

    val loadingFlow: MutableStateFlow<Boolean> get() = editFlow
    val runningFlow: MutableStateFlow<Boolean> get() = isEdit
    val statisticsReportProvider2: IStatisticsReportProvider get() = statisticsReportProvider
    val imageLoadProvider2: IImageLoadProvider get() = imageLoadProvider
    val eventFlow: SharedFlow<DataReadyState> get() = initEventFlow
    val effectStatusFlow: StateFlow<DataReadyState> get() = effectStateFlow
    val effectConfigStatusFlow: StateFlow<DataReadyState> get() = effectStateFlow
    fun effectConfigStatusFlow(): StateFlow<DataReadyState> = effectStateFlow
    fun getDataReadyStateFlow(): StateFlow<DataReadyState> = effectStateFlow
    val effectResource: LiveStateSource get() = liveStateSource
    val effectConfigProvider: StreamController get() = cameraService
    val liveConfig: ResourceManager get() = getResourceManager()
    val statisticsCallbackHolder: ResourceManager get() = getResourceManager()
    val callbackHolder: ResourceManager get() = getResourceManager()
    val stickerPolicy: BeautyLiveState get() = getEffectManager()
    val stickerEditFlow: MutableStateFlow<Boolean> get() = editFlow
    fun updateIndex(v: StickerPosition?) = setCurrentBeautyState(v)
    fun updateLastStickerPosition(v: StickerPosition?) = setCurrentBeautyState(v)
    val lastStickerPositionFlow: MutableStateFlow<StickerPosition?> get() = beautyStateFlow
    /** True while a sticker is dragged in the drag layer. */
    val stickerDraggingFlow: MutableStateFlow<Boolean>
    /**
     * Exposes the abstract stickerDraggingFlow read-only; every implementation must supply that
     * flow, since it has no default.
     */
    fun stickerDragVisible(): StateFlow<Boolean> = stickerDraggingFlow
    fun stickerEditVisible(): StateFlow<Boolean> = editFlow
    val commonDataService: ResourceManager get() = getResourceManager()
    val streamController: StreamController get() = cameraService
    val previewStateService: StreamController get() = cameraService
    val yyLiveComponentApi: IYYLiveComponentApi? get() = getYYLiveComponentApi()
    val cameraApi2: IYLKCameraApi? get() = getCameraApi()
    val effectSettings: BeautyDataSource get() = getBeautyDataSource()
    val envChecker: BeautyEnvChecker get() = getBeautyDataCache()
    fun getPanelStateApi(): PanelStateApi = getBeautyRouter()
    fun getBeautyLiveState(): BeautyLiveState = getEffectManager()
    val effectTipsRepository: EffectTipsRepository get() = getEffectRepository()
    fun effectBubbleTipsManage(): EffectBubbleTipsManage = getBubbleTipsManager()
    val cacheMappingJson: JSONObject get() = getConfigMapping()
    /**
     * Returns the value named EffectStatisticsService on every call, without going through the
     * implementation.
     */
    fun getEffectStatisticsService(): m.a.n.i.f.f.effectreport.EffectStatisticsService =
        m.a.n.i.f.f.effectreport.EffectStatisticsService
    fun getPromotionEffectService(): PromotionEffectService? = effectTipsHandler
    fun previewDialogAllowState(): StateFlow<Boolean?> = loadedFlow
    /**
     * The second argument is passed on as the reload-if-unready switch.
     */
    fun attachComponentManager(componentManager: ComponentManager, universal: Boolean) =
        checkAndReloadUnreadyData(componentManager, universal)
    fun setEnabled(enabled: Boolean) = updateEditEffect(enabled)
    /**
     * True exactly when the data is in offline mode.
     */
    val isPrepared: Boolean get() = isBeautyDataOfflineMode()
    val loginService: BeautyDataSource get() = getBeautyDataSource()
    fun loginState(): BeautyDataSource = getBeautyDataSource()
    /** Makes the live status service, which starts filling the live state source, before that is read. */
    fun prepare() {
        // The returned state is discarded; only the call itself matters here.
        getEffectManager()
    }
    fun isOfflineMode(): Boolean = isBeautyDataOfflineMode()
    suspend fun awaitReady() = sendInitFetchDataStatusEvent()
    suspend fun awaitInit() = sendInitFetchDataStatusEvent()
    val liveState: BeautyLiveState get() = getEffectManager()
    fun liveStateService(): BeautyLiveState = getEffectManager()
    val liveRepository: LiveStateSource get() = liveStateSource
    val liveBroadcast: LiveStateSource get() = liveStateSource
    val userInfo: BeautyDataSource get() = getBeautyDataSource()
    fun getPendingServerEffects(): JSONObject = getConfigMapping()
    fun statisticsConfig(): ResourceManager = getResourceManager()
    fun getPromotionStateService(): PromotionEffectService? = effectTipsHandler
    /** The beauty panel shows or hides: its visible flow follows. */
    fun setPanelVisible(visible: Boolean) {
        visibleFlow.value = visible
    }
    /**
     * The component manager is ignored; only the visible flag is written.
     */
    fun setPanelVisible(componentManager: ComponentManager, visible: Boolean) = setPanelVisible(visible)
}

// The names callers give members above whose JVM getters would clash with them.

val LiveBeautyCommonService.effectManager: BeautyLiveState get() = getEffectManager()
/**
 * Extensions are resolved statically, so implementations cannot override these names; each always
 * forwards to its getter.
 */
val LiveBeautyCommonService.beautyLiveState: BeautyLiveState get() = getEffectManager()
val LiveBeautyCommonService.liveBeautyKit: LiveBeautyKit get() = getLiveBeautyKit()
val LiveBeautyCommonService.effectReportApi: DragAreaInfo get() = getEffectReportApi()
val LiveBeautyCommonService.effectCache: DragAreaInfo get() = getEffectCache()
val LiveBeautyCommonService.videoEffectService: IVideoEffectService get() = getVideoEffectService()
/**
 * Forwards to the same getter as the member cameraApi2.
 */
val LiveBeautyCommonService.cameraApi: IYLKCameraApi? get() = getCameraApi()
val LiveBeautyCommonService.screenTextApi: IScreenTextApi? get() = getScreenTextApi()
val LiveBeautyCommonService.beautyOvoApi: IBeautyOvoApi? get() = getBeautyOvoApi()
val LiveBeautyCommonService.smartBookApi: ISmartBookApi? get() = getSmartBookApi()
val LiveBeautyCommonService.beautyConfig: ILiveBeautyConfig get() = getBeautyConfig()
val LiveBeautyCommonService.resourceManager: ResourceManager get() = getResourceManager()
val LiveBeautyCommonService.beautyDataSource: BeautyDataSource get() = getBeautyDataSource()
val LiveBeautyCommonService.beautyDataCache: BeautyEnvChecker get() = getBeautyDataCache()
val LiveBeautyCommonService.beautyRouter: PanelStateApi get() = getBeautyRouter()
/**
 * Returns the same object as beautyRouter.
 */
val LiveBeautyCommonService.panelStateApi: PanelStateApi get() = getBeautyRouter()
val LiveBeautyCommonService.effectConfigCheck: EffectConfigCheck get() = getEffectConfigCheck()
val LiveBeautyCommonService.bubbleTipsManager: EffectBubbleTipsManage get() = getBubbleTipsManager()
val LiveBeautyCommonService.effectRepository: EffectTipsRepository get() = getEffectRepository()
/**
 * Returns the same repository as effectRepository.
 */
val LiveBeautyCommonService.effectTips: EffectTipsRepository get() = getEffectRepository()
val LiveBeautyCommonService.jsonConfig: JSONObject get() = getConfigMapping()
/**
 * The JVM name keeps this function from clashing with the generated getter of the jsonConfig
 * extension, which is also getJsonConfig.
 */
@JvmName("jsonConfigOf")
fun LiveBeautyCommonService.getJsonConfig(): JSONObject = getConfigMapping()
fun LiveBeautyCommonService.getResourceAdapter(): ResourceAdapter = resourceAdapter
/**
 * The call form of the member isPrepared property; both give the offline-mode answer.
 */
fun LiveBeautyCommonService.isPrepared(): Boolean = isBeautyDataOfflineMode()

