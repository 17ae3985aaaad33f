/*
 * Serves one StickerEffectListFragment per EffectGroup to a ViewPager2, using group ids as stable
 * item ids. itemIds records the id of each group whose fragment was created. setEffectGroups trims
 * that set to the new groups, so containsItem reports false for a dropped group and its fragment
 * is discarded. A group without an id falls back to the position-based id.
 */
package app.beauty.sticker

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.newui.effect.sticker.list.StickerEffectListFragment

class StickerEffectViewPageAdapter(
    fragment: Fragment,
    private val viewModel: StickerComponentViewModel?
) : FragmentStateAdapter(fragment) {

    private val logTag = "StickerEffectViewPageAdapter"
    /**
     * Ids of groups whose fragments have been created, read by containsItem.
     */
    private val itemIds = HashSet<Long>()
    private var effectGroups: List<EffectGroup>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setEffectGroups(data: List<EffectGroup>) {
        effectGroups = data
        // For example, the set {1,2,3} with new ids 2,3,4 becomes {2,3}. Group 1's fragment is
        // then dropped, and 4 is added once createFragment runs for it.
        itemIds.retainAll(data.mapNotNull { it.id?.toLong() }.toSet())
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean {
        val isContain = itemIds.contains(itemId)
        BeautyLog.logInfo(logTag, "containsItem itemId:$itemId isContain:$isContain")
        return isContain
    }

    override fun createFragment(position: Int): Fragment {
        val effectGroup = effectGroups?.get(position)
        val curItemId = effectGroup?.id?.toLong()
        if (curItemId != null) {
            itemIds.add(curItemId)
        }
        BeautyLog.logInfo(
            logTag,
            "createFragment pos:$position curItemId:$curItemId effectGroup:$effectGroup"
        )
        return StickerEffectListFragment(effectGroup, viewModel)
    }

    /**
     * Zero until setEffectGroups is first called.
     */
    override fun getItemCount() = effectGroups?.size ?: 0

    override fun getItemId(position: Int): Long {
        val itemId = if (position < (effectGroups?.size ?: 0)) {
            effectGroups?.get(position)?.id?.toLong()
        } else {
            null
        }
        BeautyLog.logInfo(logTag, "getItemId itemId:$itemId")
        // FragmentStateAdapter's default id is the position itself.
        return itemId ?: super.getItemId(position)
    }

    /**
     * Returns a copy, so callers' edits leave the adapter's list untouched.
     */
    fun getEffectGroups() = effectGroups?.toMutableList()

    fun getTabName(position: Int): String {
        // Empty when there are no groups or the group has no name.
        val tabName = effectGroups?.get(position)?.name ?: ""
        BeautyLog.logInfo(
            logTag,
            "tabName:$tabName position:$position itemId:${getItemId(position)}"
        )
        return tabName
    }
}
