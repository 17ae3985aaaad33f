/*
 * Manages matting effects for one user at a time in a beauty component. onCreate builds the helper
 * objects and starts observers that only log. initDataComponentHandle then creates a per-user
 * coroutine scope, the green-matting and matting-effect repositories, and the background, segment
 * and 3D renderers, and reads saved favorite background ids from the panel user config.
 * Repositories and the background renderer are published through StateFlows, and the repositories
 * receive this view model and scope. Event 3000 applies a favorite effect by id, showPanel opens
 * the effect dialog, and onUserChange or onCleared tear everything down through releaseResources.
 */
package tv.athena.live.beauty.component.matting

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import component.base.BaseComponentViewModel
import component.base.Event
import component.base.EventParam
import event.router.RouterInfo
import app.live.media.beauty.component.matting.cache.MattingPanelDialogCache as MattingEffectHelperCache
import app.beauty.matting.params.MattingViewPageUpdateInfo
import app.beauty.matting.statistics.MattingStatisticsReporter
import app.beauty.matting.dialogcache.MattingPanelDialogCache
import app.beauty.effect.BeautyEffectRepo
import app.matting.effect.MattingEffect
import app.matting.dialog.GreenMattingSettingDialogManager
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.live.beauty.component.matting.api.inner.IInnerMattingComponentApi
import tv.athena.live.beauty.component.matting.render.MattingBgEffectRender
import tv.athena.live.beauty.component.matting.render.MattingSegmentEffectRender
import tv.athena.live.beauty.component.matting.render.MattingThreeDimenBgEffectRender
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.component.matting.userconfig.MattingUserConfigHandler
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.view.MattingEffectViewPageDialogFragment
import tv.athena.live.beauty.utils.findEmoticonById
import tv.athena.live.beauty.utils.isMattingBgVideoRes
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService
import tv.athena.live.beauty.core.api.getBeautyMode

/**
 * Most public methods here do nothing or only log while the per-user scope and repositories are
 * null, which is the case before initDataComponentHandle and after releaseResources.
 */
class MattingComponentViewModel : BaseComponentViewModel<MattingComponent>() {

    companion object {
        private const val TAG = "MattingComponentViewModel"
    }

    // 异常处理器
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        BeautyLog.logErrorThrowable(TAG, "[coroutineExceptionHandler] error:", throwable)
    }

    /**
     * Set in initManagers and handed to every renderer built here; reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var videoEffectApi: IVideoEffectService
    @get:JvmName("userInfoHolderOf") var userInfoHolder: MattingPanelDialogCache? = null  // 用户信息持有者
    /**
     * Built in initManagers around userInfoHolder, so both refer to the same holder instance.
     */
    @get:JvmName("mattingEffectHelperOf") var mattingEffectHelper: MattingEffectHelperCache? = null
    /**
     * Per-user scope from createUserLifecycleHandle; null before initDataComponentHandle and after
     * releaseResources, and every scope?.launch here silently does nothing while it is null.
     */
    private var scope: CoroutineScope? = null
    /**
     * Written only by updateMattingViewPageShow and read through isMattingViewPageShow.
     */
    private var mattingViewPageShow = false // M+绿幕特效是否弹出
    /**
     * Held so observeStateChanges can cancel its previous collector before starting another.
     */
    private var stateCollectJob: Job? = null
    /**
     * Held so collectStopLivePreviewAgainReport can cancel an earlier run before launching a new
     * one.
     */
    private var stopLivePreviewJob: Job? = null

    /**
     * Replaced whenever createMattingManage runs. releaseResources destroys and nulls it, whereas
     * reset only destroys its effect and keeps the instance.
     */
    @get:JvmName("segmentEffectRenderOf") var segmentEffectRender: MattingSegmentEffectRender? = null // 背景人像特效 特效
    /**
     * Created lazily by updateMattingThreeDimenBgEffecRes on its first call.
     */
    var threeDimenBgEffectRender: MattingThreeDimenBgEffectRender? = null // 3D背景特效 特效
    /**
     * True only between a handleCurMattingWithCoverEffect(true) call and the next false call; it
     * decides whether that false call may lift the hold-on.
     */
    private var holdOnByCoverEffect = false   // 标志遮盖特效与 M+ 是否互斥
    /**
     * Built in initManagers with the read-only green-matting flow, so it can see the repository
     * once createMattingManage publishes it.
     */
    @get:JvmName("mattingSwitchHelperOf") var mattingSwitchHelper: MattingStatisticsReporter? = null

    /**
     * Created once per user in createUserLifecycleHandle after the scope exists; null again after
     * releaseResources.
     */
    private var userConfigHandler: MattingUserConfigHandler? = null
    /**
     * Created only in initManagers, and only when null. releaseResources releases and nulls it,
     * and nothing else here recreates it, so after a user change the take-color calls only log or
     * are skipped.
     */
    @get:JvmName("takeColorManagerOf") var takeColorManager: GreenMattingSettingDialogManager? = null
    // M+绿幕设置
    private val mGreenMattingRepository = MutableStateFlow<GreenMattingRepository?>(null)
    /**
     * Read-only view of the same state flow, handed to the statistics reporter and returned by
     * getGreenMattingFlow.
     */
    private val greenMattingRepositoryFlow: StateFlow<GreenMattingRepository?> = mGreenMattingRepository

    // 数据处理
    private val mMattingEffectRepository = MutableStateFlow<MattingEffectRepository?>(null)
    /**
     * No replay and no buffer: emit suspends until current subscribers take the value, and a value
     * emitted while nobody collects is dropped.
     */
    private val reloadEventFlow = MutableSharedFlow<Boolean>()
    /**
     * Only ever set to null in this class, by updateMattingViewPageShow.
     * getMattingViewPageUpdateInfo hands out this mutable flow itself, while
     * getMattingViewPageUpdateFlow exposes it read-only.
     */
    private var mMattingViewPageUpdateInfo = MutableStateFlow<MattingViewPageUpdateInfo?>(null)
    /**
     * Holds the current background renderer. updateMattingBgRes waits on it, and reset swaps it
     * for a fresh instance.
     */
    private var mBgEffectRender = MutableStateFlow<MattingBgEffectRender?>(null)

    // 注入事件
    private val eventHandlers = HashMap<Int, (Event?) -> Boolean>()

    // The names the collectors split out of this class read these members under.
    val bgEffectRenderState: StateFlow<MattingBgEffectRender?> get() = mBgEffectRender
    val greenMattingRepositoryState: StateFlow<GreenMattingRepository?> get() = mGreenMattingRepository
    val mattingEffectRepositoryState: StateFlow<MattingEffectRepository?> get() = mMattingEffectRepository
    fun getSegmentEffectRender(): MattingSegmentEffectRender? = segmentEffectRender
    fun isMattingViewPageShow(): Boolean = mattingViewPageShow
    /**
     * Returns the mutable flow itself, so callers can write to it as well as read it.
     */
    fun getMattingViewPageUpdateInfo(): MutableStateFlow<MattingViewPageUpdateInfo?> = mMattingViewPageUpdateInfo

    /**
     * Order matters: initManagers sets videoEffectApi and mattingSwitchHelper, which
     * createMattingManage and the renderers need later. initInjectEventHandler is what fills
     * eventHandlers for handleEvent and getUserConfigs.
     */
    override fun onCreate(component: MattingComponent) {
        super.onCreate(component)
        BeautyLog.logInfo(TAG, "[onCreate] component:$component")
        initManagers(component)
        collectStopLivePreviewAgainReport()
        observePreviewState()
        initInjectEventHandler()
    }

    /**
     * createUserLifecycleHandle must run before parseUserConfig. parseMattingConfig does nothing
     * while the matting-effect repository is null, and userConfigHandler.parseUserConfig is
     * launched on the scope created there.
     */
    override suspend fun initDataComponentHandle() {
        super.initDataComponentHandle()
        BeautyLog.logInfo(TAG, "[initDataComponentHandle] component=$component")
        createUserLifecycleHandle()
        parseUserConfig()
        observeStateChanges()
    }

    /**
     * Re-reads the saved config, then sends true to subscribers of getReloadEventSharedFlow. The
     * emit runs in a launched coroutine, so it may happen after this returns, and it is lost if
     * nothing is collecting at that moment.
     */
    fun afterReloadInitData() {
        BeautyLog.logInfo(TAG, "[afterReloadInitData]")
        parseUserConfig()
        scope?.launch {
            reloadEventFlow.emit(true)
        }
    }

    /**
     * Within one coroutine, the handler's update runs before the panel-state API's
     * forceUpdateUserConfig; with no scope, neither runs.
     */
    fun forceUpdateComponentUserConfig() {
        BeautyLog.logInfo(TAG, "[forceUpdateComponentUserConfig]")
        scope?.launch {
            userConfigHandler?.updateComponentUserConfig()
            component?.componentContext?.commonService?.getPanelStateApi()?.forceUpdateUserConfig()
        }
    }

    /**
     * Tears down the old user's scope, repositories and renderers before the holder takes the new
     * uid. afterUid may be null and is passed on unchanged.
     */
    override fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        super.onUserChange(beforeUid, afterUid)
        BeautyLog.logInfo(TAG, "[onUserChange] beforeUid:$beforeUid, afterUid:$afterUid")
        releaseResources()
        userInfoHolder?.updateUid(afterUid)
    }

    /**
     * Runs the same teardown as a user change, here when the view model itself is cleared.
     */
    override fun onCleared() {
        BeautyLog.logInfo(TAG, "[onDestroy]")
        super.onCleared()
        releaseResources()
    }

    /**
     * Builds one RouterInfo per registered event cmd, each routed to IInnerMattingComponentApi.
     * After onCreate that is the single key 3000; before it the list is empty.
     */
    override fun getUserConfigs(): List<RouterInfo>? {
        return ArrayList<RouterInfo>(eventHandlers.size).also { routerInfoList ->
            for (entry in eventHandlers.entries) {
                routerInfoList.add(RouterInfo(entry.key, IInnerMattingComponentApi::class.java))
            }
        }
    }

    /**
     * Writes the followed background ids as a JSON array at indices 0..n-1 (ids a and b become
     * ["a","b"]) under the key parseMattingConfig reads. With no repository, an empty array still
     * overwrites the key; with no config object nothing is stored, but the handler still updates.
     */
    override fun updateComponentUserConfig() {
        super.updateComponentUserConfig()
        val jsonArray = JSONArray()
        var i = 0
        mMattingEffectRepository.value?.getFollowBgResIds()?.forEach { id ->
            jsonArray.put(i, id)
            i++
        }
        getUserConfigJson()?.put("kFavoriteImgSegResourceConfigKey", jsonArray)
        BeautyLog.logInfo(TAG, "updateComponentUserConfig: kFavoriteImgSegResourceConfigKey: jsonArray:$jsonArray")
        userConfigHandler?.updateComponentUserConfig()
    }

    /**
     * Dispatches by event.cmd to the handler map and returns that handler's Boolean; an
     * unregistered cmd goes to the base class.
     */
    override fun handleEvent(event: Event): Boolean {
        BeautyLog.logInfo(TAG, "[dispatchEvent] event:$event")
        return if (eventHandlers[event.cmd] != null) {
            eventHandlers[event.cmd]!!.invoke(event)
        } else super.handleEvent(event)
    }

    fun getTakeColorManager(): GreenMattingSettingDialogManager? {
        return takeColorManager
    }

    fun getGreenMattingFlow(): StateFlow<GreenMattingRepository?> {
        return greenMattingRepositoryFlow
    }
    /**
     * Kotlin property alias of getGreenMattingFlow(); the JvmName keeps its getter from clashing
     * with that function on the JVM.
     */
    @get:JvmName("greenMattingFlowOf") val greenMattingFlow: StateFlow<GreenMattingRepository?> get() = getGreenMattingFlow()

    fun getMattingEffectRepositoryFlow(): StateFlow<MattingEffectRepository?> {
        return mMattingEffectRepository
    }
    /**
     * Property alias of getMattingEffectRepositoryFlow(), renamed on the JVM for the same reason.
     */
    @get:JvmName("mattingEffectRepositoryFlowOf") val mattingEffectRepositoryFlow: StateFlow<MattingEffectRepository?> get() = getMattingEffectRepositoryFlow()

    fun getMattingEffectHelper(): MattingEffectHelperCache? {
        return mattingEffectHelper
    }

    fun getMattingViewPageUpdateFlow(): SharedFlow<MattingViewPageUpdateInfo?> {
        return mMattingViewPageUpdateInfo
    }
    /**
     * Read-only alias of the flow that getMattingViewPageUpdateInfo returns as mutable.
     */
    @get:JvmName("mattingViewPageUpdateFlowOf") val mattingViewPageUpdateFlow: SharedFlow<MattingViewPageUpdateInfo?> get() = getMattingViewPageUpdateFlow()

    fun getUserInfoHolder(): MattingPanelDialogCache? {
        return userInfoHolder
    }

    fun getMattingSwitchHelper(): MattingStatisticsReporter? {
        return mattingSwitchHelper
    }

    fun getReloadEventSharedFlow(): SharedFlow<Boolean> {
        return reloadEventFlow
    }
    /**
     * Property alias of getReloadEventSharedFlow(), renamed on the JVM to avoid the getter clash.
     */
    @get:JvmName("reloadEventSharedFlowOf") val reloadEventSharedFlow: SharedFlow<Boolean> get() = getReloadEventSharedFlow()

    /**
     * Runs from onCreate. The effect-helper cache is built around the holder created just above
     * it, and the reporter gets the read-only green-matting flow, so it sees repositories
     * published later.
     */
    private fun initManagers(component: MattingComponent) {
        videoEffectApi = component.componentContext.commonService.videoEffectService
        userInfoHolder = MattingPanelDialogCache()
        mattingEffectHelper = MattingEffectHelperCache(userInfoHolder)
        mattingSwitchHelper = MattingStatisticsReporter(component.componentContext, greenMattingRepositoryFlow)
        if (takeColorManager == null) {
            takeColorManager = GreenMattingSettingDialogManager()
        }
    }

    // region 输入事件
    private fun initInjectEventHandler() {
        // Handler for cmd 3000. It answers false if the event, its eventParam, or letIfNotNull's
        // result is null; otherwise it answers true when useEffectEvent found the effect id in a
        // favorite group. The block runs on Main only after the effect is applied, so its log
        // comes later than the returned Boolean.
        eventHandlers[3000] = { event: Event? ->
            BeautyLog.logInfo(TAG, "[initInjectEventHandler] dispatch event:$event")
            event?.eventParam?.let { eventParam ->
                Nullables.letIfNotNull(eventParam.params, eventParam.fragmentManager) { _, _ ->
                    useEffectEvent(eventParam) {
                        BeautyLog.logInfo(TAG, "[initInjectEventHandler] effect applied, event:$event")
                    } != null
                } ?: false
            } ?: false
        }
    }

    private fun getEffectDataSource(): BeautyEffectRepo? {
        return component?.componentContext?.effectDataSource
    }

    /**
     * Looks up params.effectId in each favorite group in turn and stops at the first match. It
     * returns that match at once while applying it asynchronously in scope. A missing effectId
     * reads as 0 through optInt, and with no scope the match is still returned but nothing is
     * applied. Returns null when no group contains the id or there are no groups.
     */
    fun useEffectEvent(event: EventParam?, block: () -> Unit): ServerEffect? {
        val clickResId = event?.params?.optInt("effectId")
        getEffectDataSource()?.favoriteGroupsFlow?.value?.forEach { group ->
            val findRes = findEmoticonById(group, clickResId)
            if (findRes != null) {
                BeautyLog.logInfo(TAG, "[useEffectEvent] findRes:$findRes, group.bid:${group.bid}")
                scope?.launch {
                    val mattingEffectRepository = getMattingEffectRepositoryFlow().value
                    // Video resources are applied as VIDEO_RES and everything else as IMAGE_RES.
                    val mattingResType = if (isMattingBgVideoRes(findRes)) {
                        MattingResType.VIDEO_RES
                    } else {
                        MattingResType.IMAGE_RES
                    }
                    // If the repository reports a mutex with a cover effect or a 3D effect, the
                    // coroutine ends before the group bid is recorded, so nothing is applied and
                    // block never runs.
                    if (mattingEffectRepository?.checkIfMutexWithCoverEffectMutex(findRes) == true) {
                        return@launch
                    }
                    if (mattingEffectRepository?.checkIfMutexWithThreeDimenEffect(findRes) == true) {
                        return@launch
                    }
                    // The group bid is recorded before the file is applied; showPanel sets it back
                    // to null after opening the dialog.
                    mattingEffectRepository?.setLastChooseGroupBid(group.bid)
                    mattingEffectRepository?.isInitEffectItemHeight = true
                    mattingEffectRepository?.applyMattingResFile(
                        group, findRes, mattingResType
                    )
                    // Applying runs on the scope's Default dispatcher; only the callback is
                    // switched to Main.
                    withContext(Dispatchers.Main) {
                        block.invoke()
                    }
                }
                return findRes
            }
        }
        return null
    }

    /**
     * True only when the notice list contains the exact string matting; a missing data source or
     * list gives false.
     */
    fun isMattingInBlackList(): Boolean {
        val list = component?.componentContext?.effectDataSource?.getNoticeFlowList()?.value
        BeautyLog.logInfo(TAG, "isMattingInBlackList blackList:$list")
        return list?.contains("matting") ?: false
    }


    // endregion


    private fun observePreviewState() {
        // Only logs each camera running state. The collector lives in the component scope, not the
        // per-user scope, so releaseResources doesn't stop it.
        component?.componentContext?.let { componentContext ->
            val previewStateFlow = componentContext.commonService.cameraService.getRunningFlow()
            componentContext.scope.launch {
                previewStateFlow.onEach { isPreview ->
                    BeautyLog.logInfo(TAG, "[observePreviewState] isPreview:$isPreview")
                }.collect()
            }
        }
    }

    /**
     * Cancels any earlier job first, so repeated calls leave one running. It runs in the component
     * scope, so releaseResources doesn't cancel it.
     */
    private fun collectStopLivePreviewAgainReport() {
        stopLivePreviewJob?.cancel()
        component?.componentContext?.let { componentContext ->
            stopLivePreviewJob = componentContext.scope.launch {
                stopLivePreviewAgainReport(componentContext)
            }
        }
    }

    /**
     * Cancels the per-user scope, which stops every collector launched in it. It then nulls both
     * repository flows and the background renderer (clearing its effect first) and destroys the
     * segment and 3D renderers. Because mMattingEffectRepository becomes null, the double-creation
     * guard in createMattingManage lets the next createUserLifecycleHandle rebuild everything.
     */
    private fun releaseResources() {
        BeautyLog.logInfo(TAG, "[onUserDestroy]")
        scope?.cancel()
        scope = null
        mMattingEffectRepository.tryEmit(null)
        mGreenMattingRepository.tryEmit(null)
        mBgEffectRender.value?.clearEffect()
        mBgEffectRender.tryEmit(null)
        segmentEffectRender?.destroyEffect()
        segmentEffectRender = null
        threeDimenBgEffectRender?.destroyEffect()
        threeDimenBgEffectRender = null
        userConfigHandler = null
        takeColorManager?.release()
        takeColorManager = null
    }

    /**
     * Unlike releaseResources, this keeps the scope, the repositories and the segment and 3D
     * renderer instances. It resets the repository, swaps the background renderer for a new one
     * (the flow passes through null), and only destroys the other renderers' effects. Without a
     * scope or green-matting repository, the background flow stays null.
     */
    fun reset() {
        BeautyLog.logInfo(TAG, "[reset]")
        mMattingEffectRepository.value?.reset()
        mBgEffectRender.value?.clearEffect()
        mBgEffectRender.tryEmit(null)
        val scopeNow = scope
        val greenMattingRepository = mGreenMattingRepository.value
        if (scopeNow != null && greenMattingRepository != null) {
            mBgEffectRender.tryEmit(MattingBgEffectRender(scopeNow, videoEffectApi, this@MattingComponentViewModel, greenMattingRepository))
        }
        segmentEffectRender?.destroyEffect()
        threeDimenBgEffectRender?.destroyEffect()
    }

    private fun createUserLifecycleHandle() {
        component?.let { comp ->
            if (scope == null) {
                // The SupervisorJob added last replaces the component scope's job. So this scope
                // is cancelled by releaseResources rather than with the component scope, one
                // failed child doesn't cancel the others, and uncaught errors go to the logging
                // handler; work runs on Dispatchers.Default.
                scope = CoroutineScope(comp.componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + coroutineExceptionHandler)
            }
            // Called on every run; its own guard skips the work when the matting repository
            // already exists.
            createMattingManage(comp)
            if (userConfigHandler == null) {
                val scopeNow = scope
                if (scopeNow != null) {
                    userConfigHandler = MattingUserConfigHandler(comp.componentContext, this@MattingComponentViewModel, scopeNow)
                }
            }
        } ?: let {
            BeautyLog.logError(TAG, "[createUserLifecycleHandle] error component null")
        }
    }

    /**
     * Builds the repositories once per scope. Green-matting comes first, since the matting
     * repository and all renderers take it, and each flow is published before its collectors
     * start. Returns early with a null scope or an existing matting repository.
     */
    private fun createMattingManage(comp: MattingComponent) {
        BeautyLog.logInfo(TAG, "[createMattingManage]")
        val scopeNow = scope
        scopeNow ?: return
        if (mMattingEffectRepository.value != null) {
            BeautyLog.logWarn(TAG, "[createMattingManage] already create, ignore!")
            return
        }

        val greenMattingRepository = GreenMattingRepository(scopeNow, comp.componentContext, this@MattingComponentViewModel)
        mGreenMattingRepository.tryEmit(greenMattingRepository)
        collectGreenMattingState(scopeNow, greenMattingRepository)

        val mattingEffectRepository = MattingEffectRepository(scopeNow, comp.componentContext, mattingSwitchHelper, greenMattingRepository)
        mMattingEffectRepository.tryEmit(mattingEffectRepository)
        collectMattingBgEffectRender(scopeNow, mattingEffectRepository, greenMattingRepository)
        collectMattingSegmentEffectRender(scopeNow, mattingEffectRepository, greenMattingRepository)
        collectMattingBgRes(scopeNow, mattingEffectRepository)
    }

    // region 用户数据解析

    fun parseUserConfig() {
        // Reads favorites only if the config object has at least one key. JSON errors are logged
        // and swallowed, so the handler's parse below still runs.
        component?.let {
            try {
                getUserConfigJson()?.takeIf { userConfig -> userConfig.keys().hasNext() }
                    ?.optJSONArray("kFavoriteImgSegResourceConfigKey")?.let { jsonArray ->
                        parseMattingConfig(jsonArray)
                    }
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(TAG, "[parseUserConfig] error:", e)
            }
        } ?: run {
            BeautyLog.logError(TAG, "[parseUserConfig] error component null")
        }

        // Launched whether or not the JSON parse succeeded; skipped when there is no scope.
        scope?.launch {
            userConfigHandler?.parseUserConfig()
        }
    }

    /**
     * In LIVE_MODE the config comes from the panel's extra info; in every other mode, including a
     * null mode, it comes from the panel info.
     */
    fun getUserConfigJson(): JSONObject? {
        val beautyMode = component?.componentContext?.liveBeautyConfig?.getBeautyMode()
        if (beautyMode == BeautyMode.LIVE_MODE) {
            return component?.componentContext?.commonService?.getPanelStateApi()?.getExtraInfo()
        } else {
            return component?.componentContext?.commonService?.getPanelStateApi()?.getPanelInfo()
        }
    }


    /**
     * Collects the array entries into a set, so duplicates collapse: ["a","b","a"] gives {a,b}.
     * optString turns non-string entries into their string form. With no repository the array is
     * ignored.
     */
    private fun parseMattingConfig(jsonArray: JSONArray) {
        BeautyLog.logInfo(TAG, "[parseMattingConfig] jsonArray size={${jsonArray.length()}}")
        mMattingEffectRepository.value?.let { mattingEffectRepo ->
            val followBgResIdSet = mutableSetOf<String>()
            for (i in 0 until jsonArray.length()) {
                jsonArray.optString(i)?.let { bgResId ->
                    followBgResIdSet.add(bgResId)
                }
            }
            mattingEffectRepo.updateFollowBgResIds(followBgResIdSet)
        }
    }

    // endregion

    // region M+状态的获取

    private fun observeStateChanges() {
        // Cancelling the previous job keeps a single collector after repeated init; the collector
        // only logs each live state.
        stateCollectJob?.cancel()
        component?.componentContext?.let { componentContext ->
            val liveStateFlow = componentContext.commonService.getBeautyLiveState().liveStateFlow
            stateCollectJob = componentContext.scope.launch {
                liveStateFlow.onEach { liveState ->
                    BeautyLog.logInfo(TAG, "[observeStateChanges] liveState:$liveState")
                }.collect()
            }
        }
    }

    /**
     * Started only when componentContext exists; the repository's collectState runs in the
     * per-user scope and ends when that scope is cancelled.
     */
    private fun collectGreenMattingState(scope: CoroutineScope, repository: GreenMattingRepository) {
        BeautyLog.logInfo(TAG, "[collectGreenMattingState]")
        if (component?.componentContext == null) {
            return
        }
        scope.launch {
            repository.collectState(this@MattingComponentViewModel)
        }
    }

    /**
     * Passes the scope to the repository along with this view model.
     */
    private fun collectMattingBgRes(scope: CoroutineScope, repository: MattingEffectRepository) {
        BeautyLog.logInfo(TAG, "[collectMattingBgRes]")
        if (component?.componentContext == null) {
            return
        }
        scope.launch {
            repository.collectBgRes(this@MattingComponentViewModel, scope)
        }
    }

    /**
     * The renderer is created on the first call using the scope passed then; later calls reuse it
     * and ignore their scope argument. A null effect destroys the current 3D effect, and any other
     * value is rendered.
     */
    suspend fun updateMattingThreeDimenBgEffecRes(scope: CoroutineScope, curThreeDimenBgEffect: MattingEffect?) {
        if (threeDimenBgEffectRender == null) {
            threeDimenBgEffectRender = MattingThreeDimenBgEffectRender(scope, videoEffectApi, this@MattingComponentViewModel)
        }

        if (curThreeDimenBgEffect == null) {
            threeDimenBgEffectRender?.destroyEffect()
            BeautyLog.logInfo(TAG, "collect curThreeDimenBgEffect:$curThreeDimenBgEffect and destroyEffect")
        } else {
            threeDimenBgEffectRender?.renderEffect(curThreeDimenBgEffect)
            BeautyLog.logInfo(TAG, "collect curThreeDimenBgEffect:$curThreeDimenBgEffect and renderEffect")
        }
    }

    /**
     * Replaces segmentEffectRender with a new renderer bound to the per-user scope, then starts
     * the repository's segment collector.
     */
    private fun collectMattingSegmentEffectRender(
        scope: CoroutineScope,
        repository: MattingEffectRepository,
        greenMattingRepository: GreenMattingRepository
    ) { // 背景人像
        BeautyLog.logInfo(TAG, "[collectMattingSegmentEffectRender]")
        if (component?.componentContext == null) {
            return
        }
        segmentEffectRender = MattingSegmentEffectRender(scope, videoEffectApi, this@MattingComponentViewModel, greenMattingRepository)
        scope.launch {
            repository.collectSegment(this@MattingComponentViewModel)
        }
    }

    /**
     * Suspends until the background renderer flow holds null or a renderer whose doingUpdateChange
     * isn't true; a StateFlow never completes, so firstOrNull returns only on such a value. The
     * effect then goes to whichever renderer is current. A null effect with stopRender also clears
     * the repository's current background and segment effects; null with stopRender false only
     * passes null to the renderer.
     */
    suspend fun updateMattingBgRes(mattingEffect: MattingEffect?, stopRender: Boolean) {
        BeautyLog.logInfo(TAG, "[updateMattingBgRes] firstOrNull mattingEffect=$mattingEffect stopRender=$stopRender")
        // 等待渲染器不处于更新状态
        mBgEffectRender.firstOrNull {
            it?.doingUpdateChange != true
        }

        BeautyLog.logInfo(TAG, "[updateMattingBgRes] mattingEffect=$mattingEffect mBgEffectRender=${mBgEffectRender.value}")
        mBgEffectRender.value?.setMattingBgRes(mattingEffect)

        if (mattingEffect == null && stopRender) {
            getMattingEffectRepositoryFlow().value?.updateCurMattingBgEffect(null, null)
            getMattingEffectRepositoryFlow().value?.updateCurMattingSegmentEffect(null, null)
        }
    }

    /**
     * Publishes a fresh background renderer before launching the repository's collector, so the
     * flow isn't null when collection begins.
     */
    private fun collectMattingBgEffectRender(
        scope: CoroutineScope,
        repository: MattingEffectRepository,
        greenMattingRepository: GreenMattingRepository
    ) { // 背景替换
        BeautyLog.logInfo(TAG, "[collectMattingBgEffectRender]")
        if (component?.componentContext == null) {
            return
        }
        mBgEffectRender.tryEmit(MattingBgEffectRender(scope, videoEffectApi, this@MattingComponentViewModel, greenMattingRepository))
        scope.launch {
            repository.collectBgEffectRender(this@MattingComponentViewModel)
        }
    }
    // endregion

    // region 展示逻辑

    fun showPanel(panelShowParams: PanelShowParams, forceGroupBid: String? = null): Boolean {
        BeautyLog.logInfo(TAG, "[showPanel] params:$panelShowParams, forceGroupBid:$forceGroupBid")
        val appContext = component?.componentContext
        val promotionDialogEffectBidNow = getMattingEffectRepositoryFlow().value?.getPromotionDialogEffectBid()
        BeautyLog.logInfo(TAG, "[showPanel] promotionDialogEffectBid:$promotionDialogEffectBidNow")
        takeColorManager?.setDialogParams(panelShowParams, component?.componentContext, this@MattingComponentViewModel)
        MattingEffectViewPageDialogFragment(panelShowParams, appContext, this@MattingComponentViewModel, panelShowParams.panelConfig,
            forceGroupBid ?: promotionDialogEffectBidNow).show(
            panelShowParams.fragmentManager, "MattingEffectViewPageDialogFragment"
        )
        getMattingEffectRepositoryFlow().value?.setLastChooseGroupBid(null)
        return true
    }
    // endregion

    // region 更新状态

    fun setGreenMattingSwitchState(hasGreenMatting: Boolean) {
        BeautyLog.logInfo(TAG, "[setGreenMattingSwitchState] hasGreenMatting=$hasGreenMatting")
        // With no green-matting repository (before init or after release), only a warning is
        // logged.
        greenMattingRepositoryFlow.value?.let {
            it.updateGreenMattingSwitchInfo(hasGreenMatting)
        } ?: BeautyLog.logWarn(TAG, "[setGreenMattingSwitchState] error hasGreenMatting=$hasGreenMatting mGreenMattingRepository null")
    }

    /**
     * Every call clears the pending page update info, whether the page opens or closes.
     */
    fun updateMattingViewPageShow(show: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "[updateMattingViewPageShow] from=$mattingViewPageShow to=$show mMattingViewPageUpdateInfo=${mMattingViewPageUpdateInfo.value}"
        )
        mattingViewPageShow = show
        mMattingViewPageUpdateInfo.value = null
    }

    /**
     * Pauses or resumes the background and segment renderers but leaves the 3D renderer alone;
     * holdOnAllEffectRender covers all three.
     */
    fun holdOnBgEffectRender(isHoldOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOnBgEffectRender] holdOn:$isHoldOn")
        mBgEffectRender.value?.holdOn(isHoldOn)
        segmentEffectRender?.holdOn(isHoldOn)
    }

    // 背景、人像及3D背景渲染一同 holdOn
    fun holdOnAllEffectRender(isHoldOn: Boolean) {
        mBgEffectRender.value?.holdOn(isHoldOn)
        segmentEffectRender?.holdOn(isHoldOn)
        threeDimenBgEffectRender?.holdOn(isHoldOn)
    }

    /**
     * @param holdByCoverEffect true 代表特效互斥开启
     *         false 代表特效互斥结束需判断能否解除holdOn
     */
    fun handleCurMattingWithCoverEffect(holdByCoverEffect: Boolean) {
        BeautyLog.logInfo(TAG, "[handleCurMattingWithCoverEffect] holdOn=$holdByCoverEffect mHoldOnByCoverEffect=$holdOnByCoverEffect")
        // A true call holds all renderers and sets the flag. A false call releases them and clears
        // the flag only if an earlier true call set it; with no prior true it returns without
        // touching renderers, so holds placed through other methods stay in place.
        if (holdByCoverEffect) {
            holdOnAllEffectRender(true)
            holdOnByCoverEffect = true
        } else {
            if (!holdOnByCoverEffect) return
            holdOnAllEffectRender(false)
            holdOnByCoverEffect = false
        }
    }

    // endregion

    /** The matting panel's green-screen entrance opens the green-matting settings. */
    fun showGreenMattingPanel(fragmentManager: FragmentManager) {
        // Does nothing while no green-matting repository is published.
        greenMattingRepositoryFlow.value?.openGreenMattingSettingDialog(fragmentManager)
    }

    /**
     * Logs an error instead when takeColorManager is null, as it is after releaseResources.
     */
    fun setTakeColorLayout(layout: ViewGroup, fragmentManager: FragmentManager) {
        BeautyLog.logInfo(TAG, "[setTakeColorLayout] layout=$layout fragmentManager:$fragmentManager")
        takeColorManager?.let {
            it.setTakeColorViewParams(layout, fragmentManager)
        } ?: BeautyLog.logError(TAG, "[setTakeColorLayout] error manager null")
    }
}
