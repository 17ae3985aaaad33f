/*
 * Rebuilds the fragment's image sticker views on each emitted list: it removes the existing ones
 * by state, then adds one fake view per sticker.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.StickerItem.ImageSticker

internal class ImageStickerListCollector(
    private val fragment: StickerDragFakerFragment
) :
    FlowCollector<List<ImageSticker>?> {
    override suspend fun emit(value: List<ImageSticker>?) {
        // Clearing runs even for a null list, so null leaves no views of this state and a repeated
        // list never duplicates them.
        fragment.removeViewsByState(true)

        if (value != null) {
            BeautyLog.logInfo("StickerDragFakerFragment", "curImageStickerList.collect=$value")
            value.forEach {
                fragment.addImageStickerFakeView(it)
            }
        }
    }
}
