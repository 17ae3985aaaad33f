package m.thunder.core.media.model

/**
 * This is a plain class, not a data class, so equality is by reference.
 */
class Rect2(

    /**
     * x 坐标
     */
    var x: Int,

    /**
     * y 坐标
     */
    var y: Int,

    /**
     * 宽度
     */
    var width: Int,

    /**
     * 高度
     */
    var height: Int
)
