/*
 * Restores saved stickers by looking up each history entry in the freshly reloaded effect groups,
 * then sending it to the restore method for its sticker type.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository

/**
 * @description 恢复上一次贴纸的使用
 */
suspend fun StickerRenderRepository.initLastStickers(historyStickers: List<StickerHistoryRepository.IHistorySticker>) {
    BeautyLog.logInfo("StickerRenderRepository", "[initLastStickers] start")
    // The reload runs once, before the loop, so every history item is matched against the same
    // list.
    val pubList = effectController.reloadEffectGroups()

    historyStickers.forEach { item ->
        val pub = findServerEffect(item.effectId, pubList) ?: run {
            BeautyLog.logWarn("StickerRenderRepository", "restore:  ignore, [${item.effectId}] not exist on ovoList")
            return@forEach
        }

        // History types other than image, text and multi-text are skipped without a log.
        when (item) {
            is StickerHistoryRepository.HistoryImageSticker -> restoreImageSticker(item, pub)
            is StickerHistoryRepository.HistoryTextSticker -> restoreTextSticker(item, pub)
            is StickerHistoryRepository.HistoryMultiTextSticker -> restoreMultiTextSticker(item, pub)
            else -> {}
        }
    }
}
