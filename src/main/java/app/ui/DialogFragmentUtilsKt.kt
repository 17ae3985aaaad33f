/*
 * Extension helpers that restyle a DialogFragment's window in three ways: as a full-width bottom
 * sheet, as the same sheet without touching flags, or as a full-height panel on the end edge. Each
 * helper reads the window attributes, applies its defaults, runs the caller's block after them,
 * writes the attributes back and sets a transparent background. While the fragment has no dialog
 * or window they do nothing, so they must run after the dialog exists. The live-room wrappers and
 * fragment-first forms only forward to these helpers.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import app.beauty.sticker.dragarea.getScreenHeight

/**
 * 设置底部 Dialog Fragment 宽100 高 WRAP_CONTENT
 */
fun DialogFragment.setDialogWindowParams(
    @StyleRes windowAnimations: Int?,
    params: ((attr: WindowManager.LayoutParams) -> Unit)? = null
) {
    dialog?.window?.run {
        decorView.setPadding(0, 0, 0, 0) // 设置内容到边框的边距
        // Edits to this object reach the window only through the write-back to this.attributes
        // below, which is why the caller's block runs before that line.
        val attributes = attributes
        attributes.width = LayoutParams.MATCH_PARENT
        attributes.height = LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        if (null != windowAnimations) attributes.windowAnimations = windowAnimations
        // Plain assignment replaces every flag already set with FLAG_TRANSLUCENT_STATUS alone;
        // setDialogWindowParamsNoFlags leaves the flags as they are.
        attributes.flags = LayoutParams.FLAG_TRANSLUCENT_STATUS
        //去除dialog背景阴影
        attributes.dimAmount = 0f
        // params runs after the defaults, so a caller can override any of them before they are
        // applied.
        params?.invoke(attributes)
        // Assigning the attributes back is what applies the new size, gravity, animation, flags
        // and dim to the window.
        this.attributes = attributes
        // 设置背景全透
        setBackgroundDrawable(ColorDrawable())
    }
}

/**
 * 设置底部 Dialog Fragment 宽100 高 WRAP_CONTENT
 */
fun DialogFragment.setDialogWindowParamsNoFlags(
    @StyleRes windowAnimations: Int?,
    block: ((attr: WindowManager.LayoutParams) -> Unit)? = null
) {
    dialog?.window?.run {
        decorView.setPadding(0, 0, 0, 0) // 设置内容到边框的边距
        val attributes = attributes
        attributes.width = LayoutParams.MATCH_PARENT
        attributes.height = LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        if (null != windowAnimations) attributes.windowAnimations = windowAnimations
        //去除dialog背景阴影
        attributes.dimAmount = 0f
        block?.invoke(attributes)
        this.attributes = attributes
        // 设置背景全透
        setBackgroundDrawable(ColorDrawable())
    }
}

fun DialogFragment.setDialogWidthPercent(
    @StyleRes windowAnimations: Int?,
    widthPercent: Float? = null,
    params: ((attr: WindowManager.LayoutParams) -> Unit)? = null
) {
    dialog?.window?.run {
        decorView.setPadding(0, 0, 0, 0) // 设置内容到边框的边距
        val attributes = attributes
        // The width is widthPercent times getScreenHeight(), truncated to Int: 0.3f with a result
        // of 2000 gives 600. A null widthPercent gives WRAP_CONTENT.
        attributes.width = widthPercent?.let { getScreenHeight() * it }?.toInt() ?: LayoutParams.WRAP_CONTENT
        attributes.height = LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.END
        //去除dialog背景阴影
        attributes.dimAmount = 0f
        // The OR keeps the flags already on the window and adds FLAG_FULLSCREEN to them.
        attributes.flags = attributes.flags or LayoutParams.FLAG_FULLSCREEN
        if (null != windowAnimations) attributes.windowAnimations = windowAnimations
        params?.invoke(attributes)
        this.attributes = attributes
        // 设置背景全透
        setBackgroundDrawable(ColorDrawable())
    }
}

/**
 * The live room's bottom sheet: setDialogWindowParams, with the block run on the attributes.
 */
fun DialogFragment.setAsLiveBottomDialogStyle(
    @StyleRes windowAnimations: Int?,
    block: WindowManager.LayoutParams.() -> Unit = {}
) {
    // Adapts the receiver-style block to the parameter-style callback, so callers can write width
    // = x instead of it.width = x.
    setDialogWindowParams(windowAnimations) { it.block() }
}

@JvmName("setAsLiveBottomDialogStyleOf")
fun setAsLiveBottomDialogStyle(
    fragment: DialogFragment,
    @StyleRes windowAnimations: Int?,
    block: WindowManager.LayoutParams.() -> Unit = {}
) {
    fragment.setAsLiveBottomDialogStyle(windowAnimations, block)
}

/**
 * The live room's landscape side panel: setDialogWidthPercent with no width fraction, so the width
 * wraps unless the block sets it.
 */
fun DialogFragment.setAsLiveLandscapeDialogStyle(
    @StyleRes windowAnimations: Int?,
    block: WindowManager.LayoutParams.() -> Unit = {}
) {
    setDialogWidthPercent(windowAnimations) { it.block() }
}

@JvmName("setAsLiveLandscapeDialogStyleOf")
fun setAsLiveLandscapeDialogStyle(
    fragment: DialogFragment,
    @StyleRes windowAnimations: Int?,
    block: WindowManager.LayoutParams.() -> Unit = {}
) {
    fragment.setAsLiveLandscapeDialogStyle(windowAnimations, block)
}

@JvmName("setDialogWindowParamsOf")
fun setDialogWindowParams(
    fragment: DialogFragment,
    @StyleRes windowAnimations: Int?,
    params: ((attr: WindowManager.LayoutParams) -> Unit)? = null
) {
    fragment.setDialogWindowParams(windowAnimations, params)
}

@JvmName("setDialogWidthPercentOf")
fun setDialogWidthPercent(
    fragment: DialogFragment,
    @StyleRes windowAnimations: Int?,
    params: ((attr: WindowManager.LayoutParams) -> Unit)? = null
) {
    // Passes null as widthPercent, so this form always starts from WRAP_CONTENT width and only
    // params can change it.
    fragment.setDialogWidthPercent(windowAnimations, null, params)
}
