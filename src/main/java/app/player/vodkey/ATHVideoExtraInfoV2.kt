/*
 * Holds a mutable record with an integer payload, a nullable uid and two nullable byte arrays, and
 * compares records by value. equals and hashCode read the arrays by content, not by reference, so
 * two instances holding separate arrays with the same bytes are equal and hash alike.
 */
package app.player.vodkey

public class ATHVideoExtraInfoV2 {
    public var payload: Int = 0
    public var uid: String? = null
    public var mStrPlayload: ByteArray? = null
    public var mStrExtraInfo: ByteArray? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ATHVideoExtraInfoV2) return false

        if (payload != other.payload) return false
        if (uid != other.uid) return false
        // contentEquals treats two null arrays as equal, and treats a null array and a non-null
        // array as unequal, including an empty one.
        if (!(mStrPlayload contentEquals other.mStrPlayload)) return false
        if (!(mStrExtraInfo contentEquals other.mStrExtraInfo)) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = payload.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        // A null array adds 0 here, which matches equals treating two nulls as equal.
        result = 31 * result + (mStrPlayload?.contentHashCode() ?: 0)
        result = 31 * result + (mStrExtraInfo?.contentHashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "ATHVideoExtraInfoV2(" +
            "payload=$payload, " +
            "uid=$uid, " +
            "mStrPlayload=${(mStrPlayload?.contentToString())}, " +
            "mStrExtraInfo=${(mStrExtraInfo?.contentToString())})"
    }
}
