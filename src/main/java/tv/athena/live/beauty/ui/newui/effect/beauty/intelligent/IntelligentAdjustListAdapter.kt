/*
 * Shows a mixed list of effect entries: topic-group rows and face-adjust rows. The view type of
 * each row comes from the entry itself. The adapter keeps its own list: setItems copies the
 * elements in, and the entries stay shared with the caller. The selection and topic-used helpers
 * mutate flags on those entries and then redraw every row. Clicks pass the tapped view, the entry
 * and its current index to the listener.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.intelligent

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EffectParam
import app.beauty.face.effect.list.EffectListItem
import app.beauty.face.effect.list.EffectViewHolder
import app.beauty.face.effect.list.FaceAdjustViewHolder
import app.beauty.face.effect.list.TopicGroupViewHolder
import app.beauty.util.BeautyLog

class IntelligentAdjustListAdapter(private val effectContext: LiveBeautyContext?) :
    RecyclerView.Adapter<EffectViewHolder>() {

    /**
     * Replaced only through setItems, which clears it and adds the new elements.
     */
    private var items: MutableList<EffectListItem> = mutableListOf()
    private var itemClickListener: (View, EffectListItem, Int) -> Unit = { _, _, _ -> }

    fun setItemClickListener(listener: (View, EffectListItem, Int) -> Unit) {
        this.itemClickListener = listener
    }

    fun clearTopicItemUsed() {
        BeautyLog.logInfo(TAG, "[changeTopicItemNotUsed]")
        // Only TopicEffectItem entries carry isUsed; other entry types are left untouched.
        val filterList = items.filterIsInstance<EffectListItem.TopicEffectItem>()
        filterList.forEach {
            it.isUsed = false
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps VIEW_TYPE_TOPIC_GROUP to TopicGroupViewHolder and every other
        // value to FaceAdjustViewHolder.
        return items[position].viewType
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<EffectListItem>) {
        BeautyLog.logInfo(TAG, "setItems: ${list.size}")
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        return if (viewType == EffectListItem.EffectItemHelper.VIEW_TYPE_TOPIC_GROUP) {
            TopicGroupViewHolder.create(parent, effectContext)
        } else {
            FaceAdjustViewHolder.create(parent, effectContext)
        }
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item = items[position])
        holder.itemView.setOnClickListener {
            // The index is looked up at click time, so it follows the current list. It is the
            // first equal entry, or -1 if the entry is no longer present.
            val index = items.indexOf(item)
            this.itemClickListener(it, item, index)
        }
    }

    fun setParamName(paramName: String) {
        items.forEach {
            // Each entry decides for itself, through selectById, whether it matches paramName.
            it.selectById(paramName)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        // 重置所有参数选中状态
        items.forEach {
            it.selected = false
        }
        notifyDataSetChanged()
    }

    fun updateTopicItemsUsed(useParams: Map<String, EffectParam>) {
        BeautyLog.logDebug(TAG, "[changeTopicItemUsed] useParams:$useParams")
        items.forEach { topic ->
            if (topic is EffectListItem.TopicEffectItem) {
                // The flag is reset first, so a topic missing from useParams ends up unused. For
                // example, curValue 0.5 marks it used, while 0f or no entry leaves it unused.
                topic.isUsed = false
                useParams[topic.effect.topicName]?.let {
                    topic.isUsed = it.curValue != 0f
                }
            }
        }
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "IntelligentAdjustListAdapter"
    }
}
