/*
 * Exposes the beauty component's features to outside callers, mostly by forwarding each call to
 * the BeautyComponentViewModel passed in at construction. Debug strings, effect checks and state
 * flows are read straight from that view model. Render holds, filter clearing, statistics resets
 * and guide notices are handed to it unchanged. Two members also build UI: beautyEffectFragment
 * returns a new panel fragment, and showPanel reports a first-click event and then opens the panel
 * as a dialog.
 */
package tv.athena.live.beauty.component.beauty.api.impl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.ui.newui.effect.beauty.BeautyEffectViewPageDialogFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.BeautyEffectViewPageFragment
import app.beauty.viewsource.PanelViewSource
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import lib.athena.beauty.ui.component.beauty.R

class BeautyComponentApiImpl(val viewModel: BeautyComponentViewModel) : IInnerBeautyComponentApi, IBeautyComponentApi {
    override fun getCurBeautyDevConfig(): String {
        return viewModel.debugSummary
    }

    override fun getCurBeautyRenderDevInfo(): String {
        return viewModel.renderDebugInfo
    }

    /**
     * This is a getter, not a stored field, so each read builds a new fragment with the outer view
     * source. When the view model's component is null, the fragment receives a null context.
     */
    override val beautyEffectFragment: Fragment get() {
        return BeautyEffectViewPageFragment(PanelViewSource.OuterSource,
                viewModel.component?.componentContext, viewModel)
    }

    /**
     * Returns null while the skin repository flow holds no repository yet. Otherwise it returns
     * that repository's brightness balance flow, which callers can collect directly.
     */
    override fun getServerLightTopicValue(): StateFlow<Float>? {
        return viewModel.skinRepositoryFlow.value?.brightnessBalanceFlow
    }

    override fun holdOnStyleUpEffectRender(isOld: Boolean) {
        viewModel.holdOnStyleUpEffectRender(isOld)
    }

    override fun clearFilterEffect(animate: Boolean) {
        viewModel.clearFilterEffect(animate)
    }

    override fun holdOnComponentAllRender(isOld: Boolean) {
        viewModel.holdOnAllRender(isOld)
    }

    override fun hasStyleUpEffect(): Boolean {
        return viewModel.isStyleEffectActive()
    }

    override fun resetStatistics() {
        viewModel.resetStatistics()
    }

    override fun isIntelligentShapingChecking(): StateFlow<Boolean> {
        return viewModel.intelligentShapingChecking
    }

    override fun noticeBizNewGuideFinish(fragmentManager: FragmentManager, lifecycleScope: LifecycleCoroutineScope) {
        viewModel.noticeBizNewGuideFinish(fragmentManager, lifecycleScope)
    }

    override fun isStylishMakeUpInBlackList(): Boolean {
        return viewModel.isStylishMakeUpInBlackList()
    }

    override fun showPanel(params: PanelShowParams): Boolean {
        // The first-click report is skipped when the component, its context, the common service or
        // the effect updater is null. The dialog below is still shown in every one of those cases.
        viewModel.component?.componentContext?.let {
            it.commonService?.effectUpdater?.reportFirstBeautyModuleClick(BeautyInjects.safeContextWrapper.getString(R.string.bui_first_panel_item_beauty))
        }
        // The dialog is added to the caller's fragment manager, tagged with its simple class name.
        // The reload flag from the params is passed through unchanged.
        BeautyEffectViewPageDialogFragment(
                viewModel.component?.componentContext,
                viewModel,
                params.isReloadIfNecessaryDataUnready
        ).show(params.fragmentManager, BeautyEffectViewPageDialogFragment::class.java.simpleName)
        // There is no failure path here: the method returns true whether or not the report above
        // was sent.
        return true
    }

}
