package app.mic.message

import app.buffer.DispatchListener
import app.buffer.ExtendedPacket

/**
 * Both arguments are nullable, so implementations must cope with a missing packet or listener.
 */
interface MessageHandler {
    fun sendRequest(pkt: ExtendedPacket?): Int
    fun write(dispatchListener: DispatchListener?)

    // The other name callers use for the same call.
    fun watch(dispatchListener: DispatchListener?) = write(dispatchListener)
}
