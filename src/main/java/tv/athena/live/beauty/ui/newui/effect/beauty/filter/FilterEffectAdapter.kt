/*
 * Lists filter effects in a RecyclerView and reports taps on them. setItems stores the given list,
 * runs checkDownload against the filter cache on each entry, then redraws every row. Each bound
 * row forwards its item and position to the click listener. clearSelection and refreshItem change
 * item state and rely on full redraws.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.cache.CacheDir
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.ui.common.selectItemById
import ui.beauty.filter.holder.FilterViewHolder

/**
 * 滤镜列表
 */
class FilterEffectAdapter(private val effectContext: LiveBeautyContext?) :
    RecyclerView.Adapter<FilterViewHolder>() {

    private var itemClickListener: (DownloadableEffect, Int) -> Unit = { _, _ -> }

    /**
     * Stays null until setItems is called; until then getItemCount returns 0 and onBindViewHolder
     * binds nothing.
     */
    private var items: List<DownloadableEffect>? = null

    fun setItemClickListener(listener: (DownloadableEffect, Int) -> Unit) {
        this.itemClickListener = listener
    }

    fun clearSelection() {
        // Resets forceRefresh on every entry. The redraw still runs when no list has been set.
        items?.forEach { it.forceRefresh = false }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<DownloadableEffect>) {
        this.items = list
        // An empty list skips the cache check but is still stored and notified, so the old rows
        // disappear.
        if (list.isNotEmpty()) {
            // tag each item with the filter cache
            items?.forEach {
                it.checkDownload(CacheDir.FilterCache, true)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder.create(parent, effectContext)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        items?.also { list ->
            val item = list[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // Reports the item and the position captured when this row was last bound.
                itemClickListener(item, position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItem(effectId: Int) {
        // Does nothing before a list is set; otherwise it hands this adapter, the id and the list
        // to selectItemById.
        items?.let { selectItemById(this, effectId, it) }
    }
}
