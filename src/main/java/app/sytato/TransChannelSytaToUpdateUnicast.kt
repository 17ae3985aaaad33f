/*
 * Carries a message with nullable Uint32 fields for state, uids and sids, a nullable sessionId and
 * an extendInfo map. As a SytaToBaseMessage subclass, it counts as a SytaToMessage, and every
 * field except the map stays null until assigned.
 */
package app.sytato

class TransChannelSytaToUpdateUnicast: SytaToBaseMessage() {
    companion object

    // 基本信息
    var state: tv.athena.live.streambase.services.core.Uint32? = null

    // 会话id
    var sessionId: String? = null

    // 主播uid
    var uid1: tv.athena.live.streambase.services.core.Uint32? = null

    // 连麦主播uid
    var uid2: tv.athena.live.streambase.services.core.Uint32? = null

    // 主播所在的top sid
    var topSid: tv.athena.live.streambase.services.core.Uint32? = null

    // 主播所在的sub sid
    var subSid: tv.athena.live.streambase.services.core.Uint32? = null

    // 连麦主播的top sid
    var topSid2: tv.athena.live.streambase.services.core.Uint32? = null

    // 连麦主播的sub sid
    var subSid2: tv.athena.live.streambase.services.core.Uint32? = null

    /**
     * Only the map reference is fixed. Callers add the entries, and toString prints them in
     * HashMap's own format, in no guaranteed order.
     */
    val extendInfo: HashMap<String, String> = HashMap()

    override fun toString(): String {
        return "TransChannelSytaToUpdateUnicast(state=$state, sessionId=$sessionId, uid1=$uid1, " +
                "uid2=$uid2, topSid=$topSid, subSid=$subSid, topSid2=$topSid2, " +
                "subSid2=$subSid2, extendInfo=$extendInfo)"
    }
}
