/*
 * Opens the matching edit dialog on the fragment when a text sticker event arrives. Common text
 * stickers get the plain edit dialog and color text stickers get the color one.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.sticker.property.StickerItem.BaseTextSticker

internal class StickerEventCollector(
    private val fragment: StickerDragFakerFragment
) : FlowCollector<BaseTextSticker?> {
    override suspend fun emit(value: BaseTextSticker?) {
        // Null emissions and any other BaseTextSticker subtype are ignored without logging.
        if (value != null) {
            when (value) {
                is BaseTextSticker.CommonTextSticker -> {
                    // 展开编辑输入框
                    fragment.showEditDialog(value)
                }
                is BaseTextSticker.ColorTextSticker -> {
                    // 展开编辑输入框
                    fragment.showColorEditDialog(value)
                }
                else -> {
                    // do nothing 当前只表示 BaseTextSticker.CommonTextSticker/BaseTextSticker.ColorTextSticker
                }
            }
        }
    }
}
