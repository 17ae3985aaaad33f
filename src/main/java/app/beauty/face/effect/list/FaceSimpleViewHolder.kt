/*
 * Builds and binds rows of bui_item_of_face_simple for FaceEffectItem entries, using the same
 * fixed 58dp or wrap-content sizing in create. bindSimpleItem picks one of three binders. It uses
 * the self binder when isSelf is set, the default binder when the effect id equals -10086, and the
 * download binder otherwise. Afterwards it applies selection and title mode to the shared
 * FaceEffectItemView. The self and default binders use local strings and drawables and hide the
 * download icon and progress bar. The download binder loads a remote thumbnail over a cached
 * placeholder and shows an indicator from the item's refreshed download state.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import m.a.n.i.g.channelext.toShapeTitleShowMode
import app.beauty.config.ResourceAdapter
import app.beauty.res.R
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyInjects
import app.ui.dpToPx
import app.ui.setGone
import app.ui.setMarginStartCompat
import app.ui.setVisible
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceEffectItemView
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceSimpleIconCacheManage
import app.beauty.room.resourceManager

class FaceSimpleViewHolder private constructor(view: View, channelContext: LiveBeautyContext?) :
    EffectViewHolder(view, channelContext) {
    companion object {
        fun create(viewGroup: ViewGroup, channelContext: LiveBeautyContext?): FaceSimpleViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.bui_item_of_face_simple, viewGroup, false
                )
            if (appRuntime.useFixedItemWidth()) {
                (view.layoutParams as RecyclerView.LayoutParams).apply {
                    width = dpToPx(58)
                    height = WRAP_CONTENT
                }.also {
                    setMarginStartCompat(it, 0)
                    view.layoutParams = it
                }
            } else {
                view.layoutParams.apply {
                    width = WRAP_CONTENT
                    height = WRAP_CONTENT
                }.also {
                    view.layoutParams = it
                }
            }
            return FaceSimpleViewHolder(view, channelContext)
        }
    }

    private val resourceAdapter: ResourceAdapter? =
        channelContext?.commonService?.resourceAdapter
    private val imageLoader = channelContext?.commonService?.imageLoadProvider2

    /**
     * Only FaceEffectItem is bound; any other item leaves the recycled row unchanged.
     */
    override fun bind(item: EffectListItem) {
        if (item is EffectListItem.FaceEffectItem) {
            bindSimpleItem(item)
        }
    }

    fun bindSimpleItem(data: EffectListItem.FaceEffectItem) {
        itemView.tag = "FaceSimpleListViewHolder"
        val itemViewSimple: FaceEffectItemView = itemView.findViewById(R.id.ent_effect_face_item_v2)

        // isSelf is tested first, so a self item whose effect id is -10086 is still bound as a
        // self item.
        if (data.isSelf) {
            bindSelfItem(itemViewSimple, data)
        } else if (data.effect.id == -10086) {
            bindDefaultItem(itemViewSimple, data)
        } else {
            bindDownloadItem(itemViewSimple, data)
        }
        // Selection styling and title mode are applied after the branch, so all three item kinds
        // get them the same way.
        itemViewSimple.applySelection(data.isSelected, resourceAdapter)
        itemViewSimple.shapeTitleShowMode = pageContext?.commonService?.resourceManager?.channelConfig?.beautyItemTitleShowMode?.toShapeTitleShowMode()
    }

    /**
     * The icon comes from local resources chosen by isUsed, and the name comes from a string
     * resource regardless of effect.name.
     */
    private fun bindDefaultItem(itemViewSimple: FaceEffectItemView, data: EffectListItem.FaceEffectItem) {
        if (data.isUsed) {
            itemViewSimple.iconRes = data.effect.localSelectRes
        } else {
            itemViewSimple.iconRes = data.effect.localRes
        }

        itemViewSimple.name =
            BeautyInjects.safeContextWrapper.getString(R.string.bcore_beauty_default_shape_face_name)
        // Rows are reused, so the download icon and spinner that bindDownloadItem may have shown
        // for an earlier item must be hidden here.
        itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()

        val loadingProgressBar = itemView.findViewById<ProgressBar>(R.id.ent_loading_view)
        loadingProgressBar.setGone()
    }

    private fun bindSelfItem(itemViewSimple: FaceEffectItemView, data: EffectListItem.FaceEffectItem) {
        itemViewSimple.name =
            BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_self_shape_text)

        if (data.isUsed) {
            // A used self shape shows bui_effect_self_icon; otherwise the not-set icon is shown.
            itemViewSimple.iconRes = R.drawable.bui_effect_self_icon
        } else {
            itemViewSimple.iconRes = R.drawable.bui_effect_self_not_set_icon
        }

        // Hidden for the same reason as in bindDefaultItem, since the row may have last shown a
        // downloadable effect.
        itemView.findViewById<ImageView>(R.id.ent_download_iv).setGone()

        val loadingProgressBar = itemView.findViewById<ProgressBar>(R.id.ent_loading_view)
        loadingProgressBar.setGone()
    }

    private fun bindDownloadItem(itemViewSimple: FaceEffectItemView, data: EffectListItem.FaceEffectItem) {
        itemViewSimple.name = data.effect.name

        if (data.isUsed) {

            // The drawable is looked up by effect id and isUsed and serves as the placeholder
            // while the thumbnail loads; a null thumbnail URL is passed as an empty string.
            val bitmap =
                FaceSimpleIconCacheManage.instance.getDrawable(data.effect.id, data.isUsed)

            itemViewSimple.loadIconWithPlaceholder(imageLoader, data.effect.selectedThumb ?: "", bitmap)
        } else {
            val bitmap =
                FaceSimpleIconCacheManage.instance.getDrawable(data.effect.id, data.isUsed)

            itemViewSimple.loadIconWithPlaceholder(
                imageLoader,
                data.effect.normalThumb ?: "",
                bitmap
            )
        }

        //下载相关的处理
        data.refreshDownloadState()
        // Read only after refreshDownloadState(), so the indicators follow the current download
        // status rather than the value held when the item was built.
        val state = data.downloadState
        // UnDownLoad shows only the download icon, DownLoading shows only the spinner, and
        // IsDownLoaded hides both. Any other state leaves visibility as a recycled row last set
        // it.
        when (state) {
            DownLoadType.UnDownLoad -> run {
                val downloadImageView = itemView.findViewById<ImageView>(R.id.ent_download_iv)
                val loadingProgressBar = itemView.findViewById<ProgressBar>(R.id.ent_loading_view)
                downloadImageView.setVisible()
                loadingProgressBar.setGone()
            }
            DownLoadType.DownLoading -> run {
                val downloadImageView = itemView.findViewById<ImageView>(R.id.ent_download_iv)
                val loadingProgressBar = itemView.findViewById<ProgressBar>(R.id.ent_loading_view)
                downloadImageView.setGone()
                loadingProgressBar.setVisible()
            }
            DownLoadType.IsDownLoaded -> run {
                val downloadImageView = itemView.findViewById<ImageView>(R.id.ent_download_iv)
                val loadingProgressBar = itemView.findViewById<ProgressBar>(R.id.ent_loading_view)
                downloadImageView.setGone()
                loadingProgressBar.setGone()
            }
            else -> Unit
        }
    }

}
