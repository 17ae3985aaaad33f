/*
 * Renders one intelligent face-shape row. The Factory inflates the face item layout and sizes it
 * differently on tablets and phones. bind forwards only IntelligentShapeEffectItem rows to
 * bindIntelligent. That method sets the row's opacity from the effect manager's flows, then fills
 * the FaceEffectItemView with name, icon and download indicators. Last it applies the selection
 * styling and the title show mode. Services are read from the context once, at construction.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import m.a.n.i.g.channelext.toShapeTitleShowMode
import app.beauty.live.BeautyLiveState as EffectManager
import app.beauty.live.LiveState
import app.beauty.config.ResourceAdapter as IResourcesAdapter
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import app.ui.marginStartCompat
import app.ui.setGone
import app.ui.setVisible
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.bean.ShapeTitleShowMode
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceEffectItemView
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceSimpleIconCacheManage
import app.beauty.room.effectManager
import app.beauty.room.resourceManager

/** 智能脸型 ViewHolder */
class IntelligentShapeViewHolder(val itemRoot: View, liveContext: LiveBeautyContext?) :
    EffectViewHolder(itemRoot, liveContext) {

    /**
     * Each of these three is null when liveContext or its commonService is null; the null-safe
     * calls below then pass null along or skip the read.
     */
    private val resourceAdapter: IResourcesAdapter? = liveContext?.commonService?.resourceAdapter

    private val imageLoader: IImageLoadProvider? = liveContext?.commonService?.imageLoadProvider2

    private val viewModel: EffectManager? = liveContext?.commonService?.effectManager

    fun bindIntelligent(data: EffectListItem.IntelligentShapeEffectItem) {
        itemView.tag = "IntelligentShapeViewHolder"
        val sytaToDisable = viewModel?.sytaToFlow?.value == true
        if (sytaToDisable) {
            itemView.alpha = 0.2f
        } else {
            itemView.alpha = 1.0f
        }

        // Reads the live state once, at bind time. The row is dimmed to 0.2 while on air and
        // otherwise set back to 1.0, because a reused holder may still carry an earlier row's
        // alpha.
        val stateDisable = viewModel?.liveStateFlow?.value is LiveState.LiveOnAirState
        if (stateDisable) {
            itemView.alpha = 0.2f
        } else {
            itemView.alpha = 1.0f
        }

        val effectView: FaceEffectItemView = itemView.findViewById(R.id.ent_effect_face_item_v2)

        bindItem(effectView, data)

        // Runs after bindItem, so the selection styling is applied once name and icon are set.
        effectView.applySelection(data.selected, resourceAdapter)

        // Resolves to null when the context, resource manager, channel config or its title mode is
        // missing; the null is still assigned to the view.
        val mode: ShapeTitleShowMode? =
            pageContext?.commonService?.resourceManager?.channelConfig?.beautyItemTitleShowMode?.let {
                it.toShapeTitleShowMode()
            }
        effectView.shapeTitleShowMode = mode
    }

    private fun bindItem(view: FaceEffectItemView, item: EffectListItem.IntelligentShapeEffectItem) {
        BeautyLog.logInfo("IntelligentShapeViewHolder", "handleIntelligent: $item, viewSize=${itemView.width}, ${itemView.height}")
        view.name = item.effect.name
        // The cached drawable is keyed by effect id and selection state and serves as the
        // placeholder. A missing thumb URL is passed on as an empty string.
        val simpleDrawable = FaceSimpleIconCacheManage.instance.getDrawable(item.effect.id, item.selected)
        if (item.selected) {
            view.loadIconWithPlaceholder(imageLoader, item.effect.selectedThumb ?: "", simpleDrawable)
        } else {
            view.loadIconWithPlaceholder(imageLoader, item.effect.normalThumb ?: "", simpleDrawable)
        }

        // Refreshing before the state is read lets a file found in the shape cache since the item
        // was built show as downloaded.
        item.refreshDownloadState()
        // UnDownLoad shows the download icon, DownLoading shows the spinner, and IsDownLoaded
        // hides both; any other value leaves both views as they were.
        when (item.downloadState) {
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
    }

    /**
     * Any other item type is silently left unbound.
     */
    override fun bind(item: EffectListItem) {
        (item as? EffectListItem.IntelligentShapeEffectItem)?.apply {
            bindIntelligent(this)
        }
    }

    /** 列表的样式, 布局信息 */
    companion object Factory {
        fun create(viewGroup: ViewGroup, liveContext: LiveBeautyContext?): IntelligentShapeViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.bui_item_of_face_simple,
                    viewGroup,
                    false
                )
            // Inflating with the parent and attachToRoot false gives the view params generated by
            // that parent. The cast to RecyclerView.LayoutParams therefore relies on viewGroup
            // being a RecyclerView. Tablets get a fixed 58dp width with no start margin.
            if (appRuntime.isTablet()) {
                view.layoutParams.apply {
                    this as RecyclerView.LayoutParams
                    width = dpToPx(58)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    marginStartCompat = 0
                    // The edited params are assigned back to the view so that it takes up the new
                    // size.
                    view.layoutParams = this
                }
            } else {
                view.layoutParams.apply {
                    this as ViewGroup.LayoutParams
                    // Phones use wrap_content in both directions, and the inflated margins are
                    // kept.
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.layoutParams = this
                }
            }
            return IntelligentShapeViewHolder(
                view,
                liveContext
            )
        }
    }
}
