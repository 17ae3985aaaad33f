/*
 * Saves a camera's tap focus point, focus lock and exposure compensation, and puts them back each
 * time the camera reopens; the saved state is cleared when the camera changes facing or the stream
 * info becomes null. Callers record state through the public update methods and hand in preview
 * snapshots, while `init` starts collectors on a Main-dispatched scope for the config, running,
 * stream-info and live-state flows. When the live state turns true, one listener restores on each
 * true stop event and another clears state when the front/back value changes. The restore runs in
 * mode 1, which waits and ramps exposure in steps, or mode 2, which applies it at once. Both modes
 * wait for a preview snapshot with positive width and rescale the saved focus point to it.
 */
package tv.athena.live.beauty.ui.focus

import android.graphics.Rect
import app.beauty.room.LiveBeautyContext
import app.beauty.model.FocusBlackConfig
import app.focus.CameraFocusRepository
import app.focus.debug.DebugFocusConfig
import app.beauty.panel.util.letBoth
import app.beauty.util.BeautyLog
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import app.beauty.room.beautyDataSource
import app.beauty.room.cameraApi

class CameraFocusResumeHelper(
    private val beautyContext: LiveBeautyContext,
    private val mediaRepository: CameraFocusRepository
) {
    /**
     * SupervisorJob keeps one failed collector or restore job from cancelling the other coroutines
     * launched on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Null until the first emission of getFocusBlackConfig; until then the mode, delay, interval
     * and resume-lock getters fall back to 2, 0, 0 and false.
     */
    private var focusConfig: FocusBlackConfig? = null
    /**
     * Holds the running restore; each handleMode call cancels the previous one, so only the latest
     * camera open is restored.
     */
    private var modeJob: Job? = null
    /**
     * Collector of stop events; it is replaced on each live-state true and cancelled on any other
     * live-state value.
     */
    private var reopenJob: Job? = null
    /**
     * Collector of camera-facing changes; it is replaced together with reopenJob each time the
     * listeners are started.
     */
    private var switchJob: Job? = null

    // 当前相机实时的预览的位置信息(首次进入 或者 切换摄像头时需要触发一次):
    private var previewRectFlow = MutableStateFlow<CameraFocusSnapshot?>(null)

    // 用于保持相机锁定状态的flow
    private val lockStateFlow = MutableStateFlow(false)

    /**
     * A function rather than a stored field, so each call reads the commonService's cameraApi at
     * that moment.
     */
    private fun cameraApi() = beautyContext.commonService.cameraApi

    // 开播状态
    private val beautyDataSource = beautyContext.commonService.beautyDataSource
    private val streamController = beautyContext.commonService.streamController
    private val runningFlow = streamController.getRunningFlow()

    // 相机流程状态
    private val liveStateSource = beautyContext.commonService.liveStateSource

    // 初始化对焦参数
    private val lastExposureFlow = MutableStateFlow<Float?>(null)
    /**
     * Set by updateLastFocusLocked and set back to false by cancelLockFocus, which runs on camera
     * pause (unless resume lock is on), in clearAllStates and on camera switch.
     */
    private val focusLockedFlow = MutableStateFlow(false)
    /**
     * Holds x and y in the coordinates of the preview snapshot stored alongside them, so they can
     * be rescaled when the preview size changes.
     */
    private val lastFocusPositionFlow =
        MutableStateFlow<Triple<Float, Float, CameraFocusSnapshot?>?>(null)

    private fun effectRepo() = beautyContext.coreEffectDataApi

    /**
     * Hands out the mutable flow itself, so holders can write to it as well as collect it.
     */
    fun getLockStateFlow() = lockStateFlow

    /**
     * The debug config overrides the server config. Otherwise isBlack == true selects mode 1 and
     * anything else selects mode 2; a debug mode other than 1 or 2 makes onCameraOpenSuccessEvent
     * restore nothing.
     */
    private fun currentMode(): Int {
        var mode = 2;
        if (DebugFocusConfig.isUseDebug) {
            mode = DebugFocusConfig.focusMode
        } else {
            if (focusConfig?.isBlack == true) {
                mode = 1
            }
        }
        return mode
    }

    private fun startDelayTime(): Int {
        return if (DebugFocusConfig.isUseDebug) {
            DebugFocusConfig.startDelay
        } else {
            focusConfig?.delayTime ?: 0
        }
    }

    private fun intervalTime(): Int {
        return if (DebugFocusConfig.isUseDebug) {
            DebugFocusConfig.intervalDelay
        } else {
            focusConfig?.resumeIntervalTime ?: 0
        }
    }

    private fun isResumeLocked(): Boolean {
        return if (DebugFocusConfig.isUseDebug) {
            DebugFocusConfig.isResumeLocked
        } else {
            focusConfig?.resumeLocked ?: false
        }
    }

    /**
     * Restores in the order point, then lock, then exposure, with a start delay first and
     * intervalTime milliseconds before each exposure step.
     */
    private fun handleMode1() {
        val bootTime = startDelayTime()
        val intervalTime = intervalTime()
        val resumeLocked = isResumeLocked()

        BeautyLog.logInfo(
            TAG, "handleMode1: lastFocusPos=${lastFocusPositionFlow.value}" +
                ", lastFocusLock=${lastFocusPositionFlow.value}" +
                ", lastExposure=${lastExposureFlow.value}" +
                ", isUseDebug=${DebugFocusConfig.isUseDebug}" +
                ", startDelayTime=${bootTime}" +
                ", intervalTime=${intervalTime}" +
                ", resumeLocked=$resumeLocked"
        )
        modeJob?.cancel()
        modeJob = scope.launch {
            delay(bootTime.toLong())
            ensureActive()

            // 等待可用的预览位置
            val viewInfo = previewRectFlow.first { it != null && it.previewRect.width() > 0 }

            // 恢复 lockfocus
            val lockedFocus = focusLockedFlow.value
            if (lockedFocus) {
                lastFocusPositionFlow.value?.let { pair ->
                    BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: resume last focus point, $pair")
                    val (x, y, oldPreview) = pair
                    setLastCameraFocusPositionIfNeedCorrect(x, y, oldPreview, viewInfo)
                }
                // Waits 50 ms between applying the focus point and the lock call; cancellation
                // during this wait stops the restore before the lock is applied.
                delay(50)
                ensureActive()
            }

            // 调整一次 AE、连续一次或者连续多次
            val ret = cameraApi()?.setCameraFocusAndExposureModeLocked(lockedFocus)
            updateLastFocusLocked(lockedFocus)
            BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: resume last focus locked, lock=$lockedFocus, ret=$ret")

            // 当需要恢复 lock 的时候，需要将 lockFlow 中 value 与本次一致，然后再重置为 false(用于监听外部的状态恢复)
            if (lockedFocus) {
                // yield lets other coroutines on the Main dispatcher run while the value is true;
                // without it the reset to false could be conflated away before any collector saw
                // true.
                lockStateFlow.tryEmit(true)
                yield()
                lockStateFlow.value = false
            }

            // 恢复 曝光点，如果需要的话
            // 根据上一次保存的曝光度和 SDK 预设的曝光度，计算渐增曝光
            val curValue = lastExposureFlow.value ?: run {
                modeJob = null
                return@launch
            }
            val defaultExposureValue = defaultExposureValue  //SDK 预设
            val lastTimeValue = curValue //上一次保存的值

            // 判断增加还是减少
            val isAdd = lastTimeValue > defaultExposureValue
            val interval = 0.05f
            // Each step is 0.05, so the step count is the exposure gap divided by 0.05, rounded up.
            // For example, a default of 0.5 and a saved value of 1.0 give 10 steps: 0.55, 0.60, up
            // to 1.0. A saved value of 0.57 gives 1.4, which rounds up to two steps, the last one
            // capped at 0.57.
            val diff = abs((lastTimeValue - defaultExposureValue) / interval)
            BeautyLog.logInfo(
                TAG,
                "onCameraOpenSuccessEvent: defaultExposureValue=$defaultExposureValue, lastValue=$lastTimeValue, diff=$diff"
            )
            // ceil ensures the last step reaches the saved value, and the coerce calls stop any
            // step from overshooting it. Equal values give a count of 0, so no exposure call is
            // made.
            val count = ceil(diff).toInt()
            for (i in 0 until count) {
                delay(intervalTime.toLong())
                ensureActive() // 后续基本都是 active 状态，这里检查减少协程切换间隙被取消的概率
                // If clearAllStates nulls the saved exposure mid-ramp, the remaining steps apply
                // nothing, but the loop still waits out its delays.
                lastExposureFlow.value?.let {
                    val addValue = if (isAdd) {
                        (defaultExposureValue + (i + 1) * interval).coerceAtMost(lastTimeValue)
                    } else {
                        (defaultExposureValue - (i + 1) * interval).coerceAtLeast(lastTimeValue)
                    }
                    val ret = cameraApi()?.setCameraExposureCompensation(addValue)
                    BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: resume last exposure value :$addValue, ret=$ret")
                }
            }

            // 完成
            modeJob = null
        }
    }

    /**
     * Does the same point and lock restore as mode 1 without the start delay or the 50 ms pause,
     * then sets the saved exposure in one call.
     */
    private fun handleMode2() {
        modeJob?.cancel()
        modeJob = scope.launch {
            val viewInfo = previewRectFlow.first { it != null && it.previewRect.width() > 0 }
            BeautyLog.logInfo(
                TAG, "handleMode2: lastFocusPos=${lastFocusPositionFlow.value}" +
                    ", lastFocusLock=${lastFocusPositionFlow.value}" +
                    ", lastExposure=${lastExposureFlow.value}"
            )
            val lockedFocus = focusLockedFlow.value
            if (lockedFocus) {
                lastFocusPositionFlow.value?.let { pair ->
                    BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: resume last focus point, $pair")
                    val (x, y, oldPreview) = pair
                    setLastCameraFocusPositionIfNeedCorrect(x, y, oldPreview, viewInfo)
                }
            }
            val ret = cameraApi()?.setCameraFocusAndExposureModeLocked(lockedFocus)
            updateLastFocusLocked(lockedFocus)
            BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: resume last focus locked, lock=$lockedFocus, ret=$ret")

            // 当需要恢复 lock 的时候，需要将 lockFlow 中 value 与本次一致，然后再重置为 false(用于监听外部的状态恢复)
            if (lockedFocus) {
                lockStateFlow.tryEmit(true)
                yield()
                lockStateFlow.value = false
            }

            // 直接恢复 exposure 的值到当前值
            lastExposureFlow.value?.let {
                val exposureRet = cameraApi()?.setCameraExposureCompensation(it)
                BeautyLog.logInfo(
                    TAG,
                    "onCameraOpenSuccessEvent: resume last exposure, value=$it , ret=$exposureRet"
                )
            }
        }
    }

    /**
     * Runs on each true stop event. It refreshes the shared default exposure before launching the
     * restore, so mode 1 ramps from the value the camera reports now.
     */
    private fun onCameraOpenSuccessEvent() {
        var mode = currentMode()
        defaultExposureValue = mediaRepository.getExposureCompensation()
        BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: get default system exposure value:$defaultExposureValue")
        BeautyLog.logInfo(TAG, "onCameraOpenSuccessEvent: mode=$mode, isUseDebug=${DebugFocusConfig.isUseDebug}")

        // 只要恢复就重置一下
        lockStateFlow.value = false
        when (mode) {
            1 -> handleMode1()
            2 -> handleMode2()
        }
    }

    private fun cancelListenerCameraReopen() {
        BeautyLog.logInfo(TAG, "cancelListenerCameraReopen")
        reopenJob?.cancel()
    }

    private fun listenerCameraReopen() {
        BeautyLog.logInfo(TAG, "listenerCameraReopen")
        // 维持摄像头位置的变化
        var beforeFront: Boolean? = streamController.cameraApi?.isFrontCamera()

        // 相机重新开启时的事件
        reopenJob?.cancel()
        reopenJob = scope.launch {
            streamController.getStopEventsFlow().collect {
                if (it) {
                    onCameraOpenSuccessEvent()
                }
            }
        }

        // 监听摄像头切换时，需要清除之前 camera 的状态
        switchJob?.cancel()
        switchJob = scope.launch {
            streamController.getLiveEventsFlow().collect {
                // The first emission that matches the facing read at start-up is ignored; every
                // later change of facing wipes the lock, point and exposure saved for the other
                // camera.
                if (beforeFront != it) {
                    BeautyLog.logInfo(TAG, "cameraSwitchState: isFront=$it, try to clearAllStates")
                    beforeFront = it
                    clearAllStates()
                }
            }
        }
    }

    init {
        // Disables the camera API's own recovery state, so restoring after a reopen is left to
        // this class.
        cameraApi()?.setCameraRecoveryStateEnable(false)
        scope.launch {
            effectRepo().getFocusBlackConfig().collect { focusConfig = it }
        }

        // 开播生命周期变化时
        scope.launch {
            // Mode and resume-lock are read once, when the coroutine starts, so later config
            // changes do not decide whether a camera pause cancels the lock.
            val mode = currentMode()
            val resumeLocked = isResumeLocked()
            BeautyLog.logInfo(TAG, "init curMode=$mode , resumeLocked=$resumeLocked")

            // 如果恢复 lock，这里直接返回
            if (resumeLocked) return@launch

            // 相机暂停事件
            runningFlow.collect {
                if (!it) {
                    cancelLockFocus("onCameraPause")
                }
            }
        }

        // 退播时，清空状态
        scope.launch(Dispatchers.Unconfined) {
            beautyDataSource.streamInfoFlow.collect {
                if (it == null) {
                    BeautyLog.logInfo(TAG, "quit login clear status")
                    clearAllStates()
                }
            }
        }

        // 相机流程状态变化时
        scope.launch {
            liveStateSource.liveFlow.collect {
                when (it) {
                    true -> listenerCameraReopen()
                    else -> cancelListenerCameraReopen()
                }
            }
        }
    }

    /**
     * Cancels the lock and forgets the saved exposure and point, so the next camera open restores
     * only the lock state, which is now false.
     */
    private fun clearAllStates() {
        BeautyLog.logInfo(TAG, "clearAllStates")
        cancelLockFocus("clearAllStates")
        lastExposureFlow.value = null
        lastFocusPositionFlow.value = null
        lockStateFlow.tryEmit(false)
    }

    /*** 以下是供点焦和曝光使用的代码* **/

    fun setPreviewRect(previewInfo: CameraFocusSnapshot?) {
        BeautyLog.logInfo(TAG, "setPreviewRect: $previewInfo")
        // tryEmit on a MutableStateFlow always succeeds; it sets the value that the restore jobs
        // wait on with first.
        previewRectFlow.tryEmit(previewInfo)
    }

    fun updateLastExposureValue(value: Float) {
        BeautyLog.logInfo(TAG, "updateLastExposureValue: value=$value, default=$defaultExposureValue")
        lastExposureFlow.value = value
    }

    fun updateLastFocusLocked(status: Boolean) {
        BeautyLog.logInfo(TAG, "updateLastFocusLocked: status=$status")
        focusLockedFlow.tryEmit(status)
    }

    fun cancelLockFocus(from: String) {
        BeautyLog.logInfo(TAG, "cancelLockFocus: from=$from, beforeLock=${focusLockedFlow.value}")
        focusLockedFlow.tryEmit(false)
    }

    fun getFocusLockedStateFlow() = focusLockedFlow

    fun updateLastFocusPositionInPreview(value: Triple<Float, Float, CameraFocusSnapshot?>) {
        BeautyLog.logInfo(TAG, "updateLastFocusPositionInPreview: $value")
        lastFocusPositionFlow.tryEmit(value)
    }

    fun getLastFocusPositionStateFlow() = lastFocusPositionFlow

    // The names CameraFocusRepository reads and calls the states above under: lockFlow is the
    // focus lock, resumeFlow turns true when a lock is restored on camera reopen.
    val lockFlow get() = getFocusLockedStateFlow()
    /**
     * Each alias forwards to one of the methods above. isValidPosition forwards to
     * setFocusPosition, so it moves the focus and returns true.
     */
    val resumeFlow get() = getLockStateFlow()
    val focusPositionFlow get() = getLastFocusPositionStateFlow()
    fun updateExposure(value: Float) = updateLastExposureValue(value)
    fun updateResumeLock(locked: Boolean) = updateLastFocusLocked(locked)
    fun isValidPosition(x: Float, y: Float) = setFocusPosition(x, y)
    fun updateFocusPosition(value: Triple<Float, Float, CameraFocusSnapshot?>) = updateLastFocusPositionInPreview(value)
    fun updatePreviewInfo(previewInfo: CameraFocusSnapshot?) = setPreviewRect(previewInfo)
    fun cancelLock(from: String) = cancelLockFocus(from)

    /**
     * previewX, previewY：上一次的对焦点位置
     * previewOld：之前的预览窗口信息, previewNew：变化后的预览窗口信息
     * 使用相对位置恢复占焦点及索引，来避免因预览窗口变化导致的聚焦失败
     */
    private fun setLastCameraFocusPositionIfNeedCorrect(
        previewX: Float, previewY: Float,
        previewOld: CameraFocusSnapshot?, previewNew: CameraFocusSnapshot?,
    ) {
        // The focus point is rescaled only when both the old and the new snapshot are present; if
        // letBoth's result is null, the elvis branch below applies the point unscaled.
        letBoth(previewOld, previewNew) { old, new ->
            val oldRect = old.previewRect
            val newFocusRect = new.focusViewRect
            val newPreviewWidth = new.previewRect.width()
            val newPreviewHeight = new.previewRect.height()

            // 避免在首次进入时的越界场景
            if (newPreviewHeight <= 0 || newPreviewHeight <= 0) {
                return@letBoth
            }

            // 如果预览位置未发生变化，不计算点焦位置
            if (oldRect.width() == newPreviewWidth && oldRect.height() == newPreviewHeight) {
                // Same size means the saved coordinates are still valid, so they are applied as
                // they are and the stored snapshot is left unchanged.
                setFocusPosition(previewX, previewY)
                return@letBoth
            }

            // 计算相对位置
            var newX = (previewX / oldRect.width()) * newPreviewWidth
            var newY = (previewY / oldRect.height()) * newPreviewHeight

            // 避免点焦位置超出屏幕的情况，需要减少焦点大小的一般
            if (newX + newFocusRect.width() / 2 > newPreviewWidth) {
                val updateX = (newPreviewWidth - newFocusRect.width() / 2).toFloat()
                BeautyLog.logInfo(
                    TAG,
                    "setLastCameraFocusPositionIfNeedCorrect: x point out of screen: $newX -> $updateX"
                )
                newX = updateX
            }

            if (newY + newFocusRect.height() / 2 > newPreviewHeight) {
                val updateY = (newPreviewHeight - newFocusRect.height() / 2).toFloat()
                BeautyLog.logInfo(
                    TAG,
                    "setLastCameraFocusPositionIfNeedCorrect: y point out of screen: $newY -> $updateY"
                )
                newY = updateY
            }

            val newInfo = "[x=$newX, y=$newY, size=${newFocusRect.width()}, preview=${new.previewRect}]"
            val oldInfo = "[x=$previewX, y=$previewY, size=${old.focusViewRect.width()}, preview=${old.previewRect}]"
            BeautyLog.logInfo(
                TAG,
                "setLastCameraFocusPositionIfNeedCorrect: newFocus=$newInfo, oldFocus=$oldInfo"
            )
            setFocusPosition(newX, newY)
            // Stores the corrected point with the new snapshot, so the next reopen scales from
            // this preview and not from the old one.
            updateLastFocusPositionInPreview(Triple(newX, newY, new))

        } ?: setFocusPosition(previewX, previewY)
    }


    /**
     * Moves the focus only when the camera reports focus support; the result is true whether or
     * not a call was made.
     */
    fun setFocusPosition(x: Float, y: Float): Boolean {
        if (cameraApi()?.isCameraFocusSupported() == true) {
            cameraApi()?.setCameraFocusPositionInPreview(x, y)
        }
        return true
    }


    companion object {
        private const val TAG = "CameraFocusResumeHelper"
        /**
         * Lives in the companion object, so all instances share it. It holds 0.5 until the first
         * camera open, and each open overwrites it with the repository's exposure compensation.
         */
        var defaultExposureValue = 0.5f

        /** The SDK's preset exposure, which a double tap on the preview goes back to. */
        fun getSavedValue(): Float = defaultExposureValue
    }

    // snapshot of focus/preview info
    data class CameraFocusSnapshot(val previewRect: Rect, val focusViewRect: Rect) {
        /** The name the focus position corrector reads the focus view's rect under. */
        val focusRect: Rect get() = focusViewRect
    }

}
