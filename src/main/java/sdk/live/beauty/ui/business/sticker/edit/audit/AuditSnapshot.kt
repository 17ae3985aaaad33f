package sdk.live.beauty.ui.business.sticker.edit.audit

import app.beauty.sticker.property.TextProperty
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor

/**
 * A text sticker as it is sent for audit in audience mode: its text, colour, template path,
 * layout and place. [textStickerItem] is filled in by the audit with the sticker it drew.
 */
class AuditSnapshot(
    val auditId: String,
    val stickerText: String,
    val chooseTextColor: StickerTextColor?,
    val path: String,
    val layoutInfo: TextProperty,
    val location: StickerLocation?
) {
    var textStickerItem: TextStickerItem? = null
}
