/*
 * Declares a single operation, dispatch, which receives a nullable TypedPacket.
 */
package app.buffer

interface Dispatcher {
    fun dispatch(packet: TypedPacket?)
}
