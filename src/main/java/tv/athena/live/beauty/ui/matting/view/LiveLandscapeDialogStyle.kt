/*
 * Makes the dialog window span the full width.
 */
package tv.athena.live.beauty.ui.matting.view

import android.view.ViewGroup
import android.view.WindowManager

val LiveLandscapeDialogStyle: (WindowManager.LayoutParams) -> Unit = { lp ->
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
}
