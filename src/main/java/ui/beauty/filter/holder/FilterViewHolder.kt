/*
 * Binds a downloadable filter effect into one filter list item and builds that item with a
 * landscape or portrait layout. The companion `create` picks the layout from the current
 * orientation, and `bind` then fills the reused view in a fixed order. It sets the thumbnail and
 * title, either a placeholder or server data, then the highlight background, then refreshes the
 * effect's cache against the filter cache. It then shows the download icon or spinner for the
 * download state and finally greys the image and colors the title from the selection state.
 */
package ui.beauty.filter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.beauty.cache.CacheDir
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.ui.common.setGrayscale
import app.beauty.ui.common.setTextColorByState
import app.ui.setGone
import app.ui.setVisible
import com.makeramen.roundedimageview.RoundedImageView
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import app.beauty.room.resourceManager

class FilterViewHolder private constructor(
    view: View,
    private val parent: LiveBeautyContext?,
) : RecyclerView.ViewHolder(view) {

    /**
     * Both are resolved once at construction and are null when parent or its commonService is
     * null; a null imageLoader means thumbnails are not loaded at all, and setTextColorByState
     * receives a null adapter.
     */
    private val resourceAdapter = parent?.commonService?.resourceAdapter
    private val imageLoader: IImageLoadProvider? = parent?.commonService?.imageLoadProvider2

    /**
     * True only when the channel config value is exactly 1; any other value, or a null anywhere in
     * the chain, keeps the title visible.
     */
    fun isFilterTitleHidden() =
        parent?.commonService?.resourceManager?.channelConfig?.hiddenFilterTitle == 1

    fun bind(data: DownloadableEffect) {
        // Forces wrap_content on every bind so the item sizes to its content whatever params it
        // was inflated or recycled with.
        val layoutParams = itemView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = layoutParams
        // An id of zero or below marks the "no filter" entry, which gets the empty placeholder and
        // the empty-filter label instead of the server thumbnail and name; for example, id 0 takes
        // this branch and id 5 loads its thumb.
        if (data.serverEffect.id <= 0) {
            itemView.findViewById<RoundedImageView>(R.id.ent_filter_iv)
                .setImageResource(R.drawable.bui_effect_filter_emty)
            if (isFilterTitleHidden()) {
                itemView.findViewById<TextView>(R.id.ent_filter_tv).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.ent_filter_tv)
                    .setText(itemView.context.getString(R.string.bui_beauty_style_up_filter_empty))
            }
        } else {
            imageLoader?.load(data.serverEffect.thumb, itemView.findViewById(R.id.ent_filter_iv))
            if (isFilterTitleHidden()) {
                itemView.findViewById<TextView>(R.id.ent_filter_tv).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.ent_filter_tv).text =
                    data.serverEffect.name
            }
        }
        // Holders are recycled, so the background is either set or explicitly cleared on every
        // bind; isForceRefresh also feeds the title color below.
        if (data.isForceRefresh) {
            itemView.findViewById<FrameLayout>(R.id.ent_filter_layout)
                .setBackgroundResource(R.drawable.bui_effect_item_selected_bg)
        } else {
            itemView.findViewById<FrameLayout>(R.id.ent_filter_layout).background = null
        }

        // Runs before the download-state switch, so whatever it changes on data is already visible
        // when downloadType is read.
        data.updateCache(CacheDir.FilterCache)
        // Each known state sets both the icon and the spinner because a reused view still carries
        // the previous item's visibility; any other value leaves both as they were.
        when (data.downloadType) {
            DownLoadType.UnDownLoad -> {
                itemView.findViewById<ImageView>(R.id.ent_download_iv).setVisible()
                itemView.findViewById<ProgressBar>(R.id.ent_loading_view).setGone()
            }
            DownLoadType.DownLoading -> {
                itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()
                itemView.findViewById<ProgressBar>(R.id.ent_loading_view).setVisible()
            }
            DownLoadType.IsDownLoaded -> {
                itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()
                itemView.findViewById<ProgressBar>(R.id.ent_loading_view).setGone()
            }
            else -> {

            }
        }
        // Applied after the switch so an invalid effect never shows the download icon, even in the
        // UnDownLoad state; the spinner is left as the switch set it.
        if (data.isInvalid) {
            itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()
        }

        // The thumbnail shows in color only for the selected item and in grayscale for all others.
        itemView.findViewById<RoundedImageView>(R.id.ent_filter_iv)
            .setGrayscale(colorEnabled = data.isSelected)
        itemView.findViewById<TextView>(R.id.ent_filter_tv).setTextColorByState(
            data.isSelected,
            data.isForceRefresh,
            resourceAdapter
        )
    }

    companion object {
        /**
         * Orientation is read only when the holder is created, so existing holders keep their
         * layout after a rotation; attachToRoot is false because RecyclerView attaches the view
         * itself.
         */
        fun create(viewGroup: ViewGroup, parent: LiveBeautyContext?): FilterViewHolder {
            val view = if (appRuntime.isLandScape()) {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.bui_item_of_filter_land, viewGroup, false)
            } else {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.bui_item_of_filter, viewGroup, false)
            }

            return FilterViewHolder(view, parent)
        }

    }
}
