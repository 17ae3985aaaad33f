package tv.athena.live.beauty.ui.negativefeedback

import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveRepository
import app.beauty.live.LiveStateSource
import app.beauty.live.StreamController
import app.beauty.panel.env.BeautyEnvChecker
import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.athena.live.beauty.component.negative.NegativeComponent
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

// The live room, device and camera state that the negative feedback repository reads, under the
// names it reads them by, over the beauty context's common service.

internal fun LiveBeautyContext.liveApi(): LiveBeautyCommonService = commonService

internal fun LiveBeautyContext.environment(): ILiveBeautyConfig = liveBeautyConfig

internal fun LiveBeautyCommonService.liveRoomManager(): LiveStateSource = liveStateSource

internal fun LiveStateSource.liveRepoFlow(): MutableStateFlow<LiveRepository?> = liveRepositoryFlow

internal fun LiveBeautyCommonService.deviceManager(): StreamController = cameraService

/** The camera counts as open while its preview runs. */
internal fun StreamController.cameraOpenFlow(): StateFlow<Boolean> = getRunningFlow()

internal fun LiveBeautyCommonService.envChecker(): BeautyEnvChecker = getBeautyDataCache()

internal fun LiveBeautyCommonService.liveStatusRepo(): BeautyLiveState = getEffectManager()

internal fun NegativeComponent.effectContext(): LiveBeautyContext = componentContext

internal fun LiveBeautyContext.cameraApi(): CameraState = CameraState(this)

/** Whether a face shows (the face identifier's result) and which camera is in use. */
internal class CameraState(private val context: LiveBeautyContext) {
    fun hasFaceFlow(): StateFlow<Boolean> = context.commonService.readyFlow

    fun cameraInfo(): CameraState = this

    /**
     * Starts from the camera API's side (front when there is none) and follows camera switches
     * while the beauty service lives.
     */
    fun isFrontCameraFlow(): StateFlow<Boolean> = context.commonService.cameraService.let {
        it.getLiveEventsFlow().stateIn(context.scope, SharingStarted.Eagerly, it.cameraApi?.isFrontCamera() ?: true)
    }
}
