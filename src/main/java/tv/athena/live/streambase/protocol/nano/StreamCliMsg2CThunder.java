/*
 * Defines the wire messages of a stream protocol as public-field classes nested in one interface,
 * each encoding itself with the protobuf nano runtime. To send, a caller fills fields and writes
 * the message; computeSerializedSize and writeTo walk the same fields in the same order and skip
 * zero, empty and null values, so the length the runtime takes from the first matches the bytes
 * the second emits. To receive, mergeFrom reads tags until the input ends, sends each known tag to
 * its field, creates nested messages the first time they appear, appends repeated values and hands
 * anything else to WireFormatNano.parseUnknownField. Each Channel request and response class
 * carries a StreamCommon.StreamReqHead at field 100, and the line, address and region classes form
 * trees that the top-level messages nest. The only state shared between instances is each class's
 * lazily built empty array, guarded by InternalNano.LAZY_INIT_LOCK.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.util.Arrays;
import java.util.Map;

/**
 * Serves only as a namespace: classes declared inside an interface are implicitly public and
 * static, so each one is created as StreamCliMsg2CThunder.ClassName without any outer instance.
 */
public interface StreamCliMsg2CThunder {
    /**
     * Notification carrying a sequence number and three identifier strings at fields 1 to 4. Every
     * field is optional on the wire: a zero sequence or an empty string is left out entirely, so
     * the receiver sees the cleared default and cannot tell it from a value that was never set.
     */
    final class ChannelSwitchPCNDNotifyMessage extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 12;
        public static final int none = 0;

        /**
         * Stays null until emptyArray() first runs. It is volatile so that a thread reading it
         * outside the lock either sees null and takes the lock, or sees the finished array, never
         * a half-published reference.
         */
        public static volatile ChannelSwitchPCNDNotifyMessage[] _emptyArray;

        /**
         * Encoded as an unsigned 64-bit varint, so a negative long goes out as its
         * two's-complement bit pattern, costs ten bytes, and comes back from readUInt64 as the
         * same long.
         */
        public long sequence;
        /**
         * appid, cidstr and sidstr travel as length-prefixed UTF-8 at fields 2, 3 and 4. None may
         * be null: both encoding passes call equals on them and would throw NullPointerException.
         */
        public String appid;
        public String cidstr;
        public String sidstr;

        /**
         * Creates the shared empty array lazily, under the lock on InternalNano.LAZY_INIT_LOCK that
         * every class in this file uses. A zero-length array can hold nothing, so every caller can
         * get the same instance.
         */
        public static ChannelSwitchPCNDNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelSwitchPCNDNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so every string starts as "" rather than null, which the equals checks in
         * the size and write passes depend on.
         */
        public ChannelSwitchPCNDNotifyMessage() {
            clear();
        }

        /**
         * Returns the message to its freshly constructed state and returns this, so a reused
         * instance can be cleared and decoded in one expression such as
         * msg.clear().mergeFrom(input).
         */
        public ChannelSwitchPCNDNotifyMessage clear() {
            sequence = 0L;
            appid = "";
            cidstr = "";
            sidstr = "";
            // -1 marks the runtime's cached byte size as unknown, so the next size query
            // recomputes it instead of reporting the length the message had before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Adds one tag plus value length for each non-default field to the base size. Example:
         * sequence 300 and appid "ab" give 1 tag byte + 2 varint bytes for 300, then 1 tag byte +
         * 1 length byte + 2 text bytes, 7 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The skip conditions here and in writeTo must stay identical: an enclosing message's
            // length prefix is taken from this size, and a field counted but not written, or
            // written but not counted, would misalign every byte after it.
            if (this.sequence != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequence);
            }
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }
            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.sidstr);
            }
            return size;
        }

        /**
         * Emits the fields in ascending field number. Nothing is validated first; a string set to
         * null by a caller throws NullPointerException part-way through, after earlier fields are
         * already in the output.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.sequence != 0L) {
                output.writeUInt64(1, this.sequence);
            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }
            if (!this.cidstr.equals("")) {
                output.writeString(3, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                output.writeString(4, this.sidstr);
            }
            // The base class write runs after the fields, matching the base size that
            // computeSerializedSize started from.
            super.writeTo(output);
        }

        /**
         * Merges into the current values instead of replacing them: a field missing from the input
         * keeps whatever it held, so decode into a reused instance only after clear(). Each tag is
         * the field number shifted left three bits plus the wire type.
         */
        @Override
        public ChannelSwitchPCNDNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 once the input, or the limit pushed for an enclosing
                    // message, is used up; that is the normal way out of this loop.
                    case 0:
                        return this;
                    // 8 = 1<<3|0, field 1 as a varint. A repeated field-1 record simply
                    // overwrites, so the last sequence in the input wins.
                    case 8: {
                        this.sequence = input.readUInt64();
                        break;
                    }
                    // 18 = 2<<3|2, field 2 length-delimited; readString reads the length and then
                    // that many bytes as UTF-8.
                    case 18: {
                        this.appid = input.readString();
                        break;
                    }
                    // 26 and 34 are fields 3 and 4, both with wire type 2 (3<<3|2 and 4<<3|2).
                    case 26: {
                        this.cidstr = input.readString();
                        break;
                    }
                    case 34: {
                        this.sidstr = input.readString();
                        break;
                    }
                    // Every other tag lands here. That includes a known field number sent with an
                    // unexpected wire type, such as field 1 as tag 10. A false result from
                    // WireFormatNano.parseUnknownField ends the merge early, and the fields already
                    // read are kept.
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Keeps the base class's text when it has any and otherwise falls back to the class name,
         * so logging a message never prints an empty string.
         */
        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelSwitchPCNDNotifyMessage" : str;
        }
    }

    /**
     * Notification with the same four header fields at the same numbers and types as
     * ChannelSwitchPCNDNotifyMessage, plus a nested AvpInfoRes at field 5 and an unsigned expire
     * value at field 6. Because fields 1 to 4 match, bytes of either message decode the header of
     * the other.
     */
    final class ChannelDefaultLineInfoNotifyMessage extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 11;
        public static final int none = 0;

        public static volatile ChannelDefaultLineInfoNotifyMessage[] _emptyArray;

        public long sequence;
        public String appid;
        public String cidstr;
        public String sidstr;

        /**
         * Null means absent: it is written only when set, and mergeFrom creates it the first time
         * a field-5 record appears.
         */
        public AvpInfoRes avpInfoRes;
        /**
         * Held in an int but read and written as unsigned 32-bit; a value above Integer.MAX_VALUE
         * shows up here as a negative int, and 0 is never sent.
         */
        public int clientUrlExpireTime;

        public static ChannelDefaultLineInfoNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelDefaultLineInfoNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelDefaultLineInfoNotifyMessage() {
            clear();
        }

        /**
         * Drops the AvpInfoRes reference rather than clearing it, so an AvpInfoRes a caller kept
         * from an earlier decode is left untouched.
         */
        public ChannelDefaultLineInfoNotifyMessage clear() {
            sequence = 0L;
            appid = "";
            cidstr = "";
            sidstr = "";
            avpInfoRes = null; 
            clientUrlExpireTime = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * The nested AvpInfoRes costs a one-byte tag (42), a length varint and its own computed
         * size, so sizing this message also sizes every map entry inside it.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequence != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequence);
            }
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }
            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.sidstr);
            }
            if (this.avpInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.avpInfoRes);
            }
            // Field 6 is one tag byte plus 1 to 5 value bytes; for example 3600 needs 2 value
            // bytes, so 3 bytes in all.
            if (this.clientUrlExpireTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.clientUrlExpireTime);
            }
            return size;
        }

        /**
         * Writes fields 1 to 6 in order under the same null, zero and empty checks as the sizing
         * pass, then the base class content.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.sequence != 0L) {
                output.writeUInt64(1, this.sequence);
            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }
            if (!this.cidstr.equals("")) {
                output.writeString(3, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                output.writeString(4, this.sidstr);
            }
            if (this.avpInfoRes != null) {
                output.writeMessage(5, this.avpInfoRes);
            }
            if (this.clientUrlExpireTime != 0) {
                output.writeUInt32(6, this.clientUrlExpireTime);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelDefaultLineInfoNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sequence = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.appid = input.readString();
                        break;
                    }
                    case 26: {
                        this.cidstr = input.readString();
                        break;
                    }
                    case 34: {
                        this.sidstr = input.readString();
                        break;
                    }
                    // 42 = 5<<3|2. When field 5 appears twice, the second record merges into the
                    // existing AvpInfoRes, so map entries from both records end up in the same
                    // maps.
                    case 42: {
                        if (this.avpInfoRes == null) {
                            this.avpInfoRes = new AvpInfoRes();
                        }
                        input.readMessage(this.avpInfoRes);
                        break;
                    }
                    // 48 = 6<<3|0, the expire value as a varint.
                    case 48: {
                        this.clientUrlExpireTime = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelDefaultLineInfoNotifyMessage" : str;
        }
    }

    /**
     * Response carrying a result code at field 1 and the StreamCommon.StreamReqHead at field 100.
     * With result 0 and no head the encoded message is empty.
     */
    final class ChannelCdnPlayInfoReportResponse extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 10;
        public static final int none = 0;

        public static volatile ChannelCdnPlayInfoReportResponse[] _emptyArray;

        /**
         * Declared first but numbered 100, so both encoding passes emit it after result; its tag
         * 802 needs two varint bytes.
         */
        public StreamCommon.StreamReqHead head;
        public int result;

        public static ChannelCdnPlayInfoReportResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelCdnPlayInfoReportResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelCdnPlayInfoReportResponse() {
            clear();
        }

        /**
         * Sets head to null instead of clearing the existing StreamReqHead, leaving any reference
         * a caller held unchanged.
         */
        public ChannelCdnPlayInfoReportResponse clear() {
            head = null; 
            result = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Field 100 costs a two-byte tag. Example: result 1 and a head whose own size is 0 give 1
         * + 1 bytes for the result and 2 + 1 bytes for the head's tag and length, 5 bytes total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A result of 0 is left out, so on the wire an explicit 0 and a missing result look
            // the same.
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelCdnPlayInfoReportResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1<<3|0: the result read as an unsigned 32-bit varint into an int.
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    // 802 = 100<<3|2. readTag decodes the two-byte varint into this single int, so
                    // the case label uses the decoded value.
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        // readMessage reads the length, limits input to it and merges into head,
                        // so a second field-100 record adds to the same head rather than replacing
                        // it.
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelCdnPlayInfoReportResponse" : str;
        }
    }

    /**
     * Report message with fifteen fields numbered 1 to 15, twelve unsigned ints and three strings
     * (streamKey, reportJson and pcdnReportJson), plus the head at 100. Each int is sent only when
     * nonzero and each string only when non-empty.
     */
    final class ChannelCdnPlayInfoReportRequest extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 9;
        public static final int none = 0;

        public static volatile ChannelCdnPlayInfoReportRequest[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        /**
         * Held as an int and sent as uint32; any nonzero value is kept, so nothing in this class
         * limits it to 0 or 1.
         */
        public int isP2P;
        public int rate;
        public int curLineSeq;
        public int urlId;
        public int useBackupLine;
        public int linePlayErrcode;
        /**
         * Like every string field in this class, it must be non-null for the equals checks in
         * computeSerializedSize and writeTo.
         */
        public String streamKey;
        public int staticRate;
        /**
         * reportJson and pcdnReportJson are carried as opaque strings; no code in this file parses
         * or checks their contents.
         */
        public String reportJson;
        public int playType;
        public int pcdnId;
        public String pcdnReportJson;
        public int gear;
        public int playScene;
        public int encoderType;

        public static ChannelCdnPlayInfoReportRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelCdnPlayInfoReportRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelCdnPlayInfoReportRequest() {
            clear();
        }

        /**
         * Clears all fifteen report fields and drops the head reference, returning the request to
         * the state in which nothing at all is encoded.
         */
        public ChannelCdnPlayInfoReportRequest clear() {
            head = null; 
            isP2P = 0;
            rate = 0;
            curLineSeq = 0;
            urlId = 0;
            useBackupLine = 0;
            linePlayErrcode = 0;
            streamKey = "";
            staticRate = 0;
            reportJson = "";
            playType = 0;
            pcdnId = 0;
            pcdnReportJson = "";
            gear = 0;
            playScene = 0;
            encoderType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Every field from 1 to 15 has a one-byte tag, the largest being 15<<3|0 = 120; only the
         * head at 100 needs two. Example: rate 1500 and gear 2 add (1 + 2) + (1 + 1) = 5 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isP2P != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.isP2P);
            }
            if (this.rate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.rate);
            }
            if (this.curLineSeq != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.curLineSeq);
            }
            if (this.urlId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.urlId);
            }
            if (this.useBackupLine != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.useBackupLine);
            }
            // An int with the sign bit set, sent as uint32, is counted as a five-byte varint;
            // readUInt32 restores the same int on the other side.
            if (this.linePlayErrcode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.linePlayErrcode);
            }
            if (!this.streamKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.streamKey);
            }
            if (this.staticRate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.staticRate);
            }
            if (!this.reportJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.reportJson);
            }
            if (this.playType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.playType);
            }
            if (this.pcdnId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, this.pcdnId);
            }
            if (!this.pcdnReportJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.pcdnReportJson);
            }
            if (this.gear != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, this.gear);
            }
            if (this.playScene != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.playScene);
            }
            if (this.encoderType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.encoderType);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Emits fields in field-number order with the head last, matching the sizing pass
         * condition for condition.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.isP2P != 0) {
                output.writeUInt32(1, this.isP2P);
            }
            if (this.rate != 0) {
                output.writeUInt32(2, this.rate);
            }
            if (this.curLineSeq != 0) {
                output.writeUInt32(3, this.curLineSeq);
            }
            if (this.urlId != 0) {
                output.writeUInt32(4, this.urlId);
            }
            if (this.useBackupLine != 0) {
                output.writeUInt32(5, this.useBackupLine);
            }
            if (this.linePlayErrcode != 0) {
                output.writeUInt32(6, this.linePlayErrcode);
            }
            if (!this.streamKey.equals("")) {
                output.writeString(7, this.streamKey);
            }
            if (this.staticRate != 0) {
                output.writeUInt32(8, this.staticRate);
            }
            if (!this.reportJson.equals("")) {
                output.writeString(9, this.reportJson);
            }
            if (this.playType != 0) {
                output.writeUInt32(10, this.playType);
            }
            if (this.pcdnId != 0) {
                output.writeUInt32(11, this.pcdnId);
            }
            if (!this.pcdnReportJson.equals("")) {
                output.writeString(12, this.pcdnReportJson);
            }
            if (this.gear != 0) {
                output.writeUInt32(13, this.gear);
            }
            if (this.playScene != 0) {
                output.writeUInt32(14, this.playScene);
            }
            if (this.encoderType != 0) {
                output.writeUInt32(15, this.encoderType);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Each case label is the field number times eight plus the wire type: the varint fields
         * end in 0 (8, 16, up to 120) and the strings in 2 (58 for field 7, 74 for 9, 98 for 12).
         */
        @Override
        public ChannelCdnPlayInfoReportRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isP2P = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.rate = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.curLineSeq = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.urlId = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.useBackupLine = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.linePlayErrcode = input.readUInt32();
                        break;
                    }
                    // 58 = 7<<3|2, streamKey as a length-delimited string.
                    case 58: {
                        this.streamKey = input.readString();
                        break;
                    }
                    case 64: {
                        this.staticRate = input.readUInt32();
                        break;
                    }
                    case 74: {
                        this.reportJson = input.readString();
                        break;
                    }
                    case 80: {
                        this.playType = input.readUInt32();
                        break;
                    }
                    case 88: {
                        this.pcdnId = input.readUInt32();
                        break;
                    }
                    case 98: {
                        this.pcdnReportJson = input.readString();
                        break;
                    }
                    case 104: {
                        this.gear = input.readUInt32();
                        break;
                    }
                    case 112: {
                        this.playScene = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.encoderType = input.readUInt32();
                        break;
                    }
                    // 802 = 100<<3|2; the head is created on first sight and later head records
                    // merge into it.
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelCdnPlayInfoReportRequest" : str;
        }
    }

    /**
     * Response with a result code and text, an AvpInfoRes at field 3, a single GearStreamKeyInfo
     * at field 4 and the head at 100. Nested messages stay null unless present on the wire.
     */
    final class ChannelGearLineInfoQueryResponse extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 8;
        public static final int none = 0;

        public static volatile ChannelGearLineInfoQueryResponse[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        public int result;
        /**
         * Sent only when non-empty, at field 2 after the result code.
         */
        public String resultMsg;
        public AvpInfoRes avpInfoRes;
        public GearStreamKeyInfo needUrlGearStream;

        public static ChannelGearLineInfoQueryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelGearLineInfoQueryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelGearLineInfoQueryResponse() {
            clear();
        }

        /**
         * Resets the result, its text and the three message references; the nested objects
         * themselves are not cleared.
         */
        public ChannelGearLineInfoQueryResponse clear() {
            head = null; 
            result = 0;
            resultMsg = "";
            avpInfoRes = null; 
            needUrlGearStream = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Sizes fields 1 to 4 and then the head, each nested message adding its tag, its length
         * prefix and its own size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resultMsg);
            }
            if (this.avpInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.avpInfoRes);
            }
            if (this.needUrlGearStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.needUrlGearStream);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.resultMsg.equals("")) {
                output.writeString(2, this.resultMsg);
            }
            if (this.avpInfoRes != null) {
                output.writeMessage(3, this.avpInfoRes);
            }
            if (this.needUrlGearStream != null) {
                output.writeMessage(4, this.needUrlGearStream);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Tags 26 and 34 are fields 3 and 4 as messages; each nested object is created once and
         * any repeat record merges into it.
         */
        @Override
        public ChannelGearLineInfoQueryResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    // 18 = 2<<3|2: a later resultMsg record replaces any earlier value.
                    case 18: {
                        this.resultMsg = input.readString();
                        break;
                    }
                    case 26: {
                        if (this.avpInfoRes == null) {
                            this.avpInfoRes = new AvpInfoRes();
                        }
                        input.readMessage(this.avpInfoRes);
                        break;
                    }
                    case 34: {
                        if (this.needUrlGearStream == null) {
                            this.needUrlGearStream = new GearStreamKeyInfo();
                        }
                        input.readMessage(this.needUrlGearStream);
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelGearLineInfoQueryResponse" : str;
        }
    }

    /**
     * Query carrying an AvpParameter at field 1, one GearStreamKeyInfo at field 2, a repeated list
     * of GearStreamKeyInfo at field 3, and the head at 100.
     */
    final class ChannelGearLineInfoQueryRequest extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 7;
        public static final int none = 0;

        public static volatile ChannelGearLineInfoQueryRequest[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        public AvpParameter avpParameter;
        public GearStreamKeyInfo needUrlGearStream;
        /**
         * Never null after clear(), which assigns the shared array from
         * GearStreamKeyInfo.emptyArray(). Decoding builds a fresh array and swaps it in, so that
         * shared empty array is never written into.
         */
        public GearStreamKeyInfo[] needLinenoGearStreams;

        public static ChannelGearLineInfoQueryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelGearLineInfoQueryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelGearLineInfoQueryRequest() {
            clear();
        }

        /**
         * Resets the list to the shared empty array instead of null, so code reading its length
         * needs no null check after a clear.
         */
        public ChannelGearLineInfoQueryRequest clear() {
            head = null; 
            avpParameter = null; 
            needUrlGearStream = null; 
            needLinenoGearStreams = GearStreamKeyInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null list element is framed on its own with tag 26 and a length, since message
         * fields cannot be packed. Null slots are skipped here and in writeTo alike, so a list of
         * three with one null encodes as two elements.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.avpParameter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.avpParameter);
            }
            if (this.needUrlGearStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.needUrlGearStream);
            }
            if (this.needLinenoGearStreams != null && this.needLinenoGearStreams.length > 0) {
                for (int i = 0; i < this.needLinenoGearStreams.length; i++) {
                    GearStreamKeyInfo element = this.needLinenoGearStreams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.avpParameter != null) {
                output.writeMessage(1, this.avpParameter);
            }
            if (this.needUrlGearStream != null) {
                output.writeMessage(2, this.needUrlGearStream);
            }
            // Same loop and null skipping as the sizing pass; elements go out in array order,
            // which is the order a decoder appends them.
            if (this.needLinenoGearStreams != null && this.needLinenoGearStreams.length > 0) {
                for (int i = 0; i < this.needLinenoGearStreams.length; i++) {
                    GearStreamKeyInfo element = this.needLinenoGearStreams[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelGearLineInfoQueryRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.avpParameter == null) {
                            this.avpParameter = new AvpParameter();
                        }
                        input.readMessage(this.avpParameter);
                        break;
                    }
                    case 18: {
                        if (this.needUrlGearStream == null) {
                            this.needUrlGearStream = new GearStreamKeyInfo();
                        }
                        input.readMessage(this.needUrlGearStream);
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many tag-26 records follow back to
                    // back and rewinds, so one allocation covers the run. Example: 2 existing and
                    // 3 incoming elements give an array of 5, slots 2 and 3 read in the loop and
                    // slot 4 after it.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // Existing elements are kept and the new ones appended after them, so
                        // merging two inputs concatenates their lists.
                        int i = this.needLinenoGearStreams == null ? 0 : this.needLinenoGearStreams.length;
                        GearStreamKeyInfo[] newArray = new GearStreamKeyInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.needLinenoGearStreams, 0, newArray, 0, i);
                        }
                        // Inside the run, readTag after each element consumes the next tag 26; the
                        // final element is read without it so the outer loop reads the tag that
                        // follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GearStreamKeyInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GearStreamKeyInfo();
                        input.readMessage(newArray[i]);
                        // The array is swapped in only after every element was read, so an
                        // exception above leaves the field as it was.
                        this.needLinenoGearStreams = newArray;
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelGearLineInfoQueryRequest" : str;
        }
    }

    /**
     * Stream key, version, stage and token, each paired with an r-prefixed field of the same type.
     * No field 3 is defined, so numbers jump from 2 to 4, and a field-3 record goes to
     * parseUnknownField.
     */
    final class GearStreamKeyInfo extends MessageNano {
        
        public static volatile GearStreamKeyInfo[] _emptyArray;

        public String streamKey;
        public String rStreamKey;
        /**
         * ver and rVer are unsigned 64-bit varints at fields 4 and 5; 0 means absent and is not
         * sent.
         */
        public long ver;
        public long rVer;
        public String stage;
        public String rStage;
        public String mixToken;
        public String rMixToken;

        /**
         * Also supplies the default for ChannelGearLineInfoQueryRequest.needLinenoGearStreams, so
         * every cleared request shares this one zero-length array.
         */
        public static GearStreamKeyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GearStreamKeyInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GearStreamKeyInfo() {
            clear();
        }

        /**
         * All eight fields go back to "" or 0, the values that neither encoding pass writes.
         */
        public GearStreamKeyInfo clear() {
            streamKey = "";
            rStreamKey = "";
            ver = 0L;
            rVer = 0L;
            stage = "";
            rStage = "";
            mixToken = "";
            rMixToken = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: streamKey "abc" and ver 7 give 1 tag + 1 length + 3 bytes, then 1 tag + 1 value
         * byte, 7 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.streamKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.streamKey);
            }
            if (!this.rStreamKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.rStreamKey);
            }
            if (this.ver != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.ver);
            }
            if (this.rVer != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.rVer);
            }
            if (!this.stage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.stage);
            }
            if (!this.rStage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.rStage);
            }
            if (!this.mixToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.mixToken);
            }
            if (!this.rMixToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.rMixToken);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.streamKey.equals("")) {
                output.writeString(1, this.streamKey);
            }
            if (!this.rStreamKey.equals("")) {
                output.writeString(2, this.rStreamKey);
            }
            if (this.ver != 0L) {
                output.writeUInt64(4, this.ver);
            }
            if (this.rVer != 0L) {
                output.writeUInt64(5, this.rVer);
            }
            if (!this.stage.equals("")) {
                output.writeString(6, this.stage);
            }
            if (!this.rStage.equals("")) {
                output.writeString(7, this.rStage);
            }
            if (!this.mixToken.equals("")) {
                output.writeString(8, this.mixToken);
            }
            if (!this.rMixToken.equals("")) {
                output.writeString(9, this.rMixToken);
            }
            super.writeTo(output);
        }

        /**
         * Tags 32 and 40 are fields 4 and 5 as varints; the strings are 10, 18 and 50 to 74,
         * fields 1, 2 and 6 to 9 with wire type 2.
         */
        @Override
        public GearStreamKeyInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.streamKey = input.readString();
                        break;
                    }
                    case 18: {
                        this.rStreamKey = input.readString();
                        break;
                    }
                    // 32 = 4<<3|0, ver read as uint64.
                    case 32: {
                        this.ver = input.readUInt64();
                        break;
                    }
                    case 40: {
                        this.rVer = input.readUInt64();
                        break;
                    }
                    case 50: {
                        this.stage = input.readString();
                        break;
                    }
                    case 58: {
                        this.rStage = input.readString();
                        break;
                    }
                    case 66: {
                        this.mixToken = input.readString();
                        break;
                    }
                    case 74: {
                        this.rMixToken = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GearStreamKeyInfo" : str;
        }
    }

    /**
     * Holds a single map from string key to LineAddressInfoList at field 1. On the wire each entry
     * is its own field-1 record whose key sits at entry field 1 and whose value sits at entry
     * field 2.
     */
    final class AvpInfoResMulti extends MessageNano {
        
        public static volatile AvpInfoResMulti[] _emptyArray;

        /**
         * Null means no entries are sent; decoding assigns whatever map mergeMapEntry returns,
         * which is handed the current map, possibly null, together with the factory.
         */
        public Map<String, LineAddressInfoList> streamLineAddrList;

        public static AvpInfoResMulti[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvpInfoResMulti[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvpInfoResMulti() {
            clear();
        }

        /**
         * Sets the map reference to null instead of emptying the map, so a map a caller still
         * holds keeps its entries.
         */
        public AvpInfoResMulti clear() {
            streamLineAddrList = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * A null map adds nothing. Any non-null map, even an empty one, is passed to
         * InternalNano.computeMapFieldSize with field number 1.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamLineAddrList != null) {
                // 9 and 11 are the runtime's type codes for a string key and a message value; they
                // must match the codes in writeTo and mergeFrom or entries would be sized one way
                // and written another.
                size += InternalNano.computeMapFieldSize(this.streamLineAddrList, 1, 9, 11);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes one field-1 record per entry under the same null check and type codes as the
            // sizing pass.
            if (this.streamLineAddrList != null) {
                InternalNano.serializeMapField(
                        output, this.streamLineAddrList, 1, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public AvpInfoResMulti mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Fetched once per merge and reused for every entry read in the loop.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 0x0000000a = 10 = 1<<3|2. mergeMapEntry reads one entry using entry tags 10
                    // for the key and 18 for the value and stores it in the map, so entries
                    // accumulate across records and a repeated key takes the later value.
                    case 0x0000000a: {
                        // A new LineAddressInfoList is built for each call so that each entry's
                        // value is decoded into its own instance.
                        this.streamLineAddrList = InternalNano.mergeMapEntry(
                                input, 
                                this.streamLineAddrList, 
                                mapFactory, 
                                9, 
                                11, 
                                new LineAddressInfoList(), 
                                10, 
                                18);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "AvpInfoResMulti" : str;
        }
    }

    /**
     * Two string-keyed maps: field 1 maps to a single LineAddressInfo and field 2 to a
     * LineInfoList. The maps are independent; nothing here requires their keys to match.
     */
    final class AvpInfoRes extends MessageNano {
        
        public static volatile AvpInfoRes[] _emptyArray;

        /**
         * Both maps are null until set or decoded, and a null map is not written.
         */
        public Map<String, LineAddressInfo> streamLineAddr;
        public Map<String, LineInfoList> streamLineList;

        public static AvpInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvpInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvpInfoRes() {
            clear();
        }

        /**
         * Drops both map references; neither map is emptied.
         */
        public AvpInfoRes clear() {
            streamLineAddr = null; 
            streamLineList = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Each map is sized under its own field number but with the same string-key and
         * message-value type codes, 9 and 11.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamLineAddr != null) {
                size += InternalNano.computeMapFieldSize(this.streamLineAddr, 1, 9, 11);
            }
            if (this.streamLineList != null) {
                size += InternalNano.computeMapFieldSize(this.streamLineList, 2, 9, 11);
            }
            return size;
        }

        /**
         * Writes the field-1 map before the field-2 map, mirroring computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.streamLineAddr != null) {
                InternalNano.serializeMapField(
                        output, this.streamLineAddr, 1, 9, 11);
            }
            if (this.streamLineList != null) {
                InternalNano.serializeMapField(
                        output, this.streamLineList, 2, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public AvpInfoRes mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // One factory serves both maps for the whole merge.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 0x0a = 1<<3|2 for streamLineAddr; a fresh LineAddressInfo receives each
                    // entry's value.
                    case 0x0000000a: {
                        this.streamLineAddr = InternalNano.mergeMapEntry(
                                input, 
                                this.streamLineAddr, 
                                mapFactory, 
                                9, 
                                11, 
                                new LineAddressInfo(), 
                                10, 
                                18);
                        break;
                    }
                    // 0x12 = 18 = 2<<3|2 for streamLineList. The entry tags 10 and 18 are the same
                    // as for field 1, because key and value numbering is local to each entry.
                    case 0x00000012: {
                        this.streamLineList = InternalNano.mergeMapEntry(
                                input, 
                                this.streamLineList, 
                                mapFactory, 
                                9, 
                                11, 
                                new LineInfoList(), 
                                10, 
                                18);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "AvpInfoRes" : str;
        }
    }

    /**
     * Wraps a repeated LineInfo at field 1 so that a whole list can serve as a map value in
     * AvpInfoRes or as StreamInfo.lineList.
     */
    final class LineInfoList extends MessageNano {
        
        public static volatile LineInfoList[] _emptyArray;

        /**
         * Defaults to LineInfo's shared empty array; decoding replaces the array and keeps the old
         * contents at its front.
         */
        public LineInfo[] lineInfos;

        public static LineInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LineInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LineInfoList() {
            clear();
        }

        public LineInfoList clear() {
            // Every cleared LineInfoList points at the same zero-length array from
            // LineInfo.emptyArray(); it has no slots, so lists sharing it cannot see each other's
            // elements.
            lineInfos = LineInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element costs tag 10, a length varint and its own size. Example: one
         * LineInfo with only lineSeq 5 is 2 bytes inside, so 1 + 1 + 2 = 4 bytes here.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineInfos != null && this.lineInfos.length > 0) {
                for (int i = 0; i < this.lineInfos.length; i++) {
                    LineInfo element = this.lineInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.lineInfos != null && this.lineInfos.length > 0) {
                for (int i = 0; i < this.lineInfos.length; i++) {
                    LineInfo element = this.lineInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LineInfoList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1<<3|2. The run of consecutive tag-10 records is counted first; with 0
                    // existing and 2 incoming, the loop reads slot 0 and slot 1 is read after it.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.lineInfos == null ? 0 : this.lineInfos.length;
                        LineInfo[] newArray = new LineInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.lineInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LineInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag 10 that getRepeatedFieldArrayLength already saw
                            // ahead of the next element.
                            input.readTag();
                        }
                        newArray[i] = new LineInfo();
                        input.readMessage(newArray[i]);
                        // Replaced only after all elements parsed, so a failure part-way keeps the
                        // old array.
                        this.lineInfos = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LineInfoList" : str;
        }
    }

    /**
     * Four line attributes: lineSeq, lineType and linePrintSort as unsigned ints at fields 1, 2
     * and 4, and linePrintName as a string at field 3.
     */
    final class LineInfo extends MessageNano {
        
        public static volatile LineInfo[] _emptyArray;

        public int lineSeq;
        public int lineType;
        public String linePrintName;
        public int linePrintSort;

        /**
         * Source of the default for LineInfoList.lineInfos.
         */
        public static LineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LineInfo() {
            clear();
        }

        public LineInfo clear() {
            lineSeq = 0;
            lineType = 0;
            linePrintName = "";
            linePrintSort = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: lineSeq 2 and linePrintName "A" give 1 + 1 bytes and 1 + 1 + 1 bytes, 5 in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineSeq != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.lineSeq);
            }
            if (this.lineType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.lineType);
            }
            if (!this.linePrintName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.linePrintName);
            }
            if (this.linePrintSort != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.linePrintSort);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.lineSeq != 0) {
                output.writeUInt32(1, this.lineSeq);
            }
            if (this.lineType != 0) {
                output.writeUInt32(2, this.lineType);
            }
            if (!this.linePrintName.equals("")) {
                output.writeString(3, this.linePrintName);
            }
            if (this.linePrintSort != 0) {
                output.writeUInt32(4, this.linePrintSort);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 32 are fields 1, 2 and 4 as varints; 26 is field 3 as a string.
         */
        @Override
        public LineInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.lineSeq = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.lineType = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.linePrintName = input.readString();
                        break;
                    }
                    case 32: {
                        this.linePrintSort = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LineInfo" : str;
        }
    }

    /**
     * Wraps a repeated LineAddressInfo at field 1; it is the value type of AvpInfoResMulti's map.
     */
    final class LineAddressInfoList extends MessageNano {
        
        public static volatile LineAddressInfoList[] _emptyArray;

        /**
         * Never null after clear(); LineAddressInfo's shared empty array is the default.
         */
        public LineAddressInfo[] lineAddrs;

        public static LineAddressInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LineAddressInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LineAddressInfoList() {
            clear();
        }

        public LineAddressInfoList clear() {
            // The shared array from LineAddressInfo.emptyArray() is never written into, because
            // decoding always allocates a new array before adding elements.
            lineAddrs = LineAddressInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Null elements add nothing, matching writeTo, which skips them too.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineAddrs != null && this.lineAddrs.length > 0) {
                for (int i = 0; i < this.lineAddrs.length; i++) {
                    LineAddressInfo element = this.lineAddrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.lineAddrs != null && this.lineAddrs.length > 0) {
                for (int i = 0; i < this.lineAddrs.length; i++) {
                    LineAddressInfo element = this.lineAddrs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LineAddressInfoList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Counts consecutive tag-10 records, grows the array once and reads each
                    // record into a new LineAddressInfo, appending after existing elements.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.lineAddrs == null ? 0 : this.lineAddrs.length;
                        LineAddressInfo[] newArray = new LineAddressInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.lineAddrs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LineAddressInfo();
                            input.readMessage(newArray[i]);
                            // Reads the next tag 10 so the following readMessage starts at that
                            // element's length prefix.
                            input.readTag();
                        }
                        newArray[i] = new LineAddressInfo();
                        input.readMessage(newArray[i]);
                        this.lineAddrs = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LineAddressInfoList" : str;
        }
    }

    /**
     * Line address entry: lineSeq, reason, a nested CDNStreamUrlInfo, weight and stage at fields 1
     * to 5.
     */
    final class LineAddressInfo extends MessageNano {
        
        public static volatile LineAddressInfo[] _emptyArray;

        public int lineSeq;
        public String reason;
        /**
         * Null means no CDN info; when set it is encoded as a tag, a length and its own fields.
         */
        public CDNStreamUrlInfo cdnInfo;
        public int weight;
        public String stage;

        public static LineAddressInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LineAddressInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LineAddressInfo() {
            clear();
        }

        /**
         * Clears the scalars and strings and drops the cdnInfo reference.
         */
        public LineAddressInfo clear() {
            lineSeq = 0;
            reason = "";
            cdnInfo = null; 
            weight = 0;
            stage = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: lineSeq 1, weight 100 and a cdnInfo of size 0 give 2 + 2 + 2 = 6 bytes: tag 8
         * and one value byte, tag 32 and one value byte, tag 26 and a zero length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineSeq != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.lineSeq);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            if (this.cdnInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.cdnInfo);
            }
            if (this.weight != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.weight);
            }
            if (!this.stage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.stage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.lineSeq != 0) {
                output.writeUInt32(1, this.lineSeq);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            if (this.cdnInfo != null) {
                output.writeMessage(3, this.cdnInfo);
            }
            if (this.weight != 0) {
                output.writeUInt32(4, this.weight);
            }
            if (!this.stage.equals("")) {
                output.writeString(5, this.stage);
            }
            super.writeTo(output);
        }

        @Override
        public LineAddressInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.lineSeq = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                    // 26 = 3<<3|2. The CDNStreamUrlInfo is created once; a second field-3 record
                    // merges into it field by field.
                    case 26: {
                        if (this.cdnInfo == null) {
                            this.cdnInfo = new CDNStreamUrlInfo();
                        }
                        input.readMessage(this.cdnInfo);
                        break;
                    }
                    case 32: {
                        this.weight = input.readUInt32();
                        break;
                    }
                    // 42 = 5<<3|2, stage as a string.
                    case 42: {
                        this.stage = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LineAddressInfo" : str;
        }
    }

    /**
     * CDN URL details: providerId, urlId, urlType, isQuic and isP2P as unsigned ints, and url,
     * json and reportJson as strings, at fields 1 to 8.
     */
    final class CDNStreamUrlInfo extends MessageNano {
        
        public static volatile CDNStreamUrlInfo[] _emptyArray;

        public int providerId;
        public int urlId;
        public int urlType;
        /**
         * Carried as a plain string; nothing in this file parses or checks it.
         */
        public String url;
        public int isQuic;
        public int isP2P;
        public String json;
        public String reportJson;

        public static CDNStreamUrlInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CDNStreamUrlInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CDNStreamUrlInfo() {
            clear();
        }

        /**
         * Resets all eight fields to values that encode to nothing.
         */
        public CDNStreamUrlInfo clear() {
            providerId = 0;
            urlId = 0;
            urlType = 0;
            url = "";
            isQuic = 0;
            isP2P = 0;
            json = "";
            reportJson = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: providerId 3 and url "abc" give 1 + 1 bytes and 1 + 1 + 3 bytes, 7 bytes in
         * all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.providerId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.providerId);
            }
            if (this.urlId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.urlId);
            }
            if (this.urlType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.urlType);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
            }
            if (this.isQuic != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.isQuic);
            }
            if (this.isP2P != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.isP2P);
            }
            if (!this.json.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.json);
            }
            if (!this.reportJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.reportJson);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.providerId != 0) {
                output.writeUInt32(1, this.providerId);
            }
            if (this.urlId != 0) {
                output.writeUInt32(2, this.urlId);
            }
            if (this.urlType != 0) {
                output.writeUInt32(3, this.urlType);
            }
            if (!this.url.equals("")) {
                output.writeString(4, this.url);
            }
            if (this.isQuic != 0) {
                output.writeUInt32(5, this.isQuic);
            }
            if (this.isP2P != 0) {
                output.writeUInt32(6, this.isP2P);
            }
            if (!this.json.equals("")) {
                output.writeString(7, this.json);
            }
            if (!this.reportJson.equals("")) {
                output.writeString(8, this.reportJson);
            }
            super.writeTo(output);
        }

        /**
         * Strings arrive at tags 34, 58 and 66 (fields 4, 7 and 8 with wire type 2); the ints at
         * 8, 16, 24, 40 and 48.
         */
        @Override
        public CDNStreamUrlInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.providerId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.urlId = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.urlType = input.readUInt32();
                        break;
                    }
                    case 34: {
                        this.url = input.readString();
                        break;
                    }
                    case 40: {
                        this.isQuic = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.isP2P = input.readUInt32();
                        break;
                    }
                    case 58: {
                        this.json = input.readString();
                        break;
                    }
                    case 66: {
                        this.reportJson = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "CDNStreamUrlInfo" : str;
        }
    }

    /**
     * Result code ret plus an avattr string. ret has kSuccess and kInternalError as named values
     * but stores any uint32 it is given.
     */
    final class GetAvAttrResponse extends MessageNano {
        
        public static volatile GetAvAttrResponse[] _emptyArray;

        /**
         * kSuccess is also the cleared default, and ret equal to it is never written, so a success
         * response carries no field 1.
         */
        public static final int kSuccess = 0;
        public static final int kInternalError = 1;

        public int ret;
        public String avattr;

        public static GetAvAttrResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAvAttrResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAvAttrResponse() {
            clear();
        }

        /**
         * Restores ret to kSuccess, which equals 0, and avattr to "".
         */
        public GetAvAttrResponse clear() {
            ret = kSuccess;
            avattr = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != kSuccess) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.ret);
            }
            if (!this.avattr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avattr);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.ret != kSuccess) {
                output.writeUInt32(1, this.ret);
            }
            if (!this.avattr.equals("")) {
                output.writeString(2, this.avattr);
            }
            super.writeTo(output);
        }

        @Override
        public GetAvAttrResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any value read is stored, including codes other than kSuccess and
                    // kInternalError.
                    case 8: {
                        this.ret = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.avattr = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetAvAttrResponse" : str;
        }
    }

    /**
     * Request with an unsigned reqFlag at field 1 and an lvalue string at field 2; an all-default
     * request encodes to zero bytes.
     */
    final class GetAvAttrRequest extends MessageNano {
        
        public static volatile GetAvAttrRequest[] _emptyArray;

        public int reqFlag;
        public String lvalue;

        public static GetAvAttrRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAvAttrRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAvAttrRequest() {
            clear();
        }

        public GetAvAttrRequest clear() {
            reqFlag = 0;
            lvalue = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: reqFlag 1 and lvalue "x" give 1 + 1 and 1 + 1 + 1 bytes, 5 in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.reqFlag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.reqFlag);
            }
            if (!this.lvalue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.lvalue);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.reqFlag != 0) {
                output.writeUInt32(1, this.reqFlag);
            }
            if (!this.lvalue.equals("")) {
                output.writeString(2, this.lvalue);
            }
            super.writeTo(output);
        }

        @Override
        public GetAvAttrRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.reqFlag = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.lvalue = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetAvAttrRequest" : str;
        }
    }

    /**
     * Response with result at 1, a ChannelStreamInfo at 8, resultMsg at 9 and the head at 100.
     * Fields 2 to 7 are not handled; any such record goes to parseUnknownField.
     */
    final class ChannelStreamsUpdateResponse extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 6;
        public static final int none = 0;

        public static volatile ChannelStreamsUpdateResponse[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        public int result;
        /**
         * Null unless the response included it; when present it carries the version and the list
         * of StreamInfo.
         */
        public ChannelStreamInfo channelStreamInfo;
        public String resultMsg;

        public static ChannelStreamsUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStreamsUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelStreamsUpdateResponse() {
            clear();
        }

        /**
         * Nulls both nested references and resets result and resultMsg.
         */
        public ChannelStreamsUpdateResponse clear() {
            head = null; 
            result = 0;
            channelStreamInfo = null; 
            resultMsg = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Sized in the order result, stream info, message, then head, by ascending field number;
         * writeTo follows the same order.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.channelStreamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.channelStreamInfo);
            }
            if (!this.resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.resultMsg);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (this.channelStreamInfo != null) {
                output.writeMessage(8, this.channelStreamInfo);
            }
            if (!this.resultMsg.equals("")) {
                output.writeString(9, this.resultMsg);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelStreamsUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    // 66 = 8<<3|2 for the stream info; 74 = 9<<3|2 for resultMsg.
                    case 66: {
                        if (this.channelStreamInfo == null) {
                            this.channelStreamInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(this.channelStreamInfo);
                        break;
                    }
                    case 74: {
                        this.resultMsg = input.readString();
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelStreamsUpdateResponse" : str;
        }
    }

    /**
     * Request with two unsigned 64-bit versions at fields 7 and 8, a ClientAttribute at 9 and the
     * head at 100. Fields 1 to 6 are not defined.
     */
    final class ChannelStreamsUpdateRequest extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 5;
        public static final int none = 0;

        public static volatile ChannelStreamsUpdateRequest[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        /**
         * currentVersion and requestVersion are each sent only when nonzero; a version of 0 and an
         * absent one decode alike.
         */
        public long currentVersion;
        public long requestVersion;
        public ClientAttribute clientAttribute;

        public static ChannelStreamsUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStreamsUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelStreamsUpdateRequest() {
            clear();
        }

        /**
         * Resets both versions to 0 and drops the head and clientAttribute references.
         */
        public ChannelStreamsUpdateRequest clear() {
            head = null; 
            currentVersion = 0L;
            requestVersion = 0L;
            clientAttribute = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Example: currentVersion 5 and requestVersion 6 cost 2 bytes each, tags 56 and 64 with
         * one value byte apiece.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.currentVersion != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.currentVersion);
            }
            if (this.requestVersion != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(8, this.requestVersion);
            }
            if (this.clientAttribute != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.clientAttribute);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.currentVersion != 0L) {
                output.writeUInt64(7, this.currentVersion);
            }
            if (this.requestVersion != 0L) {
                output.writeUInt64(8, this.requestVersion);
            }
            if (this.clientAttribute != null) {
                output.writeMessage(9, this.clientAttribute);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelStreamsUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 56 = 7<<3|0 and 64 = 8<<3|0, both read as uint64.
                    case 56: {
                        this.currentVersion = input.readUInt64();
                        break;
                    }
                    case 64: {
                        this.requestVersion = input.readUInt64();
                        break;
                    }
                    // 74 = 9<<3|2; the ClientAttribute is created on first sight and merged into
                    // after that.
                    case 74: {
                        if (this.clientAttribute == null) {
                            this.clientAttribute = new ClientAttribute();
                        }
                        input.readMessage(this.clientAttribute);
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelStreamsUpdateRequest" : str;
        }
    }

    /**
     * Query response: result at 1; ChannelStreamInfo, ClientCapacity and AvpPayload at 8 to 10;
     * resultMsg at 11; a GetAvAttrResponse at 12; traceEvent at 13; an AvpInfoRes at 14;
     * forceSwitch at 15; head at 100. Fields 2 to 7 are not defined.
     */
    final class ChannelStreamsQueryResponse extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 4;
        public static final int none = 0;

        public static volatile ChannelStreamsQueryResponse[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        public int result;
        public ChannelStreamInfo channelStreamInfo;
        public ClientCapacity clientCapacity;
        public AvpPayload avpPayload;
        public String resultMsg;
        /**
         * Nests the GetAvAttrResponse whole; its ret field follows that class's rule that kSuccess
         * is not written.
         */
        public GetAvAttrResponse avattrResp;
        public String traceEvent;
        public AvpInfoRes avpInfoRes;
        /**
         * An unsigned int sent only when nonzero; any nonzero value is kept as is.
         */
        public int forceSwitch;

        public static ChannelStreamsQueryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStreamsQueryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelStreamsQueryResponse() {
            clear();
        }

        /**
         * Resets every field; the six nested message references become null and the objects they
         * pointed to are not cleared.
         */
        public ChannelStreamsQueryResponse clear() {
            head = null; 
            result = 0;
            channelStreamInfo = null; 
            clientCapacity = null; 
            avpPayload = null; 
            resultMsg = "";
            avattrResp = null; 
            traceEvent = "";
            avpInfoRes = null; 
            forceSwitch = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * All tags up to field 15 take one byte, the head two. Each present nested message adds
         * its tag, a length varint and its own size, so this pass walks the whole tree of present
         * submessages.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.channelStreamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.channelStreamInfo);
            }
            if (this.clientCapacity != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.clientCapacity);
            }
            if (this.avpPayload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.avpPayload);
            }
            if (!this.resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.resultMsg);
            }
            if (this.avattrResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.avattrResp);
            }
            if (!this.traceEvent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.traceEvent);
            }
            if (this.avpInfoRes != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.avpInfoRes);
            }
            if (this.forceSwitch != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.forceSwitch);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        /**
         * Writes the fields in ascending number with the head last, matching the sizing pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (this.channelStreamInfo != null) {
                output.writeMessage(8, this.channelStreamInfo);
            }
            if (this.clientCapacity != null) {
                output.writeMessage(9, this.clientCapacity);
            }
            if (this.avpPayload != null) {
                output.writeMessage(10, this.avpPayload);
            }
            if (!this.resultMsg.equals("")) {
                output.writeString(11, this.resultMsg);
            }
            if (this.avattrResp != null) {
                output.writeMessage(12, this.avattrResp);
            }
            if (!this.traceEvent.equals("")) {
                output.writeString(13, this.traceEvent);
            }
            if (this.avpInfoRes != null) {
                output.writeMessage(14, this.avpInfoRes);
            }
            if (this.forceSwitch != 0) {
                output.writeUInt32(15, this.forceSwitch);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        /**
         * Message fields use tags 66, 74, 82, 98 and 114 (fields 8, 9, 10, 12 and 14 with wire
         * type 2); strings 90 and 106 are fields 11 and 13; varints 8 and 120 are fields 1 and 15.
         */
        @Override
        public ChannelStreamsQueryResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    case 66: {
                        if (this.channelStreamInfo == null) {
                            this.channelStreamInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(this.channelStreamInfo);
                        break;
                    }
                    case 74: {
                        if (this.clientCapacity == null) {
                            this.clientCapacity = new ClientCapacity();
                        }
                        input.readMessage(this.clientCapacity);
                        break;
                    }
                    // 82 = 10<<3|2 for the AvpPayload.
                    case 82: {
                        if (this.avpPayload == null) {
                            this.avpPayload = new AvpPayload();
                        }
                        input.readMessage(this.avpPayload);
                        break;
                    }
                    case 90: {
                        this.resultMsg = input.readString();
                        break;
                    }
                    case 98: {
                        if (this.avattrResp == null) {
                            this.avattrResp = new GetAvAttrResponse();
                        }
                        input.readMessage(this.avattrResp);
                        break;
                    }
                    case 106: {
                        this.traceEvent = input.readString();
                        break;
                    }
                    case 114: {
                        if (this.avpInfoRes == null) {
                            this.avpInfoRes = new AvpInfoRes();
                        }
                        input.readMessage(this.avpInfoRes);
                        break;
                    }
                    // 120 = 15<<3|0 for forceSwitch.
                    case 120: {
                        this.forceSwitch = input.readUInt32();
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelStreamsQueryResponse" : str;
        }
    }

    /**
     * Query with a ClientAttribute at 7, an AvpParameter at 8, a GetAvAttrRequest at 9, a
     * traceEvent string at 10 and the head at 100.
     */
    final class ChannelStreamsQueryRequest extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 3;
        public static final int none = 0;

        public static volatile ChannelStreamsQueryRequest[] _emptyArray;

        public StreamCommon.StreamReqHead head;
        public ClientAttribute clientAttribute;
        public AvpParameter avpParameter;
        public GetAvAttrRequest avattrRequest;
        /**
         * Sent at field 10 only when non-empty; ChannelStreamsQueryResponse has its own traceEvent
         * at field 13, and nothing in this file copies one into the other.
         */
        public String traceEvent;

        public static ChannelStreamsQueryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStreamsQueryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelStreamsQueryRequest() {
            clear();
        }

        /**
         * Drops the four nested references and empties traceEvent.
         */
        public ChannelStreamsQueryRequest clear() {
            head = null; 
            clientAttribute = null; 
            avpParameter = null; 
            avattrRequest = null; 
            traceEvent = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Covers fields 7 to 10 and 100; fields 1 to 6 are never sized or written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientAttribute != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.clientAttribute);
            }
            if (this.avpParameter != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.avpParameter);
            }
            if (this.avattrRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.avattrRequest);
            }
            if (!this.traceEvent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.traceEvent);
            }
            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.clientAttribute != null) {
                output.writeMessage(7, this.clientAttribute);
            }
            if (this.avpParameter != null) {
                output.writeMessage(8, this.avpParameter);
            }
            if (this.avattrRequest != null) {
                output.writeMessage(9, this.avattrRequest);
            }
            if (!this.traceEvent.equals("")) {
                output.writeString(10, this.traceEvent);
            }
            if (this.head != null) {
                output.writeMessage(100, this.head);
            }
            super.writeTo(output);
        }

        @Override
        public ChannelStreamsQueryRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 58, 66 and 74 are fields 7, 8 and 9 as messages; 82 is traceEvent, field 10
                    // as a string.
                    case 58: {
                        if (this.clientAttribute == null) {
                            this.clientAttribute = new ClientAttribute();
                        }
                        input.readMessage(this.clientAttribute);
                        break;
                    }
                    case 66: {
                        if (this.avpParameter == null) {
                            this.avpParameter = new AvpParameter();
                        }
                        input.readMessage(this.avpParameter);
                        break;
                    }
                    case 74: {
                        if (this.avattrRequest == null) {
                            this.avattrRequest = new GetAvAttrRequest();
                        }
                        input.readMessage(this.avattrRequest);
                        break;
                    }
                    case 82: {
                        this.traceEvent = input.readString();
                        break;
                    }
                    case 802: {
                        if (this.head == null) {
                            this.head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.head);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelStreamsQueryRequest" : str;
        }
    }

    /**
     * Wraps a repeated StreamVisibilityRule at field 1.
     */
    final class ClientCapacity extends MessageNano {
        
        public static volatile ClientCapacity[] _emptyArray;

        /**
         * Defaults to StreamVisibilityRule's shared empty array; decoding appends into a newly
         * allocated array.
         */
        public StreamVisibilityRule[] streamVisibilityRules;

        public static ClientCapacity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientCapacity[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientCapacity() {
            clear();
        }

        public ClientCapacity clear() {
            // Points at the zero-length array from StreamVisibilityRule.emptyArray(), which
            // decoding replaces rather than fills.
            streamVisibilityRules = StreamVisibilityRule.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Null elements are skipped here and in writeTo, so they are not sent.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamVisibilityRules != null && this.streamVisibilityRules.length > 0) {
                for (int i = 0; i < this.streamVisibilityRules.length; i++) {
                    StreamVisibilityRule element = this.streamVisibilityRules[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.streamVisibilityRules != null && this.streamVisibilityRules.length > 0) {
                for (int i = 0; i < this.streamVisibilityRules.length; i++) {
                    StreamVisibilityRule element = this.streamVisibilityRules[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ClientCapacity mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Reads the run as the other repeated message fields do: count consecutive
                    // tag-10 records, allocate once, keep existing rules and append the new ones.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.streamVisibilityRules == null ? 0 : this.streamVisibilityRules.length;
                        StreamVisibilityRule[] newArray = new StreamVisibilityRule[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streamVisibilityRules, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamVisibilityRule();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag between elements; the tag after the last
                            // element is left for the outer loop.
                            input.readTag();
                        }
                        newArray[i] = new StreamVisibilityRule();
                        input.readMessage(newArray[i]);
                        this.streamVisibilityRules = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ClientCapacity" : str;
        }
    }

    /**
     * Holds four optional regions: type, mix and appidstr as FieldRegion at fields 1, 2 and 6, and
     * json as an ObjectRegion at field 5. Fields 3 and 4 are not defined.
     */
    final class StreamVisibilityRule extends MessageNano {
        
        public static volatile StreamVisibilityRule[] _emptyArray;

        public FieldRegion type;
        public FieldRegion mix;
        public ObjectRegion json;
        public FieldRegion appidstr;

        public static StreamVisibilityRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamVisibilityRule[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamVisibilityRule() {
            clear();
        }

        /**
         * All four references become null, so a cleared rule encodes to zero bytes.
         */
        public StreamVisibilityRule clear() {
            type = null; 
            mix = null; 
            json = null; 
            appidstr = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out as 1, 2, 5, 6, the order the members are checked, which is also ascending
         * number.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.type);
            }
            if (this.mix != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.mix);
            }
            if (this.json != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.json);
            }
            if (this.appidstr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.appidstr);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.type != null) {
                output.writeMessage(1, this.type);
            }
            if (this.mix != null) {
                output.writeMessage(2, this.mix);
            }
            if (this.json != null) {
                output.writeMessage(5, this.json);
            }
            if (this.appidstr != null) {
                output.writeMessage(6, this.appidstr);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10, 18, 42 and 50 are fields 1, 2, 5 and 6 with wire type 2; each region is created
         * on first sight and later records merge into it.
         */
        @Override
        public StreamVisibilityRule mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.type == null) {
                            this.type = new FieldRegion();
                        }
                        input.readMessage(this.type);
                        break;
                    }
                    case 18: {
                        if (this.mix == null) {
                            this.mix = new FieldRegion();
                        }
                        input.readMessage(this.mix);
                        break;
                    }
                    case 42: {
                        if (this.json == null) {
                            this.json = new ObjectRegion();
                        }
                        input.readMessage(this.json);
                        break;
                    }
                    case 50: {
                        if (this.appidstr == null) {
                            this.appidstr = new FieldRegion();
                        }
                        input.readMessage(this.appidstr);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamVisibilityRule" : str;
        }
    }

    /**
     * Holds a vtype code and up to three nested values: an IntegerRegion, a StringRegion and an
     * ObjectRegion. Nothing here ties vtype to which of them is set; each non-null one is encoded.
     */
    final class FieldRegion extends MessageNano {
        
        public static volatile FieldRegion[] _emptyArray;

        /**
         * kValueTypeInteger equals the default 0, so a vtype of kValueTypeInteger is never written
         * and decodes from the absence of field 1.
         */
        public static final int kValueTypeInteger = 0;
        public static final int kValueTypeString = 1;
        public static final int kValueTypeObject = 2;

        public int vtype;
        public IntegerRegion integer;
        public StringRegion str;
        /**
         * ObjectRegion maps strings to FieldRegion, so attr lets regions nest inside regions to
         * whatever depth the input supplies.
         */
        public ObjectRegion attr;

        public static FieldRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FieldRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FieldRegion() {
            clear();
        }

        public FieldRegion clear() {
            vtype = 0;
            integer = null; 
            str = null; 
            attr = null; 
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // vtype is written as int32 rather than uint32; for kValueTypeString and
            // kValueTypeObject that is a single value byte.
            if (this.vtype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.vtype);
            }
            if (this.integer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.integer);
            }
            if (this.str != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.str);
            }
            if (this.attr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.attr);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.vtype != 0) {
                output.writeInt32(1, this.vtype);
            }
            if (this.integer != null) {
                output.writeMessage(2, this.integer);
            }
            if (this.str != null) {
                output.writeMessage(3, this.str);
            }
            if (this.attr != null) {
                output.writeMessage(4, this.attr);
            }
            super.writeTo(output);
        }

        @Override
        public FieldRegion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Only the three kValueType constants are stored; any other value is read and
                    // discarded so parsing stays aligned, and vtype keeps its previous value.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case kValueTypeInteger:
                            case kValueTypeString:
                            case kValueTypeObject: {
                                this.vtype = value;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    // 18, 26 and 34 are fields 2, 3 and 4 as messages, each created on first
                    // sight.
                    case 18: {
                        if (this.integer == null) {
                            this.integer = new IntegerRegion();
                        }
                        input.readMessage(this.integer);
                        break;
                    }
                    case 26: {
                        if (this.str == null) {
                            this.str = new StringRegion();
                        }
                        input.readMessage(this.str);
                        break;
                    }
                    case 34: {
                        if (this.attr == null) {
                            this.attr = new ObjectRegion();
                        }
                        input.readMessage(this.attr);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "FieldRegion" : str;
        }
    }

    /**
     * A string-keyed map of FieldRegion at field 1; since a FieldRegion can in turn hold an
     * ObjectRegion, the two types form a recursive tree.
     */
    final class ObjectRegion extends MessageNano {
        
        public static volatile ObjectRegion[] _emptyArray;

        /**
         * Null until decoded or set by a caller.
         */
        public Map<String, FieldRegion> fields;

        public static ObjectRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ObjectRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ObjectRegion() {
            clear();
        }

        /**
         * fields clears to null. A null map is not written, while an empty but non-null map still
         * goes to InternalNano's computeMapFieldSize and serializeMapField.
         */
        public ObjectRegion clear() {
            fields = null; 
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fields != null) {
                // 9 and 11 again mark a string key and a message value; the same codes appear in
                // writeTo and mergeFrom.
                size += InternalNano.computeMapFieldSize(this.fields, 1, 9, 11);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.fields != null) {
                InternalNano.serializeMapField(output, this.fields, 1, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public ObjectRegion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 0x0a = 1<<3|2; each record is one entry, decoded into a new FieldRegion with
                    // entry tags 10 and 18.
                    case 0x0000000a: {
                        this.fields = InternalNano.mergeMapEntry(input, this.fields, mapFactory, 9, 11, new FieldRegion(), 10, 18);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ObjectRegion" : str;
        }
    }

    /**
     * Holds a repeated string at field 1.
     */
    final class StringRegion extends MessageNano {
        
        public static volatile StringRegion[] _emptyArray;

        /**
         * Defaults to WireFormatNano.EMPTY_STRING_ARRAY; decoding allocates a new array, so that
         * shared constant is never written into.
         */
        public String[] values;

        public static StringRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StringRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StringRegion() {
            clear();
        }

        public StringRegion clear() {
            // The shared constant has no slots, so instances pointing at it cannot see each
            // other's values.
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts each non-null string as its length-prefixed bytes plus one tag byte. Example:
         * {"ab", null, "c"} gives (1 + 2) + (1 + 1) data bytes and 2 tag bytes, 7 bytes; the null
         * is not counted.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.values != null && this.values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.values.length; i++) {
                    String element = this.values[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(
                                element);
                    }
                }
                size += dataSize;
                // One byte per tag holds because tag 10 for field 1 fits in a single varint byte;
                // a field number above 15 would need two.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    String element = this.values[i];
                    if (element != null) {
                        // Null entries are skipped exactly as in the sizing pass.
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public StringRegion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Counts the run of consecutive tag-10 strings, then appends them after any
                    // existing values.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 10);
                        int i = this.values == null ? 0 : this.values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last string is read without consuming a tag, leaving the next tag
                        // for the outer loop.
                        newArray[i] = input.readString();
                        this.values = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StringRegion" : str;
        }
    }

    /**
     * Holds a Discrete value list at field 1 and a Range at field 2; both are optional and encoded
     * independently.
     */
    final class IntegerRegion extends MessageNano {
        
        public static volatile IntegerRegion[] _emptyArray;

        public Discrete discrete;
        public Range range;

        public static IntegerRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IntegerRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IntegerRegion() {
            clear();
        }

        /**
         * Drops both references, so a cleared IntegerRegion encodes to nothing.
         */
        public IntegerRegion clear() {
            discrete = null; 
            range = null; 
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.discrete != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.discrete);
            }
            if (this.range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.range);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.discrete != null) {
                output.writeMessage(1, this.discrete);
            }
            if (this.range != null) {
                output.writeMessage(2, this.range);
            }
            super.writeTo(output);
        }

        @Override
        public IntegerRegion mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1<<3|2 for discrete and 18 = 2<<3|2 for range, each created on first
                    // sight.
                    case 10: {
                        if (this.discrete == null) {
                            this.discrete = new Discrete();
                        }
                        input.readMessage(this.discrete);
                        break;
                    }
                    case 18: {
                        if (this.range == null) {
                            this.range = new Range();
                        }
                        input.readMessage(this.range);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "IntegerRegion" : str;
        }
    }

    /**
     * Holds repeated unsigned 32-bit values at field 1. It writes them unpacked, one tag per
     * value, but reads both the unpacked form (tag 8) and the packed form (tag 10).
     */
    final class Discrete extends MessageNano {
        
        public static volatile Discrete[] _emptyArray;

        /**
         * Defaults to WireFormatNano.EMPTY_INT_ARRAY; decoding always builds a new array.
         */
        public int[] values;

        public static Discrete[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Discrete[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Discrete() {
            clear();
        }

        public Discrete clear() {
            values = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Unpacked sizing: each value costs its varint plus a one-byte tag. Example: values {1,
         * 300} give 1 + 2 data bytes and 2 tag bytes, 5 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.values != null && this.values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.values.length; i++) {
                    int element = this.values[i];
                    // A negative int is counted as a five-byte varint, the same width writeUInt32
                    // emits for it.
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(element);
                }
                size += dataSize;
                // Unlike the string lists, every slot is counted: an int array has no nulls to
                // skip.
                size += 1 * this.values.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    int element = this.values[i];
                    // One tag 8 per value; a value of 0 is still written here, unlike the scalar
                    // fields elsewhere.
                    output.writeUInt32(1, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        public Discrete mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1<<3|0, the unpacked form: consecutive tag-8 values are counted, then
                    // appended after existing values.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 8);
                        int i = this.values == null ? 0 : this.values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            // Consumes the tag 8 that precedes the next value in the run.
                            input.readTag();
                        }
                        newArray[i] = input.readUInt32();
                        this.values = newArray;
                        break;
                    }
                    case 10: {
                        // Packed values: count them inside the limit, rewind, then read them.
                        int length = input.readRawVarint32();
                        // Limits reading to the packed block, so the counting loop stops exactly
                        // at its end.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Each readUInt32 advances past one varint, so the count is the number of
                        // varints in the block. Example: a 3-byte block holding 1 and 300 counts
                        // 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        // Returns to the block start so the values can be read a second time into
                        // the sized array.
                        input.rewindToPosition(startPos);
                        int i = this.values == null ? 0 : this.values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // Reads exactly the counted values, so no trailing tag is consumed here.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        this.values = newArray;
                        // Restores the enclosing limit, letting the outer loop continue after the
                        // packed block.
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "Discrete" : str;
        }
    }

    /**
     * Holds minValue and maxValue as unsigned 32-bit ints at fields 1 and 2. Both default to 0 and
     * are omitted when 0, so a range from 0 to 0 encodes as an empty message.
     */
    final class Range extends MessageNano {
        
        public static volatile Range[] _emptyArray;

        public int minValue;
        public int maxValue;

        public static Range[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Range[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Range() {
            clear();
        }

        public Range clear() {
            minValue = 0;
            maxValue = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: minValue 0 and maxValue 200 send only field 2, 1 tag byte + 2 value bytes = 3
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.minValue != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.minValue);
            }
            if (this.maxValue != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.maxValue);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.minValue != 0) {
                output.writeUInt32(1, this.minValue);
            }
            if (this.maxValue != 0) {
                output.writeUInt32(2, this.maxValue);
            }
            super.writeTo(output);
        }

        @Override
        public Range mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 and 16 are fields 1 and 2 as varints.
                    case 8: {
                        this.minValue = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.maxValue = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "Range" : str;
        }
    }

    /**
     * Describes the client with thirteen strings at fields 1 to 13, clientType and h265 as
     * unsigned ints at 14 and 15, three strings at 16 to 18, and an int-to-int map at 19. Fields
     * from 16 up need two-byte tags.
     */
    final class ClientAttribute extends MessageNano {
        
        public static volatile ClientAttribute[] _emptyArray;

        public String client;
        public String model;
        public String cpu;
        public String graphicsCard;
        public String os;
        public String osversion;
        public String vsdkVersion;
        public String appIdentify;
        public String appVersion;
        public String business;
        /**
         * width, height and scale are strings, not numbers, so any numeric value must be formatted
         * by the caller before it is set.
         */
        public String width;
        public String height;
        public String scale;
        public int clientType;
        /**
         * Held as an int and sent as uint32; any nonzero value is kept as is.
         */
        public int h265;
        public String cpuFrequency;
        public String deviceMemory;
        public String abtest;
        /**
         * Null until set or decoded; keys and values are both int32 on the wire.
         */
        public Map<Integer, Integer> gearEncoderConf;

        public static ClientAttribute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientAttribute[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientAttribute() {
            clear();
        }

        /**
         * Resets the eighteen scalar and string fields and drops the map reference.
         */
        public ClientAttribute clear() {
            client = "";
            model = "";
            cpu = "";
            graphicsCard = "";
            os = "";
            osversion = "";
            vsdkVersion = "";
            appIdentify = "";
            appVersion = "";
            business = "";
            width = "";
            height = "";
            scale = "";
            clientType = 0;
            h265 = 0;
            cpuFrequency = "";
            deviceMemory = "";
            abtest = "";
            gearEncoderConf = null; 
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.client.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.client);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            }
            if (!this.cpu.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.cpu);
            }
            if (!this.graphicsCard.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.graphicsCard);
            }
            if (!this.os.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.os);
            }
            if (!this.osversion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.osversion);
            }
            if (!this.vsdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.vsdkVersion);
            }
            if (!this.appIdentify.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.appIdentify);
            }
            if (!this.appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.appVersion);
            }
            if (!this.business.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.business);
            }
            if (!this.width.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.width);
            }
            if (!this.height.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.height);
            }
            if (!this.scale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.scale);
            }
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.clientType);
            }
            if (this.h265 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.h265);
            }
            // Field 16 onward uses a two-byte tag (16<<3|2 = 130), which computeStringSize
            // includes.
            if (!this.cpuFrequency.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.cpuFrequency);
            }
            if (!this.deviceMemory.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.deviceMemory);
            }
            if (!this.abtest.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.abtest);
            }
            // The map is counted only when non-null. An empty but non-null map is still passed to
            // InternalNano.computeMapFieldSize.
            if (this.gearEncoderConf != null) {
                // 5 is the runtime's int32 type code, used for both key and value; the same pair
                // must appear in serializeMapField and mergeMapEntry.
                size += InternalNano.computeMapFieldSize(this.gearEncoderConf, 19, 5, 5);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.client.equals("")) {
                output.writeString(1, this.client);
            }
            if (!this.model.equals("")) {
                output.writeString(2, this.model);
            }
            if (!this.cpu.equals("")) {
                output.writeString(3, this.cpu);
            }
            if (!this.graphicsCard.equals("")) {
                output.writeString(4, this.graphicsCard);
            }
            if (!this.os.equals("")) {
                output.writeString(5, this.os);
            }
            if (!this.osversion.equals("")) {
                output.writeString(6, this.osversion);
            }
            if (!this.vsdkVersion.equals("")) {
                output.writeString(7, this.vsdkVersion);
            }
            if (!this.appIdentify.equals("")) {
                output.writeString(8, this.appIdentify);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(9, this.appVersion);
            }
            if (!this.business.equals("")) {
                output.writeString(10, this.business);
            }
            if (!this.width.equals("")) {
                output.writeString(11, this.width);
            }
            if (!this.height.equals("")) {
                output.writeString(12, this.height);
            }
            if (!this.scale.equals("")) {
                output.writeString(13, this.scale);
            }
            if (this.clientType != 0) {
                output.writeUInt32(14, this.clientType);
            }
            if (this.h265 != 0) {
                output.writeUInt32(15, this.h265);
            }
            if (!this.cpuFrequency.equals("")) {
                output.writeString(16, this.cpuFrequency);
            }
            if (!this.deviceMemory.equals("")) {
                output.writeString(17, this.deviceMemory);
            }
            if (!this.abtest.equals("")) {
                output.writeString(18, this.abtest);
            }
            if (this.gearEncoderConf != null) {
                InternalNano.serializeMapField(output, this.gearEncoderConf, 19, 5, 5);
            }
            super.writeTo(output);
        }

        @Override
        public ClientAttribute mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.client = input.readString();
                        break;
                    }
                    case 18: {
                        this.model = input.readString();
                        break;
                    }
                    case 26: {
                        this.cpu = input.readString();
                        break;
                    }
                    case 34: {
                        this.graphicsCard = input.readString();
                        break;
                    }
                    case 42: {
                        this.os = input.readString();
                        break;
                    }
                    case 50: {
                        this.osversion = input.readString();
                        break;
                    }
                    case 58: {
                        this.vsdkVersion = input.readString();
                        break;
                    }
                    case 66: {
                        this.appIdentify = input.readString();
                        break;
                    }
                    case 74: {
                        this.appVersion = input.readString();
                        break;
                    }
                    case 82: {
                        this.business = input.readString();
                        break;
                    }
                    case 90: {
                        this.width = input.readString();
                        break;
                    }
                    case 98: {
                        this.height = input.readString();
                        break;
                    }
                    case 106: {
                        this.scale = input.readString();
                        break;
                    }
                    case 112: {
                        this.clientType = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.h265 = input.readUInt32();
                        break;
                    }
                    // 130 = 16<<3|2 is the first two-byte tag in this message; readTag returns it
                    // already decoded.
                    case 130: {
                        this.cpuFrequency = input.readString();
                        break;
                    }
                    case 138: {
                        this.deviceMemory = input.readString();
                        break;
                    }
                    case 146: {
                        this.abtest = input.readString();
                        break;
                    }
                    // 0x9a = 154 = 19<<3|2. Inside each entry the key and value are varints at
                    // tags 8 and 16; null is passed as the value instance because int values need
                    // no message to decode into.
                    case 0x0000009a: {
                        this.gearEncoderConf = InternalNano.mergeMapEntry(
                            input, 
                            this.gearEncoderConf, 
                            mapFactory, 
                            5, 
                            5, 
                            null, 
                            8, 
                            16);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ClientAttribute" : str;
        }
    }

    /**
     * Carries raw bytes at field 1, a repeated string list at field 2 and an int32 version at
     * field 3.
     */
    final class AvpPayload extends MessageNano {
        
        public static volatile AvpPayload[] _emptyArray;

        /**
         * Sent as length-prefixed raw bytes at field 1; nothing in this file interprets its
         * contents.
         */
        public byte[] data;
        public String[] streamNames;
        public int version;

        public static AvpPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvpPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvpPayload() {
            clear();
        }

        /**
         * data and streamNames reset to shared arrays from WireFormatNano. Merging replaces them
         * rather than writing into them.
         */
        public AvpPayload clear() {
            data = WireFormatNano.EMPTY_BYTES;
            streamNames = WireFormatNano.EMPTY_STRING_ARRAY;
            version = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * data is compared with WireFormatNano.EMPTY_BYTES by content through Arrays.equals, not by
         * identity. Any array with the same contents is therefore treated as unset and omitted.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(
                        1, this.data);
            }
            // Each non-null name costs its length-prefixed bytes plus one tag byte, since tag 18
            // fits in one byte; nulls are skipped in both passes.
            if (this.streamNames != null && this.streamNames.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.streamNames.length; i++) {
                    String element = this.streamNames[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(
                                element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            // version is int32: a negative value is sign-extended to ten bytes on the wire.
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.version);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.data);
            }
            if (this.streamNames != null && this.streamNames.length > 0) {
                for (int i = 0; i < this.streamNames.length; i++) {
                    String element = this.streamNames[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (this.version != 0) {
                output.writeInt32(3, this.version);
            }
            super.writeTo(output);
        }

        @Override
        public AvpPayload mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // 10 = 1<<3|2; readBytes returns the bytes as a new array that replaces
                        // data.
                        this.data = input.readBytes();
                        break;
                    }
                    case 18: {
                        // 18 = 2<<3|2. Consecutive name records are counted, then appended after
                        // any existing names.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 18);
                        int i = this.streamNames == null ? 0 : this.streamNames.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streamNames, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.streamNames = newArray;
                        break;
                    }
                    // 24 = 3<<3|0, read as int32 so a negative version comes back signed.
                    case 24: {
                        this.version = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "AvpPayload" : str;
        }
    }

    /**
     * Parameter block with thirteen fields at numbers 1, 4 to 7, 11, 12, 14 to 18 and 20. Most are
     * unsigned ints; imsi is uint64, lineSeq is signed int32, innerIp is a string and abtestKvmap
     * maps uint32 keys to strings.
     */
    final class AvpParameter extends MessageNano {
        
        public static volatile AvpParameter[] _emptyArray;

        public int version;
        public int clientType;
        public int serviceType;
        /**
         * Sent as uint64, so a negative long keeps its bits and costs ten bytes.
         */
        public long imsi;
        public int sendTime;
        /**
         * Sent as signed int32: a negative lineSeq is sign-extended to a ten-byte varint, while a
         * non-negative one costs the same as uint32 would.
         */
        public int lineSeq;
        public int gear;
        public int ssl;
        /**
         * Null until set or decoded; on the wire each entry has a uint32 key and a string value.
         */
        public Map<Integer, String> abtestKvmap;
        public int streamFormat;
        public String innerIp;
        public int mustGetLine;
        public int rtsCompatible;

        public static AvpParameter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AvpParameter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AvpParameter() {
            clear();
        }

        /**
         * Resets all twelve scalar and string fields and drops the map reference.
         */
        public AvpParameter clear() {
            version = 0;
            clientType = 0;
            serviceType = 0;
            imsi = 0L;
            sendTime = 0;
            lineSeq = 0;
            gear = 0;
            ssl = 0;
            abtestKvmap = null; 
            streamFormat = 0;
            innerIp = "";
            mustGetLine = 0;
            rtsCompatible = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields 16, 17, 18 and 20 have two-byte tags; the rest fit in one.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.version);
            }
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.clientType);
            }
            if (this.serviceType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.serviceType);
            }
            if (this.imsi != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.imsi);
            }
            if (this.sendTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.sendTime);
            }
            if (this.lineSeq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.lineSeq);
            }
            if (this.gear != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.gear);
            }
            if (this.ssl != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.ssl);
            }
            if (this.abtestKvmap != null) {
                // 13 and 9 are the runtime's type codes for a uint32 key and a string value;
                // writeTo and mergeFrom use the same pair.
                size += InternalNano.computeMapFieldSize(this.abtestKvmap, 15, 13, 9);
            }
            if (this.streamFormat != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, this.streamFormat);
            }
            if (!this.innerIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.innerIp);
            }
            if (this.mustGetLine != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, this.mustGetLine);
            }
            if (this.rtsCompatible != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(20, this.rtsCompatible);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.version != 0) {
                output.writeUInt32(1, this.version);
            }
            if (this.clientType != 0) {
                output.writeUInt32(4, this.clientType);
            }
            if (this.serviceType != 0) {
                output.writeUInt32(5, this.serviceType);
            }
            if (this.imsi != 0L) {
                output.writeUInt64(6, this.imsi);
            }
            if (this.sendTime != 0) {
                output.writeUInt32(7, this.sendTime);
            }
            if (this.lineSeq != 0) {
                output.writeInt32(11, this.lineSeq);
            }
            if (this.gear != 0) {
                output.writeUInt32(12, this.gear);
            }
            if (this.ssl != 0) {
                output.writeUInt32(14, this.ssl);
            }
            if (this.abtestKvmap != null) {
                InternalNano.serializeMapField(output, this.abtestKvmap, 15, 13, 9);
            }
            if (this.streamFormat != 0) {
                output.writeUInt32(16, this.streamFormat);
            }
            if (!this.innerIp.equals("")) {
                output.writeString(17, this.innerIp);
            }
            if (this.mustGetLine != 0) {
                output.writeUInt32(18, this.mustGetLine);
            }
            if (this.rtsCompatible != 0) {
                output.writeUInt32(20, this.rtsCompatible);
            }
            super.writeTo(output);
        }

        @Override
        public AvpParameter mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.version = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.clientType = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.serviceType = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.imsi = input.readUInt64();
                        break;
                    }
                    case 56: {
                        this.sendTime = input.readUInt32();
                        break;
                    }
                    // 88 = 11<<3|0, read as int32 so negative values come back signed.
                    case 88: {
                        this.lineSeq = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.gear = input.readUInt32();
                        break;
                    }
                    case 112: {
                        this.ssl = input.readUInt32();
                        break;
                    }
                    // 0x7a = 122 = 15<<3|2. Inside each entry the key is a varint at tag 8 and the
                    // value a string at tag 18; null is passed because string values need no
                    // message instance.
                    case 0x0000007a: {
                        this.abtestKvmap = InternalNano.mergeMapEntry(
                            input, 
                            this.abtestKvmap, 
                            mapFactory, 
                            13, 
                            9, 
                            null, 
                            8, 
                            18);
                        break;
                    }
                    // 128 = 16<<3|0, the first two-byte tag here; 138 and 144 are fields 17 and
                    // 18.
                    case 128: {
                        this.streamFormat = input.readUInt32();
                        break;
                    }
                    case 138: {
                        this.innerIp = input.readString();
                        break;
                    }
                    case 144: {
                        this.mustGetLine = input.readUInt32();
                        break;
                    }
                    // 160 = 20<<3|0 for rtsCompatible; field 19 is not defined and goes to
                    // parseUnknownField.
                    case 160: {
                        this.rtsCompatible = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "AvpParameter" : str;
        }
    }

    /**
     * A uint64 version at field 1 and a repeated StreamInfo list at field 2.
     */
    final class ChannelStreamInfo extends MessageNano {
        
        public static volatile ChannelStreamInfo[] _emptyArray;

        public long version;
        /**
         * Defaults to StreamInfo's shared empty array; decoding appends received streams after any
         * already present.
         */
        public StreamInfo[] streams;

        public static ChannelStreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelStreamInfo() {
            clear();
        }

        public ChannelStreamInfo clear() {
            version = 0L;
            // Points at the zero-length array from StreamInfo.emptyArray(), which decoding
            // replaces rather than fills.
            streams = StreamInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Example: version 9 and two StreamInfo elements of size 4 each cost 2 + (1 + 1 + 4) * 2 =
         * 14 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.version);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamInfo element = this.streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.version != 0L) {
                output.writeUInt64(1, this.version);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; i++) {
                    StreamInfo element = this.streams[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public ChannelStreamInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.version = input.readUInt64();
                        break;
                    }
                    // 18 = 2<<3|2. The run of consecutive stream records is counted and read into
                    // one newly allocated array.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 18);
                        int i = this.streams == null ? 0 : this.streams.length;
                        StreamInfo[] newArray = new StreamInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.streams, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StreamInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag 18 between elements.
                            input.readTag();
                        }
                        newArray[i] = new StreamInfo();
                        input.readMessage(newArray[i]);
                        this.streams = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ChannelStreamInfo" : str;
        }
    }

    /**
     * Carries a full ChannelStreamInfo at field 3, cidstr, sidstr and appidstr at 5 to 7, and an
     * AvpInfoResMulti at 8. Fields 1, 2 and 4 are not defined.
     */
    final class StreamNotifyLongMessage extends MessageNano {
        
        public static volatile StreamNotifyLongMessage[] _emptyArray;

        public ChannelStreamInfo channelStreamInfo;
        public String cidstr;
        public String sidstr;
        public String appidstr;
        /**
         * Null unless present; when decoded, repeat records merge into the same AvpInfoResMulti
         * and add map entries.
         */
        public AvpInfoResMulti avpInfoResMulti;

        public static StreamNotifyLongMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamNotifyLongMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamNotifyLongMessage() {
            clear();
        }

        public StreamNotifyLongMessage clear() {
            channelStreamInfo = null; 
            cidstr = "";
            sidstr = "";
            appidstr = "";
            avpInfoResMulti = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * All tags fit in one byte; the two nested messages add their length prefix and full size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelStreamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.channelStreamInfo);
            }
            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.appidstr);
            }
            if (this.avpInfoResMulti != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.avpInfoResMulti);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.channelStreamInfo != null) {
                output.writeMessage(3, this.channelStreamInfo);
            }
            if (!this.cidstr.equals("")) {
                output.writeString(5, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                output.writeString(6, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                output.writeString(7, this.appidstr);
            }
            if (this.avpInfoResMulti != null) {
                output.writeMessage(8, this.avpInfoResMulti);
            }
            super.writeTo(output);
        }

        @Override
        public StreamNotifyLongMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 26 = 3<<3|2 for the stream info; 42, 50 and 58 are the three id strings; 66
                    // = 8<<3|2 for AvpInfoResMulti.
                    case 26: {
                        if (this.channelStreamInfo == null) {
                            this.channelStreamInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(this.channelStreamInfo);
                        break;
                    }
                    case 42: {
                        this.cidstr = input.readString();
                        break;
                    }
                    case 50: {
                        this.sidstr = input.readString();
                        break;
                    }
                    case 58: {
                        this.appidstr = input.readString();
                        break;
                    }
                    case 66: {
                        if (this.avpInfoResMulti == null) {
                            this.avpInfoResMulti = new AvpInfoResMulti();
                        }
                        input.readMessage(this.avpInfoResMulti);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamNotifyLongMessage" : str;
        }
    }

    /**
     * Carries only a uint64 version at field 3 and the three id strings at 5 to 7, the same
     * numbers StreamNotifyLongMessage uses for them.
     */
    final class StreamNotifyShortMessage extends MessageNano {
        
        public static volatile StreamNotifyShortMessage[] _emptyArray;

        public long version;
        public String cidstr;
        public String sidstr;
        public String appidstr;

        public static StreamNotifyShortMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamNotifyShortMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamNotifyShortMessage() {
            clear();
        }

        public StreamNotifyShortMessage clear() {
            version = 0L;
            cidstr = "";
            sidstr = "";
            appidstr = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: version 2 and cidstr "1" give 2 bytes for field 3 and 3 bytes for field 5, 5
         * bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.version);
            }
            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.appidstr);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.version != 0L) {
                output.writeUInt64(3, this.version);
            }
            if (!this.cidstr.equals("")) {
                output.writeString(5, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                output.writeString(6, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                output.writeString(7, this.appidstr);
            }
            super.writeTo(output);
        }

        @Override
        public StreamNotifyShortMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 24 = 3<<3|0 for version.
                    case 24: {
                        this.version = input.readUInt64();
                        break;
                    }
                    case 42: {
                        this.cidstr = input.readString();
                        break;
                    }
                    case 50: {
                        this.sidstr = input.readString();
                        break;
                    }
                    case 58: {
                        this.appidstr = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamNotifyShortMessage" : str;
        }
    }

    /**
     * Envelope holding sequence, messageType and mixSequence at fields 1 to 3, with a
     * StreamNotifyShortMessage at field 800 and a StreamNotifyLongMessage at 801. Both nested
     * messages may be set at once; each is encoded whenever non-null.
     */
    final class StreamManagerNotifyMessage extends MessageNano {
        
        public static final int max = 9701;
        public static final int min = 1;
        public static final int none = 0;

        public static volatile StreamManagerNotifyMessage[] _emptyArray;

        public long sequence;
        /**
         * mergeFrom accepts only 0, 800 and 801, the same numbers used as field numbers of the
         * short and long nested messages; writeTo sends whatever int is set.
         */
        public int messageType;
        /**
         * Sent as uint64 at field 3 when nonzero.
         */
        public long mixSequence;
        public StreamNotifyShortMessage streamNotifyShortMessage;
        public StreamNotifyLongMessage streamNotifyLongMessage;

        public static StreamManagerNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamManagerNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamManagerNotifyMessage() {
            clear();
        }

        /**
         * Resets the three scalars and drops both nested message references.
         */
        public StreamManagerNotifyMessage clear() {
            sequence = 0L;
            messageType = 0;
            mixSequence = 0L;
            streamNotifyShortMessage = null; 
            streamNotifyLongMessage = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Fields 800 and 801 use two-byte tags (6402 and 6410), which computeMessageSize counts
         * along with each length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequence != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequence);
            }
            if (this.messageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.messageType);
            }
            if (this.mixSequence != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.mixSequence);
            }
            if (this.streamNotifyShortMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(800, this.streamNotifyShortMessage);
            }
            if (this.streamNotifyLongMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(801, this.streamNotifyLongMessage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.sequence != 0L) {
                output.writeUInt64(1, this.sequence);
            }
            if (this.messageType != 0) {
                output.writeInt32(2, this.messageType);
            }
            if (this.mixSequence != 0L) {
                output.writeUInt64(3, this.mixSequence);
            }
            if (this.streamNotifyShortMessage != null) {
                output.writeMessage(800, this.streamNotifyShortMessage);
            }
            if (this.streamNotifyLongMessage != null) {
                output.writeMessage(801, this.streamNotifyLongMessage);
            }
            super.writeTo(output);
        }

        @Override
        public StreamManagerNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.sequence = input.readUInt64();
                        break;
                    }
                    // 16 = 2<<3|0. A value outside 0, 800 and 801 is read and dropped, leaving
                    // messageType unchanged.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 800:
                            case 801: {
                                this.messageType = value;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    case 24: {
                        this.mixSequence = input.readUInt64();
                        break;
                    }
                    // 6402 = 800<<3|2, the short message; 6410 = 801<<3|2, the long one.
                    case 6402: {
                        if (this.streamNotifyShortMessage == null) {
                            this.streamNotifyShortMessage = new StreamNotifyShortMessage();
                        }
                        input.readMessage(this.streamNotifyShortMessage);
                        break;
                    }
                    case 6410: {
                        if (this.streamNotifyLongMessage == null) {
                            this.streamNotifyLongMessage = new StreamNotifyLongMessage();
                        }
                        input.readMessage(this.streamNotifyLongMessage);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamManagerNotifyMessage" : str;
        }
    }

    /**
     * Describes one stream with nineteen fields numbered from 1 to 28 with gaps: strings, unsigned
     * ints, two uint64 values (ver and uid64), a StreamCommon.ThunderStream at 20 and a
     * LineInfoList at 28.
     */
    final class StreamInfo extends MessageNano {
        
        public static volatile StreamInfo[] _emptyArray;

        /**
         * Like every string field in StreamInfo, it must be non-null for the size and write
         * passes.
         */
        public String streamName;
        public int micNo;
        public String json;
        public int audioVideoGroup;
        public String metadata;
        public String streamGroup;
        public int mix;
        public String extend;
        public int type;
        public long ver;
        public int mixGroupNo;
        /**
         * A message type from StreamCommon; it is created on first decode and otherwise stays
         * null.
         */
        public StreamCommon.ThunderStream thunderStream;
        public long uid64;
        public String cidstr;
        public String sidstr;
        public String appidstr;
        public String bidstr;
        public String streamKey;
        /**
         * Null unless present; when set, all its LineInfo elements are nested here as one
         * length-delimited field.
         */
        public LineInfoList lineList;

        public static StreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamInfo() {
            clear();
        }

        /**
         * Resets the seventeen scalar and string fields and drops both nested message references.
         */
        public StreamInfo clear() {
            streamName = "";
            micNo = 0;
            json = "";
            audioVideoGroup = 0;
            metadata = "";
            streamGroup = "";
            mix = 0;
            extend = "";
            type = 0;
            ver = 0L;
            mixGroupNo = 0;
            thunderStream = null; 
            uid64 = 0L;
            cidstr = "";
            sidstr = "";
            appidstr = "";
            bidstr = "";
            streamKey = "";
            lineList = null; 
            cachedSize = -1;
            return this;
        }

        /**
         * Fields 1 to 15 take one-byte tags; 17 and up take two. Example: streamName "s" and uid64
         * 10 give 1 + 1 + 1 bytes and 2 + 1 bytes, 6 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.streamName);
            }
            if (this.micNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.micNo);
            }
            if (!this.json.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.json);
            }
            if (this.audioVideoGroup != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.audioVideoGroup);
            }
            if (!this.metadata.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.metadata);
            }
            if (!this.streamGroup.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.streamGroup);
            }
            if (this.mix != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.mix);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.extend);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.type);
            }
            if (this.ver != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(15, this.ver);
            }
            if (this.mixGroupNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(17, this.mixGroupNo);
            }
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.thunderStream);
            }
            if (this.uid64 != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(21, this.uid64);
            }
            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, this.appidstr);
            }
            if (!this.bidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, this.bidstr);
            }
            if (!this.streamKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.streamKey);
            }
            if (this.lineList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, this.lineList);
            }
            return size;
        }

        /**
         * Same fields, same order and same skip rules as the sizing pass, with lineList last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.streamName.equals("")) {
                output.writeString(1, this.streamName);
            }
            if (this.micNo != 0) {
                output.writeUInt32(7, this.micNo);
            }
            if (!this.json.equals("")) {
                output.writeString(8, this.json);
            }
            if (this.audioVideoGroup != 0) {
                output.writeUInt32(9, this.audioVideoGroup);
            }
            if (!this.metadata.equals("")) {
                output.writeString(10, this.metadata);
            }
            if (!this.streamGroup.equals("")) {
                output.writeString(11, this.streamGroup);
            }
            if (this.mix != 0) {
                output.writeUInt32(12, this.mix);
            }
            if (!this.extend.equals("")) {
                output.writeString(13, this.extend);
            }
            if (this.type != 0) {
                output.writeUInt32(14, this.type);
            }
            if (this.ver != 0L) {
                output.writeUInt64(15, this.ver);
            }
            if (this.mixGroupNo != 0) {
                output.writeUInt32(17, this.mixGroupNo);
            }
            if (this.thunderStream != null) {
                output.writeMessage(20, this.thunderStream);
            }
            if (this.uid64 != 0L) {
                output.writeUInt64(21, this.uid64);
            }
            if (!this.cidstr.equals("")) {
                output.writeString(22, this.cidstr);
            }
            if (!this.sidstr.equals("")) {
                output.writeString(23, this.sidstr);
            }
            if (!this.appidstr.equals("")) {
                output.writeString(24, this.appidstr);
            }
            if (!this.bidstr.equals("")) {
                output.writeString(25, this.bidstr);
            }
            if (!this.streamKey.equals("")) {
                output.writeString(26, this.streamKey);
            }
            if (this.lineList != null) {
                output.writeMessage(28, this.lineList);
            }
            super.writeTo(output);
        }

        /**
         * Tags below 128 are one byte: 10 through 120 cover fields 1 to 15. From 136 (field 17)
         * up, each tag took two bytes on the wire and arrives here already decoded.
         */
        @Override
        public StreamInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 56: {
                        this.micNo = input.readUInt32();
                        break;
                    }
                    case 66: {
                        this.json = input.readString();
                        break;
                    }
                    case 72: {
                        this.audioVideoGroup = input.readUInt32();
                        break;
                    }
                    case 82: {
                        this.metadata = input.readString();
                        break;
                    }
                    case 90: {
                        this.streamGroup = input.readString();
                        break;
                    }
                    case 96: {
                        this.mix = input.readUInt32();
                        break;
                    }
                    case 106: {
                        this.extend = input.readString();
                        break;
                    }
                    case 112: {
                        this.type = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.ver = input.readUInt64();
                        break;
                    }
                    // 136 = 17<<3|0 for mixGroupNo.
                    case 136: {
                        this.mixGroupNo = input.readUInt32();
                        break;
                    }
                    // 162 = 20<<3|2; the ThunderStream is created on first sight and later records
                    // merge into it.
                    case 162: {
                        if (this.thunderStream == null) {
                            this.thunderStream = new StreamCommon.ThunderStream();
                        }
                        input.readMessage(this.thunderStream);
                        break;
                    }
                    // 168 = 21<<3|0 for uid64; 178 to 210 are the strings at fields 22 to 26.
                    case 168: {
                        this.uid64 = input.readUInt64();
                        break;
                    }
                    case 178: {
                        this.cidstr = input.readString();
                        break;
                    }
                    case 186: {
                        this.sidstr = input.readString();
                        break;
                    }
                    case 194: {
                        this.appidstr = input.readString();
                        break;
                    }
                    case 202: {
                        this.bidstr = input.readString();
                        break;
                    }
                    case 210: {
                        this.streamKey = input.readString();
                        break;
                    }
                    // 226 = 28<<3|2 for lineList; field 27 is not defined and goes to
                    // parseUnknownField.
                    case 226: {
                        if (this.lineList == null) {
                            this.lineList = new LineInfoList();
                        }
                        input.readMessage(this.lineList);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Falls back to "StreamInfo" when the base text is null or empty.
         */
        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamInfo" : str;
        }
    }
}
