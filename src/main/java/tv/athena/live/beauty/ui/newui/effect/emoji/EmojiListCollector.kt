/*
 * Handles each new group list for the emoji dialog. The adapter gets the groups first, then the
 * tab layout is bound to the pager with tab names taken from the adapter. Next the start page is
 * chosen, and last the Atmosphere tip task is posted. Each emission repeats all of these steps on
 * the same cached views.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as CoreRes
import effect.tabs.EffectPagerAdapter
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout

class EmojiListCollector(
    private val adapter: EffectPagerAdapter,
    private val fragment: EmojiEffectViewPageDialogFragment,
    private val defaultTabIndex: Int,
) : FlowCollector<List<EffectGroup>> {
    override suspend fun emit(list: List<EffectGroup>) {
        BeautyLog.logInfo("EmojiEffectViewPageDialogFragment", "emojiListFlow size:${list.size}")
        adapter.setGroups(list)

        fragment.findCachedView<LiveTempTabLayout>(CoreRes.id.ent_emoji_effect_tabs)
            .bindViewPager(
                fragment.findCachedView<ViewPager2>(CoreRes.id.ent_emoji_effect_vp),
                adapter::getTabName
            )

        // The start group bid is the fragment's group bid, else the page view model's emojiId,
        // else "recommendexpression"; if both of the first two are null, the fallback is used.
        val bid = EmojiEffectViewPageDialogFragment.getGroupBid(fragment) ?: EmojiEffectViewPageDialogFragment.pageViewModelOf(
            fragment
        )?.emojiId ?: "recommendexpression"
        EmojiEffectViewPageDialogFragment.initEmojiPage(
            fragment,
            adapter,
            bid,
            list,
            defaultTabIndex,
        )

        // 延迟 500ms 后在 Atmosphere 标签上显示提示
        fragment.findCachedView<LiveTempTabLayout>(CoreRes.id.ent_emoji_effect_tabs)
            .postDelayed(AtmosphereTabRunnable(fragment, list), 500)
    }

}
