/*
 * Exposes the matting view model through both the public and the inner matting component APIs,
 * with each call logging and then handing straight to viewModel, which holds all the state.
 */
package app.beauty.matting

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import component.base.Event
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import tv.athena.live.beauty.component.matting.api.inner.IInnerMattingComponentApi

internal class MattingComponentApiImpl(val viewModel: MattingComponentViewModel) : IMattingComponentApi,
    IInnerMattingComponentApi {
    companion object {
        private const val TAG = "MattingComponentApiImpl"
    }

    override fun handleEvent(event: Event): Boolean {
        return viewModel.handleEvent(event)
    }

    override fun showPanel(params: PanelShowParams): Boolean {
        BeautyLog.logInfo(TAG, "showPanel")
        viewModel.showPanel(params)

        // Returns true whatever viewModel.showPanel does.
        return true
    }


    override fun holdOnRender(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOnRender] holdOn:${holdOn}")
        viewModel.holdOnAllEffectRender(holdOn)
    }

    override fun handleCurMattingWithCoverEffect(needRestore: Boolean) {
        BeautyLog.logInfo(TAG, "[handleCurMattingWithCoverEffect] holdOn:${needRestore}")
        viewModel.handleCurMattingWithCoverEffect(needRestore)
    }

    override fun reset() {
        viewModel.reset()
    }

    override fun setTakeColorLayout(layout: ViewGroup, fragmentManager: FragmentManager) {
        BeautyLog.logInfo(TAG, "setTakeColorLayout layout:$layout fragmentManager:$fragmentManager")
        viewModel.setTakeColorLayout(layout, fragmentManager)
    }

    /**
     * Working means a matting background resource is currently set; a null repository or a null
     * resource both give false.
     */
    override fun isCurMattingBgResWorking(): Boolean {
        val mattingBgRes = viewModel.mattingEffectRepositoryFlow.value?.curMattingBgRes?.value
        BeautyLog.logInfo(TAG, "[isCurMattingBgResWorking] mattingBgRes:${mattingBgRes}")
        return mattingBgRes != null
    }
}
