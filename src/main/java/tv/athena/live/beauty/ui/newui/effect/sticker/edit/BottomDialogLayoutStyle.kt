/*
 * Sets the dialog window's height as a function object that is applied to its
 * WindowManager.LayoutParams.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import android.view.ViewGroup
import android.view.WindowManager
import tv.athena.live.beauty.ui.bridge.getAppRuntime

/**
 * <p> 底部样式布局
 *
 */
object BottomDialogLayoutStyle : Function1<WindowManager.LayoutParams, Unit> {
    override fun invoke(layParams: WindowManager.LayoutParams) {
        //这里可以写WindowManager.LayoutParams的属性
        layParams.height = if (getAppRuntime().isLandscape()) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
