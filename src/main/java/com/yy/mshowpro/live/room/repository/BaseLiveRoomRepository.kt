/*
 * Base camera and preview controller that maps CameraController calls onto the process-wide
 * Thunder engine and reports state through LiveData owned by the shared ProgramViewModel.
 * Subclasses supply the coroutine scope and startBroadcast. joinChannel turns startBroadcast's
 * result into the controller's state. prepare and stopCapture register and remove a network
 * observer, and any change it sees is reported as broadcast-ready. startPreview and stopPreview
 * drive the preview through the engine API and switch the beauty effect with it.
 */
package com.yy.mshowpro.live.room.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import app.pgm.room.CameraController
import app.pgm.room.ProgramViewModel
import app.live.definition.DefinitionChoice
import app.live.definition.IdleChoice
import app.live.definition.PendingChoice
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderVideoCanvas
import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.mshowpro.framework.network.NetworkRepository
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.beauty.BeautyRepository
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.utils.OrientationUtils
import tv.athena.klog.api.KLog
import tv.athena.live.thunderapi.IAthThunderEngineApi

private const val TAG = "BaseLive"

abstract class BaseLiveRoomRepository(controllerEvent: ProgramViewModel) : CameraController {

    private val controller: ProgramViewModel = controllerEvent

    /**
     * Stays 0 until read from the engine; setCameraZoomFactor reads it again while it is at most
     * 1.
     */
    private var maxZoomFactor = 0F
    private val beautyRepository: BeautyRepository
        get() = LiveRoomViewModel.getBeautyRepository()

    /**
     * Used only to launch the default beauty parameters after a preview starts.
     */
    abstract val scope: CoroutineScope

    /**
     * Switches to the opposite camera and records the previous one: if the front camera was
     * active, the back camera is selected and frontCameraState becomes 1, otherwise it becomes 0.
     * The max zoom is read again because it belongs to the newly active camera.
     */
    override fun resumeCapture() {
        val front = thunderEngine.isFrontCamera
        thunderEngine.switchFrontCamera(!front)
        frontCameraState.value = if (front) 1 else 0
        maxZoomFactor = thunderEngine.cameraMaxZoomFactor
    }

    /**
     * Backed by the controller's micMuted state, so onBroadcastReady writes true into it.
     */
    private val broadcastingLiveData: MutableLiveData<Boolean>
        get() = controller.micMuted

    override fun setCameraExposureCompensation(value: Float) =
        thunderEngine.setCameraExposureCompensation(value)

    override fun isCameraFocusAndExposureModeLocked() =
        thunderEngine.isCameraFocusAndExposureModeLocked

    override fun setCameraFocusAndExposureModeLocked(enable: Boolean) =
        thunderEngine.setCameraFocusAndExposureModeLocked(enable)

    override fun isCameraFocusSupported() = thunderEngine.isCameraFocusSupported

    override fun getCameraExposureCompensation() = thunderEngine.cameraExposureCompensation

    override fun setCameraFocusPositionInPreview(positionX: Float, positionY: Float) =
        thunderEngine.setCameraFocusPositionInPreview(positionX, positionY)

    /**
     * @param channelId 频道id
     * @param token token
     */
    abstract suspend fun startBroadcast(channelId: Long, token: String): Boolean

    /**
     * Read from the config provider on every access, never cached.
     */
    protected val currentUid: Long
        get() = DependencyHolder.instance.configProvider.uid

    override fun setPreviewView(localView: ThunderPreviewView) {
        KLog.i(TAG, "set preview: $localView")
        val canvas = ThunderVideoCanvas(
            localView,
            2,
            currentUid.toString()
        )
        val thunderEngine = thunderEngine
        thunderEngine.setLocalVideoCanvas(canvas)
        thunderEngine.setLocalCanvasScaleMode(2)
        // Caches the engine's max zoom so that setCameraZoomFactor can scale into it.
        maxZoomFactor = thunderEngine.cameraMaxZoomFactor
    }

    /**
     * Ignores the network type value: any emission, including the current value LiveData delivers
     * on observeForever, marks the broadcast ready.
     */
    private val networkObserver = Observer<Int> {
        onBroadcastReady()
    }

    protected fun onBroadcastReady() {
        broadcastingLiveData.postValue(true)
    }

    /**
     * Must be paired with stopCapture, which removes this forever observer; otherwise it keeps
     * receiving network changes.
     */
    override fun prepare() {
        KLog.i(TAG, "on going to start live broadcast, observer network change")
        NetworkRepository.instance.networkTypeLiveData.observeForever(networkObserver)
    }

    override fun startPreview() {
        val engine = thunderEngine
        // Capture orientation is 1 when the device is not in portrait and 0 in portrait.
        engine.setVideoCaptureOrientation(if (!OrientationUtils.isPortrait()) 1 else 0)
        engine.setLocalVideoMirrorMode(1)
        KLog.i(TAG, "startPreview")
        val captureResult = thunderEngine.enableLocalVideoCapture(true)
        // A result of 0 counts as success. Only then is the preview started and the beauty effect
        // enabled, but the default beauty parameters below are applied in either case.
        if (captureResult == 0) {
            KLog.i(TAG, "startPreview result: ${engineApi?.startVideoPreview()}")
            beautyRepository.enableEffect()
        } else {
            KLog.w(TAG, "startPreview fail: $captureResult")
        }
        setDefaultBeautyEffect()
    }

    override fun stopPreview() {
        KLog.i(TAG, "stop preview result: ${engineApi?.stopVideoPreview()}")
        beautyRepository.disableEffect()
    }

    override fun resetBroadcastState() {
        // Same state that joinChannel posts when startBroadcast fails.
        broadCastLiveData.postValue(PendingChoice)
    }

    override fun stopCapture() {
        KLog.i(TAG, "cleanup")
        NetworkRepository.instance.networkTypeLiveData.removeObserver(networkObserver)
    }

    override fun setEncoderParam(param: ThunderVideoEncoderParam): Int {
        KLog.i(TAG, "setVideoEncoderParameters $param")
        return thunderEngine.setVideoEncoderParameters(param, null)
    }

    override fun setVideoCaptureOrientation(orientation: Int) =
        thunderEngine.setVideoCaptureOrientation(orientation)

    /**
     * Maps a normalized factor onto 1..maxZoomFactor. With maxZoomFactor 4: factor 0 gives 1, 0.5
     * gives 0.5×3+1 = 2.5, and 1 gives 4. The engine's return value is truncated to Int.
     */
    override fun setCameraZoomFactor(factor: Float): Int {
        with(thunderEngine) {
            if (maxZoomFactor <= 1) {
                maxZoomFactor = thunderEngine.cameraMaxZoomFactor
            }
            // Maps the normalized factor onto the range 1..maxZoomFactor
            return setCameraZoomFactor(factor * (maxZoomFactor - 1) + 1).toInt()
        }
    }

    /**
     * The controller's state; broadcastState below is a second name for the same LiveData.
     */
    protected val broadCastLiveData: MutableLiveData<DefinitionChoice>
        get() = controller.state

    protected val broadcastState: MutableLiveData<DefinitionChoice>
        get() = broadCastLiveData

    // Neither repository captures on its own start or pause: capture follows the preview.
    override fun startCapture() {}

    override fun pauseCapture() {}

    fun getMuteLiveData(): MutableLiveData<Boolean> {
        return controller.camMuted
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return controller.visible
    }

    // The same two states as properties, for the repositories.
    protected val muteLiveData: MutableLiveData<Boolean>
        /**
         * JvmName keeps this getter from taking getMuteLiveData's JVM signature, which the public
         * function already uses.
         */
        @JvmName("muteLive") get() = getMuteLiveData()

    protected val loadingLiveData: MutableLiveData<Boolean>
        /**
         * JvmName avoids the same clash with getLoadingLiveData.
         */
        @JvmName("loadingLive") get() = getLoadingLiveData()

    /**
     * Fetched from the ThunderBolt singleton on each access, so every call works on the engine it
     * holds at that moment.
     */
    protected val thunderEngine: ThunderEngine
        get() = ThunderBolt.instance.thunderEngine

    /**
     * The engine API over the same engine (it adopts the process's engine): the preview starts and
     * stops through it, so its preview listeners (the beauty SDK's camera service) follow.
     */
    private val engineApi: IAthThunderEngineApi?
        get() = ServiceLocator.getService(IAthThunderEngineApi::class.java)?.apply { useOthersThunderEngine(true) }

    /**
     * The controller's counter LiveData, written by resumeCapture as 1 or 0.
     */
    val frontCameraState: MutableLiveData<Int> = controllerEvent.counter

    /**
     * Runs asynchronously in scope, so the parameters may be applied after startPreview has
     * returned.
     */
    private fun setDefaultBeautyEffect() {
        KLog.i(TAG, "set default beauty effect")
        scope.launch {
            beautyRepository.applyBeautyParams()
        }
    }

    /**
     * Checks for cancellation before any broadcast work. A successful start posts IdleChoice and a
     * failed one posts PendingChoice. postValue lets this run off the main thread.
     */
    override suspend fun joinChannel(channelId: Long, token: String): Boolean {
        currentCoroutineContext().ensureActive()
        val successful = startBroadcast(channelId, token)
        if (successful) {
            broadCastLiveData.postValue(IdleChoice)
        } else {
            broadCastLiveData.postValue(PendingChoice)
        }
        return successful
    }
}
