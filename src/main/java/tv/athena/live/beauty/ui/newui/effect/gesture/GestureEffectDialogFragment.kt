/*
 * Shows the gesture effect dialog, anchored at the bottom in portrait or beside the content in
 * landscape, with one child list fragment per effect group. On view creation it connects a
 * GestureViewModel to two flows. Each effect-group emission rebuilds the child fragments and then
 * posts a ListScrollRestorer, which restores the saved scroll offset from gesturePanelDialogCache
 * and then keeps saving new offsets there. Each current-effect emission updates the tip text. A
 * separate coroutine fetches the groups and shows a loading indicator only while none are
 * available; visibility is reported to the view model as true in onViewCreated and false in
 * onDismiss.
 */
package tv.athena.live.beauty.ui.newui.effect.gesture

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import sdk.beauty.live.core.framework.resources.R
import app.beauty.util.BeautyLog as BLog
import app.ui.LoadingManager
import app.ui.getDialogMaskColor
import app.ui.setAsLiveBottomDialogStyle
import app.ui.setAsLiveLandscapeDialogStyle
import app.ui.setRoundedBackground
import app.ui.viewLifecycleScope
import app.beauty.effect.gesture.GestureViewModel
import app.beauty.panel.params.PanelShowParams
import tv.athena.live.beauty.component.gesture.GestureComponentViewModel
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.gesture.list.GestureEffectListFragment
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils
import tv.athena.live.beauty.core.api.getBottomDialogAnimationStyle
import tv.athena.live.beauty.core.api.getLandscapeDialogAnimationStyle

class GestureEffectDialogFragment(
    private val effectComponent: LiveBeautyContext? = null,
    private val componentViewModel: GestureComponentViewModel? = null,
    private val panelConfig: PanelShowParams? = null
) : NoTitleDialogFragment() {

    /**
     * The factory ignores modelClass and always builds a GestureViewModel from componentViewModel,
     * so the unchecked cast holds only because viewModels requests nothing else; with the default
     * constructor arguments the view model receives null.
     */
    private val effectViewModel by viewModels<GestureViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return GestureViewModel(componentViewModel) as T
            }
        }
    }

    /**
     * Read once at construction; when componentViewModel is null this is null and the cancel
     * button only refreshes effects.
     */
    private val gestureCallback = componentViewModel?.renderer

    /**
     * When null, onViewCreated skips the masked rounded background entirely.
     */
    private val resourceAdapter =
        componentViewModel?.component?.componentContext?.commonService?.resourceAdapter

    /**
     * A null config passes null animation styles into both dialog style helpers in onStart.
     */
    private val beautyConfig: ILiveBeautyConfig? =
        componentViewModel?.component?.componentContext?.liveBeautyConfig

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Orientation is read at inflation time, and every id looked up in onViewCreated and
        // showEffectGroups must exist in both layouts, or findViewById returns null into a
        // non-null type.
        return if (appRuntime.isLandscape()) {
            inflater.inflate(R.layout.bui_fragment_gesture_effect_dialog_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_gesture_effect_dialog, container, false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BLog.logInfo(TAG, "onDismiss: ${this.hashCode()}")
        effectViewModel.setDialogShow(false)
    }

    /**
     * Landscape stretches the window to full width; portrait fills the height with dimAmount 0,
     * leaving any shading to the mask color painted on the list background in onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        if (appRuntime.isLandscape()) {
            setAsLiveLandscapeDialogStyle(beautyConfig?.getLandscapeDialogAnimationStyle()) {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
        } else {
            setAsLiveBottomDialogStyle(beautyConfig?.getBottomDialogAnimationStyle()) {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dimAmount = 0f
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BLog.logInfo(TAG, "onViewCreated: ${this.hashCode()}")

        // The same flag gates both the config status listener, which is scoped to the view
        // lifecycle, and the visibility passed to updateEffectVisibility below.
        if (panelConfig?.isReloadIfNecessaryDataUnready == true) {
            EffectConfigUtils.setStatusListener(
                viewLifecycleScope,
                this,
                effectComponent,
            )
        }
        PanelHideEventUtils.setHideEventListener(effectComponent?.commonService, this)

        effectViewModel.updateEffectVisibility(panelConfig?.isReloadIfNecessaryDataUnready == true)
        effectViewModel.setDialogShow(true)

        if (resourceAdapter != null) {
            // The mask color depends on whether a current live repository exists, and the corner
            // radius comes from the same adapter.
            val maskColor = getDialogMaskColor(
                resourceAdapter!!,
                effectComponent?.getCurrentLiveRepository() != null
            )
            val listContainer: NestedScrollView =
                requireView().findViewById(R.id.ent_gesture_effect_container_scroll)
            listContainer.setRoundedBackground(maskColor, resourceAdapter!!.getCornerRadius())
        }

        val bar: ConstraintLayout =
            requireView().findViewById(R.id.ent_gesture_effect_layout)
        // Tapping the outer bar dismisses the dialog, which runs onDismiss and reports the dialog
        // as hidden.
        bar.setOnClickListener {
            dismiss()
        }

        val cancelLayout: TextView =
            requireView().findViewById(R.id.ent_effect_gesture_cancel_layout)

        cancelLayout.setOnClickListener {
            // launchWhenResumed holds the cancel report and refresh until the view lifecycle is
            // resumed, and the report reaches the renderer before the effects are refreshed.
            viewLifecycleScope.launchWhenResumed {
                gestureCallback?.reportAllEffectCancel()
                effectViewModel.refreshEffects()
            }
        }

        // If getEffectGroups returns null, no collector starts and the list is built only by
        // whatever fetchEffectGroups changes elsewhere.
        effectViewModel.getEffectGroups()?.also {
            viewLifecycleScope.launchWhenStarted {
                it.collect { groups ->
                    BLog.logInfo(TAG, "gestureTypeDataFlow: $groups")
                    if (groups != null) {
                        showEffectGroups(groups)
                    }
                    // Every emission, including null, posts a restore. Posting runs it on a later
                    // main-thread turn rather than inside this collection step.
                    requireView().findViewById<NestedScrollView>(R.id.ent_gesture_effect_container_scroll).post(ListScrollRestorer(this@GestureEffectDialogFragment))
                }
            }
        }

        viewLifecycleScope.launchWhenCreated {
            var loadingManager: LoadingManager? = null
            // Reading value means the groups flow holds a current value. For example, on a first
            // open with an empty or null list, the spinner covers the container until
            // fetchEffectGroups returns; when cached groups exist, no spinner is shown.
            if (effectViewModel.getEffectGroups()?.value.isNullOrEmpty()) {
                loadingManager = LoadingManager(requireView().findViewById<LinearLayout>(R.id.ent_gesture_effect_container))
                loadingManager.showLoading()
            }
            effectViewModel.fetchEffectGroups()
            loadingManager?.hideLoading()
        }

        val tipView: TextView =
            requireView().findViewById(R.id.ent_gesture_effect_tip)

        // 默认提示
        regenerate@while (true) {
            // The labelled loop body runs once and leaves at the break. The default tip is kept so
            // that each collected effect with a null gestureTip, or a null effect, falls back to
            // it.
            val tip =
                tipView.context.getString(R.string.bui_gesture_default_gesture_tip)
            tipView.setText(tip)

            effectViewModel.effectState?.also {
                viewLifecycleScope.launchWhenStarted {
                    it.collect { effect ->
                        BLog.logInfo(
                            TAG,
                            "addGestureNotify, collect effect: $effect"
                        )
                        tipView.setText(
                            effect?.gestureTip ?: tip
                        )
                    }
                }
            }
            break@regenerate
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it clears the container views and
     * removes the old GestureEffectListFragment children in the same transaction that adds the new
     * ones, so repeated emissions replace the list instead of stacking it. Each group gets a
     * FrameLayout host with a generated id and a tag built from its index, for example
     * "GestureEffectListFragment_2" for the third group. commitAllowingStateLoss lets the rebuild
     * go through even after the state has been saved.
     */
    private fun showEffectGroups(effectsData: List<EffectGroup>) {
        context?.also { ctx ->
            requireView().findViewById<LinearLayout>(R.id.ent_gesture_effect_container).removeAllViews()
            val transaction = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.filterIsInstance<GestureEffectListFragment>().forEach { transaction.remove(it) }
            effectsData.forEachIndexed { index, groupInfo ->
                val frameLayout = FrameLayout(ctx)
                frameLayout.id = View.generateViewId()
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                requireView().findViewById<LinearLayout>(R.id.ent_gesture_effect_container)
                    .addView(frameLayout)
                transaction.add(
                    frameLayout.id,
                    GestureEffectListFragment.newInstance(
                        index,
                        groupInfo,
                        effectComponent,
                        componentViewModel
                    ),
                    "GestureEffectListFragment_$index"
                )
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Holds the fragment rather than a view, so it can detect a view destroyed between post and
     * run.
     */
    private class ListScrollRestorer (private val fragment: GestureEffectDialogFragment): Runnable {

        private object NoOpScrollListener : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {}
        }

        private class ScrollPositionListener(private val fragment: GestureEffectDialogFragment) : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The offset is stored through componentViewModel rather than in the fragment, so
                // a later dialog instance built with the same view model can read it back.
                fragment.componentViewModel?.gesturePanelDialogCache?.setCount(scrollY)
            }
        }

        override fun run() {
            // Returns early when the view was destroyed before the posted runnable ran.
            if (fragment.view == null) return
            // The no-op listener is installed first so the programmatic scrollTo cannot write back
            // into the cache. For example, if 800 is saved but the new content scrolls only to
            // 300, the clamped 300 would otherwise overwrite the saved 800.
            fragment.requireView().findViewById<NestedScrollView>(R.id.ent_gesture_effect_container_scroll).setOnScrollChangeListener(NoOpScrollListener)
            fragment.requireView().findViewById<NestedScrollView>(R.id.ent_gesture_effect_container_scroll).scrollTo(0, fragment.componentViewModel?.gesturePanelDialogCache?.getCount() ?: 0)
            // From here on, each user scroll stores its scrollY, and a missing cache restores to
            // 0.
            fragment.requireView().findViewById<NestedScrollView>(R.id.ent_gesture_effect_container_scroll).setOnScrollChangeListener(ScrollPositionListener(fragment))
        }
    }

    companion object {
        private const val TAG = "GestureEffectDialogFragment"
    }
}
