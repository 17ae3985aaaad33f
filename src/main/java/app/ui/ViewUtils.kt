package app.ui

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

/** The view helpers of ViewUtilsKt under the object name the sticker drag layer calls them by. */
object ViewUtils {
    fun show(view: View) = view.setVisible()

    fun hide(view: View) = view.setGone()

    fun dp2px(dp: Int): Int = dpToPx(dp)

    fun displayMetrics(): DisplayMetrics = getDisplayMetrics()

    fun setMarginStart(params: ViewGroup.MarginLayoutParams, margin: Int) = params.setMarginStartCompat(margin)

    fun inflate(parent: ViewGroup, layout: Int): View = parent.inflateView(layout)

    fun getPaddingStart(view: View): Int = view.getPaddingStartCompat()
}
