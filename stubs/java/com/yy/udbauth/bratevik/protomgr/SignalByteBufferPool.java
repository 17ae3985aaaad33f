/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): one shared marshalling buffer,
 * allocated at init and released at deinit.
 */
package com.yy.udbauth.bratevik.protomgr;

import java.nio.ByteBuffer;

public class SignalByteBufferPool {
    private static ByteBuffer sBuffer;

    public static synchronized void alloc() {
        if (sBuffer == null) {
            sBuffer = ByteBuffer.allocate(4096);
        }
    }

    public static synchronized ByteBuffer get() {
        return sBuffer;
    }

    public static synchronized void release() {
        sBuffer = null;
    }
}
