/*
 * Runs a full-screen dialog that the user cannot cancel, on which subclasses show connection
 * status through three separate views: the action button, the state message and the
 * connection-state tag. onCreateView inflates the layout and stores the binding in switchBinding,
 * which every helper reads, so the helpers may only run once the view exists. The show helpers
 * load their resources from the current context and do nothing while the fragment has no context.
 * addItemView adds icon-and-text rows to the content container. onResume makes the dialog window
 * full screen, and onDestroy schedules applyActivityFullscreen on the holder's activity.
 */
package com.yy.mshowpro.framework.dialog.select.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.ui.binding.SwitchContentItemViewBinding
import app.ui.binding.SwitchInternetDialogBinding
import app.annotation.DependencyHolder
import app.ui.window.applyActivityFullscreen
import app.ui.window.setWindowFullscreen

import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.BaseDialogFragment

abstract class BaseSwitchDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; since it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var switchBinding: SwitchInternetDialogBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return SwitchInternetDialogBinding.inflate(inflater).also {
            switchBinding = it
            // Back presses and taps outside no longer dismiss the dialog, so the close view below
            // or code in a subclass must close it.
            isCancelable = false
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // after the host's state has been saved.
            it.close.setOnClickListener { dismissAllowingStateLoss() }
        }.root
    }

    /**
     * The button stays visible but disabled, so clicks are ignored until one of the two enabling
     * helpers below runs.
     */
    fun showUnableConnectButton() {
        context?.resources?.let { resources ->
            switchBinding.switchButton.let { button ->
                button.background = resources.getDrawable(R.drawable.switch_unable_connect_btn_bg)
                button.text = resources.getString(R.string.live_room_not_connect_btn_text)
                button.setTextColor(resources.getColor(R.color.ndi_not_connect_state_btn_text_color))
                button.isVisible = true
                button.isEnabled = false
            }
        }
    }

    /**
     * Same steps as showUnableConnectButton, but the button is enabled so a listener set by a
     * subclass can fire.
     */
    fun showCanConnectButton() {
        context?.resources?.let { resources ->
            switchBinding.switchButton.let { button ->
                button.background = resources.getDrawable(R.drawable.switch_can_connect_btn_bg)
                button.text = resources.getString(R.string.live_room_can_connect_btn_text)
                button.setTextColor(resources.getColor(R.color.ndi_can_connect_state_btn_text_color))
                button.isVisible = true
                button.isEnabled = true
            }
        }
    }

    fun showDisconnectButton() {
        context?.resources?.let { resources ->
            switchBinding.switchButton.let { button ->
                button.background = resources.getDrawable(R.drawable.switch_disconnect_btn_bg)
                button.text = resources.getString(R.string.live_room_disconnect_btn_text)
                // This is the same color as the can-connect message and the connectable tag.
                val textColor = resources.getColor(R.color.ndi_can_connect_state_btn_color)
                button.setTextColor(textColor)
                button.isVisible = true
                button.isEnabled = true
            }
        }
    }

    fun hideMessage() {
        // With no context this returns and leaves the message as it was, matching the show
        // helpers.
        context?.resources ?: return
        switchBinding.stateMessage.let { message ->
            message.isVisible = false
        }
    }

    /**
     * Only the color and text change, and visibility stays as it was, so text set after
     * hideMessage remains hidden.
     */
    fun showLoadingMessage() {
        context?.resources?.let { resources ->
            switchBinding.stateMessage.let { message ->
                message.setTextColor(resources.getColor(R.color.ndi_loading_connect_state_text_color))
                message.text = resources.getString(R.string.live_room_ndi_loading_message)
            }
        }
    }

    fun showCanConnectMessage() {
        context?.resources?.let { resources ->
            switchBinding.stateMessage.let { message ->
                message.setTextColor(resources.getColor(R.color.ndi_can_connect_state_btn_color))
                message.text = resources.getString(R.string.live_room_ndi_mode_can_connect_message)
            }
        }
    }

    fun showUnableConnectMessage() {
        context?.resources?.let { resources ->
            switchBinding.stateMessage.let { message ->
                message.setTextColor(resources.getColor(R.color.ndi_do_not_connect_state_text_color))
                message.text = resources.getString(R.string.live_room_ndi_mode_unable_connect_message)
            }
        }
    }

    fun showTimeOutMessage() {
        context?.resources?.let { resources ->
            switchBinding.stateMessage.let { message ->
                message.setTextColor(resources.getColor(R.color.ndi_do_not_connect_state_text_color))
                message.text = resources.getString(R.string.live_room_ndi_check_connect_time_out_message)
            }
        }
    }

    /**
     * Each state-tag helper sets the background, text and color together and makes the tag
     * visible, so any of them fully replaces the previous state.
     */
    fun showConnectableState() {
        context?.resources?.let { resources ->
            switchBinding.connectState.let { tips ->
                tips.background = resources.getDrawable(R.drawable.switch_state_able_connect_ndi_tips_bg)
                tips.text = resources.getString(R.string.switch_dialog_current_connectable_state)
                val textColor = resources.getColor(R.color.ndi_can_connect_state_btn_color)
                tips.setTextColor(textColor)
                tips.isVisible = true
            }
        }
    }

    fun showNotConnectableState() {
        context?.resources?.let { resources ->
            switchBinding.connectState.let { tips ->
                tips.background = resources.getDrawable(R.drawable.switch_state_not_connect_ndi_tips_bg)
                tips.text = resources.getString(R.string.switch_dialog_current_not_connectable_state)
                val textColor = resources.getColor(R.color.ndi_do_not_connect_state_text_color)
                tips.setTextColor(textColor)
                tips.isVisible = true
            }
        }
    }

    fun showConnectedState() {
        context?.resources?.let { resources ->
            switchBinding.connectState.let { tips ->
                tips.background = resources.getDrawable(R.drawable.switch_state_connected_ndi_tips_bg)
                tips.text = resources.getString(R.string.switch_dialog_current_connected_state)
                val textColor = resources.getColor(R.color.white)
                tips.setTextColor(textColor)
                tips.isVisible = true
            }
        }
    }

    fun hideStateView() {
        // isInvisible keeps the tag's layout space, so the views around it do not move when it
        // hides.
        switchBinding.connectState.isInvisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Handler() binds to the current thread's looper. The action runs 300 ms after destruction
        // and reads the holder's activity at that moment.
        Handler().postDelayed({
            DependencyHolder.instance.activity.applyActivityFullscreen()
        }, 300L)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so full screen is applied again after the dialog returns from
        // the background; with no dialog or window nothing happens.
        dialog?.window?.apply {
            setWindowFullscreen()
        }
    }

    /**
     * The padding parameters are in the order top, bottom, left, right, and setPadding receives
     * them as left, top, right, bottom. For example, addItemView(icon, text, 13, 33) gives a top
     * padding of 13 and a bottom padding of 33.
     */
    fun addItemView(
            icon: Drawable,
            text: String,
            paddingTop: Int = 0,
            paddingBottom: Int = 0,
            paddingLeft: Int = 0,
            paddingRight: Int = 0
    ) {
        // Each row gets new params that wrap content in both directions.
        val linearLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The row is inflated without a parent, so its root has no layout params of its own, and
        // the params above are passed to addView. The icon is set as a background, so it stretches
        // to the view's bounds.
        SwitchContentItemViewBinding.inflate(LayoutInflater.from(context)).apply {
            contentIcon.background = icon
            content.text = text
        }.root.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            switchBinding.internetContent.addView(this, linearLayoutParams)
        }
    }
}

// The switch dialogs' names for the binding's views.
val SwitchInternetDialogBinding.close: View
    get() = liveRoomClose

val SwitchInternetDialogBinding.switchButton: TextView
    get() = switchBtn

/**
 * This returns the same view as switchButton, so a click listener set through one replaces a
 * listener set through the other.
 */
val SwitchInternetDialogBinding.actionButton: TextView
    get() = switchBtn

val SwitchInternetDialogBinding.loadingView: View
    get() = checkLoading

val SwitchInternetDialogBinding.featureContainer: LinearLayout
    get() = internetContent
