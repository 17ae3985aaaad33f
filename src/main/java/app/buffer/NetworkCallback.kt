/*
 * Declares a callback contract for byte-array reads and writes, header and payload access, event
 * notices, and sizing.
 */
package app.buffer

interface NetworkCallback {
    fun read(code: Int): ByteArray?
    fun write(buf: ByteArray?)
    fun readAll(): ByteArray?
    fun writeAt(offset: Int, buf: ByteArray?)
    fun getHeader(): ByteArray?
    fun getPayload(): ByteArray?
    fun onEvent(kind: Int, code: Int, data: ByteArray?)
    fun size(): Int
    fun setData(data: ByteArray?)
    fun updateNetInfo()
}
