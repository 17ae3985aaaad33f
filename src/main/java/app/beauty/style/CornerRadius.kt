/*
 * Immutable set of four corner radii, each defaulting to zero, with equality and hashing over all
 * four.
 */
package app.beauty.style

class CornerRadius(
    topLeftRadius: Float = 0F,
    topRightRadius: Float = 0F,
    bottomLeftRadius: Float = 0F,
    bottomRightRadius: Float = 0F,
) {
    /**
     * 左上角的圆角半径
     */
    val topLeftRadius = topLeftRadius

    /**
     * 右上角的圆角半径
     */
    val topRightRadius = topRightRadius

    /**
     * 左下角的圆角半径
     */
    val bottomLeftRadius = bottomLeftRadius

    /**
     * 右下角的圆角半径
     */
    val bottomRightRadius = bottomRightRadius

    /**
     * Combines the four hashes with the multiplier 31; with every radius at 0f each step gives 31
     * * 0 + 0, so the result is 0.
     */
    override fun hashCode(): Int {
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerRadius) return false

        // The explicit equals on Float compares by total order, so 0f and -0f differ and NaN
        // equals NaN, unlike ==, which keeps equality in step with hashCode.
        if (!topLeftRadius.equals(other.topLeftRadius)) return false
        if (!topRightRadius.equals(other.topRightRadius)) return false
        if (!bottomLeftRadius.equals(other.bottomLeftRadius)) return false
        if (!bottomRightRadius.equals(other.bottomRightRadius)) return false

        return true
    }

    override fun toString(): String {
        return "CornetRadius(topLeftRadius=$topLeftRadius, topRightRadius=$topRightRadius, bottomLeftRadius=$bottomLeftRadius, bottomRightRadius=$bottomRightRadius)"
    }


}
