/*
 * Holds one process-wide buffer pool: init creates it only when absent, get returns it or null,
 * and shutdown clears it and resets to null so a later init rebuilds it.
 */
package proto.impl;

import app.buffer.BufferPool;
import app.buffer.BufferPool2;

import java.util.concurrent.atomic.AtomicReference;

public class ProtoClientHolder {
    public static AtomicReference<BufferPool> clientRef = new AtomicReference<>(null);

    public synchronized static void init() {
        if (clientRef.get() == null) {
            clientRef.set(new BufferPool2());
        }
    }

    public static BufferPool get() {
        return clientRef.get();
    }

    public synchronized static void shutdown() {
        if (clientRef.get() != null) {
            clientRef.get().clear();
            clientRef.set(null);
        }
    }
}
