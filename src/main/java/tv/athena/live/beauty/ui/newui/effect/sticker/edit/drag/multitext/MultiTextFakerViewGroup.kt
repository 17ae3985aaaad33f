/*
 * A FrameLayout for text children that is hit-tested with a 5 dp margin around each child, so a
 * touch just outside a text still selects it.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag.multitext

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.beauty.util.BeautyLog
import app.ui.dpToPx

/**
 * @description 为了让用户容易拖动文本，因此根据文本layout的大小适当放大一点
 */
class MultiTextFakerViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "MultiTextFakerViewGroup"

    private val expand: Int by lazy { 5.dpToPx() }

    /**
     * x and y are in the parent's coordinates and are shifted by this view's left and top.
     * Children are scanned from last to first, so the topmost drawn child wins. With a 15 px
     * margin, a child spanning 100 to 200 matches local x from 85 up to 214. The result is null
     * when nothing matches or there are no children.
     */
    fun findTopChildAt(x: Int, y: Int): View? {
        val locationX = x - this.left
        val locationY = y - this.top
        BeautyLog.logInfo(tag, "findTopChildUnderByParentView locationX=$locationX , locationY=$locationY")
        // 从最上层的子View开始查找
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (locationX >= child.left - expand && locationX < child.right + expand
                && locationY >= child.top - expand && locationY < child.bottom + expand
            ) {
                BeautyLog.logInfo(tag, "findTopChildUnderByParentView had child")
                return child
            }
        }
        return null
    }
}
