/*
 * A full-screen dialog with two seek bars that adjust the witness and beauty5 levels. It opens
 * with the stored percents. Each progress change applies the effect live through the view model,
 * and the value is saved only when a drag is released. Dismissal reports statistics and resumes
 * pendingContinuation once with true. The window is configured again on every onStart, after the
 * dialog exists.
 */
package com.yy.mshowpro.live.room.beauty

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import app.ui.binding.LiveRoomBeautyDialogBinding
import app.annotation.DependencyHolder
import app.ui.window.setDialogFragmentFullscreen
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LiveRoomBeautyDialog : BaseDialogFragment() {
    private val mViewModel by viewModels<LiveRoomBeautyViewModel> {
        DependencyHolder.instance.viewModelFactory
    }

    /**
     * Set by a caller that suspends until the dialog closes; onDismiss resumes it.
     */
    var pendingContinuation: Continuation<Boolean>? = null

    private fun configureWindow() {
        val window = dialog?.window
        window?.apply {
            // Focus is turned off while setDialogFragmentFullscreen runs and turned back on at the
            // clearFlags call below, so that ordering must be kept.
            setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setDialogFragmentFullscreen()
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            attributes = attributes?.apply {
                // No dimming behind the dialog, and the window fills the screen in both
                // directions.
                dimAmount = 0f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        return Dialog(activity!!, R.style.BaseBottomSheetCommonDialog).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = LiveRoomBeautyDialogBinding.inflate(layoutInflater).apply {
            // Progress is set before the listeners are attached, so these first values trigger no
            // apply and no save.
            witnessSeekBar.progress = mViewModel.getWitnessPercent()
            beauty5SeekBar.progress = mViewModel.getBeauty5Percent()
            cancelView.setOnClickListener { dismissAllowingStateLoss() }
            witnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so any progress change re-applies the effect, and each
                    // change launches a coroutine.
                    mViewModel.setWitnessValue(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Persists only on release, so intermediate drag positions are applied but
                    // never saved.
                    mViewModel.setWitnessPercent(seekBar.progress)
                }
            })
            beauty5SeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    mViewModel.setBeauty5Value(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mViewModel.setBeauty5Percent(seekBar.progress)
                }

            })
        }
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mViewModel.reportStatistics()
        // Cleared right after resuming, so a later dismiss cannot resume the same continuation
        // twice, which would throw.
        pendingContinuation?.resume(true)
        pendingContinuation = null
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }
}
