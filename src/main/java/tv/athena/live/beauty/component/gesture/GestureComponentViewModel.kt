/*
 * Runs the gesture-effect component. On attach it gets the video-effect service and a statistics
 * reporter. It then builds a per-user coroutine scope and a GestureEffectRepository, and passes
 * the repository's gesture list to a GestureEffectRender when rendering is enabled in config.
 * Separate collectors on the component context scope watch live state, screen orientation, and the
 * repository and on-air flows together, and report the current gesture list through the reporter.
 * A user change destroys the render effect and cancels the per-user scope, then rebuilds both.
 * clearComponent does the same teardown, then also clears the dialog cache and drops the reporter.
 */
package tv.athena.live.beauty.component.gesture

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import effect.render.GestureEffectRender
import component.base.BaseComponentViewModel
import app.beauty.room.LiveBeautyContext
import beauty.gesture.cache.GestureDialogCache
import app.beauty.gesture.report.GestureStatisticsReport
import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import tv.athena.live.beauty.component.gesture.cache.GestureOvoEffectCacheMappingManage
import tv.athena.live.beauty.ui.business.effect.kind.GestureEffectRepository
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService

class GestureComponentViewModel : BaseComponentViewModel<GestureComponent>()  {

    private var scope: CoroutineScope? = null// 绑定ViewModel scope
    /**
     * Statistics reporter, not the effect renderer. It is handed to each new repository and used
     * by pushRenderState. It is null before attach and after clearComponent, and reports are then
     * skipped.
     */
    var renderer: GestureStatisticsReport? = null
        private set
    /**
     * Set in initComponentDependencies. collectGestureRender reads it, so dependencies must be
     * initialised before initScope runs.
     */
    private lateinit var videoEffectApi : IVideoEffectService
    /**
     * Effect renderer for the current user scope. It is replaced in collectGestureRender and
     * destroyed and nulled in onUserDestroy. It stays null when rendering is disabled, which makes
     * holdOnRender and orientation updates no-ops.
     */
    private var renderListener : GestureEffectRender? = null
    /**
     * Kept so that attaching again cancels the earlier collector before a new one starts. It runs
     * on the context scope, so a user change does not stop it.
     */
    private var liveStateJob : Job? = null
    private var stopReportJob : Job? = null

    private val exceptionHandler = CoroutineExceptionHandler{ context, e->
        BeautyLog.logErrorThrowable(TAG, "coroutine error", e)
    }
    /**
     * Latest repository. It is replaced on every initScope, so pushRenderState and
     * initDataComponentHandle always see the newest one.
     */
    private val _gestureRepoState = MutableStateFlow<GestureEffectRepository?>(null)
    internal val gestureRepoState: StateFlow<GestureEffectRepository?>
        get() = _gestureRepoState
    internal val getGestureRepoState get() = gestureRepoState

    // gesture content dialog
    internal val gesturePanelDialogCache : GestureDialogCache by  lazy {
        GestureDialogCache()
    }

    override fun clearComponent() {
        super.clearComponent()
        BeautyLog.logInfo(TAG, "onDestroy")
        // Destroys the render effect and cancels the per-user scope before the cache and reporter
        // are dropped.
        onUserDestroy()
        gesturePanelDialogCache.clear()
        renderer = null
    }

    override fun attachComponent(component: GestureComponent) {
        super.attachComponent(component)
        BeautyLog.logInfo(TAG, "onCreate")
        // This call must come first: createEffectManage passes renderer into the repository, and
        // collectGestureRender reads videoEffectApi.
        initComponentDependencies(component) // 初始化依赖
        initScope(component) // scope 初始化
        collectOrientationChanged()
        collectLiveStateReport()
        collectStopLivePreviewAgainReport()
    }

    private fun collectLiveStateReport() {
        liveStateJob?.cancel()
        val component = getComponent()
        val context = component?.componentContext ?: return
        liveStateJob = context.scope.launch {
            context.commonService.liveState.stateFlow.collect {stage ->
                BeautyLog.logInfo(TAG, "collectLiveStateReport: liveStage:$stage")
                if (stage != null) {
                    // Any non-null stage other than LiveOnAirState is reported as not on air,
                    // always with the preview flag set.
                    val isOnAir = (stage is LiveState.LiveOnAirState)
                    pushRenderState(isOnAir, true)
                }
            }
        }
    }

    /**
     * 实时通知屏幕旋转
     */
    private fun collectOrientationChanged() {
        val component = getComponent()
        val context = component?.componentContext ?: return
        context.scope.launch {
            context.commonService.liveState.landscapeFlow.collect {isScreenLandScape->
                BeautyLog.logInfo(TAG, "collectOrientationChanged: isScreenLandScape:$isScreenLandScape")
                if (isScreenLandScape != null){
                    // Screen rotated, clear panel gesture cache
                    gesturePanelDialogCache.clearCounts()
                    // Only reaches the renderer when rendering is enabled.
                    renderListener?.onOrientationChanged(isScreenLandScape)
                }
            }
        }
    }

    private fun collectStopLivePreviewAgainReport() {
        stopReportJob?.cancel()
        val component = getComponent()
        val context = component?.componentContext?: return
        stopReportJob = context.scope.launch {
            // 1. repository = null - stopPreview
            // 2. isOnAir = true - startLive
            var lastOnAir = false
            combine(context.commonService.liveRepository.repositoryFlow, context.commonService.liveBroadcast.onAirFlow) { repo, isOnAir ->
                repo to isOnAir
            }.collect {
                val (repo, isOnAir) = it
                // 仅在上一次未开播时上报
                val enable = repo == null && isOnAir && !lastOnAir
                BeautyLog.logInfo(TAG, "collectStopLivePreviewAgainReport: $enable")
                if (enable) {
                    pushRenderState(true, false)
                }
                // Updated after every emission, whether or not a report was sent.
                lastOnAir = isOnAir
            }
        }
    }


    fun isMagicGestureInBlackList(): Boolean {
        val blackList = getComponent()?.componentContext?.coreEffectDataApi?.resourceIds?.value
        BeautyLog.logInfo(TAG, "isMagicGestureInBlackList blackList:$blackList")
        // A missing resource list counts as not blacklisted.
        return blackList?.contains("gesture") ?: false
    }

    fun onUserDestroy() {
        BeautyLog.logInfo(TAG, "[onUserDestroy]")
        renderListener?.destroyEffect()
        renderListener = null
        // Stops the gesture-list collector launched in collectGestureRender. The context-scope
        // collectors keep running.
        scope?.cancel()
        scope = null
    }

    /**
     * 切换用户,但组件未销毁场景, scope 和 监听器 重新绑定
     */
    override fun onUserChange(uid: Long?, oldUid: Long?) {
        super.onUserChange(uid, oldUid)
        onUserDestroy()
        getComponent()?.apply {
            initScope(this)
        }

        gesturePanelDialogCache.gestureId = oldUid
    }

    private fun initScope(component: GestureComponent) {
        //  绑定scope到 context相同的scope生命周期上
        scope = CoroutineScope(component.componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler)
        // 绑定 ovo repository
        createEffectManage(component)
    }

    private fun createEffectManage(component: GestureComponent) {
        val context = component.componentContext
        val userStateFlow = context.commonService.userInfo.flow
        // With no user info, the repository is created for uid 0.
        val uid = userStateFlow.value?.uid ?: 0
        BeautyLog.logInfo(TAG, "createEffectManage: uid=$uid")
        // The scope is null only if initScope has not run, and then no repository is emitted.
        scope?.let {  scope->
            val effectRepository = GestureEffectRepository(scope, uid, renderer, component.componentContext)
            // Replaces any earlier repository value in the state flow.
            _gestureRepoState.tryEmit(effectRepository)
            collectGestureRender(scope, effectRepository)
        }
    }

    private fun collectGestureRender(userScope: CoroutineScope, gestureRepo: GestureEffectRepository) {
        val component = getComponent()
        val nullComponent = Nullables.letIfNotNull2(component, videoEffectApi){ item, api ->
            val enable = item.componentContext.liveBeautyConfig.renderEffectEnable
            BeautyLog.logInfo(TAG, "collectGestureRender: enable:$enable")
            if (enable) {
                // A fresh renderer is created for each repository when renderEffectEnable is true.
                renderListener = GestureEffectRender(api, item.componentContext.coreEffectDataApi)
                userScope.launch {
                    gestureRepo.gestureListFlow.collect{
                        val gestureList = it
                        BeautyLog.logInfo(TAG, "collectGestureRender: curGestureEffectList=$gestureList")
                        // gestureList 为null 时,解绑
                        if (gestureList != null && renderListener != null){
                            renderListener?.updateGestures(gestureList)
                        } else {
                            renderListener?.destroyEffect()
                        }
                    }
                }
            }
        }

        if (nullComponent == null){
            BeautyLog.logWarn(TAG, "collectGestureRender: ignore, ${getComponent()}, $videoEffectApi")
        }
    }

    private fun pushRenderState(isOnAir: Boolean, preview: Boolean) {
        // Nothing is reported when there is no repository or its list is still null.
        val gestureList = _gestureRepoState.value?.gestureListFlow?.value ?: return
        renderer?.reportEffects(gestureList, isOnAir, preview)
    }

    // 暂停/恢复手势渲染
    fun holdOnRender(holdOn:Boolean){
        BeautyLog.logInfo(TAG, "[holdOnRender] holdOn:$holdOn")
        renderListener?.holdOn(holdOn)
    }

    // 初始化组件依赖
    private fun initComponentDependencies(component: GestureComponent) {
        val componentContext: LiveBeautyContext = component.componentContext
        GestureOvoEffectCacheMappingManage(componentContext) // 初始化
        videoEffectApi = componentContext.commonService.videoEffectService
        renderer = GestureStatisticsReport(componentContext)
    }

    override suspend fun initDataComponentHandle() {
        super.initDataComponentHandle()
        // Passes the blacklist check to the current repository. Does nothing if no repository
        // exists yet.
        gestureRepoState.value?.prepareEffect(isMagicGestureInBlackList())
    }

    companion object {
        private const val TAG = "GestureComponentViewModel"
    }

    override fun toString(): String {
        return TAG
    }
}
