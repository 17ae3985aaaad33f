/*
 * Shows a confirm dialog built from a ConfirmDialogConfig and hands the user's choice back to a
 * suspended caller. The caller must call setConfig and setContinuation before the fragment is
 * shown. onCreateDialog reads the config for cancel behaviour, and onViewCreated fills in the
 * title, the optional message and the buttons. A button click records confirmed as true or false
 * and dismisses. onDestroy then resumes the continuation with that value, which stays null if the
 * dialog closed another way.
 */
package tv.athena.live.beauty.ui.newui.effect.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import app.beauty.util.BeautyLog
import lib.app.core.common.res.R
import effect.dialog.ConfirmDialogConfig
import app.ui.dpToPx
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment

/**
 * 默认的确认对话框
 */
class CommonConfirmDialogFragment : NoTitleDialogFragment() {

    /**
     * Resumed in onDestroy and then cleared, so a second destroy callback cannot resume it again.
     */
    private var continuation: Continuation<Boolean?>? = null
    private var config: ConfirmDialogConfig? = null

    /**
     * Stays null unless a button is clicked, so a back-key or outside-touch cancel gives the
     * caller null.
     */
    private var confirmed: Boolean? = null

    fun setConfig(config: ConfirmDialogConfig?) {
        this.config = config
    }

    fun setContinuation(continuation: Continuation<Boolean?>?) {
        this.continuation = continuation
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // With no config the layout keeps its defaults and no click listeners are attached.
        val config = config ?: return

        val titleView = requireView().findViewById<TextView>(R.id.homepage_template_dialog_title)
        titleView.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod makes clickable spans in the title react to taps, and the transparent
        // highlight hides the pressed-span tint.
        titleView.movementMethod = LinkMovementMethod.getInstance()
        titleView.text = config.title
        titleView.setTextSize(config.titleSize)
        config.iconRes?.let {
            // The icon goes on the start side, and 0 leaves the other three sides without a
            // drawable.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
        }

        val contentScroll = requireView().findViewById<ScrollView>(
            R.id.homepage_template_dialog_content_scroll
        )
        // The scroll container is shown only when a message exists, and a null message hides it.
        config.message?.let { message ->
            contentScroll.visibility = View.VISIBLE
            val contentView = requireView().findViewById<TextView>(R.id.homepage_template_dialog_content)
            contentView.text = message
            contentView.highlightColor = Color.TRANSPARENT
            contentView.movementMethod = LinkMovementMethod.getInstance()
            contentView.gravity = config.gravity
            contentView.setTextColor(config.messageColor)
            contentView.setTextSize(config.messageSize)
        } ?: contentScroll.setVisibility(View.GONE)

        if (config.message == null) {
            // 调整标题和按钮间的距离
            val topSpacing = requireView().findViewById<Space>(R.id.homepage_confirm_title_top_spacing)
            val sl = topSpacing.layoutParams
            sl.height = 40f.dpToPx
            // The layoutParams are assigned back so the new heights take effect; dpToPx turns the
            // 40 and 26 dp values into pixels.
            topSpacing.layoutParams = sl
            val bottomSpacing = requireView().findViewById<Space>(R.id.homepage_confirm_title_bottom_spacing)
            val el = bottomSpacing.layoutParams
            el.height = 26f.dpToPx
            bottomSpacing.layoutParams = el
        }

        val confirmView = requireView().findViewById<TextView>(R.id.homepage_template_dialog_confirm)
        confirmView.text = config.positiveText
        confirmView.setTextColor(config.positiveColor)
        confirmView.setOnClickListener { onConfirmClick(it) }

        val cancelView = requireView().findViewById<TextView>(R.id.homepage_template_dialog_cancel)
        // Without negativeText the dialog has only one button, so the result can only be true or
        // null.
        config.negativeText?.let { negativeText ->
            cancelView.visibility = View.VISIBLE
            cancelView.text = negativeText
            cancelView.setTextColor(config.negativeColor)
            cancelView.setOnClickListener { onCancelClick(it) }
        } ?: cancelView.setVisibility(View.GONE)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreateDialog, so this 315dp width replaces the 700 set there; the
        // height wraps the content and the background is dimmed by half.
        dialog?.window?.let { window ->
            window.attributes = window.attributes?.let { attrs ->
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                attrs.width = 315f.dpToPx
                attrs.dimAmount = 0.5f
                attrs
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.bui_template_confirm_dialog, container, false)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(Gravity.CENTER)
            // 700 here is in raw pixels, not dp.
            it.setLayout(700, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        config?.let {
            dialog.setCanceledOnTouchOutside(it.isCancelOnTouchOutside)
            dialog.setCancelable(it.isCancelable)
            // The key listener consumes every back-key event, both down and up, so the back key
            // cannot close the dialog even when isCancelable is true.
            if (!it.isCancelOnTouchOutside) {
                dialog.setOnKeyListener { di, keyCode, event -> isBackKey(di, keyCode, event) }
            }
        }
        return dialog
    }

    private fun onConfirmClick(view: View) {
        BeautyLog.logInfo(kTAG, "dialog confirm click")
        confirmed = true
        // The result is not delivered here; it reaches the caller only when onDestroy runs.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        BeautyLog.logInfo(kTAG, "dialog cancel click")

        confirmed = false
        dismissAllowingStateLoss()
    }

    /**
     * Only logs and leaves confirmed unchanged, so a cancel gives the caller null.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        BeautyLog.logInfo(kTAG, "dialog canceled")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        BeautyLog.logInfo(kTAG, "dialog dismissed")
    }

    override fun onDestroy() {
        super.onDestroy()

        BeautyLog.logInfo(kTAG, "onDestroy: $this")

        // If the fragment is destroyed without any click, for example along with its host, the
        // caller still resumes with null.
        continuation?.let {
            BeautyLog.logInfo(kTAG, "resume: $confirmed")
            it.resume(confirmed)
        }
        continuation = null
    }

    companion object {

        private const val kTAG = "DefaultConfirmDialog"

        /**
         * The dialog and event are ignored; any action on the back key counts as handled.
         */
        private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
