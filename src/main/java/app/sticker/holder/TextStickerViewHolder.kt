/*
 * Binds one DownloadableEffect to a recycled sticker cell in a RecyclerView. The static create
 * inflates the cell layout and hands the LiveBeautyContext to the holder, which takes its image
 * loader from that context once. On each bind the holder loads the thumbnail, sets or clears the
 * highlight background from forceRefresh, gives the effect a cache directory, and sets the
 * download icon and progress spinner from the download state.
 */
package app.sticker.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.beauty.R
import app.beauty.cache.CacheDir
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.sticker.property.isAdjustOperation
import app.ui.setGone
import app.ui.setVisible
import com.makeramen.roundedimageview.RoundedImageView
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType

class TextStickerViewHolder private constructor(view: View, private val effect: LiveBeautyContext?) : RecyclerView.ViewHolder(view) {

    /**
     * Null when the context or its common service is null; bind then skips thumbnail loading and
     * leaves whatever image the reused cell last showed.
     */
    private val imageLoader = effect?.commonService?.imageLoadProvider2

    fun bind(data: DownloadableEffect) {
        imageLoader?.load(
            data.serverEffect.thumb, itemView.findViewById<RoundedImageView>(R.id.ent_sticker_iv)
        )
        // Both branches set the background because the cell is reused, so a highlight from an
        // earlier item has to be cleared.
        if (data.forceRefresh) {
            itemView.findViewById<FrameLayout>(R.id.ent_sticker_layout)
                .setBackgroundResource(R.drawable.bui_effect_item_selected_bg)
        } else {
            itemView.findViewById<FrameLayout>(R.id.ent_sticker_layout).background = null
        }

        // Effects for which isAdjustOperation is false get ImageStickerCache, and the rest get
        // TextStickerCache.
        data.applyCacheDir(
            if (!data.serverEffect.isAdjustOperation())
                CacheDir.ImageStickerCache else CacheDir.TextStickerCache
        )
        // Each handled state sets both the icon and the spinner, so a reused cell shows nothing
        // from its old state; any other state leaves both views as they were.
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
                // do nothing
            }
        }
    }


    companion object {
        fun create(
            viewGroup: ViewGroup,
            effect: LiveBeautyContext?,
        ): TextStickerViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            val holder =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.bui_item_of_sticker, viewGroup, false)
            return TextStickerViewHolder(holder, effect)
        }
    }
}
