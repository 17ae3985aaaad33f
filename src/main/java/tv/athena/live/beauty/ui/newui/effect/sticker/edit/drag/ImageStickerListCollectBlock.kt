/*
 * Collects the image sticker list flow into an ImageStickerListCollector bound to the fragment,
 * suspending until the flow completes or is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.StickerItem.ImageSticker

internal class ImageStickerListCollectBlock(
    private val flow: Flow<List<ImageSticker>?>,
    private val fragment: StickerDragFakerFragment
) {
    suspend fun collect() {
        flow.collect(ImageStickerListCollector(fragment))
    }
}
