/*
 * Adapter that fills a RecyclerView with matting effect items, each drawn by a
 * MattingItemViewHolder built with the shared LiveBeautyContext. Lists come in through setItemList
 * or setItems, which ask each item to check its download state and then redraw everything. Click
 * and long-click lambdas can be replaced and are captured at each bind. refreshItem redraws one
 * row found by serverEffect.id, and selectItem and markSelected move the downloadChecked flag onto
 * at most one item.
 */
package tv.athena.live.beauty.ui.matting.view.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.matting.effect.MattingItem
import app.matting.list.MattingItemViewHolder

class MattingEffectListAdapter(private val config: LiveBeautyContext?) : RecyclerView.Adapter<MattingItemViewHolder>() {
    /**
     * Stays null until a list is set; until then getItemCount reports 0 and binding does nothing.
     */
    var items: List<MattingItem>? = null
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setItemList(list: List<MattingItem>) {
        items = list
        if (list.isNotEmpty()) {
            items?.forEach {
                // Each item is checked with true before the full redraw, so rows bind with a fresh
                // download state; an empty list skips the loop.
                it.checkHasDownLoad(true)
            }
        }
        notifyDataSetChanged()
    }

    /** A null list shows no items. */
    fun setItems(list: List<MattingItem>?) = setItemList(list ?: emptyList())

    /**
     * The no-op defaults mean the bound click handlers can always be called, even before any
     * listener is set.
     */
    private var itemClickListener: (MattingItem, Int) -> Unit = { _, _ -> }

    private var itemLongClickListener: (View, MattingItem, Int) -> Boolean = { _, _, _ -> false }

    fun setOnItemClickListener(itemClick: (MattingItem, Int) -> Unit) {
        this.itemClickListener = itemClick
    }

    fun setOnItemLongClickListener(itemClick: (View, MattingItem, Int) -> Boolean) {
        this.itemLongClickListener = itemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MattingItemViewHolder {
        return MattingItemViewHolder.create(parent, config)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun refreshItem(targetItem: MattingItem) {
        items?.let { allItems ->
            for ((index, item) in allItems.withIndex()) {
                // Rows are matched on serverEffect.id rather than by identity, so another instance
                // of the same effect still refreshes its row; only the first match is redrawn.
                if (item.serverEffect.id == targetItem.serverEffect.id) {
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MattingItemViewHolder, position: Int) {
        items?.let { allItems ->
            val item = allItems[position]
            holder.bindItem(item)
            // The position is captured at bind time, and the listener receives that value until
            // this row is bound again.
            holder.itemView.setOnClickListener { itemClickListener.invoke(item, position) }
            holder.itemView.setOnLongClickListener { itemLongClickListener.invoke(it, item, position) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        items?.let { allItems ->
            markSelected(position, allItems)
        }
    }

    /**
     * Clears downloadChecked on every item, then sets it on the first item whose serverEffect.id
     * equals position, so position 7 marks the item with id 7, not the eighth row; with no match,
     * all items stay cleared and the list still redraws.
     */
    fun markSelected(position: Int, allItems: List<MattingItem>) {
        allItems.forEach {
            it.downloadChecked = false
        }
        var selectedItem: MattingItem? = null
        for (item in allItems) {
            if (item.serverEffect.id == position) {
                selectedItem = item
                break
            }
        }
        if (selectedItem != null && !selectedItem.downloadChecked) {
            selectedItem.downloadChecked = true
        }
        notifyDataSetChanged()
    }
}
