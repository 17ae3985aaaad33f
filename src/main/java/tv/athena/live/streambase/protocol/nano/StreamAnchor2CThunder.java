/*
 * Defines the protobuf-nano messages for starting, stopping and heartbeating a stream and for
 * fetching stream or viewer configuration, plus the nested StreamAttr, TransferInfo and StopInfo
 * records that the requests carry. Callers fill the public fields directly. The library's byte
 * conversion calls computeSerializedSize and then writeTo, and parsing runs mergeFrom over a tag
 * loop. Those two methods must apply the same skip rules, because a nested message's length prefix
 * comes from its computed size. Each class keeps a lazily built shared empty array, and the
 * containing requests' clear methods install the nested classes' empty arrays as defaults.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The interface declares no methods and only groups the nested message classes, which are
 * therefore implicitly public and static and are named from outside as StreamAnchor2CThunder
 * followed by the class name.
 */
public interface StreamAnchor2CThunder {

    /**
     * Request with a head at field 100, a 64-bit version at field 7, strings at fields 8 and 10,
     * and repeated StreamAttr and TransferInfo records at fields 11 and 12. Any field equal to the
     * default that clear gives it is left off the wire.
     */
    final class StartStreamReq extends MessageNano {

        /**
         * One shared zero-length array, built lazily. The field is volatile so the unlocked first
         * check sees a fully built array. The second check under InternalNano.LAZY_INIT_LOCK stops
         * two threads from each creating one.
         */
        public static volatile StartStreamReq[] _emptyArray;

        /**
         * A zero-length array has no slots to change, so every caller can hold the same instance
         * returned here.
         */
        public static StartStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 53;

        /**
         * Null means absent. It is then neither counted nor written, and mergeFrom creates it only
         * when a field-100 record arrives.
         */
        public StreamCommon.StreamReqHead head;

        /**
         * Zero is the default and is never written, so a receiver cannot tell an explicit 0 from a
         * version that was never set.
         */
        public long ver;

        /**
         * Must stay non-null, because computeSerializedSize and writeTo call equals on it. The
         * empty string that clear sets is skipped when writing.
         */
        public String token;

        /**
         * Same rules as token: non-null is required, and the empty string is left out of field 10.
         */
        public String busInfo;

        /**
         * Each non-null element becomes its own field-11 record and null entries are skipped, so a
         * decoded array can be shorter than the one that was sent. clear sets the shared
         * StreamAttr empty array.
         */
        public StreamAttr[] streamAttrs;

        /**
         * Encoded like streamAttrs but at field 12. Null slots are dropped, and a null array is
         * treated as empty.
         */
        public TransferInfo[] tranInfos;

        /**
         * Calling clear here means a fresh instance starts with every field at its default and
         * cachedSize at -1.
         */
        public StartStreamReq() {
            clear();
        }

        /**
         * Resets every field to the default that the write guards skip, so a cleared message
         * encodes to zero bytes. Returns this so calls can be chained.
         */
        public StartStreamReq clear() {
            this.head = null;
            this.ver = 0;
            this.token = "";
            this.busInfo = "";
            this.streamAttrs = StreamAttr.emptyArray();
            this.tranInfos = TransferInfo.emptyArray();

            // Marks any previously cached size as stale, so the next size request recomputes it
            // from the fields just reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the encoded length of exactly the fields writeTo will emit, under identical guards.
         * For example, ver = 300 costs 3 bytes: one tag byte (56) and a two-byte varint, because
         * 300 exceeds 127.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.ver);
            }

            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.token);
            }

            if (!this.busInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.busInfo);
            }

            // Each non-null element costs one tag byte (90), a varint giving its length, and its
            // body. computeMessageSize includes all three.
            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (int i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }

            if (this.tranInfos != null && this.tranInfos.length > 0) {
                for (int i = 0; i < this.tranInfos.length; i++) {
                    TransferInfo element = this.tranInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }

            // Field 100 has tag 802, which is above 127 and so takes two varint bytes.
            // computeMessageSize counts both tag bytes as well as the length prefix.
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Falls back to the class name whenever the library printer yields null or an empty
         * string, so log lines always show something.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StartStreamReq" : result;
        }

        /**
         * Writes fields in ascending field-number order, so head comes last even though it is
         * declared first. Each guard here must match its counterpart in computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ver != 0) {
                // writeUInt64 writes all 64 bits of the long as a varint. mergeFrom reads it with
                // readInt64, which decodes the same varint into the same long, so values
                // round-trip bit for bit and a negative value takes ten bytes.
                output.writeUInt64(7, this.ver);
            }

            if (!this.token.equals("")) {
                output.writeString(8, this.token);
            }

            if (!this.busInfo.equals("")) {
                output.writeString(10, this.busInfo);
            }

            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (int i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }

            if (this.tranInfos != null && this.tranInfos.length > 0) {
                for (int i = 0; i < this.tranInfos.length; i++) {
                    TransferInfo element = this.tranInfos[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Reads tags until tag 0 (end of input) or an end-group tag, and stores each known field
         * as it comes. Scalars are overwritten, repeated fields append to what is already present,
         * and nested messages merge into the existing object. Fields absent from the input keep
         * their current values, so call clear first for a fresh decode.
         */
        @Override
        public StartStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    // A tag is the field number shifted left three bits plus the wire type. 56 is
                    // field 7 as a varint, 66 is field 8 length-delimited, and 82 is field 10
                    // length-delimited.
                    if (tag == 56) {
                        this.ver = input.readInt64();

                    } else if (tag == 66) {
                        // readString replaces the field, so if field 8 appears more than once the
                        // last occurrence wins.
                        this.token = input.readString();

                    } else if (tag == 82) {
                        this.busInfo = input.readString();

                    } else if (tag == 90) {
                        // Tag 90 is field 11 length-delimited. getRepeatedFieldArrayLength counts
                        // how many consecutive tag-90 records start here and then returns the
                        // input to this position, so the array is sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        // Any elements already present are kept at the front and the new run is
                        // appended after them, which is how repeated fields merge.
                        int i = this.streamAttrs == null ? 0 : this.streamAttrs.length;
                        StreamAttr[] newArray = new StreamAttr[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streamAttrs, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // next tag 90 of the same run. Example: with 2 existing elements and a run
                        // of 3, newArray has 5 slots, the loop fills slots 2 and 3, and slot 4 is
                        // read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamAttr();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The last element is read without a following readTag, so the outer
                        // loop's readTag sees whatever tag comes after the run. A run of one skips
                        // the loop and lands here directly.
                        newArray[i] = new StreamAttr();
                        input.readMessage(newArray[i]);
                        this.streamAttrs = newArray;

                    } else if (tag == 98) {
                        // Tag 98 is field 12 length-delimited. The run is handled exactly as the
                        // StreamAttr run above: it is counted ahead, appended after existing
                        // elements, and the last element is read outside the loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = this.tranInfos == null ? 0 : this.tranInfos.length;
                        TransferInfo[] newArray = new TransferInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tranInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TransferInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new TransferInfo();
                        input.readMessage(newArray[i]);
                        this.tranInfos = newArray;

                    } else if (tag == 802) {
                        // A second field-100 record merges into the same head instead of replacing
                        // it, following protobuf's merge rule for embedded messages.
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        // For an unrecognised tag, parseUnknownField skips the field's body and
                        // returns false only for an end-group tag, which ends this message.
                        // Skipped fields are not kept, so they are lost if the message is written
                        // again.
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Response carrying a result code at field 2 and a head at field 100, decoded with a filter
     * that admits only listed codes.
     */
    final class StartStreamResp extends MessageNano {

        public static volatile StartStreamResp[] _emptyArray;

        public static StartStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 54;

        /**
         * Zero is both the default and one of the accepted codes, and it is never written, so a
         * decoded 0 may also mean no code was sent.
         */
        public int ret;

        public StreamCommon.StreamReqHead head;

        public StartStreamResp() {
            clear();
        }

        public StartStreamResp clear() {
            this.head = null;
            this.ret = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, ret = 400 adds 3 bytes: tag 16 in one byte plus a two-byte varint, because
         * 400 is above 127. A head adds two tag bytes, a length prefix and its body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Uses the class name when the printer returns nothing useful.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StartStreamResp" : result;
        }

        /**
         * Field 2 goes first and field 100 second, matching the sizing guards.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ret != 0) {
                output.writeInt32(2, this.ret);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Tag 16 is field 2 as a varint, and 802 is field 100 length-delimited. Any other tag goes
         * to the unknown-field skipper.
         */
        @Override
        public StartStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 16) {
                        // The varint is consumed before the switch, so the input stays aligned
                        // even when the value is rejected.
                        int temp = input.readInt32();
                        // Only known result codes are accepted.
                        switch (temp) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                this.ret = temp;
                                break;
                            // An unlisted value is dropped. continue jumps straight to the next
                            // tag and ret keeps what it held, which is 0 after clear. For example,
                            // 200 on the wire leaves ret at 0.
                            default:
                                continue;
                        }
                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        // Later head records merge into the object created on the first one.
                        input.readMessage(this.head);

                    } else {
                        // Unknown tags are skipped. An end-group tag ends decoding of this
                        // message.
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Request with a head at field 100, a version at field 7, a token at field 8, and repeated
     * StopInfo records at field 10. It has no busInfo field.
     */
    final class StopStreamReq extends MessageNano {

        public static volatile StopStreamReq[] _emptyArray;

        public static StopStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 55;

        public StreamCommon.StreamReqHead head;

        /**
         * Written as an unsigned 64-bit varint at field 7 and omitted when zero.
         */
        public long ver;

        /**
         * Must be non-null. The empty string is skipped at field 8.
         */
        public String token;

        /**
         * Each non-null element becomes one field-10 record. Null entries are skipped and a null
         * array counts as empty. clear installs StopInfo's shared empty array.
         */
        public StopInfo[] stopInfos;

        public StopStreamReq() {
            clear();
        }

        /**
         * Resets every field to a default that writeTo skips, and invalidates the cached size.
         */
        public StopStreamReq clear() {
            this.head = null;
            this.ver = 0;
            this.token = "";
            this.stopInfos = StopInfo.emptyArray();

            this.cachedSize = -1;
            return this;
        }

        /**
         * Sizes the same fields writeTo emits. For example, a token of 5 ASCII characters costs 7
         * bytes: tag 66, a one-byte length and 5 data bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.ver);
            }

            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.token);
            }

            // Each non-null StopInfo costs tag byte 82, a length varint and the StopInfo body as
            // computed by its own computeSerializedSize.
            if (this.stopInfos != null && this.stopInfos.length > 0) {
                for (int i = 0; i < this.stopInfos.length; i++) {
                    StopInfo element = this.stopInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback when the printer yields null or empty.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StopStreamReq" : result;
        }

        /**
         * Writes fields 7, 8, 10, then 100, under the same guards used for sizing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ver != 0) {
                output.writeUInt64(7, this.ver);
            }

            if (!this.token.equals("")) {
                output.writeString(8, this.token);
            }

            if (this.stopInfos != null && this.stopInfos.length > 0) {
                for (int i = 0; i < this.stopInfos.length; i++) {
                    StopInfo element = this.stopInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Same loop as the other requests. Tags 56, 66, 82 and 802 are fields 7, 8, 10 and 100.
         */
        @Override
        public StopStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 56) {
                        // The unsigned value written at field 7 decodes into the same long,
                        // because both sides use the raw 64-bit varint.
                        this.ver = input.readInt64();

                    } else if (tag == 66) {
                        this.token = input.readString();

                    } else if (tag == 82) {
                        // Here tag 82 carries StopInfo records at field 10, while in
                        // StartStreamReq the same tag carries busInfo. Tags only have meaning
                        // within their own message type.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.stopInfos == null ? 0 : this.stopInfos.length;
                        StopInfo[] newArray = new StopInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.stopInfos, 0, newArray, 0, i);
                        }
                        // Reads all but the last StopInfo of the run, consuming the repeated tag
                        // 82 after each one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StopInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The final element is read without consuming a tag, leaving the next
                        // distinct tag for the outer loop.
                        newArray[i] = new StopInfo();
                        input.readMessage(newArray[i]);
                        this.stopInfos = newArray;

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stop response with the same field numbers, types and code filter as StartStreamResp, so the
     * two decode each other's bytes identically.
     */
    final class StopStreamResp extends MessageNano {

        public static volatile StopStreamResp[] _emptyArray;

        public static StopStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 56;

        /**
         * Only the listed codes survive decoding. Zero is not written.
         */
        public int ret;

        public StreamCommon.StreamReqHead head;

        public StopStreamResp() {
            clear();
        }

        /**
         * Resets head to null and ret to 0, the defaults skipped by writeTo, and invalidates the
         * cached size.
         */
        public StopStreamResp clear() {
            this.head = null;
            this.ret = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts ret only when non-zero and head only when non-null, as writeTo does.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StopStreamResp" : result;
        }

        /**
         * Writes field 2 and then field 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ret != 0) {
                output.writeInt32(2, this.ret);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Tag 16 is ret and 802 is head. Everything else is skipped.
         */
        @Override
        public StopStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 16) {
                        int temp = input.readInt32();
                        // Only known result codes are accepted.
                        switch (temp) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                this.ret = temp;
                                break;
                            // A rejected code is consumed but not stored, and ret keeps its
                            // previous value.
                            default:
                                continue;
                        }
                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        // Repeated head records merge into one object.
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Heartbeat request whose fields, field numbers and wire types are the same as
     * StartStreamReq's. Bytes encoded from one type therefore decode into the other with every
     * field in place.
     */
    final class StreamHeartBeatReq extends MessageNano {

        public static volatile StreamHeartBeatReq[] _emptyArray;

        public static StreamHeartBeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 57;

        /**
         * Null means absent. It is created on demand in mergeFrom.
         */
        public StreamCommon.StreamReqHead head;

        public long ver;

        public String token;

        public String busInfo;

        /**
         * One field-11 record per non-null StreamAttr. clear shares the StreamAttr empty array
         * with StartStreamReq.
         */
        public StreamAttr[] streamAttrs;

        /**
         * One field-12 record per non-null TransferInfo.
         */
        public TransferInfo[] tranInfos;

        public StreamHeartBeatReq() {
            clear();
        }

        /**
         * Restores every field's default so a cleared heartbeat encodes to nothing, and resets
         * cachedSize.
         */
        public StreamHeartBeatReq clear() {
            this.head = null;
            this.ver = 0;
            this.token = "";
            this.busInfo = "";
            this.streamAttrs = StreamAttr.emptyArray();
            this.tranInfos = TransferInfo.emptyArray();

            this.cachedSize = -1;
            return this;
        }

        /**
         * Must skip exactly what writeTo skips. For example, two StreamAttr elements with 10-byte
         * bodies add 12 bytes each: a tag byte, a one-byte length and the body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.ver);
            }

            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.token);
            }

            if (!this.busInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.busInfo);
            }

            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (int i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }

            if (this.tranInfos != null && this.tranInfos.length > 0) {
                for (int i = 0; i < this.tranInfos.length; i++) {
                    TransferInfo element = this.tranInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StreamHeartBeatReq" : result;
        }

        /**
         * Writes fields 7, 8, 10, 11, 12 and then 100. Nested elements are written in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ver != 0) {
                output.writeUInt64(7, this.ver);
            }

            if (!this.token.equals("")) {
                output.writeString(8, this.token);
            }

            if (!this.busInfo.equals("")) {
                output.writeString(10, this.busInfo);
            }

            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (int i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }

            if (this.tranInfos != null && this.tranInfos.length > 0) {
                for (int i = 0; i < this.tranInfos.length; i++) {
                    TransferInfo element = this.tranInfos[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Fields 7, 8 and 10 overwrite, fields 11 and 12 append, and field 100 merges.
         */
        @Override
        public StreamHeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 56) {
                        this.ver = input.readInt64();

                    } else if (tag == 66) {
                        this.token = input.readString();

                    } else if (tag == 82) {
                        this.busInfo = input.readString();

                    } else if (tag == 90) {
                        // Counts the run of tag-90 records ahead of time, then rewinds the input
                        // to this point.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = this.streamAttrs == null ? 0 : this.streamAttrs.length;
                        StreamAttr[] newArray = new StreamAttr[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streamAttrs, 0, newArray, 0, i);
                        }
                        // Example: with no existing elements and a run of 2, newArray has 2 slots,
                        // the loop reads slot 0 and consumes the second tag 90, and slot 1 is read
                        // below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamAttr();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new StreamAttr();
                        input.readMessage(newArray[i]);
                        this.streamAttrs = newArray;

                    } else if (tag == 98) {
                        // The TransferInfo run at tag 98 is sized, appended and terminated the
                        // same way.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = this.tranInfos == null ? 0 : this.tranInfos.length;
                        TransferInfo[] newArray = new TransferInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tranInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TransferInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new TransferInfo();
                        input.readMessage(newArray[i]);
                        this.tranInfos = newArray;

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        // Unknown records are skipped and dropped. An end-group tag returns early.
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Heartbeat response, identical on the wire to the start and stop responses.
     */
    final class StreamHeartBeatResp extends MessageNano {

        public static volatile StreamHeartBeatResp[] _emptyArray;

        public static StreamHeartBeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 58;

        /**
         * Accepted codes only. 0 is indistinguishable from absent.
         */
        public int ret;

        public StreamCommon.StreamReqHead head;

        public StreamHeartBeatResp() {
            clear();
        }

        /**
         * Resets to defaults and invalidates the cached size.
         */
        public StreamHeartBeatResp clear() {
            this.head = null;
            this.ret = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, a head whose body is 20 bytes adds 23: two tag bytes, a one-byte length and
         * the body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StreamHeartBeatResp" : result;
        }

        /**
         * Writes field 2 and then field 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ret != 0) {
                output.writeInt32(2, this.ret);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Same filtered decode as the other responses.
         */
        @Override
        public StreamHeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 16) {
                        int temp = input.readInt32();
                        // Only known result codes are accepted.
                        switch (temp) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                this.ret = temp;
                                break;
                            // Rejected codes leave ret unchanged.
                            default:
                                continue;
                        }
                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Configuration request with repeated strings at field 7, a byte blob at field 8 and a head at
     * field 100.
     */
    final class GetStreamConfigReq extends MessageNano {

        public static volatile GetStreamConfigReq[] _emptyArray;

        public static GetStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 51;

        public StreamCommon.StreamReqHead head;

        /**
         * Null elements are skipped when sizing and writing, and a null array counts as empty.
         * clear installs the library's shared empty string array.
         */
        public String[] appkeys;

        /**
         * Defaults to the library's shared empty byte array. Decoding assigns a new array and
         * never writes into the shared one.
         */
        public byte[] params;

        public GetStreamConfigReq() {
            clear();
        }

        /**
         * Resets to the shared empty defaults and invalidates the cached size.
         */
        public GetStreamConfigReq clear() {
            this.head = null;
            this.appkeys = WireFormatNano.EMPTY_STRING_ARRAY;
            this.params = WireFormatNano.EMPTY_BYTES;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Sizes the string list by hand instead of calling a per-element helper.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSizeNoTag counts the length varint plus the UTF-8 bytes. Example:
            // appkeys {"ab", null, "xyz"} gives dataSize 3 + 4 = 7 and dataCount 2, so the total
            // is 9 bytes.
            if (this.appkeys != null && this.appkeys.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.appkeys.length; i++) {
                    String element = this.appkeys[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                // Tag 58 is below 128, so each string's tag fits in one byte, which makes the
                // per-element addition below exact.
                size += dataSize;
                // one tag byte per element
                size += 1 * dataCount;
            }

            // params is compared by content, not identity, so any zero-length array is left out,
            // not only WireFormatNano.EMPTY_BYTES.
            if (!Arrays.equals(this.params, WireFormatNano.EMPTY_BYTES)) {
                // Counts tag 66, a length varint and the raw bytes. A blob of 200 bytes costs 1 +
                // 2 + 200 = 203.
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.params);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "GetStreamConfigReq" : result;
        }

        /**
         * Each non-null string gets its own field-7 record, matching the count used in sizing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appkeys != null && this.appkeys.length > 0) {
                for (int i = 0; i < this.appkeys.length; i++) {
                    String element = this.appkeys[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }

            if (!Arrays.equals(this.params, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.params);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Tag 58 adds to appkeys, tag 66 replaces params, and tag 802 merges into head.
         */
        @Override
        public GetStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 58) {
                        // Counts the run of consecutive field-7 strings and rewinds, so the array
                        // grows once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.appkeys == null ? 0 : this.appkeys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.appkeys, 0, newArray, 0, i);
                        }
                        // All but the last string are each followed by readTag, which swallows the
                        // repeated tag 58.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        // The last string of the run is read without consuming the following tag.
                        newArray[i] = input.readString();
                        this.appkeys = newArray;

                    } else if (tag == 66) {
                        // Each occurrence replaces params with a fresh array, so the last one
                        // wins.
                        this.params = input.readBytes();

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        // Skips and drops anything unrecognised.
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Configuration response with a result code at field 2, a string-to-string map at field 3 and
     * a head at field 100.
     */
    final class GetStreamConfigResp extends MessageNano {

        public static volatile GetStreamConfigResp[] _emptyArray;

        public static GetStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 52;

        public int ret;

        public StreamCommon.StreamReqHead head;

        /**
         * Null after clear, and while null nothing is written. mergeFrom creates the map when the
         * first entry arrives.
         */
        public Map<String, String> config;

        public GetStreamConfigResp() {
            clear();
        }

        /**
         * Sets config to null rather than to an empty map, so a cleared response has no map until
         * one is assigned or decoded.
         */
        public GetStreamConfigResp clear() {
            this.head = null;
            this.ret = 0;
            this.config = null;

            this.cachedSize = -1;
            return this;
        }

        /**
         * The map is sized only when non-null, matching writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
            }

            if (this.config != null) {
                // Field number 3 with string keys and string values, 9 being protobuf's string
                // type code. Each map entry is encoded as its own length-delimited record holding
                // the key and the value.
                size += InternalNano.computeMapFieldSize(this.config, 3, 9, 9);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "GetStreamConfigResp" : result;
        }

        /**
         * Writes ret, then the map entries, then head.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ret != 0) {
                output.writeInt32(2, this.ret);
            }

            if (this.config != null) {
                // Emits one field-3 record per map entry, in the map's own iteration order.
                InternalNano.serializeMapField(output, this.config, 3, 9, 9);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Decodes ret through the code filter, adds map entries, and merges head.
         */
        @Override
        public GetStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and handed to every entry, so mergeMapEntry can build the map
            // on the first entry when config is null.
            MapFactories.MapFactory configEntry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 16) {
                        int temp = input.readInt32();
                        // Only known result codes are accepted.
                        switch (temp) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                this.ret = temp;
                                break;
                            default:
                                continue;
                        }
                    } else if (tag == 26) {
                        // Tag 26 is field 3 length-delimited and holds one entry. Inside it, tag
                        // 10 is the string key and tag 18 the string value. null is passed as the
                        // value template because the values are strings, not messages. A key that
                        // arrives again replaces the earlier value.
                        this.config = InternalNano.mergeMapEntry(input, this.config, configEntry, 9, 9,
                                null, 10, 18);

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        // Later head records merge into the existing one.
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Viewer configuration request with the same fields, field numbers and wire types as
     * GetStreamConfigReq, so the two encode identically.
     */
    final class GetViewerStreamConfigReq extends MessageNano {

        public static volatile GetViewerStreamConfigReq[] _emptyArray;

        public static GetViewerStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 61;

        public StreamCommon.StreamReqHead head;

        /**
         * Written as one field-7 string per non-null element.
         */
        public String[] appkeys;

        /**
         * Sent at field 8 unless its content is empty. Compared by content, so any zero-length
         * array is skipped.
         */
        public byte[] params;

        public GetViewerStreamConfigReq() {
            clear();
        }

        /**
         * Installs shared empty defaults and invalidates the cached size.
         */
        public GetViewerStreamConfigReq clear() {
            this.head = null;
            this.appkeys = WireFormatNano.EMPTY_STRING_ARRAY;
            this.params = WireFormatNano.EMPTY_BYTES;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Same hand-written string sizing as GetStreamConfigReq, with one tag byte per non-null
         * string.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appkeys != null && this.appkeys.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.appkeys.length; i++) {
                    String element = this.appkeys[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }

                size += dataSize;
                // one tag byte per element
                size += 1 * dataCount;
            }

            // Bytes are counted by content, so any empty array is left out, as in writeTo.
            if (!Arrays.equals(this.params, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.params);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "GetViewerStreamConfigReq" : result;
        }

        /**
         * Writes strings, then bytes, then head.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appkeys != null && this.appkeys.length > 0) {
                for (int i = 0; i < this.appkeys.length; i++) {
                    String element = this.appkeys[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }

            if (!Arrays.equals(this.params, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.params);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Appends string runs, replaces params, and merges head.
         */
        @Override
        public GetViewerStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 58) {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.appkeys == null ? 0 : this.appkeys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.appkeys, 0, newArray, 0, i);
                        }
                        // Consumes the tag 58 between consecutive strings of the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        newArray[i] = input.readString();
                        this.appkeys = newArray;

                    } else if (tag == 66) {
                        // The last params record wins.
                        this.params = input.readBytes();

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Viewer configuration response, identical on the wire to GetStreamConfigResp.
     */
    final class GetViewerStreamConfigResp extends MessageNano {

        public static volatile GetViewerStreamConfigResp[] _emptyArray;

        public static GetViewerStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int max = 9700;

        public static final int none = 0;

        public static final int min = 62;

        public int ret;

        public StreamCommon.StreamReqHead head;

        /**
         * Null after clear. Entries are added by mergeFrom or by the caller.
         */
        public Map<String, String> config;

        public GetViewerStreamConfigResp() {
            clear();
        }

        /**
         * Resets ret, head and config and invalidates the cached size.
         */
        public GetViewerStreamConfigResp clear() {
            this.head = null;
            this.ret = 0;
            this.config = null;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Sizes ret when non-zero, the map when non-null, and head when non-null.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ret);
            }

            if (this.config != null) {
                size += InternalNano.computeMapFieldSize(this.config, 3, 9, 9);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "GetViewerStreamConfigResp" : result;
        }

        /**
         * Same order as GetStreamConfigResp: field 2, field 3, then field 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ret != 0) {
                output.writeInt32(2, this.ret);
            }

            if (this.config != null) {
                InternalNano.serializeMapField(output, this.config, 3, 9, 9);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * One factory serves every entry decoded in this call.
         */
        @Override
        public GetViewerStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory configEntry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 16) {
                        int temp = input.readInt32();
                        // Only known result codes are accepted.
                        switch (temp) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                this.ret = temp;
                                break;
                            default:
                                // An unlisted code is consumed but ret is left unchanged.
                                continue;
                        }
                    } else if (tag == 26) {
                        // Each tag-26 record adds or replaces one string entry, keyed by its
                        // tag-10 key with a tag-18 value.
                        this.config = InternalNano.mergeMapEntry(input, this.config, configEntry, 9, 9,
                                null, 10, 18);

                    } else if (tag == 802) {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nested record held in the streamAttrs arrays. It has five unsigned 32-bit numbers at fields
     * 4 to 8, strings at fields 9, 10 and 13, and a ThunderStream at field 12.
     */
    final class StreamAttr extends MessageNano {

        /**
         * Its empty array is the default that clear installs in both StartStreamReq and
         * StreamHeartBeatReq.
         */
        public static volatile StreamAttr[] _emptyArray;

        public static StreamAttr[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamAttr[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Java int holding an unsigned 32-bit value. Values above 2^31-1 read back as negative
         * ints, but re-encode to the same bits.
         */
        public int encodeType;

        public int fps;

        public int rate;

        public int width;

        public int height;

        /**
         * Must stay non-null. The empty string is not written.
         */
        public String source;

        public String orig;

        /**
         * Null means absent. Repeated field-12 records merge into one object.
         */
        public StreamCommon.ThunderStream thunderStream;

        public String attrExt;

        public StreamAttr() {
            clear();
        }

        /**
         * Resets every number to 0, every string to empty and thunderStream to null, which is
         * everything writeTo skips.
         */
        public StreamAttr clear() {
            this.encodeType = 0;
            this.fps = 0;
            this.rate = 0;
            this.width = 0;
            this.height = 0;
            this.source = "";
            this.orig = "";
            this.thunderStream = null;
            this.attrExt = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-zero number costs one tag byte plus its varint. For example, width = 1280 takes
         * 3 bytes because 1280 needs two varint bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.encodeType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.encodeType);
            }

            if (this.fps != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.fps);
            }

            if (this.rate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.rate);
            }

            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.width);
            }

            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.height);
            }

            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.source);
            }

            if (!this.orig.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.orig);
            }

            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.thunderStream);
            }

            if (!this.attrExt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.attrExt);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StreamAttr" : result;
        }

        /**
         * Writes fields 4 to 10, then 12, then 13, under the same guards used for sizing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.encodeType != 0) {
                output.writeUInt32(4, this.encodeType);
            }

            if (this.fps != 0) {
                output.writeUInt32(5, this.fps);
            }

            if (this.rate != 0) {
                output.writeUInt32(6, this.rate);
            }

            if (this.width != 0) {
                output.writeUInt32(7, this.width);
            }

            if (this.height != 0) {
                output.writeUInt32(8, this.height);
            }

            if (!this.source.equals("")) {
                output.writeString(9, this.source);
            }

            if (!this.orig.equals("")) {
                output.writeString(10, this.orig);
            }

            if (this.thunderStream != null) {
                output.writeMessage(12, this.thunderStream);
            }

            if (!this.attrExt.equals("")) {
                output.writeString(13, this.attrExt);
            }
            super.writeTo(output);
        }

        /**
         * Reads fields 4 to 13 from their tags. No field 11 is declared here, so tag 90 falls
         * through to the unknown-field branch.
         */
        @Override
        public StreamAttr mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    // Tags 32, 40, 48, 56 and 64 are fields 4 to 8 as varints.
                    if (tag == 32) {
                        this.encodeType = input.readUInt32();

                    } else if (tag == 40) {
                        this.fps = input.readUInt32();

                    } else if (tag == 48) {
                        this.rate = input.readUInt32();

                    } else if (tag == 56) {
                        this.width = input.readUInt32();

                    } else if (tag == 64) {
                        this.height = input.readUInt32();

                    } else if (tag == 74) {
                        // Tag 74 is field 9 length-delimited, and tag 82 below is field 10.
                        this.source = input.readString();

                    } else if (tag == 82) {
                        this.orig = input.readString();

                    } else if (tag == 98) {
                        // Created only on the first field-12 record. Later records merge into it.
                        if (this.thunderStream == null) {
                            this.thunderStream = new StreamCommon.ThunderStream();
                        }
                        input.readMessage(this.thunderStream);

                    } else if (tag == 106) {
                        // Tag 106 is field 13 length-delimited.
                        this.attrExt = input.readString();

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nested record held in tranInfos. It has an unsigned number at field 3, strings at fields 5
     * to 7, and repeated ThunderStream records at field 8.
     */
    final class TransferInfo extends MessageNano {

        public static volatile TransferInfo[] _emptyArray;

        public static TransferInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransferInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Unsigned 32-bit at field 3, omitted when zero.
         */
        public int micNo;

        public String metaData;

        public String toCidstr;

        public String toSidstr;

        /**
         * One field-8 record per non-null element. clear installs ThunderStream's shared empty
         * array.
         */
        public StreamCommon.ThunderStream[] filterThunderStream;

        public TransferInfo() {
            clear();
        }

        /**
         * Resets to defaults and invalidates the cached size.
         */
        public TransferInfo clear() {
            this.micNo = 0;
            this.metaData = "";
            this.toCidstr = "";
            this.toSidstr = "";
            this.filterThunderStream = StreamCommon.ThunderStream.emptyArray();

            this.cachedSize = -1;
            return this;
        }

        /**
         * Each ThunderStream element adds tag byte 66, a length varint and its body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.micNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.micNo);
            }

            if (!this.metaData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.metaData);
            }

            if (!this.toCidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.toCidstr);
            }

            if (!this.toSidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.toSidstr);
            }

            if (this.filterThunderStream != null && this.filterThunderStream.length > 0) {
                for (int i = 0; i < this.filterThunderStream.length; i++) {
                    StreamCommon.ThunderStream element = this.filterThunderStream[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "TransferInfo" : result;
        }

        /**
         * Writes fields 3, 5, 6, 7, then each non-null ThunderStream at field 8.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.micNo != 0) {
                output.writeUInt32(3, this.micNo);
            }

            if (!this.metaData.equals("")) {
                output.writeString(5, this.metaData);
            }

            if (!this.toCidstr.equals("")) {
                output.writeString(6, this.toCidstr);
            }

            if (!this.toSidstr.equals("")) {
                output.writeString(7, this.toSidstr);
            }

            if (this.filterThunderStream != null && this.filterThunderStream.length > 0) {
                for (int i = 0; i < this.filterThunderStream.length; i++) {
                    StreamCommon.ThunderStream element = this.filterThunderStream[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 24 is field 3 varint, tags 42, 50 and 58 are fields 5 to 7, and tag 66 starts a run
         * of field-8 records.
         */
        @Override
        public TransferInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 24) {
                        this.micNo = input.readUInt32();

                    } else if (tag == 42) {
                        this.metaData = input.readString();

                    } else if (tag == 50) {
                        this.toCidstr = input.readString();

                    } else if (tag == 58) {
                        this.toSidstr = input.readString();

                    } else if (tag == 66) {
                        // Counts the run of consecutive ThunderStream records and rewinds, then
                        // appends them after any already present.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.filterThunderStream == null ? 0 : this.filterThunderStream.length;
                        StreamCommon.ThunderStream[] newArray = new StreamCommon.ThunderStream[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.filterThunderStream, 0, newArray, 0, i);
                        }
                        // Consumes the repeated tag 66 after every element but the last.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamCommon.ThunderStream();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        // The last element is read without consuming the next tag, so the outer
                        // loop receives it.
                        newArray[i] = new StreamCommon.ThunderStream();
                        input.readMessage(newArray[i]);
                        this.filterThunderStream = newArray;

                    } else {
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nested record held in stopInfos. It has a ThunderStream at field 6 and strings at fields 7
     * and 8.
     */
    final class StopInfo extends MessageNano {

        public static volatile StopInfo[] _emptyArray;

        public static StopInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent. It is created on the first field-6 record and merged on later ones.
         */
        public StreamCommon.ThunderStream thunderStream;

        public String toCidstr;

        public String toSidstr;

        public StopInfo() {
            clear();
        }

        /**
         * Resets to defaults and invalidates the cached size.
         */
        public StopInfo clear() {
            this.thunderStream = null;
            this.toCidstr = "";
            this.toSidstr = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * Counts the nested stream as tag, length and body, and each non-empty string as tag,
         * length and bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.thunderStream);
            }

            if (!this.toCidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.toCidstr);
            }

            if (!this.toSidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.toSidstr);
            }
            return size;
        }

        /**
         * Class name fallback.
         */
        @Override
        public String toString() {
            String result = super.toString();
            return result == null || result.isEmpty() ? "StopInfo" : result;
        }

        /**
         * Writes fields 6, 7 and 8 in order under the sizing guards.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.thunderStream != null) {
                output.writeMessage(6, this.thunderStream);
            }

            if (!this.toCidstr.equals("")) {
                output.writeString(7, this.toCidstr);
            }

            if (!this.toSidstr.equals("")) {
                output.writeString(8, this.toSidstr);
            }
            super.writeTo(output);
        }

        /**
         * Tag 50 is field 6, and tags 58 and 66 are fields 7 and 8. Anything else is skipped.
         */
        @Override
        public StopInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    // Done.
                    return this;
                } else {
                    if (tag == 50) {
                        if (this.thunderStream == null) {
                            this.thunderStream = new StreamCommon.ThunderStream();
                        }
                        // Merges into the existing stream object when field 6 repeats.
                        input.readMessage(this.thunderStream);

                    } else if (tag == 58) {
                        this.toCidstr = input.readString();

                    } else if (tag == 66) {
                        this.toSidstr = input.readString();

                    } else {
                        // Unknown records are dropped. An end-group tag ends this nested message.
                        boolean done = !WireFormatNano.parseUnknownField(input, tag);
                        if (done) {
                            return this;
                        }
                    }
                }
            }
        }
    }
}
