/*
 * Detects whether the device is a foldable or a tablet, and whether a foldable is open, using
 * vendor-specific signals. The signals are build fields, package-manager features, global settings
 * and reflective calls into vendor or hidden platform classes. The public entry points combine the
 * private per-vendor checks with short-circuit OR or if/else chains, so the order of checks
 * decides which signal is used. A failed reflective lookup is caught and treated as false. The
 * mutable fold_type field lets callers override the computed fold classification.
 */
package com.yy.hiidostatis.inner.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.yy.hiidostatis.inner.util.log.L
import java.lang.reflect.InvocationTargetException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import tv.athena.klog.api.KLog

object WellatoLargeScreenUtils {
    const val TAG = "LargeScreenUtils"

    /**
     * Applies to any manufacturer. It is the last fallback in isFoldTypeDevice, and any exception
     * from the package manager is reported as false.
     */
    private fun commonFoldableDevice(context: Context): Boolean {
        return try {
            context.packageManager.hasSystemFeature(
                    "android.hardware.sensor.hinge_angle")
        } catch (ignore: Exception) {
            false
        }
    }

    private fun isHW(): Boolean {
        return "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    private fun isHonor(): Boolean {
        return "HONOR".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * The fixed model list is checked first, and the posture feature flag is queried only when the
     * model does not match.
     */
    private fun isHonorFoldableDevice(context: Context): Boolean {
        if (!isHonor()) {
            return false
        }

        // 特定设备
        var result = isHonorSpecifiedDevice()

        if (!result) {
            result = context.packageManager?.hasSystemFeature("com.hihonor.hardware.sensor.posture") == true
        }

        L.info(TAG, "isHonorFoldableDevice result = $result")
        return result
    }

    /**
     * Reads a global setting that defaults to 0 when absent, and only the value 1 counts as true.
     * Below API 17, Settings.Global is unavailable, so the result is always false.
     */
    private fun isHonorMiLandLargeScreen(context: Context): Boolean {
        if (!isHonor()) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val extra = Settings.Global.getInt(context.contentResolver, "hn_fold_screen_state", 0)
            val result = extra == 1
            L.info(TAG, "isHonorMiLandLargeScreen result = $result")
            return result
        }
        return false
    }

    /**
     * The list holds 17 entries: indices 0 to 15 map to explicit models, and index 16 falls to the
     * else branch. The whole model string must equal an entry, ignoring case.
     */
    private fun isHonorSpecifiedDevice(): Boolean {
        val deviceList = List(17) {
            return@List when (it) {
                0 -> "VER-AN00"
                1 -> "VES-AN00"
                2 -> "HUR-AN00"
                3 -> "VER-AN10"
                4 -> "CAR-AN10"
                5 -> "FRI-AN00"
                6 -> "FRI-AN10"
                7 -> "FRI-NX9"
                8 -> "MGI-AN00"
                9 -> "VCA-AN00"
                10 -> "PTK-AN00"
                11 -> "FLC-AN00"
                12 -> "FCP-AN10"
                13 -> "FCP-N49"
                14 -> "BST-AN00"
                15 -> "LMR-AN10"
                else -> "MBH-N49"
            }
        }
        for (element in deviceList) {
            if (element.equals(Build.MODEL, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses no manufacturer check, so any model string containing either substring counts.
     */
    private val isHonorTablet: Boolean
        get() = Build.MODEL.contains("Honor Tablet") || Build.MODEL.contains(
            "MediaPad",
        )

    /**
     * The call to also() only logs and passes the boolean through unchanged. On a non-matching
     * manufacturer, the && short-circuits, so the package manager is not queried.
     */
    private fun isHwFoldableDevice(context: Context): Boolean {
        return isHW() &&
                context.packageManager
                    .hasSystemFeature("com.huawei.hardware.sensor.posture")
            .also{
                if (it) {
                    L.info(TAG ,"isHwFoldableDevice true")
                }
            }
    }

    private fun isHwLandLargeScreen(context: Context): Boolean {
        L.info(TAG, "isHwLandLargeScreen")
        // In Kotlin, infix and binds tighter than ==, so the size bits are masked before
        // comparing. An exact match to LARGE is required, so XLARGE returns false here.
        val isMateXLandScreen = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
        if (isMateXLandScreen) {
            L.info(TAG, "is matex large screen")
        } else {
            L.info(TAG, "is matex small screen")
        }
        return isMateXLandScreen
    }

    private fun isOPPOFoldDevice(): Boolean {
        if (!isOppo()) {
            return false
        }
        var result = false
        try {
            // Obtains the singleton via a static getInstance(), then calls hasFeature on it with
            // the fold feature name. A non-Boolean return leaves result false.
            val featureConfigClass = Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val getInstance = featureConfigClass.getMethod("getInstance")
            val oplusFeatureConfigManager = getInstance.invoke(null)

            val hasFeature = featureConfigClass
                .getDeclaredMethod("hasFeature", String::class.java)
            val featureValue = hasFeature.invoke(oplusFeatureConfigManager, "oplus.hardware.type.fold")
            if (featureValue is Boolean) {
                result = featureValue
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Same reflective path as isOPPOFoldDevice, but it queries the tablet feature name instead of
     * the fold one.
     */
    private val isOPPOTablet: Boolean
        get() {
            if (!isOppo()) {
                return false
            }
            var result = false
            try {
                val featureConfigClass = Class.forName("com.oplus.content.OplusFeatureConfigManager")
                val getInstance = featureConfigClass.getMethod("getInstance")
                val oplusFeatureConfigManager = getInstance.invoke(null)

                val hasFeature = featureConfigClass
                    .getDeclaredMethod("hasFeature", String::class.java)
                val featureValue = hasFeature.invoke(oplusFeatureConfigManager, "oplus.hardware.type.tablet")
                if (featureValue is Boolean) {
                    result = featureValue
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return result
        }

    /**
     * Matches on BRAND rather than MANUFACTURER, so the three listed brands share the same
     * reflective checks.
     */
    private fun isOppo(): Boolean {
        return ("OPPO".equals(Build.BRAND, ignoreCase = true)
            || "OnePlus".equals(Build.BRAND, ignoreCase = true)
                || "realme".equals(Build.BRAND, ignoreCase = true))
    }

    private fun isOppoLandLargeScreen(context: Context): Boolean {
        val packageManager = context.packageManager
        val result = (packageManager.hasSystemFeature("oplus.feature.largescreen.land"))
        L.info(TAG, "isLandLargeScreen result = $result")
        return result
    }

    /**
     * Uses the long-to-short side ratio in dp. For example, 900x1000 dp gives 1.11, which is at
     * most 1.7, so it returns true. A 411x900 dp screen gives 2.19, so it returns false.
     */
    private fun isOppoLandLargeScreenNew(context: Context): Boolean {
        var isHeighRatio: Boolean =
            (max(
                context.resources.configuration.screenWidthDp,
                context.resources.configuration.screenHeightDp,
            ).toFloat() / min(
                context.resources.configuration.screenWidthDp,
                context.resources.configuration.screenHeightDp).toFloat() > 1.7f)
        L.info(TAG, "isOppoLandLargeScreenNew isHeighRatio=$isHeighRatio")
        return !isHeighRatio
    }

    private fun isSMFoldable(): Boolean {
        if (!isSamsung()) {
            return false
        }
        return isSMSpecifiedDevice()
    }

    /**
     * Matches by case-insensitive substring, so any model containing one of these prefixes counts.
     */
    private fun isSMSpecifiedDevice(): Boolean {
        val result = (
                Build.MODEL.contains("SM-F9", ignoreCase = true) ||
                        Build.MODEL.contains("SM-W202", ignoreCase = true) ||
                        Build.MODEL.contains("SM-W9", ignoreCase = true)
                )

        L.info(TAG, "is SM Foldable device: $result")

        return result
    }

    private fun isSamsung(): Boolean {
        return "samsung".equals(Build.BRAND, ignoreCase = true)
    }

    private fun isSurfaceDuoFoldableDevice(context: Context): Boolean {
        var hasSystemFeature: Boolean =
            "Microsoft".equals(
                Build.MANUFACTURER,
                ignoreCase = true) &&
                    context.packageManager
                .hasSystemFeature("com.microsoft.device.display.displaymask")
        // Both the false manufacturer case and the missing feature case reach this branch and log
        // the same warning.
        if (hasSystemFeature) {
            L.info(TAG, "System has feature: " + "com.microsoft.device.display.displaymask")
        } else {
            hasSystemFeature = false
            L.warn(TAG, "System missing feature: " + "com.microsoft.device.display.displaymask")
        }
        return hasSystemFeature
    }

    /**
     * Combines the diagonal in inches with the configuration size class. For 1600x2560 px at 320
     * dpi on both axes, the sides are 5 and 8 inches, and the diagonal is sqrt(25+64)≈9.43, which
     * is at least 7, so it returns true.
     */
    private fun isTablet(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // Int divided by Float is a floating-point division, so fractional inches are kept before
        // the conversion to Double.
        val x: Double = (metrics.widthPixels / metrics.xdpi).toDouble()
        val y: Double = (metrics.heightPixels / metrics.ydpi).toDouble()
        val screenInches: Double = sqrt(x.pow(2.0) + y.pow(2.0))
        // Despite the name, the >= comparison counts both the LARGE and XLARGE size classes.
        val screenLargeThanXLarge: Boolean =
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE
        val screenLargeThanSevenInches = screenInches >= 7.0
        return screenLargeThanXLarge || screenLargeThanSevenInches
    }

    private fun isVivo(): Boolean {
        return "vivo".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    private fun isVivoFoldableDevice(): Boolean {
        if (!isVivo()) {
            return false
        }
        var result = false
        try {
            // getDeviceType is invoked as a static method, and the returned object is compared by
            // equality with the string "foldable". Any exception leaves the result false.
            val mClassType = Class.forName("android.util.FtDeviceInfo")
            val getType = mClassType

                .getMethod("getDeviceType")
            val foldableSubType = getType.invoke(mClassType)
            L.debug("fold", "getDeviceType=$foldableSubType")
            result = "foldable" == foldableSubType
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Reads the same device-type value as isVivoFoldableDevice, but matches the string "tablet"
     * instead.
     */
    private val isVivoTablet: Boolean
        get() {
            if (!isVivo()) {
                return false
            }
            var result = false
            try {
                val mClassType = Class.forName("android.util.FtDeviceInfo")
                val getType = mClassType.getMethod("getDeviceType")
                val foldableSubType = getType.invoke(mClassType)
                result = "tablet" == foldableSubType
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    private fun isXiaoMiFoldableDevice(): Boolean {
        if (!isXiaomi()) {
            return false
        }
        var result = false
        try {
            // Calls the hidden static getInt(key, default) with a default of 0, so a missing
            // property yields 0. Only the value 2 makes the result true.
            val sysProp = Class
                .forName("android.os.SystemProperties")
            val getMethod = sysProp
                .getDeclaredMethod(
                    "getInt",
                    String::class.java,
                    Int::class.javaPrimitiveType)
            val key = "persist.sys.muiltdisplay_type"
            val type = getMethod.invoke(null, key, 0)
            result = type == 2
        } catch (exception: Exception) {
            L.error(TAG, "[isXiaoMiFoldableDevice] : ", exception)
        }
        L.info(TAG, "isXiaoMiFoldableDevice result = $result")
        return result
    }

    /**
     * Reads the global posture setting, which defaults to 0, and only the value 3 counts as true.
     * Below API 17 it always returns false.
     */
    private fun isXiaoMiLandLargeScreen(context: Context): Boolean {
        if (!isXiaomi()) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val extra = Settings.Global
                .getInt(context.contentResolver, "device_posture", 0)
            val result = extra == 3
            L.info(TAG, "isXiaoMiLandLargeScreen result = $result")
            return result
        }
        return false
    }

    private fun isXiaomi(): Boolean {
        return "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * Uses no manufacturer check, so on any device where the system property contains "tablet",
     * this property is true. Reflection errors are printed and give false.
     */
    private val isXiaomiTablet: Boolean
        get() {
            try {
                val classType = Class
                    .forName("android.os.SystemProperties")
                val getMethod = classType
                    .getMethod("get", String::class.java)
                val deviceClassList = getMethod
                    .invoke(classType, "ro.build.characteristics")
                    .toString()
                if (deviceClassList.contains("tablet")) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * Any nonzero value overrides detection in getFoldTypeDevice and is returned as-is. Zero means
     * the classification is computed on each call.
     */
    var fold_type: Int = 0

    /**
     * Returns fold_type when it is nonzero. Otherwise it returns 2 for a detected foldable and 1
     * for any other device.
     */
    fun getFoldTypeDevice(context: Context): Int {
        KLog.w("LargeScreenUtils", "fold_type:$fold_type")
        return if (fold_type != 0) fold_type else if (isFoldTypeDevice(context)) {
            2
        } else {
            1
        }
    }

    /**
     * Checks run in order and stop at the first true. Each vendor check returns false early on a
     * different manufacturer or brand, while commonFoldableDevice applies to all devices.
     */
    fun isFoldTypeDevice(context: Context): Boolean {
        return isHwFoldableDevice(context)
                || isHonorFoldableDevice(context)
                || isOPPOFoldDevice()
                || isXiaoMiFoldableDevice()
                || isVivoFoldableDevice()
                || isSMFoldable()
                || isSurfaceDuoFoldableDevice(context)
                || commonFoldableDevice(context)
    }

    /**
     * Used by isUnFoldScreen as the gate for the aspect-ratio check, and this method has no brand
     * check of its own.
     */
    fun isOppoLargeScreen(context: Context): Boolean {
        val packageManager = context.packageManager
        val result = (packageManager.hasSystemFeature("oplus.feature.largescreen"))
        L.info(TAG, "isLargeScreen result = $result")
        return result
    }

    /**
     * Only isOPPOTablet and isVivoTablet check the vendor first. isHonorTablet matches by model
     * substring, isXiaomiTablet reads a system property, and isTablet applies the generic size
     * test to any device.
     */
    fun isTabletDevice(context: Context): Boolean {
        return isHonorTablet || isOPPOTablet || isVivoTablet || isXiaomiTablet || isTablet(context)
    }

    /**
     * 折叠屏是否展开
     */
    fun isUnFoldScreen(context: Context): Boolean {
        // Only the first matching vendor branch decides the result. A device that matches none of
        // the four gates returns false.
        var isLand = false
        if (isXiaoMiFoldableDevice()) {
            isLand = isXiaoMiLandLargeScreen(context)
        } else if (isHonorFoldableDevice(context)) {
            isLand = isHonorMiLandLargeScreen(context)
        } else if (isOppoLargeScreen(context)) {
            isLand = isOppoLandLargeScreenNew(context)
        } else if (isHwFoldableDevice(context)) {
            isLand = isHwLandLargeScreen(context)
        }
        return isLand
    }

    /**
     * Once a device passes the fold test, any of the four open-state checks can make the result
     * true. The ratio check and the screenLayout size check have no vendor guard, so they apply on
     * every foldable.
     */
    fun isUnFoldScreenNew(context: Context): Boolean {
        if (!isFoldTypeDevice(context)) {
            return false
        }
        return (isOppoLandLargeScreenNew(context) || isHwLandLargeScreen(context)
                || isXiaoMiLandLargeScreen(context) || isHonorMiLandLargeScreen(context))
    }

}
