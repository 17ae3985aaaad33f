/*
 * Builds and binds RecyclerView rows for face-adjust effects by inflating bui_item_of_face_adjust
 * and filling its FaceEffectItemView. The create factory sizes each row before wrapping it in a
 * holder. bind routes a TopicEffectItem or a BeautyEffectItem to a binder, and both binders set
 * title mode, selection, name and icon in the same way. The resource adapter and image loader are
 * read once from the context when the holder is built and are reused on every bind.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import m.a.n.i.g.channelext.toShapeTitleShowMode
import app.beauty.config.ResourceAdapter
import app.beauty.res.R
import app.beauty.room.LiveBeautyContext
import app.ui.dpToPx
import app.ui.setMarginStartCompat
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceEffectItemView
import app.beauty.room.resourceManager

class FaceAdjustViewHolder private constructor(
    view: View,
    channelContext: LiveBeautyContext?
) :
    EffectViewHolder(view, channelContext) {

    companion object {
        fun create(viewGroup: ViewGroup, channelContext: LiveBeautyContext?): FaceAdjustViewHolder {
            val view =
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.bui_item_of_face_adjust,
                    viewGroup, false
                )
            if (appRuntime.useFixedItemWidth()) {
                (view.layoutParams as RecyclerView.LayoutParams).apply {
                    width = dpToPx(58)
                    height = WRAP_CONTENT
                }.also {
                    setMarginStartCompat(it, 0)
                    // Assigning layoutParams again requests a new layout, so the 58dp width and
                    // zero start margin take effect.
                    view.layoutParams = it
                }
            } else {
                // Width and height exist on plain ViewGroup.LayoutParams, so no cast is needed,
                // and any margin from the layout file is kept.
                view.layoutParams.apply {
                    width = WRAP_CONTENT
                    height = WRAP_CONTENT
                }.also {
                    view.layoutParams = it
                }
            }
            return FaceAdjustViewHolder(view, channelContext)
        }
    }

    /**
     * These stay null when channelContext or its commonService is null, and are then passed on as
     * null to applySelection and loadIcon.
     */
    private val resourceAdapter: ResourceAdapter? =
        channelContext?.commonService?.resourceAdapter
    private val imageLoader = channelContext?.commonService?.imageLoadProvider2

    /**
     * Items of any other type are ignored, so a recycled row keeps whatever it showed before.
     */
    override fun bind(item: EffectListItem) {
        if (item is EffectListItem.TopicEffectItem) {
            bindFaceItem(item)
        }
        if (item is EffectListItem.BeautyEffectItem) {
            bindAdjustItem(item)
        }
    }

    private fun bindFaceItem(item: EffectListItem.TopicEffectItem) {
        itemView.tag = "FaceAdjustListViewHolder"
        val itemViewAdjust: FaceEffectItemView = itemView.findViewById(R.id.ent_effect_face_item)
        // The title mode is re-read from the channel config on each bind, so config changes show
        // on the next bind; a null anywhere in the chain sets it to null.
        itemViewAdjust.shapeTitleShowMode = pageContext?.commonService?.resourceManager?.channelConfig?.beautyItemTitleShowMode?.toShapeTitleShowMode()
        itemViewAdjust.applySelection(item.isSelected, resourceAdapter)
        itemViewAdjust.name = item.effect.name

        // Icon choice: when used, the selectedThumb URL is loaded, or localSelectRes if it is null
        // or empty; when unused, normalThumb or localRes is used. For example, isUsed true with
        // selectedThumb "" falls back to localSelectRes.
        if (item.isUsed) {
            if (!item.effect.selectedThumb.isNullOrEmpty()) {
                itemViewAdjust.loadIcon(imageLoader, item.effect.selectedThumb ?: "")
            } else {
                itemViewAdjust.iconRes = item.effect.localSelectRes
            }
        } else {
            if (!item.effect.normalThumb.isNullOrEmpty()) {
                itemViewAdjust.loadIcon(imageLoader, item.effect.normalThumb ?: "")
            } else {
                itemViewAdjust.iconRes = item.effect.localRes
            }
        }
    }

    private fun bindAdjustItem(item: EffectListItem.BeautyEffectItem) {
        // Same steps as bindFaceItem, reading the effect of a BeautyEffectItem; itemView.tag is
        // left unchanged here.
        val itemViewAdjust: FaceEffectItemView = itemView.findViewById(R.id.ent_effect_face_item)
        itemViewAdjust.shapeTitleShowMode = pageContext?.commonService?.resourceManager?.channelConfig?.beautyItemTitleShowMode?.toShapeTitleShowMode()
        itemViewAdjust.applySelection(item.isSelected, resourceAdapter)
        itemViewAdjust.name = item.effect.name
        if (item.isUsed) {
            if (!item.effect.selectedThumb.isNullOrEmpty()) {
                itemViewAdjust.loadIcon(imageLoader, item.effect.selectedThumb ?: "")
            } else {
                itemViewAdjust.iconRes = item.effect.localSelectRes
            }
        } else {
            if (!item.effect.normalThumb.isNullOrEmpty()) {
                itemViewAdjust.loadIcon(imageLoader, item.effect.normalThumb ?: "")
            } else {
                itemViewAdjust.iconRes = item.effect.localRes
            }
        }
    }
}
