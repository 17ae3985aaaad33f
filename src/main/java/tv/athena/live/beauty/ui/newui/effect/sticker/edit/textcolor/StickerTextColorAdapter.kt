/*
 * Shows a row of sticker text colors as round swatches with single selection. setItems replaces
 * the list and redraws everything. A tap clears every item's flag, marks the tapped one, rebinds
 * all rows and then passes its StickerTextColor to the listener. Selection lives on the Item
 * objects, so the caller's list and this adapter share that state. Each bind sizes the swatch from
 * its flag: 32dp with the white ring when selected, 26dp without.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.dpToPx

class StickerTextColorAdapter : RecyclerView.Adapter<StickerTextColorAdapter.ViewHolder>() {
    /**
     * Null until setItems is called; the count is then zero and binding does nothing.
     */
    private var items: List<Item>? = null
    /**
     * Defaults to a no-op, so taps before setItemClickListener is called are ignored.
     */
    private var itemClickListener: (StickerTextColor) -> Unit = {}

    fun setItems(items: List<Item>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    fun setItemClickListener(itemClick: (StickerTextColor) -> Unit) {
        itemClickListener = itemClick
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.let {
            val item = it[position]
            holder.bind(item)
            holder.itemView.setOnClickListener {
                // Single selection: clear all, then mark the clicked one
                for (other in items ?: emptyList()) {
                    other.selected = false
                }
                item.selected = true
                notifyDataSetChanged()
                // The listener runs after the rebind is requested and receives the color value,
                // not the Item or its position.
                itemClickListener(item.color)
            }
        }
    }

    class Item(
        val color: StickerTextColor,
    ) {
        var selected: Boolean = false
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Item) {
            val view = itemView.findViewById<CircleStrokeView>(R.id.ent_sticker_color)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // both fields must be valid color strings.
            view.setOutlineColor(color = Color.parseColor(item.color.outline))
            view.setSolidColor(color = Color.parseColor(item.color.textColor))

            if (item.selected) {
                view.setShowStroke(true)
                val viewLayoutParams = view.findViewById<CircleStrokeView>(R.id.ent_sticker_color).layoutParams
                viewLayoutParams.width = dpToPx(32)
                viewLayoutParams.height = dpToPx(32)
                view.findViewById<CircleStrokeView>(R.id.ent_sticker_color).layoutParams = viewLayoutParams
            } else {
                view.setShowStroke(false)
                val viewLayoutParams = view.findViewById<CircleStrokeView>(R.id.ent_sticker_color).layoutParams
                viewLayoutParams.width = dpToPx(26)
                viewLayoutParams.height = dpToPx(26)
                view.findViewById<CircleStrokeView>(R.id.ent_sticker_color).layoutParams = viewLayoutParams
            }

        }

        companion object {
            fun create(viewGroup: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(viewGroup.context)
                return ViewHolder(inflater.inflate(R.layout.bui_item_sticker_color, viewGroup, false))
            }
        }
    }
}
