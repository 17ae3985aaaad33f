/*
 * Writes a dragged sticker view's new position into the item's location and then pushes the item
 * to the view model. The caller supplies the new offsets through shared float refs. It also
 * supplies the view's left and top, which are stored in pixels and also divided by widthPercent
 * and heightPercent.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.view.View
import kotlin.jvm.internal.Ref
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.StickerItem
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.drag.StickerDragViewModel

class HandleDragPosChangeBlock(
    private val item: StickerItem,
    private val left: Int,
    private val top: Int,
    private val heightPercent: Int,
    private val viewModel: StickerDragViewModel,
    private val newOFX: Ref.FloatRef,
    private val newOFY: Ref.FloatRef,
    private val changedView: View,
    private val widthPercent: Int
) {
    fun run() {
        val location = item.location
        location.locationX = newOFX.element
        location.locationY = newOFY.element
        location.leftX = left
        location.topY = top
        location.centerX = changedView.width / 2 + left
        location.centerY = changedView.height / 2 + top
        // Example: left 200 with widthPercent 1000 gives x = 0.2. This is float division, so a
        // zero divisor yields Infinity or NaN instead of throwing.
        location.x = left / widthPercent.toFloat()
        location.y = top / heightPercent.toFloat()
        location.viewWidthOccupy = changedView.width / widthPercent.toFloat()
        location.viewHeightOccupy = changedView.height / heightPercent.toFloat()

        BeautyLog.logInfo(
            "StickerDragFakerFragment",
            "handleDragPosChange: y = ${item.location.y}, leftX = $left, top=${top.toFloat()}, heightPercent=$heightPercent"
        )

        // Every location field is set before this call, so the effect update sees the finished
        // position.
        viewModel.updateStickerEffect(item)
    }
}
