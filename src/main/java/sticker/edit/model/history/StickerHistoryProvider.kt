/*
 * Supplies a user's living sticker history from a stored source, or null when there is none.
 */
package sticker.edit.model.history

import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository

interface StickerHistoryProvider {
    fun getLivingHistory(): StickerHistoryRepository.LivingHistoryStickerList?
}
