/*
 * Collects the text sticker event flow into a StickerEventCollector bound to the fragment,
 * suspending until the flow completes or is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.StickerItem.BaseTextSticker

internal class StickerEventCollectBlock(
    private val flow: Flow<BaseTextSticker?>,
    private val fragment: StickerDragFakerFragment
) {
    suspend fun collect() {
        flow.collect(StickerEventCollector(fragment))
    }
}
