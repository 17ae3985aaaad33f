/*
 * Frames a message behind a 10-byte header: headerSize as an int at byte 0, headerCount as an int
 * at byte 4, and mode as a short at byte 8. The encode method skips those bytes, then writeHeader
 * fills them; decode and readHeader read the fields back in that order.
 */
package app.buffer

open class Packet : BufferMarshallable() {
    var mode: Short = 0x00C8  // 200
    var headerCount: Int = 0
    var headerSize: Int = 0

    open fun encode(buffer: ResizableBuffer): ByteArray {
        this.buffer = buffer
        byteBuffer = buffer.byteBuffer
        byteBuffer!!.position(10) // Reserve space for header
        return writeHeader() ?: throw NullPointerException()
    }
    
    override fun decode(data: ByteArray?) {
        if (data == null) {
            throw NullPointerException()
        }
        // Under 10 bytes, no header fits, so all three fields stay unchanged.
        if (data.size < 10) {
            return // Buffer too small
        }
        super.decode(data)
        headerSize = this.int
        headerCount = this.int
        mode = this.short
    }
    
    fun readHeader() {
        headerSize = int
        headerCount = int
        mode = short
    }

    override fun writeHeader(): ByteArray? {
        // Write the header into the 10 bytes reserved at the start
        headerSize = byteBuffer!!.position()
        val hsz = headerSize
        // Absolute puts keep the position, so headerSize from encode is 10.
        byteBuffer!!.putInt(0, hsz)
        byteBuffer!!.putInt(4, headerCount)
        byteBuffer!!.putShort(8, mode)
        
        val buffer = ByteArray(headerSize)
        return super.writeHeader()
    }
}
