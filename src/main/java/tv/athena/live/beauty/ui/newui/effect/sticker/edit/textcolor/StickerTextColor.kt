package tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor

import androidx.annotation.Keep

/**
 * Both strings go to Color.parseColor when bound, so each must be a parseable color.
 */
@Keep
data class StickerTextColor(
    val outline: String,
    val textColor: String,
) {
    var isDefault: Boolean = false
}
