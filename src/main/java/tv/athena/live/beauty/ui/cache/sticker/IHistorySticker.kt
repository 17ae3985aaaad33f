/*
 * Shared contract for history stickers: each one exposes an integer effect id.
 */
package tv.athena.live.beauty.ui.cache.sticker

import androidx.annotation.Keep

@Keep
interface IHistorySticker {
    val effectId: Int
}
