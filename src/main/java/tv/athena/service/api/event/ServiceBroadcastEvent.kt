/*
 * Message-bus event carrying a broadcast payload together with its uid, numeric group type and id,
 * and server and function names.
 */
package tv.athena.service.api.event

import app.messagebus.BusEvent

class ServiceBroadcastEvent(val uid: Long,
                            val groupType: Long,
                            val groupId: Long,
                            val serverName: String,
                            val funcName: String,
                            val message: ByteArray) : BusEvent {
    /**
     * The message bytes are left out.
     */
    override fun toString(): String {
        return "ServiceBroadcastEvent(uid=$uid, groupType=$groupType, groupId=$groupId, serverName='$serverName', funcName='$funcName')"
    }
}
