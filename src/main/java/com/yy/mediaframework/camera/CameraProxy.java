/*
 * Holds one ICamera, either Camera1 or Camera2, and forwards queries to it, returning fixed
 * defaults when no camera exists. Most mutating operations are abstract and left to subclasses.
 * enableCamera2 creates or swaps the implementation using the context and handler held as weak
 * references, so both must be set before it runs. doStartCamera then pushes size, facing,
 * resolution mode, orientation and frame rate into that camera and opens it. Orientation is a 0–3
 * index on this class's API and degrees on the ICamera side, converted by the two static wrapper
 * methods.
 */
package com.yy.mediaframework.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.yy.mediaframework.camera.util.Size;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.stat.YMFLiveStatisticManager;
import com.yy.mediaframework.stat.YMFLiveUsrBehaviorStat;
import com.yy.mediaframework.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public abstract class CameraProxy {
    public static final String TAG = "CameraProxy";

    /**
     * Camera实例，可以使用Camera1或者Camera2实现
     */
    public ICamera camera = null;

    /**
     * Weak references, so the proxy does not keep the context or handler alive. get() can return
     * null once they are collected, and that value is passed straight into the Camera1/Camera2
     * constructors.
     */
    public WeakReference<Context> mContext = null;
    public WeakReference<Handler> mCameraHandler = null;

    /**
     * 请求设置的相机宽度，这里可能和实际最终相机宽度有所差异
     */
    public int mDesiredPreviewWidth;

    /**
     * 请求设置的相机高度，这里可能和实际最终相机高度有所差异
     */
    public int mDesiredPreviewHeight = 0;

    /**
     * Records the last request passed to enableCamera2, even when the SDK level forces Camera1 to
     * be used.
     */
    public boolean isCamera2ConfigOn = false;

    /**
     * Set only through setEnablePCCameraToolMode while a camera exists. doStartCamera reads it to
     * decide whether Camera1 gets the extra 2 fps.
     */
    public boolean mPCCameraToolMode = false;

    public CameraProxy() {

    }

    /**
     * Only the context is stored here; the camera handler still has to be supplied through
     * setCameraHandler or setContext.
     */
    public CameraProxy(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Stops capture, resets the camera, detaches its frame callback and drops the reference so a
     * fresh implementation can be assigned. Does nothing when no camera exists.
     */
    private void closeAndReset() {
        if (null != camera) {
            camera.stopCamera();
            camera.reset();
            camera.setYMFPreviewFrameCallback(null);
            camera = null;
        }
    }

    /**
     * With no camera yet, Camera2 is built only when enabled on API 21 or higher; otherwise
     * Camera1 is built. With a camera present, it swaps only when the requested API differs from
     * the current class. A matching request, or Camera2 requested below API 21 while on Camera1,
     * keeps the existing instance. Example: current Camera2 with enable false runs closeAndReset,
     * then creates a new Camera1.
     */
    public void enableCamera2(boolean enable) {
        YMFLog.info(TAG, "[CCapture]", "enableCamera2 " + (enable ? "Camera2" : "Camera1"));
        isCamera2ConfigOn = enable;
        if (null == camera) {
            if (enable) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    YMFLog.info(TAG, "[CCapture]", "SDK_INT < 21, use Camera1");
                    camera = new Camera1(mContext.get(), mCameraHandler.get());
                } else {
                    YMFLog.info(TAG, "[CCapture]", "use Camera2");
                    camera = new Camera2(mContext.get(), mCameraHandler.get());
                }
            } else {
                YMFLog.info(TAG, "[CCapture]", "use Camera1 default");
                camera = new Camera1(mContext.get(), mCameraHandler.get());
            }
        } else {
            // A swap replaces the whole instance, so size, facing and registered callbacks of the
            // old camera do not carry over and must be applied again.
            if (null != camera && camera instanceof Camera1 && enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                closeAndReset();
                YMFLog.info(TAG, "[CCapture]", "switch to  Camera2");
                camera = new Camera2(mContext.get(), mCameraHandler.get());
            } else if (null != camera && camera instanceof Camera2 && !enable) {
                closeAndReset();
                YMFLog.info(TAG, "[CCapture]", "switch to  Camera1");
                camera = new Camera1(mContext.get(), mCameraHandler.get());
            }
        }
    }

    /**
     * Maps 0/90/180/270 degrees to index 0–3. Any other value, such as 45 or -90, falls through
     * and yields 0.
     */
    public static int wrapperDisplayOrientationDegreeToIndex(int displayOrientation) {
        int displayOrientationIndex = 0;
        switch (displayOrientation) {
            case 0:
                displayOrientationIndex = 0;
                break;
            case 90:
                displayOrientationIndex = 1;
                break;
            case 180:
                displayOrientationIndex = 2;
                break;
            case 270:
                displayOrientationIndex = 3;
                break;
        }
        return displayOrientationIndex;
    }

    /**
     * Inverse mapping, for example 2 → 180. Indices outside 0–3 yield 0 degrees.
     */
    public static int wrapperDisplayOrientationToDegree(int displayOrientationIndex) {
        int displayOrientation = 0;
        switch (displayOrientationIndex) {
            case 0:
                displayOrientation = 0;
                break;
            case 1:
                displayOrientation = 90;
                break;
            case 2:
                displayOrientation = 180;
                break;
            case 3:
                displayOrientation = 270;
                break;
        }
        return displayOrientation;
    }

    /**
     * Stores the camera handler exactly as setCameraHandler does; mContext is left unchanged.
     */
    public void setContext(Handler cameraHandler) {
        mCameraHandler = new WeakReference<Handler>(cameraHandler);
    }

    public void setCameraHandler(Handler handler) {
        mCameraHandler = new WeakReference<>(handler);
    }

    public abstract void setSurfaceTextureToCamera(CameraSurfaceTexture surfaceTexture);

    public abstract void setSurfaceViewSize(int width, int height);

    public abstract void switchCamera();

    /**
     * Shared start sequence for subclasses; displayOrientation is an index 0–3, not degrees.
     * Returns -1 when no camera exists, otherwise openCamera's result. The behaviour notification
     * and statistics reset run before the null check, so they happen even when -1 is returned.
     */
    public int doStartCamera(final int desiredPreviewWidth, final int desiredPreviewHeight, final int captureFps,
                             final int cameraFacing, final int displayOrientation, final CameraConstants.CameraResolutionMode resolutionMode) {
        YMFLog.info(TAG, "[CCapture]", "startCamera width:"
                + desiredPreviewWidth + " height:" + desiredPreviewHeight + " cameraFacing:" + cameraFacing + " displayRotation:" + displayOrientation + " mode:" + resolutionMode);

        YMFLiveUsrBehaviorStat.getInstance().notifyCameraCaptureState(true);
        YMFLiveStatisticManager.getInstance().reset();
        if (camera == null) {
            YMFLog.error(TAG, "[CCapture]", "doStartCamera. camera null");
            return -1;
        }

        // Stops the camera only when facing, reported size or orientation differ from the request,
        // so repeating a start with identical parameters skips the stop. Orientation is compared
        // in degrees, hence the conversion of the index.
        if (camera.getCameraFacing() != cameraFacing
                || camera.getPreviewSize().getWidth() != desiredPreviewWidth
                || camera.getPreviewSize().getHeight() != desiredPreviewHeight
                || camera.getDisplayOrientation() != wrapperDisplayOrientationToDegree(displayOrientation)) {
            camera.stopCamera();
        }

        mDesiredPreviewWidth = desiredPreviewWidth;
        mDesiredPreviewHeight = desiredPreviewHeight;
        int displayOrientationDegree = wrapperDisplayOrientationToDegree(displayOrientation);
        camera.setPreviewSize(new Size(desiredPreviewWidth, desiredPreviewHeight));
        camera.setCameraFacing(cameraFacing);
        camera.setCameraResMode(resolutionMode);
        camera.setDisplayOrientation(displayOrientationDegree);

        // 非PC相机工具模式下，Camera1的采集帧率在请求帧率上加2
        if (camera instanceof Camera1 && !mPCCameraToolMode) {
            // Example: a request of 15 fps makes Camera1 capture at 17. Camera2, or Camera1 in PC
            // camera tool mode, gets 15.
            camera.setCaptureFps(captureFps + 2);
        } else {
            camera.setCaptureFps(captureFps);
        }

        return camera.openCamera();
    }

    public abstract void changeCameraCaptureParameter(int desiredPreviewWidth, int desiredPreviewHeight,
                                                      int captureFps, int cameraFacing, int displayOrientation, CameraConstants.CameraResolutionMode resolutionMode);

    public abstract int setCameraConfigParam(String key, String value);

    /**
     * Without a camera the request is dropped and mPCCameraToolMode keeps its old value, so call
     * this after enableCamera2.
     */
    public void setEnablePCCameraToolMode(boolean enable) {
        if (null != camera) {
            mPCCameraToolMode = enable;
            camera.setEnablePCCameraToolMode(enable);
        }
    }

    public abstract void reset();

    public abstract void registerFrameCallback(IYMFPreviewFrameCallback cb);

    public abstract void unregisterFrameCallback(IYMFPreviewFrameCallback cb);

    public abstract void setCameraFacing(int facing);

    public abstract void setDisplayOrientation(int displayOrientationIndex);

    /**
     * Converts the camera's degrees back to an index. The 0 returned without a camera looks the
     * same as a real 0-degree orientation.
     */
    public int getDisplayOrientation() {
        int result = 0;
        if (null != camera) {
            result = wrapperDisplayOrientationDegreeToIndex(camera.getDisplayOrientation());
        }
        return result;
    }

    public abstract void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback cb);

    /**
     * Same check as isCameraOpened; both report false when no camera exists.
     */
    public boolean isCameraOpen() {
        if (null != camera) {
            return camera.isCameraOpened();
        }
        return false;
    }

    public boolean isCameraOpened() {
        if (null != camera) {
            return camera.isCameraOpened();
        }
        return false;
    }

    /**
     * Reports the size the camera actually uses, which can differ from the desired size stored by
     * doStartCamera. 0×0 means there is no camera.
     */
    public Size getPreviewSize() {
        if (null != camera) {
            return camera.getPreviewSize();
        }
        return new Size(0, 0);
    }

    public abstract void setCaptureFps(int fps);

    /**
     * 请求设置的相机宽度，这里可能和实际最终相机宽度有所差异
     */
    public int getCameraPreviewDesiredWidth() {
        return mDesiredPreviewWidth;
    }

    /**
     * 请求设置的相机高度，这里可能和实际最终相机高度有所差异
     */
    public int getCameraPreviewDesiredHeight() {
        return mDesiredPreviewHeight;
    }

    public abstract void setCameraStateCallback(CameraCallback callback);

    /**
     * -1 means there is no camera.
     */
    public int getCameraFacing() {
        if (null != camera) {
            return camera.getCameraFacing();
        }
        return -1;
    }

    /**
     * Only facing value 0 counts as front; also false when no camera exists.
     */
    public boolean isCameraFacingFront() {
        if (null != camera && camera.getCameraFacing() == 0) {
            return true;
        }
        return false;
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        if (null != camera) {
            return camera.isCameraAutoFocusFaceModeSupported();
        }
        return false;
    }

    /**
     * 获取当前相机的分辨率模式
     * @return CameraResolutionMode参考该枚举值定义
     */
    public CameraConstants.CameraResolutionMode getCameraResMode() {
        if (null != camera) {
            return camera.getCameraResMode();
        }
        // Range mode is the fallback reported when no camera exists.
        return CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
    }

    public abstract int setCameraAutoFocusFaceMode(boolean enable);

    public abstract void setAutoFocus(boolean enable);

    public abstract int setCameraFocusPosition(float x, float y);

    public abstract int setCameraExposurePosition(float x, float y);

    public boolean isCameraManualFocusPositionSupported() {
        if (null != camera) {
            return camera.isCameraManualFocusPositionSupported();
        }
        return false;
    }

    public boolean isCameraManualExposurePositionSupported() {
        if (null != camera) {
            return camera.isCameraManualExposurePositionSupported();
        }
        return false;
    }

    public abstract int setCameraExposureCompensation(float value);

    public abstract int setCameraLensPosition(float value);

    /**
     * Two-element range; {0, 0} when no camera exists.
     */
    public float[] getCameraExposureCompensationRange() {
        if (null != camera) {
            return camera.getCameraExposureCompensationRange();
        }
        return new float[]{0, 0};
    }

    public float getCameraExposureCompensation() {
        if (null != camera) {
            return camera.getCameraExposureCompensation();
        }
        // -1.0 is returned when no camera exists.
        return -1.0f;
    }

    public abstract float getCameraLensPosition();

    public abstract int setCameraFocusLocked(boolean enable);

    public abstract int setCameraExposureLocked(boolean enable);

    public abstract int setCameraAWBLocked(boolean enable);

    public abstract int setCameraFocusAndExposureModeLocked(boolean enable);

    public boolean isCameraFocusAndExposureModeLocked() {
        // Unlike most getters, this also needs mCameraHandler to have been set; otherwise it
        // reports false even with a camera.
        if (null != camera && null != mCameraHandler) {
            return camera.isCameraFocusAndExposureModeLocked();
        }
        return false;
    }

    public abstract float setZoom(float scale);

    public boolean isZoomSupport() {
        if (null != camera) {
            return camera.isZoomSupport();
        }
        return false;
    }

    public boolean isTorchSupported() {
        if (null != camera) {
            return camera.isTorchSupported();
        }
        return false;
    }

    public abstract boolean setCameraTorchOn(boolean enable);

    public boolean isCameraTorchOpen() {
        // The torch counts as on when the camera's flash value is nonzero. Both camera and handler
        // must be set.
        return null != camera && null != mCameraHandler && camera.getFlash() != 0;
    }

    /**
     * -1.0 means there is no camera.
     */
    public float getMaxZoom() {
        if (null != camera) {
            return camera.getMaxZoom();
        }
        return -1.0f;
    }

    /**
     * -1.0 means there is no camera.
     */
    public float getCurrentZoom() {
        if (null != camera) {
            return camera.getCurrentZoom();
        }
        return -1.0f;
    }

    public abstract void resumeZoomValue(float scale);

    public boolean isResSupported(final int width, final int height, final int fps) {
        if (null != camera) {
            // Always passes 0.05 as the ratio argument; false without a camera.
            return camera.isResSupported(width, height, fps, 0.05);
        }
        return false;
    }

    public abstract int setCameraExposureISO(float value);

    public abstract int setCameraExposureDuration(float value);

    public abstract int setCameraWhiteBalance(float value);

    /**
     * Returns null rather than an empty queue when no camera exists, so callers must check before
     * use.
     */
    public Queue<YYSeiData> getYYSeiQueue() {
        if (null != camera) {
            return camera.getYYSeiQueue();
        }
        return null;
    }

    public float[] getCameraExposureDurationRange() {
        if (null != camera) {
            return camera.getCameraExposureDurationRange();
        }
        // Returns {0, 0} when no camera exists.
        return new float[]{0, 0};
    }

    public abstract float getCameraExposureDuration();

    public float[] getCameraExposureISORange() {
        if (null != camera) {
            return camera.getCameraExposureISORange();
        }
        // Returns {0, 0} when no camera exists.
        return new float[]{0, 0};
    }

    public abstract float getCameraExposureISO();

    public abstract float getCameraWhiteBalance();

    /**
     * Returns null when no camera exists, like getYYSeiQueue.
     */
    public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap() {
        if (null != camera) {
            return camera.getPtsSeiMap();
        }
        return null;
    }


    public abstract void setCameraResMode(CameraConstants.CameraResolutionMode resMode);

    public abstract void stopCamera();

    public abstract int startCamera(int desiredPreviewWidth, int desiredPreviewHeight, int captureFps, int cameraFacing, int displayOrientation, CameraConstants.CameraResolutionMode resolutionMode);

    /**
     * Returns 0 without a camera.
     */
    public int getRotation() {
        if (null != camera) {
            return camera.getRotation();
        }
        return 0;
    }

    /**
     * Returns 0 without a camera, which is not a usable frame rate.
     */
    public int getCaptureFps() {
        if (null != camera) {
            return camera.getCaptureFps();
        }
        return 0;
    }

    /**
     * Without a camera the latch is never passed on.
     */
    public void setCountDownLatchLock(CountDownLatch countDownLatch) {
        if (null != camera) {
            camera.setCountDownLatchLock(countDownLatch);
        }
    }

    /**
     * Discards the int status from ICamera.restartCamera and does nothing without a camera.
     */
    public void restartCamera() {
        if (null != camera) {
            camera.restartCamera();
        }
    }
}
