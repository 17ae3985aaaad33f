/*
 * Exposes a ByteBuffer, plus a call that grows capacity and returns an Int.
 */
package app.buffer

import java.nio.ByteBuffer

interface ResizableBuffer {
    val byteBuffer: ByteBuffer?
    fun increase_capacity(size: Int): Int
}
