/*
 * Watches face-detection frames alongside a camera flag, and when a face appears after frames
 * without one, moves focus to that face's center and restores default exposure compensation. The
 * constructor launches one coroutine in the given scope that combines both flows into
 * FaceResetState values. The shared top-level focusAndExposureLocked flag carries state between
 * emissions, so a face that stays in view triggers no repeat reset. Focus and exposure calls go
 * through the view model's current info object and are skipped while it is null.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.room.LiveBeautyContext
import app.ui.getDisplayMetrics
import app.live.beauty.core.ui.focus.focusAndExposureLocked
import app.beauty.panel.util.getOrNull
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener

/**
 * 对焦和曝光重置逻辑
 */
class CameraFocusResetRepository(
    private val viewModel: FocusComponentViewModel,
    private val beautyContext: LiveBeautyContext,
    private val scope: CoroutineScope
) {
    /**
     * Holds the snapshot last handed to setFocusPoint; it starts null and is passed back on the
     * next focus reset.
     */
    private var focusState: CameraFocusResumeHelper.CameraFocusSnapshot? = null
    private var collectJob: Job? = null

    /**
     * Collection starts at construction, so the info object and its camera flow must already exist
     * or collection never runs.
     */
    init {
        BeautyLog.logInfo(TAG, "init CameraFocusResetRepository")
        collectFaceIdentifier()
    }

    private fun getBeautyStateFlow() = beautyContext.commonService.faceDataFlow

    private fun hasFace(): Boolean {
        // Reads the info object's own locked flag, not face data; a missing info object counts as
        // false, which lets a reset proceed.
        return viewModel.infoFlow.value?.getFocusAndExposureLocked() ?: false
    }

    private fun setExposure(exposure: Float) {
        viewModel.infoFlow.value?.setExposureCompensation(exposure)
    }

    /**
     * Cancels the only job; nothing in this class launches it again.
     */
    fun cancelCollection() {
        collectJob?.cancel()
    }

    private fun getCameraOpenFlow(): StateFlow<Boolean>? {
        return viewModel.infoFlow.value?.cameraLockFlow
    }

    private fun setFocusPoint(x: Float, y: Float, snapshot: CameraFocusResumeHelper.CameraFocusSnapshot?) {
        this.focusState = snapshot
        viewModel.infoFlow.value?.setFocusPosition(x, y, snapshot)
    }

    // 根据人脸识别结果和相机状态重置对焦和曝光
    private fun collectFaceIdentifier() {
        // A null info object or camera flow here skips collection with no retry.
        val cameraOpenFlow = getCameraOpenFlow() ?: return
        BeautyLog.logInfo(TAG, "collectFaceIdentifier: start")
        collectJob = scope.launch {
            getBeautyStateFlow()
                .combine(cameraOpenFlow) { it, isCameraOpened ->
                    val firstFace = it?.faceFrames?.getOrNull(0)
                    // A closed camera maps every frame to the single FaceReset object, while an
                    // open one wraps the first face frame, or null when there are no frames.
                    if (isCameraOpened) FaceResetState.FaceIdentified(
                        hasFace = firstFace != null,
                        firstFace = firstFace
                    ) else FaceResetState.FaceReset
                }
                .distinctUntilChanged()
                .collect {
                    if (it is FaceResetState.FaceReset) {
                        BeautyLog.logDebug(
                            TAG,
                            "collectFaceIdentifier: on close camera, set lastHasFace=true"
                        )
                        /**
                         * 强制设置为 true
                         */
                        focusAndExposureLocked = true
                    } else if (it is FaceResetState.FaceIdentified) {
                        val firstFace = it.firstFace
                        var needResetExposureOrFocus = false
                        // A reset needs the shared flag cleared by an earlier faceless frame, a
                        // face in this frame, and the info object's locked flag false.
                        if (!focusAndExposureLocked) {
                            if (firstFace != null && !hasFace()) {
                                // 无人脸 -> 有人脸
                                needResetExposureOrFocus = true
                            }
                        }
                        if (needResetExposureOrFocus) {
                            /**
                             * 检测到人脸也需要重置曝光和对焦到人脸
                             */
                            val box = firstFace?.box
                            if (box != null && box.size >= 4) {
                                BeautyLog.logInfo(
                                    TAG,
                                    "collectFaceIdentifier: reset camera focus with face center"
                                )
                                // Box values are scaled by screen size, so they are treated as
                                // fractions; box [0.2, 0.4, 0.6, 0.8] gives center (0.4, 0.6),
                                // which on a 1080x2340 display becomes (432, 1404).
                                val centerX = (box[0] + box[2]) / 2
                                val centerY = (box[1] + box[3]) / 2
                                setFocusPoint(
                                    centerX * getDisplayMetrics().widthPixels,
                                    centerY * getDisplayMetrics().heightPixels,
                                    focusState
                                )
                            }
                            BeautyLog.logInfo(
                                TAG,
                                "collectFaceIdentifier: reset camera exposure compensation"
                            )
                            // Exposure is reset even when the box is missing or has fewer than
                            // four values and focus is left alone.
                            setExposure(CameraFocusResumeHelper.defaultExposureValue)
                        }
                        // Recording whether this frame had a face arms the next reset after a
                        // faceless frame and blocks repeats while the face stays.
                        focusAndExposureLocked = it.hasFace
                    }
                }
        }
    }

    companion object {
        private const val TAG = "CameraFocusResetRepository"
    }

    /**
     * Separates a closed camera from open-camera frames so the collector can branch on type.
     */
    sealed interface FaceResetState {
        object FaceReset : FaceResetState {
            override fun toString(): String = "FaceReset()"
        }

        class FaceIdentified(
            val hasFace: Boolean,
            val firstFace: IFaceIdentifierListener.FaceInfo?
        ) : FaceResetState {
            override fun toString(): String = "FaceIdentifier(hasFace=$hasFace , firstFace=$firstFace)"
        }
    }
}
