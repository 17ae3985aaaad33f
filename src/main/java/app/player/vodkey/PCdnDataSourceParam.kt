/*
 * Holds two integer thresholds that both default to 0, and compares instances by both values.
 */
package app.player.vodkey

public class PCdnDataSourceParam {
    public var catonCountThreshold: Int = 0
    public var catonTimeThreshold: Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PCdnDataSourceParam) return false

        if (catonCountThreshold != other.catonCountThreshold) return false
        if (catonTimeThreshold != other.catonTimeThreshold) return false

        return true
    }

    public override fun hashCode(): Int {
        // Int.hashCode returns the value itself. For example, a count of 2 and a time of 5 hash to
        // 31*2+5 = 67.
        var result = catonCountThreshold.hashCode()
        result = 31 * result + catonTimeThreshold.hashCode()
        return result
    }

    public override fun toString(): String =
        "PCdnDataSourceParam(" +
            "catonCountThreshold=${catonCountThreshold}, " +
            "catonTimeThreshold=${catonTimeThreshold})"
}
