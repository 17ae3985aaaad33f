/*
 * View, dialog and unit helpers for the UI: visibility setters, dp-to-pixel conversion,
 * right-to-left-aware corners, padding and margins, dialog and status-bar styling, keyboard
 * hiding, inflation and a click throttle. Density comes from the app context reached through
 * getAppRuntime(), except in the dpToPx overload that takes a context. Many helpers have a second
 * extension, top-level or property form that forwards to the first; @JvmName keeps those forms'
 * JVM signatures from clashing.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import java.util.Locale
import tv.athena.live.beauty.ui.bridge.getAppRuntime

/**
 * 设置不可见
 */
fun <T : View> T.setGone() {
    this.visibility = View.GONE
}

/**
 * 设置不可见
 */
fun <T : View> T.setInvisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 是否可见
 */
val <T : View> T.isVisible: Boolean
    get() = this.visibility == View.VISIBLE

/**
 * 设置可见
 */
fun <T : View> T.setVisible() {
    this.visibility = View.VISIBLE
}

fun createRoundedDrawable(color: Int, radius: Float): Drawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)

    // cornerRadii takes x and y radius pairs for the top-left, top-right, bottom-right and
    // bottom-left corners. Left-to-right layouts round the two top corners; right-to-left layouts
    // round top-left and bottom-left.
    val radii = if (getAppRuntime().isRtl()) {
        floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
    } else {
        floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }
    drawable.cornerRadii = radii

    return drawable
}

/**
 * Returns the same dialog so calls can chain. A null window skips the styling, but cancel on
 * outside touch is still set.
 */
fun Dialog.setCenteredDialogStyle(): Dialog {
    window?.run {
        setBackgroundDrawableResource(android.R.color.transparent)
        setGravity(Gravity.CENTER)
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back applies the width and height changes to the window.
        this.attributes = attributes
    }

    setCanceledOnTouchOutside(true)
    setCancelable(true)
    return this
}

/**
 * 将dp转换为对应的px像素值
 * @param dpValue 待转换的dp值
 * @return 转换后的px像素值
 */
fun dpToPx(dpValue: Float): Int {
    // 获取当前设备的像素密度
    return (dpValue * getDisplayMetrics().density).toInt()
}

/**
 * 将dp转换为对应的px像素值
 * @param dpValue 待转换的dp值
 * @return 转换后的px像素值
 */
fun dpToPx(dpValue: Int): Int {
    // 获取当前设备的像素密度
    return (dpValue * getDisplayMetrics().density).toInt()
}

/** dp to pixels with the given context's density. */
fun dpToPx(context: Context, dpValue: Int): Int = (dpValue * context.resources.displayMetrics.density).toInt()

/**
 * The receiver forms callers use: 12.dpToPx(), 12f.dpToPx() and 12f.dpToPx.
 */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/**
 * The conversion truncates rather than rounds: at density 1.5, 12f gives 18 and 11f gives 16, not
 * 17.
 */
@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

val Float.dpToPx: Int
    get() = dpToPx(this)

/**
 * Logs one line per child with its index and toString; an empty group logs nothing.
 */
fun ViewGroup.logChildViews(tag: String, msg: String) {
    (0 until childCount).forEach { index ->
        BeautyLog.logInfo(
            tag,
            "$msg - $index - ${getChildAt(index)}"
        )
    }
}

@JvmName("logChildViewsOf")
fun logChildViews(group: ViewGroup, tag: String, msg: String) = group.logChildViews(tag, msg)

fun isRtlLayout(): Boolean {
    // Right-to-left layout arrived in API 17, so older devices are always reported as left to
    // right.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return false
    }
    // Both conditions must hold: the app's supportsRtl flag (0x400000) and a right-to-left
    // default locale.
    val flag = (BeautyInjects.getSafeContextWrapper().getApplicationInfo2().flags and 0x400000 == 0x400000)
    // getLayoutDirectionFromLocale reports RTL for locales whose script runs right to left.
    val localRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.util.LayoutDirection.RTL
    return flag && localRtl
}

fun setStatusBarTranslucent(window: Window, @ColorInt color: Int) {
    // 设置状态栏透明
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The status bar colour is drawn only when FLAG_TRANSLUCENT_STATUS is clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both steps must come before statusBarColor
        // is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var vis = window.decorView.systemUiVisibility
        // These visibility flags let content lay out behind the status bar while keeping the
        // insets stable.
        vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        vis = vis or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = vis
        window.statusBarColor = color
    } else {
        // Before API 21 there is no statusBarColor, so the color argument has no effect and only
        // the translucent flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

/**
 * 设置dialog全屏，背景色全透
 */
fun Dialog.setFullScreenDialog(): Dialog {
    setCanceledOnTouchOutside(true)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val params = window?.attributes
    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
    params?.height = ViewGroup.LayoutParams.MATCH_PARENT

    window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    // dimAmount takes effect only because FLAG_DIM_BEHIND is added above.
    params?.dimAmount = 0.6f

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

        // 允许窗口延伸到短边的刘海区域
        params?.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    // Writing params back applies the size, dim and cutout changes; the flags were already added
    // directly on the window.
    window?.attributes = params
    // 设置状态栏透明
    window?.let {
        setStatusBarTranslucent(it, Color.TRANSPARENT)
    }
    return this
}

fun ViewGroup.MarginLayoutParams.setMarginStartCompat(leftMargin: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // Below API 17 there is no start margin, so the left margin is set instead, which differs
        // from the start margin in a right-to-left layout.
        this.marginStart = leftMargin
    } else {
        this.leftMargin = leftMargin
    }
}

fun View.getPaddingEndCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        this.paddingEnd
    } else {
        this.paddingRight
    }
}

fun View.getPaddingStartCompat(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        this.paddingStart
    } else {
        this.paddingLeft
    }
}

/**
 * getLocationOnScreen fills x at index 0 and y at index 1.
 */
fun View.getLocationOnScreenY(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[1]
}

@JvmName("roundedBackgroundOf")
fun View.setRoundedBackground(color: Int, radius: Float) {
    background = createRoundedDrawable(color, radius)
}

/** The call form the panels use. */
fun setRoundedBackground(view: View, color: Int, radius: Float) = view.setRoundedBackground(color, radius)

/**
 * Hides the keyboard for the window this view is attached to, using the app context's
 * InputMethodManager. Flags 0 hide it whether it was shown explicitly or implicitly.
 */
fun View.hideSoftInput() {
    val imm = getAppRuntime()
        .getAppContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * With attachToRoot false, the view gets layout params built for this group but is not added to
 * it; the caller must add it.
 */
fun ViewGroup.inflateView(layout: Int): View {
    return LayoutInflater.from(context).inflate(layout, this, false)
}

/**
 * When resources are null, the fallback DisplayMetrics has a density of 0, so the dpToPx helpers
 * then return 0.
 */
fun getDisplayMetrics(): DisplayMetrics = getAppRuntime().getAppContext().resources?.displayMetrics ?: DisplayMetrics()

/**
 * The property forms callers use for the helpers above.
 */
val View.paddingStartCompat: Int
    /**
     * The getter would otherwise compile to getPaddingStartCompat(View), the same signature as the
     * extension function above, so it is renamed.
     */
    @JvmName("paddingStartCompatOf") get() = getPaddingStartCompat()

val View.paddingEndCompat: Int
    @JvmName("paddingEndCompatOf") get() = getPaddingEndCompat()

@JvmName("paddingStartCompatOfView")
fun getPaddingStartCompat(view: View): Int = view.getPaddingStartCompat()

@JvmName("paddingEndCompatOfView")
fun getPaddingEndCompat(view: View): Int = view.getPaddingEndCompat()

fun View.startPadding(): Float = getPaddingStartCompat().toFloat()

fun View.endPadding(): Float = getPaddingEndCompat().toFloat()

/**
 * The getter reads marginStart directly, while the setter goes through the API check in
 * setMarginStartCompat.
 */
var ViewGroup.MarginLayoutParams.marginStartCompat: Int
    get() = marginStart
    @JvmName("marginStartCompatOf") set(value) = setMarginStartCompat(value)

/**
 * Renamed because this getter would otherwise clash with the top-level getDisplayMetrics().
 */
val displayMetrics: DisplayMetrics
    @JvmName("displayMetricsOf") get() = getDisplayMetrics()

fun ViewGroup.inflate(layout: Int): View = inflateView(layout)

fun <T : View> T.visible() = setVisible()

/**
 * A click listener that ignores clicks coming within intervalMs of the last one it took, so a
 * double tap does not start the same action twice.
 */
fun View.setOnFilterClickListener(intervalMs: Long = 500L, onClick: (View) -> Unit) {
    // Each call captures its own lastClickTime in the listener, so throttling is per view and
    // starts over when the listener is replaced. Starting at 0 lets the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        val now = SystemClock.elapsedRealtime()
        // For example, with 500 ms, clicks at 1000, 1300 and 1600 run, are dropped and run. Each
        // gap is measured from the last accepted click, not from the last tap.
        if (now - lastClickTime >= intervalMs) {
            lastClickTime = now
            onClick(it)
        }
    }
}

@JvmName("setMarginStartCompatOf")
fun setMarginStartCompat(layoutParams: ViewGroup.MarginLayoutParams, leftMargin: Int) = layoutParams.setMarginStartCompat(leftMargin)
