/*
 * Defines one broadcast message for removal from a channel, encoded with protobuf nano: timestamp
 * is int64 field 1, kickOutType is int32 field 2 and message is string field 3. clear() zeroes the
 * fields, and size computation and writeTo() skip zero or empty values in the same order.
 * mergeFrom() reads tags until end of input and keeps kickOutType only when it is 0 or 1.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientOnlineListBd {
    public final static class KickOutChannelBroadcast extends MessageNano {
        public final static int none = 0;
        public final static int min = 10;
        public final static int max = 2023;
        public static volatile KickOutChannelBroadcast[] _emptyArray;
        public long timestamp;
        public int kickOutType;
        public String message;
        public KickOutChannelBroadcast() { clear(); }
        public KickOutChannelBroadcast clear() {
            timestamp = 0;
            kickOutType = 0;
            message = "";
            cachedSize = -1;
            return this;
        }
        public static KickOutChannelBroadcast[] emptyArray() {
            // Double-checked under the library's shared lazy-init lock; the volatile field lets
            // the outer check see an array created by another thread.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KickOutChannelBroadcast[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example timestamp = 1 costs 1 tag byte plus 1 value byte, while any negative
            // value costs 10 value bytes.
            if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            if (kickOutType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, kickOutType);
            if (!message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, message);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "KickOutChannelBroadcast" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in the same order and under the same conditions as computeSerializedSize(),
            // whose result sizes the output before writing.
            if (timestamp != 0) output.writeInt64(1, timestamp);
            if (kickOutType != 0) output.writeInt32(2, kickOutType);
            if (!message.equals("")) output.writeString(3, message);
            super.writeTo(output);
        }
        public KickOutChannelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    case 8: timestamp = input.readInt64(); break;
                    case 16: {
                        // The int32 is consumed before the check, so a rejected value such as 2
                        // leaves kickOutType unchanged without losing the position of the next
                        // tag.
                        int value = input.readInt32();
                        // values outside the known kick-out types are ignored
                        switch (value) {
                            case 0:
                            case 1:
                                kickOutType = value; break;
                        }
                        break;
                    }

                    case 26: message = input.readString(); break;
                    default:
                        // Unknown tags are skipped so extra fields from a sender do not break
                        // parsing; false from parseUnknownField, on an end-group tag, ends parsing
                        // early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }

}
