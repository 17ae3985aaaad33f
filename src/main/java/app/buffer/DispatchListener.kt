/*
 * A Dispatcher subtype that redeclares dispatch for a nullable TypedPacket.
 */
package app.buffer

interface DispatchListener : Dispatcher {
    override fun dispatch(packet: TypedPacket?)
}
