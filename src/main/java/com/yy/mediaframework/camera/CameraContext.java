/*
 * CameraContext forwards camera control and query calls to whichever of two CameraProxy objects is
 * active, one for sync mode and one for async mode, and owns the HandlerThread whose Handler both
 * proxies share. The constructor builds both proxies, selects the async one and starts the thread.
 * enableCamera2 can later swap the active proxy, but only while mCameraStarted, set by startCamera
 * and cleared by stopCamera, is false. Each forwarding method first checks cameraProxy and returns
 * a fixed fallback when it is null: 0, -1, false, {0,0}, a zero Size or null. release resets the
 * active proxy and stops the thread, and enableCamera2 starts the thread again if it has been
 * stopped.
 */
package com.yy.mediaframework.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.yy.mediaframework.VideoLiveSessionYCloud;
import com.yy.mediaframework.camera.util.Size;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callers talk only to this class; the proxy fields are public, but going through these methods
 * keeps the null fallbacks and the started-flag check in effect.
 */
public class CameraContext {

    public final static String TAG = "CameraContext";

    //返回曝光补偿度的范围[min,max]
    public float[] getCameraExposureCompensationRange(){
        // A new {0,0} array is built on every call, so a caller may change the fallback it gets
        // back without affecting later calls.
        float fov[] = {0,0};
        if(cameraProxy == null) return fov;
        return cameraProxy.getCameraExposureCompensationRange();
    }

    public float[] getCameraExposureDurationRange(){
        float fov[] = {0,0};
        if(cameraProxy == null) return fov;
        return cameraProxy.getCameraExposureDurationRange();
    }

    public float[] getCameraExposureISORange(){
        float fov[] = {0,0};
        if(cameraProxy == null) return fov;
        return cameraProxy.getCameraExposureISORange();
    }
    //返回Preview当前曝光补偿度
    public float getCameraExposureCompensation(){
        // -1 is the value returned when no proxy is active, so callers can tell it apart from a
        // real reading.
        if(cameraProxy == null) return -1;
        return cameraProxy.getCameraExposureCompensation();
    }
    //返回Preview当前曝光时长
    public float getCameraExposureDuration(){
        if(cameraProxy == null) return -1;
        return cameraProxy.getCameraExposureDuration();
    }
    //返回Preview当前曝光ISO
    public float getCameraExposureISO(){
        if(cameraProxy == null) return -1;
        return cameraProxy.getCameraExposureISO();
    }

    //返回当前使用的前后置摄像头
    public int getCameraFacing(){
        if(cameraProxy==null) return -1;
        return cameraProxy.getCameraFacing();
    }

    //手动聚焦焦距
    public float getCameraLensPosition(){
        if(cameraProxy == null) return -1;
        return cameraProxy.getCameraLensPosition();
    }

    //当前的预览最佳宽度
    public int getCameraPreviewDesiredWidth(){
        if(cameraProxy == null) return 0;
        return cameraProxy.getCameraPreviewDesiredWidth();
    }
    //当前的预览最佳高度
    public int getCameraPreviewDesiredHeight(){
        if(cameraProxy == null) return 0;
        return cameraProxy.getCameraPreviewDesiredHeight();
    }

    //返回Preview支持的Resolution mode
    public CameraConstants.CameraResolutionMode getCameraResMode(){
        // With no proxy active, the range mode is reported as the resolution mode.
        if(cameraProxy == null) return CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
        return cameraProxy.getCameraResMode();
    }

    //白平衡温度
    public float getCameraWhiteBalance(){
        if(cameraProxy == null) return -1;
        return cameraProxy.getCameraWhiteBalance();
    }

    //返回当前的采集帧率
    public int getCaptureFps(){
        if (cameraProxy == null) return 0;
        return cameraProxy.getCaptureFps();
    }
    public Size getPreviewSize() {
        // With no proxy, a fresh 0x0 Size is returned instead of null, so callers can read its
        // width and height without a null check.
        if(cameraProxy == null) return new Size(0,0);
        return  cameraProxy.getPreviewSize();
    }

    //返回当前Camera的原始帧率
    public int getDesiredFps(){
        if (cameraProxy == null) return 0;
        // This forwards to the proxy's getCaptureFps, so it gives the same number as getCaptureFps
        // above.
        return cameraProxy.getCaptureFps();
    }

    //返回当前的显示方向
    public int getDisplayOrientation(){
        if (cameraProxy == null) return 0;
        return cameraProxy.getDisplayOrientation();
    }

    //返回Preview当前zoom max value
    public float getMaxZoom(){
        if(cameraProxy == null) return -1;
        return cameraProxy.getMaxZoom();
    }

    //返回Preview当前zoom值
    public float getCurrentZoom(){
        if (cameraProxy == null) return -1;
        return cameraProxy.getCurrentZoom();
    }

    public Queue<YYSeiData> getYYSeiQueue() {
        // Unlike most getters here, this returns null when no proxy is active, so callers must
        // check the result before using the queue.
        if (cameraProxy == null) return null;
        return cameraProxy.getYYSeiQueue();
    }

    public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap(){
        // This also returns null with no proxy, and the map returned is the proxy's own object.
        if (cameraProxy == null) return null;
        return cameraProxy.getPtsSeiMap();
    }

    //旋转角度
    public int getRotation() {
        if (cameraProxy == null) return 0;
        return cameraProxy.getRotation();
    }

    //是否支持人脸对焦
    public boolean isCameraAutoFocusFaceModeSupported(){
        if (cameraProxy == null) return false;
        return cameraProxy.isCameraAutoFocusFaceModeSupported();
    }

    //是否是前置摄像头
    public boolean isCameraFacingFront() {
        if (cameraProxy == null) return false;
        // Only facing value 0 counts as front, so any other value from the proxy, including -1,
        // gives false.
        return cameraProxy.getCameraFacing() == 0;
    }

    //是否锁定焦点和曝光
    public boolean isCameraFocusAndExposureModeLocked() {
        // This also requires mCameraHandler, which becomes null once stopCameraThread joins the
        // thread. After release it returns false even though cameraProxy is still set.
        if (cameraProxy == null || mCameraHandler == null) return false;
        return cameraProxy.isCameraFocusAndExposureModeLocked();

    }
    //是否支持手动曝光
    public boolean isCameraManualExposurePositionSupported(){
        if (cameraProxy == null) return false;
        return cameraProxy.isCameraManualExposurePositionSupported();
    }
    //是否支持手动聚焦
    public boolean isCameraManualFocusPositionSupported(){
        if (cameraProxy == null) return false;
        return cameraProxy.isCameraManualFocusPositionSupported();
    }

    public boolean isCameraOpen() {
        // This forwards to the same proxy call as isCameraOpened below, so the two always agree.
        if (cameraProxy == null) return false;
        return cameraProxy.isCameraOpened();
    }

    public boolean isCameraOpened() {
        if (cameraProxy == null) return false;
        return cameraProxy.isCameraOpened();
    }

    //是否打开了Torch模式
    public boolean isCameraTorchOpen() {
        // As with the lock query, a cleared handler after release makes this report false.
        if (cameraProxy == null || mCameraHandler == null) return false;
        return cameraProxy.isCameraTorchOpen();
    }

    //判断相机是否支持推流分辨率
    public boolean isResSupported(int width, int height, int fps){
        // Without a proxy, every resolution is reported as unsupported.
        if(cameraProxy  != null) return cameraProxy.isResSupported(width, height, fps);
        return false;
    }

    //是否支持tourch
    public boolean isTorchSupported(){
        if (cameraProxy == null) return false;
        return cameraProxy.isTorchSupported();
    }

    //判断是否支持zoom
    public boolean isZoomSupport(){
        if (cameraProxy == null) return false;
        return cameraProxy.isZoomSupport();
    }

    /**
     * The context is held weakly; the proxies are given mContext.get() once, at construction.
     */
    public WeakReference<Context> mContext = null;
    /**
     * The active proxy is always one of the two below. Every forwarding method reads it, and only
     * the constructor and enableCamera2 assign it.
     */
    public CameraProxy cameraProxy = null;
    /**
     * The constructor or enableCamera2 creates this through startCameraThread, and
     * stopCameraThread clears it after a successful join. The same handler is handed to both
     * proxies.
     */
    public Handler mCameraHandler = null;
    public HandlerThread mCameraHandleThread = null;
    public CameraProxy mCameraProxySync = null;
    public CameraProxy mCameraProxyAsync = null;
    public boolean syncMode = false;
    /**
     * This is true between startCamera and stopCamera, and enableCamera2 refuses to swap proxies
     * while it is set.
     */
    public boolean mCameraStarted = false;
    public WeakReference<VideoLiveSessionYCloud> mVideoLiveSessionYCloud = null;

    public CameraContext(Context context){
        mContext = new WeakReference<>(context);
        // Both proxies must exist before startCameraThread runs, because that method passes the
        // new handler to each of them.
        mCameraProxySync = new CameraProxySync(mContext.get());
        mCameraProxyAsync = new CameraProxyAsync(mContext.get());
        /* 默认异步模式 */
        cameraProxy = mCameraProxyAsync;
        /* 默认启动摄像头线程 */
        startCameraThread();
        YMFLog.info(TAG, "[CCapture]","createCameraProxy:");
    }

    public void changeCameraCaptureParameter(int width, int height, int fpsMin, int fpsMax, int framerate, CameraConstants.CameraResolutionMode mode) {
        if (cameraProxy == null) return;
        YMFLog.info(this, "[CCapture]", "changeCameraCaptureParameter:");
        // The new parameters go to the active proxy only; the inactive proxy is not told about
        // them.
        cameraProxy.changeCameraCaptureParameter(width, height, fpsMin, fpsMax, framerate, mode);
    }

    //return 0:success other:fail
    public int enableCamera2(int mode) {
        // The thread is started first, so after release a proxy chosen here gets a live handler
        // again. If the thread already exists, this call does nothing.
        startCameraThread();
        // Mode values map as 0 to Camera1 async, 1 to Camera2 async, 2 to Camera1 sync and 3 to
        // Camera2 sync. Any other value, for example 5, falls through to Camera1 sync.
        boolean camera2 = (mode == 1 || mode == 3);
        boolean async = (mode == 0 || mode == 1);

        YMFLog.info(TAG, "[CCapture]", "enableCamera:" + mode + " type:" + (camera2 ? "Camera2" : "Camera1") + " Mode:" + (async ? " AsyncMode" : "SyncMode"));

        //正在使用的时候不可以开启新的mCamera
        if (mCameraStarted) {
            YMFLog.error(TAG, "[CCapture]", "camera busy, forbiding swtich camera API");
            return -1;
        }

        if (async) {
            YMFLog.info(TAG, "[CCapture]", "CameraProxyAsync:" + mCameraProxyAsync);
            cameraProxy = mCameraProxyAsync;
        } else {
            YMFLog.info(TAG, "[CCapture]", "CameraProxySync:" + mCameraProxySync);
            cameraProxy = mCameraProxySync;
        }
        // Only the newly chosen proxy gets the Camera2 flag; the other proxy keeps whatever it was
        // last given.
        cameraProxy.enableCamera2(camera2);
        return 0;
    }

    public void registerFrameCallback(IYMFPreviewFrameCallback callback) {
        if (cameraProxy == null) return;
        // Registration goes to the proxy active now. A later enableCamera2 swap does not move it
        // to the other proxy, so callbacks should be registered after choosing the mode.
        cameraProxy.registerFrameCallback(callback);
    }

    public void release() {
        if (cameraProxy != null) {
            // The reset comes before the thread is stopped, while the handler held by the proxies
            // still has a running looper behind it.
            cameraProxy.reset();
        }
        stopCameraThread();
    }

    public void reset() {
        // Unlike release, this leaves the camera thread and handler running, so the context can be
        // used again at once.
        if (cameraProxy != null) {
            cameraProxy.reset();
        }
    }

    public void restartCamera() {
        if (cameraProxy == null) return;
        YMFLog.info(this, "[CCapture]", "restartCameraAsync:");
        cameraProxy.restartCamera();
    }

    public void resumeZoomValue(float zoom) {
        if (cameraProxy == null) return;
        cameraProxy.resumeZoomValue(zoom);
    }

    public void setAutoFocus(boolean auto) {
        if (cameraProxy == null) return;
        YMFLog.info(TAG, "[Preview ]", "setAutoFocus:" + auto);
        cameraProxy.setAutoFocus(auto);
    }

    //锁定自动白平衡
    public int setCameraAWBLocked(boolean lock){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraAWBLocked(lock);
    }

    //设置是否开启人脸对焦
    public int setCameraAutoFocusFaceMode(boolean enable){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraAutoFocusFaceMode(enable);
    }

    //设置相机配置参数,总是返回0
    public int setCameraConfigParam(String key, String value){
        // The proxy's own outcome is not passed back; the caller always gets 0, with or without a
        // proxy.
        if(cameraProxy != null) {
            cameraProxy.setCameraConfigParam(key,value);
        }
        return 0;
    }

    //设置曝光补偿度
    public int setCameraExposureCompensation(float value){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraExposureCompensation(value);
    }
    //设置曝光时长
    public int setCameraExposureDuration(float value){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraExposureDuration(value);
    }
    //设置曝光ISO
    public int setCameraExposureISO(float value){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraExposureISO(value);
    }
    //Lock Exposure
    public int setCameraExposureLocked(boolean lock){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraExposureLocked(lock);
    }
    //Set Exposure Point
    public int setCameraExposurePosition(float x, float y){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraExposurePosition(x,y);
    }

    public void setCameraFacing(int facing) {
        if (cameraProxy == null) return;
        YMFLog.info(this, "[CCapture]", "setCameraFacing:" + facing);
        cameraProxy.setCameraFacing(facing);
    }

    //锁定焦点和曝光
    public int setCameraFocusAndExposureModeLocked(boolean lock) {
        if (cameraProxy == null) return -1;
        // The lock is set through the active proxy without the handler check that the matching
        // query makes.
        return cameraProxy.setCameraFocusAndExposureModeLocked(lock);

    }
    //锁定当前焦距
    public int setCameraFocusLocked(boolean lock){
        if (cameraProxy == null) return -1;
        return cameraProxy.setCameraFocusLocked(lock);
    }
    //设置对焦点
    public int setCameraFocusPosition(float x, float y){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraFocusPosition(x,y);
    }
    //设置手动对焦焦距
    public int setCameraLensPosition(float value){
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraLensPosition(value);
    }

    public void setCameraResMode(CameraConstants.CameraResolutionMode mode) {
        if (cameraProxy == null) return;
        YMFLog.info(this, "[CCapture]", "setCameraResMode:" + mode);
        cameraProxy.setCameraResMode(mode);
    }

    public void setCameraStateCallback(CameraCallback msg) {
        if (cameraProxy == null) return;
        cameraProxy.setCameraStateCallback(msg);
    }

    public boolean setCameraTorchOn(boolean on){
        // Without a proxy this gives false, the same value a failed torch change would give.
        if(cameraProxy == null) return  false;
        return cameraProxy.setCameraTorchOn(on);
    }

    //设置白平衡温度
    public int setCameraWhiteBalance(float value) {
        if(cameraProxy == null) return -1;
        return cameraProxy.setCameraWhiteBalance(value);
    }

    public void setCaptureFps(int fps) {
        if (cameraProxy == null) return;
        YMFLog.info(TAG, "[Preview ]", "setCaptureFps:" + fps);
        cameraProxy.setCaptureFps(fps);
    }

    public void setDisplayOrientation(int degree) {
        if (cameraProxy == null) return;
        YMFLog.info(TAG, "[Preview ]", "setDisplayOrientation:" + degree);
        cameraProxy.setDisplayOrientation(degree);
    }

    public void setEnablePCCameraToolMode(boolean enablePCCameraToolMode){
        if(cameraProxy == null) return;
        cameraProxy.setEnablePCCameraToolMode(enablePCCameraToolMode);
    }

    public void setSurfaceTextureToCamera(CameraSurfaceTexture texture) {
        if (cameraProxy == null) return;
        YMFLog.info(TAG, "[Preview ]", "setSurfaceTextureToCamera:" + texture);
        cameraProxy.setSurfaceTextureToCamera(texture);
    }

    public void setSurfaceViewSize(int w, int h) {
        if (cameraProxy == null) return;
        YMFLog.info(this, "[CCapture]", "setSurfaceSize w:" + w + " h:" + h);
        cameraProxy.setSurfaceViewSize(w, h);
    }

    public void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback callback) {
        if (cameraProxy == null) return;
        cameraProxy.setYMFPreviewFrameCallback(callback);
    }

    //return the mapping actual zoom value
    public float setZoom(float value){
        if(cameraProxy == null) return -1;
        // -1 means no proxy was active; otherwise the result is whatever zoom the proxy maps the
        // request to.
        return cameraProxy.setZoom(value);
    }

    //start camera with thread mCameraHandleThread
    public int startCamera(int width, int height, int minFps, int maxFps, int screenOrientation, CameraConstants.CameraResolutionMode mode) {
        YMFLog.info(TAG, "[Preview ]", "startCamera...");
        // The flag is set before the proxy check and the method always returns 0. So even with no
        // proxy, enableCamera2 is blocked until stopCamera runs.
        mCameraStarted = true;
        if (cameraProxy != null)
            cameraProxy.startCamera(width, height, minFps, maxFps, screenOrientation, mode);
        return 0;
    }

    //stop camera with thread mCameraHandleThread
    public void stopCamera() {
        // The flag is cleared even when no proxy exists, which lets enableCamera2 switch modes
        // again.
        mCameraStarted = false;
        if (cameraProxy != null) {
            YMFLog.info(this, "[CCapture]", "stopCamera:");
            cameraProxy.stopCamera();
        }
    }

    public void switchCamera() {
        if (cameraProxy == null) return;
        YMFLog.info(TAG, "[Preview ]", "switchCamera.");
        // This forwards to the active proxy only, after logging the request.
        cameraProxy.switchCamera();
    }

    //remove callback sync or async
    public void unregisterFrameCallback(IYMFPreviewFrameCallback callback) {
        if (cameraProxy == null) return;
        cameraProxy.unregisterFrameCallback(callback);
    }

    /**
     * This is synchronized and does nothing if the thread exists, so the constructor and
     * enableCamera2 can both call it safely. getLooper waits until the new thread's looper is
     * ready, so the Handler is bound to a live loop.
     */
    private synchronized void startCameraThread() {
        if (mCameraHandleThread == null) {
            mCameraHandleThread = new HandlerThread("YMFCameraThread");
            mCameraHandleThread.start();
            mCameraHandleThread.setPriority(Thread.MAX_PRIORITY);
            mCameraHandler = new Handler(mCameraHandleThread.getLooper());
            // Both proxies get the same handler, so switching between sync and async mode never
            // needs a second thread.
            mCameraProxySync.setCameraHandler(mCameraHandler);
            mCameraProxyAsync.setCameraHandler(mCameraHandler);
            YMFLog.warn(TAG, "[CCapture]", "startCameraThread");
        }
    }

    private synchronized void stopCameraThread() {
        if (mCameraHandleThread != null) {
            YMFLog.warn(TAG, "[CCapture]", "stopCameraThread");
            // quitSafely, available from API 18, lets messages that are already due finish before
            // the looper stops; quit on older releases drops all pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mCameraHandleThread.quitSafely();
            } else {
                mCameraHandleThread.quit();
            }
            try {
                // The wait lasts at most 2500 ms, and the fields are cleared even if the thread is
                // still alive after the timeout. If the wait is interrupted, the fields keep their
                // values, so a later startCameraThread sees a non-null thread and does not create
                // a new one.
                mCameraHandleThread.join(2500);
                mCameraHandleThread = null;
                mCameraHandler = null;
                YMFLog.warn(TAG, "[CCapture]", "stopCameraThread");
            } catch (InterruptedException e) {
                YMFLog.error(TAG, "[CCapture]", "stopCameraHandleThread exception:" + e);
            }

        }
    }
}
