/*
 * Adds overridable kind and code values to Packet, defaulting to 0x2711 and -1.
 */
package app.buffer

open class ExtendedPacket : Packet() {

    override fun writeHeader(): ByteArray? {
        return super.writeHeader()
    }
    
    open fun getKind(): Int {
        return 0x2711
    }
    
    open fun getCode(): Int {
        return -1
    }
}
