/*
 * Binds a list of downloadable sticker effects to text-sticker view holders and sends item taps to
 * a callback that can be replaced. setItems stores the list, checks each effect's download state
 * and then redraws. setSelectedEffects and clearSelection set each stored item's forceRefresh flag
 * and redraw the whole list, so neither does anything until setItems has been called.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.isAdjustOperation
import app.sticker.holder.TextStickerViewHolder

class StickerEffectListAdapter(private val viewConfig: LiveBeautyContext?) :
    RecyclerView.Adapter<TextStickerViewHolder>() {

    private var items: List<DownloadableEffect>? = null

    /**
     * Starts as a no-op so taps before setItemClick are simply dropped.
     */
    private var mItemClick: (DownloadableEffect, position: Int) -> Unit = { _, _ -> }

    fun setItemClick(itemClick: (DownloadableEffect, position: Int) -> Unit) {
        mItemClick = itemClick
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextStickerViewHolder =
        TextStickerViewHolder.create(parent, viewConfig)

    override fun onBindViewHolder(holder: TextStickerViewHolder, position: Int) {
        items?.get(position)?.also {
            holder.bind(it)
            // The listener reports the position captured at bind time; every list change in this
            // class triggers a full rebind, which refreshes that value.
            holder.itemView.setOnClickListener { _ ->
                mItemClick.invoke(it, position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<DownloadableEffect>) {
        items = list
        // An empty list skips the download checks but still clears the display through the notify
        // below.
        if(list.isNotEmpty() ) {
            items?.forEach {
                // Every item's download state is checked on disk. Adjust-operation effects go to
                // the text sticker cache and all others to the image sticker cache.
                it.checkDownload(if (it.serverEffect.isAdjustOperation()) CacheDir.TextStickerCache else CacheDir.ImageStickerCache)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 设置选中项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedEffects(effectIds: List<StickerItem>) {
        items?.let { list ->
            list.forEach { item ->
                item.forceRefresh = effectIds.any { it.effectId == item.serverEffect.id }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 清除所有选中项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        items?.let { list ->
            list.forEach { item -> item.forceRefresh = false }
            notifyDataSetChanged()
        }
    }
}
