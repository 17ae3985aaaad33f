/*
 * Mutable gradient compared by content, so two instances with equal type, angle and color values
 * are equal even when they hold different arrays.
 */
package app.beauty.style

/**
 * 渐变
 */
class Gradient {

    /**
     * 渐变类型
     */
    var gradientType = 0

    /**
     * 渐变颜色值
     */
    lateinit var gradientColors: IntArray

    /**
     * 渐变角度
     */
    var angle: Int? = null

    override fun hashCode(): Int {
        var result = gradientType
        // gradientColors must be set before hashing, comparing or printing, as reading an unset
        // lateinit property throws.
        result = 31 * result + gradientColors.contentHashCode()
        // A null angle hashes like 0 but still differs from 0 in equals.
        result = 31 * result + (angle ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gradient) return false

        if (gradientType != other.gradientType) return false
        if (!gradientColors.contentEquals(other.gradientColors)) return false
        if (angle != other.angle) return false

        return true
    }

    override fun toString(): String {
        return "Gradient(gradientType=$gradientType, gradientColors=${gradientColors.contentToString()}, angle=$angle)"
    }


}
