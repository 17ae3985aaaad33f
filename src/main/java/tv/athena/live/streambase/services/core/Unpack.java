package tv.athena.live.streambase.services.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The body of a service answer or broadcast, read from the front (little-endian).
 */
public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] data) {
        buffer = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public Integer popUint16() {
        return buffer.getShort() & 0xFFFF;
    }

    /**
     * The bytes not read yet; reading does not move past them.
     */
    public byte[] toArray() {
        byte[] out = new byte[buffer.remaining()];
        buffer.duplicate().get(out);
        return out;
    }
}
