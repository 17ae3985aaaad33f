/*
 * Shows a dialog where the user picks a live definition (520P, 720P or 1080P) and a bitrate on a
 * seek bar, and passes each choice to LiveConfigChangeViewModel. onCreateView inflates a portrait
 * or landscape layout into the binding's container, onViewCreated looks up the controls and starts
 * the collectors, and onStart styles the window so the panel sits at the bottom in portrait or at
 * the right edge in landscape. A definition click recolors the labels at once and then calls
 * updateConfig, while configChanges recolors them again whenever it emits. The seek bar counts in
 * units of 1000 of the view model's index: the index is divided by 1000 for display and the
 * progress is multiplied by 1000 on change.
 */
package com.yy.mshowpro.live.room.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.viewModels

import app.annotation.DependencyHolder
import app.live.definition.Definition
import app.live.definition.Definition1080P
import app.live.definition.Definition520P
import app.live.definition.Definition720P
import app.ui.binding.LiveRoomConfigFragmentBinding
import app.ui.viewLifecycleScope
import app.ui.setGone
import app.ui.window.applyActivityFullscreen
import app.ui.window.setDialogFragmentFullscreen

import com.cpiz.android.bubbleview.BubbleTextView
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import com.yy.mshowpro.widget.EffectSeekBar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

import live.config.LiveConfigChangeViewModel

import tv.athena.klog.api.KLog

class LiveConfigChangeFragment : BaseDialogFragment() {

    private lateinit var viewBinding: LiveRoomConfigFragmentBinding
    /**
     * These views are found by id inside the inflated container in initView, so they stay null
     * until then, and every access uses a safe call.
     */
    private var lowConfigView: TextView? = null
    private var middleConfigView: TextView? = null
    private var highConfigView: TextView? = null
    private var seekBar: EffectSeekBar? = null
    private var mockView: View? = null
    private var seekBarTips: BubbleTextView?=null
    private val tag:String = "LiveConfigChangeFragment"

    /**
     * The view model is built by the shared factory from DependencyHolder rather than the default
     * factory.
     */
    private val mViewModel by viewModels<LiveConfigChangeViewModel>() {
        DependencyHolder.instance.viewModelFactory
    }

    /**
     * Must run after onCreateView, because every lookup searches containerLayout, which is only
     * filled by the orientation-specific inflate there.
     */
    private fun initView() {
        lowConfigView = viewBinding.containerLayout.findViewById(R.id.low_config)
        middleConfigView = viewBinding.containerLayout.findViewById(R.id.middle_config)
        highConfigView = viewBinding.containerLayout.findViewById(R.id.high_config)
        seekBar = viewBinding.containerLayout.findViewById(R.id.seekbar)
        mockView = viewBinding.containerLayout.findViewById(R.id.mock)
        seekBarTips = viewBinding.containerLayout.findViewById(R.id.seekbar_tips)
        //Bitrate Bar
        initBitrateProgress()

        mockView?.setOnClickListener {
            onMockClick(it)
        }
        lowConfigView?.setOnClickListener {
            onLowClick(it)
        }
        middleConfigView?.setOnClickListener {
            onMiddleClick(it)
        }
        highConfigView?.setOnClickListener {
            onHighClick(it)
        }

        //init Flow
        viewLifecycleScope.launchWhenResumed {
            // Only the first value is read, and integer division truncates, so an index of 5000
            // shows 5 and 5500 also shows 5.
            val progress = mViewModel.indexFlow.first()/1000
            KLog.i(tag,"initView progress = $progress")
            seekBar?.setProgress(progress)
        }
        //init Tip
        initTip()
    }

    /**
     * Each Definition emitted while the view is resumed recolors the labels, so the highlight
     * follows the stored config and not only local clicks.
     */
    private fun initViewByData() {
        viewLifecycleScope.launchWhenResumed {
            mViewModel.configChanges.collect { state ->
                updateConfigColors(state)
            }
        }
    }

    /**
     * Called from onStart, after onCreateDialog has built the dialog, so dialog?.window is
     * available here.
     */
    private fun setupWindow() {
        val window: Window? = dialog?.window
        // The window is non-focusable only while setDialogFragmentFullscreen runs and is made
        // focusable again right after it.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setDialogFragmentFullscreen()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // A dim amount of 0 leaves the content behind undarkened, and MATCH_PARENT in both
        // directions lets gravity and the dialog style decide where the panel shows.
        window?.attributes = window?.attributes?.apply {
            // 背景昏暗度
            dimAmount = 0.0F
            // 宽度
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // 高度
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // 竖屏底部出现，横屏靠右出现
            gravity = if(resources.configuration.orientation== Configuration.ORIENTATION_PORTRAIT) Gravity.BOTTOM else Gravity.END
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is picked from the orientation at the time the dialog is created, which
        // matches the bottom or right gravity set in setupWindow.
        val style = if (resources.configuration.orientation== Configuration.ORIENTATION_PORTRAIT) {
            R.style.BaseBottomSheetCommonDialog
        } else {
            R.style.BaseRightSheetCommonDialog
        }

        val dialog = Dialog(requireActivity(), style)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ): View {
        viewBinding = LiveRoomConfigFragmentBinding.inflate(inflater, container, false)
        // configId is true in portrait, and any other orientation uses the landscape layout.
        val configId = resources.configuration.orientation==Configuration.ORIENTATION_PORTRAIT
        if(configId){
            // attachToRoot is true, so the inflated views become children of containerLayout,
            // which is where initView looks for them.
            LayoutInflater.from(context).inflate(
                R.layout.live_room_config_change_fragment,
                viewBinding.containerLayout, true
            )
        }else{
            LayoutInflater.from(context).inflate(
                R.layout.live_room_config_change_fragment_land,
                viewBinding.containerLayout, true
            )
        }
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewByData()
    }

    /**
     * The label is recolored before the coroutine runs, so feedback is immediate even though
     * updateConfig waits until the view is resumed.
     */
    private fun onMiddleClick(view: View) {
        updateConfigColors(Definition720P)
        viewLifecycleScope.launchWhenResumed {
            mViewModel.updateConfig(Definition720P)
        }
    }

    private fun onHighClick(view: View) {
        updateConfigColors(Definition1080P)
        viewLifecycleScope.launchWhenResumed {
            mViewModel.updateConfig(Definition1080P)
        }
    }

    //mock
    private fun onMockClick(view: View) {
        // 处理点击事件
        activity?.applyActivityFullscreen()
        // Restores the activity's fullscreen state before closing, and the state-loss variant lets
        // the dismiss go through even after state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onLowClick(view: View) {
        updateConfigColors(Definition520P)
        viewLifecycleScope.launchWhenResumed {
            mViewModel.updateConfig(Definition520P)
        }
    }

    private fun initBitrateProgress() {
        seekBar?.setProgressColor(Color.parseColor("#23ddb3"))
        // The range is 2 to 10 with marked dots at 3 and 5; for example, moving to 4 calls
        // updateIndex(4000).
        seekBar?.setMaxAndMin(10, 2)
        seekBar?.setDotPositions(true, mutableListOf(3f, 5f)) //设置一个有刻度的seek bar
        seekBar?.setProgressChangeListener(object : EffectSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {
            }

            override fun onProgressChange(progress: Int) {
                KLog.i(tag,"initBitrateProgress $progress")
                viewLifecycleScope.launchWhenResumed {
                    // A new coroutine is launched for each progress change, so quick drags can
                    // queue several updateIndex calls.
                    mViewModel.updateIndex(progress*1000)
                }
            }

            override fun onStopTrackingTouch() {
            }

        })
    }

    private fun initTip(){
        viewLifecycleScope.launchWhenResumed {
            // When the first value is false, the tip shows for 3 seconds, then it is hidden and
            // refresh is called; when it is true, the tip stays hidden.
            val isLaunched = mViewModel.booleanFlow.first()
            if(isLaunched){
                seekBarTips?.visibility = View.GONE
            }else{
                seekBarTips?.visibility = View.VISIBLE
                delay( 3000)
                seekBarTips?.setGone()
                mViewModel.refresh()
            }
        }
    }

    /**
     * Highlights exactly one label in the accent color and resets the other two to white.
     */
    private fun updateConfigColors(config:Definition) {
        when(config){
            Definition520P->{
                lowConfigView?.setTextColor(Color.parseColor("#23ddb3"))
                middleConfigView?.setTextColor(Color.WHITE)
                highConfigView?.setTextColor(Color.WHITE)
            }
            Definition720P->{
                lowConfigView?.setTextColor(Color.WHITE)
                middleConfigView?.setTextColor(Color.parseColor("#23ddb3"))
                highConfigView?.setTextColor(Color.WHITE)
            }
            Definition1080P->{
                lowConfigView?.setTextColor(Color.WHITE)
                middleConfigView?.setTextColor(Color.WHITE)
                highConfigView?.setTextColor(Color.parseColor("#23ddb3"))
            }
        }
    }

    /**
     * Only delegates to super, so the cached view references are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
