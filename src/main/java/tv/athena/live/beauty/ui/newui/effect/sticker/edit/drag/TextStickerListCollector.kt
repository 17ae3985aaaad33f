/*
 * Rebuilds the fragment's text sticker views on each emitted list by removing the previous ones by
 * state and adding one fake view per sticker.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.StickerItem.BaseTextSticker

internal class TextStickerListCollector(
    private val fragment: StickerDragFakerFragment
) : FlowCollector<List<BaseTextSticker>?> {
    override suspend fun emit(value: List<BaseTextSticker>?) {
        // -1. 删除所有添加的文本Fake*View
        fragment.removeViewsByState(false)
        // 1. 根据curTextStickers 数据，添加到stickerLayout
        if (value != null) {
            BeautyLog.logInfo(
                "StickerDragFakerFragment",
                "[collectWhenResumed] add curTextStickers effect=$value"
            )
            value.forEach {
                // MultiTextSticker entries get a multi-sticker view, and every other subtype goes
                // through addTextStickerFakeView.
                if (it is BaseTextSticker.MultiTextSticker) {
                    fragment.addMultiStickerFakeView(it)
                } else {
                    fragment.addTextStickerFakeView(it)
                }
            }
        }
    }
}
