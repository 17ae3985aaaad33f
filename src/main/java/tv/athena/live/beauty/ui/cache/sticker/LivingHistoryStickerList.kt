/*
 * Holds the last image, text and multi-text sticker history lists for a live session.
 */
package tv.athena.live.beauty.ui.cache.sticker

import androidx.annotation.Keep
import app.effect.history.HistoryMultiTextSticker

@Keep
data class LivingHistoryStickerList(
    var lastImageListStickers: List<HistoryImageSticker>? = null,
    var lastTextSListStickers: List<HistoryTextSticker>? = null,
    var lastMultiTextListStickers: List<HistoryMultiTextSticker>? = null,
) {
    /**
     * A null list and an empty list count the same, so the value is true only when all three lists
     * have no items.
     */
    val isEmpty: Boolean
        get() = lastImageListStickers.isNullOrEmpty() &&
            lastTextSListStickers.isNullOrEmpty() && lastMultiTextListStickers.isNullOrEmpty()
}
