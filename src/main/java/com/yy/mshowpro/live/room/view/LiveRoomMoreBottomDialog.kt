/*
 * Shows a full-window sheet of extra live-room functions that comes in from the bottom in portrait
 * and from the right in landscape, with an orientation-specific layout inflated into a binding
 * container. Once the view exists, bindViews looks up the optional controls in that layout, sends
 * their clicks to the dialog's canvas view model, and subscribes to canvas type, local canvas and
 * connection state so icons and text follow them. Dismissal pushes false into the host's publish
 * state flow. The window is reconfigured in onStart, after the dialog has been built.
 */
package com.yy.mshowpro.live.room.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.di.ViewModelFactoryProvider
import app.live.room.viewmodel.LiveRoomCanvasViewModel
import app.ui.binding.LiveRoomMoreBottomContainerBinding
import app.ui.window.SystemUiKt
import lib.android.tool.toast.ClipboardHelper
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.audio.LiveRoomAudioCallPopupFragment
import com.yy.mshowpro.live.room.repository.CanvasType

/**
 * The caller passes in the host view model, and it is only used to emit false on its publish state
 * flow; the canvas view model belongs to this dialog.
 */
class LiveRoomMoreBottomDialog(private val mLiveRoomViewModel: LiveRoomViewModel) : BaseDialogFragment() {

    /**
     * Built by the app factory and scoped to this fragment, so it is cleared together with the
     * dialog.
     */
    private val mViewModel: LiveRoomCanvasViewModel by viewModels { ViewModelFactoryProvider.provideFactory() }

    private lateinit var viewBinding: LiveRoomMoreBottomContainerBinding

    /**
     * Found by id in the inflated layout, so each stays null if the current orientation's layout
     * lacks that id; every use goes through a null check, so missing controls are skipped.
     */
    private var mockView: View? = null
    private var configChangeButton: ImageView? = null
    private var tipText: TextView? = null
    private var screenButton: ImageView? = null
    private var switchCameraButton: ImageView? = null
    private var internalCallSoundButton: ImageView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Picks the sheet style from the current orientation: bottom sheet in portrait, right
        // sheet for anything else.
        val themeResId = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.style.BaseBottomSheetCommonDialog
        } else {
            R.style.BaseRightSheetCommonDialog
        }
        val dialog = Dialog(requireActivity(), themeResId)
        // An outside touch or back press dismisses the dialog, which still runs onDismiss and
        // resets the publish state.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LiveRoomMoreBottomContainerBinding.inflate(inflater, container, false)
        //直接渲染布局
        val resId = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) R.layout.live_room_more_function_bottom_dialog else R.layout.live_room_more_function_bottom_dialog_landscape
        // attachToRoot is true, so the function layout goes straight into the binding's container,
        // which is where bindViews looks up ids.
        LayoutInflater.from(context).inflate(resId, viewBinding.container, true)
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the host false whenever the dialog goes away, whether by outside touch, back press
        // or dismissAllowingStateLoss.
        mLiveRoomViewModel.getPublishStateFlow().tryEmit(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, after the dialog and its window exist, so the window flags and size
        // are applied again whenever the fragment restarts.
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here because viewLifecycleOwner, which the observers below need, is
        // available once the view is created.
        bindViews(viewBinding)
    }

    private fun bindViews(
        viewBinding: LiveRoomMoreBottomContainerBinding
    ) {
        mockView = viewBinding.container.findViewById(R.id.mock)
        configChangeButton = viewBinding.container.findViewById(R.id.live_config_change)
        tipText = viewBinding.container.findViewById(R.id.tip_three)
        screenButton = viewBinding.container.findViewById(R.id.live_screen)
        switchCameraButton = viewBinding.container.findViewById(R.id.switch_camera)
        internalCallSoundButton = viewBinding.container.findViewById(R.id.internal_call_sound)

        mockView?.setOnClickListener {
            onMockClick(it)
        }
        configChangeButton?.setOnClickListener {
            onConfigChangeClick(it)
        }
        // Canvas type drives the tip text and the screen icon through two separate observers, both
        // tied to the view lifecycle so they stop when the view is destroyed.
        tipText?.let { tipText ->
            mViewModel.observeCanvasType().observe(viewLifecycleOwner) {
                updateTipText(tipText, it)
            }
        }
        screenButton?.let { screenButton ->
            screenButton.setOnClickListener {
                onCloseClick(it)
            }
            mViewModel.observeCanvasType().observe(viewLifecycleOwner) {
                updateScreenIcon(screenButton, it)
            }
        }
        screenButton?.setOnClickListener {
            onBackClick(it)
        }
        switchCameraButton?.setOnClickListener {
            onSwitchCameraClick(it)
        }
        internalCallSoundButton?.let { internalCallSoundButton ->
            internalCallSoundButton.setOnClickListener {
                onCallClick(internalCallSoundButton, it)
            }
            // Local canvas on marks the button selected and shows the _on drawable; off clears it
            // and shows the plain one.
            mViewModel.observeLocalCanvas().observe(viewLifecycleOwner) { isOn ->
                updateCallSoundIcon(internalCallSoundButton, isOn)
            }
        }
        // Connection state sets the call-sound button's activated flag, which onCallClick reads to
        // block the call popup in NDI mode.
        mViewModel.observeConnectState().observe(viewLifecycleOwner) {
            updateNdiState(it)
        }
    }

    private fun onConfigChangeClick(view: View) {
        val dialog = LiveConfigChangeFragment()
        // Shown through the child fragment manager, so it lives inside this dialog's lifecycle.
        dialog.show(childFragmentManager, "LiveConfigChangeFragment")
    }

    private fun setupWindow() {
        var window = dialog?.window
        // The not-focusable flag is set before the fullscreen helper runs and cleared right after,
        // so the window ends up focusable with the translucent bars and fullscreen settings in
        // place.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        SystemUiKt.setDialogFragmentFullscreen(this@LiveRoomMoreBottomDialog)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window?.apply {
            // Zero dim keeps the content behind undarkened, and match-parent width and height make
            // the dialog window span the screen.
            attributes = attributes?.apply {
                dimAmount = 0.0f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun onMockClick(view: View) {
        // Tapping the mock view tells the host false, restores activity fullscreen and then
        // dismisses.
        mLiveRoomViewModel.getPublishStateFlow().tryEmit(false)
        activity?.let { SystemUiKt.applyActivityFullscreen(it) }
        // Allows dismissal even after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun updateTipText(textView: TextView, type: CanvasType?) {
        // LIVE_CANVAS shows the switch-to-local string; any other value, null included, shows the
        // switch-to-live string.
        val tip = if (type == CanvasType.LIVE_CANVAS) {
            R.string.live_room_more_function_switch_to_local_canvas
        } else {
            R.string.live_room_more_function_switch_to_live_canvas
        }
        textView.setText(tip)
    }

    private fun updateScreenIcon(textView: ImageView, type: CanvasType?) {
        // Only LIVE_CANVAS gets the _on screen drawable; null or any other type falls back to the
        // plain one.
        val tip = if (type == CanvasType.LIVE_CANVAS){
            R.drawable.live_room_screen_on
        }else{
            R.drawable.live_room_screen
        }
        textView.setBackgroundResource(tip)
    }

    private fun onCallClick(textView: ImageView, view: View) {
        val xLocation = textView.x

        // Activated is set by updateNdiState when the connection is NDI; in that case a toast is
        // shown instead of the call popup.
        if (textView.isActivated) {
            ClipboardHelper.showToast(R.string.link_mic_can_not_use_in_ndi_mode)
        } else {
            activity
            val dialog = LiveRoomAudioCallPopupFragment()
            // The tapped view is passed to the popup before it is shown in the child fragment
            // manager.
            dialog.setPopupView(view)
            dialog.show(childFragmentManager, "LiveRoomAudioCallPopupFragment")
        }
    }

    private fun updateCallSoundIcon(textView: ImageView, isOn: Boolean) {
        textView.isSelected = isOn
        val tip = if (isOn) {
            R.drawable.live_room_internal_call_sound_on
        } else {
            R.drawable.live_room_internal_call_sound
        }
        textView.setBackgroundResource(tip)
    }

    private fun updateNdiState(repositoryType: ConnectLiveRoomRepositoryType?) {
        // Any state other than NDI, null included, leaves the button not activated.
        internalCallSoundButton?.isActivated = repositoryType == ConnectLiveRoomRepositoryType.NDI
    }

    private fun onCloseClick(view: View) {
        // Calls switchCanvasType; any resulting canvas type change reaches the tip text and screen
        // icon observers.
        mViewModel.switchCanvasType()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onBackClick(view: View) {
        mViewModel.switchCanvasType()
    }

    private fun onSwitchCameraClick(view: View) {
        // Calls release on the canvas view model and leaves the dialog open.
        mViewModel.release()
    }
}
