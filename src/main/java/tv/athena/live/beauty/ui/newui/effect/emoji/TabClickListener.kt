/*
 * On a tab click it stores the group bid at that index as the page view model's emojiId, reports
 * the tab name as an emoji module click, and logs both. The stored emojiId is what
 * EmojiListCollector falls back to when the fragment has no group bid after a list update.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import effect.tabs.EffectPagerAdapter
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.EmojiEffectViewPageViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout

class TabClickListener(
    private val adapter: EffectPagerAdapter,
    private val fragment: EmojiEffectViewPageDialogFragment,
) : LiveTempTabLayout.TabClickListener {
    override fun onTabClick(index: Int) {
        val groupBid = adapter.getGroupBid(index)
        EmojiEffectViewPageDialogFragment.pageViewModelOf(fragment)?.emojiId = groupBid

        // 数据上报,表情模型点击
        EmojiEffectViewPageDialogFragment.getEffectViewModel(fragment)?.resourceManager?.reportEmojiModuleClick(
            adapter.getTabName(index)
        )

        BeautyLog.logInfo(
            "EmojiEffectViewPageDialogFragment",
            "[onClicked] tabIdx:$index, bid:$groupBid"
        )
    }
}
