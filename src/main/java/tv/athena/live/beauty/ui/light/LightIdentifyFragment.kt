/*
 * Shows a light-identification entrance button whose visibility and icon follow flows from a
 * LightIdentifyViewModel. That view model exists only when both constructor arguments are
 * non-null. onViewCreated collects those flows while the view is started and sends exposure
 * reports after a 2-second wait, cancelling the pending report when the state changes. A click
 * opens the tutorial page. Once the effect config reports running and the server light topic value
 * is positive, it shows a one-time update popup, guarded by a preference key and the `enabled`
 * flag.
 */
package tv.athena.live.beauty.ui.light

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.beauty.R
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.light.LightSceneState
import app.light.enabled
import app.ui.isVisible
import app.ui.setGone
import app.ui.setVisible
import app.ui.viewLifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.light.LightComponent
import tv.athena.live.beauty.component.light.LightComponentViewModel

class LightIdentifyFragment(
    private val component: LightComponent? = null,
    private val componentViewModel: LightComponentViewModel? = null
) : Fragment() {

    init {
        BeautyLog.logInfo(TAG, "create instance")
    }

    // Without a component or its view model there is no view model to create
    private val viewModelLazy: Lazy<LightIdentifyViewModel?> =
        if (component != null && componentViewModel != null) {
            // The factory builds the view model from component.viewModel cast to
            // LightComponentViewModel plus the component's context, not from the
            // componentViewModel argument. It uses this fragment's own viewModelStore, so the
            // model lives as long as the fragment.
            createViewModelLazy(
                LightIdentifyViewModel::class,
                { viewModelStore },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return LightIdentifyViewModel(
                                component!!.viewModel as LightComponentViewModel,
                                beautyContext = component!!.componentContext
                            ) as T
                        }
                    }
                }
            )
        } else {
            BeautyLog.logWarn(
                "CommonExt",
                "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
            )
            // This fallback always yields null and reports itself initialized, so every
            // identifyViewModel?. call below does nothing.
            object : Lazy<LightIdentifyViewModel?> {
                override val value: LightIdentifyViewModel?
                    get() = null

                override fun isInitialized(): Boolean = true
            }
        }
    /**
     * Resolved once at construction. It is null if any link in the chain is null, and then clicks
     * open no page.
     */
    private val webLoadProvider =
        componentViewModel?.component?.componentContext?.liveBeautyConfig?.webLoadProvider
    private val identifyViewModel: LightIdentifyViewModel?
        get() = viewModelLazy.value
    /**
     * The getter looks up the inner API again on each access, and is null without a component or
     * API.
     */
    private val lightTopicValue: StateFlow<Float>?
        get() = component?.componentManager?.getInnerApi(
            IInnerBeautyComponentApi::class.java
        )?.getServerLightTopicValue()

    // entry
    private var lastEntryVisible: Boolean? = null
    /**
     * Holds the pending delayed exposure report, so a newer state can cancel it before it fires.
     */
    private var exposureJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_light_identify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entranceButton = requireView().findViewById<ImageView>(R.id.bui_light_entrance_btn)
        BeautyLog.logInfo(TAG, "onViewCreated: isShowLightIdentify.collectWhenStarted")
        identifyViewModel?.showLightIdentify?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect { show ->
                    BeautyLog.logInfo(TAG, "isShowLightIdentify.collectWhenStarted: $show")
                    // Null values are skipped, so the button keeps its current visibility.
                    show?.let {
                        if (it) entranceButton.setVisible() else entranceButton.setGone()
                    }
                }
            }
        }
        identifyViewModel?.lightIdentifyType?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect { state ->
                    state?.let {
                        // Exposure is dispatched before the icon changes. SeverelyAbnormalScene
                        // selects the warning icon and any other state selects the normal one.
                        dispatchEntryExposure(it == LightSceneState.SeverelyAbnormalScene)
                        entranceButton.setImageResource(
                            if (it is LightSceneState.SeverelyAbnormalScene) {
                                R.drawable.bui_ic_light_warn
                            } else {
                                R.drawable.bui_ic_light_normal
                            }
                        )
                    }
                }
            }
        }
        // The click reports whether the state was severe at click time, then resets the identify
        // state, then opens the tutorial URL if one is set.
        entranceButton.setOnClickListener { v: View? ->
            componentViewModel?.statistics?.reportClickLightEntry(
                identifyViewModel?.lightIdentifyType?.value == LightSceneState.SeverelyAbnormalScene
            )
            identifyViewModel?.resetIdentifyState()
            identifyViewModel?.tutorialUrl?.let { url ->
                webLoadProvider?.jumpWebPage(url)
            }
        }

        // A StateFlow collect never completes. After the first true running value, the outer
        // collect stays suspended in the topic collection until the view stops, and each positive
        // topic value calls showLightCheckUpdatePopup.
        viewLifecycleScope.launchWhenStarted {
            // check update
            BeautyLog.logInfo(TAG, "checkShowLightCheckUpdatePopup")
            component
                ?.componentContext
                ?.commonService
                ?.effectConfigProvider
                ?.getRunningFlow()
                ?.collect {
                    if (it) {
                        lightTopicValue?.collect { topic ->
                            if (topic > 0) {
                                showLightCheckUpdatePopup()
                            }
                        }
                    }
                }
        }
    }

    private fun showLightCheckUpdatePopup() {
        // `enabled` is set to true below, so every later call returns here at once.
        if (enabled) {
            return
        }
        // Despite its name, true means the popup was already shown. The default false lets the
        // first call through, and the key is written synchronously before showing.
        val firstShow = SpUtils.getDefaultPreferences().getBoolean(
            "ShowLightCheckUpdatePopup",
            false
        )
        if (!firstShow) {

            SpUtils.getDefaultPreferences()
                .edit()
                .putBoolean(
                    "ShowLightCheckUpdatePopup",
                    true
                )
                .commit()
            enabled = true
            LightCheckUpdatePopupFragment(componentViewModel)
                .show(childFragmentManager, "LightCheckUpdatePopupFragment")
        }
    }

    private fun dispatchEntryExposure(isSevere: Boolean) {
        val entry = view?.findViewById<ImageView>(R.id.bui_light_entrance_btn)
        // Example: the button is visible and the first state is severe. null differs from true, so
        // true is recorded and a report is scheduled. A repeated severe state returns here. A
        // switch to non-severe within 2 seconds cancels that report and schedules a false one. A
        // hidden button skips without updating lastEntryVisible.
        if (entry == null ||
            !entry.isVisible ||
            lastEntryVisible == isSevere
        ) {
            return
        }
        lastEntryVisible = isSevere
        exposureJob?.cancel()
        // Launched in the view lifecycle scope, so a pending report is dropped when the view is
        // destroyed.
        exposureJob = viewLifecycleScope.launch {
            delay(2000)
            componentViewModel?.statistics?.reportLightEntryExposure(isSevere)
        }
    }

    companion object {
        private const val TAG = "LightIdentifyFragment"
    }
}
