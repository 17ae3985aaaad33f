/*
 * Declares ByteBuffer pooling: request a buffer by size, free one, or clear.
 */
package app.buffer

import java.nio.ByteBuffer

interface BufferPool {
    fun newBuffer(size: Int): ByteBuffer?
    fun freeBuffer(buffer: ByteBuffer?)
    fun clear()
}
