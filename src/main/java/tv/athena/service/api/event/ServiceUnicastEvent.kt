/*
 * Message-bus event carrying a unicast payload for a uid with server and function names.
 */
package tv.athena.service.api.event

import app.messagebus.BusEvent

class ServiceUnicastEvent(val uid: Long ,
                          val serverName: String,
                          val funcName: String,
                          val message: ByteArray) : BusEvent {
    /**
     * Omits the payload bytes.
     */
    override fun toString(): String {
        return "ServiceUnicastEvent(uid=$uid, serverName='$serverName', funcName='$funcName')"
    }
}
