package app.mic.message

import app.buffer.DispatchListener
import app.buffer.ExtendedPacket

/**
 * Both arguments are nullable, so implementations must cope with a missing packet or listener.
 */
interface MessageHandler {
    fun parse(pkt: ExtendedPacket?): Int
    fun write(dispatchListener: DispatchListener?)

    // The other names callers use for the same calls.
    fun write(pkt: ExtendedPacket?): Int = parse(pkt)
    fun watch(dispatchListener: DispatchListener?) = write(dispatchListener)
}
