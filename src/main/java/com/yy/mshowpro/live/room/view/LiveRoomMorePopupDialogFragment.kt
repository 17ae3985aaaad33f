/*
 * Shows a small positioned popup with two actions on the canvas view model: switching the canvas
 * type and calling release, each followed by dismissal. The caller must set positionX, positionY
 * and gravity2 before the view is created, because onCreateView copies them into the dialog window
 * at that point. The switch button's label follows the observed canvas type for as long as the
 * view lives.
 */
package com.yy.mshowpro.live.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.di.ViewModelFactoryProvider
import app.live.room.viewmodel.LiveRoomCanvasViewModel
import app.ui.binding.LiveRoomMoreFunctionBinding
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.PopupDialogFragment
import com.yy.mshowpro.live.room.repository.CanvasType

class LiveRoomMorePopupDialogFragment : PopupDialogFragment() {
    val mViewModel: LiveRoomCanvasViewModel by viewModels { ViewModelFactoryProvider.provideFactory() }

    /**
     * Window offsets and gravity are read once in onCreateView; changing them later does not move
     * a popup that is already shown.
     */
    var positionX = 0
    var positionY = 0
    var gravity2 = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there is no dialog or window, the positioning is skipped without error.
        dialog?.window?.apply {
            setGravity(gravity2)
            val layoutParams = attributes
            layoutParams.x = positionX
            layoutParams.y = positionY
            attributes = layoutParams
        }
        val preferenceView = LiveRoomMoreFunctionBinding.inflate(inflater).apply {
            // Observed with the view lifecycle so label updates stop when the popup view is
            // destroyed.
            mViewModel.observeCanvasType().observe(viewLifecycleOwner) {
                updateTipText(this.liveRoomMoreFunctionSwitchCanvas, it)
            }
            this.liveRoomMoreFunctionSwitchCanvas.setOnClickListener {
                onCancelClick(it)
            }
            this.liveRoomSwitchCamera.setOnClickListener {
                onCloseClick(it)
            }
        }
        return preferenceView.root
    }


    private fun onCloseClick(view: View) {
        // Each action calls the view model first and then closes with dismissAllowingStateLoss,
        // which also works after state has been saved.
        mViewModel.release()

        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        mViewModel.switchCanvasType()
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
}
