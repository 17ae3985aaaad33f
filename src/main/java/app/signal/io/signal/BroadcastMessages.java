package app.signal.io.signal;

import app.buffer.TypedPacket;

/**
 * Messages of the quality-report module (module 7).
 */
public class BroadcastMessages {
    /**
     * A broadcast of the module; it carries only the packet header.
     */
    public static class Broadcast extends TypedPacket {
        @Override
        public int getCode() {
            return 7;
        }

        @Override
        public int getKind() {
            return 1;
        }
    }
}
