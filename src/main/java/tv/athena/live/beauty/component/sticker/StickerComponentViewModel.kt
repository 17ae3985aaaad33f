/*
 * Holds the sticker component's per-user state and relays sticker positions between this view
 * model and the shared common service. Attaching builds the edit layout and statistics helpers. It
 * then opens a per-user coroutine scope that creates a render repository and starts two
 * collectors: common positions go to the service's stateFlow and local positions to its
 * pendingStateFlow, each marking which sticker was last operated. A user change tears that scope
 * and repository down and builds them again, and clearing tears them down for good. Orientation is
 * collected on the component's own scope instead.
 */
package tv.athena.live.beauty.component.sticker

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import component.base.BaseComponentViewModel
import app.beauty.statistics.StickerStatistics
import app.sticker.edit.StickerEditLayout
import app.sticker.edit.StickerPanelDialogCache
import sticker.position.VideoSizeAndStickerPositions
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import tv.athena.live.beauty.bean.StickerPositionType
import tv.athena.live.beauty.component.sticker.cache.StickerOvoEffectCacheMappingManage
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import app.beauty.room.effectManager
import app.beauty.room.videoEffectService

class StickerComponentViewModel : BaseComponentViewModel<StickerComponent>(){

    /**
     * Null before attach and between onUserDestroy and the next createUserLifecycleHandle; the
     * launches made through it are then skipped.
     */
    private var userScope: CoroutineScope? = null

    private var stickerManage:StickerStatistics?=null

    var mappingManager: StickerEditLayout?=null

    var screenLandscape: Boolean = false


    val panelDialogCache: StickerPanelDialogCache by lazy {
        StickerPanelDialogCache()
    }

    private val renderRepoFlow = MutableStateFlow<StickerRenderRepository?>(null)

    val renderRepoStateFlow :StateFlow<StickerRenderRepository?> = renderRepoFlow

    /**
     * editState below returns this same instance, so a value set through either name is seen
     * through both.
     */
    val landscapeFlow = MutableStateFlow(false)

    /** Whether a sticker is being edited (the flow the sticker API hands out). */
    val editState: MutableStateFlow<Boolean> get() = landscapeFlow

    val statistics: StickerStatistics? get() = stickerManage


    /**
     * Fed by updateStickerPosition. As a StateFlow it conflates: a value equal to the current one
     * is not collected again, and a slow collector sees only the latest.
     */
    private val commonPositionFlow = MutableStateFlow<VideoSizeAndStickerPositions?>(null)

    val commonPositionStateFlow: StateFlow<VideoSizeAndStickerPositions?> = commonPositionFlow

    private val localPositionFlow = MutableStateFlow<VideoSizeAndStickerPositions?>(null)

    fun getLocalPositionFlow(): StateFlow<VideoSizeAndStickerPositions?> = localPositionFlow

    fun renderRepositoryFlow(): StateFlow<StickerRenderRepository?> = renderRepoStateFlow

    /** Set on a rotation, so the first relayout after it does not count as the last operated sticker. */
    private var updateByConfigurationChanged = false

    fun setUpdateByConfigurationChanged(value: Boolean) {
        updateByConfigurationChanged = value
    }

    fun isUpdateByConfigurationChanged(): Boolean = updateByConfigurationChanged

    private val exceptionHandler = CoroutineErrorHandler()


    /**
     * Added only to userScope. Its SupervisorJob keeps one failed child from cancelling the other
     * collectors, and the failure is logged here.
     */
    private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable("$TAG", "coroutine error", exception)
        }
    }


    override fun attachComponent(component: StickerComponent) {
        super.attachComponent(component)
        BeautyLog.logInfo("$TAG", "onCreate")

        // The created instance is not stored.
        StickerOvoEffectCacheMappingManage(component.componentContext)
        initComponents(component)

        createUserLifecycleHandle(component)

        // Started only on attach, not on user change, so it runs in the component scope across
        // every per-user scope.
        collectOrientationChanged()
    }

    private fun collectOrientationChanged() {
        component?.componentContext?.let {componentContext->

            componentContext.commonService.effectManager.sytaToFlow.onEach {
                BeautyLog.logInfo(TAG,"[collectOrientationChanged] isScreenLandScape:$it")
                // A null sytaToFlow value (orientation not yet set) leaves the cached scroll widths
                // in place; any non-null value clears them.
                it?.let{
                    screenLandscape = it
                    panelDialogCache.clearScrollWidths()
                }
            }.launchIn(componentContext.scope)
        }
    }

    private fun onUserDestroy(){
        BeautyLog.logInfo("$TAG", "[onUserDestroy]")
        // Only the repository is destroyed; renderRepoFlow keeps holding it until
        // createEffectManage emits the next one. Cancelling the scope also stops both position
        // collectors.
        renderRepoFlow.value?.destroy()
        //取消协程
        userScope?.cancel()
        userScope = null
    }

    fun updateCommonServiceStickerPosition(){
        BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition ")
        userScope?.launch {
            // Collecting a StateFlow never completes, so this runs until userScope is cancelled.
            commonPositionFlow.collect {
                BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition stickerPositionList scope = $isActive , $this collect $it")
                it?.let {  videoSizeAndPositions->
                    component?.componentContext?.commonService?.stateFlow?.value?.stickerPositions?.find {
                        it.stickerPositionType == StickerPositionType.CommonAnchorSticker
                    }?.let { oldCommon->
                        videoSizeAndPositions.stickerPositions?.add(oldCommon)
                    }
                    component?.componentContext?.commonService?.let { commonService ->
                        val lastOperatorName = commonService.getCurrentBeautyState()?.name
                        BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition lastOperatorName = $lastOperatorName")
                        // Example: the current beauty state is named A and the incoming list holds
                        // A and B. A is flagged, B is cleared, and every entry in pendingStateFlow
                        // is cleared, so only one of the two flows holds the flag. Entries are
                        // changed in place before emitting.
                        videoSizeAndPositions.stickerPositions?.forEach {
                            if(it.name == lastOperatorName){
                                it.isLastOperator = true
                                commonService.pendingStateFlow?.value?.stickerPositions?.forEach {
                                    it.isLastOperator = false
                                }
                            }else{
                                it.isLastOperator = false
                            }
                        }
                    }

                    BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition tryEmit value = $it")
                    component?.componentContext?.commonService?.stateFlow?.tryEmit(it)
                }
            }
        }

        userScope?.launch {
            // Mirrors the collector above with the flows swapped: flags are set here and cleared
            // in stateFlow. Unlike it, a null value is also forwarded to pendingStateFlow.
            localPositionFlow.collect {
                component?.componentContext?.commonService?.let { commonService ->
                    val lastOperatorName = commonService.getCurrentBeautyState()?.name
                    BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition localPosition lastOperatorName = $lastOperatorName")

                    it?.let {  videoSizeAndPositions->
                        videoSizeAndPositions.stickerPositions?.forEach {
                            if(it.name == lastOperatorName){
                                it.isLastOperator = true
                                commonService.stateFlow?.value?.stickerPositions?.forEach {
                                    it.isLastOperator = false
                                }
                            }else{
                                it.isLastOperator = false
                            }

                        }
                    }
                }

                BeautyLog.logInfo("$TAG", "updateCommonServiceStickerPosition localPosition tryEmit value = $it")
                component?.componentContext?.commonService?.pendingStateFlow?.tryEmit(it)

            }
        }
    }


    private fun createEffectManage(component: StickerComponent) {
        // With no logged-in user the repository is created for uid 0.
        val loginedUser = component.componentContext.commonService.effectSettings.loginedUserFlow.value
        val uid = loginedUser?.uid ?: 0L
        BeautyLog.logInfo("$TAG", "createEffectManage: uid=$uid")
        // Needs userScope already assigned, which createUserLifecycleHandle does just before. The
        // repository gets that scope, so anything it launches there stops when onUserDestroy
        // cancels it.
        Nullables.letIfNotNull(userScope) { scope ->
            val repository = StickerRenderRepository(uid, component.componentContext, component.viewModel as StickerComponentViewModel, scope)
            renderRepoFlow.tryEmit(repository)
            repository
        }

    }

    override fun clearComponent() {
        super.clearComponent()
        BeautyLog.logInfo("$TAG", "onDestroy")

        onUserDestroy()

        // Teardown order: user resources first, then the panel cache, then the helpers from
        // initComponents, which become null again.
        panelDialogCache.clearCache()

        stickerManage = null
        mappingManager?.release()

        mappingManager = null
    }

    /**
     * 切换用户
     */
    override fun onUserChange(oldUid: Long?, newUid: Long?) {
        super.onUserChange(oldUid, newUid)
        BeautyLog.logInfo("$TAG", "onUserChange")

        //销毁当前用户的资源
        onUserDestroy()

        // Rebuilds scope, repository and collectors for the new user; if component is null,
        // nothing is rebuilt. newUid may be null and is passed on unchanged below.
        component?.let { createUserLifecycleHandle(it) }

        panelDialogCache.setLastChooseGroupId(newUid)
    }

    fun updateStickerPosition(value: VideoSizeAndStickerPositions){
        BeautyLog.logInfo("$TAG", "updateStickerPosition $value")
        commonPositionFlow.tryEmit(value)
    }


    private fun createUserLifecycleHandle(component: StickerComponent) {
        BeautyLog.logInfo("$TAG", "createUserLifecycleHandle")
        // Later context elements replace earlier ones with the same key, so this SupervisorJob
        // replaces the component scope's Job. The new scope is not a child of it and must be
        // cancelled explicitly, which onUserDestroy does.
        userScope = CoroutineScope(component.componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler)
        createEffectManage(component)
        updateCommonServiceStickerPosition()

    }


    private fun initComponents(component: StickerComponent) {
        // Both helpers receive this view model. They are created only on attach and are not
        // rebuilt on user change.
        mappingManager = StickerEditLayout(component.componentContext,component.viewModel as StickerComponentViewModel)

        component.componentContext.commonService.videoEffectService

        stickerManage=StickerStatistics(component.componentContext)
    }

    fun updateLocalStickerPosition(value: VideoSizeAndStickerPositions){
        BeautyLog.logInfo("$TAG", "updateLocalStickerPosition $value")
        localPositionFlow.tryEmit(value)
    }

    /**
     * Returns the same value as statistics: null before attach and after clearComponent.
     */
    fun getStickerManage():StickerStatistics?{
        return stickerManage
    }


    fun getStickerMappingManage():StickerEditLayout?{
        return mappingManager
    }

    companion object{
        const val TAG = "StickerComponentViewModel"

    }
}
