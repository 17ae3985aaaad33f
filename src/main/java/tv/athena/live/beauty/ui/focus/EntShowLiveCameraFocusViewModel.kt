/*
 * Exposes camera-focus state for a live-room focus fragment and forwards its focus and exposure
 * commands to the info object that the focus component's infoFlow currently holds. Lock, resume
 * and focus-position StateFlows are read out of that infoFlow. needCameraFocus combines whether
 * the stream is running, the component's visibility and a stream-count gate that a frame-rate
 * collector feeds. Collectors started from init keep the PK flag, the stream-count gate and the
 * checker resets current. onCleared resets the checkers and stops the reset repository's
 * collection.
 */
package tv.athena.live.beauty.ui.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.room.beautyLiveState
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveRepository
import app.beauty.live.PkState
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.utils.defaultScope
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class EntShowLiveCameraFocusViewModel(
    private val beautyViewModel: FocusComponentViewModel,
    private val beautyContext: LiveBeautyContext,
    private val scope: CoroutineScope
) : ViewModel() {

    val lastLockStatus: StateFlow<Boolean?> = beautyViewModel.infoFlow.memberFlowAsStateFlow(viewModelScope) {
        lockFlow
    }

    val focusLockResume: StateFlow<Boolean?> = beautyViewModel.infoFlow.memberFlowAsStateFlow(viewModelScope) {
        resumeFlow
    }

    val lastFocusPositionInPreview: StateFlow<Triple<Float, Float, CameraFocusResumeHelper.CameraFocusSnapshot?>?> =
        beautyViewModel.infoFlow.memberFlowAsStateFlow(viewModelScope) {
            focusPositionFlow
        }

    /**
     * 当前的直播仓库
     */
    val cameraStatus: MutableStateFlow<LiveRepository?> =
        beautyContext.commonService.liveStateSource.liveRepositoryFlow

    private val focusController: BeautyLiveState = beautyContext.commonService.beautyLiveState

    /**
     * 视频流数量达到2路及以上时为true，此时禁止摄像头对焦
     */
    private val externalCameraFocusControl = MutableStateFlow(false)

    /**
     * Built eagerly with the injected scope; this class uses it only in onCleared, to cancel its
     * collection.
     */
    private val focusResetRepository = CameraFocusResetRepository(
        beautyViewModel, beautyContext, scope
    )

    /**
     * Lazy, so it is first created by whichever touches it first: the collector's reset, the tip
     * getters, markDoubleClick or onCleared.
     */
    val repository: EntShowLiveCameraFocusRepository by lazy {
        EntShowLiveCameraFocusRepository(beautyContext.coreEffectDataApi)
    }

    val previewLockState: StateFlow<Boolean>

    val needCameraFocus: StateFlow<Boolean>

    init {
        collectLiveRepository()

        val originalFlow = focusController.perfFlow

        // Starts false, so previewLockState reads false until a JoyPk value arrives.
        val convertedFlow = MutableStateFlow(false)

        // 将PK状态映射为是否处于JoyPk，值变化时才发射
        viewModelScope.launch {
            originalFlow.collect {
                val isRoomPkResult = convertedFlow.value
                val newValue = it == PkState.JoyPk
                // The check emits only on a change: perf values Other, JoyPk, JoyPk, Other produce
                // true, then false.
                if (newValue != isRoomPkResult) {
                    convertedFlow.tryEmit(newValue)
                }
            }
        }

        previewLockState = convertedFlow

        // Result needs preview on and fewer than two video streams; a visibleFlow value of false
        // also turns it off. The lambda parameter names do
        // not match the order of the three flows.
        needCameraFocus = combine(
            beautyContext.commonService.streamController.getRunningFlow(),
            beautyViewModel.visibleFlow,
            externalCameraFocusControl
        ) { isPreview, externalControl, forbidByVideoStreamCount ->
            BeautyLog.logInfo(
                TAG,
                "isNeedCameraFocus: change, isPreview=$isPreview, externalCameraFocusControl=$externalControl, isForbidByVideoStreamCount=${forbidByVideoStreamCount}"
            )
            // A null visibility counts as visible because only an explicit false blocks. For
            // example, running true, visibility null and gate false give true. stateIn with Lazily
            // holds false until the first subscriber and until all three flows have emitted.
            externalControl != false && isPreview && !forbidByVideoStreamCount
        }.stateIn(viewModelScope, SharingStarted.Lazily, false)
    }

    /**
     * Both collectors run in the injected scope rather than viewModelScope, and they write state
     * that needCameraFocus and the repository read.
     */
    private fun collectLiveRepository() {
        scope.launch {
            var hadLock = false
            beautyContext.commonService.liveStateSource.liveRepositoryFlow.collect {
                BeautyLog.logInfo(TAG, "collectLiveRepository: $it")
                // hadLock remembers whether the previous value was non-null, so only a change from
                // non-null to null resets the checkers; a null first value does nothing.
                if (it == null && hadLock) {
                    // 直播仓库由有变为无时重置
                    repository.resetCheckers()
                }
                hadLock = it != null
            }
        }
        val frameFlow = focusController.frameRateFlow
        scope.launch {
            // A value of 2 emits true, which forces needCameraFocus to false; 1 emits false and
            // lifts the block.
            frameFlow.collect {
                // 视频流数量大于等于2时禁止对焦
                externalCameraFocusControl.tryEmit(it >= 2)
            }
        }
    }

    /**
     * Reads exposure compensation, falling back to 1.0f while infoFlow holds null.
     */
    val focusZoom: Float
        get() = beautyViewModel.infoFlow.value?.getExposureCompensation() ?: 1.0f

    /**
     * 是否对焦已经被锁定
     */
    val isFocusLocked: Boolean get() = beautyViewModel.infoFlow.value?.getFocusAndExposureLocked() ?: false

    /**
     * 是否需要弹出对焦
     */
    fun isRepositoryFocusLocked(): Boolean = repository.tipVisibleFlow.value

    /**
     * 标记双击
     */
    fun markDoubleClick() {
        viewModelScope.launch {
            repository.markDoubleClick()
        }
    }

    override fun onCleared() {
        super.onCleared()
        BeautyLog.logInfo(TAG, "onCleared")
        // Touching repository here creates it if it was never used, so resetCheckers always runs
        // on a live instance.
        repository.resetCheckers()
        focusResetRepository.cancelCollection()
    }

    fun setFocusZoom(focusZoom: Float) {
        // This setter and the ones below do nothing while infoFlow holds null.
        beautyViewModel.infoFlow.value?.setExposureCompensation(focusZoom)
    }

    fun setFocusLocked(locked: Boolean) {
        beautyViewModel.infoFlow.value?.setFocusAndExposureLocked(locked)
    }

    /**
     * Returns whatever setFocusPosition returns, or null when there is no info object.
     */
    fun applyFocusPosition(focusX: Float, focusY: Float, tag: CameraFocusResumeHelper.CameraFocusSnapshot?) =
        beautyViewModel.infoFlow.value?.setFocusPosition(focusX, focusY, tag)

    fun applyFocusFrom(from: String) {
        beautyViewModel.infoFlow.value?.cancelLockFocus(from)
    }

    fun applyPreviewRect(previewRect: CameraFocusResumeHelper.CameraFocusSnapshot) =
        beautyViewModel.infoFlow.value?.setPreviewInfo(previewRect)

    // What the focus fragment reads and collects, under its names.
    val exposurePercent: Float get() = focusZoom
    /**
     * This getter and the next function only delegate, keeping the fragment's names apart from the
     * view model's own.
     */
    val isShowTip: Boolean get() = isRepositoryFocusLocked()
    fun onDoubleTapFocused() = markDoubleClick()

    /** The focus tip's visibility; a change restarts the fragment's hide timer. */
    val refreshEvent: Flow<Boolean> get() = repository.tipVisibleFlow

    /** Each change of the focus lock. */
    val focusChangedEvent: Flow<Boolean?> get() = lastLockStatus

    companion object {

        private const val TAG = "EntShowLiveCameraFocusViewModel"
    }
}
