/*
 * Because sendRequest and watch forward to handle and register, implementers supply only those
 * two.
 */
package app.codec

import app.buffer.BufferMarker
import app.buffer.Dispatcher
import app.buffer.ExtendedPacket

interface Protocol2 : BufferMarker {
    fun handle(p: ExtendedPacket?): Int
    fun register(p: Dispatcher?)

    fun sendRequest(p: ExtendedPacket?): Int = handle(p)
    fun watch(p: Dispatcher?) = register(p)
}
