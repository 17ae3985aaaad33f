/*
 * Declares the client protocol's heartbeat request and answer as protobuf nano messages, neither
 * with fields of its own. Each reads by skipping every field it meets, so bytes carrying fields
 * still parse to an empty message. Nothing is written beyond what MessageNano itself writes. Each
 * class also keeps one shared empty array, created on first demand.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientHeartbeat {
    /**
     * Heartbeat request. It carries no fields of its own.
     */
    public final static class HeartbeatReq extends MessageNano {
        public static volatile HeartbeatReq[] _emptyArray;
        /**
         * clear sets cachedSize to -1, which nano takes to mean the size is not computed yet; the
         * constructor calls it so a new message starts in that state.
         */
        public HeartbeatReq() { clear(); }
        public HeartbeatReq clear() {
            cachedSize = -1;
            return this;
        }
        /**
         * The volatile field and the second check under the library's shared lock let concurrent
         * first calls create only one array, and later calls skip the lock.
         */
        public static HeartbeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HeartbeatReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Falls back to the class name when the inherited string is null or empty.
         */
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "HeartbeatReq" : string;
        }
        public HeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input; parseUnknownField skips one field and
                // returns false on an end-group tag, where reading stops and the message is
                // returned as it stands.
                int tag = input.readTag();
                if (tag == 0) break;
                if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
            return this;
        }
    }

    /**
     * Heartbeat answer. No caller reads a field of it.
     */
    public final static class HeartbeatResp extends MessageNano {
        public static volatile HeartbeatResp[] _emptyArray;
        public HeartbeatResp() { clear(); }
        public HeartbeatResp clear() {
            cachedSize = -1;
            return this;
        }
        public static HeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new HeartbeatResp[0];
                }
            }
            return _emptyArray;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "HeartbeatResp" : string;
        }
        /**
         * As in the request, every field is skipped, so an answer carrying fields still parses to
         * an empty message.
         */
        public HeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
            return this;
        }
    }
}
