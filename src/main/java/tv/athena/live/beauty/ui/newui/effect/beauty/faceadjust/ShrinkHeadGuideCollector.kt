/*
 * Reacts to each boolean from a guide-status flow, logging every value. For true, it builds a
 * confirm dialog with the guide title and a confirm button, passes null as the negative text, and
 * shows the dialog through the dialog service. It then tells the fragment's view model that the
 * tip was consumed. For false, nothing happens beyond the log.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.FlowCollector
import effect.dialog.ConfirmDialogConfig
import sdk.beauty.live.ui.component.res.R
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.bridge.getDialogService

// Shows the shrink-head first-use guide dialog, then marks the tip as consumed.
internal class ShrinkHeadGuideCollector(
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(showGuide: Boolean) {
        BeautyLog.logInfo("FaceAdjustEffectFragment", "shrinkHeadFirstUseGuideTipsStatus:$showGuide")
        val liveBeautyContext = fragment.getLiveBeautyContext()
        val resourceAdapter = liveBeautyContext?.getCommonService()?.getResourceAdapter()

        if (showGuide) {
            val title = fragment.getString(R.string.bui_beauty_shrink_head_first_use_guide_dialog_title)
            val config = ConfirmDialogConfig(title)
            // Without a context, common service or resource adapter, the config keeps its default
            // positive color.
            if (resourceAdapter != null) {
                config.positiveColor = resourceAdapter.positiveColor
            }
            val confirmText = fragment.getString(R.string.bui_common_confirm_dialog_confirm_text)
            config.setPositiveText(confirmText)
            config.setNegativeText(null)
            getDialogService().showDialog(fragment, config)
            fragment.getViewModel()?.onShrinkHeadFirstUseGuideTipsConsumed()
        }
    }
}
