/*
 * Handles each new effect group list by loading it into the pager and choosing which group tab to
 * show. It hides loading, gives the adapter every group except the follow one, and rebinds the
 * tabs to the pager. It then hands a chosen group bid and the full list to the fragment.
 * TabSelectListener writes the view-model state that this choice reads, so a tab click changes
 * what the next emission selects.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as MattingResources
import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.util.BeautyLog
import app.matting.list.MattingEffectViewPageAdapter
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout

class GroupListCollector(
    private val fragment: MattingEffectViewPageDialogFragment,
    private val pagerAdapter: MattingEffectViewPageAdapter,
    private val defaultTabIndex: Int) : FlowCollector<List<EffectGroup>> {
    override suspend fun emit(list: List<EffectGroup>) {
        BeautyLog.logInfo("MattingEffectViewPageDialogFragment", "mattingListFlow size:${list.size} list:${list.formatEffectGroups()}")
        // An empty list leaves the loading state showing.
        if (list.isNotEmpty()) {
            fragment.checkHideLoadingOf()
        }

        // the follow group is left out of the pager
        pagerAdapter.effectGroups =
            list.filter { it.bid != "matting_follow" }.toList()

        val tabLayout = fragment.requireView().findViewById<LiveTempTabLayout>(
            MattingResources.id.ent_matting_effect_tabs
        )
        val viewPager = fragment.requireView().findViewById<ViewPager2>(
            MattingResources.id.ent_matting_effect_vp
        )
        tabLayout.bindViewPager(viewPager, TabNameFunction(pagerAdapter))

        // The bid is taken in this order: the fragment's forced group bid, then the view model's
        // current effect id, then "virtual_recomme". For example, no forced bid and a current id
        // "x" gives "x".
        var curLastBid = fragment.getForceGroupBid() ?: fragment.getViewModelOf()?.currentEffectId ?: "virtual_recomme"
        val recommeIndex = list.indexOfFirst {
            it.bid == "virtual_recomme"
        }

        val forceRecommedIndex = fragment.getViewModelOf()?.run {
            // When matting is not open and the recomme group sits past the first position, its bid
            // replaces the choice. A recomme index of 0 or -1 keeps the earlier choice. The
            // resulting flag is only logged.
            if (!isMattingOpen && recommeIndex > 0){
                curLastBid = "virtual_recomme"
                true
            } else {
                false
            }
        } ?: false

        if (fragment.getViewModelOf() == null){
            BeautyLog.logInfo("MattingEffectViewPageDialogFragment","mattingListFlow error mViewModel null")
        }

        BeautyLog.logInfo(
            "MattingEffectViewPageDialogFragment",
            "mattingListFlow size:${list.size} forceRecommedIndex:$forceRecommedIndex lastBid:$curLastBid recommeIndex:$recommeIndex forceGroupBid:${fragment.getForceGroupBid()}"
        )

        // The fragment receives the unfiltered list, including the follow group that the adapter
        // leaves out.
        fragment.updateViewPageTabViewOf(
            pagerAdapter, curLastBid, list, defaultTabIndex
        )
    }
}
