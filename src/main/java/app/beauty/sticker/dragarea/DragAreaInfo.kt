package app.beauty.sticker.dragarea

/**
 * All four values are fractions of screen size, not pixels.
 */
data class DragAreaInfo(
    var xPosRatio: Float,
    var yPosRatio: Float,
    var widthRadio: Float,
    var heightRadio: Float
)
