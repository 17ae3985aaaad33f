/*
 * Applied to a dialog window's layout params, it makes the window fill the parent's full height.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.view.WindowManager

object BottomDialogStyle : (WindowManager.LayoutParams) -> Unit {
    override fun invoke(params: WindowManager.LayoutParams) {
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        // 不使背景变暗
        params.dimAmount = 0f
    }
}
