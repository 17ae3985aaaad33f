/*
 * Bundle accessors for dialog arguments, plus suspend helpers on Fragment that show confirm
 * dialogs. Each public show function fills in defaults and delegates to one of two private
 * builders. A builder creates a TitleContentConfirmDialogFragment or a
 * ContentConfirmDialogFragment, hands it the coroutine continuation, writes the texts and gravity
 * into a fresh Bundle through the setters, and shows it on the parent fragment manager. The
 * calling coroutine stays suspended until the dialog fragment resumes that continuation with a
 * Boolean. The get accessors read back the same keys.
 */
package app.dialog

import android.app.Application
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.Fragment
import app.annotation.DependencyHolder
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.ContentConfirmDialogFragment
import com.yy.mshowpro.framework.dialog.TitleContentConfirmDialogFragment
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolved from DependencyHolder when this file's top-level properties are first initialized, so
 * the holder must already have an application by then.
 */
private val appContext: Application = DependencyHolder.instance.getApplication()

/**
 * Shared by the show functions' default parameters and by the gravity reader's fallback, so a
 * Bundle without CONTENT_GRAVITY reads as Gravity.LEFT.
 */
private val defaultGravity: Int = Gravity.LEFT

private fun writeTitle(args: Bundle, title: String?) {
    // Each field uses a fixed string key, and each set and get pair must use the same key. Passing
    // null stores an explicit null, which reads back as null.
    args.putString("TITLE", title)
}

fun Bundle.setTitle(value: String?) {
    writeTitle(this, value)
}

private fun readTitle(args: Bundle): String? {
    return args.getString("TITLE")
}

fun Bundle.getTitle(): String? {
    return readTitle(this)
}

private fun writeContent(args: Bundle, content: CharSequence?) {
    args.putCharSequence("CONTENT", content)
}

fun Bundle.setContent(value: CharSequence?) {
    writeContent(this, value)
}

private fun readContent(args: Bundle): CharSequence? {
    return args.getCharSequence("CONTENT")
}

fun Bundle.getContent(): CharSequence? {
    return readContent(this)
}

private fun writeSubContent(args: Bundle, content: CharSequence?) {
    args.putCharSequence("SUB_CONTENT", content)
}

fun Bundle.setSubContent(value: CharSequence?) {
    writeSubContent(this, value)
}

private fun readSubContent(args: Bundle): CharSequence? {
    return args.getCharSequence("SUB_CONTENT")
}

fun Bundle.getSubContent(): CharSequence? {
    return readSubContent(this)
}

private fun writeContentGravity(args: Bundle, gravity: Int) {
    args.putInt("CONTENT_GRAVITY", gravity)
}

fun Bundle.setContentGravity(value: Int) {
    writeContentGravity(this, value)
}

private fun readContentGravity(args: Bundle): Int {
    return args.getInt("CONTENT_GRAVITY", defaultGravity)
}

fun Bundle.getContentGravity(): Int {
    return readContentGravity(this)
}

private fun writeConfirmText(args: Bundle, text: String?) {
    args.putString("CONFIRM_TEXT", text)
}

fun Bundle.setConfirmText(value: String?) {
    writeConfirmText(this, value)
}

private fun readConfirmText(args: Bundle): String? {
    return args.getString("CONFIRM_TEXT")
}

fun Bundle.getConfirmText(): String? {
    return readConfirmText(this)
}

private fun writeCancelText(args: Bundle, text: String?) {
    args.putString("CANCEL_TEXT", text)
}

fun Bundle.setCancelText(value: String?) {
    writeCancelText(this, value)
}

private fun readCancelText(args: Bundle): String? {
    return args.getString("CANCEL_TEXT")
}

fun Bundle.getCancelText(): String? {
    return readCancelText(this)
}

/**
 * Used as default-argument expressions, so the string resource is looked up on each call that
 * omits the text.
 */
private fun getDefaultConfirmText(): String {
    return appContext.getString(R.string.base_common_dialog_confirm)
}

private fun getDefaultCancelText(): String {
    return appContext.getString(R.string.base_common_dialog_cancel)
}

/**
 * 展示无取消按钮的TitleContentConfirmDialog
 */
suspend fun Fragment.showContentConfirmDialog(
    title: String,
    content: CharSequence,
    confirmText: String = getDefaultConfirmText(),
    gravity: Int = defaultGravity
): Boolean {
    // Passing null for cancelText leaves CANCEL_TEXT unset, and the null subContent is stored as
    // an explicit null.
    return showTitleContentDialog(
        title,
        content,
        gravity,
        null,
        confirmText,
        null
    )
}

/**
 * 展示带标题的内容
 */
suspend fun Fragment.showTitleContentSubDialog(
    title: String,
    content: CharSequence,
    subContent: CharSequence? = null,
    confirmText: String = getDefaultConfirmText(),
    cancelText: String = getDefaultCancelText(),
    gravity: Int = defaultGravity
): Boolean {
    return showTitleContentDialog(
        title,
        content,
        gravity,
        subContent,
        confirmText,
        cancelText
    )
}

/**
 * 展示TitleContentConfirmDialog
 */
private suspend fun Fragment.showTitleContentDialog(
    title: String,
    content: CharSequence,
    gravity: Int,
    subContent: CharSequence?,
    confirmText: String?,
    cancelText: String?
): Boolean {
    // The continuation is handed to the dialog fragment before it is shown, so this function
    // returns only once that fragment resumes it. The fragment manager tag is the calling
    // fragment's toString().
    return suspendCancellableCoroutine {
        val fragment = TitleContentConfirmDialogFragment()
        fragment.continuation = it
        val arguments = Bundle()
        arguments.setTitle(title)
        arguments.setContent(content)
        arguments.setSubContent(subContent)
        arguments.setContentGravity(gravity)
        // A null text skips the key entirely, so getConfirmText on the dialog side returns null
        // rather than a default string.
        if (confirmText != null) {
            arguments.setConfirmText(confirmText)
        }
        if (cancelText != null) {
            arguments.setCancelText(cancelText)
        }
        fragment.arguments = arguments
        fragment.show(
            parentFragmentManager,
            this@showTitleContentDialog.toString()
        )
    }
}

/**
 * 展示ContentConfirmDialog
 */
suspend fun Fragment.showTextDialog(
    text: String,
    confirmText: String = getDefaultConfirmText(),
    gravity: Int = defaultGravity
): Boolean {
    // No cancel text is passed, so the ContentConfirmDialogFragment receives no CANCEL_TEXT key.
    return showTextConfirmDialog(text, gravity, confirmText, null)
}

/**
 * 展示ContentConfirmDialog
 */
suspend fun Fragment.showTextDialogWithButtons(
    text: String,
    confirmText: String = getDefaultConfirmText(),
    cancelText: String = getDefaultCancelText(),
    gravity: Int = defaultGravity
): Boolean {
    return showTextConfirmDialog(text, gravity, confirmText, cancelText)
}

/**
 * 展示网络提示
 */

suspend fun Fragment.showNetworkAlert() {
    // Uses the default confirm and cancel texts, no sub content and centered gravity. The Boolean
    // result is discarded.
    showTitleContentSubDialog(
        getString(R.string.base_network_alert_title),
        getString(R.string.base_network_alert_content),
        gravity = Gravity.CENTER
    )
}

/**
 * 展示ContentConfirmDialogFragment
 */

private suspend fun Fragment.showTextConfirmDialog(
    text: String,
    gravity: Int,
    confirmText: String?,
    cancelText: String?
): Boolean {
    return suspendCancellableCoroutine {
        val fragment = ContentConfirmDialogFragment()
        fragment.continuation = it
        val arguments = Bundle()
        // Unlike the titled builder, this one writes no TITLE or SUB_CONTENT key.
        arguments.setContent(text)
        arguments.setContentGravity(gravity)
        if (confirmText != null) {
            arguments.setConfirmText(confirmText)
        }
        if (cancelText != null) {
            arguments.setCancelText(cancelText)
        }
        fragment.arguments = arguments
        fragment.show(
            parentFragmentManager,
            this@showTextConfirmDialog.toString()
        )
    }
}
