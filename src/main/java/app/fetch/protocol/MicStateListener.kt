package app.fetch.protocol

import app.buffer.Dispatcher
import app.buffer.ExtendedPacket
import proto.service.api.event.SvcEventHandler

/**
 * The Dispatcher arguments are nullable and currentState may return null.
 */
interface MicStateListener {
    fun unwatch(dispatcher: Dispatcher?)
    fun watch(dispatcher: Dispatcher?)
    fun currentState(): PacketTypes.IntPacket?
    fun sendRequest(packet: ExtendedPacket?): Int
    fun setEnabled(enabled: Boolean)

    // A handler of service events takes the place of a dispatcher.
    fun addListener(handler: SvcEventHandler)
    fun removeListener(handler: SvcEventHandler)
}
