/*
 * Collects the text sticker list flow into a TextStickerListCollector bound to the fragment,
 * suspending until the flow completes or is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.StickerItem.BaseTextSticker

internal class TextStickerListCollectBlock(
    private val flow: Flow<List<BaseTextSticker>?>,
    private val fragment: StickerDragFakerFragment
) {
    suspend fun collect() {
        flow.collect(TextStickerListCollector(fragment))
    }
}
