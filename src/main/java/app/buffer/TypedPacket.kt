package app.buffer

open class TypedPacket : Packet() {
    companion object {}

    override fun decode(data: ByteArray?) {
        super.decode(data)
    }
    
    /**
     * The kind and code are fixed values unless a subclass overrides them.
     */
    open fun getKind(): Int {
        return 0x01
    }
    
    open fun getCode(): Int {
        return 0x2711
    }
}
