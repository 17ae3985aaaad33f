package sticker.edit.model

import app.beauty.sticker.property.TextProperty
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor

/**
 * Editing state for one text sticker. textContent, textColorInfo and editResult are mutable while
 * editing; editResult stays null until set, and historyLocation is null unless the sticker comes
 * from history.
 */
data class StickerEditInfo(
        /**
         * The sticker id.
         */
        val textStickerId: String?,
        /**
         * The sticker content.
         */
        var textContent: String,
        /**
         * The sticker text color.
         */
        var textColorInfo: StickerTextColor?,
        /**
         * The sticker background image.
         */
        val imageUrl: String?,
        /**
         * The sticker edit info.
         */
        var editResult: TextStickerItem? = null,
        /**
         * The sticker's property.
         */
        val textProperty: TextProperty,
        /**
         * the history used  location info
         */
        val historyLocation: StickerLocation? = null) {
    /** The sticker the audit drew from this edit. */
    val textStickerItem: TextStickerItem? get() = editResult
}
