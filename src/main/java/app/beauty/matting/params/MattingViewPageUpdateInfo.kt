/*
 * Carries the group bid of a view-page update; two instances are equal when their bids are equal,
 * two nulls included, and a null bid hashes to 0, so changing groupBid changes both equality and
 * hash.
 */
package app.beauty.matting.params

class MattingViewPageUpdateInfo(var groupBid: String?) {
    override fun toString(): String {
        return "MattingViewPageUpdateInfo(groupBid=${groupBid.toString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MattingViewPageUpdateInfo) {
            return false
        }

        if (groupBid != other.groupBid) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return groupBid?.hashCode() ?: 0
    }
}
