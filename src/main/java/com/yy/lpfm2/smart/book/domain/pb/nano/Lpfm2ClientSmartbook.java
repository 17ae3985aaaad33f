/*
 * Declares the smart book service's low quality request and its answer as protobuf nano messages.
 * Each message sizes, writes and reads its fields by field number. computeSerializedSize and
 * writeTo test the same conditions, so the size they compute matches the bytes written. Reading
 * loops over tags, assigning known fields and skipping the rest, so a later value for a plain
 * field replaces an earlier one, while a nested message merges into the one already held.
 */
package com.yy.lpfm2.smart.book.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;

import java.io.IOException;

public interface Lpfm2ClientSmartbook {
    /**
     * 请求画质低的公会: isBlur (1), faceCorner (2) and faceOrientScore (3). Zero values are
     * omitted.
     */
    public final static class LowQualityReq extends MessageNano {
        public static volatile LowQualityReq[] _emptyArray;
        public int isBlur;
        public int faceCorner;
        public String faceOrientScore;
        public LowQualityReq() { clear(); }
        /**
         * Resets every field to the value writeTo leaves out, so a cleared message writes no
         * fields.
         */
        public LowQualityReq clear() {
            isBlur = 0;
            faceCorner = 0;
            faceOrientScore = "";
            cachedSize = -1;
            return this;
        }
        public static LowQualityReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LowQualityReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Must test the same conditions as writeTo; a field counted here but not written, or the
         * reverse, leaves the cached size out of step with the output.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isBlur != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, isBlur);
            if (faceCorner != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, faceCorner);
            if (!faceOrientScore.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, faceOrientScore);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "LowQualityReq" : string;
        }
        /**
         * Fields go out in field number order, followed by whatever the base class writes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isBlur != 0) output.writeInt32(1, isBlur);
            if (faceCorner != 0) output.writeInt32(2, faceCorner);
            if (!faceOrientScore.equals("")) output.writeString(3, faceOrientScore);
            super.writeTo(output);
        }
        public LowQualityReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 as a varint (1<<3|0), 16 is field 2 as a varint, and 26 is field 3
                // length-delimited (3<<3|2); a known number arriving with another wire type falls
                // to default and is skipped.
                switch (tag) {
                    case 8: isBlur = input.readInt32(); break;
                    case 16: faceCorner = input.readInt32(); break;
                    case 26: faceOrientScore = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }

    /**
     * Answer to LowQualityReq: baseRet (1).
     */
    public final static class LowQualityRsp extends MessageNano {
        public static volatile LowQualityRsp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseRet;
        public LowQualityRsp() { clear(); }
        public LowQualityRsp clear() {
            // null marks the result as absent, so it is neither counted nor written.
            baseRet = null;
            cachedSize = -1;
            return this;
        }
        public static LowQualityRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LowQualityRsp[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseRet != null) size += CodedOutputByteBufferNano.computeMessageSize(1, baseRet);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "LowQualityRsp" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseRet != null) output.writeMessage(1, baseRet);
            super.writeTo(output);
        }
        public LowQualityRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    // Tag 10 is field 1 length-delimited (1<<3|2); a baseRet already held is
                    // reused, so a repeated field 1 merges into it, and a new one is created only
                    // when none is held.
                    case 10:
                        if (baseRet == null) baseRet = new Lpfm2ClientBase.BaseResp();
                        input.readMessage(baseRet);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }
}
