/*
 * Handles the screen notch for devices that expose an android.util.FtFeature system class.
 * hasNotch probes that class by reflection, getNotchRects reports a fixed-size notch centered at
 * the top edge, and setCutoutMode makes the window lay out full screen under the status bar. Each
 * method takes the Window only to reach its context, resources or decor view.
 */
package app.notch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager

class FtFeatureCutout : DefaultNotchHelper() {
    override fun setCutoutMode(window: Window) {
        // 沉浸式布局
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val systemUi = window.decorView.systemUiVisibility
        // OR-ing keeps the decor view's existing system UI flags, so only the layout flags are
        // added and nothing set earlier is cleared.
        window.decorView.systemUiVisibility = systemUi or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun getNotchRects(window: Window): List<Rect> {
        val result = ArrayList<Rect>()
        val resources = window.context.resources
        val dm = resources.displayMetrics
        // 100dp x 27dp
        val leftPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, dm).toInt()
        // For example, on a 1080 px wide screen at density 3, the notch is 300 px wide and 81 px
        // tall.
        val bottomPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27f, dm).toInt()

        val rect = Rect()
        rect.top = 0
        rect.bottom = bottomPx
        // Centers the notch horizontally. In the example above, left is (1080 - 300) / 2 = 390 and
        // right is 690.
        rect.left = (dm.widthPixels - leftPx) / 2
        rect.right = rect.left + leftPx
        result.add(rect)

        return result
    }

    @SuppressLint("PrivateApi")
    override fun hasNotch(window: Window): Boolean {
        return try {
            // The class is loaded by name at runtime, so this code compiles without it.
            val clazz = window.context.classLoader.loadClass("android.util.FtFeature")
            clazz.getMethod("isFeatureSupport", Int::class.java)
                .invoke(clazz, 0x00000020) as Boolean
        } catch (t: Throwable) {
            // Any failure gives false, including a missing class or method, an invoke error, or a
            // non-Boolean result.
            false
        }
    }

    companion object
}
