/*
 * Owns the per-user beauty effect modules (face, skin, part light, intelligent, body, filter/style
 * repositories and their renders) and publishes each through a StateFlow that holds null while the
 * module is absent. attachComponent runs first: it installs the default config, registers every
 * data type from initDataSourceList, builds the component-wide helpers and starts the stop-preview
 * and orientation collectors. initDataComponentHandle then reports readiness per data type,
 * creates userScope and the modules, applies default effects in that scope and starts live-state
 * statistics. Each module is built or torn down from the emptiness of the matching data in
 * dataSource. onUserChange and clearComponent cancel userScope and drop every module, so the next
 * createUserLifecycleHandle rebuilds them for the new user. The hold-on methods and
 * switchNewBeautyState act on whichever renders and flows exist at call time.
 */
package tv.athena.live.beauty.component.beauty

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.cache.BeautyOvoEffectCacheMappingManage
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.component.beauty.userconfig.AbsUserConfigHandler
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState.BeautyDataReadyResult
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.business.effect.data.DefaultBeautyDataHelper
import tv.athena.live.beauty.ui.business.effect.data.DefaultEffectConfig
import tv.athena.live.beauty.ui.business.effect.data.isStyleEffect
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.PartLightEffectRepository
import tv.athena.live.beauty.ui.business.effect.render.BeautyEffectRender
import tv.athena.live.beauty.ui.business.effect.render.FaceEffectRender
import tv.athena.live.beauty.ui.business.effect.render.FilterStyleEffectRender
import tv.athena.live.beauty.ui.business.effect.render.PartLightEffectNewRender
import tv.athena.live.beauty.ui.newui.effect.beauty.intelligent.IntelligentManage
import tv.athena.live.beauty.ui.newui.utils.BeautyComponentTip
import tv.athena.live.beauty.ui.newui.utils.BeautyProgressCache
import tv.athena.live.beauty.utils.memberStateFlow
import tv.athena.live.beauty.utils.mapState
import tv.athena.live.videoeffect.api.IVideoEffectService
import component.base.BaseComponentViewModel
import effect.util.checkDataSourceServer
import tv.athena.live.beauty.component.beauty.panel.cache.BeautyPanelDialogCache
import tv.athena.live.beauty.component.beauty.panel.cache.BeautyPanelDialogCacheRepository
import tv.athena.live.beauty.component.beauty.userconfig.factory.BeautyUserConfigHandlerFactory
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2
import m.a.n.i.g.publess.BeautyLocalDefaultData
import beauty.report.reportFaceEffectApply
import beauty.report.reportParamsApply
import beauty.report.reportBodyEffectApply
import beauty.report.reportAllEffectsApply
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.beauty.live.LiveState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import app.beauty.room.bubbleTipsManager
import app.beauty.room.effectManager
import app.beauty.room.videoEffectService

/**
 * Two kinds of state live here: component-wide objects built in attachComponent (statistics, tips,
 * panel cache, video effect API) and per-user modules tied to userScope, which
 * releaseUserResources clears and createUserLifecycleHandle rebuilds.
 */
class BeautyComponentViewModel : BaseComponentViewModel<BeautyComponent>() {

    /**
     * This handler is reached only by uncaught failures of coroutines launched in userScope. It
     * logs the failure.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        BeautyLog.logErrorThrowable("BeautyComponentViewModel", "userScope exception", exception)
    }

    //用户粒度coroutine scope
    private var userScope: CoroutineScope? = null

    /**
     * Each repository flow holds null until its create* method finds data for it, and goes back to
     * null when that data becomes empty or the user's resources are released; collectors should
     * treat null as "module absent".
     */
    private val skinRepository = MutableStateFlow<BeautyEffectRepository?>(null)
    private val faceRepository = MutableStateFlow<FaceEffectRepository?>(null)
    private val partLightRepository = MutableStateFlow<PartLightEffectRepository?>(null)
    /**
     * Public and mutable, but this class is what sets it: createBodyManage writes it, and
     * releaseUserResources destroys the instance before setting it to null.
     */
    val bodyManageFlow = MutableStateFlow<BodyEffectManage?>(null)
    private val filterRepository = MutableStateFlow<FilterEffectRepository?>(null)

    // 渲染数据
    val editRepositoryFlow = MutableStateFlow<EditEffectItemRepository?>(null)

    // 渲染模块
    var skinRender: BeautyEffectRender? = null
        private set
    /**
     * The four renders are built only when liveBeautyConfig.renderEffectEnable was true at
     * creation time; with rendering off, the repositories exist while these fields stay null.
     */
    var partLightRender: PartLightEffectNewRender? = null
        private set
    internal var faceRender: FaceEffectRender? = null
        private set
    /**
     * The property faceRender already compiles to a JVM getter named getFaceRender, so this
     * function needs another JVM name to avoid a signature clash.
     */
    @JvmName("faceRenderOf") internal fun getFaceRender(): FaceEffectRender? = faceRender
    private var filterStyleRender: FilterStyleEffectRender? = null

    // 智能美颜manage类
    internal val intelligentManageFlow = MutableStateFlow<IntelligentManage?>(null)
    /**
     * Each read builds a new derived StateFlow in the current userScope: true only when the
     * intelligent manage exists and its intelligentShapeStatus equals true. A null manage or
     * status maps to false, and with no userScope a constant false flow is returned.
     */
    val intelligentShapingChecking: StateFlow<Boolean>
        get() {
            val intelligentShapingCheckingFlow = userScope?.let { scope ->
                getIntelligentManageFlow().memberStateFlow(scope) { manage -> manage?.intelligentState?.intelligentShapeStatus }.mapState(scope) { it == true }
            }
            if (intelligentShapingCheckingFlow != null) {
                return intelligentShapingCheckingFlow
            } else {
                BeautyLog.logWarn("BeautyComponentViewModel", "get isIntelligentShapingChecking error, no userScope")
                return MutableStateFlow(false)
            }
        }

    //上报
    var statisticsReport: BeautyStatisticsReport? = null
        private set

    /**
     * Created once in initComponentModules and kept across users; onUserChange only passes it the
     * new uid. OrientationCollector reaches it through the companion accessor.
     */
    private var userStateHolder: BeautyPanelDialogCacheRepository? = null

    var userDataManage: BeautyPanelDialogCache? = null
        private set

    var beautyTip: BeautyComponentTip? = null

    /**
     * Created at most once per userScope in createUserLifecycleHandle and shared by
     * FilterEffectRepository and FilterStyleEffectRender, both of which receive this flow instead
     * of a value.
     */
    private val progressCacheFlow = MutableStateFlow<BeautyProgressCache?>(null)

    /**
     * Assigned in initComponentModules during attachComponent; the skin, part-light and filter
     * renders read it, so building a render before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoEffectApi: IVideoEffectService

    var userConfigHandler: AbsUserConfigHandler? = null
        private set
    /**
     * Held so collectLivePreviewState can cancel the previous live-state collector before starting
     * a new one, leaving at most one running.
     */
    private var collectJob: Job? = null
    /**
     * Same single-collector rule for startStopPreviewReport.
     */
    private var stopLivePreviewJob: Job? = null

    // 新美颜状态位
    private val newBeautyStateFlow: MutableStateFlow<Boolean> by lazy {
        // Evaluated on first access, which initComponentModules triggers when passing it to
        // BeautyStatisticsReport. Example: mode New with no stored preference gives true (the
        // preference defaults to true); mode Normal gives false whatever is stored.
        MutableStateFlow(
            getBeautyMode() != BeautyMode.Normal &&
                SpUtils.getBooleanSafe(SpUtils.defaultPreferences, "mbl_new_beauty_811_key", true)
        )
    }
    /**
     * No replay and no buffer: switchNewBeautyState emits here only when the state really changes,
     * and a subscriber that joins later does not see past switches.
     */
    private val newBeautySwitchFlow = MutableSharedFlow<Boolean>()
    val newBeautySwitchFlowOf: SharedFlow<Boolean> get() = newBeautySwitchFlow

    // 是否正在更新特效：美颜、滤镜
    val beautyUpdatingFlow = MutableStateFlow(false)
    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    val beautyUpdatingFlowOf get() = beautyUpdatingFlow

    // 记录上一次 插件server 选择内容标记
    val lastServerParamFlow = MutableStateFlow("")
    val lastServerParamFlowOf: StateFlow<String> get() = lastServerParamFlow

    // 二级窗口弹出来源
    @get:JvmName("previewFragmentManagerOf") @set:JvmName("previewFragmentManagerTo") var previewFragmentManager: FragmentManager? = null
    /**
     * The hashCode in the log tells apart the managers set across calls, since the same property
     * is reassigned over time.
     */
    fun setPreviewFragmentManager(previewFragmentManager: FragmentManager?) {
        this.previewFragmentManager = previewFragmentManager
        BeautyLog.logInfo("BeautyComponentViewModel", "set previewFragmentManager@${previewFragmentManager?.hashCode()}")
    }

    fun getPreviewFragmentManager(): FragmentManager? {
        return previewFragmentManager
    }


    /**
     * Supplied by noticeBizNewGuideFinish and cleared on clearComponent or when onUserChange sees
     * a different uid.
     */
    var fragmentManager: FragmentManager? = null

    // 美颜引导弹出lifecycle
    var lifecycleScope: LifecycleCoroutineScope? = null

    /**
     * No replay, so a collector receives only values emitted after it subscribes.
     */
    @get:JvmName("dataReadyFlowOf") val dataReadyFlow = MutableSharedFlow<Boolean>()
    // 新手引导是否完成标记
    @get:JvmName("guideFinishedFlowOf") val guideFinishedFlow = MutableStateFlow(false)

    // 风格妆渲染是否因锁定特效而暂停
    private var holdOnStyleUpByLockedEffect = false

    /** The component this view model is attached to. */
    private val originComponent: BeautyComponent?
        get() = component

    // 数据仓库
    val dataSource: BeautyEffectRepo?
        get() = originComponent?.componentContext?.dataSource

    /**
     * Component-level references are dropped before per-user modules are released; the user scope
     * and renders do not outlive the component.
     */
    override fun clearComponent() {
        BeautyLog.logInfo("BeautyComponentViewModel", "[onDestroy]")
        super.clearComponent()
        setPreviewFragmentManager(null)
        fragmentManager = null
        lifecycleScope = null
        releaseUserResources()
    }

    override fun toString(): String = "BeautyComponentViewModel"

    /**
     * super.attachComponent runs first so originComponent is set before the lazy
     * initDataSourceList reads its beauty mode below; otherwise the two New-mode data types would
     * be left out of the list for good.
     */
    override fun attachComponent(component: BeautyComponent) {
        super.attachComponent(component)
        val effectRepo = component.componentContext.commonService.effectDataApi
        // The data API gets the local defaults before any effect source is registered, so sources
        // added next can fall back to them.
        effectRepo.configStore = BeautyLocalDefaultData().apply {
            localClearTopic = DefaultEffectConfig.localClearTopic
            localPartLightServerEffect = DefaultEffectConfig.localPartLightServerEffect
            localSkinTopic = DefaultEffectConfig.localSkinTopic
            localSoftOpacityTopic = DefaultEffectConfig.localSoftOpacityTopic
            defaultBeautyLists = DefaultBeautyDataHelper.getDefaultBeautyLists()
            defaultBeautyListsOld = DefaultBeautyDataHelper.getDefaultBeautyLists()
            localDefaultFace = DefaultBeautyDataHelper.getLocalDefaultFace()
            localDefaultFaceOld = DefaultBeautyDataHelper.getLocalDefaultFace()
        }

        // Registers every type in initDataSourceList with the common service; the same list is
        // later used for readiness checks and reloads, so all three agree on the set of types.
        initDataSourceList.forEach {
            component.componentContext.commonService.addEffectSource(it.first)
        }

        component.componentContext.commonService.bubbleTipsManager.reset()

        initComponentModules(component)
        // Both collectors run in the component scope, not userScope, so they keep running across
        // user changes.
        startStopPreviewReport()
        observeLivePreviewFlag()
    }

    /**
     * Order matters: readiness is reported per type first, then userScope and the modules are
     * created, and only then can parseUserConfig launch in userScope and use the handler created
     * in createUserLifecycleHandle.
     */
    override suspend fun initDataComponentHandle() {
        super.initDataComponentHandle()
        checkInitDataReadyState()
        createUserLifecycleHandle()
        parseUserConfig()
        collectLivePreviewState()
    }

    /**
     * Statistics are reset on both show and hide, so each visible period starts from clean
     * counters.
     */
    override fun onShow() {
        super.onShow()
        resetStatistics()
    }

    override fun onHide() {
        super.onHide()
        resetStatistics()
    }

    /**
     * 初始化组件相关的统计、效果服务、用户行为缓存等单例
     */
    private fun initComponentModules(component: BeautyComponent) {
        BeautyOvoEffectCacheMappingManage(component.componentContext)

        // statisticsReport must exist before BeautyComponentTip is built, because the tip takes it
        // as an argument.
        videoEffectApi = component.componentContext.commonService.videoEffectService
        statisticsReport = BeautyStatisticsReport(
            component.componentContext,
            newBeautyStateFlow
        )
        userStateHolder = BeautyPanelDialogCacheRepository()
        // userStateHolder is assigned on the line above, so the non-null assertion cannot fail
        // here.
        userDataManage =
            BeautyPanelDialogCache(userStateHolder!!, component.componentContext)
        beautyTip = BeautyComponentTip(component.componentContext, statisticsReport)
    }

    override fun updateComponentUserConfig() {
        super.updateComponentUserConfig()
        // Forwarded only when a handler exists; before createUserLifecycleHandle or after a
        // release it is null and nothing happens.
        userConfigHandler?.updateComponentUserConfig()
    }

    /**
     * 初始化用户粒度的[CoroutineScope]及相关模块
     * */
    fun createUserLifecycleHandle() {
        BeautyLog.logInfo("BeautyComponentViewModel", "createUserLifecycleHandle")
        // With no component attached nothing happens. Otherwise the scope, progress cache and
        // handler are created only when missing, while createEffectManage runs on every call and
        // adjusts modules to the current data.
        originComponent?.let {
            if (userScope == null) {
                BeautyLog.logWarn("BeautyComponentViewModel", "new UserScope")
                // Dispatchers.Default replaces the component scope's dispatcher, and the new
                // SupervisorJob replaces its Job, so one failing child does not cancel the others;
                // this scope ends when releaseUserResources cancels it.
                userScope = CoroutineScope(it.componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler)
            }
            userScope?.let { scope ->
                if (progressCacheFlow.value == null) {
                    progressCacheFlow.tryEmit(BeautyProgressCache(scope, it.componentContext.commonService))
                }
                createEffectManage(scope)
                if (userConfigHandler == null) {
                    // The handler is bound to this scope, which is why releaseUserResources clears
                    // it together with the scope.
                    userConfigHandler = BeautyUserConfigHandlerFactory.createUserConfigHandler(it.componentContext, this, scope)
                }
            }
        }
    }

    override fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        super.onUserChange(beforeUid, afterUid)
        BeautyLog.logInfo("BeautyComponentViewModel", "[onUserChange] beforeUid:$beforeUid, afterUid:$afterUid")
        // Guide state and UI references are dropped only when the uid really changes; per-user
        // modules are released in both cases.
        if (beforeUid != afterUid) {
            guideFinishedFlow.tryEmit(false)
            fragmentManager = null
            lifecycleScope = null
        }
        releaseUserResources()

        // The panel cache is kept but switched to the new uid, which may be null.
        userStateHolder?.updateUid(afterUid)
        // Every data type is reported as Reset so the service will not treat the previous user's
        // data as ready.
        initDataSourceList.forEach {
            originComponent?.componentContext?.commonService?.onDataReady(it.first, BeautyDataReadyState.Reset)
        }
    }

    /**
     * Cancels userScope first, then releases and nulls each render and manage. destroy() is called
     * on the flow's current value before tryEmit(null), since after the emit that instance is no
     * longer reachable through the flow.
     */
    private fun releaseUserResources() {
        BeautyLog.logInfo("BeautyComponentViewModel", "[onUserDestroy]")
        userScope?.cancel()
        userScope = null
        skinRender?.release()
        partLightRender?.release()
        faceRender?.releaseRender()
        filterStyleRender?.releaseAll()
        intelligentManageFlow.value?.destroy()
        skinRender = null
        partLightRender = null
        faceRender = null
        filterStyleRender = null
        intelligentManageFlow.tryEmit(null)
        faceRepository.tryEmit(null)
        skinRepository.tryEmit(null)
        bodyManageFlow.value?.destroy()
        bodyManageFlow.tryEmit(null)
        progressCacheFlow.tryEmit(null)
        filterRepository.tryEmit(null)
        editRepositoryFlow.tryEmit(null)
        partLightRepository.tryEmit(null)
        // Cleared so the next createUserLifecycleHandle builds a handler bound to the new
        // userScope instead of the cancelled one.
        userConfigHandler = null
    }

    fun resetStatistics() {
        BeautyLog.logInfo("BeautyComponentViewModel", "[resetStatistics]")
        statisticsReport?.resetStatistics()
    }

    /**
     * Every create* step follows the same pattern: tear down when its data is empty, build when
     * missing, otherwise log and keep. Calling this again after data changes therefore only alters
     * modules whose data state changed, and a changed renderEffect flag does not rebuild modules
     * that already exist.
     */
    private fun createEffectManage(scope: CoroutineScope) {
        // A missing config counts as rendering disabled, so only repositories are created.
        val renderEffect = originComponent?.componentContext?.liveBeautyConfig?.renderEffectEnable ?: false
        BeautyLog.logInfo("BeautyComponentViewModel", "[createEffectManage] renderEffectEnable:$renderEffect")
        createEditEffectItemRepo(scope)
        createFaceManage(scope, renderEffect)
        createSkinManage(scope, renderEffect)
        createPartLightManage(scope, renderEffect)
        createIntelligentManage(scope)
        createBodyManage(scope, renderEffect)
        createFilterManage(scope, renderEffect)
    }

    /**
     * 创建整形数据仓库[EditEffectItemRepository]
     */
    private fun createEditEffectItemRepo(scope: CoroutineScope) {
        // Not tied to any data check: once built, the edit repository stays until
        // releaseUserResources.
        if (editRepositoryFlow.value != null) {
            BeautyLog.logInfo("BeautyComponentViewModel", "[createEditEffectItemRepo] already create, ignore!")
            return
        }
        editRepositoryFlow.tryEmit(EditEffectItemRepository(scope, partLightRepository))
    }

    /**
     * 创建精修微整形数据仓库[FaceEffectRepository]
     */
    private fun createFaceManage(scope: CoroutineScope, renderEffect: Boolean) {
        // Data checks use "?.isEmpty() == true", so when dataSource or a flow value is null the
        // data does not count as empty and the module is still built.
        if (isAllSimpleFaceEffectDataEmpty()) {
            //当精修组和微整形组数据都为空时，释放manage
            faceRender?.releaseRender()
            faceRender = null
            faceRepository.tryEmit(null)
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[createFaceManage] isSimpleFaceEffectDataEmpty:${isSimpleFaceEffectDataEmpty()}, isNewSimpleFaceEffectDataEmpty:${isNewSimpleFaceEffectDataEmpty()}, ignore!"
            )
            return
        }
        // Both repository and render must be absent; one without the other is treated as already
        // created.
        if (faceRepository.value == null && faceRender == null) {
            val repo = FaceEffectRepository(scope, requireComponent().componentContext, this)
            faceRepository.tryEmit(repo)
            if (renderEffect) {
                // 初始化prepare
                faceRender = FaceEffectRender(scope, requireComponent().componentContext, this)
                // initFaceManage is launched only when a render exists; with rendering off the
                // repository is created but not initialised here.
                scope.launch {
                    repo.initFaceManage()
                }
            }
            return
        }
        BeautyLog.logWarn("BeautyComponentViewModel", "[createFaceManage] already create, ignore!")
    }

    /**
     * 创建皮肤数据仓库[BeautyEffectRepository]
     */
    private fun createSkinManage(scope: CoroutineScope, renderEffect: Boolean) {
        // An empty skin list releases the render before nulling it, so a later rebuild starts
        // fresh.
        if (isSkinDataEmpty()) {
            // 没有皮肤素材
            skinRender?.release()
            skinRender = null
            skinRepository.tryEmit(null)
            BeautyLog.logWarn("BeautyComponentViewModel", "[createSkinManage] isSkinDataEmpty=true, ignore!")
            return
        }
        // The skin render takes editRepositoryFlow, the flow rather than its value, so it sees
        // later replacements of the edit repository.
        if (skinRepository.value == null && skinRender == null) {
            val skinRepo = BeautyEffectRepository(scope, editRepositoryFlow, statisticsReport, requireComponent().componentContext)
            skinRepository.tryEmit(skinRepo)
            if (renderEffect) {
                skinRender = BeautyEffectRender(scope, videoEffectApi, skinRepo, editRepositoryFlow, dataSource)
            }
            return
        }
        BeautyLog.logWarn("BeautyComponentViewModel", "[createSkinManage] already create, ignore!")
    }

    /**
     * 创建智能美颜管理类[IntelligentManage]
     */
    private fun createIntelligentManage(scope: CoroutineScope) {
        // Intelligent beauty needs both intelligent data and face data; if either is missing any
        // existing manage is destroyed.
        if (isIntelligentEffectDataEmpty() || isAllSimpleFaceEffectDataEmpty()) {
            // 没有智能素材
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[createIntelligentManage] isIntelligentEffectDataEmpty:${isIntelligentEffectDataEmpty()}, isAllSimpleFaceEffectDataEmpty:${isAllSimpleFaceEffectDataEmpty()}, ignore!"
            )
            intelligentManageFlow.value?.destroy()
            intelligentManageFlow.tryEmit(null)
            return
        }
        if (intelligentManageFlow.value != null) {
            BeautyLog.logWarn("BeautyComponentViewModel", "[createIntelligentManage] already create, ignore!")
            return
        }
        originComponent?.let {
            // The component's viewModel is cast to this class; if it were another type the cast
            // would throw ClassCastException.
            intelligentManageFlow.tryEmit(IntelligentManage(scope, it.componentContext, it.viewModel as BeautyComponentViewModel))
        }
    }

    /**
     * 创建特殊局部调色数据仓库[PartLightEffectRepository]
     */
    private fun createPartLightManage(scope: CoroutineScope, renderEffect: Boolean) {
        // Part light needs its own data plus skin and face data. When any of them is empty, the
        // render is released and partLightRepository is set to null.
        if (isPartLightEffectDataEmpty() || isSkinDataEmpty() || isAllSimpleFaceEffectDataEmpty()) {
            // 没有局部调色、皮肤或精修素材
            BeautyLog.logWarn(
                "BeautyComponentViewModel", "[createPartLightManage] isPartLightEffectDataEmpty:${isPartLightEffectDataEmpty()}, isSkinDataEmpty:${isSkinDataEmpty()}, isAllSimpleFaceEffectDataEmpty:${isAllSimpleFaceEffectDataEmpty()}, ignore!"
            )
            partLightRender?.release()
            partLightRender = null
            partLightRepository.tryEmit(null)
            return
        }
        // Only the repository is checked here, unlike the face and skin steps, which also check
        // their render.
        if (partLightRepository.value != null) {
            BeautyLog.logWarn("BeautyComponentViewModel", "[createPartLightManage] already create, ignore!")
            return
        }
        partLightRepository.tryEmit(PartLightEffectRepository(scope))
        // The render follows partLightRepository and skinRepository as flows, so it keeps working
        // when those repositories are replaced or become null.
        if (renderEffect) {
            partLightRender =
                PartLightEffectNewRender(scope, videoEffectApi, partLightRepository, skinRepository, dataSource)
        }
    }

    /**
     * 创建身材管理类[BodyEffectManage]
     */
    private fun createBodyManage(scope: CoroutineScope, renderEffect: Boolean) {
        // Mode decides which body data counts: in Normal mode only the old body data, in other
        // modes both must be null. Example: mode New, old body null, new body present gives "not
        // empty", so the manage is built.
        if (isBodyEffectEmptyForMode() || isAllSimpleFaceEffectDataEmpty()) {
            // 没有身材素材
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[createBodyManage] isBodyEffectDataEmpty:${isBodyEffectDataEmpty()}, isNewBodyEffectDataEmpty:${isNewBodyEffectDataEmpty()}, isAllSimpleFaceEffectDataEmpty:${isAllSimpleFaceEffectDataEmpty()}, ignore!"
            )
            bodyManageFlow.value?.destroy()
            bodyManageFlow.tryEmit(null)
            return
        }
        if (bodyManageFlow.value != null) {
            BeautyLog.logWarn("BeautyComponentViewModel", "[createBodyManage] already create, ignore!")
            return
        }
        // Rendering is handled inside BodyEffectManage, which receives the renderEffect flag, so
        // no separate body render field exists.
        originComponent?.let {
            val bodyManage = BodyEffectManage(
                scope,
                renderEffect,
                faceRepository,
                it.componentContext,
                newBeautyStateFlow,
                statisticsReport
            )
            bodyManageFlow.tryEmit(bodyManage)
        }
    }

    /**
     * 创建滤镜数据仓库[FilterEffectRepository]
     */
    private fun createFilterManage(scope: CoroutineScope, renderEffect: Boolean) {
        // The filter module is torn down only when both lists are empty. Example: no style-up data
        // but three filter groups still builds the repository, since the condition uses AND.
        if (isStyleUpEffectDataEmpty() && isFilterEffectDataEmpty()) {
            // 风格妆数据没有，美颜滤镜数据也没有时
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[createFilterManage] isStyleUpEffectDataEmpty:${isStyleUpEffectDataEmpty()}, isFilterEffectDataEmpty:${isFilterEffectDataEmpty()}, ignore!"
            )
            filterStyleRender?.releaseAll()
            filterStyleRender = null
            filterRepository.tryEmit(null)
            return
        }
        // Same paired check as the face and skin steps: the repository and the style render must
        // both be absent.
        if (filterRepository.value == null && filterStyleRender == null) {
            val filterRepo = FilterEffectRepository(scope, statisticsReport, progressCacheFlow, requireComponent().componentContext)
            filterRepository.tryEmit(filterRepo)
            if (renderEffect) {
                filterStyleRender = FilterStyleEffectRender(scope, videoEffectApi, filterRepo, progressCacheFlow)
            }
            return
        }
        BeautyLog.logWarn("BeautyComponentViewModel", "[createFilterManage] already create, ignore!")
    }

    /**
     * 重新创建当前用户的特效模块
     */
    fun updateUserOvoDataManage() {
        // Does nothing without a userScope, so calls made before initDataComponentHandle or after
        // a release are ignored.
        BeautyLog.logInfo("BeautyComponentViewModel", "[updateUserOvoDataManage]")
        userScope?.let { createEffectManage(it) }
    }

    /**
     * After a reload the modules are adjusted to the new data first, so default effects are
     * applied to the up-to-date repositories.
     */
    fun afterReloadInitData() {
        BeautyLog.logInfo("BeautyComponentViewModel", "[afterReloadInitData]")
        updateUserOvoDataManage()
        parseUserConfig()
    }

    /**
     * 更新用户配置
     */
    private fun parseUserConfig() {
        BeautyLog.logInfo("BeautyComponentViewModel", "[parseUserConfig]")
        // Runs asynchronously in userScope; without a scope no default effects are applied.
        userScope?.launch {
            userConfigHandler?.applyDefaultEffects()
        }
    }

    fun startStopPreviewReport() {
        // Cancelled and relaunched each time, so at most one stop-preview collector runs in the
        // component scope.
        stopLivePreviewJob?.cancel()
        originComponent?.componentContext?.let {
            stopLivePreviewJob = it.scope.launch {
                collectStopLivePreviewAgainReport(it, this@BeautyComponentViewModel)
            }
        }
    }

    private fun observeLivePreviewFlag() {
        originComponent?.componentContext?.let {
            // Despite the local name, this collects screenLandscapeFlow; each emission resets the
            // panel's scroll through OrientationCollector.
            val livePreviewFlagFlow = it.commonService.effectManager.screenLandscapeFlow
            it.scope.launch {
                collectOrientationChanged(livePreviewFlagFlow)
            }
        }
    }

    fun collectLivePreviewState() {
        // Restarting cancels the old collector first, so each live-state change is reported by one
        // collector.
        collectJob?.cancel()
        originComponent?.componentContext?.let {
            val liveStateFlow = it.commonService.effectManager.liveStateFlow
            collectJob = it.scope.launch {
                collectLiveStateReport(liveStateFlow)
            }
        }
    }

    /**
     * 获取本地所有初始化需要拉取server数据的类型
     */
    private val initDataSourceList: ArrayList<Pair<EffectType2, suspend () -> Any?>> by lazy {
        // Built once, on first access, from the beauty mode at that moment; every entry pairs a
        // data type with the suspend function that reloads it. Normal mode yields five entries and
        // New mode seven.
        arrayListOf<Pair<EffectType2, suspend () -> Any?>>().apply {

            add(EffectType2.SimpleFaceEffectType to suspend { simpleFaceDataSource() })

            add(EffectType2.DetailFaceEffectType to suspend { detailFaceDataSource() })

            add(EffectType2.SkinEffectType to suspend { skinDataSource() })

            add(EffectType2.FilterEffectType to suspend { filterDataSource() })

            add(EffectType2.BodyEffectType to suspend { bodyDataSource() })

            if (originComponent?.componentContext?.liveBeautyConfig?.beautyMode == BeautyMode.New) {
                add(EffectType2.NewBeautySimpleFaceEffectType to suspend { newSimpleFaceDataSource() })
                add(EffectType2.NewBeautyDetailFaceEffectType to suspend { newDetailFaceDataSource() })
            }

        }
    }

    /**
     * Returns the mutable flow, so callers can emit into it as well as collect.
     */
    fun getDataReadyFlow(): MutableSharedFlow<Boolean> = dataReadyFlow

    fun getGuideFinishedFlow(): MutableStateFlow<Boolean> = guideFinishedFlow

    /**
     * Records that the new-user guide finished and keeps the UI handles the guide's follow-up
     * uses; onUserChange and clearComponent clear them.
     */
    fun noticeBizNewGuideFinish(fragmentManager: FragmentManager, lifecycleScope: LifecycleCoroutineScope) {
        BeautyLog.logInfo(
            "BeautyComponentViewModel",
            "[noticeBizNewGuideFinish] receive, fragmentManager@${fragmentManager.hashCode()}, lifecycleScope@${lifecycleScope.hashCode()}"
        )
        guideFinishedFlow.tryEmit(true)
        this.fragmentManager = fragmentManager
        this.lifecycleScope = lifecycleScope
    }

    fun getSkinRepositoryFlow(): StateFlow<BeautyEffectRepository?> = skinRepository
    /**
     * The explicit JvmName keeps this property getter from clashing on the JVM with
     * getSkinRepositoryFlow() above; the other repository properties below use the same pattern.
     */
    @get:JvmName("skinRepositoryFlowOf") val skinRepositoryFlow: StateFlow<BeautyEffectRepository?> get() = getSkinRepositoryFlow()

    fun getFaceRepositoryFlow(): StateFlow<FaceEffectRepository?> = faceRepository
    @get:JvmName("faceRepositoryFlowOf") val faceRepositoryFlow: StateFlow<FaceEffectRepository?> get() = getFaceRepositoryFlow()

    fun getFilterRepositoryFlow(): StateFlow<FilterEffectRepository?> = filterRepository
    @get:JvmName("filterRepositoryFlowOf") val filterRepositoryFlow: StateFlow<FilterEffectRepository?> get() = getFilterRepositoryFlow()

    fun getPartLightRepositoryFlow(): StateFlow<PartLightEffectRepository?> = partLightRepository
    @get:JvmName("partLightRepositoryFlowOf") val partLightRepositoryFlow: StateFlow<PartLightEffectRepository?> get() = getPartLightRepositoryFlow()

    internal fun getIntelligentManageFlow(): StateFlow<IntelligentManage?> = intelligentManageFlow

    fun getBodyManageFlow(): StateFlow<BodyEffectManage?> = bodyManageFlow

    fun getEditRepositoryFlow(): StateFlow<EditEffectItemRepository?> = editRepositoryFlow

    fun getNewBeautyStateFlow(): StateFlow<Boolean> = newBeautyStateFlow

    val newBeautyState: StateFlow<Boolean>
        get() = newBeautyStateFlow

    fun getProgressCacheFlow(): StateFlow<BeautyProgressCache?> = progressCacheFlow

    /**
     * 是否处于黑名单内
     */
    fun isStylishMakeUpInBlackList(): Boolean {
        // Returns false when dataSource or its resource id list is null; true only when the list
        // contains "stylishMakeUp".
        val blackList = dataSource?.resourceIds?.value
        BeautyLog.logInfo("BeautyComponentViewModel", "isStylishMakeUpInBlackList blackList:$blackList")
        return blackList?.contains("stylishMakeUp") == true
    }

    /**
     * 获取美颜模式
     */
    fun getBeautyMode() = originComponent?.componentContext?.liveBeautyConfig?.beautyMode

    // 精修数据是否为空
    fun isSimpleFaceEffectDataEmpty() = dataSource?.simpleFaceEffectsFlow?.value?.isEmpty() == true
    fun isNewSimpleFaceEffectDataEmpty() = dataSource?.newSimpleFaceEffectsFlow?.value?.isEmpty() == true
    /**
     * Example: mode New with an empty old list and three new effects gives false, so face,
     * intelligent, part-light and body modules can be built.
     */
    fun isAllSimpleFaceEffectDataEmpty() =
        if (getBeautyMode() == BeautyMode.Normal) isSimpleFaceEffectDataEmpty()
        else isSimpleFaceEffectDataEmpty() && isNewSimpleFaceEffectDataEmpty()

    // 皮肤数据是否为空
    fun isSkinDataEmpty() = dataSource?.getServerEffectsFlow()?.value?.isEmpty() == true

    // 特殊局部调色数据是否为空
    fun isPartLightEffectDataEmpty() = dataSource?.partLightEffectFlow?.value == null

    // 滤镜数据是否为空
    fun isFilterEffectDataEmpty() = dataSource?.serverEffects?.value?.isEmpty() == true

    // 身材数据是否为空
    fun isBodyEffectDataEmpty() = dataSource?.bodyEffectFlow?.value == null
    fun isNewBodyEffectDataEmpty() = dataSource?.newBodyEffectFlow?.value == null
    /**
     * Mirrors isAllSimpleFaceEffectDataEmpty: Normal mode looks only at the old body data, other
     * modes need both old and new to be null.
     */
    fun isBodyEffectEmptyForMode() =
        if (getBeautyMode() == BeautyMode.Normal) isBodyEffectDataEmpty()
        else isBodyEffectDataEmpty() && isNewBodyEffectDataEmpty()

    // 智能特效数据是否为空
    fun isIntelligentEffectDataEmpty() = dataSource?.intelligentEffectFlow?.value == null

    fun isStyleUpEffectDataEmpty() = dataSource?.styleUpEffectsFlow?.value?.isEmpty() == true

    // 风格妆是否生效
    fun isStyleEffectActive(): Boolean {
        // False when there is no filter repository or no current style effect; otherwise
        // isStyleEffect decides.
        val styleUpEffect = filterRepository.value?.styleFilterEffect?.value
        return styleUpEffect != null && styleUpEffect.isStyleEffect()
    }

    /**
     * Assembles the effects the renders currently use; sections whose repository or effect is null
     * are left out of the text.
     */
    fun getRenderDebugInfo(): String {

        val info = StringBuilder("\n~~~~~~美颜渲染信息~~~~~~")
        //渲染数据
        faceRepository.value?.curFaceEffectFlow?.value?.let {
            // An id of -10086 is printed as 是 and any other id as 否 on the line labelled 是否兜底特效.
            val isCommon = if (it.id == -10086) {
                "是"
            } else {
                "否"
            }
            info.append("\n当前脸型特效：id=${it.id} , 名字=${it.name}")
            info.append("\n包路径：" + it.effectFile.filePath)
            info.append("\n是否兜底特效：$isCommon")
        }
        filterRepository.value?.commonFilterEffect?.let {
            it.value?.let { filter ->
                info.append("\n当前普通滤镜特效：id=${filter.effectId} , 名字=${filter.name}")
            }
        }

        filterRepository.value?.styleFilterEffect?.let {
            it.value?.let { style ->
                info.append("\n当前风格妆滤镜特效：id=${style.effectId} , 名字=${style.name}")
            }
        }
        return info.toString()
    }
    @get:JvmName("renderDebugInfoOf") val renderDebugInfo: String get() = getRenderDebugInfo()

    /**
     * 总览整形组 和 渲染数据对比
     */
    fun getDebugSummary(): String {

        // Missing repositories or flows show up as "null" in the text rather than failing.
        val faceStr = "整形列表来自：${dataSource?.applyEffect(EffectType2.SimpleFaceEffectType)}, 数量：${faceRepository.value?.curServerEffectList?.size}"

        val skinStr = "磨皮组来自：${dataSource?.applyEffect(EffectType2.SkinEffectType)}, 数量：${dataSource?.getServerEffectsFlow()?.value?.size}"

        val fineFaceStr = "精修组来自: ${dataSource?.applyEffect(EffectType2.DetailFaceEffectType)}数量：${dataSource?.recommendedGroupsFlow?.value?.size}"

        val filterStr = "滤镜组来自: ${dataSource?.applyEffect(EffectType2.FilterEffectType)}数量：${dataSource?.serverEffects?.value?.size}"

        return "\n$faceStr\n$skinStr\n$fineFaceStr\n$filterStr"
    }
    @get:JvmName("debugSummaryOf") val debugSummary: String get() = getDebugSummary()

    fun getBeautyTipOf() = beautyTip

    /**
     * 记录上一次插件server选择的参数名
     * @param paramName 参数名
     */
    suspend fun updateLastServerChooseParam(paramName: String) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[updateLastServerChooseParam] paramName=$paramName")
        // On a StateFlow, emitting the same name as the current value does not notify collectors.
        lastServerParamFlow.emit(paramName)
    }

    /**
     * Downloading or a null dataSource returns NotReady at once without reporting any type.
     * Otherwise every type is checked and reported, even after one fails. Example: five types with
     * one unready gives five onDataReady calls and an overall NotReady.
     */
    fun checkInitDataReadyState(): BeautyDataReadyResult {
        // 判断是否处于离线包模式
        if (dataSource?.isDownloading == true) {
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[checkInitDataReadyState] isBeautyDataOfflineMode:${dataSource?.isDownloading}"
            )
            return BeautyDataReadyResult.NotReady
        }
        val curDataSource = dataSource ?: return BeautyDataReadyResult.NotReady
        var initDataReadyState: BeautyDataReadyResult = BeautyDataReadyResult.Ready
        initDataSourceList.forEach {
            val (effectDataType, _) = it
            val ready = checkDataSourceServer(curDataSource, effectDataType)
            BeautyLog.logInfo(
                "BeautyComponentViewModel",
                "[checkInitDataReadyState] effectDataType:$effectDataType, checkDataSourceServer result:$ready"
            )
            originComponent?.componentContext?.commonService?.onDataReady(
                effectDataType,
                if (ready) BeautyDataReadyResult.Ready else BeautyDataReadyResult.NotReady
            )
            if (!ready) {
                initDataReadyState = BeautyDataReadyResult.NotReady
            }
        }
        BeautyLog.logInfo("BeautyComponentViewModel", "[checkInitDataReadyState] allDataReady:$initDataReadyState")
        return initDataReadyState
    }

    /**
     * 重新加载初始化的数据
     */
    suspend fun reloadComponentUnreadyInitData(): BeautyDataReadyResult {
        // Same downloading guard as checkInitDataReadyState, so nothing is reloaded while a
        // download runs.
        if (dataSource?.isDownloading == true) {
            BeautyLog.logWarn(
                "BeautyComponentViewModel",
                "[reloadComponentUnreadyInitData] isBeautyDataOfflineMode:${dataSource?.isDownloading}"
            )
            return BeautyDataReadyResult.NotReady
        }
        // With no userScope, job is null, join is skipped, and the method only re-checks and
        // reports readiness.
        val job = userScope?.launch {
            val curDataSource = dataSource ?: return@launch
            val reloadJobList = arrayListOf<Deferred<Any?>>()
            initDataSourceList.forEach {
                val (effectDataType, updateFuncUnit) = it
                // Only types that fail the server check are reloaded; types that are already ready
                // are skipped.
                if (!checkDataSourceServer(curDataSource, effectDataType)) {
                    BeautyLog.logWarn(
                        "BeautyComponentViewModel",
                        "[reloadComponentUnReadyInitData] effectDataType:$effectDataType need reload"
                    )
                    // Reloads run concurrently as children of this launch. If one throws, its
                    // siblings are cancelled, the failure reaches exceptionHandler, and join below
                    // still returns normally.
                    val await = async { updateFuncUnit.invoke() }
                    reloadJobList.add(await)
                }
            }
            reloadJobList.awaitAll()
        }
        job?.join()
        // The final check runs after every reload attempt and reports each type again, so the
        // service sees the post-reload state.
        val initDataReadyState: BeautyDataReadyResult = checkInitDataReadyState()
        BeautyLog.logInfo("BeautyComponentViewModel", "[reloadComponentUnReadyInitData] initDataReadyState:$initDataReadyState")
        return initDataReadyState
    }

    /**
     * 清除滤镜特效
     */
    fun clearFilterEffect(isStyle: Boolean) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[clearFilterEffect] isStyle:$isStyle")
        // Ignored when no filter repository exists.
        filterRepository.value?.clearFilterEffect(isStyle)
    }

    /**
     * 统计当前生效的美颜、滤镜、风格妆、身材、皮肤特效
     */
    internal fun updateAllEffectRender(isAllUpdate: Boolean, isLocalApplyAll: Boolean) {
        // 获取已存在的特效
        val faceEffect = faceRepository.value?.curFaceEffectFlow?.value
        // Snapshots of the current effects are taken once, so all the reports below describe the
        // same moment.
        val commonFilterEffect = filterRepository.value?.commonFilterEffect?.value
        val styleFilterEffect = filterRepository.value?.styleFilterEffect?.value
        val bodyEffect = bodyManageFlow.value?.bodyEffectRepo?.bodyEffectState?.value
        val skin = skinRepository.value
        val skinId = skin?.usingOpacityFlow?.value?.value
        val tmpSkinList = skin?.beautyEffectsFlow?.value

        // 统计美颜效果
        reportFaceEffectApply(
            statisticsReport,
            faceEffect,
            isAllUpdate,
            isLocalApplyAll,
            "BeautyComponentViewModel"
        )

        // 统计滤镜和风格妆效果
        statisticsReport.reportParamsApply(
            commonFilterEffect,
            styleFilterEffect,
            isAllUpdate,
            isLocalApplyAll
        )

        // 无效美颜则不统计身材
        if (faceEffect?.isInvalidId == false) {
            // 统计身材效果
            reportBodyEffectApply(statisticsReport, bodyEffect, isAllUpdate, isLocalApplyAll, "BeautyComponentViewModel")
        }

        // The skin repository and its lists are passed even when null; the report function
        // receives them as they are.
        reportAllEffectsApply(statisticsReport, skin, skinId, tmpSkinList, isAllUpdate, isLocalApplyAll, "BeautyComponentViewModel")
    }

    /**
     * Resume only undoes a pause made here. Example: holdOn true then false resumes the style
     * render; false with no earlier true changes nothing, so a pause set elsewhere is not lifted.
     */
    fun holdOnStyleUpEffectRender(holdOn: Boolean) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[holdOnStyleUpEffectRender] holdOn:$holdOn mHoldOnStyleUpByLockedEffect:$holdOnStyleUpByLockedEffect")
        if (holdOn) {
            filterStyleRender?.holdOnStyleUpEffectRender(true)
            holdOnStyleUpByLockedEffect = true
        } else if (holdOnStyleUpByLockedEffect) {
            filterStyleRender?.holdOnStyleUpEffectRender(false)
            holdOnStyleUpByLockedEffect = false
        } else {
            // 不是因锁定特效暂停的，不恢复渲染
        }
    }

    /**
     * 暂停或恢复整形、滤镜、风格妆、身材渲染
     */
    fun holdOnRenderByIntelligent(holdOn: Boolean) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[holdOnRenderByIntelligent] holdOn:$holdOn")
        // Pauses face, filter/style and body rendering, but not skin or part light, which
        // holdOnAllRender also covers.
        faceRender?.setHoldOn(holdOn)
        filterStyleRender?.holdOnEffects(holdOn)
        // 身材特效
        bodyManageFlow.value?.holdOn(holdOn)
    }

    /**
     * 暂停或恢复全部渲染
     */
    fun holdOnAllRender(holdOn: Boolean) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[holdOnAllRender] holdOn:$holdOn")
        // Every render that currently exists is paused or resumed; null renders and an absent body
        // manage are skipped.
        faceRender?.setHoldOn(holdOn)
        filterStyleRender?.holdOnEffects(holdOn)
        skinRender?.holdOnRender(holdOn)
        partLightRender?.holdOn(holdOn)
        bodyManageFlow.value?.holdOn(holdOn)
    }

    suspend fun switchNewBeautyState(targetState: Boolean) {
        BeautyLog.logInfo(
            "BeautyComponentViewModel",
            "[switchNewBeautyState] beautyMode:${getBeautyMode()}, now:$targetState, last:${newBeautyStateFlow.value}"
        )
        // The switch event is emitted only on a real change and before newBeautyStateFlow is
        // updated, so switch collectors run while the state flow still holds the old value.
        if (newBeautyStateFlow.value != targetState) {
            newBeautySwitchFlow.emit(targetState)
        }
        newBeautyStateFlow.emit(targetState)
        // The router gets 1 for the new beauty state and 2 otherwise.
        originComponent?.componentContext?.commonService?.getBeautyRouter()?.setState(if (targetState) 1 else 2)
        // apply() writes asynchronously; the stored value is read as the initial state the next
        // time this view model creates newBeautyStateFlow.
        SpUtils.defaultPreferences.edit().putBoolean("mbl_new_beauty_811_key", targetState).apply()
    }

    fun updateBeautyEffectUpdateStatus(updating: Boolean) {
        BeautyLog.logInfo("BeautyComponentViewModel", "[updateBeautyEffectUpdateStatus] updating:$updating")
        // tryEmit on a MutableStateFlow always succeeds, so this works from non-suspending
        // callers.
        beautyUpdatingFlow.tryEmit(updating)
    }


    private suspend fun collectLiveStateReport(liveStageFlow: Flow<LiveState?>) {
        // Suspends for as long as the flow emits; collectLivePreviewState cancels it through
        // collectJob.
        liveStageFlow.collect(LiveStageCollector(this))
    }

    private suspend fun collectOrientationChanged(load: Flow<Boolean?>) {
        load.collect(OrientationCollector(this))
    }

    /**
     * Each *DataSource function returns null when no data source exists;
     * reloadComponentUnreadyInitData awaits these results but does not use them.
     */
    private suspend fun simpleFaceDataSource(): List<ServerEffect>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.fetchServerEffects()
    }

    private suspend fun newDetailFaceDataSource(): List<EffectGroup>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.getAndUpdateNewBeautyDetailFaceEffectList()
    }

    private suspend fun bodyDataSource(): Unit? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.reloadBodyEffect()
    }

    private suspend fun filterDataSource(): List<EffectGroup>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.loadAllEffectGroups()
    }

    private suspend fun skinDataSource(): Unit? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.resetEffects()
    }

    private suspend fun newSimpleFaceDataSource() : List<ServerEffect>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.applyEffect()
    }

    /**
     * Delegates to fetchServerEffectGroups with this view model instead of reading the data source
     * directly.
     */
    private suspend fun detailFaceDataSource(): List<EffectGroup>? = fetchServerEffectGroups(this)

    /**
     * Null states are ignored. An on-air state reports as a full update and any other state as a
     * partial one, and the local-apply flag is true on every call.
     */
    internal class LiveStageCollector(private val mBeautyVM: BeautyComponentViewModel):FlowCollector<LiveState?>{
        override suspend fun emit(value: LiveState?) {
            BeautyLog.logInfo("BeautyComponentViewModel", "[collectLiveStateReport] liveStage:$value")
            if (value != null) {
                mBeautyVM.updateAllEffectRender( value is LiveState.LiveOnAirState, true)
            }
        }
    }

    /**
     * The orientation value is only logged; every emission, null included, resets the panel
     * scroll, which is skipped while userStateHolder is null.
     */
    internal class OrientationCollector(private val mBeautyVM: BeautyComponentViewModel):FlowCollector<Boolean?>{
        override suspend fun emit(isScreenLandScape: Boolean?) {
            BeautyLog.logInfo("BeautyComponentViewModel", "[collectOrientationChanged] isScreenLandScape:$isScreenLandScape")
            getUserStateHolderOf(mBeautyVM)?.resetScroll()
        }
    }

    private class UserCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable("BeautyComponentViewModel", "[mUserCoroutineHandler] coroutine error", exception)
        }
    }

    /**
     * getUserStateHolderOf returns null until initComponentModules has run during attachComponent.
     */
    companion object {
        fun getDataSourceOf(viewModel: BeautyComponentViewModel): BeautyEffectRepo? = viewModel.dataSource

        fun getUserStateHolderOf(viewModel: BeautyComponentViewModel): BeautyPanelDialogCacheRepository? =
            viewModel.userStateHolder
    }
}
