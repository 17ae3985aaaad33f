package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlin.jvm.internal.Ref
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTabLayout

internal class TabClickListener(
    private val index: Int,
    private val redEntRef: Ref.ObjectRef<RedPoint?>,
    private val beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    private val item: BeautyEffectViewPageAdapter.Item,
    private val tabLayout: LiveTabLayout
) :
    LiveTabLayout.TabClickListener {
    override fun onTabClick() {
        BeautyLog.logInfo("BeautyEffectViewPageFragment", "ent_beauty_effect_tabs onClicked setBeautyLastTabIndex, index:$index")
        // The red point is cleared only once: nulling the shared ref stops later clicks from
        // hiding it again on the tab and the controller.
        redEntRef.element?.let {
            redEntRef.element = null
            tabLayout.setRedPointVisible(index, false)
            beautyEffectViewPageFragment.faceBeautyController?.setRedPointVisible(it, false)
        }

        beautyEffectViewPageFragment.channelConfigProvider?.userDataManage?.setBeautyId(item.itemId)
        // A missing adapter or item name is reported as an empty string.
        beautyEffectViewPageFragment.channelConfigProvider?.statisticsReport?.faceBeautyModuleClick(beautyEffectViewPageFragment.pageAdapter?.getItemName(index) ?: "")
    }
}
