/*
 * History entry for an image sticker, identified only by its effect id.
 */
package tv.athena.live.beauty.ui.cache.sticker

import androidx.annotation.Keep

@Keep
data class HistoryImageSticker(
    override val effectId: Int,
) : IHistorySticker
