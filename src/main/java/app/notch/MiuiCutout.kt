/*
 * Handles the screen notch on MIUI. setCutoutMode adds extra window flags through a reflective
 * Window method. hasNotch reads the ro.miui.notch system property. getNotchRects reports the notch
 * as a band across the full screen width, with its height taken from NotchDimens.
 */
package app.notch

import android.graphics.Rect
import android.view.Window
import app.util.sysprop.NotchDimens
import app.util.sysprop.SystemPropertyReader

class MiuiCutout : DefaultNotchHelper() {
    override fun setCutoutMode(window: Window) {
        // 添加标记到期刘海模式
        try {
            // The method is looked up reflectively, and a failed lookup or invoke is swallowed, so
            // the window is then left unchanged.
            val method_addExtraFlags =
                Window::class.java.getMethod("addExtraFlags", Integer.TYPE)
            // 在小米下，可以用addExtraFlags方法强行为window添加参数
            val landscape = 0x00000400
            val portrait = 0x00000200
            val immersive = 0x00000100
            // The three flag values are combined with a bitwise OR and applied in a single call.
            val notchFlags: Int = landscape or portrait or immersive
            method_addExtraFlags.invoke(window, notchFlags)
        } catch (e: Exception) {
        }
    }

    override fun getNotchRects(window: Window): List<Rect> {
        val result = ArrayList<Rect>()
        val rect = Rect()
        rect.top = 0
        // The band starts at the top edge and runs 0 to widthPixels across, so it covers the whole
        // width rather than just the notch itself.
        rect.bottom = NotchDimens.getNotchHeight(window.context)
        rect.left = 0
        rect.right = window.context.resources.displayMetrics.widthPixels
        result.add(rect)
        return result
    }

    override fun hasNotch(window: Window): Boolean {
        return try {
            // Only the exact value "1" counts as a notch. Any other value, or an exception, yields
            // false.
            val property = SystemPropertyReader.lookup["ro.miui.notch", null]
            property == "1"
        } catch (exception: Exception) {
            false
        }
    }

    companion object
}
