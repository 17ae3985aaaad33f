/*
 * One ByteBuffer serves as the write target while encoding and the read source while decoding.
 * Each write first calls need, which grows the buffer through b when too few bytes remain, and
 * writeHeader copies out what has been written so far. decode either wraps an array or adopts a
 * caller's buffer. Reads then consume from its position, checking lengths and counts against the
 * remaining bytes before allocating. Collections are built by reflection, and each element reads
 * from this same buffer, so readers must pop fields in exactly the order they were written.
 */
package com.bratevik.api.base;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Base of the signal packets. Fields are written little-endian into a ByteBuffer (a_4) that grows
 * through b(int), and read back in the same order. Strings and byte blocks carry a 16-bit length
 * (the *Alt / *32 forms a 32-bit one), arrays and collections a 32-bit count; the writeVar* forms
 * write seven bits a byte.
 */
public class Marshallable {
    /**
     * While encoding, the position marks the end of the written data; while decoding, it marks the
     * next unread byte. b, decode and setByteBuffer replace the field, so a reference to an
     * earlier buffer goes stale after growth.
     */
    public ByteBuffer a_4;

    public Marshallable() {
        this(true);
    }

    /**
     * With allocate false the buffer is set later, by a subclass or by decode.
     */
    public Marshallable(boolean allocate) {
        if (allocate) {
            // 256 bytes to start; need enlarges it when a write would not fit.
            a_4 = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    public ByteBuffer getByteBuffer() {
        return a_4;
    }

    /**
     * The buffer is taken as given; unlike decode(ByteBuffer), its byte order is not set here.
     */
    public void setByteBuffer(ByteBuffer buffer) {
        a_4 = buffer;
    }

    /**
     * Makes room for at least the given number of bytes past the position.
     */
    public void b(int capacity) {
        // Doubles the capacity, or more when the request is larger. At capacity 256 with 1000
        // bytes needed, size is max(512, 1256) = 1256. The new remaining room is at least the
        // requested bytes.
        int size = Math.max(a_4.capacity() * 2, a_4.capacity() + capacity);
        ByteBuffer grown = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // flip limits the old buffer to what was written, so put copies exactly those bytes. The
        // new buffer's position ends right after them, ready for the next write.
        a_4.flip();
        grown.put(a_4);
        a_4 = grown;
    }

    private void need(int bytes) {
        // Checked before every put, so writes grow the buffer instead of throwing
        // BufferOverflowException.
        if (a_4.remaining() < bytes) {
            b(bytes);
        }
    }

    /**
     * Returns the bytes written so far.
     */
    public byte[] writeHeader() {
        // The array is sized to the position. Flipping a duplicate leaves a_4's position and limit
        // alone, so writing can go on afterwards.
        byte[] out = new byte[a_4.position()];
        ByteBuffer view = a_4.duplicate();
        view.flip();
        view.get(out);
        return out;
    }

    public void decode(byte[] data) {
        // The array is shared, not copied, and reading starts at its first byte.
        a_4 = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads from a buffer shared with the caller, from its current position.
     */
    public void decode(ByteBuffer buffer) {
        // The caller's buffer itself is switched to little-endian, and reads advance its position,
        // so the caller sees which bytes were consumed.
        a_4 = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void encode(ByteBuffer buffer) {
        // Like decode(ByteBuffer), this only points this object at the buffer; popElements relies
        // on that when viaDecode is false.
        decode(buffer);
    }

    public void decodeBuffer(ByteBuffer buffer) {
        decode(buffer);
    }

    // ---- write ----

    public void writeByte(byte value) {
        need(1);
        a_4.put(value);
    }

    public void writeBoolean(boolean value) {
        // Stored as 1 or 0; popBool reads any nonzero byte as true.
        writeByte((byte) (value ? 1 : 0));
    }

    public void writeShort(short value) {
        need(2);
        a_4.putShort(value);
    }

    public void writeInt(int value) {
        need(4);
        a_4.putInt(value);
    }

    /**
     * Seven bits a byte, low bits first; the high bit marks that more follow.
     */
    public void writeVarInt(int value) {
        // The mask makes the value unsigned. -1 becomes 0xFFFFFFFF and takes five bytes, not the
        // ten a sign-extended long would take.
        writeVarLong(value & 0xFFFFFFFFL);
    }

    public void writeLong(long value) {
        need(8);
        a_4.putLong(value);
    }

    public void writeLongAlt(long value) {
        writeLong(value);
    }

    public void writeVarLong(long value) {
        // Example: 300 writes 0xAC (its low seven bits, 44, plus the continuation bit), then 0x02.
        // The unsigned shift lets a negative long end after ten bytes.
        while ((value & ~0x7FL) != 0) {
            writeByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((byte) value);
    }

    public void writeBytes(byte[] value) {
        int len = value == null ? 0 : value.length;
        // Null and empty both write a zero length and read back as an empty array.
        writeShort((short) len);
        if (len > 0) {
            // Room is made for the whole block before the bulk put.
            need(len);
            a_4.put(value);
        }
    }

    public void writeBytesAlt(byte[] value) {
        int len = value == null ? 0 : value.length;
        // The 32-bit length pairs with popBytes32.
        writeInt(len);
        if (len > 0) {
            need(len);
            a_4.put(value);
        }
    }

    public void writeVarBytes(byte[] value) {
        writeBytesAlt(value);
    }

    public void encode(byte[] value) {
        writeBytes(value);
    }

    public void writeString(String value) {
        // A null string writes length 0, so it reads back as an empty string, not null.
        writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeUtf8(String value) {
        writeString(value);
    }

    public void writeUtf16(String value) {
        writeString(value);
    }

    public void writeIntArray(int[] values) {
        int len = values == null ? 0 : values.length;
        // The count is always written. A null array writes 0 and reads back as an empty array.
        writeInt(len);
        for (int i = 0; i < len; i++) {
            writeInt(values[i]);
        }
    }

    public void writeShortArray(short[] values) {
        int len = values == null ? 0 : values.length;
        writeInt(len);
        for (int i = 0; i < len; i++) {
            writeShort(values[i]);
        }
    }

    public void writeLongArray(long[] values) {
        int len = values == null ? 0 : values.length;
        writeInt(len);
        for (int i = 0; i < len; i++) {
            writeLong(values[i]);
        }
    }

    public void writeLongArrayAlt(long[] values) {
        writeLongArray(values);
    }

    public void encodeLongArray(long[] values) {
        writeLongArray(values);
    }

    public void writeVarLongArray(long[] values) {
        int len = values == null ? 0 : values.length;
        // The count is a fixed four bytes, while each element that follows is variable-length.
        writeInt(len);
        for (int i = 0; i < len; i++) {
            writeVarLong(values[i]);
        }
    }

    // ---- read ----

    public byte popByte() {
        // Reads throw BufferUnderflowException when too few bytes remain.
        return a_4.get();
    }

    public boolean popBool() {
        return a_4.get() != 0;
    }

    public short popShort() {
        return a_4.getShort();
    }

    public short popInt16() {
        return popShort();
    }

    public short getShort() {
        return popShort();
    }

    public int popInt() {
        return a_4.getInt();
    }

    public int getInt() {
        return popInt();
    }

    public long popUInt32() {
        // Unsigned read: bytes holding 0xFFFFFFFF give 4294967295, not -1.
        return popInt() & 0xFFFFFFFFL;
    }

    public long popInt64() {
        return a_4.getLong();
    }

    public long popLong() {
        return popInt64();
    }

    public byte[] popBytes() {
        // The mask reads stored lengths 32768 to 65535, which are negative as a short, as
        // positive.
        return popRaw(popShort() & 0xFFFF);
    }

    public byte[] popBytes32() {
        return popRaw(popInt());
    }

    /**
     * A value whose layout the reader does not need: a 32-bit length and its bytes.
     */
    public byte[] popValue() {
        return popBytes32();
    }

    private byte[] popRaw(int len) {
        // The check runs before allocating, so a corrupt length throws IllegalStateException
        // instead of building a huge array or failing partway through.
        if (len < 0 || len > a_4.remaining()) {
            throw new IllegalStateException("bad length " + len);
        }
        byte[] out = new byte[len];
        a_4.get(out);
        return out;
    }

    public String popString() {
        // Malformed UTF-8 is replaced with a substitute character rather than throwing.
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString16() {
        return popString();
    }

    public String popString16UTF8() {
        return popString();
    }

    public String popStringAlt() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }

    public byte readByte() {
        return popByte();
    }

    public boolean readBool() {
        return popBool();
    }

    public int readInt() {
        return popInt();
    }

    public long readLong() {
        return popInt64();
    }

    public byte[] readBytes() {
        return popBytes();
    }

    public String readString() {
        return popString();
    }

    public int[] popIntArray() {
        int[] out = new int[count(4)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt();
        }
        return out;
    }

    public long[] popIntArray2Long() {
        long[] out = new long[count(4)];
        for (int i = 0; i < out.length; i++) {
            // Each element is read unsigned, widened to long.
            out[i] = popUInt32();
        }
        return out;
    }

    public short[] popShortArray() {
        short[] out = new short[count(2)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popShort();
        }
        return out;
    }

    public long[] popLongArray() {
        long[] out = new long[count(8)];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt64();
        }
        return out;
    }

    public long[] popInt64Array() {
        return popLongArray();
    }

    private int count(int elementSize) {
        int n = popInt();
        // The product is taken as a long so a huge count cannot overflow int and slip past.
        // Example: with 10 bytes remaining, a count of 3 four-byte ints needs 12 and throws.
        if (n < 0 || (long) n * elementSize > a_4.remaining()) {
            throw new IllegalStateException("bad count " + n);
        }
        return n;
    }

    /**
     * Reads a count, then that many elements, each reading its body through encode(ByteBuffer)
     * from this buffer.
     */
    public Collection<?> popCollection(Class<?> collectionType, Class<? extends Marshallable> elementType) {
        return popElements(collectionType, elementType, false);
    }

    /**
     * As popCollection, each element reading its body through decode(ByteBuffer).
     */
    public Collection<?> popList(Class<?> collectionType, Class<? extends Marshallable> elementType) {
        return popElements(collectionType, elementType, true);
    }

    @SuppressWarnings("unchecked")
    private Collection<?> popElements(Class<?> collectionType, Class<? extends Marshallable> elementType, boolean viaDecode) {
        // One byte per element is a loose bound: it checks only that n bytes remain, and each
        // element checks its own reads.
        int n = count(1);
        try {
            // The collection type needs an accessible no-argument constructor. The element
            // constructor is made accessible, so it may be private. Reflection failures come out
            // as IllegalStateException.
            Collection<Object> out = (Collection<Object>) collectionType.getDeclaredConstructor().newInstance();
            Constructor<? extends Marshallable> make = elementType.getDeclaredConstructor();
            make.setAccessible(true);
            for (int i = 0; i < n; i++) {
                Marshallable element = make.newInstance();
                if (viaDecode) {
                    // Each element reads from a_4 itself, so it advances this buffer's position
                    // and the next element starts where the previous one ended.
                    element.decode(a_4);
                } else {
                    // In this class encode(ByteBuffer) does the same as decode(ByteBuffer); the
                    // two paths differ only where a subclass overrides one of them.
                    element.encode(a_4);
                }
                out.add(element);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
