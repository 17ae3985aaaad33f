package tv.athena.service.api.event

import app.messagebus.BusEvent as c_2

/**
 * The group is named by one string, unlike the groupType and groupId pair in
 * ServiceBroadcastEvent.
 */
class ServiceBroadcastStrGroupEvent(val uid: Long,
                                    val groupString: String,
                                    val serverName: String,
                                    val funcName: String,
                                    val message: ByteArray) : c_2 {
    override fun toString(): String {
        return "ServiceBroadcastStrGroupEvent(uid=$uid, groupString='$groupString', serverName='$serverName', funcName='$funcName')"
    }
}
