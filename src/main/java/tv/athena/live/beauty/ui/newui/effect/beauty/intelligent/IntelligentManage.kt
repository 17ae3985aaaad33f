/*
 * Runs the new-user intelligent beauty flow: it decides whether to offer the guide dialog,
 * downloads the currently selected effect pair, and drives an optional shape renderer. The
 * renderer exists only when the config enables render effects. From construction onward, the init
 * block renders or destroys whatever effect the repository currently holds. handleIntelligentGuide
 * checks the channel config, the live state and eligibility, then starts the download and the
 * dialog side by side. It may wait first for guideFinishedFlow to emit true. Download progress is
 * published through two StateFlows, and destroy clears the repository before releasing the
 * renderer.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.intelligent

import android.app.Activity

import androidx.fragment.app.FragmentManager

import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import effect.util.checkDataSourceServer
import effect.util.getCurrentLiveRepository
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.DownloadState
import app.beauty.effect.EffectType2
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull

import ui.beauty.intelligent.IntelligentRepository

import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.render.IntelligentShapeRender
import tv.athena.live.beauty.utils.downloadEffect
import app.beauty.room.resourceManager
import app.beauty.room.videoEffectService

/**
 * Description: 新用户智美管理
 */
internal class IntelligentManage(
    private val userScope: CoroutineScope,
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel,
) {
    /**
     * These getters read componentContext on every access instead of caching, so they always
     * reflect what the context holds at that moment.
     */
    private val componentInfo: LiveBeautyCommonService
            get() = componentContext.commonService
    private val beautyConfig: ILiveBeautyConfig
            get() = componentContext.liveBeautyConfig
    private val beautyState: BeautyEffectRepo
            get() = componentContext.coreEffectDataApi

    /**
     * The repository shares userScope, so its work lives and is cancelled with the same scope as
     * this class.
     */
    val intelligentState = IntelligentRepository(userScope)
    /**
     * The property already produces a JVM getter named getIntelligentState, so this function needs
     * a different JVM name to avoid a signature clash.
     */
    @JvmName("intelligentStateOf") fun getIntelligentState() = intelligentState
    /**
     * When renderEffectEnable is false this stays null, and every later call goes through ?. so
     * all render calls become no-ops.
     */
    val shapeRender =
        if (beautyConfig.renderEffectEnable) IntelligentShapeRender(
            userScope,
            componentViewModel.videoEffectApi,
            componentInfo
        ) else null

    /**
     * A null value means no download has been attempted yet; otherwise it moves to
     * DownloadingState, then SuccessState carrying the result, or FailureState.
     */
    private val _renderEffectState = MutableStateFlow<DownloadState?>(null)
    val renderEffectState: StateFlow<DownloadState?>
        get() = _renderEffectState
    private val _calculateEffectState = MutableStateFlow<DownloadState?>(null)
    val calculateEffectState: StateFlow<DownloadState?>
        get() = _calculateEffectState

    /**
     * Holds the in-flight download so that an overlapping ensureIntelligentPrepare call returns
     * early instead of starting a second download.
     */
    private var downloadJob: Job? = null

    init {
        BeautyLog.logInfo(TAG, "new IntelligentManage:$this")
        // This collection runs for as long as userScope lives; a null effect clears the renderer's
        // current effect.
        userScope.launch {
            intelligentState.intelligentEffect.collect {
                BeautyLog.logInfo(TAG, "[init] currentIntelligentCalculateEffect:$it")
                if (it != null && shapeRender != null) {
                    shapeRender.renderCalculateEffect(it)
                } else {
                    shapeRender?.destroyEffect()
                }
            }
        }
    }

    /**
     * 处理新用户引导逻辑
     */
    fun handleIntelligentGuide() {
        // Launched in userScope, so the caller returns at once and every check below runs
        // asynchronously.
        userScope.launch {
            if (componentInfo.resourceManager.channelConfig.disableIntelligentShape == 1) {
                BeautyLog.logInfo(TAG, "[intelligentGuideHandle] intelligent is disable, ignore!")
                return@launch
            }
            // A non-null live repository is treated as being live, and the guide is skipped in
            // that case.
            if (getCurrentLiveRepository(componentContext) != null) {
                BeautyLog.logWarn(TAG, "[intelligentGuideHandle] is living, ignore!")
                return@launch
            }
            // 新用户弹窗流程，弹小智引导逻辑
            val isCanShowIntelligentGuide = isCanShowIntelligentGuide()
            BeautyLog.logInfo(
                TAG,
                "[intelligentGuideHandle] isCanShowIntelligentGuide:$isCanShowIntelligentGuide"
            )
            // Both async blocks are children of this launch and run concurrently, so the dialog
            // does not wait for the download to finish.
            if (isCanShowIntelligentGuide) {
                async { ensureIntelligentPrepare() }
                async {
                    val intelligentGuideNeedAwaitBiz =
                        componentInfo.resourceManager.channelConfig.intelligentGuideNeedAwaitBiz == 1
                    BeautyLog.logInfo(
                        TAG,
                        "[intelligentGuideHandle] intelligentGuideNeedAwaitBiz:$intelligentGuideNeedAwaitBiz"
                    )
                    // firstOrNull { it } suspends until the flow emits true, or returns null if
                    // the flow completes first. The guide continues in both cases.
                    if (intelligentGuideNeedAwaitBiz) {
                        val bizNewGuideFinishState =
                            componentViewModel.guideFinishedFlow.firstOrNull { it }
                        BeautyLog.logWarn(
                            TAG,
                            "[intelligentGuideHandle] bizNewGuideFinishState:$bizNewGuideFinishState"
                        )
                    }
                    // Fragment transactions must run on the main thread, so the dialog logic
                    // switches to Dispatchers.Main.
                    withContext(kotlinx.coroutines.Dispatchers.Main) {
                        BeautyLog.logInfo(
                            TAG, "[intelligentGuideHandle]," +
                                    " guideFragmentManager@${componentViewModel.fragmentManager?.hashCode()}, " +
                                    "guideLifecycleScope@${componentViewModel.lifecycleScope?.hashCode()}"
                        )
                        // If this call yields null, the elvis branch shows the guide right away on
                        // previewFragmentManager, without waiting for a resumed lifecycle.
                        Nullables.letIfNotNull2(
                            componentViewModel.fragmentManager,
                            componentViewModel.lifecycleScope
                        ) { guideFragmentManager, guideLifecycleScope ->
                            try {
                                // Showing is deferred until the lifecycle is resumed. The stored
                                // manager and scope are cleared afterwards, so the same pair
                                // cannot show the guide a second time.
                                guideLifecycleScope.launchWhenResumed {
                                    showNewUserGuide(guideFragmentManager)
                                    componentViewModel.fragmentManager = null
                                    componentViewModel.lifecycleScope = null
                                }
                            } catch (e: Exception) {
                                BeautyLog.logErrorThrowable(
                                    TAG,
                                    "showNewUserGuide error",
                                    e
                                )
                            }
                        } ?: let {
                            componentViewModel.previewFragmentManager?.let {
                                showNewUserGuide(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * All five checks must pass. For example, a new user with server config but no selected pair
     * gets hasIntelligent false, so the result is false.
     */
    private fun isCanShowIntelligentGuide(): Boolean {
        val isFlatShape = isFlatShape()
        val isServerUserConfig = beautyState.isEffectEnabled
        // A null request compares as not equal to true, so it counts as not a new user.
        val isNewUser = beautyState.getCurrentRequest()?.isDefaultConfig == true
        val hasIntelligent = beautyState.selectedPairFlow.value != null
        val isIntelligentSourceServer = isIntelligentSourceServer()
        BeautyLog.logInfo(
            TAG, "[isCanShowIntelligentGuide] isFlatShape:$isFlatShape, " +
                    "isServerUserConfig:$isServerUserConfig, isNewUser:$isNewUser, " +
                    "hasIntelligent:$hasIntelligent, isIntelligentSourceServer:$isIntelligentSourceServer"
        )
        return isFlatShape && isServerUserConfig && isNewUser && hasIntelligent && isIntelligentSourceServer
    }

    /**
     * Only Normal mode depends on newBeautyState; every other mode counts as flat.
     */
    private fun isFlatShape(): Boolean {
        return if (beautyConfig.beautyMode == BeautyMode.Normal) {
            componentViewModel.newBeautyState.value
        } else {
            true
        }
    }

    /**
     * Each mode checks the data source of its own face effect type.
     */
    private fun isIntelligentSourceServer(): Boolean {
        return if (beautyConfig.beautyMode == BeautyMode.Normal) {
            beautyState.checkDataSourceServer(
                effectType = EffectType2.NewBeautySimpleFaceEffectType
            )
        } else {
            beautyState.checkDataSourceServer(
                effectType = EffectType2.SimpleFaceEffectType
            )
        }
    }

    /**
     * The conditions are checked again because this may run much later, after a resume wait, when
     * the channel config or live state can differ.
     */
    private fun showNewUserGuide(manager: FragmentManager) {
        if (componentInfo.resourceManager.channelConfig.disableIntelligentShape == 1) {
            BeautyLog.logInfo(TAG, "[intelligentGuideHandle] intelligent is disable, ignore!")
            return
        }
        if (getCurrentLiveRepository(componentContext) != null) {
            BeautyLog.logInfo(TAG, "[showNewUserGuide] is living, ignore!")
            return
        }
        BeautyLog.logWarn(TAG, "[showNewUserGuide] show now")
        IntelligentGuideDialogFragment(componentContext, componentViewModel).show(
            manager, "IntelligentGuideDialogFragment"
        )
    }

    /**
     * Suspends until both parts of the selected pair are downloaded. If a download is already
     * active, it returns at once without waiting for that download.
     */
    suspend fun ensureIntelligentPrepare() {
        BeautyLog.logInfo(TAG, "[ensureIntelligentPrepare] start")
        if (getCurrentLiveRepository(componentContext) != null) {
            BeautyLog.logWarn(TAG, "[ensureIntelligentPrepare] isLiving, ignore!")
            return
        }
        if (downloadJob?.isActive == true) {
            BeautyLog.logWarn(TAG, "[ensureIntelligentPrepare] intelligent is downloading, ignore!")
            return
        }
        // The work runs in userScope rather than the caller's coroutine, so cancelling the caller
        // while it waits in join leaves the download running.
        downloadJob = userScope.launch {
            BeautyLog.logInfo(TAG, "[ensureIntelligentPrepare] start download")
            val renderEffect = beautyState.selectedPairFlow.value?.first
            val calculateEffect = beautyState.selectedPairFlow.value?.second
            // The download is skipped when the state is already SuccessState, but it is retried
            // after FailureState. DownloadingState is emitted before the async block starts.
            val downloadRenderJob = if (renderEffect != null && _renderEffectState.value !is DownloadState.SuccessState) {
                _renderEffectState.tryEmit(DownloadState.DownloadingState)
                BeautyLog.logInfo(TAG, "[ensureIntelligentPrepare] download renderEffect")
                async {
                    // A null or empty result from downloadEffect becomes FailureState; anything
                    // else is wrapped in SuccessState.
                    renderEffect.downloadEffect(CacheDir.ShapeCache, componentContext.liveBeautyConfig.fileDownloadProvider).apply {
                        _renderEffectState.tryEmit(
                            if (isNullOrEmpty()) {
                                DownloadState.FailureState
                            } else {
                                DownloadState.SuccessState(this)
                            }
                        )
                    }
                }
            } else {
                null
            }
            // The same rules as the render effect apply to the second element of the pair, with
            // its own state flow.
            val downloadCalculateJob = if (calculateEffect != null && _calculateEffectState.value !is DownloadState.SuccessState) {
                _calculateEffectState.tryEmit(DownloadState.DownloadingState)
                BeautyLog.logInfo(TAG, "[ensureIntelligentPrepare] download calculateEffect")
                async {
                    calculateEffect.downloadEffect(CacheDir.ShapeCache, componentContext.liveBeautyConfig.fileDownloadProvider).apply {
                        _calculateEffectState.tryEmit(
                            if (isNullOrEmpty()) {
                                DownloadState.FailureState
                            } else {
                                DownloadState.SuccessState(this)
                            }
                        )
                    }
                }
            } else {
                null
            }
            // Awaiting both means downloadJob completes only after both state flows have been
            // updated.
            downloadRenderJob?.await()
            downloadCalculateJob?.await()
        }
        downloadJob?.join()
        // The reference is cleared after join so that a later call starts a new download instead
        // of inspecting a finished job.
        downloadJob = null
        BeautyLog.logInfo(TAG, "[ensureIntelligentPrepare] end")
    }

    fun sendIntelligentInfo() {
        BeautyLog.logInfo(TAG, "[sendIntelligentInfoToOf]")
        // Sends a snapshot of the current intelligentInfo value; later changes are not forwarded
        // unless this is called again.
        shapeRender?.setIntelligentInfo(intelligentState.intelligentInfo.value)
    }

    /**
     * The same flag goes to the shape, skin and part-light renderers, so all three switch together
     * while the user touches and again on release.
     */
    fun applyOriginalImageTouch(isTouching: Boolean) {
        BeautyLog.logInfo(TAG, "[oneClickOriginalImage] isTouching:$isTouching")
        shapeRender?.holdOnRender(isTouching)
        componentViewModel.skinRender?.holdOnRender(isTouching)
        componentViewModel.partLightRender?.holdOn(isTouching)
    }

    fun destroy() {
        BeautyLog.logInfo(TAG, "[destroy]")
        // The repository is cleared first, then the shape renderer destroys its current effect
        // before releasing its effects.
        intelligentState.clear()
        shapeRender?.destroyEffect()
        shapeRender?.releaseEffects()
    }

    fun restoreLastScreenOrientation(activity: Activity?) {
        val preScreenOrientation = intelligentState.lastScreenOrientation
        BeautyLog.logInfo(
            TAG, "[restoreLastScreenOrientation] lastScreenOrientation=$preScreenOrientation" +
                ", cur orientation=${activity?.requestedOrientation}"
        )
        // The saved orientation is applied only when both values are present and differ from the
        // activity's current request. For example, a saved landscape request is restored while the
        // activity is set to portrait.
        if (preScreenOrientation != null && activity != null && activity.requestedOrientation != preScreenOrientation) {
            activity.requestedOrientation = preScreenOrientation
        }
        // The saved value is cleared unconditionally, so a second call does nothing until a new
        // orientation is stored.
        intelligentState.lastScreenOrientation = null
    }

    companion object {
        private const val TAG = "IntelligentManage"
    }
}
