/*
 * Shows a confirm dialog described by a ConfirmDialogConfig and hands the user's answer back to a
 * suspended coroutine. The caller sets params and continuation before showing it. onCreateDialog
 * applies the config's cancel rules, and onViewCreated fills the views from the config. A button
 * click records the choice and dismisses the dialog. onDestroy then resumes the continuation with
 * that choice, which is null when the dialog closed without a button.
 */
package tv.athena.live.beauty.ui.matting.view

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
import com.yy.mshowpro.R as MattingResources
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import effect.dialog.ConfirmDialogConfig
import kotlin.coroutines.Continuation
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment

class GreenMattingConfirmDialogFragment : NoTitleDialogFragment() {

  /**
   * Must be set before show. When it is null, the dialog keeps default cancel behaviour and the
   * inflated views stay unfilled.
   */
  var params: ConfirmDialogConfig? = null
  var continuation: Continuation<Boolean?>? = null
  /**
   * Stays null until a button is clicked, so a dismissal by back key or outside touch reports
   * null.
   */
  private var confirmed: Boolean? = null

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    BeautyLog.logInfo(TAG, "dialog canceled")
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.apply {
      setBackgroundDrawableResource(android.R.color.transparent)
      setGravity(Gravity.CENTER)
      // A width of 700 px applies only at creation, because onStart replaces it with 315 dp.
      setLayout(700, WindowManager.LayoutParams.WRAP_CONTENT)
    }
    val config = params
    if (config != null) {
      dialog.setCanceledOnTouchOutside(config.isCancelOnTouchOutside)
      dialog.setCancelable(config.isCancelable)
      // The back key is swallowed only when an outside touch may not cancel the dialog. isBackKey
      // consumes both the key-down and key-up of KEYCODE_BACK.
      if (!config.isCancelOnTouchOutside) {
        // 屏蔽系统返回键
        dialog.setOnKeyListener(::isBackKey)
      }
    }
    return dialog
  }


  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(
            MattingResources.layout.bui_green_matting_confirm_dialog,
            container,
            false
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    BeautyLog.logInfo(TAG, "onDestroy: $this")
    // Resuming here covers every way the dialog can close, including cancels that never set
    // confirmed. Clearing the field afterwards drops the reference to the caller's coroutine.
    continuation?.run {
      BeautyLog.logInfo(TAG, "resume: $confirmed")
      resumeWith(Result.success(confirmed))
    }
    continuation = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    BeautyLog.logInfo(TAG, "dialog dismissed")
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      attributes = attributes?.apply {
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // The window is sized only when the dialog starts. dimAmount 0.5 darkens whatever sits
        // behind it.
        width = 315f.dpToPx()
        dimAmount = 0.5f
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val config = params ?: return

    val title = view.findViewById<TextView>(MattingResources.id.homepage_template_dialog_title)
    title.highlightColor = Color.TRANSPARENT
    // LinkMovementMethod makes clickable spans in the title respond to taps, and the transparent
    // highlight hides the tap colour.
    title.movementMethod = LinkMovementMethod.getInstance()
    title.text = config.title

    val contentScroll =
            view.findViewById<ScrollView>(MattingResources.id.homepage_template_dialog_content_scroll)
    val content = config.message
    if (content != null) {
      contentScroll.visibility = View.VISIBLE
      val contentView =
              view.findViewById<TextView>(MattingResources.id.homepage_template_dialog_content)

      contentView.text = content
      contentView.highlightColor = Color.TRANSPARENT
      contentView.movementMethod = LinkMovementMethod.getInstance()
      contentView.gravity = config.gravity
    } else {
      contentScroll.visibility = View.GONE
    }
    // With no message, the spacers above and below the title grow to 40 dp and 26 dp, so a
    // title-only dialog keeps its height.
    if (config.message == null) {
      //没有第二个标题的情况
      val titleTopMiddle =
              view.findViewById<Space>(MattingResources.id.homepage_confirm_title_top_spacing)
      val paramTitleTop = titleTopMiddle.layoutParams
      paramTitleTop.height = 40f.dpToPx()
      titleTopMiddle.layoutParams = paramTitleTop

      val titleBottomMiddle =
              view.findViewById<Space>(MattingResources.id.homepage_confirm_title_bottom_spacing)
      val paramTitleBottom = titleBottomMiddle.layoutParams
      paramTitleBottom.height = 26f.dpToPx()
      titleBottomMiddle.layoutParams = paramTitleBottom
    }

    val confirm = view.findViewById<TextView>(MattingResources.id.homepage_template_dialog_confirm)
    confirm.text = config.positiveText
    confirm.setOnClickListener(this::onConfirmClick)

    val cancel = view.findViewById<TextView>(MattingResources.id.homepage_template_dialog_cancel)
    val cancelText = config.negativeText
    // A null negativeText hides the cancel button, leaving confirm as the only choice.
    if (cancelText != null) {
      cancel.visibility = View.VISIBLE
      cancel.text = cancelText
      cancel.setOnClickListener(this::onCancelClick)
    } else {
      cancel.visibility = View.GONE
    }
  }

  private fun onConfirmClick(view: View) {
    BeautyLog.logInfo(TAG, "dialog confirm click")
    confirmed = true
    // dismissAllowingStateLoss avoids an exception when the click arrives after the host has saved
    // its state.
    this@GreenMattingConfirmDialogFragment.dismissAllowingStateLoss()
  }

  private fun onCancelClick(view: View) {
    BeautyLog.logInfo(TAG, "dialog cancel click")
    confirmed = false
    this@GreenMattingConfirmDialogFragment.dismissAllowingStateLoss()
  }

  companion object {

    private const val TAG = "GreenMattingConfirmDialogFragment"

    private fun isBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
      // Returning true only for KEYCODE_BACK lets every other key through to normal handling.
      return keyCode == KeyEvent.KEYCODE_BACK
    }

  }
}
