package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import media.app.live.beauty.common.ContextHolder
import app.beauty.room.LiveBeautyContext
import media.app.live.beauty.core.res.R
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceAdjustEffectFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.filter.FilterEffectFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.styleup.StyleUpEffectFragment
import app.beauty.room.resourceManager

class BeautyEffectViewPageAdapter(
    fragment: Fragment,
    val effectPanel: LiveBeautyContext?,
    val viewModel: BeautyComponentViewModel?
) :
    FragmentStateAdapter(fragment) {
    /**
     * The id is fixed per tab kind (beauty 0, style-up 1, filter 2) regardless of position.
     */
    data class Item(val id: Int, val name: String, val fragment: Fragment)

    companion object

    /**
     * The list is built once on first use, so tabsSort is read only then. Later config changes do
     * not reorder the tabs.
     */
    private val mItems: List<Item> by lazy {
        val value = mutableListOf<Item>()
        // These are lazy so that only the tabs actually listed construct their fragment.
        val filterTab by lazy {
            Item(
                id = 2,
                name = ContextHolder.safeContextWrapper.getString(R.string.bui_beauty_panel_tab_filter),
                fragment = FilterEffectFragment(effectPanel, viewModel)
            )
        }
        val beautyTab by lazy {
            Item(
                id = 0,
                name = ContextHolder.safeContextWrapper.getString(R.string.bui_beauty_panel_tab_beauty),
                fragment = FaceAdjustEffectFragment(effectPanel, viewModel)
            )
        }
        val styleUpTab by lazy {
            Item(
                id = 1,
                name = ContextHolder.safeContextWrapper.getString(R.string.bui_beauty_panel_tab_style_up),
                fragment = StyleUpEffectFragment(effectPanel, viewModel)
            )
        }

        // The default order is beauty, style-up, filter. Style-up is left out only when the view
        // model reports it blacklisted; a null view model keeps it.
        if (tabsSort.isNullOrEmpty()) {
            value.add(beautyTab)
            if (viewModel?.isStylishMakeUpInBlackList() != true) {
                value.add(styleUpTab)
            }
            value.add(filterTab)
        } else {
            // Names must match exactly. For example, "filter,beauty" gives filter then beauty.
            // Unknown or space-padded names are skipped, which can leave no tabs.
            tabsSort?.split(",")?.forEach {
                when (it) {
                    "beauty" -> value.add(beautyTab)
                    "styleup" -> if (viewModel?.isStylishMakeUpInBlackList() != true) {
                        value.add(styleUpTab)
                    }
                    "filter" -> value.add(filterTab)
                }
            }
        }
        value
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the fragment built with the list, the same instance on every call.
        return mItems[position].fragment
    }

    fun getItemList(): List<Item> {
        return mItems
    }

    override fun getItemCount() = mItems.size
    private val tabsSort: String? get() {
        return this.effectPanel?.commonService?.resourceManager?.channelConfig?.beautyEffectPanelTabsSort
    }

    fun getItemName(position: Int): String {
        return mItems[position].name
    }

    fun getTabId(position: Int): Int {
        return mItems[position].id
    }
}
