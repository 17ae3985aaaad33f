/*
 * Handles a click on one beauty tab. It hides and saves that tab's pending red point once, stores
 * the tab's item as the selected beauty id and reports the click with the tab's name.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTabLayout

internal class TabClickListener(
    private val index: Int,
    private var redEnt: RedPoint?,
    private val beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    private val item: BeautyEffectViewPageAdapter.Item,
    private val tabLayout: LiveTabLayout
) :
    LiveTabLayout.TabClickListener {
    override fun onTabClick() {
        BeautyLog.logInfo("BeautyEffectViewPageFragment", "ent_beauty_effect_tabs onClicked setBeautyLastTabIndex, index:$index")
        // redEnt is set to null on the first click, so later clicks skip hiding and saving the red
        // point again.
        redEnt?.let {
            redEnt = null
            tabLayout.setRedPointVisible(index, false)
            beautyEffectViewPageFragment.getFaceBeautyController()?.saveRedPointStatus(it, false)
        }

        beautyEffectViewPageFragment.componentViewModel?.userDataManage?.setBeautyId(item.itemId)
        // An empty name is reported when the adapter or the item name is missing.
        beautyEffectViewPageFragment.componentViewModel?.statisticsReport?.faceBeautyModuleClick(beautyEffectViewPageFragment.pageAdapter?.getItemName(index) ?: "")
    }
}
