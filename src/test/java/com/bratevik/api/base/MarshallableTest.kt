/*
 * Encodes a Packets.SparseBytesPacket into a PooledBuffer that starts at 16 bytes, then decodes
 * the result with Packet. Each field is popped in wire order and compared. The second test decodes
 * a short hand-made array and expects popBytes to end in IllegalStateException.
 */
package com.bratevik.api.base

import app.buffer.Packet
import app.buffer.PooledBuffer
import app.mic.message.Packets
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarshallableTest {

    /** A join request encoded into a small buffer (so it grows) reads back field by field. */
    @Test
    fun joinRequestWrittenAndReadBack() {
        val join = Packets.SparseBytesPacket(7L, 1001L, 1002L)
        join.entries.put(5, "five".toByteArray())
        // A 300-byte value does not fit in the 16-byte starting buffer, so the encoder must grow
        // it.
        join.entries.put(2, ByteArray(300) { it.toByte() })
        join.count6 = 6
        join.sessionId = "sess-é"

        val bytes = join.encode(PooledBuffer(16, null))

        val read = Packet()
        read.decode(bytes)
        // decode reads a total length from the header, and it must match the number of bytes
        // encoded.
        assertEquals(bytes.size, read.headerSize)
        assertEquals(1001L, read.popInt64())
        assertEquals(1002L, read.popLong())
        assertEquals(0, read.popInt())
        assertEquals(2, read.popInt())
        // Keys were put in as 5 then 2 but come out as 2 then 5, so entries are written in key
        // order.
        assertEquals(2, read.popInt())
        assertArrayEquals(ByteArray(300) { it.toByte() }, read.popBytes())
        assertEquals(5, read.popInt())
        assertEquals("five", read.popString())
        assertEquals(6, read.popInt())
        assertEquals(7L, read.popInt64())
        assertEquals("sess-é", read.popString16UTF8())
        assertEquals("", read.popString())
        // Every byte has been consumed, so the encoding holds nothing beyond the fields popped
        // above.
        assertEquals(0, read.byteBuffer.remaining())
    }

    /** A length that runs past the data is refused instead of reading beyond it. */
    @Test(expected = IllegalStateException::class)
    fun truncatedBlockIsRefused() {
        val read = Packet()
        read.decode(byteArrayOf(12, 0, 0, 0, 0, 0, 0, 0, 200.toByte(), 0, 9, 0))
        read.popBytes()
    }
}
