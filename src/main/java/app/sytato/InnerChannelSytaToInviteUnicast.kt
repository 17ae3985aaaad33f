/*
 * Carries a message whose numeric fields are nullable Uint32 values that stay null until assigned,
 * plus an appData string and an extendInfo map from strings to strings. Because it extends
 * SytaToBaseMessage, it counts as a SytaToMessage. toString lists every field and prints null for
 * any numeric field that was never set.
 */
package app.sytato

class InnerChannelSytaToInviteUnicast: SytaToBaseMessage() {
    companion object

    var result: tv.athena.live.streambase.services.core.Uint32? = null

    var uid: tv.athena.live.streambase.services.core.Uint32? = null

    var type: tv.athena.live.streambase.services.core.Uint32? = null

    var respond: tv.athena.live.streambase.services.core.Uint32? = null

    var inviter: tv.athena.live.streambase.services.core.Uint32? = null

    var invitee: tv.athena.live.streambase.services.core.Uint32? = null

    var tcid: tv.athena.live.streambase.services.core.Uint32? = null

    var scid: tv.athena.live.streambase.services.core.Uint32? = null

    var inviterTerminal: tv.athena.live.streambase.services.core.Uint32? = null

    var inviteeTerminal: tv.athena.live.streambase.services.core.Uint32? = null

    var inviterAppid: tv.athena.live.streambase.services.core.Uint32? = null

    var inviteeAppid: tv.athena.live.streambase.services.core.Uint32? = null

    /**
     * 是否由server自动通知
     */
    var noticeByServer: tv.athena.live.streambase.services.core.Uint32? = null

    /**
     * appData starts as an empty string, not null, so toString prints appdata='' until the field
     * is assigned.
     */
    var appData = ""

    /**
     * Only the map reference is fixed. Callers add or remove entries, the map starts empty, and
     * toString prints the entries in HashMap's unspecified order.
     */
    val extendInfo: HashMap<String, String> = HashMap()

    override fun toString(): String {
        return "InnerChannelSytaToInviteUnicast(result=$result, uid=$uid, type=$type, respond=$respond, " +
                "inviter=$inviter, invitee=$invitee, tcid=$tcid, scid=$scid, inviterTerminal=$inviterTerminal, " +
                "inviteeTerminal=$inviteeTerminal, inviterAppid=$inviterAppid, inviteeAppid=$inviteeAppid, " +
                "noticeByServer=$noticeByServer, appdata='$appData', extendInfo=$extendInfo)"
    }


}
