/*
 * Encodes and decodes request and response messages with the nano protobuf runtime, using one
 * public static final class per message. Each class follows the same cycle. The constructor calls
 * clear to set every field to its zero or empty default, and callers then assign the public
 * fields. computeSerializedSize and writeTo emit only fields that differ from those defaults, in
 * ascending field-number order. mergeFrom reads tags until the input ends, assigns known fields
 * and hands every other tag to WireFormatNano.parseUnknownField. The classes share no instance
 * state: the only things they share are the LAZY_INIT_LOCK monitor used by emptyArray and
 * WireFormatNano.EMPTY_BYTES as the default for byte fields.
 */
package TorleNor.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The interface declares no methods and serves only as a namespace, so each message is referred to
 * as AntiCodegetverify followed by the nested class name.
 */
public interface AntiCodegetverify {

    /**
     * Response holding one unsigned 32-bit field, res, at field 1. AntiReportRsp and
     * AntiVerifySdkResultRsp have exactly the same wire layout, so bytes written by any of the
     * three decode into any other.
     */
    public static final class AntiVerifyHdidSdkResultRsp extends MessageNano {

        /**
         * Zero-length array created on first use and then shared by every caller. volatile makes
         * the reference stored inside the lock visible to threads that read it on the unlocked
         * fast path.
         */
        public static volatile AntiVerifyHdidSdkResultRsp[] _emptyArray;
        /**
         * Read with readUInt32 into a signed Java int, so wire values above 2147483647 appear
         * negative here. Any non-zero value, negative ones included, is written back out.
         */
        public int res;

        /**
         * Because the constructor runs clear, a new instance already holds the defaults, and a
         * freshly built message serializes to zero bytes.
         */
        public AntiVerifyHdidSdkResultRsp() {
            clear();
        }

        /**
         * Double-checked initialisation. The outer null check skips the lock once the array
         * exists. The inner check stops a thread that waited on the lock from replacing the array
         * that another thread created first.
         */
        public static AntiVerifyHdidSdkResultRsp[] emptyArray() {
            if (_emptyArray == null) {
                // Every message class in this file locks the same monitor, InternalNano.LAZY_INIT_LOCK, so first calls
                // to emptyArray on different classes wait on one another.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiVerifyHdidSdkResultRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns this so calls can be chained. Setting cachedSize to -1 marks the size kept by
         * MessageNano as not yet computed, so a later size query recomputes it instead of reusing
         * a value from before the reset.
         */
        public AntiVerifyHdidSdkResultRsp clear() {
            res = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Must test exactly the same conditions as writeTo, or the precomputed size will not match
         * the bytes actually written. Example: res = 300 needs one tag byte for field 1 plus a
         * two-byte varint, giving 3. res = 0 adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (res != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, res);
            }
            return size;
        }

        /**
         * Returns the base class's text when it is non-empty, and falls back to the bare class
         * name only when that text is null or empty.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiVerifyHdidSdkResultRsp";
        }

        /**
         * Fields are assigned, not accumulated. If field 1 appears twice, the later value wins,
         * and a field absent from the input keeps whatever value this object already held. Call
         * clear first when decoding into a reused instance.
         */
        @Override
        public AntiVerifyHdidSdkResultRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag yields 0 once the input is exhausted, which is the normal way out of the
                // loop.
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    // A tag packs the field number and wire type as (number << 3) | type. Here 8 =
                    // (1 << 3) | 0 means field 1 encoded as a varint.
                    case 8:
                        res = input.readUInt32();
                        break;
                    default:
                        // Any tag not listed above goes to WireFormatNano.parseUnknownField; when it returns false, parsing
                        // stops and the fields already read are kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        /**
         * Fields are written in field-number order and defaults are skipped, so an all-default
         * message contributes no bytes from this class.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (res != 0) {
                output.writeUInt32(1, res);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request with fields 1 to 6 holding three strings, two unsigned 32-bit ints and one byte
     * array. Here result, secretNumber and checkData sit at fields 4, 5 and 6, while
     * AntiGetHdidSdkCodeReq puts secretNumber at 4 and checkData at 5, so the two layouts are not
     * interchangeable.
     */
    public static final class AntiVerifyHdidSdkResultReq extends MessageNano {

        public static volatile AntiVerifyHdidSdkResultReq[] _emptyArray;
        /**
         * String fields must stay non-null. computeSerializedSize and writeTo call equals on them,
         * and that throws NullPointerException when a field is null.
         */
        public String bizName;
        public String checkData;
        public String hdid;
        public int ip;
        /**
         * After clear this holds the same WireFormatNano.EMPTY_BYTES array object as every other
         * cleared byte field. Assign a new array rather than writing into it.
         */
        public byte[] result;
        public int secretNumber;

        public AntiVerifyHdidSdkResultReq() {
            clear();
        }

        public static AntiVerifyHdidSdkResultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiVerifyHdidSdkResultReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiVerifyHdidSdkResultReq clear() {
            bizName = "";
            hdid = "";
            ip = 0;
            result = WireFormatNano.EMPTY_BYTES;
            secretNumber = 0;
            checkData = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A string's size is one tag byte, a varint length and the UTF-8 bytes. For example,
            // bizName "abc" adds 1 + 1 + 3 = 5.
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            // ip is compared only against 0, so a value that reads as negative because it exceeded
            // the signed range is still emitted, as a five-byte varint.
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            // Arrays.equals compares contents, not identity, so any array whose contents equal
            // WireFormatNano.EMPTY_BYTES is omitted, not only WireFormatNano.EMPTY_BYTES itself.
            if (!Arrays.equals(result, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, result);
            }
            if (secretNumber != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, secretNumber);
            }
            if (!checkData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, checkData);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiVerifyHdidSdkResultReq";
        }

        @Override
        public AntiVerifyHdidSdkResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                // 10, 18, 34 and 50 are fields 1, 2, 4 and 6 as length-delimited data (wire type
                // 2). 24 and 40 are fields 3 and 5 as varints (wire type 0).
                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    case 34:
                        // An explicitly encoded zero-length field leaves result equal in content
                        // to the empty default, so writeTo will not emit it again.
                        result = input.readBytes();
                        break;
                    case 40:
                        secretNumber = input.readUInt32();
                        break;
                    case 50:
                        checkData = input.readString();
                        break;
                    default:
                        // A known field number arriving with a different wire type, such as tag 8
                        // for field 1, matches no case. It is handled here as unknown instead of
                        // being read into bizName.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            // A zero-length array is skipped just like the default, and decoding the output leaves
            // result with empty content, so empty and default cannot be told apart after a round
            // trip.
            if (!Arrays.equals(result, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, result);
            }
            if (secretNumber != 0) {
                output.writeUInt32(5, secretNumber);
            }
            if (!checkData.equals("")) {
                output.writeString(6, checkData);
            }
            super.writeTo(output);
        }
    }

    /**
     * Response with a uint32 res at field 1 and a byte array code at field 2. When field 2 is
     * absent from the input, code stays at whatever mergeFrom found, which is the empty default
     * after clear.
     */
    public static final class AntiGetHdidSdkCodeRsp extends MessageNano {

        public static volatile AntiGetHdidSdkCodeRsp[] _emptyArray;
        public byte[] code;
        public int res;

        public AntiGetHdidSdkCodeRsp() {
            clear();
        }

        public static AntiGetHdidSdkCodeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetHdidSdkCodeRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets both fields and the cached size. code goes back to the shared empty array, so the
         * previous byte array is no longer referenced by this message.
         */
        public AntiGetHdidSdkCodeRsp clear() {
            res = 0;
            code = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (res != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, res);
            }
            // A code of length 3 adds one tag byte, one length byte and three data bytes, 5 in
            // total. A code of length 200 needs a two-byte length, giving 203.
            if (!Arrays.equals(code, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, code);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiGetHdidSdkCodeRsp";
        }

        @Override
        public AntiGetHdidSdkCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 8:
                        res = input.readUInt32();
                        break;
                    // Tag 18 = (2 << 3) | 2: field 2, length-delimited.
                    case 18:
                        code = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (res != 0) {
                output.writeUInt32(1, res);
            }
            // Uses the same content test as computeSerializedSize, which keeps the written length
            // equal to the computed one.
            if (!Arrays.equals(code, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, code);
            }
            super.writeTo(output);
        }
    }

    /**
     * Has the same fields 1 to 5 as AntiGetHdidSdkCodeReq, with the same numbers and types, plus a
     * string extension at field 6. Bytes from AntiGetHdidSdkCodeReq decode here with extension
     * left empty. Bytes from this class decode there with field 6 passed to parseUnknownField.
     */
    public static final class AntiGetHdidSdkCodeReqEx extends MessageNano {

        public static volatile AntiGetHdidSdkCodeReqEx[] _emptyArray;
        public String bizName;
        public String checkData;
        public String extension;
        public String hdid;
        public int ip;
        public int secretNumber;

        public AntiGetHdidSdkCodeReqEx() {
            clear();
        }

        public static AntiGetHdidSdkCodeReqEx[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetHdidSdkCodeReqEx[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiGetHdidSdkCodeReqEx clear() {
            bizName = "";
            hdid = "";
            ip = 0;
            secretNumber = 0;
            checkData = "";
            extension = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            if (secretNumber != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, secretNumber);
            }
            if (!checkData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, checkData);
            }
            // extension is checked last, matching its field number 6 and its position in writeTo.
            if (!extension.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extension);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiGetHdidSdkCodeReqEx";
        }

        @Override
        public AntiGetHdidSdkCodeReqEx mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    // Tag 32 = (4 << 3) | 0, so secretNumber is field 4 as a varint here and in
                    // AntiGetHdidSdkCodeReq. AntiVerifyHdidSdkResultReq instead reads it under tag
                    // 40 as field 5.
                    case 32:
                        secretNumber = input.readUInt32();
                        break;
                    case 42:
                        checkData = input.readString();
                        break;
                    case 50:
                        extension = input.readString();
                        break;
                    default:
                        // Tags 34 and 40, which carry result and secretNumber in
                        // AntiVerifyHdidSdkResultReq, have no case here and arrive at this branch.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            if (secretNumber != 0) {
                output.writeUInt32(4, secretNumber);
            }
            if (!checkData.equals("")) {
                output.writeString(5, checkData);
            }
            if (!extension.equals("")) {
                output.writeString(6, extension);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request with bizName, hdid, ip, secretNumber and checkData at fields 1 to 5. It has no byte
     * fields, so every emptiness test is a String or int comparison.
     */
    public static final class AntiGetHdidSdkCodeReq extends MessageNano {

        public static volatile AntiGetHdidSdkCodeReq[] _emptyArray;
        public String bizName;
        public String checkData;
        public String hdid;
        public int ip;
        public int secretNumber;

        public AntiGetHdidSdkCodeReq() {
            clear();
        }

        public static AntiGetHdidSdkCodeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetHdidSdkCodeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * mergeFrom never resets a field it does not see, so clear is the only place these five
         * defaults are restored on a reused instance.
         */
        public AntiGetHdidSdkCodeReq clear() {
            bizName = "";
            hdid = "";
            ip = 0;
            secretNumber = 0;
            checkData = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            // ip = 1 adds 2 bytes: one tag byte for field 3 and one varint byte. ip = 128 adds 3,
            // because the value needs two varint bytes.
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            if (secretNumber != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, secretNumber);
            }
            if (!checkData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, checkData);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiGetHdidSdkCodeReq";
        }

        @Override
        public AntiGetHdidSdkCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    case 32:
                        secretNumber = input.readUInt32();
                        break;
                    case 42:
                        checkData = input.readString();
                        break;
                    default:
                        // Stopping here returns the partly filled message. Fields read before the
                        // stop keep their new values, and later ones keep their old ones.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            if (secretNumber != 0) {
                output.writeUInt32(4, secretNumber);
            }
            if (!checkData.equals("")) {
                output.writeString(5, checkData);
            }
            super.writeTo(output);
        }
    }

    /**
     * Same single-field layout as AntiVerifyHdidSdkResultRsp: only res, a uint32 at field 1.
     */
    public static final class AntiReportRsp extends MessageNano {

        public static volatile AntiReportRsp[] _emptyArray;
        public int res;

        public AntiReportRsp() {
            clear();
        }

        public static AntiReportRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiReportRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiReportRsp clear() {
            res = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (res != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, res);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiReportRsp";
        }

        @Override
        public AntiReportRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 8:
                        res = input.readUInt32();
                        break;
                    default:
                        // res is the only known field, so every other tag, whatever its number,
                        // passes through this branch.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (res != 0) {
                output.writeUInt32(1, res);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request with bizName, uid, ip, data, tokenType and token at fields 1 to 6.
     * AntiVerifySdkResultReq uses the same numbers and wire types but holds bytes rather than a
     * string at field 4, so each class can decode the other's output, with field 4 read as text
     * here and as raw bytes there.
     */
    public static final class AntiReportReq extends MessageNano {

        public static volatile AntiReportReq[] _emptyArray;
        public String bizName;
        public String data;
        public int ip;
        public byte[] token;
        public int tokenType;
        /**
         * Read with readUInt64 into a signed long, so values of 2^63 and above appear negative.
         * Any non-zero value is written.
         */
        public long uid;

        public AntiReportReq() {
            clear();
        }

        public static AntiReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiReportReq clear() {
            bizName = "";
            uid = 0;
            ip = 0;
            data = "";
            tokenType = 0;
            token = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (uid != 0) {
                // uid = 1 adds 2 bytes (tag plus one varint byte). A negative uid takes the
                // maximum ten-byte varint, 11 bytes with its tag.
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
            }
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            if (!data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, data);
            }
            if (tokenType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, tokenType);
            }
            if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, token);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiReportReq";
        }

        @Override
        public AntiReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    // Tag 16 = (2 << 3) | 0: field 2 as a varint, read as 64 bits.
                    case 16:
                        uid = input.readUInt64();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    case 34:
                        // readString decodes the length-delimited bytes as UTF-8 text, so data
                        // only holds characters, not arbitrary binary.
                        data = input.readString();
                        break;
                    case 40:
                        tokenType = input.readUInt32();
                        break;
                    case 50:
                        token = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (uid != 0) {
                output.writeUInt64(2, uid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            if (!data.equals("")) {
                output.writeString(4, data);
            }
            if (tokenType != 0) {
                output.writeUInt32(5, tokenType);
            }
            if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, token);
            }
            super.writeTo(output);
        }
    }

    /**
     * Third message with only a uint32 res at field 1. Its encode and decode paths are the same as
     * AntiReportRsp's.
     */
    public static final class AntiVerifySdkResultRsp extends MessageNano {

        public static volatile AntiVerifySdkResultRsp[] _emptyArray;
        public int res;

        public AntiVerifySdkResultRsp() {
            clear();
        }

        public static AntiVerifySdkResultRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiVerifySdkResultRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiVerifySdkResultRsp clear() {
            res = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (res != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, res);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiVerifySdkResultRsp";
        }

        @Override
        public AntiVerifySdkResultRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 8:
                        res = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (res != 0) {
                output.writeUInt32(1, res);
            }
            super.writeTo(output);
        }
    }

    /**
     * Like AntiReportReq, but field 4 is a byte array named result instead of a string. It carries
     * two independent byte fields, result and token, each defaulting to the shared empty array.
     */
    public static final class AntiVerifySdkResultReq extends MessageNano {

        public static volatile AntiVerifySdkResultReq[] _emptyArray;
        public String bizName;
        public int ip;
        public byte[] result;
        public byte[] token;
        public int tokenType;
        public long uid;

        public AntiVerifySdkResultReq() {
            clear();
        }

        public static AntiVerifySdkResultReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiVerifySdkResultReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiVerifySdkResultReq clear() {
            bizName = "";
            uid = 0;
            ip = 0;
            result = WireFormatNano.EMPTY_BYTES;
            tokenType = 0;
            token = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
            }
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            // result and token are both compared with WireFormatNano.EMPTY_BYTES by content, so each is omitted on its
            // own when equal to it.
            if (!Arrays.equals(result, WireFormatNano.EMPTY_BYTES)) {
                // A result of length 200 needs a two-byte length varint, so it adds 1 + 2 + 200 =
                // 203 bytes.
                size += CodedOutputByteBufferNano.computeBytesSize(4, result);
            }
            if (tokenType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, tokenType);
            }
            if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, token);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiVerifySdkResultReq";
        }

        @Override
        public AntiVerifySdkResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    case 16:
                        uid = input.readUInt64();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    case 34:
                        // The same tag 34 fills data with a string in AntiReportReq. Here the
                        // bytes are kept as they are.
                        result = input.readBytes();
                        break;
                    case 40:
                        tokenType = input.readUInt32();
                        break;
                    case 50:
                        token = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (uid != 0) {
                output.writeUInt64(2, uid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            if (!Arrays.equals(result, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, result);
            }
            if (tokenType != 0) {
                output.writeUInt32(5, tokenType);
            }
            if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, token);
            }
            super.writeTo(output);
        }
    }

    /**
     * Field 1 is a uint64 uid rather than the uint32 res of AntiGetHdidSdkCodeRsp, though both
     * arrive under tag 8 as varints. Field 2 is the byte array code in both.
     */
    public static final class AntiGetSdkCodeRsp extends MessageNano {

        public static volatile AntiGetSdkCodeRsp[] _emptyArray;
        public byte[] code;
        public long uid;

        public AntiGetSdkCodeRsp() {
            clear();
        }

        public static AntiGetSdkCodeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiGetSdkCodeRsp clear() {
            uid = 0;
            code = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
            }
            if (!Arrays.equals(code, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, code);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiGetSdkCodeRsp";
        }

        @Override
        public AntiGetSdkCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    // Tag 8 is field 1 as a varint, read here with readUInt64 so the full 64-bit
                    // range fits.
                    case 8:
                        uid = input.readUInt64();
                        break;
                    case 18:
                        code = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeUInt64(1, uid);
            }
            if (!Arrays.equals(code, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, code);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request with bizName, uid, ip, extension and context at fields 1 to 5. Unlike
     * AntiGetHdidSdkCodeReqEx, extension is field 4 here, and there is no hdid, secretNumber or
     * checkData.
     */
    public static final class AntiGetSdkCodeReqEx extends MessageNano {

        public static volatile AntiGetSdkCodeReqEx[] _emptyArray;
        public String bizName;
        /**
         * String field 5. Like every string here, it must be non-null before computeSerializedSize
         * or writeTo runs.
         */
        public String context;
        public String extension;
        public int ip;
        public long uid;

        public AntiGetSdkCodeReqEx() {
            clear();
        }

        public static AntiGetSdkCodeReqEx[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeReqEx[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AntiGetSdkCodeReqEx clear() {
            bizName = "";
            uid = 0;
            ip = 0;
            extension = "";
            context = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!bizName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bizName);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
            }
            if (ip != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, ip);
            }
            if (!extension.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, extension);
            }
            if (!context.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, context);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if ((ret != null) && !ret.isEmpty()) {
                return ret;
            }
            return "AntiGetSdkCodeReqEx";
        }

        @Override
        public AntiGetSdkCodeReqEx mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    case 10:
                        bizName = input.readString();
                        break;
                    case 16:
                        uid = input.readUInt64();
                        break;
                    case 24:
                        ip = input.readUInt32();
                        break;
                    // Tag 34 is field 4, length-delimited. Here it fills extension, whereas
                    // AntiReportReq reads the same tag into data.
                    case 34:
                        extension = input.readString();
                        break;
                    // Tag 42 = (5 << 3) | 2: field 5, length-delimited, holding context.
                    case 42:
                        context = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!bizName.equals("")) {
                output.writeString(1, bizName);
            }
            if (uid != 0) {
                output.writeUInt64(2, uid);
            }
            if (ip != 0) {
                output.writeUInt32(3, ip);
            }
            if (!extension.equals("")) {
                output.writeString(4, extension);
            }
            if (!context.equals("")) {
                output.writeString(5, context);
            }
            super.writeTo(output);
        }
    }

}
