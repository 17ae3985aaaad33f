/*
 * Identifies an entry by uid and a video flag, so one uid gives two distinct keys for isVideo true
 * and false.
 */
package app.stream.model

class BuzInfoKey(
    var uid: Long,
    var isVideo: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BuzInfoKey) {
            return false
        }
        return uid == other.uid
                && isVideo == other.isVideo
    }

    override fun hashCode(): Int {
        // Example: uid 2 with isVideo true gives 2 * 31 + 1231 = 1293.
        return (uid.hashCode() * 31) + (isVideo.hashCode())
    }

    override fun toString(): String {
        return "BuzInfoKey(uid=$uid, isVideo=$isVideo)"
    }


}
