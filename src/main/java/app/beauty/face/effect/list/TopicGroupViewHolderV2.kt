/*
 * Binds the group title entry of the V2 face effect list, whose row view is expected to be a
 * FaceEffectItemView. create chooses a landscape or portrait layout. bindGroupV2 clears the
 * selection, applies the channel's title display mode, and sets name, icon, rotation and
 * clickability by orientation and by whether the view model reports toggle-adjust mode. In
 * landscape the row is a label that cannot be clicked and has no icon. In portrait it is clickable
 * and shows either a back entry or the one-button shape entry together with the item's selection.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyInjects
import app.ui.isRtlLayout
import m.a.n.i.g.channelext.toShapeTitleShowMode
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceEffectItemView
import app.beauty.room.resourceManager
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

/**
 * When viewModel is null, the toggle check in bindGroupV2 is false, so portrait shows the shape
 * entry.
 */
class TopicGroupViewHolderV2(itemView: View, val viewModel: BeautyComponentViewModel?, liveBeautyContext: LiveBeautyContext?) : EffectViewHolder(itemView, liveBeautyContext) {

    val resourceAdapter = liveBeautyContext?.commonService?.resourceAdapter

    fun bindGroupV2(item: EffectListItem.TopicGroupTitle) {
        itemView.tag = "TopicGroupViewHolderV2"
        (itemView as? FaceEffectItemView)?.apply {
            // Selection is cleared first, so only the portrait shape branch can turn it back on
            // from item.isSelected. Every other branch leaves it unselected.
            applySelection(false, resourceAdapter)
            val titleShowMode = pageContext?.commonService?.resourceManager?.getChannelConfig()?.beautyItemTitleShowMode?.toShapeTitleShowMode()
            shapeTitleShowMode = titleShowMode
            if (appRuntime.isLandscape()) {
                this@TopicGroupViewHolderV2.itemView.isClickable = false
                name = BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_one_button_shape_text)
                // 0 is not a valid resource id, so no icon drawable is named in landscape.
                iconRes = 0
            } else {
                this@TopicGroupViewHolderV2.itemView.isClickable = true
                if (viewModel?.userDataManage?.isToggleAdjustMode() == true) {
                    name = BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_back_item_text)
                    iconRes = R.drawable.bui_effect_return_ic
                    // The back arrow is rotated 180 degrees in right-to-left layouts. Otherwise
                    // its rotation is reset to 0 for recycled rows.
                    if (isRtlLayout()) {
                        iconRotation = 180.0f
                    } else {
                        iconRotation = 0.0f
                    }
                } else {
                    name = BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_one_button_shape_text)
                    iconRes = R.drawable.bui_effect_beauty_face_selected_ic
                    applySelection(item.isSelected, resourceAdapter)
                    // The rotation is reset so that a row which last showed the rotated back arrow
                    // does not keep that rotation.
                    iconRotation = 0.0f
                }
            }
            (this@TopicGroupViewHolderV2.itemView as? TextView)?.text = BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_one_button_shape_text)
        }
    }

    override fun bind(item: EffectListItem) {
        val titleItem = (item as? EffectListItem.TopicGroupTitle)
        titleItem?.let {
            bindGroupV2(titleItem)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewModel: BeautyComponentViewModel?,
            liveBeautyContext: LiveBeautyContext?
        ): TopicGroupViewHolderV2 {
            // As in the other holders, the orientation picks the layout only once, when the holder
            // is created, while bindGroupV2 checks the orientation again on every bind.
            val itemView = if (appRuntime.isLandscape()) {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.bui_item_of_face_topic_group_v2_land,
                    parent,
                    false
                )
            } else {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.bui_item_of_face_topic_group_v2,
                    parent,
                    false
                )
            }
            return TopicGroupViewHolderV2(itemView, viewModel, liveBeautyContext)
        }

    }
}
