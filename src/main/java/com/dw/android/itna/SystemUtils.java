/*
 * Static device and logging helpers: KLog wrappers, a version string, an install flag, an OAID
 * holder and a reflective system-property reader. It also has manufacturer tests, a cached Android
 * ID, and text summaries of the screen, cameras and audio outputs. Camera and audio summaries are
 * comma-separated key:value records, one per device, joined by "|". doStart and doStop forward to
 * the native SensorMgr singleton. Every synchronized method here locks SystemUtils.class, so the
 * install flag, Android ID lookup and sensor start/stop serialize against each other but not
 * against DwItna's synchronized methods.
 */
package com.dw.android.itna;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Range;
import android.util.Size;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import com.yy.mobile.util.TelephonyCache;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import tv.athena.klog.api.KLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@RequiresApi
public final class SystemUtils {

    public static boolean mbInstall = false;
    public static String mAndroidId = "";
    public static String sOAID = "";

    //获取SDK的版本
    public static String getSdkVersion() {
        // Returns a fixed constant; it is not read from any build setting.
        return "1.9.29";
    }

    public static void LogV(String tag, String msg) {
        KLog.v(tag, msg);
    }

    public static void LogD(String tag, String msg) {
        KLog.d(tag, msg);
    }

    public static void LogE(String tag, String msg) { KLog.e(tag, msg); }

    public static void LogI(String tag,String msg)
    {
        KLog.i(tag, msg);
    }
    /**
     * Both accessors lock SystemUtils.class, so a reader on another thread sees the latest flag
     * written through setInstallFlags.
     */
    public static synchronized void setInstallFlags(boolean bInstall) {
        mbInstall = bInstall;
    }

    public static synchronized boolean getInstallFlags() {
        return mbInstall;
    }

    /**
     * Unsynchronized plain write that DwItna.setOAID forwards to. getOAID is native, so no Java
     * code reads sOAID back.
     */
    public static void setOAID(String oaid){
        sOAID = oaid;
    }

    public static native String getOAID();

    /**
     * Reads a system property by reflection on android.os.SystemProperties.get(key, default);
     * passing clazz as the receiver works because get is static. Any exception and any null result
     * both become "", so the caller's default comes back only when the lookup itself runs. For
     * example, sysProperty("ro.ssui.product", "unknown") gives "unknown" on a device without that
     * property, but "" if reflection fails.
     */
    public static String sysProperty(String attribute, String defaultValue) {
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", new Class[]{String.class, String.class});
            value = (String) get.invoke(clazz, attribute, defaultValue);
        } catch (Exception e) {
            value = null;
        }
        if (value == null)
        {
            value = "";
        }
        return value;
    }

    public static synchronized void doStart() {
        SensorMgr.getInstance().doStart();
    }
    public static synchronized void doStop() {
        SensorMgr.getInstance().doStop();
    }
    /**
     * Each manufacturer test upper-cases Build.MANUFACTURER and requires an exact match, so
     * "Xiaomi" matches XIAOMI but a value with extra words does not.
     */
    public static boolean isASUS(){
        return Build.MANUFACTURER.toUpperCase().equals("ASUS");
    }
    public static boolean isMeizu(){
        return Build.MANUFACTURER.toUpperCase().equals("MEIZU");
    }
    public static boolean isNubia(){
        return Build.MANUFACTURER.toUpperCase().equals("NUBIA");
    }
    public static boolean isSamsung(){
        return Build.MANUFACTURER.toUpperCase().equals("SAMSUNG");
    }
    public static boolean isZTE(){
        return Build.MANUFACTURER.toUpperCase().equals("ZTE");
    }
    public static boolean isLenovo(){
        return Build.MANUFACTURER.toUpperCase().equals("LENOVO");
    }
    public static boolean isMotolora(){
        return Build.MANUFACTURER.toUpperCase().equals("MOTOLORA");
    }
    public static boolean isBlackShark(){
        return Build.MANUFACTURER.toUpperCase().equals("BLACKSHARK");
    }
    /**
     * Matches on manufacturer first, else falls back to ro.ssui.product. With default "unknown",
     * an unset property gives false and any other non-empty value gives true. A reflection failure
     * returns "", which leaves false.
     */
    public static boolean isSSUI(){
        boolean bSSUI = false;
        if (Build.MANUFACTURER.toUpperCase().equals("SSUI")) {
            bSSUI = true;
            return bSSUI;
        }
        String sysProperty = sysProperty("ro.ssui.product", "unknown");
        if (!TextUtils.isEmpty(sysProperty)) {
            bSSUI = !sysProperty.toUpperCase().equals("UNKNOWN");
        }
        return bSSUI;
    }
    /**
     * Same fallback shape as isSSUI but stricter: the ro.build.freeme.label property must itself
     * equal FREEMEOS ignoring case. The empty default means an unset property gives false.
     */
    public static boolean isFreeme(){
        boolean isFreeME = false;
        if (Build.MANUFACTURER.toUpperCase().equals("FREEMEOS")) {
            isFreeME = true;
            return isFreeME;
        }
        String sysProperty = sysProperty("ro.build.freeme.label", "");
        if (!TextUtils.isEmpty(sysProperty)) {
            isFreeME = sysProperty.toUpperCase().equals("FREEMEOS");
        }
        return isFreeME;
    }

    public static boolean isVivo(){
        return Build.MANUFACTURER.toUpperCase().equals("VIVO");
    }
    public static boolean isOppo(){
        return Build.MANUFACTURER.toUpperCase().equals("OPPO");
    }
    public static boolean isXiaomi(){
        return Build.MANUFACTURER.toUpperCase().equals("XIAOMI");
    }
    public static boolean isHuawei(){
        return Build.MANUFACTURER.toUpperCase().equals("HUAWEI");
    }
    public static boolean isOnePlus(){
        return Build.MANUFACTURER.toUpperCase().equals("ONEPLUS");
    }

    /**
     * 获取设备信息 androidID
     * @param resolver
     * @return 设备ID
     */
    public synchronized static String getAndroidId(ContentResolver resolver) {
        try {
            // Only a non-empty value counts as cached, so an empty result is fetched again on the
            // next call.
            if (!mAndroidId.isEmpty()) {
                return mAndroidId;
            }
            // If the lookup throws, the error is swallowed and the value already held is returned,
            // which is empty when nothing was cached.
            mAndroidId = TelephonyCache.getString(resolver, "android_id");
        }catch(Throwable ex){

        }
        return mAndroidId;
    }

    /**
     * 获取屏幕分辨率
     * @param context
     * @return 分辨率
     */
    public static String getScreenResolution(Context context){
        WindowManager manager = (WindowManager) context .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int iWidth = outMetrics.widthPixels;
        int iHeight = outMetrics.heightPixels;
        int dpi = outMetrics.densityDpi;
        // Formats as width,height,dpi, e.g. "1080,2340,440" for a 1080x2340 screen at 440 dpi.
        return Integer.toString(iWidth) + "," + Integer.toString(iHeight) + "," + Integer.toString(dpi);
    }

    /**
     * 判断当前应用是否可以获取所有安装的应用信息。
     *
     * @param context 上下文
     * @return 是否可以获取
     */
    @SuppressLint("NewApi")
    public static boolean isSupportGetInstalledAppsPermission(Context context) {
        try {
            // A secure setting equal to 1 answers true at once. Otherwise the answer depends on
            // the platform defining the GET_INSTALLED_APPS permission with dangerous,
            // runtime-granted protection.
            if (android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    "oem_installed_apps_runtime_permission_enable", 0) == 1) {
                return true;
            }
            return context.getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0).getProtection() == android.content.pm.PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reached when the permission is undefined, which getPermissionInfo signals with
        // NameNotFoundException.
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static String getCameraInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraIds = manager.getCameraIdList();
                for (int i = 0; i < cameraIds.length; i++) {
                    String cameraId = cameraIds[i];
                    try {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        // 后置摄像头为1，前置为0
                        Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                        int maxWidth = 0;
                        int maxHeight = 0;
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // With no configuration map, width and height stay 0.
                        if (null != map) {
                            for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                                // Replaces the pair when either side is larger, so it keeps the
                                // last size that beat the current one on width or height, not the
                                // largest area. For example, 4000x3000 then 3000x4000 ends at
                                // 3000x4000.
                                if (size.getWidth() > maxWidth || size.getHeight() > maxHeight) {
                                    maxWidth = size.getWidth();
                                    maxHeight = size.getHeight();
                                }
                            }
                        }

                        int minFPS = 0;
                        int maxFPS = 0;
                        Range<Integer>[] fps = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                        if (null != fps) {
                            // Only the first advertised range is reported, e.g. ranges [15,30]
                            // then [30,30] give fp:15-30.
                            minFPS = fps[0].getLower();
                            maxFPS = fps[0].getUpper();
                        }

                        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

                        int[] aeModes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);

                        int[] awbModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);

                        // A null Integer prints as "null" under %d, and Arrays.toString(null)
                        // prints "null", so missing characteristics still yield a complete record.
                        sb.append(String.format("id:%s,or:%d,len:%d,w:%d,h:%d,fp:%d-%d,AF:%s,AE:%s,AWB:%s", cameraId, sensorOrientation, lensFacing, maxWidth, maxHeight, minFPS, maxFPS, Arrays.toString(afModes), Arrays.toString(aeModes), Arrays.toString(awbModes)));
                        if (i != cameraIds.length - 1) {
                            sb.append("|");
                        }
                    } catch (CameraAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            } catch (CameraAccessException e) {
                throw new RuntimeException(e);
            }
        }

        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    public static String getAudioInfo(Context context) {
        StringBuilder sb = new StringBuilder();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<AudioDeviceInfo> audioDeviceInfoList = Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));

            for (int i = 0; i < audioDeviceInfoList.size(); i++) {
                AudioDeviceInfo audioDeviceInfo = audioDeviceInfoList.get(i);
                if (null != audioDeviceInfo) {
                    // type speaker:2 headphones:4
                    sb.append(String.format("id:%d,name:%s,type:%d", audioDeviceInfo.getId(), audioDeviceInfo.getProductName().toString(), audioDeviceInfo.getType()));
                    // The separator depends on list position, so none follows the final device.
                    if (i != audioDeviceInfoList.size() - 1) {
                        sb.append("|");
                    }
                }
            }
        }

        return sb.toString();
    }
}
