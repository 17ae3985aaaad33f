/*
 * Acts as a static facade that picks one NotchHelper implementation for the device and forwards
 * every notch query or window setup to it. Each public method first calls selectImpl, which fills
 * the shared currentImpl field on the first call only. From then on, the same helper serves all
 * callers for the life of the process.
 */
package notch.manager

import android.graphics.Rect
import android.os.Build
import android.view.Window
import app.notch.AndroidPNotchHelper
import app.notch.AospCutout
import app.notch.DefaultNotchHelper
import app.notch.FtFeatureCutout
import app.notch.HuaweiNotchHelper
import app.notch.LegacyCutout
import app.notch.MiuiCutout
import app.notch.NotchHelper
import app.notch.OppoNotchHelper
import app.placeholder.rom.RomDetector

class CutoutManager {
    companion object {
        /**
         * Holds the helper cached by selectImpl. Every facade call reads this field.
         */
        private var currentImpl: NotchHelper? = null

        /**
         * Returns at once after the first selection, so the device checks run at most once.
         */
        fun selectImpl() {
            if (currentImpl != null) {
                return
            }
            currentImpl = when {
                // Order matters here. Below O the default helper is used, and P or later uses
                // AndroidPNotchHelper. Only O and O_MR1 reach the ROM checks, where the first
                // match wins and the default is the fallback.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> {
                    DefaultNotchHelper()
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    AndroidPNotchHelper()
                }
                RomDetector.isMiui() -> {
                    MiuiCutout()
                }
                RomDetector.isHuawei() -> {
                    HuaweiNotchHelper()
                }
                RomDetector.isOppo() -> {
                    OppoNotchHelper()
                }
                RomDetector.isFtFeature() -> {
                    FtFeatureCutout()
                }
                RomDetector.isLegacy() -> {
                    LegacyCutout()
                }
                RomDetector.isAosp() -> {
                    AospCutout()
                }
                else -> {
                    DefaultNotchHelper()
                }
            }
        }

        /**
         * 判断是否添加了刘海
         */
        fun hasNotch(window: Window): Boolean {
            selectImpl()
            // The !! cannot fail, because selectImpl assigns a value in every branch.
            return currentImpl!!.hasNotch(window)
        }

        /**
         * 判断是否为刘海屏窗口
         */
        fun hasSafeArea(window: Window): Boolean {
            selectImpl()
            // Forwards to the helper's isNotchWindow rather than hasNotch.
            return currentImpl!!.isNotchWindow(window)
        }


        /**
         * 获取刘海尺寸：width、height
         */
        fun getNotchRects(window: Window): List<Rect> {
            selectImpl()
            return currentImpl!!.getNotchRects(window)
        }

        /**
         * 适配刘海屏
         */
        fun applyNotchFlags(window: Window) {
            selectImpl()
            currentImpl!!.setCutoutMode(window)
        }
    }
}
