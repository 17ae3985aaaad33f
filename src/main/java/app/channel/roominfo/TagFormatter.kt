/*
 * Prefixes tags with "RoomInfo-", so "load" becomes "RoomInfo-load"; withTag gives the same
 * result.
 */
package app.channel.roominfo

object TagFormatter {
    fun formatTag(tag: String): String {
        return "RoomInfo-$tag"
    }

    fun withTag(tag: String) = formatTag(tag)
}
