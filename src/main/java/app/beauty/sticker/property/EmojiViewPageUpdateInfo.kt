/*
 * Carries the group bid of a view page to update; equality and hash use only groupBid, so two
 * infos with equal or both-null bids match.
 */
package app.beauty.sticker.property

class EmojiViewPageUpdateInfo(
    var groupBid: String?
) {

    override fun toString(): String {
        return "EmojiViewPageUpdateInfo(groupBid=$groupBid)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojiViewPageUpdateInfo) return false

        if (groupBid != other.groupBid) return false

        return true
    }

    override fun hashCode(): Int {
        return groupBid?.hashCode() ?: 0
    }
}
