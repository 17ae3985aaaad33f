/*
 * Shows the beauty effect panel as a dialog that hosts a BeautyEffectViewPageFragment in its
 * content area and sizes its window for landscape or portrait. A panel view model, built only when
 * both the beauty context and the component view model are given, supplies flows that drive one
 * shared tips TextView and a flow that closes the dialog. Each tip observer first clears whatever
 * tip is on screen through destroyBodyTips, then showTips fades the text in and posts
 * tipsHideRunnable, which after five seconds calls that tip's reset on the view model. Dismissing
 * resets three tip states.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.beauty.room.LiveBeautyContext
import lib.beauty.module.impl.base.res.R
import app.beauty.util.BeautyLog
import app.ui.setAsLiveBottomDialogStyle
import app.ui.setAsLiveLandscapeDialogStyle
import app.ui.setGone
import app.ui.setVisible
import app.ui.viewLifecycleScope
import app.beauty.viewsource.PanelViewSource

import kotlinx.coroutines.flow.collect

import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectDialogPanelViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils

/**
 * All constructor arguments are nullable; autoShowFlag counts only when it is exactly true, so
 * null behaves like false.
 */
class BeautyEffectViewPageDialogFragment(private val pageParams: LiveBeautyContext? = null, private val componentViewModel: BeautyComponentViewModel? = null, private val autoShowFlag: Boolean? = null) : NoTitleDialogFragment() {

    /**
     * Null when pageParams is null, in which case the style helpers in onStart receive a null
     * animation style.
     */
    private val beautyConfig: ILiveBeautyConfig? = pageParams?.liveBeautyConfig

    // Stays null when the context or the component view model is missing
    private val panelViewModel: BeautyEffectDialogPanelViewModel? by if (pageParams != null && componentViewModel != null) {
        // Scoped to this fragment's own viewModelStore, so the panel view model lives as long as
        // this dialog fragment and is rebuilt by the factory below.
        createViewModelLazy(BeautyEffectDialogPanelViewModel::class, { viewModelStore }, factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The non-null assertions hold because this branch is only taken after both
                    // immutable properties were checked for null.
                    return BeautyEffectDialogPanelViewModel(pageParams!!, componentViewModel!!) as T
                }
            }
        })
    } else {
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        // With lazyOf(null), every later panelViewModel?. call in this class does nothing.
        lazyOf(null)
    }

    /**
     * Each collector is launched with launchWhenStarted, so it runs only while the view lifecycle
     * is at least STARTED.
     */
    private fun observeBodyTips() {
        // Any change of the item being edited clears the too-high tip state.
        this.panelViewModel?.getCurEditEffectItem()?.apply {
            viewLifecycleScope.launchWhenStarted {
                collect {
                    BeautyLog.logInfo(TAG, "[handleBodyTips] curEditEffectItem:$it")
                    panelViewModel?.resetBodyPramTooHighTips()
                }
            }
        }
        this.panelViewModel?.getVisibleFlow()?.apply {
            viewLifecycleScope.launchWhenStarted {
                collect {
                    BeautyLog.logInfo(TAG, "[handleBodyTips] bodyParamsTooHighTipsStatus:$it")
                    destroyBodyTips()
                    // Only true shows the warning; false just leaves the tip cleared by the line
                    // above.
                    if (it) {
                        showTips(getString(R.string.bui_beauty_body_params_too_high_tip)) {
                            panelViewModel?.resetBodyPramTooHighTips()
                        }
                    }
                }
            }
        }
        this.panelViewModel?.getSlimTipsFlow()?.apply {
            viewLifecycleScope.launchWhenStarted {
                collect {
                    destroyBodyTips()
                    BeautyLog.logInfo(TAG, "[handleBodyTips] slimFirstUseGuideTipsStatus:$it")
                    // The tip's auto-hide calls the slim guide reset rather than the too-high
                    // reset.
                    if (it) {
                        showTips(getString(R.string.bui_beauty_slim_first_use_guide_tip)) {
                            panelViewModel?.resetSlimBodyGuideTips()
                        }
                    }
                }
            }
        }
        this.panelViewModel?.getBodyTipsFlow()?.apply {
            viewLifecycleScope.launchWhenStarted {
                collect {
                    destroyBodyTips()
                    BeautyLog.logInfo(TAG, "[handleBodyTips] longLegFirstUseGuideTipsStatus:$it")
                    if (it) {
                        showTips(getString(R.string.bui_beauty_long_leg_first_use_guide_tip)) {
                            panelViewModel?.resetLongLegBodyGuideTips()
                        }
                    }
                }
            }
        }
        // This collector never shows a tip; every emission only clears the current one.
        this.panelViewModel?.getLongLegTipsFlow()?.apply {
            viewLifecycleScope.launchWhenStarted {
                collect {
                    BeautyLog.logInfo(TAG, "[handleBodyTips] shrinkHeadFirstUseGuideTipsStatus:$it")
                    destroyBodyTips()
                }
            }
        }
    }



    /**
     * Launched with launchWhenResumed; without a view model the coroutine returns at once and the
     * dialog never closes from this flow.
     */
    private fun observeShowDialogFlow() {
        viewLifecycleScope.launchWhenResumed {
            var value = this@BeautyEffectViewPageDialogFragment.panelViewModel?.getResultFlow() ?: return@launchWhenResumed
            value.collect {
                // Only a true value dismisses; false emissions are ignored.
                if (it) {
                    BeautyLog.logInfo(TAG, "[handleShowDialogFlow]")
                    this@BeautyEffectViewPageDialogFragment.dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BeautyLog.logInfo("IntelligentShape", "[BeautyEffectViewPageDialogFragment] [onCreateDialog]")
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The layout is picked once at inflation from appRuntime.isLandscape; onStart checks the
        // same flag to choose the matching window style.
        return inflater.inflate(if (appRuntime.isLandscape) R.layout.bui_fragment_beauty_effect_view_page_dialog_land else R.layout.bui_fragment_beauty_effect_view_page_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BeautyLog.logInfo(TAG, "onDismiss")
        // Runs after super.onDismiss, clearing the three tip states even if a pending hide
        // runnable never fired.
        panelViewModel?.resetBodyPramTooHighTips()
        panelViewModel?.resetSlimBodyGuideTips()
        panelViewModel?.resetLongLegBodyGuideTips()
    }

    override fun onStart() {
        super.onStart()
        // Landscape uses full width plus immersive flags that hide the status and navigation bars.
        if (appRuntime.isLandscape) {
            setAsLiveLandscapeDialogStyle(beautyConfig?.landscapeDialogAnimationStyle) {
                BeautyLog.logInfo("IntelligentShape", "[BeautyEffectViewPageDialogFragment] [onStart]")

                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Immersive full screen with the navigation bar hidden
                dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

            }
        } else {

            // Portrait fills the height and sets dimAmount to 0 so the content behind is not
            // darkened.
            setAsLiveBottomDialogStyle(beautyConfig?.bottomDialogAnimationStyle) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dimAmount = 0f
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (autoShowFlag == true) {
            // The status listener is registered only when autoShowFlag is exactly true.
            EffectConfigUtils.setStatusListener(this.viewLifecycleScope, this, pageParams)
        }
        PanelHideEventUtils.setHideEventListener(pageParams?.commonService, this)
        this.panelViewModel?.setPanelVisible(autoShowFlag == true)

        // The child fragment is added under a fixed tag into ent_content_layout on each call of
        // onViewCreated.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val cf = BeautyEffectViewPageFragment(PanelViewSource.InnerSource, pageParams, componentViewModel)
        fragmentTransaction.add(R.id.ent_content_layout, cf, "BeautyEffectViewPageFragment")
        fragmentTransaction.commit()
        // A click that reaches the root layout dismisses the dialog.
        requireView().findViewById<ConstraintLayout>(R.id.ent_root_layout).setOnClickListener {
            this.dismiss()
        }
        // Observers start after the child is added; both use the view lifecycle scope, so they
        // stop with the view.
        observeShowDialogFlow()
        observeBodyTips()
    }


    /**
     * Holds the last posted hide runnable so destroyBodyTips can cancel it; each showTips call
     * replaces it.
     */
    private var tipsHideRunnable: Runnable? = null;
    /**
     * Stops the fade, cancels the pending hide and hides the view; when the view is already gone,
     * each lookup yields null and nothing happens.
     */
    private fun destroyBodyTips(){
        BeautyLog.logInfo(TAG, "[destroyBodyTips]")
        view?.findViewById<TextView>(R.id.bty_body_tips)?.apply {
            clearAnimation()
        }
        view?.findViewById<TextView>(R.id.bty_body_tips)?.apply {
            removeCallbacks(tipsHideRunnable)
        }
        view?.findViewById<TextView>(R.id.bty_body_tips)?.apply {
            setGone()
        }
    }
    private fun showTips(textMsg: String, delayRunnable: () -> Unit) {
        view?.findViewById<TextView>(R.id.bty_body_tips)?.apply {
            setVisible()
            text = textMsg
            // Fades from 1 to 0.2 over 1200 ms; repeatCount 3 gives four runs, about 4800 ms, just
            // under the 5000 ms hide delay.
            val animation = AlphaAnimation(1f, 0.2f).apply {
                duration = 1200
                interpolator = DecelerateInterpolator()
                repeatCount = 3
            }
            startAnimation(animation)

            // The runnable does not hide the view itself; it only invokes the reset callback
            // passed in by the observer.
            tipsHideRunnable = Runnable {
                BeautyLog.logInfo(TAG, "[showTips] postDelayed run")
                delayRunnable.invoke()
            }
            postDelayed(tipsHideRunnable!!, 5000)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }


    companion object {
        /**
         * Log tag for most messages here; onCreateDialog and the landscape style block log under
         * IntelligentShape instead.
         */
        const val TAG: String = "BeautyEffectViewPageDialogFragment"
    }
}
