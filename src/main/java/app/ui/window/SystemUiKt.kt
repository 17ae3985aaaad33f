package app.ui.window

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Fullscreen for the live screens: FLAG_FULLSCREEN on the window (BaseDialog reads it to follow
 * the activity) and sticky immersive mode, so the status and navigation bars stay hidden and come
 * back only briefly on a swipe from the edge.
 */
fun Window.setWindowFullscreen() {
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}

fun Activity.applyActivityFullscreen() {
    window.setWindowFullscreen()
}

fun Activity.setActivityFullscreen() {
    applyActivityFullscreen()
}

/**
 * Does nothing until the dialog has a window.
 */
fun DialogFragment.setDialogFragmentFullscreen() {
    dialog?.window?.setWindowFullscreen()
}

fun setDialogFullscreen(dialog: Dialog) {
    dialog.window?.setWindowFullscreen()
}

/**
 * Gives the view (a spacer at the top of a fullscreen layout) the status bar's height, so the
 * content below starts under the bar. The height is 0 where the platform names no such dimension.
 */
fun View.applyStatusBarHeight() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    layoutParams = layoutParams?.apply { this.height = height }
}

fun Fragment.applyStatusBarHeight(view: View) {
    view.applyStatusBarHeight()
}

/**
 * The form some callers use: SystemUiKt.applyActivityFullscreen(activity).
 */
object SystemUiKt {
    fun applyActivityFullscreen(activity: Activity) = activity.applyActivityFullscreen()

    fun setDialogFragmentFullscreen(fragment: DialogFragment) = fragment.setDialogFragmentFullscreen()
}
