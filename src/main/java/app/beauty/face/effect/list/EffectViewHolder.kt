/*
 * Base holder that the beauty list's holders extend; each holder renders one EffectListItem
 * through bind.
 */
package app.beauty.face.effect.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext

/** 美颜列表中的 ViewHolder  创建相应的 ViewHolder 基类 */
abstract class EffectViewHolder(view: View, val pageContext: LiveBeautyContext?) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: EffectListItem)
}
