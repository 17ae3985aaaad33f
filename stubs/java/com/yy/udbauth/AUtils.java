/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the
 * device facts that its init and requests carry, read from the system where it gives them.
 */
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yy.mobile.util.TelephonyCache;

import org.json.JSONObject;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AUtils {

    /** Not readable by ordinary apps on current Android. */
    public static String getIMEI(Context context) {
        return "";
    }

    /** Not readable by ordinary apps on current Android. */
    public static String getIMSI(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return TelephonyCache.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device id sent at init: the Android id, or null when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        return id == null || id.isEmpty() ? null : id;
    }

    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getPasswdSha1(String pwd) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(pwd.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageAndVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "_" + info.versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", getOSVersionName());
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return info.toString();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    private static String simOperator(Context context) {
        try {
            return TelephonyCache.getSimOperator((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMCC(Context context) {
        String op = simOperator(context);
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public static String getMNC(Context context) {
        String op = simOperator(context);
        return op.length() > 3 ? op.substring(3) : "";
    }

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown.
     */
    public static int getCarrierType(Context context) {
        switch (simOperator(context)) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The app's native libraries, for the device error reports.
     */
    public static String getLibList(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        String[] names = dir == null ? null : new File(dir).list();
        return names == null ? "" : String.join(",", names);
    }
}
