/*
 * Encodes service channel requests into byte frames and decodes answers, uri frames and seq
 * frames, handing the decoded parts to a listener. All reads go through a little-endian buffer,
 * and each length field is checked against the bytes left, so a short or corrupt frame ends in the
 * listener's onFailure instead of an exception. Frame builds output by writing each number through
 * an 8-byte scratch buffer into a growing byte stream.
 */
package tv.athena.live.streambase.services.core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.service.launch.ServiceParamsBuilder;

/**
 * The frames of the service channel (little-endian):
 * a request is max type, min type, sub channel id, tag, body; an answer or broadcast is max type,
 * min type, tag (empty for a broadcast), body. The body carries a 16-bit length, or a 32-bit one
 * for the service types that carry more than 64 KB. A uri frame is the uri and a body with a
 * 32-bit length; a seq frame (of the lpf services) starts with its kind: 0 an answer (command,
 * seq, body), 1 a broadcast or 2 a unicast (uri, body).
 */
public class Mob {

    public interface ResponseListener {
        void onSuccess(int max, int min, String tag, byte[] payload);

        void onFailure();
    }

    public interface UriListener {
        void onUriData(int uri, byte[] payload);

        void onFailure();
    }

    public interface SeqListener {
        void onSeqData(int cmd, String seq, byte[] data);

        void onBroadcast(byte[] data, long uri);

        void onUnicast(byte[] data, long uri);

        void onFailure();
    }

    private static volatile ServiceParamsBuilder paramsBuilder;

    public static void setServiceParamsBuilder(ServiceParamsBuilder builder) {
        paramsBuilder = builder;
    }

    /**
     * For example, tag "ab" and a 3-byte body with is64k false give 4+4+8 bytes of numbers, 2+2
     * for the tag and 2+3 for the body: 25 bytes. A null tag or body is written as empty.
     */
    public static byte[] encodeRequest(int max, int min, long subSid, String tag, boolean is64k, int svcType, byte[] body) {
        Frame out = new Frame();
        out.i32(max).i32(min).i64(subSid).text(tag).body(body, is64k);
        return out.bytes();
    }

    /**
     * is64k must match the width the frame was encoded with; otherwise the body length is read
     * from the wrong bytes.
     */
    public static void decodeResponse(byte[] payload, boolean is64k, int svcType, ResponseListener listener) {
        int max;
        int min;
        String tag;
        byte[] body;
        // A frame too short for a number throws BufferUnderflowException, which is a
        // RuntimeException and so also ends in onFailure.
        try {
            ByteBuffer in = wrap(payload);
            max = in.getInt();
            min = in.getInt();
            // The 16-bit length is read unsigned, so 0xFFFF means 65535, not -1.
            tag = new String(take(in, in.getShort() & 0xFFFF), StandardCharsets.UTF_8);
            body = take(in, is64k ? in.getInt() : in.getShort() & 0xFFFF);
        } catch (RuntimeException e) {
            listener.onFailure();
            return;
        }
        // An empty tag is passed on as null. onSuccess runs outside the try, so an exception
        // thrown by the listener is not turned into onFailure.
        listener.onSuccess(max, min, tag.isEmpty() ? null : tag, body);
    }

    public static void decodeResponseUri(byte[] payload, UriListener listener) {
        int uri;
        byte[] body;
        try {
            ByteBuffer in = wrap(payload);
            uri = in.getInt();
            body = take(in, in.getInt());
        } catch (RuntimeException e) {
            listener.onFailure();
            return;
        }
        listener.onUriData(uri, body);
    }

    /**
     * Bytes after the body are ignored here, as in the other decoders.
     */
    public static void decodeResponseSeq(byte[] payload, SeqListener listener) {
        int kind;
        int cmd = 0;
        String seq = null;
        long uri = 0;
        byte[] body = null;
        try {
            ByteBuffer in = wrap(payload);
            // The kind byte is read signed, so 0x80 gives -128; any kind other than 0, 1 or 2
            // reads nothing further and ends in onFailure.
            kind = in.get();
            if (kind == 0) {
                cmd = in.getInt();
                seq = new String(take(in, in.getShort() & 0xFFFF), StandardCharsets.UTF_8);
                body = take(in, in.getInt());
            } else if (kind == 1 || kind == 2) {
                uri = in.getLong();
                body = take(in, in.getInt());
            }
        } catch (RuntimeException e) {
            listener.onFailure();
            return;
        }
        if (kind == 0) {
            listener.onSeqData(cmd, seq, body);
        } else if (kind == 1) {
            listener.onBroadcast(body, uri);
        } else if (kind == 2) {
            listener.onUnicast(body, uri);
        } else {
            listener.onFailure();
        }
    }

    private static ByteBuffer wrap(byte[] payload) {
        return ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Throws for a negative length or one larger than the bytes left, e.g. n=10 with 6 remaining;
     * every caller catches this as a RuntimeException.
     */
    private static byte[] take(ByteBuffer in, int n) {
        if (n < 0 || n > in.remaining()) {
            throw new IllegalStateException("bad length " + n);
        }
        byte[] b = new byte[n];
        in.get(b);
        return b;
    }

    private static final class Frame {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final ByteBuffer scratch = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

        /**
         * Each writer puts exactly one value into scratch before calling this, so scratch never
         * needs more than its 8 bytes; clear() readies it for the next value.
         */
        private Frame put(int size) {
            out.write(scratch.array(), 0, size);
            scratch.clear();
            return this;
        }

        Frame i32(int v) {
            scratch.putInt(v);
            return put(4);
        }

        Frame i64(long v) {
            scratch.putLong(v);
            return put(8);
        }

        Frame text(String v) {
            byte[] b = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
            scratch.putShort((short) b.length);
            put(2);
            out.write(b, 0, b.length);
            return this;
        }

        /**
         * wide writes a 32-bit length through i32, otherwise 16 bits, matching how decodeResponse
         * reads the body length for is64k.
         */
        Frame body(byte[] v, boolean wide) {
            byte[] b = v == null ? new byte[0] : v;
            if (wide) {
                i32(b.length);
            } else {
                scratch.putShort((short) b.length);
                put(2);
            }
            out.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
