/*
 * Immutable line style whose width defaults to 10 and color to 0, compared and hashed by both
 * values.
 */
package app.beauty.style

class Stroke(strokeWidth: Int = 10, strokeColor: Int = 0) {

    /**
     * 线条宽度
     */
    val strokeWidth = strokeWidth

    /**
     * 线条颜色
     */
     val strokeColor = strokeColor

    override fun hashCode(): Int {
        // Int.hashCode is the value itself, so width 10 and color 0 give 31 * 10 + 0 = 310.
        var result = strokeWidth.hashCode()
        result = 31 * result + strokeColor.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false

        if (strokeWidth != other.strokeWidth) return false
        if (strokeColor != other.strokeColor) return false

        return true
    }

    override fun toString(): String {
        return "Stroke(strokeWidth=$strokeWidth, strokeColor=$strokeColor)"
    }


}
