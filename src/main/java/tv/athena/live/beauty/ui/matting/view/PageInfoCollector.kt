/*
 * Forwards the group bid from each page update info to the fragment's current group selection.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.matting.params.MattingViewPageUpdateInfo
import app.beauty.util.BeautyLog

class PageInfoCollector(private val fragment: MattingEffectViewPageDialogFragment) :
    FlowCollector<MattingViewPageUpdateInfo?> {
    override suspend fun emit(info: MattingViewPageUpdateInfo?) {
        BeautyLog.logInfo("MattingEffectViewPageDialogFragment", "mattingViewPageUpdateInfo info:$info")
        // A null info or a null groupBid is logged and otherwise ignored.
        info?.groupBid?.let {
            fragment.updateCurSelectGroupBidOf(it)
        }
    }
}
