/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the buffer a request is marshalled
 * into, taken from the shared pool (SignalByteBufferPool) when that has one.
 */
package com.yy.udbauth.bratevik.base;

import java.nio.ByteBuffer;

public class AuthMshBuffer {
    private ByteBuffer mBuffer;

    public AuthMshBuffer(int capacity, ByteBuffer pooled) {
        mBuffer = pooled != null && pooled.capacity() >= capacity ? pooled : ByteBuffer.allocate(capacity);
        mBuffer.clear();
    }

    public ByteBuffer buffer() {
        return mBuffer;
    }

    public void freeBuffer() {
        mBuffer = null;
    }
}
