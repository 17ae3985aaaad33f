/*
 * Sets up the beauty feature for one live session and hands out its component APIs and state
 * flows. A single CoroutineScope on the main dispatcher is shared by the common service, the
 * component context and every coroutine started here, so cancelling it in destroy stops them all.
 * Construction builds the components from config.components and launches the initial data load and
 * the flow collectors. The promotion, panel, bubble and sticker-position objects are lazy and are
 * built on first request. Most setters forward to the LiveBeautyKit, the effect manager or a
 * component API looked up by interface, and do nothing when that lookup returns null.
 */
package tv.athena.live.beauty

import android.graphics.RectF
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import app.beauty.config.DefaultBeautyEventHandler
import app.beauty.config.DefaultResourceAdapter
import app.beauty.config.NameProvider
import app.beauty.config2.BaseChannelConfig
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2
import app.beauty.model.EntryBubbleInfo
import app.beauty.model.EntryInfo
import app.beauty.model.ShapeBeautyInfo
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import beauty.promotion.PromotionEffectServiceImpl
import event.router.EventRouter
import focus.preview.PreviewElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import m.a.n.i.g.channelext.createChannelConfig
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.api.ILiveBeautyService
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.common.CommonService
import tv.athena.live.beauty.component.common.bubble.BubbleManage
import tv.athena.live.beauty.component.common.init.EffectConfigCheck
import tv.athena.live.beauty.component.common.promotion.PromotionEntryStateFlow
import tv.athena.live.beauty.component.common.promotion.PromotionManage
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.core.LiveBeautyKit
import tv.athena.live.beauty.core.api.IEffectApplyStatisticsCallback
import tv.athena.live.beauty.core.api.IEffectResourceLoadResultCallback
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.ILiveBeautyEventHandler
import tv.athena.live.beauty.core.api.bean.BeautyDataCheckType
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.core.api.bean.CheckEffectResType
import tv.athena.live.beauty.core.api.bean.EffectType
import tv.athena.live.beauty.ui.api.IExternalEffectHandler
import tv.athena.live.beauty.ui.api.ILightDetectionApi
import tv.athena.live.beauty.ui.api.ILiveBeautyPanelApi
import tv.athena.live.beauty.ui.api.ITouchEventDelegate
import tv.athena.live.beauty.ui.newui.LiveBeautyPanelApiImpl
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 美颜入口服务：由 LiveBeautyServiceFactory 按配置创建。持有美颜协程作用域、公共服务（其中有
 * LiveBeautyKit 与特效数据仓库）、组件上下文与按 config.components 创建的组件；创建后即在作用域中
 * 拉起初始数据（Venus、用户配置、发布配置、ovo 数据与各组件的数据准备），并在面板隐藏与开播状态变化
 * 时保存用户配置。
 */
class LiveBeautyService(private val config: ILiveBeautyConfig) : ILiveBeautyService {

    companion object {
        private const val TAG = "LiveBeautyService"

        /**
         * Static accessors that let code outside the class read the tag and the internal common
         * service from an instance.
         */
        fun logTagOf(service: LiveBeautyService): String = service.logTag

        internal fun commonServiceOf(service: LiveBeautyService): CommonService = service.commonService

        /** Every component writes its user config; the panel hide and the live stage call this. */
        fun triggerSaveUserConfig(service: LiveBeautyService) {
            BeautyLog.logInfo(service.logTag, "[triggerSaveUserConfig]")
            // SaveUserConfigAction runs on each component. destroy calls this before
            // deInitComponents, so the components still exist when they write.
            service.componentManager.forEachComponent(SaveUserConfigAction)
        }
    }

    /**
     * Fixed to TAG, so every instance logs under the same tag.
     */
    val logTag: String = TAG

    /**
     * The SupervisorJob keeps one failed child from cancelling the other launched coroutines.
     * Dispatchers.Main runs all of them on the main thread.
     */
    private val liveBeautyScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + BeautyExceptionHandler(CoroutineExceptionHandler))

    /**
     * The resource adapter is the config's own; when that is null, a DefaultResourceAdapter is
     * built from config.context.
     */
    internal val commonService: CommonService =
        CommonService(liveBeautyScope, config, config.resourceAdapter ?: DefaultResourceAdapter(config.context))

    /**
     * The getter reads the kit from the common service on every access instead of caching it.
     */
    val beautyKit: LiveBeautyKit
        get() = commonService.getLiveBeautyKit()

    internal val effectConfigCheck: EffectConfigCheck
        get() = commonService.getEffectConfigCheck()

    /** The effect data repository whose loader steps the start and the offline reload run. */
    val effectLoader: BeautyEffectRepo
        get() = commonService.effectDataApi

    @JvmName("effectLoaderOf")
    fun getEffectLoader(): BeautyEffectRepo = effectLoader

    /**
     * The context shares the service's scope, config, common service and effect repository with
     * every component.
     */
    private val beautyContext =
        LiveBeautyContext(liveBeautyScope, config, commonService, commonService.effectDataApi)

    private val componentManager = BeautyRoomComponentManager(beautyContext)

    /**
     * The handler is built on first use: in attachPreviewEditLayout, in promotionManage, or in
     * destroy.
     */
    private val previewLayoutHandler by lazy(PreviewLayoutHandlerProvider())

    private val eventRouter = EventRouter(componentManager)

    /** The effect promotion: its notices fill the panel entry, a pending one replaces the panel. */
    private val promotionManageLazy = lazy {
        // initUserPromotionData runs before parsePromotionData. Both run once, on first access
        // through the panel API or panelEntryState.
        PromotionManage(beautyContext, previewLayoutHandler, eventRouter).apply {
            initUserPromotionData()
            parsePromotionData()
        }
    }
    private val promotionManage by promotionManageLazy

    /**
     * The panel API is built on the first getLiveBeautyPanelApi call, which also builds
     * promotionManage if it doesn't exist yet.
     */
    private val liveBeautyPanelApiLazy = lazy { LiveBeautyPanelApiImpl(componentManager, promotionManage, eventRouter) }
    private val liveBeautyPanelApi by liveBeautyPanelApiLazy

    /**
     * On first access this starts collecting eagerly in the beauty scope (building promotionManage
     * if needed). It holds EntryInfo(true, null) until the promotion flow emits.
     */
    private val panelEntryState by lazy {
        PromotionEntryStateFlow(promotionManage.noticeResourceFlow)
            .stateIn(liveBeautyScope, SharingStarted.Eagerly, EntryInfo(true, null))
    }

    init {
        BeautyLog.logInfo(logTag, "init: components=${config.components}")
        // Before the components are created from config.components, the context gets the manager
        // and the common service gets its promotion effect service.
        beautyContext.componentManager = componentManager
        commonService.attachPromotionEffectService(PromotionEffectServiceImpl(beautyContext))
        componentManager.initComponents2(config.components)
        // These five coroutines are dispatched to the main thread, so they start after the
        // constructor returns. Two of them collect the same live state flow; the last one skips
        // its null values.
        liveBeautyScope.launch { initDataStateJob() }
        liveBeautyScope.launch { initLiveBeautyData() }
        liveBeautyScope.launch { collectSaveConfigFlow(commonService.panelHideFlow) }
        liveBeautyScope.launch { collectLiveStageFlow(commonService.getEffectManager().liveStateFlow) }
        liveBeautyScope.launch { collectLiveStatusFlow(commonService.getEffectManager().liveStateFlow.filterNotNull()) }
    }

    /**
     * The components name the effect data they need (their tags); Venus, the cached user config,
     * the publish configs, the ovo data and each component's data are then loaded together, and the
     * result is reported to the common service before the components get their init data.
     */
    private suspend fun initLiveBeautyData() {
        BeautyLog.logInfo(logTag, "[initLiveBeautyData] start")
        // Each component adds its tags to typeList, and the repository gets the full list before
        // any loading starts.
        val typeList = ArrayList<String>()
        componentManager.forEachComponent(ComponentTagCollector(this, typeList))
        effectLoader.updateEffectIdList(typeList)
        // Venus and the user config are registered as sources here, so that the onDataReady calls
        // after awaitAll have sources to report on.
        commonService.addEffectSource(EffectType2.VenusModelEffectType)
        commonService.addEffectSource(EffectType2.UserConfigEffectType)
        val jobs = ArrayList<Deferred<*>>()
        // The scope wraps the current coroutine's context, so each async is a child of this
        // launch. If one fails, its siblings and this launch are cancelled, and the ready reports
        // and onInit are skipped.
        CoroutineScope(kotlin.coroutines.coroutineContext).apply {
            jobs.add(async { venusJob() })
            jobs.add(async { userConfigGetCacheJob() })
            jobs.add(async { updatePublessConfig() })
            jobs.add(async { updateAllOvoData() })
            componentManager.forEachComponent(DataPrepareLauncher(this, this@LiveBeautyService, jobs))
        }
        jobs.awaitAll()
        // Venus counts as ready when the repository is loaded, and the user config when effects
        // are enabled. Both are reported as Success or Failure.
        commonService.onDataReady(EffectType2.VenusModelEffectType, readyResult(effectLoader.isLoaded))
        commonService.onDataReady(EffectType2.UserConfigEffectType, readyResult(effectLoader.isEffectEnabled))
        commonService.sendInitFetchDataStatusEvent()
        // Only components that are BeautyBaseComponent get onInit; any other component is passed
        // over.
        componentManager.forEachComponent {
            (it.value as? component.base.BeautyBaseComponent<*, *, *>)?.onInit()
        }
        BeautyLog.logInfo(logTag, "[initLiveBeautyData] end")
    }

    /**
     * Maps true to Success and false to Failure.
     */
    private fun readyResult(ready: Boolean) =
        if (ready) BeautyDataReadyState.BeautyDataReadyResult.Success
        else BeautyDataReadyState.BeautyDataReadyResult.Failure

    /** Loads the publish configs, the user config and the ovo data again (offline reload). */
    private suspend fun offlineReload() {
        // The three reload jobs run at once as children of the calling coroutine. awaitAll returns
        // when all three finish, or throws on the first failure.
        CoroutineScope(kotlin.coroutines.coroutineContext).apply {
            listOf(
                async { offlineReloadPublessJob() },
                async { offlineReloadUserConfigRequestJob() },
                async { updateOvoJob() },
            ).awaitAll()
        }
    }

    override fun setLiveBeautyEventHandler(liveBeautyEventHandler: ILiveBeautyEventHandler?) {
        // Both overloads write the same field, so the handler set last replaces the earlier one.
        beautyKit.eventHandler = liveBeautyEventHandler
    }

    override fun setLiveBeautyEventHandler(liveBeautyEventHandlerFusion: DefaultBeautyEventHandler?) {
        beautyKit.eventHandler = liveBeautyEventHandlerFusion
    }

    override fun updateUid(uid: Long?) {
        // The value read before updateUid is passed as "before" to the common service and to each
        // component, next to the new uid.
        val before = beautyKit.loginService.liveTimestamp
        BeautyLog.logInfo(logTag, "[updateUid] $before -> $uid")
        // The kit is updated first, then the common service, then each BeautyBaseComponent. A null
        // uid is passed through unchanged.
        beautyKit.updateUid(uid)
        commonService.onUserChange(before, uid)
        componentManager.forEachComponent {
            (it.value as? component.base.BeautyBaseComponent<*, *, *>)?.onUserChange(before, uid)
        }
    }

    @Deprecated("")
    override fun setChannelConfig(config: BaseChannelConfig) {
        beautyKit.commonDataService.channelConfig = config
    }

    override fun setScreenLandScape(isLandScape: Boolean) {
        commonService.getEffectManager().setScreenLandScape(isLandScape)
    }

    @Deprecated("")
    override fun getExternalEffectHandler(): IExternalEffectHandler? =
        componentManager.getComponentApi(IEffectComponentApi::class.java)?.getExternalEffectHandler()

    @Deprecated("")
    override fun setPreviewEditLayout(group: ViewGroup, manager: FragmentManager, iProvider: ITouchEventDelegate?, rect: RectF?) {
        // The deprecated form passes a null lifecycle, so only the next call or destroy tears the
        // layout down.
        attachPreviewEditLayout(null, group, manager, iProvider, rect)
    }

    override fun setPreviewEditLayout(
        lifecycle: Lifecycle,
        group: ViewGroup,
        manager: FragmentManager,
        iProvider: ITouchEventDelegate?,
        rect: RectF?
    ) = attachPreviewEditLayout(lifecycle, group, manager, iProvider, rect)

    /**
     * Puts a touch layout over the preview and attaches each component's preview element to it;
     * both are destroyed with the lifecycle (or the next call).
     */
    private fun attachPreviewEditLayout(
        lifecycle: Lifecycle?,
        group: ViewGroup,
        manager: FragmentManager,
        iProvider: ITouchEventDelegate?,
        rect: RectF?
    ) {
        BeautyLog.logInfo(logTag, "[notifyPreviewContainerPrepare] group=$group")
        // The previous layout and its elements are destroyed first, so repeated calls never leave
        // two touch layouts over the preview.
        previewLayoutHandler.destroy()
        val touchLayout = previewLayoutHandler.setPreviewLayout(
            lifecycle, group, manager, iProvider, rect, false, commonService.getEffectManager()
        )
        val elementInflaters = ArrayList<PreviewElement>()
        // Every component contributes its preview elements. All of them are attached to the same
        // group, manager and touch layout.
        componentManager.forEachComponent(PreviewElementCollector(elementInflaters))
        elementInflaters.forEach { it.attachElement(group, manager, touchLayout) }
        // The callback receives this call's touch layout and element list, so the teardown removes
        // exactly what was attached here.
        previewLayoutHandler.setDestroyCallback(PreviewDestroyAction(touchLayout, elementInflaters))
    }

    @Deprecated("")
    override fun setSpecialBehaviorControlInfo(shapeBeautyInfo: ShapeBeautyInfo) {
        // The shape info is turned into a channel config, which replaces the one setChannelConfig
        // sets.
        beautyKit.commonDataService.channelConfig = shapeBeautyInfo.createChannelConfig()
    }

    @Deprecated("")
    override fun setEffectHoldOn(type: EffectType, effectHoldOn: Boolean, tag: String?) {
        commonService.getEffectManager().setEffectHoldOn(type, effectHoldOn, tag)
    }

    @Deprecated("")
    override fun setEffectEditLayout(group: ViewGroup, manager: FragmentManager) {
        componentManager.getComponentApi(IStickerComponentApi::class.java)?.setEffectEditLayout(group, manager)
    }

    override fun setTakeColorLayout(group: ViewGroup, manager: FragmentManager) {
        componentManager.getComponentApi(IMattingComponentApi::class.java)?.setTakeColorLayout(group, manager)
    }

    override fun setOldDataMigrationProvider(provider: NameProvider) {
        beautyKit.commonDataService.oldDataMigrationProvider = provider
    }

    @Deprecated("")
    override fun setCameraFocusFuncForbid(forbid: Boolean) {
        // The flag is inverted: forbid = true calls enableCameraFocus(false).
        componentManager.getComponentApi(IFocusComponentApi::class.java)?.enableCameraFocus(!forbid)
    }

    override fun setEffectResourceLoadResultCallback(callback: IEffectResourceLoadResultCallback) {
        effectConfigCheck.loadResultCallback = callback
    }

    override fun setEffectApplyStatisticsCallback(callback: IEffectApplyStatisticsCallback?) {
        beautyKit.commonDataService.effectApplyStatisticsCallback = callback
    }

    override fun noticeAllowBeautyPreviewDialog() {
        commonService.updatePreviewDialogAllowState(true)
    }

    override fun noticeAllowBeautyPreviewDialog(fragmentManager: FragmentManager, scope: LifecycleCoroutineScope) {
        // The allow state is updated first, even when no beauty component exists to receive the
        // guide-finish notice.
        noticeAllowBeautyPreviewDialog()
        componentManager.getComponentApi(IBeautyComponentApi::class.java)?.noticeBizNewGuideFinish(fragmentManager, scope)
    }

    override fun getLiveBeautyPanelApi(): ILiveBeautyPanelApi = liveBeautyPanelApi

    /**
     * Returns false when no beauty component API is found.
     */
    override fun isStylishMakeUpInBlackList(): Boolean =
        componentManager.getComponentApi(IBeautyComponentApi::class.java)?.isStylishMakeUpInBlackList() ?: false

    override fun singletonOnStart() {
        commonService.getEffectManager().singletonOnStart()
    }

    override fun singletonOnDestroy() {
        commonService.getEffectManager().singletonOnDestroy()
    }

    override fun destroy() {
        BeautyLog.logInfo(logTag, "destroy")
        // The user config is saved while the components are still alive; deInitComponents comes
        // after it.
        triggerSaveUserConfig(this)
        previewLayoutHandler.destroy()
        // Only the lazies already created are released, so destroy doesn't build a panel,
        // promotion or bubble object just to reset it.
        if (liveBeautyPanelApiLazy.isInitialized()) liveBeautyPanelApi.release()
        if (promotionManageLazy.isInitialized()) promotionManage.reset()
        if (bubbleManageLazy.isInitialized()) bubbleManage.reset()
        componentManager.deInitComponents()
        // invokeOnCompletion fires whether commonService.destroy completes, fails or is cancelled,
        // and only then is the scope cancelled. Cancelling earlier would abort that destroy call.
        liveBeautyScope.launch { commonService.destroy() }.invokeOnCompletion {
            liveBeautyScope.cancel()
        }
    }

    override fun setSytaToState(islink: Boolean) {
        commonService.getEffectManager().setSytaToState(islink)
    }

    override fun debugPk(isLandScape: Boolean) {
        commonService.getEffectManager().debugPk(isLandScape)
    }

    override fun debugLive(isLandScape: Boolean) {
        commonService.getEffectManager().debugLive(isLandScape)
    }

    override fun confirmLastStick(islink: Boolean) {
        commonService.getEffectManager().setLiveFlag(islink)
    }

    @Deprecated("")
    override fun checkEffectResourceReadyState(checkType: BeautyDataCheckType): BeautyDataReadyState =
        effectConfigCheck.checkEffectResourceReadyState(checkType)

    @Deprecated("")
    override fun checkEffectResourceReady(checkType: CheckEffectResType): Boolean = effectConfigCheck.isConfigReady

    override fun getPanelEntryStateFlow(): StateFlow<EntryInfo> = panelEntryState

    /** The preview page's bubble over the beauty entry: null until one shows. */
    private val bubbleManageLazy = lazy { BubbleManage(beautyContext).apply { initBubbleData() } }
    private val bubbleManage by bubbleManageLazy

    /**
     * The first call builds BubbleManage and runs initBubbleData once.
     */
    override fun getPreviewEntryBubbleStateFlow(): StateFlow<EntryBubbleInfo?> = bubbleManage.previewState

    /** The anchor's face positions on the preview page, none until the sticker component sends them. */
    private val stickerPositionsState by lazy { positionsState(commonService.stateFlow) }

    /** The anchor's face positions on the live page. */
    private val localStickerPositionsState by lazy { positionsState(commonService.pendingStateFlow) }

    /**
     * Null values are filtered out, so a later null never replaces the last positions. When the
     * source holds null at first access, the starting value is VideoSizeAndStickerPositions(0, 0,
     * empty).
     */
    private fun positionsState(flow: StateFlow<VideoSizeAndStickerPositions?>) =
        flow.filterNotNull().stateIn(
            liveBeautyScope, SharingStarted.Eagerly, flow.value ?: VideoSizeAndStickerPositions(0, 0, arrayListOf())
        )

    override fun getStickerPositions(): StateFlow<VideoSizeAndStickerPositions> = stickerPositionsState

    override fun getLocalStickerPositions(): StateFlow<VideoSizeAndStickerPositions> = localStickerPositionsState

    /**
     * The suspending check is given the component manager and an empty callback.
     */
    override suspend fun checkBeautyReadyState(fragmentManager: FragmentManager): Int =
        effectConfigCheck.checkBeautyReadyState(componentManager, fragmentManager) {}

    override suspend fun reloadEffectResource(): BeautyDataReadyState.BeautyDataReadyResult =
        effectConfigCheck.reloadEffectResource(componentManager)

    override fun getVideoEffectService(): IVideoEffectService? = beautyKit.effectBridge.videoEffectService

    /** Null when config.components has no component for the API (or the service is destroyed). */
    override fun <T : IComponentApi> getBeautyComponentApi(clazz: Class<T>?): T? =
        componentManager.getComponentApi(clazz)

    /**
     * This needs a light component in config.components. Without one, the !! throws
     * NullPointerException.
     */
    override fun getLightDetectionApi(): ILightDetectionApi =
        getBeautyComponentApi(ILightComponentApi::class.java)!!.lightDetectionApi
}

/** The svc connection state, true once the service is ready. */
internal fun CommonService.serviceStatusFlow(): StateFlow<Boolean> = getSvcReadyStateFlow()

/** Sets the sticker position last operated (null clears it). */
internal fun CommonService.setSticker(position: StickerPosition?) = setCurrentBeautyState(position)
