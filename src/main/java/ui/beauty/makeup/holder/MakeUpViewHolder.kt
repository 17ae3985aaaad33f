/*
 * Binds a downloadable style-up effect into one makeup list item, following the same fixed order
 * as the filter item binder. Here, whether an entry is the empty entry is decided by isInvalid
 * rather than by its id. The title follows the hiddenStyleUpTitle config, and the cache refresh
 * uses the style-up cache. The companion `create` chooses the landscape or portrait makeup layout
 * when the holder is built.
 */
package ui.beauty.makeup.holder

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

class MakeUpViewHolder private constructor(
    view: View,
    private val parent: LiveBeautyContext?,
) : RecyclerView.ViewHolder(view) {

    /**
     * Both are null when parent or its commonService is null; then no thumbnail loads and the
     * title coloring receives a null adapter.
     */
    private val resourceAdapter = parent?.commonService?.resourceAdapter
    private val imageLoader: IImageLoadProvider? = parent?.commonService?.imageLoadProvider2

    /**
     * Hidden only when hiddenStyleUpTitle is exactly 1; a missing config keeps the title shown.
     */
    fun isStyleUpTitleHidden() =
        parent?.commonService?.resourceManager?.channelConfig?.hiddenStyleUpTitle == 1

    fun bind(data: DownloadableEffect) {
        // wrap_content is reapplied on every bind so recycled items size to their content.
        val layoutParams = itemView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = layoutParams
        // Invalid entries get the empty placeholder and label; the background cleared here is
        // still overwritten by the force-refresh check below, which decides the final background.
        if(data.isInvalid){
            if (isStyleUpTitleHidden()) {
                itemView.findViewById<TextView>(R.id.ent_make_up_tv).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.ent_make_up_tv)
                    .setText(itemView.context.getString(R.string.bui_beauty_style_up_filter_empty))
            }

            itemView.findViewById<RoundedImageView>(R.id.ent_make_up_iv)
                .setImageResource(R.drawable.bui_effect_filter_emty)
            itemView.findViewById<FrameLayout>(R.id.ent_make_up_layout)
                .setBackground(null)
        }else{
            // Valid entries load the server thumbnail, which is skipped entirely when imageLoader
            // is null, and show the server name unless titles are hidden.
            imageLoader?.load(data.serverEffect.thumb, itemView.findViewById(R.id.ent_make_up_iv))
            if (isStyleUpTitleHidden()) {
                itemView.findViewById<TextView>(R.id.ent_make_up_tv).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.ent_make_up_tv).text =
                    data.serverEffect.name
            }
        }
        // Set or cleared on every bind because the view is reused across positions.
        if (data.isForceRefresh){
            itemView.findViewById<FrameLayout>(R.id.ent_make_up_layout).setBackgroundResource(R.drawable.bui_effect_item_selected_bg)
        } else {
            itemView.findViewById<FrameLayout>(R.id.ent_make_up_layout).background = null
        }

        // Refreshes against the style-up cache before downloadType is read by the switch.
        data.updateCache(CacheDir.StyleUpCache)
        // Both indicators are set for each known state; an unlisted value leaves the recycled
        // view's previous visibility.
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
        // Runs after the switch so an invalid entry hides the download icon even when its state is
        // UnDownLoad.
        if (data.isInvalid) {
            itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()
        }

        // The image is in color only when this item is selected.
        itemView.findViewById<RoundedImageView>(R.id.ent_make_up_iv)
            .setGrayscale(colorEnabled = data.isSelected)
        itemView.findViewById<TextView>(R.id.ent_make_up_tv).setTextColorByState(
            data.isSelected,
            data.isForceRefresh,
            resourceAdapter
        )
    }

    companion object {
        /**
         * Layout choice depends on orientation at creation time only; attachToRoot is false so
         * RecyclerView can attach the view.
         */
        fun create(viewGroup: ViewGroup, parent: LiveBeautyContext?): MakeUpViewHolder {
            val view = if (appRuntime.isLandScape()) {
                LayoutInflater.from(viewGroup.context).inflate(R.layout.bui_item_of_make_up_land, viewGroup, false)
            } else {
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.bui_item_of_make_up, viewGroup, false)
            }

            return MakeUpViewHolder(view, parent)
        }

    }
}
