/*
 * Records a tab click in the view model. This marks matting open, which stops GroupListCollector
 * from overriding the choice with the recomme group, and sets the clicked group's bid as the
 * current effect id.
 */
package tv.athena.live.beauty.ui.matting.view

import app.beauty.util.BeautyLog
import app.matting.list.MattingEffectViewPageAdapter
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout

class TabSelectListener(
    private val pagerAdapter: MattingEffectViewPageAdapter,
    private val fragment: MattingEffectViewPageDialogFragment
) : LiveTempTabLayout.TabClickListener {
    override fun onTabClick(tabIndex: Int) {
        val bid = pagerAdapter.getBid(tabIndex)

        BeautyLog.logInfo("MattingEffectViewPageDialogFragment", "[onClicked] tabIdx:$tabIndex, bid:$bid mViewModel:${fragment.getViewModelOf()}")

        // With no view model, the click is only logged.
        fragment.getViewModelOf()?.isMattingOpen = true
        fragment.getViewModelOf()?.currentEffectId = bid
    }
}
