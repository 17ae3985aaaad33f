/*
 * Finds which sticker view a touch point hits, scanning the parent's children from topmost to
 * bottommost and accepting points up to 15 dp outside each child's edges. A
 * MultiTextFakerViewGroup counts as a hit only when its own findTopChildAt finds a child at the
 * point; otherwise the scan moves on to lower children. Returns null when nothing matches.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.content.Context
import android.view.View
import android.view.ViewGroup

import lib.app.live.beauty.ui.common.sticker.edit.widget.drag.StickerDragHelper
import app.ui.dpToPx

import tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag.multitext.MultiTextFakerViewGroup

class MultiStickerDragHelper internal constructor(
        context: Context, val mParent: ViewGroup, val mCall: StickerDragHelper.Call) : StickerDragHelper(context, mParent, mCall) {

    // 扩大边界能够让父布局更容易监听touch事件
    val expand by lazy { 15.dpToPx() }

    override fun findTopChildAt(x: Int, y: Int): View? {
        for (i in mParent.childCount - 1 downTo 0) {
            // selectChild runs for every index visited, before the bounds test, including children
            // that miss.
            mCall.selectChild(i)
            val child = mParent.getChildAt(i)
            // 判断是否在区域范围内，在的话判断是不是支持多个贴纸
            if (x >= child.left - expand && x < child.right + expand
                    && y >= child.top - expand && y < child.bottom + expand) {
                if (child is MultiTextFakerViewGroup) {
                    child.findTopChildAt(x, y) ?: continue
                }
                return child
            }
        }
        return null
    }
}
