package app.utils

import android.content.res.Resources
import android.view.View

/**
 * Small string and size helpers used by the live room's views and its service channel.
 */
object StringUtils2 {

    /** True for null and for text of length 0. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** Converts dp to whole pixels with the display's density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Told of a click on a view (see ViewClickRunnable). */
    interface OnViewClickListener {
        fun onViewClick(view: View?)
    }
}
