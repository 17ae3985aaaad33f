/*
 * Wraps the context's camera API for exposure compensation, focus/exposure lock and focus
 * position, and records accepted changes in a CameraFocusResumeHelper. Getters fall back to 0 or
 * false when the camera API is null. The setters update the helper only when the camera call
 * returns 0, so the helper holds only changes the camera accepted. The helper's lock, resume and
 * focus-position flows are exposed again for observers.
 */
package app.focus

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.ui.focus.CameraFocusResumeHelper
import tv.athena.live.beauty.ui.focus.CameraFocusResumeHelper.CameraFocusSnapshot
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import app.beauty.room.cameraApi

class CameraFocusRepository(private val beautyContext: LiveBeautyContext) {

    /**
     * 相机服务接口
     */
    private val cameraApi: IYLKCameraApi?
        get() = beautyContext.getCommonService().cameraApi

    /**
     * 调整焦距和曝光恢复的助手类
     */
    private val focusResumeHelper = CameraFocusResumeHelper(beautyContext, this)

    /**
     * These are taken from the helper once, when the repository is built.
     */
    val lockFlow = focusResumeHelper.lockFlow
    val resumeFlow = focusResumeHelper.resumeFlow
    val focusPositionFlow = focusResumeHelper.focusPositionFlow

    // 对焦锁定
    val cameraLockFlow: StateFlow<Boolean>
        get() = beautyContext.getCommonService().cameraService.getRunningFlow()

    /**
     * Mirroring is turned on once, at construction; if the camera API is null at that moment, it
     * is not tried again here.
     */
    init {
        cameraApi?.enableMirror(true)
    }

    /**
     * 获取曝光补偿值
     *
     * @return 当前曝光补偿值，相机不可用时为 0
     */
    fun getExposureCompensation(): Float {
        val value = cameraApi?.getCameraExposureCompensation() ?: return 0f
        BeautyLog.logInfo(TAG, "getCameraExposureCompensation: value=$value")
        return value
    }

    /**
     * 获取相机对焦和曝光锁定状态
     *
     * @return true: 已锁定, false: 未锁定
     */
    fun getFocusAndExposureLocked(): Boolean {
        val value = cameraApi?.isCameraFocusAndExposureModeLocked() ?: return false
        BeautyLog.logInfo(TAG, "getCameraFocusAndExposureModeLocked: value=$value")
        return value
    }

    /**
     * 设置曝光补偿值
     *
     * @param value 曝光补偿值
     */
    fun setExposureCompensation(value: Float) {
        val result = cameraApi?.setCameraExposureCompensation(value)
        // A null result (no camera) or any nonzero code leaves the helper unchanged, though the
        // call is still logged.
        if (result != null && result == 0) {
            focusResumeHelper.updateExposure(value)
        }
        BeautyLog.logInfo(TAG, "setCameraExposureCompensation: value=$value, result=$result")
    }

    /**
     * 设置相机对焦和曝光锁定状态
     *
     * @param locked true: 锁定, false: 解锁
     */
    fun setFocusAndExposureLocked(locked: Boolean) {
        val result = cameraApi?.setCameraFocusAndExposureModeLocked(locked)
        if (result != null && result == 0) {
            focusResumeHelper.updateResumeLock(locked)
        }
        BeautyLog.logInfo(TAG, "setCameraFocusAndExposureModeLocked: value=$locked, result=$result")
    }

    /**
     * 设置相机预览中的焦点位置
     *
     * @param x X坐标
     * @param y Y坐标
     */
    fun setFocusPosition(x: Float, y: Float, previewInfo: CameraFocusSnapshot?) {
        BeautyLog.logInfo(
            TAG,
            "setCameraFocusPositionInPreview x=$x, y=$y, previewInfo=$previewInfo"
        )
        // Coordinates the helper rejects are logged and then dropped; this path updates only the
        // helper and never calls the camera directly.
        if (focusResumeHelper.isValidPosition(x, y)) {
            focusResumeHelper.updateFocusPosition(Triple(x, y, previewInfo))
        }
    }

    /**
     * 设置相机预览信息
     */
    fun setPreviewInfo(previewInfo: CameraFocusSnapshot?) {
        focusResumeHelper.updatePreviewInfo(previewInfo)
    }

    fun cancelLockFocus(from: String) {
        BeautyLog.logInfo(TAG, "cancelLockFocus , $from")
        // Unlike setFocusAndExposureLocked, this cancels the helper's lock whatever the camera
        // returns, even when there is no camera.
        cameraApi?.setCameraFocusAndExposureModeLocked(false)
        focusResumeHelper.cancelLock(from)
    }

    companion object {
        private const val TAG = "EntShowMediaRepository"
    }
}
