/*
 * Backs a RecyclerView of downloadable gesture effects. setItems stores the list, calls
 * checkDownload on each entry with the gesture cache and rebinds all rows, and bound rows send
 * clicks to the setItemClick callback. clearSelection resets forceRefresh on every item and
 * rebinds the rows.
 */
package tv.athena.live.beauty.ui.newui.effect.gesture.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.gesture.GestureViewHolder
import app.beauty.ui.common.selectItemById

internal class GestureEffectListAdapter(private val config: LiveBeautyContext?) : RecyclerView.Adapter<GestureViewHolder>() {
    private var items: List<DownloadableEffect>? = null
    /**
     * Starts as a no-op, so clicks before setItemClick is called are ignored without a null check.
     */
    private var itemClick: (DownloadableEffect, Int) -> Unit = { _, _ -> }

    fun setItemClick(itemClick: (DownloadableEffect, Int) -> Unit){
        this.itemClick = itemClick
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DownloadableEffect>) {
        this.items = items
        // An empty list skips the download loop, but the rows are still refreshed below.
        if (items.isNotEmpty()) {
            this.items?.forEach {
                it.checkDownload(CacheDir.GestureCache, true)
            }
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GestureViewHolder {
        return GestureViewHolder.create(parent, config)
    }

    override fun onBindViewHolder(holder: GestureViewHolder, position: Int) {
        items?.apply {
            val item = this[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // Passes the position captured at bind time, not a fresh lookup.
                itemClick.invoke(item, position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        // Does nothing while no list has been set.
        items?.let { items -> selectItemById(position, items) }
    }

    fun clearSelection() {
        items?.let {
            for (item in it) {
                // Only the flag changes and the list itself is kept; notifyDataSetChanged below
                // runs even when items is null.
                item.forceRefresh = false
            }
        }
        notifyDataSetChanged()
    }
}
