package app.beauty.sticker.dragarea

/**
 * All four values are fractions of screen size, not pixels.
 */
data class DragAreaInfo(
    var xPosRatio: Float,
    var yPosRatio: Float,
    var widthRadio: Float,
    var heightRadio: Float
) {
    /**
     * The names the sticker drag screen reads the same ratios under.
     */
    val leftRatio: Float get() = xPosRatio
    val topRatio: Float get() = yPosRatio
    val widthRatio: Float get() = widthRadio
    val heightRatio: Float get() = heightRadio
}
