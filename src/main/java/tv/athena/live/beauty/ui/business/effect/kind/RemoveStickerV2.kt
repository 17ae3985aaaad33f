/*
 * Removes a text sticker by submitting empty text for its audit id, then dropping that id from
 * screenTextUtil.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.sticker.property.StickerItem
import app.beauty.util.BeautyLog

suspend fun StickerRenderRepository.removeStickerV2(stickerEffect: StickerItem) {
    // The cast throws ClassCastException for any sticker that is not a BaseTextSticker.
    val id = (stickerEffect as StickerItem.BaseTextSticker).getAuditId()
    val ret = contentAuditRepo.submitTextV2Info(id, "", "")
    BeautyLog.logInfo("StickerRenderRepository", "removeStickerV2: id=$id, ret=$ret")
    screenTextUtil.remove(id)
}
