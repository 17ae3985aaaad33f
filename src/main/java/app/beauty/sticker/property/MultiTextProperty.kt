package app.beauty.sticker.property

/**
 * Describe : 多行文字属性
 */
data class MultiTextProperty(
    val effectId: Int,
    val type: String,
    val filterIndex: Int,
    val width: Float,
    val height: Float,
    val posX: Float,
    val posY: Float,
) {
    /**
     * Shortens width, height, posX and posY to w, h, x and y in the log output.
     */
    override fun toString(): String =
        "MultiTextProperty(effectId=$effectId, type=$type, filterIndex=$filterIndex, w=$width, h=$height, x=$posX, y=$posY)"

    // The names the drag layer reads them by: place and size as shares of the screen.
    val index: Int get() = filterIndex
    val x: Float get() = posX
    val y: Float get() = posY
    val widthRatio: Float get() = width
    val heightRatio: Float get() = height
}
