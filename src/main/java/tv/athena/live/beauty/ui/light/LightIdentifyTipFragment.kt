/*
 * Shows a tip bubble for the light-identify feature: it watches the view model's tip-status flow
 * and makes the bubble visible only for the first-active and update states. Each such status sets
 * the tip text and starts a 2000 ms countdown that resets the identify state. A newer status
 * cancels any pending countdown first. Tapping the bubble reports a click, resets the state at
 * once and opens the tutorial page when a URL and a web loader both exist. When the component or
 * its view model is absent, every view-model call is skipped and the bubble does nothing.
 */
package tv.athena.live.beauty.ui.light

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.viewLifecycleScope
import app.light.LightSceneState
import app.light.LightTipState
import beautykit.core.sdk.beauty.framework.resource.R
import app.beauty.util.BeautyLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.light.LightComponent
import tv.athena.live.beauty.component.light.LightComponentViewModel
import tv.athena.live.beauty.core.api.IWebLoadProvider

/**
 * Both constructor arguments default to null, so a fragment built with no arguments gets the null
 * view-model path below.
 */
internal class LightIdentifyTipFragment(
    private val component: LightComponent? = null,
    private val componentViewModel: LightComponentViewModel? = null
) : Fragment() {

    init {
        BeautyLog.logInfo(TAG, "create instance")
    }

    /**
     * The view model is built only when both constructor arguments are non-null, and it is scoped
     * to this fragment's own viewModelStore. Otherwise a warning is logged and NullViewModelLazy
     * makes every viewModel?. call a no-op.
     */
    private val viewModel: LightIdentifyViewModel? by if (component != null && componentViewModel != null) {
        createViewModelLazy(LightIdentifyViewModel::class, { viewModelStore }, factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory takes the view model from component rather than from the
                    // componentViewModel argument, and passes it together with the component's
                    // context.
                    val componentViewModel = component!!.viewModel as LightComponentViewModel
                    return LightIdentifyViewModel(componentViewModel, component!!.componentContext) as T
                }
            }
        })
    } else {
        BeautyLog.logWarn(
            "CommonExt",
            "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
        )
        NullViewModelLazy()
    }

    /**
     * Holds the one pending countdown so that a newer tip status can cancel it before starting its
     * own.
     */
    private var countDownJob: Job? = null

    /**
     * This is the shared finish action for both the countdown and the click handler.
     */
    private val onFinish: () -> Unit = {
        viewModel?.resetIdentifyState()
    }

    /**
     * These are read once when the fragment is constructed. If any link in the chain is null, the
     * defaults below are kept and no web page can be opened.
     */
    private val resourceAdapter = componentViewModel?.component
        ?.componentContext?.commonService?.resourceAdapter
    private val webLoadProvider = componentViewModel?.component
        ?.componentContext?.liveBeautyConfig?.webLoadProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_light_identify_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated: entranceTipsStatus.collectWhenStarted")
        // Collection runs only while the view lifecycle is at least STARTED, and nothing is
        // collected when there is no view model.
        viewModel?.entranceTipsStatus?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect {
                    BeautyLog.logDebug(TAG, "entranceTipsStatus: $it")
                    // Cancelling first means a status that arrives 1500 ms after the previous one
                    // gets a full new 2000 ms window instead of being cleared early.
                    countDownJob?.cancel()
                    if (resourceAdapter != null) {
                        // A resource id above zero is treated as an override. Zero or a negative
                        // value falls back to the bundled drawable.
                        if (resourceAdapter.arrowUpBackground > 0) {
                            requireView().findViewById<ImageView>(R.id.bui_light_tip_arrow_up)
                                .setBackgroundResource(resourceAdapter.arrowUpBackground)
                        } else {
                            requireView().findViewById<ImageView>(R.id.bui_light_tip_arrow_up)
                                .setBackgroundResource(R.drawable.bui_light_arrow_up)
                        }
                        if (resourceAdapter.contentBackground > 0) {
                            requireView().findViewById<LinearLayout>(R.id.bui_light_tip_content_root)
                                .setBackgroundResource(resourceAdapter.contentBackground)
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.bui_light_tip_content_root)
                                .setBackgroundResource(R.drawable.bui_light_tips_bg)
                        }
                        requireView().findViewById<TextView>(R.id.bui_light_tip_content)
                            .setTextColor(resourceAdapter.contentTextColor)
                    }
                    // Null and NoTipsState both hide the root, so the bubble shows only while a
                    // tip text is set.
                    this@LightIdentifyTipFragment.view?.findViewById<ConstraintLayout>(R.id.bui_light_tip_root)?.apply {
                        visibility = when (it) {
                            is LightTipState.FirstActiveState -> View.VISIBLE
                            is LightTipState.UpdateTipState -> View.VISIBLE
                            else -> View.GONE
                        }
                    }
                    when (it) {
                        is LightTipState.NoTipsState, null -> {
                        }
                        is LightTipState.FirstActiveState -> {
                            BeautyLog.logInfo(TAG, "entranceTipsStatus: FirstActive->光线不佳，查看教程")
                            // The underline starts at index 5 here and at index 6 in the update
                            // branch, and it runs to the end of the string.
                            requireView().findViewById<TextView>(R.id.bui_light_tip_content).text =
                                underlineSuffix(getString(R.string.bui_focus_light_first_active_tip), 5)
                            startCountDown(2000L)
                        }
                        is LightTipState.UpdateTipState -> {
                            BeautyLog.logInfo(TAG, "entranceTipsStatus: UpdateTip->教程已收起，点击查看")
                            requireView().findViewById<TextView>(R.id.bui_light_tip_content).text =
                                underlineSuffix(getString(R.string.bui_focus_light_update_tip), 6)
                            startCountDown(2000L)
                        }
                    }
                }
            }
        }

        // The report flag is true only when the current identify type equals
        // SeverelyAbnormalScene. The state is reset before the page opens, even if no URL is
        // present.
        requireView().findViewById<ConstraintLayout>(R.id.bui_light_tip_root).setOnClickListener {
            componentViewModel?.statistics?.reportClickLightEntry(
                viewModel?.lightIdentifyType?.value == LightSceneState.SeverelyAbnormalScene
            )
            onFinish()
            viewModel?.tutorialUrl?.let {
                webLoadProvider?.jumpWebPage(it)
            }
        }
    }

    // Runs onFinish after the delay unless the job is cancelled by a newer tip status.
    private fun startCountDown(
        timeMillis: Long,
        onFinish: () -> Unit = this.onFinish
    ) {
        countDownJob = viewLifecycleScope.launch {
            delay(timeMillis)
            onFinish()
        }
    }

    /**
     * Underlines from start to the end. For example, a 10-character source with start 5 underlines
     * characters 5 to 9. A source shorter than start is returned plain, and a length equal to
     * start gives an empty span.
     */
    private fun underlineSuffix(source: String, start: Int): CharSequence {
        if (source.length < start) {
            return source
        }
        return SpannableString(source).apply {
            setSpan(UnderlineSpan(), start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Used when the component or its view model is missing.
    private class NullViewModelLazy : Lazy<LightIdentifyViewModel?> {
        /**
         * Always null and never reported as initialized, so the fragment behaves as if it had no
         * view model.
         */
        override val value: LightIdentifyViewModel?
            get() {
                return null
            }

        override fun isInitialized(): Boolean {
            return false
        }

    }

    companion object {
        private const val TAG = "LightIdentifyTipFragment"
    }


}
