/*
 * Process-wide wrapper around one CameraContext, which is built on first use of getInstance from
 * the SDK's application context. Apart from getInstance and the constructor, each method passes
 * the call to that context and returns a fixed fallback value when the context reference is null.
 * Calls that change camera state hold the SYNC_FLAG monitor, the same lock that guards instance
 * creation, so they run one at a time; most getters read without the lock. Callers start the
 * camera with startCamera, adjust it through the setters, and end with stopCamera or
 * releaseCamera, which stops and then releases.
 */
package com.yy.mediaframework.camera;

import com.yy.mediaframework.YYVideoSDK;
import com.yy.mediaframework.camera.util.Size;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.utils.YMFLog;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class YMFCamera {

    public static final String TAG = "YMFCamera";

    /**
     * Shared monitor. It guards lazy creation in getInstance and also serializes every locked call
     * below, so a slow context call such as startCamera blocks all other locked callers and any
     * getInstance call that finds no instance yet.
     */
    public static final Object SYNC_FLAG = new Object();

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully constructed
     * object once another thread has published it.
     */
    public static volatile YMFCamera mInstance = null;

    /**
     * Assigned only by the constructor in this class; each method still checks it for null because
     * the field is public and can be reassigned from outside.
     */
    public CameraContext mCameraContext;

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check under SYNC_FLAG stops two racing first callers from both constructing one.
     */
    public static YMFCamera getInstance() {
        if (mInstance == null) {
            synchronized (SYNC_FLAG) {
                if (mInstance == null) {
                    mInstance = new YMFCamera();
                }
            }
        }
        return mInstance;
    }

    /**
     * The constructor is public, so instances created outside getInstance each get their own
     * CameraContext, built from whatever application context YYVideoSDK returns at that moment.
     */
    public YMFCamera() {
        YMFLog.info(TAG, "[CCapture]", "YMFCamera init, mCameraContext");
        mCameraContext = new CameraContext(YYVideoSDK.getInstance().getAppContext());
    }

    /**
     * All arguments reach the context unchanged, and isPortrait is an int flag rather than a
     * boolean. The result is 0 on both paths, so it does not show whether the camera opened;
     * isCameraOpen has to be asked for that.
     */
    public int startCamera(int width, int height, int desiredFps, int currentFacing, int isPortrait, CameraConstants.CameraResolutionMode resMode) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "startCamera: " + "width:" + width + " height:" + height
                        + " cameraFacing:" + currentFacing
                        + " displayPortrait:" + isPortrait
                        + " mode:" + resMode);
                mCameraContext.startCamera(width, height, desiredFps, currentFacing, isPortrait, resMode);
            } else {
                YMFLog.error(TAG, "[CCapture]", "camera instance is null");
                return 0;
            }
        }
        return 0;
    }

    /**
     * Locked like the other state changes, so it cannot interleave with a concurrent startCamera
     * or changeCaptureParameter on another thread.
     */
    public void stopCamera() {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "[YMFCamera] stopCamera");
                mCameraContext.stopCamera();
            }
        }
    }

    public void switchCamera() {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "[YMFCamera] switchCamera");
                mCameraContext.switchCamera();
            }
        }
    }

    /**
     * Returns the context's own result, or -1 when there is no context.
     */
    public int enableCamera2(int isEnable) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.enableCamera2(isEnable);
            }
        }

        return -1;
    }

    /**
     * Unlocked read. With no context it reports front-facing (true), which matches getCameraFacing
     * returning 0 in the same case.
     */
    public boolean isCameraFront() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraFacingFront();
        }

        return true;
    }

    /**
     * With no context this returns true, not false, so on its own it cannot tell a caller that no
     * camera context exists.
     */
    public boolean isCameraOpen() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraOpened();
        }

        return true;
    }

    /**
     * May return null, so callers must check the result before reading its dimensions.
     */
    public Size getPreviewSize() {
        if (mCameraContext != null) {
            return mCameraContext.getPreviewSize();
        } else {
            YMFLog.error(TAG, "[CCapture]", "getPreviewSize null");
            return null;
        }
    }

    public int getCaptureFps() {
        if (mCameraContext != null) {
            return mCameraContext.getCaptureFps();
        } else {
            YMFLog.error(TAG, "[CCapture]", "getPreviewSize null");
            return 0;
        }
    }

    /**
     * Returns the context's queue reference as is, without copying it here, or null with no
     * context; callers must null-check.
     */
    public Queue<YYSeiData> getYYSeiQueue() {
        if (mCameraContext != null) {
            return mCameraContext.getYYSeiQueue();
        }
        return null;
    }

    public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap() {
        if (mCameraContext != null) {
            return mCameraContext.getPtsSeiMap();
        }
        return null;
    }

    // 0 for the front camera, 1 for the back camera
    public int getCameraFacing() {
        // Derived on each call from isCameraFacingFront rather than stored, so it follows a
        // switchCamera as soon as the context reports the new facing.
        if (mCameraContext != null) {
            if (mCameraContext.isCameraFacingFront()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * false covers both the no-context case and any failure the context reports.
     */
    public boolean setCameraTorchOn(boolean isOn) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraTorchOn(isOn);
            }
        }

        return false;
    }

    public boolean isCameraTorchOpen() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraTorchOpen();
        }
        return false;
    }

    public boolean isTorchSupported() {
        if (mCameraContext != null) {
            return mCameraContext.isTorchSupported();
        }
        return false;
    }

    /**
     * Support is inferred from the maximum zoom alone: a reported maximum of 4.0 gives true, while
     * 0.0 or any negative value gives false.
     */
    public boolean isZoomSupport() {
        if (mCameraContext != null) {
            return mCameraContext.getMaxZoom() > 0;
        }

        return false;
    }

    /**
     * -1.0f marks the no-context case; unlike setZoom, this getter reads without the lock.
     */
    public float getZoom() {
        if (mCameraContext != null) {
            return mCameraContext.getCurrentZoom();
        }

        return -1.0f;
    }

    public float getMaxZoom() {
        if (mCameraContext != null) {
            return mCameraContext.getMaxZoom();
        }

        return -1.0f;
    }

    /**
     * Returns the context's result under the lock, or -1.0f with no context.
     */
    public float setZoom(float zoom) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setZoom(zoom);
            }
        }

        return -1.0f;
    }

    public void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback previewCallback) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setYMFPreviewFrameCallback(previewCallback);
            }
        }
    }

    /**
     * Stop and release run in that order inside one locked block, so no other locked call can run
     * between them. mInstance is left pointing at this object, so a later getInstance returns the
     * same wrapper around the released context.
     */
    public void releaseCamera() {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "releaseCamera");
                mCameraContext.stopCamera();
                mCameraContext.release();
            }
        }
    }

    public int getDesiredFps() {
        if (mCameraContext != null) {
            return mCameraContext.getDesiredFps();
        } else {
            return 0;
        }
    }

    public int getRotation() {
        if (mCameraContext != null) {
            return mCameraContext.getRotation();
        } else {
            return 0;
        }
    }

    public void restartCamera() {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "[YMFCamera] restartCamera");
                mCameraContext.restartCamera();
            }
        }
    }

    public int getDisplayOrientation() {
        if (mCameraContext != null) {
            return mCameraContext.getDisplayOrientation();
        } else {
            return 0;
        }
    }

    public void setCaptureFps(int fps) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "setCaptureFps fps:" + fps);
                mCameraContext.setCaptureFps(fps);
            }
        }
    }

    /**
     * Takes the same arguments as startCamera and forwards all of them, including isPortrait, to
     * changeCameraCaptureParameter; nothing is returned, so no result from that call is visible
     * here.
     */
    public void changeCaptureParameter(int width, int height, int desiredFps, int currentFacing, int isPortrait, CameraConstants.CameraResolutionMode resMode) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                YMFLog.info(TAG, "[CCapture]", "changeCaptureParameter enter:" + "width:" + width + " height:" + height
                        + " fps:" + desiredFps
                        + " currentFacing:" + currentFacing
                        + " resMode" + resMode);
                mCameraContext.changeCameraCaptureParameter(width, height, desiredFps, currentFacing, isPortrait, resMode);
            }
        }
    }

    public void setDisplayOrientation(int degree) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setDisplayOrientation(degree);
            }
        }
    }

    public int getCameraPreviewDesiredWidth() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraPreviewDesiredWidth();
        }

        return 0;
    }

    public int getCameraPreviewDesiredHeight() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraPreviewDesiredHeight();
        }

        return 0;
    }

    public void setSurfaceViewSize(int width, int height) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setSurfaceViewSize(width, height);
            }
        }
    }

    public void setSurfaceTextureToCamera(CameraSurfaceTexture surfaceTexture) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setSurfaceTextureToCamera(surfaceTexture);
            }
        }
    }

    /**
     * Starts from a {0, 0} default so that with no context the caller still gets a two-element
     * array; otherwise whatever array the context returns replaces it.
     */
    public float[] getCameraExposureCompensationRange() {
        float[] range = {0.0f, 0.0f};

        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                range = mCameraContext.getCameraExposureCompensationRange();
            }
        }

        return range;
    }

    /**
     * Returns -1 as a float with no context.
     */
    public float getCameraExposureCompensation() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraExposureCompensation();
        }

        return -1;
    }

    /**
     * Locked setter; -1 means no context, otherwise the context's result is passed through.
     */
    public int setCameraExposureCompensation(float exposure) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraExposureCompensation(exposure);
            }
        }

        return -1;
    }

    public int setCameraExposureLocked(boolean isLock) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraExposureLocked(isLock);
            }
        }

        return -1;
    }

    public int setCameraExposurePosition(float x, float y) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraExposurePosition(x, y);
            }
        }

        return -1;
    }

    public boolean isCameraManualExposurePositionSupported() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraManualExposurePositionSupported();
        }

        return false;
    }

    /**
     * Same {0, 0} default as the compensation range, but read without SYNC_FLAG, unlike
     * getCameraExposureCompensationRange and getCameraExposureDurationRange.
     */
    public float[] getCameraExposureISORange() {
        float[] range = {0.0f, 0.0f};
        if (mCameraContext != null) {
            range = mCameraContext.getCameraExposureISORange();
        }

        return range;
    }

    public float getCameraExposureISO() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraExposureISO();
        }

        return -1;
    }

    public int setCameraExposureISO(float exposure) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraExposureISO(exposure);
            }
        }

        return -1;
    }

    /**
     * Locked, unlike the ISO range getter, so it cannot run while a locked setter is changing
     * exposure.
     */
    public float[] getCameraExposureDurationRange() {
        float[] range = {0.0f, 0.0f};
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                range = mCameraContext.getCameraExposureDurationRange();
            }
        }

        return range;
    }

    public float getCameraExposureDuration() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraExposureDuration();
        }

        return -1;
    }

    public int setCameraExposureDuration(float exposure) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraExposureDuration(exposure);
            }
        }

        return -1;
    }

    /**
     * Resets only through the context; neither mInstance nor mCameraContext is cleared here.
     */
    public void reset() {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.reset();
            }
        }
    }

    public void setCameraStateCallback(CameraCallback callback) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setCameraStateCallback(callback);
            }
        }
    }

    public int setCameraFocusLocked(boolean isLock) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraFocusLocked(isLock);
            }
        }
        return -1;
    }

    public boolean isCameraFocusAndExposureModeLocked() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraFocusAndExposureModeLocked();
        } else {
            return false;
        }
    }

    /**
     * Returns from inside the synchronized block on both paths, while the other setters fall
     * through to -1 after the lock; the values returned are the same.
     */
    public int setCameraFocusAndExposureModeLocked(boolean isLock) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraFocusAndExposureModeLocked(isLock);
            } else {
                return -1;
            }
        }
    }

    /**
     * Locked setter; -1 means no context.
     */
    public int setCameraAWBLocked(boolean isLock) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraAWBLocked(isLock);
            }
        }
        return -1;
    }

    public float getCameraWhiteBalance() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraWhiteBalance();
        }

        return -1.0f;
    }

    public int setCameraWhiteBalance(float wh) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraWhiteBalance(wh);
            }
        }

        return -1;
    }

    public boolean isCameraManualFocusPositionSupported() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraManualFocusPositionSupported();
        }
        return false;

    }

    /**
     * Locked; -1 means no context, otherwise the context's result is returned.
     */
    public int setCameraFocusPosition(float x, float y) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraFocusPosition(x, y);
            }
        }

        return -1;
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        if (mCameraContext != null) {
            return mCameraContext.isCameraAutoFocusFaceModeSupported();
        }
        return false;
    }

    public int setCameraAutoFocusFaceMode(boolean isOpen) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraAutoFocusFaceMode(isOpen);
            }
        }

        return -1;
    }

    public float getCameraLensPosition() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraLensPosition();
        }

        return -1.0f;
    }

    /**
     * Locked setter; -1 is returned only when there is no context.
     */
    public int setCameraLensPosition(float position) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                return mCameraContext.setCameraLensPosition(position);
            }
        }

        return -1;
    }

    /**
     * Hands the zoom value to the context's resumeZoomValue under the lock; unlike setZoom,
     * nothing is returned.
     */
    public void resumeZoomValue(float zoom) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.resumeZoomValue(zoom);
            }
        }
    }

    public void setEnablePCCameraToolMode(boolean enable) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.setEnablePCCameraToolMode(enable);
            }
        }
    }

    /**
     * With no context it reports CAMERA_RESOLUTION_RANGE_MODE as the mode.
     */
    public CameraConstants.CameraResolutionMode getCameraResMode() {
        if (mCameraContext != null) {
            return mCameraContext.getCameraResMode();
        }

        return CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
    }

    /**
     * Also false when there is no context, so a false result alone cannot tell unsupported from
     * uninitialized.
     */
    public boolean isResSupported(int withd, int height, int fps) {
        if (mCameraContext != null) {
            return mCameraContext.isResSupported(withd, height, fps);
        }
        return false;
    }

    /**
     * Locked, so a registration cannot interleave with an unregistration or with any other locked
     * call.
     */
    public void registerFrameCallback(IYMFPreviewFrameCallback frameCallback) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.registerFrameCallback(frameCallback);
            }
        }
    }

    public void unregisterFrameCallback(IYMFPreviewFrameCallback frameCallback) {
        synchronized (SYNC_FLAG) {
            if (mCameraContext != null) {
                mCameraContext.unregisterFrameCallback(frameCallback);
            }
        }
    }

    // params are "name=value" pairs separated by ';'
    public int setCameraConfigParam(String params) {
        // A null context or a null string is ignored. The method returns 0 on every path, so its
        // result gives no sign of which items were applied.
        if (mCameraContext == null || params == null) {
            return 0;
        }
        // String.split drops trailing empty pieces, so "a=1;" yields one item. Empty pieces in the
        // middle, as in "a=1;;b=2", remain and are logged as invalid.
        String[] paramsList = params.split(";");
        for (int i = 0; i < paramsList.length; i++) {
            YMFLog.info(TAG, "[CCapture]", "parse:" + paramsList[i]);
            // Only exactly two pieces are accepted: "k=2" passes, "x" (one piece) and "a=b=c"
            // (three pieces) are skipped, and "k=" also becomes one piece because the trailing
            // empty value is dropped. "=v" still passes with an empty name.
            String[] item = paramsList[i].split("=");
            if (item.length != 2) {
                YMFLog.info(TAG, "[CCapture]", "invalid param item:" + Arrays.toString(item));
            } else {
                YMFLog.info(TAG, "[CCapture]", "param item: name " + item[0] + ", value " + item[1]);
                // The lock is taken for each item, not for the whole string, so other locked calls
                // may run between two parameters being applied.
                synchronized (SYNC_FLAG) {
                    mCameraContext.setCameraConfigParam(item[0], item[1]);
                }
            }
        }
        return 0;
    }
}
