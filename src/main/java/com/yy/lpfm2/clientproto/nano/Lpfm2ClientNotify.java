/*
 * Defines four notification messages, each a MessageNano subclass with public fields encoded in
 * the protobuf binary wire format. For each message, clear() sets every field to its zero value
 * and resets cachedSize. computeSerializedSize() and writeTo() walk the fields in ascending field
 * number and skip any field that holds 0 or "". mergeFrom() reads tags until end of input, assigns
 * the fields it knows and skips the rest. The three audit-result messages keep field 1 only when
 * it is 0, 1 or 2, while AnchorWarnTextUnicast takes any int; size computation and writing must
 * test the same conditions so the computed size matches the bytes written.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientNotify {
    /**
     * Carries type as int32 field 1, warnText as string field 2 and timestamp as int64 field 3;
     * since zero and empty values are left off the wire, a freshly cleared instance serializes to
     * zero bytes.
     */
    public final static class AnchorWarnTextUnicast extends MessageNano {
        public static final int none = 0;
        public final static int min = 1004;
        public final static int max = 1023;
        /**
         * Shared zero-length array created lazily by emptyArray(); being volatile lets the
         * double-checked lock there hand a fully built array to other threads.
         */
        public static volatile AnchorWarnTextUnicast[] _emptyArray;
        public int type;
        public String warnText;
        public long timestamp;
        /**
         * The constructor goes through clear() so string fields start as "" rather than null,
         * which the serializers need because they call equals on them.
         */
        public AnchorWarnTextUnicast() { clear(); }
        public AnchorWarnTextUnicast clear() {
            type = 0;
            warnText = "";
            timestamp = 0;
            // -1 marks the cached serialized size as not yet computed, so a size taken before the
            // reset is not reused for the cleared fields.
            cachedSize = -1;
            return this;
        }
        public static AnchorWarnTextUnicast[] emptyArray() {
            // Checked once outside the lock to skip locking on later calls, and again inside so
            // two racing threads still create only one array.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AnchorWarnTextUnicast[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each present field costs its tag plus its payload; for example type = 300 adds 1 tag
            // byte and 2 varint bytes, 3 in all, while any negative int32 takes 10 varint bytes.
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            if (!warnText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, warnText);
            if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "AnchorWarnTextUnicast" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order and the zero/empty tests mirror computeSerializedSize(); changing one
            // without the other makes the computed size disagree with the bytes written.
            if (type != 0) output.writeInt32(1, type);
            if (!warnText.equals("")) output.writeString(2, warnText);
            if (timestamp != 0) output.writeInt64(3, timestamp);
            super.writeTo(output);
        }
        public AnchorWarnTextUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag() returns 0 at end of input, which ends the loop; fields absent from the
                // input keep their current values, so call clear() first when parsing into a
                // reused instance.
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    // A tag is the field number shifted left by three plus the wire type: 8 is
                    // field 1 varint, 18 is field 2 length-delimited and 24 is field 3 varint.
                    case 8: type = input.readInt32(); break;
                    case 18: warnText = input.readString(); break;
                    case 24: timestamp = input.readInt64(); break;
                    default:
                        // Unrecognized tags are skipped; parseUnknownField returns false on an
                        // end-group tag, which stops parsing and returns the message as read so
                        // far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }

    /**
     * Title audit result: field 1 is the result code, 2 title, 3 reason, 4 timestamp, 5 showTitle
     * and 6 from.
     */
    public final static class TitleBaiduFeedCheckResultUnicast extends MessageNano {
        public static final int none = 0;
        public final static int min = 1003;
        public final static int max = 1023;
        public static volatile TitleBaiduFeedCheckResultUnicast[] _emptyArray;
        public int auditCheckResult;
        public String title;
        public String reason;
        public long timestamp;
        public String showTitle;
        public int from;
        public TitleBaiduFeedCheckResultUnicast() { clear(); }
        public TitleBaiduFeedCheckResultUnicast clear() {
            auditCheckResult = 0;
            title = "";
            reason = "";
            timestamp = 0;
            showTitle = "";
            from = 0;
            cachedSize = -1;
            return this;
        }
        public static TitleBaiduFeedCheckResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TitleBaiduFeedCheckResultUnicast[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Follows the same order as writeTo(); for example title "abc" adds 1 tag byte, 1
            // length byte and 3 data bytes, 5 in all.
            if (auditCheckResult != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auditCheckResult);
            if (!title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
            if (!reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            if (!showTitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, showTitle);
            if (from != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, from);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "TitleBaiduFeedCheckResultUnicast" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (auditCheckResult != 0) output.writeInt32(1, auditCheckResult);
            if (!title.equals("")) output.writeString(2, title);
            if (!reason.equals("")) output.writeString(3, reason);
            if (timestamp != 0) output.writeInt64(4, timestamp);
            if (!showTitle.equals("")) output.writeString(5, showTitle);
            if (from != 0) output.writeInt32(6, from);
            super.writeTo(output);
        }
        public TitleBaiduFeedCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) break;
                switch (tag) {
                    case 8:
                        // The varint is read in full even when its value is then dropped, so the
                        // stream stays aligned on the next tag; a value of 5, for instance, leaves
                        // auditCheckResult at whatever it held before.
                        int value = input.readInt32();
                        // values outside the known check states are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                auditCheckResult = value; break;
                        }
                        break;
                    case 18: title = input.readString(); break;
                    // Tag 26 is field 3 length-delimited (3 << 3 | 2), 32 is field 4 varint, 42 is
                    // field 5 length-delimited and 48 is field 6 varint.
                    case 26: reason = input.readString(); break;
                    case 32: timestamp = input.readInt64(); break;
                    case 42: showTitle = input.readString(); break;
                    // from is stored as read, with no range check, unlike auditCheckResult.
                    case 48: from = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }

    /**
     * Cover audit result with the same result-code, reason, timestamp and from handling as the
     * title messages; coverUrl, liveId and showCoverUrl take fields 2, 5 and 6, from is field 7
     * and coverSize is string field 8.
     */
    public final static class CoverCheckResultUnicast extends MessageNano {
        public static final int none = 0;
        public final static int min = 1002;
        public final static int max = 1023;
        public static volatile CoverCheckResultUnicast[] _emptyArray;
        public int auditCheckResult;
        public String coverUrl;
        public String reason;
        public long timestamp;
        public String liveId;
        public String showCoverUrl;
        public int from;
        public String coverSize;
        public CoverCheckResultUnicast() { clear(); }
        public CoverCheckResultUnicast clear() {
            auditCheckResult = 0;
            coverUrl = "";
            reason = "";
            timestamp = 0;
            liveId = "";
            showCoverUrl = "";
            from = 0;
            coverSize = "";
            cachedSize = -1;
            return this;
        }
        public static CoverCheckResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CoverCheckResultUnicast[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (auditCheckResult != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auditCheckResult);
            if (!coverUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, coverUrl);
            if (!reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            if (!liveId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, liveId);
            if (!showCoverUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, showCoverUrl);
            if (from != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, from);
            // coverSize is a string, so it is counted only when non-empty and, like the other
            // strings, carries a length prefix.
            if (!coverSize.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, coverSize);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "CoverCheckResultUnicast" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same field order and skip rules as computeSerializedSize(); a field that is 0 or ""
            // is absent from the output and reads back as that default.
            if (auditCheckResult != 0) {
                output.writeInt32(1, auditCheckResult);
            }
            if (!coverUrl.equals("")) {
                output.writeString(2, coverUrl);
            }
            if (!reason.equals("")) {
                output.writeString(3, reason);
            }
            if (timestamp != 0) {
                output.writeInt64(4, timestamp);
            }
            if (!liveId.equals("")) {
                output.writeString(5, liveId);
            }
            if (!showCoverUrl.equals("")) {
                output.writeString(6, showCoverUrl);
            }
            if (from != 0) {
                output.writeInt32(7, from);
            }
            if (!coverSize.equals("")) {
                output.writeString(8, coverSize);
            }
            super.writeTo(output);
        }
        public CoverCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 8:
                        // As in the other title result, the value is consumed before the range
                        // check, so a rejected value does not throw off the tags that follow.
                        int value = input.readInt32();
                        // values outside the known check states are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                auditCheckResult = value; break;
                        }
                        break;
                    case 18: coverUrl = input.readString(); break;
                    case 26: reason = input.readString(); break;
                    case 32: timestamp = input.readInt64(); break;
                    case 42: liveId = input.readString(); break;
                    case 50: showCoverUrl = input.readString(); break;
                    case 56: from = input.readInt32(); break;
                    // Tag 66 is field 8 length-delimited (8 << 3 | 2 = 66).
                    case 66: coverSize = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
            return this;
        }
    }  // Cover

    /**
     * Title audit result that adds liveId as string field 5, which moves showTitle to field 6 and
     * from to field 7.
     */
    public final static class TitleCheckResultUnicast extends MessageNano {
        public static final int none = 0;
        public final static int min = 1001;
        public final static int max = 1023;
        public static volatile TitleCheckResultUnicast[] _emptyArray;
        public int auditCheckResult;
        public String title;
        public String reason;
        public long timestamp;
        public String liveId;
        public String showTitle;
        public int from;
        public TitleCheckResultUnicast() { clear(); }
        public TitleCheckResultUnicast clear() {
            auditCheckResult = 0;
            title = "";
            reason = "";
            timestamp = 0;
            liveId = "";
            showTitle = "";
            from = 0;
            cachedSize = -1;
            return this;
        }
        public static TitleCheckResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TitleCheckResultUnicast[0];
                }
            }
            return _emptyArray;
        }
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (auditCheckResult != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, auditCheckResult);
            if (!title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
            if (!reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            if (timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            if (!liveId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, liveId);
            if (!showTitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, showTitle);
            if (from != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, from);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "TitleCheckResultUnicast" : string;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (auditCheckResult != 0) output.writeInt32(1, auditCheckResult);
            if (!title.equals("")) output.writeString(2, title);
            if (!reason.equals("")) output.writeString(3, reason);
            if (timestamp != 0) output.writeInt64(4, timestamp);
            if (!liveId.equals("")) output.writeString(5, liveId);
            if (!showTitle.equals("")) output.writeString(6, showTitle);
            if (from != 0) output.writeInt32(7, from);
            super.writeTo(output);
        }
        public TitleCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 8:
                        // Only 0, 1 and 2 are stored; when field 1 is absent or rejected, a
                        // freshly constructed instance keeps auditCheckResult at 0.
                        int value = input.readInt32();
                        // values outside the known check states are ignored
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                auditCheckResult = value; break;
                        }
                        break;
                    case 18: title = input.readString(); break;
                    case 26: reason = input.readString(); break;
                    case 32: timestamp = input.readInt64(); break;
                    case 42: liveId = input.readString(); break;
                    // showTitle is field 6 here (tag 50) but field 5 in
                    // TitleBaiduFeedCheckResultUnicast, so the same bytes land in different fields
                    // when parsed by the other message.
                    case 50: showTitle = input.readString(); break;
                    case 56: from = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
            return this;
        }
    } //Title

} //Lpfm2ClientNotify
