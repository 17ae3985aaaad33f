package tv.athena.live.streambase.services.core;

import java.io.ByteArrayOutputStream;

/**
 * The body of a service request, built by the operation.
 */
public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Appends the bytes as they are.
     */
    public Pack pushNoTag(byte[] data) {
        if (data != null) {
            out.write(data, 0, data.length);
        }
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
