package app.fetch.protocol

import app.buffer.Dispatcher
import app.buffer.ExtendedPacket
import proto.service.api.event.SvcEventHandler
import proto.service.api.svc.SvcEvents

/**
 * The Dispatcher arguments are nullable and header may return null.
 */
interface MicStateListener {
    fun unwatch(dispatcher: Dispatcher?)
    fun watch(dispatcher: Dispatcher?)
    fun header(): PacketTypes.IntPacket?
    fun sendRequest(packet: ExtendedPacket?): Int
    fun setEnabled(enabled: Boolean)

    // The other names callers use for the same calls.
    fun currentState(): SvcEvents.StateEvent? = header()

    // A handler of service events takes the place of a dispatcher.
    fun addListener(handler: SvcEventHandler)
    fun removeListener(handler: SvcEventHandler)
}
