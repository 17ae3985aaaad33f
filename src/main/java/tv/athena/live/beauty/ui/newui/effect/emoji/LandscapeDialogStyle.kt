/*
 * Applied to a dialog window's layout params, it makes the window fill the full width.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.view.WindowManager

object LandscapeDialogStyle : (WindowManager.LayoutParams) -> Unit {
    override fun invoke(params: WindowManager.LayoutParams) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT
    }
}
