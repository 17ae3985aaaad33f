/*
 * Mutable settings for a confirm dialog: title, optional icon and message, text sizes, colors,
 * gravity and button labels. The labels are read from BeautyInjects' resource provider during
 * construction, so that provider must be ready then.
 */
package effect.dialog

import android.graphics.Color
import android.view.Gravity
import com.yy.mshowpro.R as CommonRes
import app.beauty.util.BeautyInjects

class ConfirmDialogConfig(val title: CharSequence) {
    var iconRes: Int? = null
    var message: CharSequence? = null
    var cancelable = false

    var titleSize = 18f
    var messageSize = 14f
    var messageColor = Color.GRAY

    var gravity = Gravity.CENTER

    var positiveText: String =
        BeautyInjects.resourceProvider().getString(CommonRes.string.bui_common_confirm_dialog_active_text)
    var positiveColor = Color.BLACK

    /**
     * Nullable, unlike positiveText.
     */
    var negativeText: String? =
        BeautyInjects.resourceProvider().getString(CommonRes.string.bui_common_confirm_dialog_negative_text)

    var negativeColor = Color.BLACK
    /**
     * The defaults differ: cancelable starts false while touch-outside dismissal starts true.
     */
    var cancelOnTouchOutside: Boolean = true

    /**
     * The names the confirm dialogs read the two flags under.
     */
    val isCancelable: Boolean
        get() = cancelable

    val isCancelOnTouchOutside: Boolean
        get() = cancelOnTouchOutside
}
