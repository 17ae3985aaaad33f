/*
 * Migrates the older single-sticker history, kept in default shared preferences under a per-user
 * key, into the list-based LivingHistoryStickerList. A stored string is parsed with Gson only if
 * it names one of the old fields lastImageSticker, lastTextSticker or lastMultiTextSticker. Each
 * field that is present becomes a one-element list. Text and multi-text entries keep their parsed
 * objects but have their location cleared by resetLocation, while image entries are rebuilt with a
 * fresh StickerLocation.
 */
package sticker.edit.model.history.impl

import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import com.google.gson.Gson
import sticker.edit.model.history.StickerHistoryProvider
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository.HistoryImageSticker
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository.HistoryMultiTextSticker
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository.HistoryTextSticker
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository.LivingHistoryStickers

class LegacyStickerHistory(
        private val userId: Long,
) : StickerHistoryProvider {

    override fun getLivingHistory(): StickerHistoryRepository.LivingHistoryStickerList? {
        val sp = SpUtils.defaultPreferences
        val key = "key_sticker_history_living_$userId"
        // A missing key reads as an empty string, which matches none of the old field names, so
        // the method returns null.
        val value = sp.getString(key, "").orEmpty()

        //It stores old structure data, migrate it.
        if (value.contains("lastImageSticker") ||
                value.contains("lastTextSticker") ||
                value.contains("lastMultiTextSticker")) {
            val stickerList = StickerHistoryRepository.LivingHistoryStickerList()
            // A string that names a field but isn't valid JSON makes Gson throw, and nothing in
            // this method catches it.
            val result = Gson().fromJson(value, LivingHistoryStickers::class.java)
            BeautyLog.info(TAG, "get sticker history last version, result=$result")

            val lastImageSticker = result.lastImageSticker
            if (lastImageSticker != null) {
                val historyImageStickers: MutableList<HistoryImageSticker> = ArrayList()

                // Only effectId, name, localDir and startTime are carried over from the old image
                // sticker.
                historyImageStickers.add(
                    HistoryImageSticker(
                        effectId = lastImageSticker.effectId,
                        name = lastImageSticker.name,
                        localDir = lastImageSticker.localDir,
                        location = StickerLocation(),
                        startTime = lastImageSticker.startTime)
                )
                stickerList.lastImageListStickers = historyImageStickers
            }

            val lastTextSticker = result.lastTextSticker
            if (lastTextSticker != null) {
                val historyTextStickers: MutableList<HistoryTextSticker> = ArrayList()
                // The reset changes the location object inside the sticker added below, so the
                // returned entry carries the cleared position.
                resetLocation(lastTextSticker.historyLocation)
                historyTextStickers.add(lastTextSticker)
                stickerList.lastTextSListStickers = historyTextStickers
            }

            val lastMultiTextSticker = result.lastMultiTextSticker
            if (lastMultiTextSticker != null) {
                val historyMultiTextStickers: MutableList<HistoryMultiTextSticker> = ArrayList()
                // A multi-text sticker without a location is added unchanged.
                lastMultiTextSticker.location?.let { resetLocation(it) }
                historyMultiTextStickers.add(lastMultiTextSticker)
                stickerList.lastMultiTextListStickers = historyMultiTextStickers
            }

            BeautyLog.info(TAG, "get sticker history final data=$stickerList")
            return stickerList
        }
        return null

    }

    /**
     * Clears a stored position in place. The centre and top-left coordinates become null and
     * locationX and locationY become 0, so the migrated sticker keeps no earlier placement.
     */
    fun resetLocation(location: StickerLocation) {
        BeautyLog.info(TAG, "resetLocation $location")
        // reset location,
        location.centerX = null
        location.centerY = null
        location.leftX = null
        location.topY = null
        location.locationX = 0f
        location.locationY = 0f
    }

    companion object {
        const val TAG = "LegacyHistoryMigration"
    }
}
