package tv.athena.live.beauty.ui.matting.view.list

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import app.matting.item.EffectItem
import app.matting.item.MattingItem
import app.matting.item.ReturnItem
import app.matting.item.SwitchItem
import com.yy.mshowpro.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel

/**
 * One entry of the green screen setting list (MattingItemAdapter): the switch, the server effects
 * (thumb, or the selected thumb while selected), the option items (icon res carried in spanSize)
 * and the return item. A click runs the item's clickAction.
 */
class GreenMattingSettingViewHolder(
    private val mScope: LifecycleCoroutineScope,
    private val host: LiveBeautyContext?,
    private val viewModel: MattingComponentViewModel?,
    view: View
) : RecyclerView.ViewHolder(view) {
    private var selectedJob: Job? = null

    fun bindItem(item: MattingItem) {
        selectedJob?.cancel()
        val iconView = itemView.findViewById<ImageView?>(R.id.ent_green_matting_item_iv)
        val textView = itemView.findViewById<TextView>(R.id.ent_green_matting_item_tv)
        if (item.description.isNotEmpty()) textView.text = item.description
        when (item) {
            is SwitchItem -> {
                val switchView = itemView.findViewById<CompoundButton>(R.id.ent_green_matting_item_switch)
                textView.setText(R.string.bui_green_matting_entrance)
                switchView.isChecked = item.switchOn
                switchView.setOnClickListener {
                    item.clickAction?.invoke()
                    // A refused click (mutex) leaves switchOn as it was.
                    switchView.isChecked = item.switchOn
                }
            }
            is EffectItem -> if (iconView != null) {
                selectedJob = mScope.launch {
                    item.selectedState.collect { selected ->
                        val url = if (selected && item.subtitle.isNotEmpty()) item.subtitle else item.title
                        host?.commonService?.imageLoadProvider?.load(url, iconView)
                    }
                }
            }
            is ReturnItem -> Unit
            else -> if (item.spanSize != 0) iconView?.setImageResource(item.spanSize)
        }
        itemView.setOnClickListener { item.clickAction?.invoke() }
    }
}
