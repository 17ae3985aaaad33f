/*
 * Holds a width-and-height pair and a Rect; size aliases the pair.
 */
package app.beauty.sticker.dragarea

import android.graphics.Rect

data class MultiTextStickerViewParams(
    val whPair: Pair<Int, Int>,
    val rect: Rect
) {
    /** Width and height. */
    val size: Pair<Int, Int> get() = whPair
}
