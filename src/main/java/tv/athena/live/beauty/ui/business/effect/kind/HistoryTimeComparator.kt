/*
 * Orders history stickers by their start time, earliest first.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository

internal class HistoryTimeComparator : Comparator<StickerHistoryRepository.IHistorySticker> {
    /**
     * Returns a negative number when a started before b, and zero when both start times are equal.
     */
    override fun compare(a: StickerHistoryRepository.IHistorySticker, b: StickerHistoryRepository.IHistorySticker): Int =
        compareValues(a.startTime, b.startTime)
}
