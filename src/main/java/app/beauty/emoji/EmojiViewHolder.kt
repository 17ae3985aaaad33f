/*
 * Binds one DownloadableEffect to an emoji list row. It loads the thumbnail, highlights the row
 * background when isForceRefresh is set, and dims rows that are not the current effect while
 * sytaToFlow holds true. It then shows a download, lock or progress indicator based on
 * downloadType, and a makeup or time-limited badge outside Basic mode. The context's services are
 * read through getters on every access, so each bind sees whatever the context holds at that
 * moment.
 */
package app.beauty.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.yy.mshowpro.R as CoreRes
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.live.BeautyLiveState
import app.beauty.ui.common.setGrayscale
import app.ui.setGone
import app.ui.setVisible
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.util.EffectUtils
import com.makeramen.roundedimageview.RoundedImageView
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import app.beauty.room.effectManager

/**
 * 特效 ViewHolder
 */
internal class EmojiViewHolder(view: View, private val config: LiveBeautyContext?) : RecyclerView.ViewHolder(view) {

    /**
     * Because this is a custom getter, the manager is fetched from config on each access rather
     * than captured once. It is null when config or commonService is null, and then bind takes the
     * full-opacity branch.
     */
    private val stateProvider: BeautyLiveState? get() = config?.commonService?.effectManager

    private val imageLoader: IImageLoadProvider? get() = config?.commonService?.imageLoadProvider2

    private val repository: BeautyEffectRepo? get() = config?.coreEffectDataApi

    companion object {
        fun create(viewGroup: ViewGroup, config: LiveBeautyContext?): EmojiViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(CoreRes.layout.bui_item_of_emoji, viewGroup, false)
            return EmojiViewHolder(view,config)
        }
    }

    fun bind(data: DownloadableEffect) {
        // 图片
        imageLoader?.load(data.serverEffect.thumb, itemView.findViewById(CoreRes.id.ent_emoji_iv))

        // Holders are reused, so the background is cleared explicitly when isForceRefresh is
        // false; otherwise a recycled row would keep the highlight of the item it showed before.
        if (data.isForceRefresh) {
            itemView.findViewById<FrameLayout>(CoreRes.id.ent_emoji_layout)
                .setBackgroundResource(CoreRes.drawable.bui_effect_item_selected_bg);
        } else {
            itemView.findViewById<FrameLayout>(CoreRes.id.ent_emoji_layout).background = null
        }

        // 是否上麦模式
        if (stateProvider?.sytaToFlow?.value == true) {
            // Alpha is set on the whole FrameLayout, so the thumbnail and status icons fade
            // together: 0.2 for any id that isCurrentEffect rejects, 1 for the current one.
            if (EffectUtils.isCurrentEffect(repository, data.serverEffect.id)) {
                itemView.findViewById<FrameLayout>(CoreRes.id.ent_emoji_layout).alpha = 1f
            } else {
                itemView.findViewById<FrameLayout>(CoreRes.id.ent_emoji_layout).alpha = 0.2f
            }
        } else {
            itemView.findViewById<FrameLayout>(CoreRes.id.ent_emoji_layout).alpha = 1f
        }
        // 更新缓存
        data.updateCache(cacheDir = CacheDir.SpecialEffectCache)
        // 下载状态
        when (data.downloadType) {
            DownLoadType.UnDownLoad -> {
                itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setVisible()
                itemView.findViewById<ProgressBar>(CoreRes.id.ent_loading_view).setGone()
                // A level-locked item reuses the download icon slot with a lock drawable instead
                // of the download arrow.
                if (data.serverEffect.isLevelLockedType()) {
                    itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setImageResource(CoreRes.drawable.bui_effect_locked)
                } else {
                    itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setImageResource(CoreRes.drawable.bui_effect_download)
                }
            }
            DownLoadType.DownLoading -> {
                itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setGone()
                itemView.findViewById<ProgressBar>(CoreRes.id.ent_loading_view).setVisible()
            }
            DownLoadType.IsDownLoaded -> {
                // A downloaded item still shows the lock when level-locked; only unlocked
                // downloaded items hide the icon.
                if (data.serverEffect.isLevelLockedType()) {
                    itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setVisible()
                    itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setImageResource(CoreRes.drawable.bui_effect_locked)
                } else {
                    itemView.findViewById<ImageView>(CoreRes.id.ent_download_iv).setGone()
                }
                itemView.findViewById<ProgressBar>(CoreRes.id.ent_loading_view).setGone()
            }
            else -> {
            }
        }
        // 是否黑白化
        itemView.findViewById<RoundedImageView>(CoreRes.id.ent_emoji_iv).setGrayscale(data.isSelected)

        // 是否显示美妆
        if (data.serverEffect.isMakeUpType() || data.serverEffect.isLevelTimeLimitedType()) {
            // The badge shows only outside Basic mode, and the time-limited icon wins when an
            // effect is both types. For example, a makeup effect in Basic mode skips this block
            // and reaches the setGone below.
            if (config?.liveBeautyConfig?.beautyMode != BeautyMode.Basic) {
                if (data.serverEffect.isLevelTimeLimitedType()){
                    itemView.findViewById<ImageView>(CoreRes.id.ent_beauty_iv).setImageResource(CoreRes.drawable.bui_emoji_effect_time_limited_ic)
                }else if (data.serverEffect.isMakeUpType()){
                    itemView.findViewById<ImageView>(CoreRes.id.ent_beauty_iv).setImageResource(CoreRes.drawable.bui_emoji_effect_beauty)
                }
                itemView.findViewById<ImageView>(CoreRes.id.ent_beauty_iv).setVisible()
                // The early return means the shared setGone below runs only when no badge applies.
                return
            }
        }
        itemView.findViewById<ImageView>(CoreRes.id.ent_beauty_iv).setGone()
    }
}
