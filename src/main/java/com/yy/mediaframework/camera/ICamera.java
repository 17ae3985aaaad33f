/*
 * Contract that Camera1 and Camera2 fulfil and that CameraProxy forwards to. It covers the
 * lifecycle of opening, stopping, restarting and resetting, plus capture parameters such as size,
 * facing, orientation, frame rate and resolution mode. It also covers focus, exposure, white
 * balance, zoom and torch controls with their range, validity and support queries, frame
 * callbacks, and access to SEI data keyed by queue or by timestamp.
 */
package com.yy.mediaframework.camera;

import com.yy.mediaframework.camera.util.Size;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.extra.YYSeiData;

import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public interface ICamera {

    /**
     * Returns an int status that CameraProxy.doStartCamera hands straight back. Size, facing,
     * resolution mode, orientation and frame rate are set before this call.
     */
    int openCamera();

    /**
     * CameraProxy calls this before reset when tearing down, and before reconfiguring when the
     * requested parameters differ.
     */
    void stopCamera();

    int restartCamera();

    /**
     * Called right after stopCamera when CameraProxy discards an implementation.
     */
    void reset();

    void setCameraStateCallback(CameraCallback callback);

    void setCameraResMode(CameraConstants.CameraResolutionMode resMode);

    CameraConstants.CameraResolutionMode getCameraResMode();

    void setCameraFacing(int facing);

    int getCameraFacing();

    boolean isCameraOpened();

    int setCameraFocusPosition(float x, float y);

    void setAutoFocus(boolean auto);

    boolean isAutoFocusOn();

    int setCameraFocusAndExposureModeLocked(boolean values);

    boolean isCameraFocusAndExposureModeLocked();

    int isSupportFocusLock();

    int setCameraFocusLocked(boolean values);

    int setCameraWhiteBalance(float value);

    float getCameraWhiteBalance();

    int isValidWhiteBalance(float value);

    int setCameraAWBLocked(boolean valuse);

    int isSupportAWBLock();

    int setCameraExposureDuration(float value);

    float getCameraExposureDuration();

    float[] getCameraExposureDurationRange();

    int isValidExposureDuration(float value);

    int setCameraExposureISO(float value);

    float getCameraExposureISO();

    float[] getCameraExposureISORange();

    int isValidExposureISO(float value);

    boolean isZoomSupport();

    float getMaxZoom();

    float getCurrentZoom();

    float setZoom(float scale);

    void resumeZoomValue(float currentZoom);

    boolean isTorchSupported();

    /**
     * Flash state as an int; CameraProxy treats any nonzero value as the torch being on.
     */
    int getFlash();

    void setFlash(int flash);

    boolean setCameraTorchOn(boolean flashMode);

    int getCaptureFps();

    void setCaptureFps(int fps);

    /**
     * CameraProxy always passes 0.05 as ratio.
     */
    boolean isResSupported(int width, int height, int fps, double ratio);

    void setPreviewSize(com.yy.mediaframework.camera.util.Size previewSize);

    Size getPreviewSize();

    /**
     * Takes degrees (0, 90, 180, 270), not the 0–3 index used on CameraProxy's own API.
     */
    void setDisplayOrientation(int displayOrientation);

    /**
     * Returns degrees; CameraProxy compares this value against the converted request in
     * doStartCamera.
     */
    int getDisplayOrientation();

    void setSurfaceViewSize(int width, int height);

    void setSurfaceTextureToCamera(CameraSurfaceTexture surfaceTexture);

    /**
     * CameraProxy passes null here to detach the callback during teardown.
     */
    void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback cb);

    void registerFrameCallback(IYMFPreviewFrameCallback cb);

    void unregisterFrameCallback(IYMFPreviewFrameCallback cb);

    int setCameraExposurePosition(float x, float y);

    int setCameraAutoFocusFaceMode(boolean autoFocusFaceMode);

    int setCameraExposureCompensation(float value);

    int setCameraLensPosition(float value);

    int isValidLensPosition(float value);

    int isValidExposureCompensation(float value);

    float[] getCameraExposureCompensationRange();

    float getCameraExposureCompensation();

    float getCameraLensPosition();

    int setCameraExposureLocked(boolean values);

    int isSupportExposureLock();

    boolean isCameraManualFocusPositionSupported();

    boolean isCameraManualExposurePositionSupported();

    boolean isCameraAutoFocusFaceModeSupported();

    void setEnablePCCameraToolMode(boolean enable);

    void setRotation(int rotation);

    int getRotation();

    int setCameraConfigParam(String key, String value);

    void changeCameraCaptureParameter(int desiredPreviewWidth, int desiredPreviewHeight,
                                      int captureFps, int cameraFacing, int displayOrientation, CameraConstants.CameraResolutionMode resolutionMode);

    /**
     * CameraProxy hands this queue and the map below straight to its callers.
     */
    public Queue<YYSeiData> getYYSeiQueue();

    public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap();

    public void setCountDownLatchLock(CountDownLatch countDownLatch);
}
