/*
 * Shows the bottom bar's effect entries in a RecyclerView and reports each row tap with its
 * position and item. Each row is inflated from bui_adapter_bottom_setting and given a holder that
 * shares the tip helper passed in.
 */
package tv.athena.live.beauty.ui.newui.effect.bottom

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sdk.live.beauty.impl.ui.res.R
import effect.bottom.BottomItemViewHolder
import effect.bottom.EffectBottomItem

class EffectBottomItemAdapter(private val bottomBeautyTip: BottomBeautyTipUtil) :
    RecyclerView.Adapter<BottomItemViewHolder>() {

    /**
     * Other code can read this list, but it is replaced only through setItems, which redraws every
     * row.
     */
    var items: List<EffectBottomItem> = listOf()
        private set

    var itemClick: (Int, EffectBottomItem) -> Unit = { _, _ -> }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<EffectBottomItem>) {
        this.items = items
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomItemViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.bui_adapter_bottom_setting, parent, false).let {
                BottomItemViewHolder(it, bottomBeautyTip)
            }

    override fun onBindViewHolder(holder: BottomItemViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            // The list is read at tap time, so the item passed is whatever sits at the bound
            // position in the current list.
            itemClick.invoke(position, items[position])
        }
    }
}
