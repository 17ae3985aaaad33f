/*
 * Base class for confirm dialogs that report the user's choice through a Boolean continuation.
 * Subclasses must register both buttons in onCreateView with setConfirmButton and setCancelButton,
 * because onViewCreated gets them through getters that throw when they are unset. A confirm click
 * sets confirmed before dismissing. Every way of closing, including the cancel button and back
 * press, ends in onDismiss, which resumes the continuation with confirmed.
 */
package com.yy.mshowpro.framework.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog.getCancelText
import app.dialog.getConfirmText
import com.yy.mshowpro.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.klog.api.KLog

abstract class BaseConfirmDialogFragment : BaseDialogFragment() {

    /**
     * It is resumed in onDismiss and then cleared, so a later dismissal cannot resume it again,
     * which a Kotlin continuation does not allow.
     */
    var continuation: Continuation<Boolean>? = null

    /**
     * Throws instead of returning null, so the !! calls in onViewCreated never see null despite
     * the nullable return type.
     */
    fun getCancelButton(): TextView? {
        return _cancelButton
            ?: throw RuntimeException("should set CancelButton in onCreateView")
    }

    /**
     * Stays false unless the confirm button was clicked, so cancel, back press and any other
     * dismissal resume with false.
     */
    var confirmed = false

    /**
     * With no arguments or no confirm text, the button is hidden instead of showing the layout's
     * own text.
     */
    fun setConfirmButton(button: TextView?) {
        button?.apply {
            val confirmTextResId = arguments?.getConfirmText()
            if (confirmTextResId != null) {
                setText(confirmTextResId)
            } else {
                visibility = View.GONE
            }
        }
        _confirmButton = button
    }

    fun getConfirmButton(): TextView? {
        return _confirmButton
            ?: throw RuntimeException("should set ConfirmButton in onCreateView")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        KLog.i("CommonDialog", "dialog canceled")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Touching outside does nothing, but cancelability is not turned off here, so back
            // press still cancels and reaches onDismiss.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KLog.i("CommonDialog", "dialog dismissed")
        continuation?.apply {
            KLog.i("CommonDialog", "resume: $confirmed")
            resume(confirmed)
        }
        continuation = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getConfirmButton()!!.setOnClickListener {
            KLog.i("CommonDialog", "dialog confirm click")
            confirmed = true
            // The AllowingStateLoss variant still dismisses when the click arrives after state was
            // saved, instead of throwing.
            dismissAllowingStateLoss()
        }
        getCancelButton()!!.setOnClickListener {
            KLog.i("CommonDialog", "dialog cancel click")
            dismissAllowingStateLoss()
        }
        // When only one button has text, it gets the single-button background.
        arguments?.let { arguments ->
            val cancelTextResId = arguments.getCancelText()
            // This checks for null or empty, while the setters hide a button only on null. For
            // example, a confirm text with no cancel text gives the confirm button the
            // single-button background.
            if (cancelTextResId.isNullOrEmpty()) {
                getConfirmButton()!!.setBackgroundResource(R.drawable.base_common_dialog_single_button_bg_selector)
            } else {
                val confirmTextResId = arguments.getConfirmText()
                if (confirmTextResId.isNullOrEmpty()) {
                    getCancelButton()!!.setBackgroundResource(R.drawable.base_common_dialog_single_button_bg_selector)
                }
            }
        }
    }

    private var _confirmButton: TextView? = null

    fun setCancelButton(button: TextView?) {
        button?.apply {
            val cancelTextResId = arguments?.getCancelText()
            if (cancelTextResId != null) {
                setText(cancelTextResId)
            } else {
                visibility = View.GONE
            }
        }
        _cancelButton = button
    }

    private var _cancelButton: TextView? = null
}
