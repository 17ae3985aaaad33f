/*
 * Immutable sid and ssid pair with value equality: two instances are equal only when both ids
 * match.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class ChannelInfo(val sid: Long, val ssid: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChannelInfo

        if (sid != other.sid) return false
        return ssid == other.ssid
    }

    override fun hashCode(): Int {
        // Order matters: ChannelInfo(1,2) hashes to 33, ChannelInfo(2,1) to 63.
        return sid.hashCode() * 31 + ssid.hashCode()
    }

    override fun toString(): String {
        return "ChannelInfo(sid=$sid, ssid=$ssid)"
    }
}
