package component.base

/**
 * Every value is a ratio of the containing area, not a pixel count.
 */
data class DragAreaInfo (
    var xPosRatio: Float, // x轴位置 占比
    var yPosRatio: Float, // y轴位置 占比
    var widthRadio: Float, // 宽度 占比
    var heightRadio: Float // 高度 占比
)
