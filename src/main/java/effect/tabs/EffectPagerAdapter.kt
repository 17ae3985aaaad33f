/*
 * Feeds effect groups to a ViewPager2 as one fragment per group. Position 0 shows the follow list
 * and the other positions show effect lists. Each group's id serves as its stable item id.
 * createFragment records that id, and updateGroups prunes the ids before notifying. Together these
 * let the pager tell which saved fragments still belong to a group.
 */
package effect.tabs

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yy.mshowpro.R as CoreRes
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.newui.effect.emoji.list.EmojiEffectListFragment
import tv.athena.live.beauty.ui.newui.effect.emoji.list.EmojiFollowListFragment

class EffectPagerAdapter(
    fragment: Fragment,
    private val effectCallback: LiveBeautyContext?,
    private val viewModel: EffectComponentViewModel?
) :
    FragmentStateAdapter(fragment) {
    private val tag = "EmojiEffectViewPageAdapter"
    /**
     * Ids of groups that have had a fragment created. containsItem answers from this set. Entries
     * whose group is gone are removed when groups are replaced.
     */
    private val itemIds = HashSet<Long>()

    var groups: MutableList<EffectGroup>? = null
        private set

    fun getTabName(position: Int): String {
        // Position 0 takes its title from a string resource and never reads groups.
        if (position == 0) {
            return BeautyInjects.resourceProvider().getString(CoreRes.string.bcore_special_effect_follow)
        }
        val title: String = groups?.get(position)?.name ?: ""
        val itemId = getItemId(position)
        BeautyLog.logInfo(tag, "tabName:$title position:$position itemId:$itemId")
        return title
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateGroups(data: MutableList<EffectGroup>) {
        groups = data
        // Example: with ids {5, 7, 9} recorded and new data holding 5 and 9, id 7 is dropped.
        // containsItem(7) then returns false, so the pager discards that fragment.
        itemIds.retainAll(data.mapNotNull { it.id?.toLong() }.toSet())
        notifyDataSetChanged()
    }

    /**
     * The property's private setter already takes the JVM name setGroups, so this method needs a
     * different one.
     */
    @JvmName("setGroupsOf")
    fun setGroups(data: List<EffectGroup>) = updateGroups(data.toMutableList())

    fun tabNameOf(position: Int): String = getTabName(position)

    override fun containsItem(itemId: Long): Boolean {
        val isContain = itemIds.contains(itemId)
        BeautyLog.logInfo(tag, "containsItem itemId:$itemId isContain:$isContain")
        return isContain
    }

    override fun createFragment(position: Int): Fragment {
        val effectGroup: EffectGroup? = groups?.get(position)
        val curItemId: Long? = effectGroup?.id?.toLong()
        if (curItemId != null) {
            itemIds.add(curItemId)
        }
        BeautyLog.logInfo(tag, "createFragment pos:${position} curItemId:${curItemId} effectGroup:${effectGroup}")
        if (position == 0) {
            return EmojiFollowListFragment.newInstance(effectGroup, effectCallback, viewModel)
        }
        return EmojiEffectListFragment.newInstance(effectGroup, effectCallback, viewModel)
    }

    override fun getItemCount(): Int {
        return groups?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the base adapter's position-based id when the position is past the end or
        // the group has no id.
        val itemId = if (position < groups?.size ?: 0) groups?.get(position)?.id?.toLong() else null
        BeautyLog.logInfo(tag, "getItemId itemId:$itemId")
        return itemId ?: super.getItemId(position)
    }

    fun getGroupBid(position: Int): String? {
        // Positions past the last group return null.
        if (position > (groups?.size ?: 0) - 1) {
            return null
        }
        return groups?.get(position)?.bid
    }
}
