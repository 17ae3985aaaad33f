/*
 * Makes the dialog window fill the full height with no dimming behind it.
 */
package tv.athena.live.beauty.ui.matting.view

import android.view.ViewGroup
import android.view.WindowManager

val LiveBottomDialogStyle: (WindowManager.LayoutParams) -> Unit = { lp ->
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    lp.dimAmount = 0f
}
