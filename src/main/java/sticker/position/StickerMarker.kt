/*
 * Marker exposing a sticker's name and its start time as text.
 */
package sticker.position

/**
 * @className: StickerMarker
 */
interface StickerMarker {
    val name: String

    val startTime: String
}
