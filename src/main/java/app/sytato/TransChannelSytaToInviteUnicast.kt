/*
 * Carries a message with nullable Uint32 fields, a sessionId string and an extendInfo map from
 * strings to strings. As a SytaToBaseMessage subclass, it counts as a SytaToMessage.
 */
package app.sytato

/**
 * 主播邀请主播接口
 *
 */
class TransChannelSytaToInviteUnicast: SytaToBaseMessage() {
    companion object

    // 基本信息
    var operation: tv.athena.live.streambase.services.core.Uint32? = null

    /**
     * Unlike the Uint32 fields, sessionId defaults to an empty string, so toString prints
     * sessionId='' rather than null.
     */
    var sessionId = ""

    var targetUid: tv.athena.live.streambase.services.core.Uint32? = null

    var targetTopCid: tv.athena.live.streambase.services.core.Uint32? = null

    var targetSubCid: tv.athena.live.streambase.services.core.Uint32? = null

    var terminalType: tv.athena.live.streambase.services.core.Uint32? = null

    /**
     * The map starts empty, and callers fill its entries, because only the reference is fixed.
     */
    val extendInfo: HashMap<String, String> = HashMap()

    override fun toString(): String {
        return "TransChannelSytaToInviteUnicast(operation=$operation, sessionId='$sessionId', " +
                "targetUid=$targetUid, targetTopCid=$targetTopCid, targetSubCid=$targetSubCid, " +
                "terminalType=$terminalType, extendInfo=$extendInfo)"
    }
}
