/*
 * Feeds MattingItem rows to a RecyclerView. The row layout comes from each item's viewType, and
 * every row is bound through GreenMattingSettingViewHolder. setItems swaps in the caller's list
 * and redraws every row. All holders share the coroutine scope, host and component view model
 * given to the adapter.
 */
package app.matting.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.yy.mshowpro.R as MattingResources
import app.beauty.room.LiveBeautyContext
import app.matting.item.MattingItem
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.ui.matting.view.list.GreenMattingSettingViewHolder

class MattingItemAdapter(
    private val mScope: LifecycleCoroutineScope,
    private val host: LiveBeautyContext?,
    private val viewModel: MattingComponentViewModel?
) : RecyclerView.Adapter<GreenMattingSettingViewHolder>() {
    private var items = mutableListOf<MattingItem>()

    /**
     * The given list is stored as is, not copied, so later edits by the caller appear only after
     * another notify.
     */
    fun setItems(items: MutableList<MattingItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * On the subclasses this is their mutable typeCode, so changing typeCode changes which layout
     * the row gets.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The second argument is the view type despite its name. Type 1 (SwitchItem default) gets the
     * switch layout and 3 (ReturnItem default) the return layout. All others, including 2, 4 and
     * 5, get the common layout.
     */
    override fun onCreateViewHolder(container: ViewGroup, position: Int): GreenMattingSettingViewHolder {
        val view = when (position) {
            1 -> {
                LayoutInflater.from(container.context).inflate(MattingResources.layout.bui_item_of_green_matting_switch, container, false)
            }
            3 -> {
                LayoutInflater.from(container.context).inflate(MattingResources.layout.bui_item_of_green_matting_return, container, false)
            }
            else -> {
                LayoutInflater.from(container.context).inflate(MattingResources.layout.bui_item_of_green_matting_common, container, false)
            }
        }
        return GreenMattingSettingViewHolder(mScope, host, viewModel, view)
    }

    override fun onBindViewHolder(holder: GreenMattingSettingViewHolder, position: Int) {
        holder.bindItem(items[position])
    }
}
