/*
 * Message-bus event for a broadcast addressed by a string group rather than a numeric type and id,
 * with uid, names and payload.
 */
package tv.athena.service.api.event

import app.messagebus.BusEvent

class ServiceBroadcastStrGroupEvent(val uid: Long,
                                    val groupString: String,
                                    val serverName: String,
                                    val funcName: String,
                                    val message: ByteArray) : BusEvent {
    /**
     * The message bytes are left out.
     */
    override fun toString(): String {
        return "ServiceBroadcastStrGroupEvent(uid=$uid, groupString='$groupString', serverName='$serverName', funcName='$funcName')"
    }
}
