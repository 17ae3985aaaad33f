/*
 * Sends an ExtendedPacket request returning an Int, and registers a DispatchListener.
 */
package app.mic.message

import app.buffer.DispatchListener
import app.buffer.ExtendedPacket

interface MessageHandler {
    fun sendRequest(pkt: ExtendedPacket?): Int
    fun watch(dispatchListener: DispatchListener?)
}
