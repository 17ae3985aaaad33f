/*
 * Acts as the shared hub that the live beauty components query for the beauty kit, camera, room
 * APIs, configuration and a set of state flows. Construction builds the kit first, then the
 * services that read from it, so property declaration order matters: each initializer may call
 * only members declared above it or lazy ones. The init block starts a collector that turns
 * blacklisted resource types into a single toast and registers a service-state listener feeding
 * svcReadyState; destroy() unregisters that listener. Data readiness runs from addEffectSource
 * (NotReady) through onDataReady, which publishes a snapshot into effectStateFlow, and
 * checkAndReloadUnreadyData reads that snapshot to decide on a reload.
 */
package tv.athena.live.beauty.component.common

import android.widget.Toast

import com.bratevik.api.IProtoMgr

import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2 as EffectType
import app.beauty.live.BeautyDataSource
import app.beauty.live.BeautyLiveState
import app.beauty.live.StreamController as CameraService
import app.beauty.live.CommonDataService
import app.beauty.live.LiveStateHolder
import app.beauty.live.LiveStateSource
import app.beauty.live.LiveStatusService
import app.beauty.config.ResourceAdapter
import m.a.n.i.g.effect.DataReadyState
import effect.tips.model.EffectTipsRepository
import app.beauty.panel.env.BeautyEnvChecker
import app.beauty.panel.env.LiveBeautyEnvChecker
import app.beauty.panel.display.DisplayInfo
import app.ui.dpToPx
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import lib.base.live.beauty.ui.R
import app.component.base.ComponentManager
import app.beauty.sticker.dragarea.DragAreaInfo
import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.face.FaceFrameData
import effect.util.getCurrentLiveRepository
import effect.panel.PanelStateApi
import beauty.promotion.PromotionEffectService
import common.report.CommonStatisticsReport
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.core.service.ServiceLocator

import proto.service.api.event.ProtoEvent
import proto.service.api.event.SvcEventHandler
import proto.service.api.svc.SvcEvents

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.json.JSONObject

import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.IMireVanApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.beauty.component.common.faceindentifier.FaceIdentifierRepository
import tv.athena.live.beauty.component.common.init.EffectConfigCheck
import tv.athena.live.beauty.component.common.userconfig.UserConfigServiceImpl
import tv.athena.live.beauty.core.LiveBeautyKit
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.core.framewrok.CameraServiceImpl
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.business.effect.effecttips.EffectBubbleTipsManage
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * Most room-scoped APIs are looked up from liveBeautyConfig.liveRoom on every call rather than
 * cached, so each getter returns null whenever the room has no such component.
 */
class CommonService(

    private val liveBeautyScope: CoroutineScope,

    private val liveBeautyConfig: ILiveBeautyConfig,

    override val resourceAdapter: ResourceAdapter,

) : LiveBeautyCommonService {

    override val imageLoadProvider: IImageLoadProvider
        get() = liveBeautyConfig.imageLoadProvider

    override val statisticsReportProvider: IStatisticsReportProvider
        get() = liveBeautyConfig.statisticsReportProvider

    //私有
    private val liveStatusDataSource = LiveStateHolder()
    //私有
    private val liveStatusService by lazy {
        // Built on first use, which happens during construction because effectManager's
        // initializer calls getEffectManager(); liveStatusDataSource must therefore be declared
        // above this point.
        LiveStatusService(
            getYYLiveComponentApi(),
            getLiveViewerComponentApi(),
            this@CommonService.liveStateSource
        )
    }

    /**
     * Created lazily but forced during construction by faceIdentifierRepository, so the camera and
     * thunder engine APIs are resolved at that moment.
     */
    override val cameraService: CameraService by lazy {
        CameraServiceImpl(getCameraApi(), getThunderEngineApi())
    }
    //私有
    private val effectManager: LiveBeautyKit =
        LiveBeautyKit(
            liveBeautyScope,
            liveBeautyConfig,
            getBeautyConfigApi(),
            getMireVanApi(),
            getEffectManager(),
        )
    /**
     * A getter rather than a stored value, so it always reflects effectManager.coreData at the
     * time of reading.
     */
    override val effectDataApi: BeautyEffectRepo
        get() = effectManager.coreData

    //私有
    private val effectConfigCheck: EffectConfigCheck =
        EffectConfigCheck(
            this@CommonService,
            liveBeautyScope,
            liveBeautyConfig,
            effectDataApi
        )
    //私有
    private val userConfigService by lazy {
        UserConfigServiceImpl(
            effectDataApi,
            getBeautyDataSource(),
            liveBeautyConfig.beautyMode,
            liveBeautyScope
        )
    }
    //私有
    private val environmentService by lazy {
        LiveBeautyEnvChecker(
            liveBeautyConfig,
        )
    }
    // 面板隐藏事件
    private val panelDialogHideEvents = MutableSharedFlow<Boolean>()

    /**
     * Despite its name, this only emits true on panelHideFlow. That flow has no replay, so
     * collectors subscribed after the emit never see it.
     */
    override fun release() {
        BeautyLog.logInfo(TAG, "[sendPanelDialogHideEvent]")
        liveBeautyScope.launch {
            panelDialogHideEvents.emit(true)
        }
    }

    /**
     * No replay and no buffer: emit suspends until active collectors take the value, and a value
     * sent while nobody collects is dropped.
     */
    private val initFetchDataEvents: MutableSharedFlow<DataReadyState> = MutableSharedFlow()

    override val visibleFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    override val stickerDraggingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val stateFlow: MutableStateFlow<VideoSizeAndStickerPositions?>
        get() = stickerPositionsFlow

    override val beautyStateFlow: MutableStateFlow<StickerPosition?>
        get() = operatorStickerPositionFlow

    override val pendingStateFlow: MutableStateFlow<VideoSizeAndStickerPositions?>
        get() = secondaryEffectStateFlow

    override val readyFlow: StateFlow<Boolean>
        get() = faceIdentifierRepository.hasFacesState

    /**
     * Returns the plain field written by setCurrentBeautyState, not the value held in
     * beautyStateFlow.
     */
    override fun getCurrentBeautyState(): StickerPosition? {
        return lastOperatorStickerPosition.apply {
            BeautyLog.logInfo(TAG,"getLastOperatorStickerPosition $this")
        }
    }
    override fun getEffectManager(): BeautyLiveState {
        return liveStatusService
    }

    /**
     * Writes only the field; beautyStateFlow is not updated here.
     */
    override fun setCurrentBeautyState(v: StickerPosition?) {
        BeautyLog.logInfo(TAG,"updateLastOperatorStickerPosition $v")
        lastOperatorStickerPosition = v
    }

    /**
     * Returns the lazily parsed preference mapping, which is read once per instance and then
     * cached.
     */
    override fun getConfigMapping(): JSONObject = jsonConfig

    override fun getLiveBeautyKit(): LiveBeautyKit = effectManager

    override fun getResourceManager(): CommonDataService {
        return effectManager.commonDataService
    }

    override fun getBeautyDataCache(): BeautyEnvChecker {
        return environmentService
    }

    override val faceDataFlow: StateFlow<FaceFrameData?>
        get() = faceIdentifierRepository.faceStateFlow

    override val initEventFlow: SharedFlow<DataReadyState>
        get() = initFetchDataEvents

    /**
     * Hands out the landscape drag area; getEffectCache returns the portrait one.
     */
    override fun getEffectReportApi(): DragAreaInfo {
        return landscapeStickerDragArea
    }

    override val panelHideFlow: SharedFlow<Boolean>
        get() = panelDialogHideEvents

    override fun getYYLiveComponentApi(): IYYLiveComponentApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IYYLiveComponentApi::class.java)
    }

    fun getMireVanApi(): IMireVanApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.mireVanApi
    }

    fun getLiveViewerComponentApi(): IYYViewerComponentApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
    }

    fun getThunderEngineApi(): IAthThunderEngineApi? {
        return ServiceLocator.get(IAthThunderEngineApi::class.java)
    }

    override fun getCameraApi(): IYLKCameraApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IYYLiveComponentApi::class.java)?.cameraApi
    }

    /**
     * True when a current live repository exists for the live status service;
     * checkAndReloadUnreadyData skips reloading while this holds.
     */
    val isLiving: Boolean
        get() = getCurrentLiveRepository(getEffectManager()) != null

    override val displayInfo: DisplayInfo
        get() = appRuntime

    override val editFlow: MutableStateFlow<Boolean>
        get() = editEffectFlow

    override fun getEffectRepository(): EffectTipsRepository {
        return effectMetaRepository
    }

    override fun getEffectConfigCheck(): EffectConfigCheck {
        return effectConfigCheck
    }

    override fun getBeautyDataSource(): BeautyDataSource {
        return effectManager.loginService
    }

    override fun getVideoEffectService(): IVideoEffectService {
        return effectManager.getVideoEffectService()
    }

    fun getBeautyConfigApi(): IBeautyConfigApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.beautyConfigApi
    }

    override fun getBeautyConfig(): ILiveBeautyConfig {
        return liveBeautyConfig
    }

    override fun isBeautyDataOfflineMode(): Boolean {
        return effectDataApi.isOfflineMode()
    }

    /**
     * Null until attachPromotionEffectService is called; each read is logged.
     */
    override val effectTipsHandler: PromotionEffectService?
        get() {
            BeautyLog.logInfo(TAG,"getPromotionEffectService promotionEffectService:$promotionEffectService")
            return promotionEffectService
        }

    override val effectUpdater: CommonStatisticsReport
        get() = effectPanelService

    /**
     * Feeds loadedFlow. onUserChange resets it to null, so collectors can tell "not decided yet"
     * apart from false.
     */
    fun updatePreviewDialogAllowState(allow: Boolean) {
        BeautyLog.logInfo(TAG, "[updatePreviewDialogAllowState] allow:$allow")
        previewDialogAllowState.tryEmit(allow)
    }

    /**
     * Runs the teardown in a fixed order: stop service-state updates first, so no listener
     * callbacks arrive while the kit, live status and camera are torn down, then reset the
     * promotion service if one was attached.
     */
    suspend fun destroy() {
        registerSvcStateListener(false)

        effectManager.destroy()

        // getEffectManager() returns liveStatusService, so this reloads the live status service
        // rather than the kit destroyed on the line above.
        getEffectManager().reload()
        cameraService.destroy()
        promotionEffectService?.reset()
    }

    /**
     * 检测美颜数据拉取情况
     */
    override fun checkAndReloadUnreadyData(
        componentManager: ComponentManager,
        isReloadIfNecessaryDataUnready: Boolean
    ) {
        BeautyLog.logInfo(
            TAG,
            "[checkAndReloadUnreadyData] isLiving:${isLiving}, isReloadIfNecessaryDataUnready:$isReloadIfNecessaryDataUnready"
        )

        // A reload is only considered when not live and the caller asks for it; every other
        // combination just logs.
        if (!isLiving && isReloadIfNecessaryDataUnready) {
            // Offline mode returns before reading the status, so no reload is attempted.
            if (isBeautyDataOfflineMode()) {
                BeautyLog.logWarn(TAG, "[checkAndReloadUnreadyData] isBeautyDataOfflineMode, ignore!")
                return
            }
            // Only a Result triggers a decision. With the initial None or any other state, the
            // method does nothing.
            val status = effectStateFlow.value
            BeautyLog.logInfo(TAG, "[checkAndReloadUnreadyData] status:$status")
            if (status is DataReadyState.Result) {
                if (status.isEnabled) {
                    BeautyLog.logInfo(TAG, "[checkAndReloadUnreadyData] effect is enable, do nothing")
                } else {// 不可用，重新拉取美颜配置
                    BeautyLog.logInfo(TAG, "[checkAndReloadUnreadyData] effect is not enable, fetchEffectConfig again")
                    effectConfigCheck.reloadEffectDataIfNeed(componentManager)
                }
            }
        } else {
            BeautyLog.logInfo(TAG, "[checkAndReloadUnreadyData] no need reload or update")
        }
    }

    /**
     * 添加需要检测就绪状态的数据类型
     */
    override fun addEffectSource(dataType: EffectType) {
        // Registers a type as pending. Calling it again for the same type resets an earlier ready
        // state back to NotReady.
        initDataMap[dataType] = BeautyDataReadyState.NotReady

        BeautyLog.logInfo(
            TAG,
            "[addInitDataTypeToCheckReadyState] dataType:$dataType"
        )
    }


    /**
     * 检测，美颜数据是否都准备好
     */
    override fun onDataReady(
        dataType: EffectType,
        beautyDataReadyState: BeautyDataReadyState
    ) {
        // Unregistered types are added here too, so the map grows to whatever types report
        // readiness.
        initDataMap[dataType] = beautyDataReadyState
        val isInBeautyDataOfflineMode = isBeautyDataOfflineMode()
        // The HashMap copy freezes the map for this Result, so later writes to initDataMap cannot
        // change a state that has already been published. For example, after addEffectSource(A)
        // and then onDataReady(B, s), the Result holds {A=NotReady, B=s}.
        val result = DataReadyState.Result(HashMap(initDataMap))

        updateEffectState(result)

        BeautyLog.logInfo(
            TAG,
            "[updateCheckInitDataReadyState] dataType:$dataType, beautyDataReadyState:$beautyDataReadyState, isBeautyDataOfflineMode:$isInBeautyDataOfflineMode, allReadyResult:$result"
        )
    }

    /**
     * Starts false; it is seeded from the current service state on registration and then follows
     * listener events.
     */
    private val svcReadyState = MutableStateFlow(false)

    /**
     * With register=true, the current readiness is emitted before the listener is added, so
     * collectors get the present state even if no state event ever arrives. If svc is null,
     * curReady is false and no listener is added or removed.
     */
    private fun registerSvcStateListener(register: Boolean) {
        val protoMgr = ServiceLocator.get(IProtoMgr::class.java)
        if (protoMgr == null) {
            BeautyLog.logError("CommonService", "registerSvcStateListener: ignore, IProtoMgr is null")
            return
        }
        // 状态 2 表示 STATE_READY
        val curReady = protoMgr.svc?.currentState()?.state == 2
        BeautyLog.logInfo("CommonService", "registerSvcStateListener: register=$register, curReady=$curReady")
        if (register) {
            svcReadyState.tryEmit(curReady)
            protoMgr.svc?.addListener(svcStateListener)
        } else {
            protoMgr.svc?.removeListener(svcStateListener)
        }
    }

    fun getSvcReadyStateFlow(): StateFlow<Boolean> = svcReadyState

    fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        BeautyLog.logInfo(TAG,"[onUserChange] beforeUid:$beforeUid, afterUid:$afterUid")
        // Drops per-user configuration held by userConfigService so the next user does not inherit
        // it.
        userConfigService.clear()
        // Returns loadedFlow to null, meaning no decision for the new user yet.
        previewDialogAllowState.tryEmit(null)
    }

    /**
     * Declared after the initializers that run before it, but it is only written by
     * attachPromotionEffectService and read by later calls.
     */
    private var promotionEffectService: PromotionEffectService? = null

    fun attachPromotionEffectService(service: PromotionEffectService) {
        promotionEffectService = service
        BeautyLog.logInfo(
            TAG,
            "attachPromotionEffectService promotionEffectService:$promotionEffectService"
        )
    }

    override fun getBeautyOvoApi(): IBeautyOvoApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.beautyOvoApi
    }

    override fun getScreenTextApi(): IScreenTextApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.screenTextApi
    }

    override fun getSmartBookApi(): ISmartBookApi? {
        return liveBeautyConfig.liveRoom.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)?.smartBookApi
    }

    override fun getBeautyRouter(): PanelStateApi {
        return userConfigService
    }

    /**
     * hasShowTip is captured by the collector, so at most one toast is shown for the lifetime of
     * this instance, even across many emissions of blackResFlow.
     */
    private fun collectBlackListToast() {
        var hasShowTip = false
        val blackResFlow = effectDataApi.blackResFlow
        // Runs in liveBeautyScope, so collection stops when that scope is cancelled.
        liveBeautyScope.launch {
            blackResFlow.collect {
                if (it != null) {
                    BeautyLog.logInfo("CommonService", "collectBlackListToast: $it")
                    val msg = transformToastBlackMsg(it)
                    msg.forEach { toast ->
                        BeautyLog.logInfo("CommonService", "collectBlackListToast: toast=$toast, hasShowTip=$hasShowTip")
                        // Only the first non-empty message of the first list that yields one is
                        // shown; later messages are logged and skipped.
                        if (!hasShowTip && toast.isNotEmpty()) {
                            hasShowTip = true
                            toastService.showToast(toast, Toast.LENGTH_LONG)
                        }
                    }
                } else {
                    BeautyLog.logInfo("CommonService", "collectBlackListToast: no toast")
                }
            }
        }
    }

    /**
     * Maps each blacklisted type name to a tip, but only when an effect of the matching id is
     * currently in use. For example, ["gesture","atmosphere"] with effectIds containing "gesture"
     * but not "effect" yields just the gesture tip. Unknown names are ignored and duplicates count
     * once.
     */
    private fun transformToastBlackMsg(list: List<String>): List<String> {
        val resultList = mutableListOf<String>()
        var stylishMakeUp = false
        var atmosphere = false
        var gesture = false
        list.forEach { type ->
            when(type) {
                "stylishMakeUp" -> {
                    stylishMakeUp = true
                }
                "atmosphere" -> {
                    atmosphere = true
                }
                "gesture" -> {
                    gesture = true
                }
            }
        }
        BeautyLog.logDebug("CommonService", "transformToastBlackMsg: stylishMakeUp=$stylishMakeUp, " +
                                                            "atmosphere=$atmosphere, " +
                                                            "gesture=$gesture")
        // Each check pairs a blacklisted type with a different effect id: stylishMakeUp needs
        // "filter", atmosphere needs "effect" and gesture needs "gesture".
        val currentEffectIds = effectDataApi.effectIds
        if (stylishMakeUp && currentEffectIds.contains("filter")) {
            resultList += BeautyInjects.safeContextWrapper.getString(R.string.bui_black_unsupported_style_up_tip)
        }
        if ( atmosphere && currentEffectIds.contains("effect")) {
            resultList += BeautyInjects.safeContextWrapper.getString(R.string.bui_black_unsupported_atmosphere_tip)
        }
        if (gesture && currentEffectIds.contains("gesture")) {
            resultList += BeautyInjects.safeContextWrapper.getString(R.string.bui_black_unsupported_gesture_tip)
        }

        return resultList
    }

    companion object {
        private const val TAG = "CommonService"
    }

    override val effectStateFlow: StateFlow<DataReadyState>
        get() = _effectConfigStatus


    /**
     * MutableStateFlow drops a value equal to the current one, so collectors see only changes.
     */
    override fun updateEffectState(status: DataReadyState) {
        BeautyLog.logInfo(TAG, "[updateEffectConfigStatus] status=$status")
        _effectConfigStatus.tryEmit(status)
    }

    /**
     * Re-sends the current effect state as a one-off event on initEventFlow; it suspends until
     * collectors receive it and is lost if there are none.
     */
    override suspend fun sendInitFetchDataStatusEvent() {
        val status = effectStateFlow.value
        BeautyLog.logInfo(TAG, "[sendInitFetchDataStatusEvent] status:$status")
        initFetchDataEvents.emit(status)
    }

    override fun updateEditEffect(isEdit: Boolean) {
        BeautyLog.logInfo(TAG, "[updateEditEffect] isEdit:$isEdit")
        // Leaving edit mode launches a status fetch on the user config service without waiting for
        // it, so the flags below change before that fetch completes.
        if (!isEdit) {
            liveBeautyScope.launch {
                getBeautyRouter().fetchStatus()
            }
        }
        // Both isEdit and editFlow carry the same value; they are kept as two separate flows and
        // updated together here.
        _editingState.value = isEdit
        editEffectFlow.tryEmit(isEdit)
    }

    override val isEdit: MutableStateFlow<Boolean>
        get() = _editingState

    /**
     * Built during construction, which also creates the lazy cameraService. readyFlow and
     * faceDataFlow read from it.
     */
    private val faceIdentifierRepository =
        FaceIdentifierRepository(
            liveBeautyScope,
            getVideoEffectService(),
            cameraService
        )

    /**
     * Backing field for getCurrentBeautyState and setCurrentBeautyState, separate from
     * operatorStickerPositionFlow.
     */
    private var lastOperatorStickerPosition: StickerPosition? = null

    /**
     * Exposed as beautyStateFlow; nothing in this class writes to it.
     */
    private val operatorStickerPositionFlow: MutableStateFlow<StickerPosition?> =
        MutableStateFlow(null)

    /**
     * Starts at None, which checkAndReloadUnreadyData treats as "no decision" until onDataReady
     * publishes a Result.
     */
    private val _effectConfigStatus = MutableStateFlow<DataReadyState>(DataReadyState.None)

    private val _editingState = MutableStateFlow(false)

    override val liveStateSource: LiveStateSource
        get() = liveStatusDataSource

    private val stickerPositionsFlow: MutableStateFlow<VideoSizeAndStickerPositions?> =
        MutableStateFlow(null)

    /**
     * Concurrent map, because readiness reports may come from different threads while onDataReady
     * copies it.
     */
    private val initDataMap: ConcurrentHashMap<EffectType, BeautyDataReadyState> =
        ConcurrentHashMap()

    private val secondaryEffectStateFlow: MutableStateFlow<VideoSizeAndStickerPositions?> =
        MutableStateFlow(null)

    /**
     * Returned by getEffectReportApi. The first and third values are divided by 812 and the second
     * and fourth by 375, the reverse of the portrait area below.
     */
    private val landscapeStickerDragArea by lazy {
        // Each value is a ratio of two dp sizes, so density cancels apart from rounding: 305/812 ≈
        // 0.376, 117/375 ≈ 0.312, 387/812 ≈ 0.477, 237/375 ≈ 0.632.
        DragAreaInfo(
            dpToPx(305).toFloat() / dpToPx(812).toFloat(),
            dpToPx(117).toFloat() / dpToPx(375).toFloat(),
            dpToPx(387).toFloat() / dpToPx(812).toFloat(),
            dpToPx(237).toFloat() / dpToPx(375).toFloat()
        )
    }

    /**
     * Read once on first access. A missing key or invalid JSON both give an empty JSONObject, and
     * later changes to the preference are not seen by this instance.
     */
    private val jsonConfig: JSONObject by lazy {
        val sp = SpUtils.getPreferences(
            liveBeautyConfig.context,
            liveBeautyConfig.beautyMode
        )

        sp.getString("sp_key_beauty_file_cache_categorize_mapping", null)?.let {
            BeautyLog.logInfo(TAG, "[getCanDeleteFiles] sp ovoEffectCacheMapping:$it")
            // A parse failure is only logged and falls through to the empty object below.
            try {
                return@lazy JSONObject(it)
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(
                    TAG,
                    "[getCanDeleteFiles] parse ovoEffectCacheMapping error",
                    e
                )
            }
        }

        return@lazy JSONObject()
    }

    /**
     * Returned by getEffectCache. The ratios work out to 22/375 ≈ 0.059, 134/812 ≈ 0.165, 330/375
     * = 0.88 and 393/812 ≈ 0.484.
     */
    private val portraitStickerDragArea by lazy {
        DragAreaInfo(
            dpToPx(22).toFloat() / dpToPx(375).toFloat(),
            dpToPx(134).toFloat() / dpToPx(812).toFloat(),
            dpToPx(330).toFloat() / dpToPx(375).toFloat(),
            dpToPx(393).toFloat() / dpToPx(812).toFloat()
        )
    }

    /**
     * Exposed through getEffectRepository and shares liveBeautyScope with the rest of the class.
     */
    private val effectMetaRepository =
        EffectTipsRepository(
            liveBeautyScope,
        )

    /**
     * Backs editFlow; updateEditEffect writes it together with _editingState.
     */
    private val editEffectFlow = MutableStateFlow(false)

    /**
     * 埋点上报类
     */
    private val effectPanelService =
        CommonStatisticsReport(
            liveBeautyConfig,
            getEffectManager()
        )

    /**
     * 面板气泡Tips展示管理类
     */
    private val effectBubbleTipsManage =
        EffectBubbleTipsManage(
            getResourceManager(),
            liveBeautyConfig,
            getBeautyDataSource()
        )

    // 服务连接状态监听，连接就绪时更新 svcReadyState
    private val svcStateListener = object : SvcEventHandler {
        // Kept only for the transition log; readiness comes from the new state alone.
        @Volatile
        private var lastState = 0

        private fun stateName(state: Int): String = when (state) {
            0 -> "STATE_INIT"
            2 -> "STATE_READY"
            3 -> "STATE_RECONNECTING"
            4 -> "STATE_ERROR"
            5 -> "STATE_CONNECTED"
            6 -> "STATE_CLOSED"
            else -> "unkown($state)"
        }

        // Null events are ignored. Any other event is cast to StateEvent, and only the one event
        // type and subtype checked below update readiness.
        override fun onEvent(event: ProtoEvent?) {
            if (event == null) {
                return
            }
            val stateEvent = event as SvcEvents.StateEvent
            // 仅处理服务状态变化事件
            if (stateEvent.eventType() == 4 && stateEvent.subType() == 4) {
                // Reading lastState before overwriting it lets the log show the transition from
                // the previous state to the new one.
                val previousState = lastState
                val state = stateEvent.state
                BeautyLog.logInfo(TAG, "onSvcStateChanged: " + stateName(previousState) + " -> " + stateName(state))
                lastState = state
                // Only state 2 (STATE_READY in stateName) counts as ready. Every other state,
                // including CONNECTED, emits false.
                svcReadyState.tryEmit(state == 2)
            }
        }
    }

    /**
     * Runs after every property above is initialized, so the listener object already exists when
     * it is registered; properties declared below are not yet set at this point.
     */
    init {
        collectBlackListToast()
        registerSvcStateListener(true)
    }

    /**
     * Declared after init, so it must not be touched from the init block; its first use comes
     * through later calls.
     */
    private val previewDialogAllowState = MutableStateFlow<Boolean?>(null)

    override val loadedFlow: StateFlow<Boolean?>
        get() = previewDialogAllowState

    override fun getBubbleTipsManager(): EffectBubbleTipsManage {
        return effectBubbleTipsManage
    }

    /**
     * Returns the portrait area; the landscape one comes from getEffectReportApi.
     */
    override fun getEffectCache(): DragAreaInfo {
        return portraitStickerDragArea
    }
}
