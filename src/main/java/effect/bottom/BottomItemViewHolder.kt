/*
 * Binds one EffectBottomItem into a bottom-bar row: icon, name, enabled or disabled look, red
 * point, and a delayed tip for two items. All of this is read from the item on every bind, so a
 * recycled row is fully reset.
 */
package effect.bottom

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.beauty.ui.common.setGrayscale
import com.yy.mshowpro.R as EffectRes
import tv.athena.live.beauty.ui.newui.effect.bottom.BottomBeautyTipUtil
import tv.athena.live.beauty.ui.newui.effect.widget.RedPointLinearLayout

class BottomItemViewHolder(itemView: View, private val tipUtil: BottomBeautyTipUtil) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: EffectBottomItem) {
        itemView.findViewById<ImageView>(EffectRes.id.ent_effect_setting_icon).setImageResource(item.icon)
        itemView.findViewById<TextView>(EffectRes.id.ent_effect_setting_tv).text = item.name
        // Both branches set alpha, grayscale and text color, so no row keeps the previous item's
        // look; enabled rows are fully opaque and disabled ones drop to 0.4.
        if (item.isEnable) {
            itemView.findViewById<ImageView>(EffectRes.id.ent_effect_setting_icon).setGrayscale(true)
            itemView.findViewById<TextView>(EffectRes.id.ent_effect_setting_tv).setTextColor(Color.parseColor("#E6FFFFFF"))
            itemView.findViewById<ImageView>(EffectRes.id.ent_effect_setting_icon).alpha = 1.0f
        } else {
            itemView.findViewById<ImageView>(EffectRes.id.ent_effect_setting_icon).alpha = 0.4f
            itemView.findViewById<ImageView>(EffectRes.id.ent_effect_setting_icon).setGrayscale(false)
            itemView.findViewById<TextView>(EffectRes.id.ent_effect_setting_tv).setTextColor(Color.parseColor("#99FFFFFF"))
        }

        // Skipped when the row is not a RedPointLinearLayout, and redraws only when the flag
        // actually changes.
        val pointLayout = itemView as? RedPointLinearLayout
        pointLayout?.run {
            if (needShowRedPoint != item.selected) {
                needShowRedPoint = item.selected
                invalidate()
            }
        }
        // Each bind posts a new 200 ms delayed call, so binding the same row twice schedules the
        // tip twice.
        if (item.sbField == "effect") {
            itemView.postDelayed({ showEffectTip() }, 200)
        }
        if (item.sbField == "matting") {
            itemView.postDelayed({ showMattingTip() }, 200)
        }
    }

    private fun showMattingTip() {
        tipUtil.showGreenMattingTip(itemView.context, itemView)
    }

    private fun showEffectTip() {
        tipUtil.showEmojiMergeTip(itemView.context, itemView)
    }
}
