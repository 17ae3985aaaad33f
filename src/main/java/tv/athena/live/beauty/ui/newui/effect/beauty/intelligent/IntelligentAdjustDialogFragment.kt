/*
 * Shows a full-screen bottom dialog for picking an intelligent face-shape effect and tuning its
 * strength with a seek bar. An IntelligentAdjustViewModel built from the constructor arguments
 * owns the state. The fragment collects its flows once the view is started: effect groups become
 * the horizontal list's items, the edited item drives the seek bar, and the params flow marks
 * which topics are in use. List clicks and seek-bar moves go back into the view model, and a
 * first-use tip fades out and hides after five seconds unless the view is destroyed first.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.intelligent

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.beauty.room.LiveBeautyContext
import sdk.live.beauty.impl.base.ui.R
import app.beauty.seekbar.applySeekBarData
import app.beauty.seekbar.bindProgressListener
import app.beauty.sticker.property.FaceEffect
import app.beauty.panel.util.fromPercent
import app.beauty.panel.util.toPercent
import app.beauty.face.effect.list.EffectListItem
import app.beauty.util.BeautyLog
import app.ui.viewLifecycleScope
import app.ui.setAsLiveBottomDialogStyle
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.ui.business.effect.render.IntelligentShapeRender
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils
import tv.athena.live.beauty.utils.isBody811Group
import app.ui.setFullScreenDialog
import app.ui.setGone
import app.ui.setVisible

/**
 * Every constructor argument defaults to null, but the view model factory below needs a non-null
 * host and beautyViewModel.
 */
internal class IntelligentAdjustDialogFragment constructor(
    private val host: LiveBeautyContext? = null,
    private val beautyViewModel: BeautyComponentViewModel? = null,
    intelligentFaceEffect: FaceEffect? = null,
    intelligentShapeRender: IntelligentShapeRender? = null,
    private val onDismissCallback: (() -> Unit)? = null
) : NoTitleDialogFragment() {

    /**
     * The factory uses the `!!` operator, so creating the view model throws a NullPointerException
     * if host or beautyViewModel is null; the view model is created lazily on first access in
     * onViewCreated.
     */
    private val mViewModel by viewModels<IntelligentAdjustViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return IntelligentAdjustViewModel(intelligentFaceEffect, intelligentShapeRender, host!!, beautyViewModel!!) as T
            }
        }
    }
    private val adapter = IntelligentAdjustListAdapter(host)
    /**
     * This getter is evaluated again on each access and yields null when host or its common
     * service is missing.
     */
    private val currentResource get() = host?.commonService?.resourceAdapter
    /**
     * Holds the pending tip-hiding task so onDestroyView can cancel it; it is null when no tip was
     * scheduled.
     */
    private var delayedTipRunnable: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setFullScreenDialog()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_fragment_intelligent_adjust_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the delayed tip task so its callback cannot run against a view that is gone.
        requireView().findViewById<TextView>(R.id.tv_first_tip)?.removeCallbacks(delayedTipRunnable)
        delayedTipRunnable = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss callback runs after the base class has handled the dismissal, whether it
        // came from the background tap or elsewhere.
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to match the parent in both directions with no dimming; the
        // transparent area outside the panel is handled by the space_bg view.
        setAsLiveBottomDialogStyle(host?.liveBeautyConfig?.bottomDialogAnimationStyle) {
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            dimAmount = 0.0F
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this dialog with the panel hide-event helper through the host's common
        // service.
        PanelHideEventUtils.setHideEventListener(host?.commonService, this)
        // Tapping the background area closes the dialog, allowing state loss so it works even
        // after state has been saved.
        requireView().findViewById<View>(R.id.space_bg).setOnClickListener {
            dismissAllowingStateLoss()
        }
        currentResource?.run {
            requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar).setProgressColor(progressColor)
        }
        val firstTip = requireView().findViewById<TextView>(R.id.tv_first_tip)
        // The tip is marked as shown before it is displayed, so later openings skip it even if
        // this one is closed before the five-second timer fires.
        if (mViewModel.shouldShowFirstTip()) {
            mViewModel.markFirstTipShown()
            showTips {
                requireView().findViewById<TextView>(R.id.tv_first_tip)?.setGone()
            }
        } else {
            firstTip.setGone()
        }

        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list).apply {
            setHasFixedSize(true)
            // The list scrolls only horizontally, and vertical scrolling is switched off in the
            // layout manager.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = this@IntelligentAdjustDialogFragment.adapter
            RecyclerView.RecycledViewPool().also {
                // A dedicated pool keeps up to 10 recycled holders of view type 0 for this list.
                it.setMaxRecycledViews(0, 10)
                setRecycledViewPool(it)
            }
            // Turns off change animations so selection and in-use updates redraw in place without
            // a cross-fade.
            itemAnimator?.changeDuration = 0L
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Only topic-effect items react to clicks; group header items are logged and ignored.
        adapter.setItemClickListener { _, item, position ->
            BeautyLog.logInfo(TAG, "[click] item:$item, pos:$position")
            (item as? EffectListItem.TopicEffectItem)?.let {
                viewLifecycleScope.launchWhenCreated {
                    mViewModel.chooseTopicItem(it.effect)
                }
            }
        }

        viewLifecycleScope.launchWhenStarted {
            mViewModel.effectGroups.collect {
                BeautyLog.logInfo(TAG, "faceAdjustEffectData:$it")
                // Groups for which isBody811Group is true are dropped; a null groups value
                // produces an empty list.
                val groups = it?.filter {
                    val isBody811Group = it.isBody811Group
                    !isBody811Group
                }
                val items = mutableListOf<EffectListItem>()
                groups?.forEach {
                    items += EffectListItem.TopicGroupItem(it.name)
                    // An effect is kept when whether its topicName is non-empty matches whether
                    // its range is not 0..0. For example, topicName "a" with min 0 and max 1 is
                    // kept, "a" with 0..0 is dropped, "" with 0..0 is kept, and a null topicName
                    // is always dropped.
                    items += it.emoticonsList.filter { effect ->
                        effect.topicName?.isNotEmpty() == !(effect.minValue == 0f && effect.maxValue == 0f)
                    }.map { effect ->
                        EffectListItem.TopicEffectItem(effect)
                    }
                }
                adapter.setItems(items)
            }
        }
        viewLifecycleScope.launchWhenStarted {
            mViewModel.curEditEffectItem.collect { item ->
                BeautyLog.logInfo(TAG, "[curEditEffectItem] edit effect item:$item")
                // A non-null item shows the seek bar configured for it; null hides the bar and
                // clears the list selection.
                item?.let {
                    val progressView = requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                    progressView.setVisible()

                    adapter.setParamName(item.paramName)

                    progressView?.setMaxAndMin(item.maxValue.toPercent(), item.minValue.toPercent())
                    progressView?.setShowDotRate(false)
                    progressView?.applySeekBarData(it)
                    // Sets a default title first, which a non-empty displayTitle then replaces.
                    progressView?.setTitle("\u5f3a\u5ea6")
                    if (item.displayTitle.isNotEmpty()) {
                        progressView?.setTitle(item.displayTitle)
                    }
                    if (item.subTitle.isNotEmpty()) {
                        progressView?.setSubTile(item.subTitle)
                    } else {
                        // Resets the subtitle to empty so a previous item's subtitle does not
                        // carry over.
                        progressView?.setSubTile("")
                    }
                    // Clamps the converted current value into the item's converted range; for
                    // example, if the values convert to 120 with a max of 100, the bar shows 100.
                    var processValue = item.curPercent.toPercent()
                    if (processValue > item.maxValue.toPercent()) {
                        processValue = item.maxValue.toPercent()
                    }
                    if (processValue < item.minValue.toPercent()) {
                        processValue = item.minValue.toPercent()
                    }
                    progressView?.setProgress(processValue)
                } ?: requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar).setGone().also {
                    adapter.clearSelection()
                }
            }
        }

        // Params are observed only when the view model offers a params flow. A non-empty map marks
        // the used topics, and an empty one clears all marks.
        mViewModel.intelligentParams?.let { paramsFlow ->
            viewLifecycleScope.launchWhenStarted {
                paramsFlow.collect { params ->
                    params.takeIf { it.isNotEmpty() }?.run {
                        adapter.updateTopicItemsUsed(this)
                    } ?: adapter.clearTopicItemUsed()
                }
            }
        }
        viewLifecycleScope.launchWhenCreated {
            // Each progress change is converted back with fromPercent and applied to the item
            // being edited. Releasing the bar ends the edit through endEditItemOnChange.
            requireView().findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.bindProgressListener(
                handleOnProgressChange = {
                    viewLifecycleScope.launchWhenResumed {
                        mViewModel.changeCurEditFaceBeautyParamProgress(it.fromPercent())
                    }
                },
                handleOnProgressStop = {
                    BeautyLog.logInfo(TAG, "[collectProgressOnFaceBeauty]setUpProgress, curEditEffectItem:${mViewModel.curEditEffectItem.value}")
                    mViewModel.endEditItemOnChange()
                }
            )
        }
    }

    /**
     * Shows the tip at once and pulses its alpha from 1 to 0.2: with repeatCount 3 it plays 4
     * times at 1200 ms each, about 4800 ms. After 5000 ms the stored task runs delayRunnable.
     */
    private fun showTips(delayRunnable: () -> Unit) {
        val firstTip = requireView().findViewById<TextView>(R.id.tv_first_tip)
        firstTip.setVisible()
        AlphaAnimation(1f, 0.2f).also {
            it.duration = 1200
            it.interpolator = DecelerateInterpolator()
            it.repeatCount = 3
            firstTip.startAnimation(it)
        }
        delayedTipRunnable = Runnable {
            BeautyLog.logInfo(TAG, "[showTips] postDelayed run")
            delayRunnable.invoke()
        }
        firstTip.postDelayed(delayedTipRunnable, 5000)
    }

    companion object {
        private const val TAG = "IntelligentAdjustDialogFragment"
    }
}
