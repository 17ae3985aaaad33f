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

    /**
     * The function forms the sticker parsers and render use for isDefault.
     */
    @JvmName("markDefault")
    fun setDefault(value: Boolean) {
        isDefault = value
    }

    @JvmName("checkDefault")
    fun isDefault(): Boolean = isDefault
}
