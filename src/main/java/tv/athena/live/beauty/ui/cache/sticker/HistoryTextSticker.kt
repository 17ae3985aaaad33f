/*
 * History entry for a text sticker, identified only by its effect id.
 */
package tv.athena.live.beauty.ui.cache.sticker

import androidx.annotation.Keep

@Keep
data class HistoryTextSticker(
    override val effectId: Int,
) : IHistorySticker
