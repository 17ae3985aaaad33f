/*
 * Type checks telling image stickers from text stickers of any kind.
 */
package app.beauty.sticker.property

/**
 * Describe : [StickerItem] 相关扩展函数
 */
fun StickerItem.isImageSticker() = this is StickerItem.ImageSticker

fun StickerItem.isTextSticker() = this is StickerItem.BaseTextSticker
