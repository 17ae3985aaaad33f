/*
 * Binds a topic effect download entry into a recycled list row by filling the face item view with
 * its name, thumbnail, selection state and a title display mode from the channel config. The
 * adapter calls bind, which passes on only TopicEffectDownloadItem instances. bindDownloadItem
 * then lets bindFaceView set the name and icon before it applies selection and the title mode.
 * create inflates the row and sizes it for the orientation at creation time.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.ui.dpToPx
import app.ui.setMarginStartCompat
import app.ui.setVisible
import m.a.n.i.g.channelext.toShapeTitleShowMode
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceEffectItemView
import app.beauty.room.resourceManager
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

class TopicDownloadViewHolder(itemView: View, liveBeautyContext: LiveBeautyContext?) : EffectViewHolder(itemView, liveBeautyContext) {

    /**
     * Both fields are read once at construction. They are null when liveBeautyContext or its
     * commonService is null, and are then passed on as null.
     */
    val resourceAdapter = liveBeautyContext?.commonService?.resourceAdapter
    val imageLoader = liveBeautyContext?.commonService?.imageLoadProvider2

    fun bindDownloadItem(item: EffectListItem.TopicEffectDownloadItem) {
        itemView.tag = "TopicDownloadListViewHolder"
        val effectItemView = itemView.findViewById<FaceEffectItemView>(R.id.ent_effect_face_item)
        bindFaceView(effectItemView, item)
        effectItemView.applySelection(item.isSelected, resourceAdapter)
        // The mode is read through pageContext. A null anywhere in this chain assigns null to
        // shapeTitleShowMode, so a reused row does not keep the previous item's mode.
        val titleShowMode = pageContext?.commonService?.resourceManager?.getChannelConfig()?.beautyItemTitleShowMode?.toShapeTitleShowMode()
        effectItemView.shapeTitleShowMode = titleShowMode
    }

    private fun bindFaceView(effectItemView: FaceEffectItemView, item: EffectListItem.TopicEffectDownloadItem) {
        // The root is made visible on every bind, so a reused row shows even if its root was
        // hidden before.
        itemView.findViewById<ConstraintLayout>(R.id.ent_effect_face_root).setVisible()
        effectItemView.name = item.effect.name
        // A used effect shows its selected thumbnail and any other effect shows its normal one. A
        // null thumbnail is passed on as an empty string.
        if (item.isUsed) {
            effectItemView.loadIcon(imageLoader, item.effect.selectedThumb ?: "")
        } else {
            effectItemView.loadIcon(imageLoader, item.effect.normalThumb ?: "")
        }
        item.refreshDownloadState()
    }

    override fun bind(item: EffectListItem) {
        (item as? EffectListItem.TopicEffectDownloadItem)?.let {
            bindDownloadItem(it)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            liveBeautyContext: LiveBeautyContext?
        ): TopicDownloadViewHolder {

            // With the parent given and attachToRoot false, the parent builds the root's layout
            // params without adding the view, and RecyclerView adds it later.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.bui_item_of_topic_download,
                parent,
                false
            )
            if (appRuntime.isLandscape()) {
                // The cast depends on the params having been generated by the RecyclerView parent
                // during inflation.
                val layoutParams = (itemView.layoutParams as RecyclerView.LayoutParams)
                layoutParams.width = 58.dpToPx()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // In landscape the row has a fixed width, wraps its height and has no start
                // margin. In portrait both dimensions wrap their content.
                layoutParams.setMarginStartCompat(0)
                itemView.layoutParams = layoutParams
            } else {
                itemView.layoutParams = itemView.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            return TopicDownloadViewHolder(itemView, liveBeautyContext)
        }

    }
}
