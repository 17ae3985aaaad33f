package toolkit.ui.widget.toast

import androidx.annotation.StringRes
import lib.android.tool.toast.ClipboardHelper

/**
 * The name the update screens use for ClipboardHelper's toast.
 */
object ToastUtils {
    fun show(@StringRes resId: Int) {
        ClipboardHelper.showToast(resId)
    }
}
