/*
 * Adapts a CameraController to the IYLKCameraApi interface. Six members reach the controller:
 * getting and setting exposure compensation, reading and setting the focus-and-exposure lock,
 * checking focus support, and setting the focus position. Every other member returns a fixed value
 * or does nothing, and the class keeps no state of its own. Among the setters that take no action,
 * most return 0, while setCameraAWBLocked and the exposure duration, ISO and lens position setters
 * return -1. setCameraExposureLocked, setCameraFocusLocked and setVideoCaptureParameters return
 * null.
 */
package app.live.nav.room

import android.graphics.Bitmap
import android.view.View
import app.pgm.room.CameraController
import m.thunder.core.media.base.BaseComponent
import m.thunder.core.media.base.VideoTextureFrameObserver2
import m.thunder.core.media.base.VideoCaptureFrameObserver
import app.thunder.core.media.model.WaterMarkImage
import m.thunder.core.media.model.Rect2
import app.player.listener.encode.PreviewParams
import app.player.listener.encode.ReplaceVideoInfo
import tv.athena.live.streamanagerchor.api.IOriginScreenShot
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.streamanagerchor.bean.VideoOrientation

/**
 * The only object any call is delegated to; the wrapper neither creates nor releases it.
 */
class CameraApiWrapper(val ylkCameraProxy: CameraController) : IYLKCameraApi {
    override fun isCamera2On(): Boolean? {
        return false
    }

    override fun enableCameraYUVCapture() {
    }

    override fun enableMirror(enable: Boolean) {
    }

    /**
     * Passes through the controller's value; the range getter below does not consult the
     * controller, so it never bounds this value.
     */
    override fun getCameraExposureCompensation(): Float {
        return ylkCameraProxy.getCameraExposureCompensation()
    }

    /**
     * Returns an empty array rather than null, so callers that index into it must check its size
     * first.
     */
    override fun getCameraExposureCompensationRange(): FloatArray? {
        return FloatArray(0)
    }

    override fun getCameraExposureDuration(): Float {
        return 0f
    }

    override fun getCameraExposureDurationRange(): FloatArray {
        return FloatArray(0)
    }

    override fun getCameraExposureISO(): Float {
        return 0f
    }

    override fun getCameraExposureISORange(): FloatArray? {
        return FloatArray(0)
    }

    /**
     * Returns null even though getVideoOrientation reports Portrait; a caller cannot derive facing
     * from this.
     */
    override fun getCameraFacing(): VideoOrientation? {
        return null
    }

    override fun getCameraLensPosition(): Float {
        return 0f
    }

    override fun getCameraOriginRotation(): Int {
        return 0
    }

    override fun getCameraTemperature(): Float {
        return 0f
    }

    /**
     * Returns null, while getMaxZoom returns 0f and isZoomSupport returns true, so these three
     * zoom answers do not agree.
     */
    override fun getCameraZoomFactor(): Float? {
        return null
    }

    /**
     * Fixed at 1, and setLocalVideoMirrorMode stores nothing, so a later set never changes this
     * result.
     */
    override fun getLocalVideoMirrorMode(): Int {
        return 1
    }

    override fun getMaxZoom(): Float {
        return 0f
    }

    override fun getVideoCaptureOrientation(): Int {
        return 0
    }

    /**
     * Always Portrait; setVideoCaptureOrientation returns 0 but leaves this result unchanged.
     */
    override fun getVideoOrientation(): VideoOrientation {
        return VideoOrientation.Portrait
    }

    /**
     * Reads the lock state from the controller, so it reflects setCameraFocusAndExposureModeLocked
     * below.
     */
    override fun isCameraFocusAndExposureModeLocked(): Boolean {
        return ylkCameraProxy.isCameraFocusAndExposureModeLocked()
    }

    override fun isCameraFocusSupported(): Boolean {
        return ylkCameraProxy.isCameraFocusSupported()
    }

    /**
     * From here through isZoomSupport every query returns true, whatever the controller's state.
     */
    override fun isCameraOpen(): Boolean {
        return true
    }

    override fun isCameraTorchOn(): Boolean {
        return true
    }

    override fun isDisplayRotationPortrait(): Boolean {
        return true
    }

    override fun isFrontCamera(): Boolean {
        return true
    }

    override fun isPreviewing(): Boolean {
        return true
    }

    override fun isUseMirror(): Boolean {
        return true
    }

    override fun isZoomSupport(): Boolean {
        return true
    }

    override fun pauseLocalVideoCapture(pause: Boolean): Int {
        return 0
    }

    override fun registerVideoCaptureFrameObserver(observer: VideoCaptureFrameObserver?) {
    }

    override fun registerVideoCaptureTextureObserver(observer: VideoTextureFrameObserver2?) {
    }

    /**
     * Empty body; ylkCameraProxy is left as it is.
     */
    override fun release() {
    }

    override fun setBackgroundPublishBitmap(image: Bitmap?): Int {
        return 0
    }

    /**
     * Returns -1, unlike the 0 most of the inactive setters return, for a caller that checks
     * result codes.
     */
    override fun setCameraAWBLocked(lock: Boolean): Int {
        return -1
    }

    /**
     * The controller's return code is passed through unchanged.
     */
    override fun setCameraExposureCompensation(value: Float): Int {
        return ylkCameraProxy.setCameraExposureCompensation(value)
    }

    override fun setCameraExposureDuration(duration: Float): Int {
        return -1
    }

    override fun setCameraExposureISO(iso: Float): Int {
        return -1
    }

    /**
     * Returns a nullable result of null, so callers reading it as an Int code must handle null.
     */
    override fun setCameraExposureLocked(lock: Boolean): Int? {
        return null
    }

    override fun setCameraFlashMode(flash: Boolean) {
    }

    /**
     * Returns the controller's code; the getter at isCameraFocusAndExposureModeLocked reads the
     * same controller state.
     */
    override fun setCameraFocusAndExposureModeLocked(lock: Boolean): Int {
        return ylkCameraProxy.setCameraFocusAndExposureModeLocked(lock)
    }

    override fun setCameraFocusLocked(lock: Boolean): Int? {
        return null
    }

    /**
     * The x and y preview coordinates go to the controller unchanged; no scaling happens here.
     */
    override fun setCameraFocusPositionInPreview(x: Float, y: Float): Int {
        return ylkCameraProxy.setCameraFocusPositionInPreview(x, y)
    }

    override fun setCameraLensPosition(position: Float): Int {
        return -1
    }

    override fun setCameraRecoveryStateEnable(flash: Boolean) {
    }

    override fun setCameraTemperature(temperature: Float): Int {
        return 0
    }

    override fun setCameraTorchOn(on: Boolean): Int {
        return 0
    }

    override fun setLocalVideoMirrorMode(mirrorMode: Int): Int {
        return 0
    }

    override fun setReplaceVideo(replaceVideoInfo: ReplaceVideoInfo?): Int {
        return 0
    }

    override fun setVideoCaptureOrientation(orientation: VideoOrientation): Int {
        return 0
    }

    override fun setVideoCaptureParameters(rect: Rect2?): Int? {
        return null
    }

    override fun setVideoWaterMark(waterMark: WaterMarkImage?) {
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
    }

    override fun setZOrderOnTop(onTop: Boolean) {
    }

    /**
     * Returns 0f for any requested factor and applies nothing.
     */
    override fun setZoom(zoomFactor: Float): Float {
        return 0f
    }

    override fun startPreview(params: PreviewParams?): Int {
        return 0
    }

    override fun stopPreview() {
    }

    override fun switchCamera(): Int {
        return 0
    }

    override fun switchFrontCamera(front: Boolean): Int {
        return 0
    }

    override fun takeOriginScreenShot(callback: IOriginScreenShot) {
    }

    /**
     * Both screenshot methods return null, and takeOriginScreenShot never invokes its callback.
     */
    override fun takeScreenShot(): Bitmap? {
        return null
    }

    override fun takeScreenShotSynchronize(): Bitmap? {
        return null
    }

    /**
     * No view is supplied, so the caller must cope with a null preview view.
     */
    override fun videoView(): View? {
        return null
    }

    override fun addCameraEventHandler(handler: BaseComponent) {
    }

    override fun removeCameraEventHandler(handler: BaseComponent) {
    }
}
