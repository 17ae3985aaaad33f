/*
 * Converts color and common text stickers into PreviewTextSticker models and picks the first
 * non-empty of two strings. Each toModel builds the preview from the sticker's id, directory, an
 * empty third argument and its text. It then copies the audit id, resource name, aspect and width
 * from the current TextProperty, the size limit and the locked flag. Only the color variant also
 * copies text colors.
 */
package gesture.config

import app.beauty.sticker.property.StickerItem.BaseTextSticker.ColorTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.CommonTextSticker
import app.beauty.sticker.property.TextProperty
import app.sticker.preview.PreviewTextSticker

/**
 * Returns first unless it is null or empty, e.g. ("", "b") gives "b" and (null, null) gives null.
 */
internal fun firstNonEmpty(first: String?, second: String?) =
    first?.takeIf { it.isNotEmpty() } ?: second

internal fun ColorTextSticker.toModel() = PreviewTextSticker(
    this.effectId,
    this.localDir,
    "",
    this.stickerText,
).apply {
    // The cast throws ClassCastException if propertyFlow currently holds anything other than a
    // TextProperty.
    val pro = this@toModel.propertyFlow.value as TextProperty
    this.auditId = this@toModel.auditId
    this.resPathName = this@toModel.colorName
    this.aspect = pro.aspect
    this.effectWidth = pro.effectWidth


    this.textLimit = this@toModel.fontSize
    this.chooseTextColor = this@toModel.textColor
    // A null colorList becomes an empty list; toMutableList makes a new list, so later edits to
    // the preview do not touch the sticker's list.
    this.textColors = this@toModel.colorList?.toMutableList() ?: mutableListOf()
    // edited mirrors the sticker's locked flag.
    this.edited = this@toModel.locked
}

internal fun CommonTextSticker.toModel() = PreviewTextSticker(
    this.effectId,
    this.localDir,
    "",
    this.stickerText,
).apply {
    val pro = this@toModel.propertyFlow.value as TextProperty
    this.auditId = this@toModel.auditId
    this.resPathName = this@toModel.fileName
    this.aspect = pro.aspect
    this.effectWidth = pro.effectWidth


    this.textLimit = this@toModel.sizeLimit
    this.edited = this@toModel.locked
}
