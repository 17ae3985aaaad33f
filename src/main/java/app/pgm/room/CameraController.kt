package app.pgm.room

import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.video.ThunderPreviewView

/**
 * Camera and channel control over the Thunder live SDK; suspend members must run in a coroutine.
 */
interface CameraController {
    fun setEncoderParam(encoderParam: ThunderVideoEncoderParam): Int
    suspend fun joinChannel(uid: Long, token: String): Boolean
    suspend fun leaveChannel(): Boolean
    suspend fun switchCamera(front: Boolean)
    fun startPreview()
    fun setPreviewView(view: ThunderPreviewView)
    fun setMirror(mirrorEnable: Boolean)
    /**
     * Suspend, unlike destroyCamera, so callers need a coroutine scope here.
     */
    suspend fun releaseCamera()
    fun startCapture()
    fun stopCapture()
    fun pauseCapture()
    fun resumeCapture()
    fun destroyCamera()

    fun getCameraExposureCompensation(): Float
    fun isCameraFocusAndExposureModeLocked(): Boolean
    fun isCameraFocusSupported(): Boolean
    fun setCameraExposureCompensation(exposureCompensation: Float): Int
    fun setCameraFocusAndExposureModeLocked(lockAble: Boolean): Int
    fun setCameraFocusPositionInPreview(
        x: Float,
        y: Float,
    ): Int

    fun setCameraZoomFactor(zoomFactor: Float): Int
    fun setVideoCaptureOrientation(orientation: Int): Int
    fun stopPreview()

    /** Before joining: the repository starts watching what it needs to publish. */
    fun prepare()

    /** The publish state goes back to pending. */
    fun resetBroadcastState()

    fun onTokenFailed() = resetBroadcastState()

    /** Once published, the repository syncs its state with the server and watches the channel. */
    fun onPublishSucceeded() = destroyCamera()

    /** switchCamera carries the mic on/off state in both repositories. */
    suspend fun enableMic(toBeOn: Boolean) = switchCamera(toBeOn)
}
