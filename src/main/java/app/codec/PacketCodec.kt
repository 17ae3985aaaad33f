/*
 * Groups codec types; Default is a Packet subclass that adds nothing to Packet.
 */
package app.codec

import app.buffer.Packet

object PacketCodec {
    
    class Default : Packet() {
        
    }
    
}
