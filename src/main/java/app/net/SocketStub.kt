/*
 * Every member ignores its arguments; getSize always returns 0, and tryWait always returns false.
 */
package app.net

object SocketStub {
    fun setEnabled(value: Boolean) {}
    fun getSize(value: Long): Int { return 0 }
    suspend fun tryWait(millis: Long): Boolean { return false }
    suspend fun pause(millis: Long) {}
    fun reset() {}
    fun write(bytes: ByteArray, offset: Int, length: Int, flags: Int) {}
}
