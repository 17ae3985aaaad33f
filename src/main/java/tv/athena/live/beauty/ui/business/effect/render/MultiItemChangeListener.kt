/*
 * Takes item-change reports from a multi-text render and writes each reported box into one of the
 * sticker's two text items. Each report is logged first, and a null report stops there. The halved
 * filterIndex picks the item by matching its index. The new MultiTextProperty keeps the unhalved
 * filterIndex together with x, y, w and h as floats. A report that matches neither index changes
 * nothing.
 */
package tv.athena.live.beauty.ui.business.effect.render

import app.beauty.util.BeautyLog
import app.beauty.sticker.property.MultiTextProperty
import app.beauty.sticker.property.StickerItem
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRenderV2

internal class MultiItemChangeListener(private val sticker: StickerItem.BaseTextSticker.MultiTextSticker)
    : IMultiTextStickerRenderV2.OfMultiItemChangeListener {

    override fun onItemChanged(item: IMultiTextStickerRenderV2.MultiTextItem2?) {
        BeautyLog.info("StickerEffectRender", "onMultiTextStickerChange item=$item ")
        if (item == null) return
        // Only this halved value is compared with the items' index fields, and the first item is
        // checked first, so if both items share an index only the first is updated.
        val filterIndex = item.filterIndex / 2
        if (filterIndex == sticker.textItemFirst.index) {
            BeautyLog.info("StickerEffectRender", "update first text item type = ${item.type}")
            sticker.textItemFirst.updateItemChange(
                MultiTextProperty(
                    sticker.effectId,
                    item.type ?: "",
                    item.filterIndex,
                    item.x.toFloat(),
                    item.y.toFloat(),
                    item.w.toFloat(),
                    item.h.toFloat()
                )
            )
        } else if (filterIndex == sticker.textItemSecond.index) {
            BeautyLog.info("StickerEffectRender", "update second text item type = ${item.type}")
            sticker.textItemSecond.updateItemChange(
                MultiTextProperty(
                    sticker.effectId,
                    item.type ?: "",
                    item.filterIndex,
                    item.x.toFloat(),
                    item.y.toFloat(),
                    item.w.toFloat(),
                    item.h.toFloat()
                )
            )
        }
    }
}
