/*
 * Shows the heading row of a topic group in the effect list. create chooses a landscape or
 * portrait layout once, at inflation. bindGroupTitle shows the group title, except in portrait
 * when the channel config flag equals 1: there it hides the title and sets the divider to 38 dp
 * high instead. bind passes on only TopicGroupItem instances.
 */
package app.beauty.face.effect.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.beauty.room.LiveBeautyContext
import app.ui.dpToPx
import app.ui.setGone
import app.ui.setVisible
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.ui.bridge.appRuntime
import app.beauty.room.resourceManager
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

class TopicGroupViewHolder(itemView: View, liveBeautyContext: LiveBeautyContext?) : EffectViewHolder(itemView, liveBeautyContext) {

    fun bindGroupTitle(item: EffectListItem.TopicGroupItem) {
        itemView.tag = "TopicGroupViewHolder"
        val titleView = itemView.findViewById<TextView>(R.id.ent_face_item_group_name)
        // The title is hidden only in portrait. In landscape it shows even when the flag is set.
        if (shouldHideShapeSection() && !appRuntime.isLandscape()) {
            titleView.setGone()
            // The lookup is null-safe, so a layout without ent_group_line skips the height change.
            itemView.findViewById<View>(R.id.ent_group_line)?.let {
                it.layoutParams = it.layoutParams.apply {
                    height = 38.dpToPx()
                }
            }
        } else {
            // Visibility is set again here because a recycled row may have had its title hidden by
            // an earlier bind.
            titleView.setVisible()
            titleView.text = item.title
        }
    }

    fun shouldHideShapeSection() : Boolean {
        // Any other value yields false and keeps the section shown. So does a null context,
        // service, manager or config.
        return pageContext?.commonService?.resourceManager?.getChannelConfig()?.hiddenShapeSectionName == 1
    }

    override fun bind(item: EffectListItem) {
        val titleItem = (item as? EffectListItem.TopicGroupItem)
        titleItem?.let {
            bindGroupTitle(titleItem)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            liveBeautyContext: LiveBeautyContext?
        ): TopicGroupViewHolder {
            // The layout is fixed for each holder at creation, while bindGroupTitle checks the
            // orientation again on every bind.
            val itemView = if (appRuntime.isLandscape()) {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.bui_item_of_face_topic_group_land,
                    parent,
                    false
                )
            } else {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.bui_item_of_face_topic_group,
                    parent,
                    false
                )
            }
            return TopicGroupViewHolder(itemView, liveBeautyContext)
        }

    }
}
