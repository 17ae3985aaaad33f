package app.fetch.protocol

import app.buffer.Dispatcher
import app.buffer.ExtendedPacket

/**
 * The Dispatcher arguments are nullable and header may return null.
 */
interface MicStateListener {
    fun decode(dispatcher: Dispatcher?)
    fun encode(dispatcher: Dispatcher?)
    fun header(): PacketTypes.IntPacket?
    fun parse(packet: ExtendedPacket?): Int
    fun setEnabled(enabled: Boolean)
}
