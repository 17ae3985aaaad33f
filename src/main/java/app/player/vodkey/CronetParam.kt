/*
 * Holds the nullable strings cronetProto and cronetSocketAddr, and compares instances by both
 * values.
 */
package app.player.vodkey

public class CronetParam {
    public var cronetProto: String? = null
    public var cronetSocketAddr: String? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CronetParam) return false

        if (cronetProto != other.cronetProto) return false
        if (cronetSocketAddr != other.cronetSocketAddr) return false

        return true
    }

    public override fun hashCode(): Int {
        // A null string hashes as 0. The multiplier 31 makes field order count, so swapping the
        // two values usually changes the hash.
        var result = cronetProto?.hashCode() ?: 0
        result = 31 * result + (cronetSocketAddr?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
        "CronetParam(cronetProto=$cronetProto, cronetSocketAddr=$cronetSocketAddr)"
}
