/*
 * Static helpers for the legacy android.hardware.Camera API. They find and open a camera by
 * facing, pick a preview size, probe focus, metering, face-detection and torch support, choose an
 * fps range, and build a matrix from driver to view coordinates. Preview sizing runs
 * chooseBestAspectPreviewSize, which settles a target size, hands it to getBestAspectPreviewSize
 * and writes the result into the given Parameters. Those Parameters still have to be applied to
 * the camera by the caller. A shared static list of buffer hash codes, locked on the list itself,
 * lets other classes record and look up camera buffers.
 */
package com.yy.mediaframework.camera.util;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.yy.mediaframework.camera.CameraConstants;
import com.yy.mediaframework.stat.YMFLiveExceptionStat;
import com.yy.mediaframework.stat.YMFLiveExceptionType;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Camera1Utils {
    public static final String TAG = "Camera1Utils";
    
    // 预览宽度
    public final static int DEFAULT_PREVIEW_WIDTH = 1280;
    // 预览高度
    public final static int DEFAULT_PREVIEW_HEIGHT = 720;


    public static final float RATIO_4_3 = 4.0f / 3.0f;
    public static final float RATIO_3_4 = 3.0f / 4.0f;

    public static final float RATIO_16_9 = 16.0f / 9.0f;
    public static final float RATIO_9_16 = 9.0f / 16.0f;
    
    /**
     * Shared by all callers; every access in this class locks on the list object itself, so
     * outside code touching it directly has to do the same to stay consistent.
     */
    public static ArrayList<Long> mCameraBufferHashCode = new ArrayList<Long>() ;

    /**
     * @Description: camera是否存在
     */
    public static boolean isCameraAvailable(int facing) {
        // Compares facing with CameraInfo.facing as-is, so here the caller passes the CameraInfo
        // facing constants, unlike openCamera, which takes a CameraFacing ordinal.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                YMFLog.info(null,"[CCapture]","isCameraAvailable true:"+facing);
                return true;
            }
        }
        YMFLog.info(null,"[CCapture]","isCameraAvailable false:"+facing);
        return false;
    }
    
    public static Camera openCamera(int facing) {
        return openCamera(facing, null);
    }
    
    /**
     * @Description: 打开指定类型的camera
     */
    public static Camera openCamera(int facing, Camera.CameraInfo info) {
        // A caller-supplied info is overwritten on each loop step, so afterwards it holds the last
        // camera examined, which is the opened one only when the loop broke on a match.
        if (info == null) {
            info = new Camera.CameraInfo();
        }
        Camera cam = null; 
        
        try {
            // look for the camera
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);

                // Only CameraFacing.FacingFront's ordinal searches for a front camera; any other
                // value, including FacingBack and NONE, searches for a back camera.
                if (facing == CameraFacing.FacingFront.ordinal()) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cam = Camera.open(i);
                        break;
                    }
                } else {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cam = Camera.open(i);
                        break;
                    }
                }
            }
            // Reached when no camera of the wanted facing exists; Camera.open() then takes the
            // default camera instead.
            if (cam == null) {
                Log.d(TAG, "No front-facing camera found; opening default");
                // opens the default camera, which is usually the first back-facing one.
                cam = Camera.open();
            }
        }catch (Throwable e){
            // Any failure is logged and reported as a capture error, and the method returns null
            // instead of throwing, so callers must check the result for null.
            YMFLog.error(null,"[CCapture]","openCamera exception:"+e);
            YMFLiveExceptionStat.getInstance().notifyException(YMFLiveExceptionType.AnchorStatus_CAPTURE_ERROR);
        }
        return cam;
    }

    /**
     * @Description: 选择prefer preview size
     */
    public static void chooseBestAspectPreviewSize(int rotateDegree, int previewWidth, int previewHeight, Camera.Parameters parameters, double tolerance, CameraConstants.CameraResolutionMode resolutionMode) {
        YMFLog.info(null, "[CCapture]","chooseBestAspectPreviewSize width:"+previewWidth+"  height:"+previewHeight);
        // the camera's preferred preview size, used as fallback
        Camera.Size preferredPreviewSizeForVideo = parameters.getPreferredPreviewSizeForVideo();
        if (preferredPreviewSizeForVideo != null) {
            YMFLog.info(null, "[CCapture]","Camera preferred preview size:" + preferredPreviewSizeForVideo.width + "x" + preferredPreviewSizeForVideo.height);
        }

        int secWidth = 0;
        int secHeight = 0;
        boolean bFound = false;
        // Outside range mode the requested size is used unchanged as the target.
        if (resolutionMode != CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE) {
            secWidth = previewWidth;
            secHeight = previewHeight;
            bFound = true;
        }
        // In range mode, pick 16:9 or 4:3 depending on which is closer to the requested ratio
        if (!bFound) {
            // Example: a 960x540 request gives 1.78, which is 0 away from 16:9 and 0.44 away from
            // 4:3, so the target becomes 1280x720; 800x600 gives 1.33 and picks 640x480. Portrait
            // requests are matched the same way against 9:16 and 3:4.
            float fHW = (float)previewWidth / previewHeight;
            if (previewWidth > previewHeight) {
                // 横屏模式，
                if (Math.abs(fHW - RATIO_16_9) > Math.abs(fHW - RATIO_4_3)) {
                    // 4:3
                    secWidth = 640;
                    secHeight = 480;
                } else {
                    secWidth = 1280;
                    secHeight = 720;
                }
            } else{
                // 竖屏模式
                if (Math.abs(fHW - RATIO_9_16) > Math.abs(fHW - RATIO_3_4)) {
                    // 3:4
                    secWidth = 480;
                    secHeight = 640;
                } else {
                    secWidth = 720;
                    secHeight = 1280;
                }
            }
        }
        YMFLog.info(null, "[CCapture]","chooseBestAspectPreviewSize secondly width:"+secWidth+", height:"+secHeight + " , displayOrientation:"+rotateDegree);

        Camera.Size size = getBestAspectPreviewSize(rotateDegree, secWidth, secHeight, parameters,tolerance);
        if (size != null) {
            YMFLog.info(null, "[CCapture]","prefer preview size secondly size:" + secWidth + "x" + secHeight
                    + ", choose " + size.width + "x" + size.height);
            parameters.setPreviewSize(size.width, size.height);
        }
        else {
            YMFLog.warn(null, "[CCapture]","Unable to set preview size:" + secWidth + "x" + secHeight);
            // If no supported size passes the checks, the camera's preferred video size is used;
            // if that is also null, the Parameters keep whatever preview size they already had.
            if (preferredPreviewSizeForVideo != null) {
                parameters.setPreviewSize(preferredPreviewSizeForVideo.width,
                    preferredPreviewSizeForVideo.height);
            }
        }
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported; matching uses String.equals through indexOf.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }
    
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * @Description: 是否支持focus
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isFocusAreaSupported(Camera.Parameters parameters) {
        // The SDK check comes first so that the short-circuit keeps the API 14 methods from being
        // called on older releases; the same holds for the metering and face-detection checks.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && parameters.getMaxNumFocusAreas() > 0 && isSupported(
                Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes()));
    }

    /**
     * @Description:  是否支持metering
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isMeteringAreaSupported(Camera.Parameters parameters) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && parameters.getMaxNumMeteringAreas() > 0);
    }

    /**
     * Each edge is rounded on its own with Math.round, so halves round up: a rect from 10.4 to
     * 20.5 becomes 10 to 21.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Steps run mirror, rotate, scale and translate in that order. With no mirror, 0 degrees and a
     * 1280x720 view, driver point (1000, 1000) scales to (640, 360) and then shifts to (1280,
     * 720), the view's corner, while (0, 0) lands at the centre (640, 360).
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
            int viewWidth, int viewHeight) {
        // Need mirror for front camera.
        matrix.setScale(mirror ? -1 : 1, 1);
        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0,0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    /**
     * @Description: 是否支持人脸监测
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isFaceDetectionSupported(Camera.Parameters parameters) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                && (parameters.getMaxNumDetectedFaces() > 0);
    }
    
    /**
     * @Description: 获取支持的最大的帧率
     */
    public static int[] getMaxFrameRateRange(Camera.Parameters parameters) {
        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();

        int[] max = null;
        // Keeps the range with the highest maximum and, among equal maxima, the lowest minimum, so
        // of [15000, 30000] and [30000, 30000] it returns the first; an empty list returns null.
        for (int[] range : supportedPreviewFpsRanges) {
            if (max == null || range[1] > max[1] || (range[1] == max[1] && range[0] < max[0])) {
                max = range;
            }
        }

        return max;
    }

    /**
     * @Description: 是否支持闪光灯
     */
    public static boolean isTorchSupported(Camera.Parameters parameters) {
        if(parameters != null) {
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Torch counts as supported only if the camera also offers flash off, so it can be
            // switched both ways.
            return flashModes != null
                    && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)
                    && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        }
        return false;
    }

    /**
     * @Description: 闪光灯是否打开
     */
    public static boolean isTorchOpened(Camera.Parameters parameters) {
        if(parameters != null) {
            // Calling equals on the constant means a null flash mode yields false.
            return Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        }
        return false;
    }
    
    /*
     * Camera Size的面积大小比较器
     */
    public static class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Orders by pixel area ascending; getBestAspectPreviewSize reverses it to walk sizes
            // from largest to smallest.
            int areaL = lhs.width * lhs.height;
            int areaR = rhs.width * rhs.height;
            if (areaL < areaR) {
                return -1;
            } else if (areaL > areaR) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * @Description:选择最匹配  期望的size
     */
    public static Camera.Size getBestAspectPreviewSize(int displayOrientation, int width,
            int height, Camera.Parameters parameters, double tolerance) {

        // Example: at 90 degrees with width 1280 and height 720, the ratio starts at 720/1280 =
        // 0.5625 and, since width exceeds height, becomes 1280/720 = 1.78, which is the form
        // size.width/size.height takes below.
        double targetRatio = (double)height / width;
        if (displayOrientation == 90 || displayOrientation == 270) {
            if (width > height)
                targetRatio = (double)width / height;
        }
        
        List<Camera.Size> allSizes = parameters.getSupportedPreviewSizes();
        if (allSizes == null)
            return null;
        // Sorts the list returned by Parameters in place, largest area first, so among sizes with
        // an equal ratio the first to pass is the largest, and later ones replace it only by being
        // closer in size.
        Collections.sort(allSizes,Collections.reverseOrder(new SizeComparator()));
        
        Camera.Size optimalSize = null;
        double minRatioDiff = Double.MAX_VALUE;
        int minSizeDiff = Integer.MAX_VALUE;

        for (Camera.Size size : allSizes) {
            double sizeRatio = (double)size.width/size.height;
            
            YMFLog.info(null, "[CCapture]","getSupportedPreviewSizes:"+size.width+"x"+size.height+", ratio:"+sizeRatio);

            int sizeDiff = 0;
            // For 0 or 180 degrees the target width and height are swapped before comparing,
            // matching the swapped minimum-size check below.
            if (displayOrientation == 90 || displayOrientation == 270){
                sizeDiff = Math.abs(size.width - width) + Math.abs(size.height - height);
            }
            else {
                sizeDiff = Math.abs(size.width - height) + Math.abs(size.height - width);
            }
            double ratioDiff = sizeRatio - targetRatio;
            // The first test takes any size with a strictly smaller ratio gap, as long as it is
            // large enough: width at least the target width at 90 or 270, height at least the
            // target width otherwise. The second test lets a size within tolerance of the best gap
            // win if its summed dimension difference is smaller. Example, 1280x720 at 90 degrees:
            // 1920x1080 is taken first with gap 0 and difference 1000; 1280x720 then fails the
            // strict first test but passes the second with difference 0.
            if (Math.abs(ratioDiff) < minRatioDiff
                    && ((displayOrientation == 90 || displayOrientation == 270) && size.width >= width ||
                    (displayOrientation == 0 || displayOrientation == 180) && size.height >= width)){
                minRatioDiff = Math.abs(ratioDiff);
                minSizeDiff = sizeDiff;
                optimalSize = size;
            }

            if (Math.abs((Math.abs(ratioDiff) - minRatioDiff)) <= tolerance
                    && ((displayOrientation == 90 || displayOrientation == 270) && size.width >= width ||
                    (displayOrientation == 0 || displayOrientation == 180) && size.height >= width)
                    && sizeDiff < minSizeDiff){
                minRatioDiff = Math.abs(ratioDiff);
                minSizeDiff = sizeDiff;
                optimalSize = size;
            }
        }

        // Null when the device lists no sizes or none passes the minimum-size check.
        return optimalSize;
    }

    public static class PreviewSize {
        public int width;
        public int height;
        
        public PreviewSize(int w, int h) {
            width = w;
            height = h;
        }
        
        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public enum CameraFacing {
        FacingFront,
        FacingBack,
        NONE
    }

    /**
     * Runs under the same lock as setCameraBufferHashCode; contains boxes the long and compares by
     * value.
     */
    public static boolean queryCameraBufferHashCode(long hashCode){
        synchronized(mCameraBufferHashCode) {
            return mCameraBufferHashCode.contains(hashCode);
        }
    }

    public static void setCameraBufferHashCode(long hashCode){
        synchronized(mCameraBufferHashCode) {
            // Passing 0 empties the list, and 0 itself is then added. Duplicates are not filtered,
            // so every call grows the list by one entry.
            if (hashCode==0) {
                mCameraBufferHashCode.clear();
            }
            mCameraBufferHashCode.add(hashCode);
        }
    }
}
