/*
 * Measures the screen for the sticker drag area. Width comes from display metrics, and height from
 * the real display size less the navigation bar when one is judged visible. A bar counts as
 * visible only if its dimen is nonzero, no vendor setting hides it, and the real display exceeds
 * the app's display area. Errors are logged and leave fallback values. The property and object
 * forms call the same functions.
 */
package app.beauty.sticker.dragarea

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import app.beauty.style.DeviceUtils
import app.beauty.util.BeautyLog
import app.ui.getDisplayMetrics
import tv.athena.live.beauty.ui.bridge.getAppRuntime

internal fun getScreenWidth(): Int {
    return getDisplayMetrics().widthPixels
}

internal fun getScreenHeight(): Int {
    // This display-metrics height stays the result if anything below throws.
    var result: Int = getDisplayMetrics().heightPixels
    try {
        val wm =
            getAppRuntime().getContextProvider().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // On API levels below 17 the real size is not read, so size keeps its 0,0 starting values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(size)
        }
        val x = size.x
        val y = size.y
        val nbHeight = getNavigationBarHeight()
        val isShowNb = hasNavigationBar()
        // For example, a real height of 2400 with a visible 126 px bar gives 2274.
        result = if (isShowNb) {
            y - nbHeight
        } else {
            y
        }
        BeautyLog.logInfo(
            "DragArea",
            "isOutOfDragArea y:$y,nbHeight:$nbHeight,isShowNb:$isShowNb,realHeight:$result, realWidth:$x"
        )
    } catch (e: Exception) {
        BeautyLog.logInfo("DragArea", "getScreenHeight e=" + e.stackTrace)
    }
    return result
}


internal fun getRealScreenSize(): IntArray {
    // Starts as [0, 0], which is returned unchanged if an exception occurs before the assignments.
    val array = IntArray(2)
    try {
        val wm =
            getAppRuntime().getContextProvider().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val size = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm?.defaultDisplay?.getRealSize(size)
        }
        val x = size.x
        val y = size.y
        val nbHeight = getNavigationBarHeight()
        val isShowNb = hasNavigationBar()
        val realHeight = if (isShowNb) {
            y - nbHeight
        } else {
            y
        }
        array[0] = x
        array[1] = realHeight
    } catch (e: Exception) {
        BeautyLog.logInfo("DragArea", "getRealScreenSize e=" + e.stackTrace)
    }
    return array
}

internal fun getNavigationBarHeight(): Int {
    var navigationBarHeight = 0
    try {
        val resources = getAppRuntime().getContextProvider().getResources()
        val resourceId: Int = if (resources != null) {
            // Looks up the framework's "navigation_bar_height" dimen; an identifier of 0 means it
            // is not defined, and the height stays 0.
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        } else {
            return 0
        }

        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        }
    } catch (e: Exception) {
        BeautyLog.logInfo("DragArea", "getNavigationBarHeight e=" + e.stackTrace)
    }

    return navigationBarHeight
}

internal fun hasNavigationBar(): Boolean {
    // With no context, the bar is treated as absent.
    val context = getAppRuntime().getContextProvider().getContext() ?: return false
    var has = false
    try {
        // A zero bar height means no bar, and no settings are read.
        if (getNavigationBarHeight() != 0) {
            // && binds tighter than ||, so each setting is read only when DeviceUtils reports the
            // device has it. Any one of them being on means the bar is hidden.
            has =
                if (DeviceUtils.hasNavBarMinSetting() && isNavigationBarMinimized(context) || DeviceUtils.hasForceFsgNavBarSetting() && isForceFsgNavBarEnabled(
                        context
                    ) || DeviceUtils.hasNavGestureSetting() && isGestureNavigationEnabled(
                        context
                    )
                ) {
                    return false
                } else {
                    hasNavigationBarByMetrics(context)
                }
        }
    } catch (e: Exception) {
        BeautyLog.logInfo("DragArea", "hasNavigationBar e=" + e.stackTrace)
    }
    return has
}

internal fun isForceFsgNavBarEnabled(context: Context): Boolean {
    // Reads a global integer setting that defaults to 0 when absent; any nonzero value counts as
    // enabled.
    return Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0
}

internal fun isGestureNavigationEnabled(context: Context): Boolean {
    val mode =
        Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0)
    return mode != 0
}

internal fun isNavigationBarMinimized(context: Context): Boolean {
    var navBarIsMin = 0
    // Before API 21 the flag is read from System settings, later from Global settings.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        navBarIsMin = Settings.System.getInt(context.contentResolver, "navigationbar_is_min", 0)
    } else {
        navBarIsMin = Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0)
    }
    return navBarIsMin != 0
}

/**
 * Compares the real display metrics, which cover the whole panel, with the app's display metrics,
 * which can leave out the area a navigation bar takes.
 */
internal fun hasNavigationBarByMetrics(context: Context): Boolean {
    var hasNavigationBar = false
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay

    val realDisplayMetrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        display.getRealMetrics(realDisplayMetrics)
    }
    val realHeight = realDisplayMetrics.heightPixels
    val realWidth = realDisplayMetrics.widthPixels


    val displayMetrics = DisplayMetrics()
    display.getMetrics(displayMetrics)

    val displayHeight = displayMetrics.heightPixels
    val displayWidth = displayMetrics.widthPixels

    // In portrait, heights are compared; otherwise widths are.
    if (displayHeight > displayWidth) {
        // If the bar plus the app area overshoots the real size, the bar cannot be in the gap, so
        // the result is false. For example, 2300 + 126 > 2400 gives false, while 2274 + 126 = 2400
        // goes on to the check below.
        if (getNavigationBarHeight() + displayHeight > realHeight) {
            return hasNavigationBar
        }
    } else {
        if (getNavigationBarHeight() + displayWidth > realWidth) {
            return hasNavigationBar
        }
    }

    // Any leftover gap in either dimension counts as a bar.
    hasNavigationBar = realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    return hasNavigationBar
}

/**
 * The property forms some callers use.
 */
internal val screenWidth: Int
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getScreenWidth() function of
     * the same file.
     */
    @JvmName("screenWidthOf") get() = getScreenWidth()

internal val screenHeight: Int
    @JvmName("screenHeightOf") get() = getScreenHeight()

internal val realScreenSize: IntArray
    @JvmName("realScreenSizeOf") get() = getRealScreenSize()

/**
 * The form some callers use: DragAreaUtils.getScreenWidth() and the others.
 */
object DragAreaUtils {
    // The full package name makes this call the top-level function, not this member itself.
    internal fun getScreenWidth(): Int = app.beauty.sticker.dragarea.getScreenWidth()

    internal fun getScreenHeight(): Int = app.beauty.sticker.dragarea.getScreenHeight()

    /**
     * Width, then height less a shown navigation bar, as getRealScreenSize gives them.
     */
    internal fun getScreenSize(): IntArray = getRealScreenSize()
}
