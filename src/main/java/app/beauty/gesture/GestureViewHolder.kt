/*
 * Binds one DownloadableEffect to a gesture list row. It loads the thumbnail, highlights the row
 * when isForceRefresh is set, and dims non-current thumbnails while sytaToFlow holds true. It then
 * refreshes the gesture cache entry and toggles a download icon or progress bar based on
 * downloadType. bind finds each view by ID in itemView, so the holder expects the layout that
 * create inflates.
 */
package app.beauty.gesture

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.yy.mshowpro.R as GestureRes
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.live.BeautyLiveState
import app.ui.setGone
import app.ui.setVisible
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.util.EffectUtils
import com.makeramen.roundedimageview.RoundedImageView
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import app.beauty.room.effectManager

/**
 * 特效 ViewHolder
 */
internal class GestureViewHolder(view: View, private val config: LiveBeautyContext?) : RecyclerView.ViewHolder(view) {

    /**
     * These initializers run once at construction, so the loader, state provider and repository
     * stay fixed for the holder's life; a service attached to config later is not seen.
     */
    private val imageLoader:IImageLoadProvider? =
        config?.commonService?.imageLoadProvider2

    private val stateProvider: BeautyLiveState? =
        config?.commonService?.effectManager

    private val repository:BeautyEffectRepo? =
        config?.coreEffectDataApi

    companion object {
        fun create(viewGroup: ViewGroup, config: LiveBeautyContext?): GestureViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(GestureRes.layout.bui_item_of_gesture, viewGroup, false)
            return GestureViewHolder(view,config)
        }
    }

    fun bind(data: DownloadableEffect) {
        // 图片
        imageLoader?.load(data.serverEffect.thumb, itemView.findViewById(GestureRes.id.ent_gesture_iv) )

        if (data.isForceRefresh) {
            itemView.findViewById<FrameLayout>(GestureRes.id.ent_gesture_layout)
                .setBackgroundResource(GestureRes.drawable.bui_effect_item_selected_bg)
        } else {
            // The background is reset because holders are reused; otherwise a row would keep a
            // previous item's highlight.
            itemView.findViewById<FrameLayout>(GestureRes.id.ent_gesture_layout).background = null
        }

        if (stateProvider?.sytaToFlow?.value == true) {
            if (EffectUtils.isCurrentEffect(repository, data.serverEffect.id)) {
                // Only the RoundedImageView's alpha changes, not the row layout's: 0.2 for any id
                // that isCurrentEffect rejects, 1 otherwise.
                itemView.findViewById<RoundedImageView>(GestureRes.id.ent_gesture_iv).alpha = 1f
            } else {
                itemView.findViewById<RoundedImageView>(GestureRes.id.ent_gesture_iv).alpha = 0.2f
            }
        } else {
            itemView.findViewById<RoundedImageView>(GestureRes.id.ent_gesture_iv).alpha = 1f
        }
        // 更新缓存
        data.updateCache(cacheDir = CacheDir.GestureCache)
        // 下载状态
        when (data.downloadType) {
            // There is no lock handling here; bind changes only the download icon's visibility,
            // never its image.
            DownLoadType.UnDownLoad -> {
                itemView.findViewById<ImageView>(GestureRes.id.ent_download_iv).setVisible()
                itemView.findViewById<ProgressBar>(GestureRes.id.ent_loading_view).setGone()
            }
            DownLoadType.DownLoading -> {
                itemView.findViewById<ImageView>(GestureRes.id.ent_download_iv).setGone()
                itemView.findViewById<ProgressBar>(GestureRes.id.ent_loading_view).setVisible()
            }
            // Any other DownLoadType value falls to the empty branch and leaves visibility as the
            // previous bind set it.
            DownLoadType.IsDownLoaded -> {
                itemView.findViewById<ImageView>(GestureRes.id.ent_download_iv).setGone()
                itemView.findViewById<ProgressBar>(GestureRes.id.ent_loading_view).setGone()
            }
            else -> {
            }
        }
    }
}
