package app.beauty.panel.core.base.service.toast

import android.content.Context
import android.widget.Toast

/** Makes the toasts the beauty panels show. */
object ToastMaker {
    object Maker {
        fun make(context: Context, msg: CharSequence, duration: Int): Toast =
            Toast.makeText(context, msg, duration)
    }
}
