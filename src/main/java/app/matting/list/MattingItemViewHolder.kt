/*
 * Binds one tile of the matting-background grid. A MineMattingItem takes one of two paths: a
 * hidden one shows an add placeholder, any other shows its upload or audit state. All other items
 * show a thumbnail with selection, link-mode dimming, download state and a video badge. Host
 * services are read through getters on each access, so with a null host image loading is skipped
 * and link mode counts as off. Views are looked up by id on every bind and set explicitly per
 * state, because a recycled holder keeps what the previous item left on its views.
 */
package app.matting.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mshowpro.R as MattingResources
import app.beauty.room.LiveBeautyContext
import app.beauty.ui.common.setGrayscale
import app.beauty.util.EffectUtils
import app.matting.effect.MattingItem
import app.matting.effect.MineMattingItem
import app.matting.green.util.MediaFileUtils
import app.ui.setGone
import app.ui.setVisible
import com.makeramen.roundedimageview.RoundedImageView
import tv.athena.live.beauty.ui.matting.model.DownLoadType
import tv.athena.live.beauty.ui.matting.model.MineItemState
import tv.athena.live.beauty.utils.isMattingBgVideoRes
import app.beauty.room.effectManager

/**
 * Instances are built only through create(), which inflates the tile layout.
 */
class MattingItemViewHolder private constructor(view: View, val host: LiveBeautyContext?) : RecyclerView.ViewHolder(view) {

    /**
     * Getters, not stored values, so each use reads the host's current services.
     */
    private val itemStore
        get() = host?.coreEffectDataApi

    private val imageLoader
        get() = host?.commonService?.imageLoadProvider2

    private val mattingState
        get() = host?.commonService?.effectManager

    fun bindItem(data: MattingItem) {
        // MineMattingItem is handled wholly by the two helpers and skips the thumbnail, link-mode
        // and download logic below.
        if (data is MineMattingItem) {
            if (data.hidden) {
                bindPlaceholder(data)
            } else {
                bindUploadState(data)
            }
            return
        }
        imageLoader?.load(data.serverEffect.thumb, itemView.findViewById(MattingResources.id.ent_emoji_iv))
        if (data.downloadChecked) {
            itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                .setBackgroundResource(MattingResources.drawable.bui_effect_item_selected_bg)
        } else {
            itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                .background = null
        }
        // Link mode is on only when sytaToFlow holds exactly true; a null manager or flow counts
        // as off.
        val isLinkMode = mattingState?.sytaToFlow?.value == true
       //处理多人连麦逻辑
        if (isLinkMode){
            // Only an explicit false dims the tile to 0.2; a null result is treated like true and
            // leaves it opaque.
            if (EffectUtils.supportsLandscape(itemStore, data.serverEffect.id) == false) {
                itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                    .alpha = 0.2f
            } else {
                itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                    .alpha = 1f
            }
        } else {
            itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                .alpha = 1f
        }
        // Refreshes downLoadType before the when below reads it.
        data.checkHasDownLoad()
        // The download icon shows only for UnDownLoad and the spinner only for DownLoading. Any
        // other state leaves both views as the previous bind set them.
        when (data.downLoadType) {
            DownLoadType.UnDownLoad -> {
                itemView.findViewById<ImageView>(MattingResources.id.ent_download_iv).apply {
                    setVisible()
                }
                itemView.findViewById<ProgressBar>(MattingResources.id.ent_loading_view)
                    .apply {
                        setGone()
                    }
            }

            DownLoadType.DownLoading -> {
                itemView.findViewById<ImageView>(MattingResources.id.ent_download_iv).apply {
                    setGone()
                }
                itemView.findViewById<ProgressBar>(MattingResources.id.ent_loading_view)
                    .apply {
                        setVisible()
                    }
            }

            DownLoadType.IsDownLoaded -> {
                itemView.findViewById<ImageView>(MattingResources.id.ent_download_iv).apply {
                    setGone()
                }
                itemView.findViewById<ProgressBar>(MattingResources.id.ent_loading_view)
                    .apply {
                        setGone()
                    }
            }

            else -> {

            }
        }
        val imageView = itemView.findViewById<RoundedImageView>(MattingResources.id.ent_emoji_iv)
        imageView.setGrayscale(data.enabled)
        // The video badge here depends on isMattingBgVideoRes of the server effect.
        if (data.serverEffect.isMattingBgVideoRes) {
            itemView.findViewById<ImageView>(MattingResources.id.ent_beauty_video_iv).setVisible()
        } else {
            itemView.findViewById<ImageView>(MattingResources.id.ent_beauty_video_iv).setGone()
        }
    }

    /**
     * Uploaded items never show the download icon. The spinner shows only while UPLOADING and the
     * audit tip only while AUDITING. Alpha is reset to 1 so dimming from an earlier bind of this
     * holder does not carry over.
     */
    private fun bindUploadState(item: MineMattingItem) {
        val tipTv = itemView.findViewById<TextView>(MattingResources.id.ent_item_tip)
        val downloadIv = itemView.findViewById<ImageView>(MattingResources.id.ent_download_iv)
        val loadingView = itemView.findViewById<ProgressBar>(MattingResources.id.ent_loading_view)
        downloadIv.setGone()
        if (item.state == MineItemState.UPLOADING) {
            loadingView.setVisible()
        } else {
            loadingView.setGone()
        }
        if (item.state == MineItemState.AUDITING) {
            tipTv.setText(MattingResources.string.bui_special_matting_auditing)
            tipTv.setVisible()
        } else {
            tipTv.setGone()
        }
        if (item.downloadChecked) {
            itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                .setBackgroundResource(MattingResources.drawable.bui_effect_item_selected_bg)
        } else {
            itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
                .background = null
        }
        itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
            .alpha = 1f
        // Here the badge is decided from the file url rather than from isMattingBgVideoRes as in
        // bindItem.
        if (MediaFileUtils.isVideoFile(item.serverEffect.url)) {
            itemView.findViewById<ImageView>(MattingResources.id.ent_beauty_video_iv).setVisible()
        } else {
            itemView.findViewById<ImageView>(MattingResources.id.ent_beauty_video_iv).setGone()
        }
        val imageView = itemView.findViewById<RoundedImageView>(MattingResources.id.ent_emoji_iv)
        // Loads the full url, where bindItem loads the thumb.
        imageLoader?.load(item.serverEffect.url, imageView)
    }

    /**
     * A hidden item shows the add drawable with the tip, icons and spinner all gone; a selected
     * one is dimmed to 0.2, otherwise it stays fully opaque.
     */
    private fun bindPlaceholder(item: MineMattingItem) {
        itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
            .alpha = if (item.selected) 0.2f else 1.0f

        itemView.findViewById<FrameLayout>(MattingResources.id.ent_emoji_layout)
            .background = null

        itemView.findViewById<TextView>(MattingResources.id.ent_item_tip).setGone()
        itemView.findViewById<ImageView>(MattingResources.id.ent_download_iv).setGone()
        itemView.findViewById<ProgressBar>(MattingResources.id.ent_loading_view).setGone()
        itemView.findViewById<ImageView>(MattingResources.id.ent_beauty_video_iv).setGone()
        itemView.findViewById<RoundedImageView>(MattingResources.id.ent_emoji_iv).apply {
            // Clears any bitmap left from a previous bind so the add background behind it is
            // visible.
            setImageBitmap(null)
            setBackgroundResource(MattingResources.drawable.bui_matting_local_add_2)
        }
    }



    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        fun create(viewGroup: ViewGroup, host: LiveBeautyContext?): MattingItemViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context)
                    .inflate(MattingResources.layout.bui_item_of_matting, viewGroup, false)
            return MattingItemViewHolder(view, host)
        }
    }
}
