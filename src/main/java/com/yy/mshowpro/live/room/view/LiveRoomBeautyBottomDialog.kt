/*
 * Shows a dialog that hosts the beauty effect panel, with its theme and layout picked by screen
 * orientation. onStart makes the window a transparent full-screen overlay. onViewCreated adds the
 * beauty service's effect fragment to the container. Both dismissal and a tap on the mock view
 * emit false on the view model's publish state flow.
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
import app.ui.window.applyActivityFullscreen
import app.ui.window.setDialogFragmentFullscreen
import com.yy.mshowpro.R
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import com.yy.mshowpro.live.room.LiveRoomViewModel
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi

class LiveRoomBeautyBottomDialog(val mLiveRoomViewModel: LiveRoomViewModel) : BaseDialogFragment() {
    /**
     * Runs from onStart, when the dialog window exists; the dialog is null before onCreateDialog.
     */
    private fun setupWindow() {
        val dialogWindow = dialog?.window
        // The window is non-focusable only while setDialogFragmentFullscreen runs. Clearing the
        // flag afterwards lets the dialog take input focus again.
        dialogWindow?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        dialogWindow?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setDialogFragmentFullscreen()
        dialogWindow?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Sets no dim and match-parent size on the window's own attributes, then writes them back
        // so the window applies them.
        val dialogParams: WindowManager.LayoutParams? = dialogWindow?.attributes?.apply {
            dimAmount = 0.0f
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialogWindow?.attributes = dialogParams
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Portrait uses the bottom sheet style and any other orientation the right sheet style.
        // This matches the layout choice in onCreateView.
        val themeRes = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.style.BaseBottomSheetCommonDialog
        } else {
            R.style.BaseRightSheetCommonDialog
        }
        val dialog = Dialog(requireActivity(), themeRes)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 1 is Configuration.ORIENTATION_PORTRAIT, so the orientation test agrees with
        // onCreateDialog.
        return if (resources.configuration.orientation == 1) {
            inflater.inflate(R.layout.live_room_beauty_bottom_dialog, container, false)
        } else {
            inflater.inflate(R.layout.live_room_beauty_bottom_dialog_landscape, container, false)
        }
    }

    /**
     * Every dismissal path, including back press and outside touch, emits false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mLiveRoomViewModel.getPublishStateFlow().tryEmit(false)
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    private var mockView: View? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mockView = view.findViewById(R.id.mock)
        // Restores activity full-screen before dismissing. dismissAllowingStateLoss also works
        // after state has been saved.
        mockView?.setOnClickListener {
            mLiveRoomViewModel.getPublishStateFlow().tryEmit(false)
            activity?.applyActivityFullscreen()
            dismissAllowingStateLoss()
        }

        val beautyService = BeautyComponentVirtualManager.liveBeautyService
        // If the service, the API or its fragment is null, the container stays empty and the
        // dialog still shows.
        if (beautyService != null) {
            val beautyComponentApi = beautyService.getBeautyComponentApi(
                IBeautyComponentApi::class.java
            )
            val beautyEffectFragment = beautyComponentApi?.beautyEffectFragment ?: return
            childFragmentManager.beginTransaction()
                .add(R.id.beauty_container, beautyEffectFragment)
                .commit()
        }
    }

}
