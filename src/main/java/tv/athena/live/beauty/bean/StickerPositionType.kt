/*
 * Lists the two sticker position kinds; the enum carries no data or behaviour.
 */
package tv.athena.live.beauty.bean

enum class StickerPositionType {
    CommonStickerEffect,
    CommonAnchorSticker
}
