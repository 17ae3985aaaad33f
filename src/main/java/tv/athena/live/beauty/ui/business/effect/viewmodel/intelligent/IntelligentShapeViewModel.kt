/*
 * Runs the intelligent face-shape flow. applyIntelligentCalculateEffect holds the other renders,
 * starts handleIntelligentCorrection collecting the shape render's analysis results, and applies
 * the calculation effect. It then starts a 15 s failure timer and moves to the front camera. A
 * result with no posture reminders cancels that timer, loads and renders the shape effect, stores
 * the parameters, and runs a fake progress bar. renderIntelligentShape later hands the stored
 * effect to the face repository, and destroyCalculateEffect undoes the holds, timers and camera
 * switch. The timers, correctionJob, hasSwitchCamera, faceParams and intelligentParams are shared
 * between these calls, and the UI reads the state flows.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.intelligent

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.room.LiveBeautyContext
import lib.app.live.beauty.room.res.R
import app.beauty.sticker.property.FaceEffect
import app.beauty.sticker.property.IntelligentCorrection
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.PartLightEffectRepository
import tv.athena.live.beauty.ui.business.effect.render.IntelligentShapeRender
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * Owns no renders or repositories itself: all of them are read from the component view model's
 * flows.
 */
class IntelligentShapeViewModel(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel
) : ViewModel() {

    companion object {
        private const val TAG = "IntelligentShape"
        /**
         * Tick period of the simulated progress timer in simulateUpdate, in milliseconds.
         */
        private const val UPDATE_TIME_INTERVAL = 20L;
        private const val CALCULATE_TIME_INTERVAL = 1000L
        /**
         * If no acceptable analysis result arrives within this time, startFailureTimer reports
         * failure.
         */
        private const val CALCULATE_EFFECT_DURATION = 15 * 1000L //加载计算美型特效参数超时
    }

    /**
     * Drives the simulated progress bar; it is cancelled by reset and destroy.
     */
    private var simulationTimer: CountDownTimer? = null
    /**
     * Failure timer; it is cancelled as soon as a result passes every posture check.
     */
    private var calculateTimer: CountDownTimer? = null
    private var correctionJob: Job? = null
    /**
     * Set only when updateCameraDirection switched away from the back camera, so
     * resetCameraService switches back only in that case.
     */
    private var hasSwitchCamera = false
    /**
     * Up to two reminder strings for the user; null clears the reminder area.
     */
    private val _remindTextState: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    val remindTextState: StateFlow<List<String>?> get() = _remindTextState
    private val loadEffectUtils: LoadEffectUtils = LoadEffectUtils

    /**
     * Null hides the progress, otherwise it counts from 0 up to 100 during simulateUpdate.
     */
    private var _progressFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Null means no failure is known; it becomes true only when the failure timer finishes.
     */
    private var _calculateFailed = MutableStateFlow<Boolean?>(null)
    val calculateFailed: MutableStateFlow<Boolean?> get() = _calculateFailed

    private val cameraApi: IYLKCameraApi? = componentContext.commonService.getCameraApi()

    private val serverEffectSource: BeautyEffectRepo = componentContext.coreEffectDataApi

    private val videoEffectService: IVideoEffectService = componentContext.commonService.getVideoEffectService()
    private val fileDownloadProvider = componentContext.liveBeautyConfig.fileDownloadProvider

    /**
     * These getters read the flow's current value on each access, so two reads in one method can
     * see different objects.
     */
    private val faceEffectRepository: FaceEffectRepository?
        get() = componentViewModel.faceRepositoryFlow.value

    internal val shapeRender: IntelligentShapeRender?
        get() = componentViewModel.intelligentManageFlow.value?.shapeRender

    private val partLightRepository: PartLightEffectRepository?
        get() = componentViewModel.partLightRepositoryFlow.value


    private val bodyEffectManage : BodyEffectManage?
        get() = componentViewModel.bodyManageFlow.value

    val progressState: StateFlow<Int?> get() = _progressFlow

    /**
     * Set only after renderIntelligentShapeEffect has loaded and rendered the shape file;
     * renderIntelligentShape does nothing while it is null.
     */
    var intelligentParams: FaceEffect? = null
        private set

    /**
     * Last analysis result that passed every posture check.
     */
    private var faceParams: IntelligentCorrection? = null

    private fun resolveFaceParams() =
        componentViewModel.intelligentManageFlow.value?.getIntelligentState()

    val currentSex
        get() = resolveFaceParams()?.sex?.value

    /**
     * Counts user parameters of at least 0.1, for example {a=0.05, b=0.3, c=0.1} gives 2; gives 0
     * when no result is stored.
     */
    fun getUpdateParamsSize(): Int {
        var size = 0
        faceParams?.userParams?.let {
            for ((key, value) in it) {
                if (value >= 0.1f) {
                    size += 1
                    BeautyLog.i(TAG, "[IntelligentShapeViewModel] [getUpdateParamsSize]key = $key - value = $value")
                }
            }
        }
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [getUpdateParamsSize] size = $size")
        return size
    }

    private fun resetCameraService() {
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [resetCameraService] hasSwitchCamera = $hasSwitchCamera")
        // Switches back only if this view model changed the camera, then clears the flag so a
        // second call does nothing.
        if (hasSwitchCamera) {
            cameraApi?.switchCamera()
            hasSwitchCamera = false
        }
    }

    private suspend fun handleIntelligentCorrection() {
        val render = shapeRender
        if (render == null) {
            BeautyLog.i(TAG, "[IntelligentShapeViewModel] [handleIntelligentCorrection] but mIntelligentShapeRender == null")
            return
        }
        // This runs in a coroutine started by applyIntelligentCalculateEffect, so every reset
        // replaces the earlier collector with one on the current render's paramsFlow.
        render.intelligentParamsFlow.collect {
            // A fresh list for each emission; the guards keep it to at most two reminders, taken
            // in the order of the checks below.
            val remindText = mutableListOf<String>()
            // Null emissions are skipped, and the previous reminders stay on screen.
            if (it == null) { return@collect }
            // Example: an invalid face with pitch -3 and roll 7 yields the face and pitch-up
            // reminders, and the roll check is skipped because the list already holds two.
            if (!it.valid && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_face_remind_text))
            }

            // An eye counts as nearly closed when its ratio lies in (0, 0.2]; a ratio of 0 does
            // not trigger the reminder.
            if ((it.leftEyeRatio > 0 && it.leftEyeRatio <= 0.2) || (it.rightEyeRation > 0 && it.rightEyeRation <= 0.2 && remindText.size < 2)) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_eye_remind_text))
            }

            if (it.mouthRatio >= 0.05 && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_mouth_remind_text))
            }

            // Pitch passes only in [0, 20); negative values ask the user to look up, and 20 or
            // more to look down.
            if (it.pitchAngle < 0 && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_pitch_up_remind_text))
            }

            if (it.pitchAngle >= 20 && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_pitch_down_remind_text))
            }

            // Roll must lie strictly between -5 and 5.
            if ((it.rollAngle <= -5 || it.rollAngle >= 5) && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_roll_remind_text))
            }

            // Face area ratio must lie strictly between 0.7 and 1; at or above 1 asks the user to
            // move back, and at or below 0.7 to move closer.
            if (it.faceAreaRatio >= 1 && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_face_area_backward_remind_text))
            }

            if (it.faceAreaRatio <= 0.7 && remindText.size < 2) {
                remindText.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_face_area_forward_remind_text))
            }
           // Any reminder rejects this result, and collection goes on waiting for the next
           // emission.
           if (remindText.isNotEmpty()) {
               BeautyLog.i(TAG, "[IntelligentShapeViewModel] [handleIntelligentCorrection] size = ${remindText.size}")
               _remindTextState.tryEmit(remindText)
           } else {
               BeautyLog.i(TAG, "[IntelligentShapeViewModel] [handleIntelligentCorrection] success size = ${it.userParams.size} ; params = ${it.userParams} ;")
               // Cancelling first stops the failure timer from flagging a late failure. The
               // calculation effect is removed before the shape effect is rendered. Collection
               // continues afterwards, so a later passing result repeats these steps.
               calculateTimer?.cancel()
               shapeRender?.destroyEffect()
               renderIntelligentShapeEffect(it)
               faceParams = it
               simulateUpdate()
           }
        }
    }

    private fun startFailureTimer() {
        // Ticks are ignored; only onFinish matters.
        calculateTimer = object : CountDownTimer(CALCULATE_EFFECT_DURATION, CALCULATE_TIME_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                BeautyLog.i(TAG, "[IntelligentShapeViewModel] [onFinish] set failedCalculate")
                _calculateFailed.tryEmit(true)
                // On timeout the calculation effect is removed from the intelligent state.
                resolveFaceParams()?.applyIntelligentCalculateEffect(null)
            }
        }
        // Clears any earlier failure before a new attempt starts.
        _calculateFailed.tryEmit(null)
        calculateTimer?.start()
    }

    private fun updateCameraDirection() {
        // Comparing with false means a null camera API never triggers a switch.
        if (cameraApi?.isFrontCamera() == false) {
            hasSwitchCamera = true
            cameraApi?.switchCamera()
        }

        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [updateCameraDirection] isFrontCamera = ${cameraApi?.isFrontCamera()} - hasSwitchCamera = $hasSwitchCamera")
    }

    /**
     * 功能描述: 渲染美型
     */
    suspend fun renderIntelligentShape() {
        // Returns without changes until a shape effect has been computed.
        val effect = intelligentParams ?: return
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [renderIntelligentShape] params = ${effect.useParams.value}")
        // Clears the edit selection, the preview shape render and the body effects before the
        // shape is applied through the face repository.
        componentViewModel.editRepositoryFlow.value?.updateCurEditEffectItem(null)
        shapeRender?.destroyEffect()
        bodyEffectManage?.reset()

        faceEffectRepository?.applyIntelligentShapeEffect(effect)
        // Releases the face render hold.
        componentViewModel.faceRender?.setHoldOn(false)

        // Gives part light the face effect now current in the repository.
        componentViewModel.partLightRepositoryFlow.value?.updateFaceEffect(
            faceEffectRepository?.curFaceEffectFlow?.value
        )

        componentContext.commonService.getPanelStateApi().fetchStatus()
    }

    suspend fun resetIntelligentShape() {
        shapeRender?.destroyEffect()
        // Clears progress and stored results before the calculation is restarted below.
        _progressFlow.tryEmit(null)
        intelligentParams = null
        componentViewModel.partLightRepositoryFlow.value?.updateFaceEffect(null)
        faceParams = null
        calculateTimer?.cancel()
        simulationTimer?.cancel()
        val text = mutableListOf<String>()
        // Shows the default reminder until the new collector emits its own list.
        text.add(BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_intelligent_shape_remind_text))
        _remindTextState.tryEmit(text)
        applyIntelligentCalculateEffect()
    }

    suspend fun applyIntelligentCalculateEffect() {
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [applyIntelligentCalculateEffect]")
        // The hold is set before the early return below, so it stays set until holdOnRender(false)
        // is called.
        holdOnRender(true)
        // The collector is launched before the effect loads so that no analysis emission is
        // missed.
        correctionJob?.cancel()
        correctionJob = viewModelScope.launch {
            handleIntelligentCorrection()
        }

        // The selected pair holds the render effect first and the calculation effect second.
        val effect = serverEffectSource.selectedPairFlow.value?.second
        if (effect == null) {
            BeautyLog.e(TAG, "[IntelligentShapeViewModel] [applyIntelligentCalculateEffect] but not found calcuate effect")
            return
        }
        // Resolves the effect file in the shape cache by id, name, url and md5, using the video
        // effect service and download provider; null means it could not be loaded.
        val effectFile = loadEffectUtils.loadEffectConfigFile(
            CacheDir.ShapeCache,
            effect.id.toString(),
            effect.name,
            effect.url,
            effect.md5,
            videoEffectService,
            fileDownloadProvider,
        )
        if (effectFile == null) {
            BeautyLog.i(TAG, "[IntelligentShapeViewModel] [applyIntelligentCalculateEffect] can not load calculate file")
        } else {
            val faceEffect = FaceEffect(effect.id, effect.id, effect.name, effectFile)
            resolveFaceParams()?.apply {
                applyIntelligentCalculateEffect(faceEffect)
            }
            // The failure timer and camera switch start only after the calculation effect has
            // actually been applied.
            startFailureTimer()
            updateCameraDirection()
            BeautyLog.i(
                TAG,
                "[IntelligentShapeViewModel] [applyIntelligentCalculateEffect] faceEffect = $faceEffect"
            )
        }
    }

    private suspend fun renderIntelligentShapeEffect(params: IntelligentCorrection) {
        // Uses the render half of the selected pair.
        val renderEffect = serverEffectSource.selectedPairFlow.value?.first
        if (renderEffect == null) {
            BeautyLog.e(TAG, "[IntelligentShapeViewModel] [renderIntelligentShapeEffect] but renderEffect not found")
            return
        }
        val effectFile = loadEffectUtils.loadEffectConfigFile(
            CacheDir.ShapeCache,
            renderEffect.id.toString(),
            renderEffect.name,
            renderEffect.url,
            renderEffect.md5,
            videoEffectService,
            fileDownloadProvider
        )
        if (effectFile == null) {
            BeautyLog.i(TAG, "[IntelligentShapeViewModel] [renderIntelligentShapeEffect] can not load renderEffect to EffectFile")
        } else {
            val faceEffect = FaceEffect(renderEffect.id, renderEffect.id, renderEffect.name, effectFile)
            BeautyLog.i(TAG, "[IntelligentShapeViewModel] [renderIntelligentShapeEffect] faceEffect:$faceEffect")
            // Renders with the accepted user parameters and face points JSON, and gives part light
            // the same effect.
            shapeRender?.renderIntelligentShapeEffect(faceEffect, params.userParams, params.sendOfPointsInfoJson)
            partLightRepository?.updateFaceEffect(faceEffect)
            // Assigned last, so renderIntelligentShape sees an effect only once rendering has been
            // requested.
            intelligentParams = faceEffect
        }
    }

    private fun simulateUpdate() {
        _progressFlow.value = 0
        // 2000 ms at 20 ms ticks gives about 100 ticks of +1 from 0, and onFinish then sets
        // exactly 100.
        simulationTimer = object : CountDownTimer(2000, UPDATE_TIME_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // A null value, after reset or destroy, stops the increments.
                progressState.value?.apply {
                    _progressFlow.tryEmit(this + 1)
                }
            }
            override fun onFinish() {
                _progressFlow.tryEmit(100)
            }
        }
        simulationTimer?.start()
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [simulationUpdate]")
    }

    /**
     * Removes the face effect and the edit item from part light.
     */
    fun clearRepositories() {
        BeautyLog.i("IntelligentShapeViewModel", "[init]")
        componentViewModel.partLightRepositoryFlow.value?.updateFaceEffect(null)
        componentViewModel.partLightRepositoryFlow.value?.updateEditEffectItem(null)
    }

    /**
     * Tears down the calculation session: removes the effect, clears reminders, progress, sex
     * selection, timers and the failure flag, then releases holds and restores the camera.
     */
    fun destroyCalculateEffect() {
        shapeRender?.destroyEffect()
        resolveFaceParams()?.apply {
            applyIntelligentCalculateEffect(null)
        }
        _remindTextState.tryEmit(null)
        _progressFlow.tryEmit(null)
        resolveFaceParams()?.selectSex(null)
        simulationTimer?.cancel()
        calculateTimer?.cancel()
        _calculateFailed.tryEmit(null)
        holdOnRender(false)
        resetCameraService()
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [destroyCalculateEffect]")
    }

    /**
     * Gives part light the face repository's current effect and the current edit parameter again.
     */
    fun onExit() {
        BeautyLog.i("IntelligentShapeViewModel", "[exit]")
        componentViewModel.partLightRepositoryFlow.value?.updateFaceEffect(
            faceEffectRepository?.curFaceEffectFlow?.value
        )
        componentViewModel.partLightRepositoryFlow.value?.updateEditEffectItem(
            componentViewModel.editRepositoryFlow.value?.editEffectParam?.value
        )
    }

    fun setIntelligentEnabled(enabled: Boolean) {
        componentViewModel.intelligentManageFlow.value?.applyOriginalImageTouch(enabled)
    }

    fun setIntelligentShapeStatus(isExisted: Boolean) {
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [setIntelligentShapeStatus] $isExisted")
        resolveFaceParams()?.apply {
            setIntelligentShapeStatus(isExisted)
        }
    }

    /**
     * Enabling re-renders the stored effect only if both a shape effect and accepted parameters
     * exist, passing the intelligent info value instead of the points JSON.
     */
    fun setTestMode(enableTest: Boolean) {
        if (enableTest) {
            viewModelScope.launch {
                intelligentParams?.apply {
                    faceParams?.let { params ->
                        shapeRender?.renderIntelligentShapeEffect(
                            this,
                            params.userParams,
                            componentViewModel.intelligentManageFlow.value?.getIntelligentState()?.intelligentInfo?.value
                        )
                    }
                }
            }
        } else {
            viewModelScope.launch {
                shapeRender?.destroyIntelligentShapeEffect()
            }
        }
    }

    /**
     * Applies the same hold flag to the component view model and to the effect and gesture
     * components; components that are absent are skipped.
     */
    fun holdOnRender(
        value: Boolean
    ) {
        BeautyLog.i("IntelligentShapeViewModel", "[holdOnRender] holdOn:$value")
        componentViewModel.holdOnRenderByIntelligent(value)
        componentContext.componentManager.getComponentApi(IEffectComponentApi::class.java)
            ?.holdOnRender(value)
        componentContext.componentManager.getComponentApi(IGestureComponentApi::class.java)
            ?.holdOnRender(value)
    }

    fun setFilterParams(ovalHeight: Int, ovalWidth: Int,ovalYCoordinate: Float) {
        val sex = currentSex
        BeautyLog.i(TAG, "[IntelligentShapeViewModel] [setFilterParams] currentSex = $sex" +
                "ovalHeight = $ovalHeight, ovalWidth = $ovalWidth, ovalYCoordinate $ovalYCoordinate")
        // Only sex value 1 counts as male; null or any other value is passed as not male.
        val isMale = sex == 1
        shapeRender?.setFilterParams(isMale, ovalHeight, ovalWidth, ovalYCoordinate)
    }
}
