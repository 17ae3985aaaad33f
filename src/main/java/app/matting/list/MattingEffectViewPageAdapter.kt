/*
 * Supplies ViewPager2 pages for the matting effect tabs, one page per EffectGroup. Position 0
 * always becomes a "mine" list page, and every other position becomes an effect list page. Each
 * page's item id comes from its group's id, which lets ViewPager2 match kept fragments to groups
 * when the data changes. createFragment records each id it builds a page for, containsItem answers
 * from that record, and setEffectGroups trims the record to the new list before it notifies. Until
 * setEffectGroups is called, the adapter reports zero pages.
 */
package app.matting.list

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.yy.mshowpro.R as MattingResources
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.matting.view.MattingEffectListFragment
import tv.athena.live.beauty.ui.matting.view.MattingMineListFragment

/**
 * 抠背景列表ViewPageAdapter
 */
class MattingEffectViewPageAdapter(fragment: Fragment, val callback: LiveBeautyContext?, val viewModel: MattingComponentViewModel?) : FragmentStateAdapter(fragment) {
    private val TAG: String = "MattingEffectViewPageAdapter"
    /**
     * Null until setEffectGroups runs, and getItemCount reports 0 in that state.
     */
    private var effectGroups: MutableList<EffectGroup>? = null
    /**
     * Ids that createFragment has built pages for; containsItem answers from this set, so
     * ViewPager2 keeps only fragments whose ids are still here.
     */
    private val createdItemIds = hashSetOf<Long>()

    fun getEffectGroups(): MutableList<EffectGroup>? {
        return effectGroups
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEffectGroups(data: MutableList<EffectGroup>){
        effectGroups = data
        // Keeps only ids still present in the new list, so fragments for removed groups are
        // reported missing and can be dropped. Groups with a null id add nothing.
        createdItemIds.retainAll(data.mapNotNull { it.id?.toLong() }.toSet())
        notifyDataSetChanged()
    }

    fun tabNameOf(position: Int): String = getPageTitle(position)

    /**
     * Position 0 takes its fixed title from resources and ignores its group's name. Other
     * positions use the group name, or an empty string when it is null; getItemId is called here
     * only for the log.
     */
    fun getPageTitle(position: Int): String {
        if (position == 0) {
            return BeautyInjects.safeContextWrapper.getString(MattingResources.string.bcore_special_matting_mine)
        }
        val name = effectGroups?.get(position)?.name ?: ""
        val curItemId = getItemId(position)

        BeautyLog.logInfo(TAG, "tabName:$name position:$position itemId:$curItemId")
        return name
    }

    override fun containsItem(itemId: Long): Boolean {
        val isContain = createdItemIds.contains(itemId)
        BeautyLog.logInfo(TAG, "containsItem itemId:$itemId isContain:$isContain")
        return isContain
    }

    override fun createFragment(position: Int): Fragment {
        val curEffectGroup = effectGroups?.get(position)
        // Only non-null group ids are recorded, so containsItem can match a page only if its group
        // has an id.
        val curItemId = curEffectGroup?.id?.toLong()
        if (curItemId != null) {
            createdItemIds.add(curItemId)
        }
        BeautyLog.logInfo(TAG, "createFragment pos:$position curItemId:$curItemId effectGroup:$curEffectGroup")
        when (position) {
            0 -> return MattingMineListFragment.createFragment(curEffectGroup, callback, viewModel)
            else -> return MattingEffectListFragment.newInstance(curEffectGroup, callback, viewModel)
        }
    }

    override fun getItemCount(): Int {
        return effectGroups?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        val combineCount = effectGroups?.size ?: 0
        // Positions at or past the list size, and groups with a null id, fall back to the
        // FragmentStateAdapter default, which is the position itself.
        val curItemId = if (position < combineCount) effectGroups?.get(position)?.id?.toLong() else null
        BeautyLog.logInfo(TAG, "getItemId itemId:$curItemId")
        return curItemId ?: super.getItemId(position)
    }

    fun getBid(position: Int): String? {
        // Example: with 3 groups, position 3 is past the last index 2 and returns null. With no
        // list the size counts as 0, so every position from 0 up returns null.
        if (position > (effectGroups?.size ?: 0) - 1) {
            return null
        }
        return effectGroups?.get(position)?.bid
    }
}
