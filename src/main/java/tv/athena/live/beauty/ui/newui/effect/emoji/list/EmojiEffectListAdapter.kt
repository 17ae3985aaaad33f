/*
 * Backs a RecyclerView of downloadable emoji effects. setItems stores the list, calls
 * checkDownload on each entry with the special-effect cache and rebinds every row. Each bound row
 * sends its item and position to the callback given to setItemClick.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.emoji.EmojiViewHolder
import app.beauty.ui.common.selectItemById

internal class EmojiEffectListAdapter(private val config: LiveBeautyContext?): RecyclerView.Adapter<EmojiViewHolder>() {
    /**
     * Starts as a no-op, so rows clicked before setItemClick is called do nothing and need no null
     * check.
     */
    private var itemClick: (DownloadableEffect, Int) -> Unit = { _, _ -> }

    fun setItemClick(itemClick: (DownloadableEffect, Int) -> Unit){
        this.itemClick = itemClick
    }
    private var items: List<DownloadableEffect>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DownloadableEffect>) {
        this.items = items
        // An empty list skips the loop, but notifyDataSetChanged still runs, so the old rows are
        // cleared.
        if (items.isNotEmpty()) {
            this.items?.forEach {
                it.checkDownload(CacheDir.SpecialEffectCache, true)
            }
        }
        notifyDataSetChanged()
    }

    fun getItems(): List<DownloadableEffect>? {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return EmojiViewHolder.create(parent, config)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        items?.apply {
            val item = this[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // The position is the one captured when this row was last bound.
                itemClick.invoke(item, position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        // Does nothing until setItems has given a list.
        items?.let { items -> selectItemById(position, items) }
    }
}
