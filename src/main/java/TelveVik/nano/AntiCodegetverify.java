/*
 * Defines two protobuf-nano messages: a request holding a string, a 64-bit number, a 32-bit number
 * and a second string, and a response holding a 64-bit number and a byte payload. Each message
 * resets to defaults through clear() from its constructor. computeSerializedSize and writeTo skip
 * any field still at its default, and mergeFrom reads fields back by wire tag. The size and write
 * methods must test the same conditions, because MessageNano.toByteArray sizes its output buffer
 * from computeSerializedSize before calling writeTo.
 */
package TelveVik.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Acts only as a namespace: classes nested in an interface are implicitly public and static, so
 * they are created without an outer instance.
 */
public interface AntiCodegetverify {
    /**
     * 输入类
     */
    final static class AntiGetSdkCodeReq extends MessageNano {
        /**
         * Created on the first call to emptyArray and then reused; volatile so a thread that reads
         * it as non-null also sees the finished array.
         */
        public static volatile AntiGetSdkCodeReq[] _emptyArray;

        public static AntiGetSdkCodeReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second check inside the lock stops two threads that both passed the outer
                    // check from each assigning a new array.
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // field 1
        public String bizName;
        // field 2
        public long uid;
        // field 3
        public int ip;
        // field 4
        public String context;

        public AntiGetSdkCodeReq() {
            // Delegating to clear makes a new message start in exactly the state a reset one has.
            clear();
        }

        public AntiGetSdkCodeReq clear() {
            bizName = "";
            uid = 0L;
            ip = 0;
            context = "";
            // -1 marks the size as not yet computed, so getSerializedSize recomputes it after a
            // reset instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from whatever the base class counts, then adds each field that differs from
            // its default; an empty string or a zero contributes nothing and is omitted from the
            // output.
            int size = super.computeSerializedSize();
            if (!this.bizName.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bizName);
            if (this.uid != 0L)
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            // A negative ip still counts as non-zero and is encoded as uint32 from its raw 32
            // bits, so -1 goes out as 4294967295.
            if (this.ip != 0)
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.ip);
            if (!this.context.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(4, this.context);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bizName.equals(""))
                output.writeString(1, this.bizName);
            if (this.uid != 0L)
                output.writeUInt64(2, this.uid);
            if (this.ip != 0)
                output.writeUInt32(3, this.ip);
            if (!this.context.equals(""))
                output.writeString(4, this.context);
            // The base output comes after fields 1 to 4, which are written in ascending tag order.
            super.writeTo(output);
        }

        @Override
        public AntiGetSdkCodeReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, ORed with the wire type;
                // readTag returns 0 at the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1 << 3 | 2, field 1 as a length-delimited string; a field that appears
                    // twice keeps its last value, since each case assigns rather than merges.
                    case 10:
                        this.bizName = input.readString();
                        break;
                    // 16 = 2 << 3 | 0, field 2 as a varint.
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    // 24 = 3 << 3 | 0, field 3 as a varint, read into a 32-bit int.
                    case 24:
                        this.ip = input.readUInt32();
                        break;
                    // 34 = 4 << 3 | 2, field 4 as a length-delimited string.
                    case 34:
                        this.context = input.readString();
                        break;
                    default: {
                        // Any other tag goes to WireFormatNano.parseUnknownField; a false result
                        // ends parsing and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String r = super.toString();
            // Uses the class name whenever the base toString yields null or an empty string.
            return (r == null || r.isEmpty()) ? "AntiGetSdkCodeReq" : r;
        }
    }

    /**
     * 返回类
     */
    final static class AntiGetSdkCodeRsp extends MessageNano {
        public static volatile AntiGetSdkCodeRsp[] _emptyArray;

        public static AntiGetSdkCodeRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // field 1
        public long uid;
        // field 2
        public byte[] code;

        public AntiGetSdkCodeRsp() {
            clear();
        }

        public AntiGetSdkCodeRsp clear() {
            uid = 0L;
            // Starting from the shared empty array keeps code non-null, so the comparisons below
            // never have to handle a missing array.
            code = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L)
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            // code must not be null: Arrays.equals(null, EMPTY_BYTES) is false, so a null would
            // reach computeBytesSize. Any zero-length array, not just EMPTY_BYTES, counts as
            // absent and is skipped.
            if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES))
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.code);
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L)
                output.writeUInt64(1, this.uid);
            if (!Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES))
                output.writeBytes(2, this.code);
            super.writeTo(output);
        }

        @Override
        public AntiGetSdkCodeRsp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3 | 0, field 1 as a varint.
                    case 8:
                        this.uid = input.readUInt64();
                        break;
                    // 18 = 2 << 3 | 2, field 2 as length-delimited bytes; the read replaces the
                    // whole array, so a repeated field keeps only its last payload.
                    case 18:
                        this.code = input.readBytes();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String r = super.toString();
            // Uses the class name whenever the base toString yields null or an empty string.
            return (r == null || r.isEmpty()) ? "AntiGetSdkCodeRsp" : r;
        }
    }

}
