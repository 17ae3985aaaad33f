/*
 * Migrates one text sticker history entry from a JSON file into the living history list. The file
 * path comes from the data holder's migration provider, must be non-empty and contain the user id,
 * and is read as a TextStickerItem. The item becomes a single HistoryTextSticker and its text is
 * also written to the history repository. The file is then deleted, so each file is migrated once.
 */
package sticker.edit.model.history.impl

import app.beauty.live.CommonDataService
import app.beauty.util.BeautyLog
import app.beauty.util.JsonFileReader
import java.io.File
import sticker.edit.model.history.StickerHistoryProvider
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository.HistoryTextSticker
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor

class FileTextStickerHistory(
        private val userId: Long,
        private val historyRepo: StickerHistoryRepository,
        private val dataHolder: CommonDataService?
) : StickerHistoryProvider {

    override fun getLivingHistory(): StickerHistoryRepository.LivingHistoryStickerList? {
        val value = dataHolder?.oldDataMigrationProvider?.getName().orEmpty()
        BeautyLog.info(TAG, "loadHistory: $value")
        if (value.isEmpty()) {
            //ignore
            return null
        }
        // The user id is matched as a substring of the path, not as a separate field.
        if (!value.contains("$userId")) {
            BeautyLog.info(TAG, "loadHistory: ignore, uid not match")
            return null
        }
        val item = JsonFileReader<TextStickerItem>()
                .readJsonFile(value, TextStickerItem::class.java)
        BeautyLog.info(TAG, "loadHistory: item=${item}")
        // convert
        val historyStickers = StickerHistoryRepository.LivingHistoryStickerList()
        // If the file can't be read into an item, an empty list object is still returned rather
        // than null.
        if (item != null) {
            val textStickers: MutableList<HistoryTextSticker> = ArrayList(1)
            val file = File(item.imgUrl)
            val dir: String
            val name: String
            // A missing image file leaves dir and originIconName empty instead of failing.
            if (file.exists()) {
                dir = file.parent
                name = file.name
            } else {
                dir = ""
                name = ""
            }
            // Builds the single history entry. scale is width over height as floats, so 300 and
            // 100 give 3.0. The location starts at 0,0. textColor is built only when the item has
            // one, and textColors only when its list is non-empty, copying each entry's text and
            // outline.
            textStickers.add(
                HistoryTextSticker(
                    effectId = item.stickerId,
                    effectName = "name",
                    dir = dir,
                    location = StickerLocation(0f, 0f),
                    saveTime = item.saveMillis,
                    originText = item.text,
                    originIconName = name,
                    textFontText = "",
                    scale = item.width.toFloat() / item.height.toFloat(),
                    width = item.width,
                    textLimitCount = item.textLimitCount,
                    textColor = item.textColor?.run {
                        StickerTextColor(textColor = item.textColor,
                            outline = item.outlineColor)
                    },
                    textColors = item.textColors?.takeIf { it.isNotEmpty() }?.run {
                        ArrayList<StickerTextColor>().apply {
                            item.textColors?.forEach {
                                add(StickerTextColor(it.text, it.outline))
                            }
                        }
                    })
            )
            historyStickers.lastTextSListStickers = textStickers

            //save output
            historyRepo.updateHistoryText(item.stickerId.toString(), item.text)

            //delete
            try {
                // Deleting the source file stops the next call from migrating it again; any
                // exception here is swallowed so the converted history is still returned.
                File(value).delete()
            } catch (e: Exception) {
                //ignore
            }
        }

        return historyStickers
    }


    companion object {
        const val TAG = "FileStickerHistoryMigration"
    }
}
