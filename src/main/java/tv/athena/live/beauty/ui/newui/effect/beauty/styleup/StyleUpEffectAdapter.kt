/*
 * Binds a list of downloadable style effects to make-up rows in a RecyclerView and passes row taps
 * to a callback the caller supplies. setItems replaces the list, asks each effect to check its
 * download against the style cache, and then redraws all rows. updateSelection and deselectAll
 * change effect state in place and redraw. The list is null until setItems is first called, and
 * every member treats null as an empty list.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.styleup

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.sticker.property.DownloadableEffect
import ui.beauty.makeup.holder.MakeUpViewHolder
import app.beauty.ui.common.selectItemById

class StyleUpEffectAdapter(private val mediator: LiveBeautyContext?) : RecyclerView.Adapter<MakeUpViewHolder>() {
    /**
     * This stays null until setItems runs, so getItemCount reports 0 and no rows bind.
     */
    private var items: List<DownloadableEffect>? = null

    /**
     * The default is a no-op, so taps made before setItemClick is called are ignored.
     */
    private var itemClick: (DownloadableEffect, Int) -> Unit = { _, _ -> }

    fun setItemClick(click: (DownloadableEffect, Int) -> Unit) {
        itemClick = click
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DownloadableEffect>) {
        this.items = items
        // The guard only skips the download check. An empty list still replaces the old one and
        // clears the rows.
        if (items.isNotEmpty()) {
            this.items?.forEach {
                it.checkDownload(CacheDir.StyleUpCache, true)
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeUpViewHolder =
        MakeUpViewHolder.create(parent, mediator)

    override fun onBindViewHolder(holder: MakeUpViewHolder, position: Int) {
        items?.get(position)?.let { it1 ->
            holder.bind(it1)
            holder.itemView.setOnClickListener {
                itemClick.invoke(it1, position)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(position: Int) {
        items?.let {
            selectItemById(this, position, it)
        }
    }

    fun deselectAll() {
        items?.forEach {
            it.forceRefresh = false
        }
        notifyDataSetChanged()
    }
}
