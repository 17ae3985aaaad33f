package sticker.position

/**
 * @className: StickerMarker
 */
interface StickerMarker
