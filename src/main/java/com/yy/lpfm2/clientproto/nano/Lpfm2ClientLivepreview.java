/*
 * Defines the protobuf-nano wire messages for live previews: create, update, delete and query
 * requests with their responses, subscribe and unsubscribe calls, the shared PreviewInfo and
 * Preview records, and two notice messages with no header. Every class follows one cycle. The
 * constructor calls clear() to set defaults and mark the cached size stale.
 * computeSerializedSize() and writeTo() walk the fields in ascending field-number order and skip
 * any field still at its default. mergeFrom() reads tags until the input ends and dispatches on
 * each tag value. Request classes nest Lpfm2ClientBase.BaseReq, responses nest BaseResp, and some
 * responses nest PreviewInfo or Preview, which mergeFrom fills by reusing any instance already
 * present.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 直播预告相关
 **/
public interface Lpfm2ClientLivepreview {

    /**
     * Create request. It has no id field and puts hostid at field 6. Its numbering therefore lines
     * up with UpdatePreviewReq only at field 1 (baseReq) and fields 7 to 13 (startTime through
     * duration); fields 2 to 6 carry different data in the two classes.
     */
    final class CreatePreviewReq extends MessageNano {

        /**
         * Common request header. Null means field 1 is left out of the encoding, and mergeFrom
         * creates an instance on demand when field 1 arrives.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public String title;
        public String coverWide;
        public String desc;
        public String videoUrl;
        public String hostid;
        /**
         * Varint int64 at field 7. Zero is the unset value and is not written, so a start time of
         * exactly 0 cannot be told apart from an absent one after a round trip.
         */
        public long startTime;
        public long endTime;
      /*
       * 是否是重复预告*/
        public int isRepeat;
        public String week;
        public String day;
        public String time;
        /**
         * Written with writeInt32, so a negative value is sign-extended to a ten-byte varint, 11
         * bytes with its tag. A value of 90 costs two bytes: one for the tag and one for the
         * value.
         */
        public int duration;

        /**
         * Static constants declared under the same names in most classes here. none and max keep
         * the same values in each class, while min differs from class to class (1 in this one).
         * They are separate from the field numbers used on the wire.
         */
        public static final int none = 0, min = 1, max = 2028;

        /**
         * Starts from the defaults set by clear(), so every string field is non-null before any
         * encode or decode touches it.
         */
        public CreatePreviewReq() {
            clear();
        }

        /**
         * Returns one shared zero-length array, built on first use with double-checked locking.
         * The unlocked read skips the lock once the array exists. The second check inside the lock
         * stops two racing threads from each assigning their own array.
         */
        public static CreatePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreatePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Volatile, so a thread that sees a non-null value in the unlocked check of emptyArray()
         * also sees a fully constructed array.
         */
        public static volatile CreatePreviewReq[] _emptyArray;

        /**
         * Resets to the defaults that writeTo treats as absent: null for nested messages, the
         * empty string for text and 0 for numbers. Setting cachedSize to -1 marks any earlier size
         * as stale, so the next size request recomputes it. Returning this lets calls be chained.
         */
        public CreatePreviewReq clear() {
            this.baseReq = null;
            this.title = "";
            this.coverWide = "";
            this.desc = "";
            this.videoUrl = "";
            this.hostid = "";
            this.startTime = 0;
            this.endTime = 0;
            this.isRepeat = 0;
            this.week = "";
            this.day = "";
            this.time = "";
            this.duration = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the bytes writeTo will emit, adding each field under the same condition writeTo
         * uses, starting from the base class part. For example, title "直播" costs 8 bytes: one tag
         * byte, one length byte and six UTF-8 bytes, because the length counts encoded bytes, not
         * chars. startTime 1000 costs 3 bytes: one tag byte and two varint bytes.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            // A nested message costs its tag, a varint length prefix and the nested message's own
            // serialized size. If BaseReq changes later, this total changes with it.
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            // equals is called on the field itself, so each string field must be non-null here and
            // in writeTo. clear() and readString() leave only non-null values.
            if (!this.title.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);

            }
            if (!this.coverWide.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.coverWide);

            }
            if (!this.desc.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(4, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(5, this.videoUrl);

            }
            if (!this.hostid.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(6, this.hostid);

            }
            // Int64 fields go through computeInt64Size. A non-negative value takes one byte per
            // seven bits, and a negative one takes ten bytes.
            if (this.startTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.startTime);

            }
            if (this.endTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.endTime);

            }
            if (this.isRepeat != 0) {
                // Fields 9 and 13 are paired with output.writeInt32 in writeTo and input.readInt32
                // in mergeFrom. All three must stay in agreement.
                computedSize += CodedOutputByteBufferNano.computeInt32Size(9, this.isRepeat);

            }
            if (!this.week.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(10, this.week);

            }
            if (!this.day.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(11, this.day);

            }
            if (!this.time.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(12, this.time);

            }
            if (this.duration != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.duration);

            }
            return computedSize;
        }

        /**
         * Uses the base class's text form and falls back to the bare class name when that text is
         * null or empty.
         */
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "CreatePreviewReq" : s;
        }

        /**
         * Emits fields in ascending field-number order, each with its tag, and skips defaults,
         * mirroring computeSerializedSize. If the two disagree, the length prefix written for this
         * message inside a parent would not match its bytes and the reader would misalign. The
         * base class call comes last.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                // Writes tag 10, then the nested size as a varint, then the nested bytes.
                output.writeMessage(1, this.baseReq);

            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);

            }
            if (!this.coverWide.equals("")) {
                output.writeString(3, this.coverWide);

            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                output.writeString(5, this.videoUrl);

            }
            if (!this.hostid.equals("")) {
                output.writeString(6, this.hostid);

            }
            if (this.startTime != 0) {
                output.writeInt64(7, this.startTime);

            }
            if (this.endTime != 0) {
                output.writeInt64(8, this.endTime);

            }
            if (this.isRepeat != 0) {
                output.writeInt32(9, this.isRepeat);

            }
            if (!this.week.equals("")) {
                output.writeString(10, this.week);

            }
            if (!this.day.equals("")) {
                output.writeString(11, this.day);

            }
            if (!this.time.equals("")) {
                output.writeString(12, this.time);

            }
            if (this.duration != 0) {
                output.writeInt32(13, this.duration);

            }
            super.writeTo(output);
        }

        /**
         * Reads one tag at a time and stores each known field. A tag is the field number shifted
         * left by three, with the wire type in the low bits. For example, field 2 as a string is
         * (2<<3)|2 = 18, and field 7 as a varint is (7<<3)|0 = 56. Fields absent from the input
         * keep their current values, so call clear() before decoding into a reused object.
         */
        public CreatePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag yields 0 at the end of the buffer, which ends a normal parse and returns
                // the filled object.
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        // An existing baseReq is reused, so a second field 1 in the same input
                        // merges into the first header instead of replacing it.
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        // For string and scalar fields a later occurrence simply overwrites an
                        // earlier one, so the last value in the input wins.
                        this.title = input.readString();

                        break;
                    }
                    case 26: {
                        this.coverWide = input.readString();

                        break;
                    }
                    case 34: {
                        this.desc = input.readString();

                        break;
                    }
                    case 42: {
                        this.videoUrl = input.readString();

                        break;
                    }
                    case 50: {
                        this.hostid = input.readString();

                        break;
                    }
                    case 56: {
                        this.startTime = input.readInt64();

                        break;
                    }
                    case 64: {
                        this.endTime = input.readInt64();

                        break;
                    }
                    // Field 9, varint wire type: (9<<3)|0 = 72.
                    case 72: {
                        this.isRepeat = input.readInt32();

                        break;
                    }
                    case 82: {
                        this.week = input.readString();

                        break;
                    }
                    case 90: {
                        this.day = input.readString();

                        break;
                    }
                    case 98: {
                        this.time = input.readString();

                        break;
                    }
                    // Field 13, varint wire type: (13<<3)|0 = 104.
                    case 104: {
                        this.duration = input.readInt32();

                        break;
                    }
                    // Unknown tags are skipped by parseUnknownField, which returns false on an
                    // end-group tag. In that case parsing stops early and returns the fields read
                    // so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Create response: a BaseResp at field 1 and an id string at field 2.
     */
    final class CreatePreviewResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * An empty id is not written, so a reader cannot tell an empty id from a missing one.
         */
        public String id;

        public static final int none = 0, min = 2, max = 2028;

        public CreatePreviewResp() {
            clear();
        }

        public static CreatePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreatePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile CreatePreviewResp[] _emptyArray;

        /**
         * Both fields go back to their absent forms, and the cached size is dropped.
         */
        public CreatePreviewResp clear() {
            this.baseResp = null;
            this.id = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, id "p1" adds 4 bytes (one tag byte, one length byte, two bytes of text).
         * With baseResp null and id empty, only the base class part remains.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            if (!this.id.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.id);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "CreatePreviewResp" : s;
        }

        /**
         * Field 1 before field 2, the same order and conditions as computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);

            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 with the length-delimited wire type and tag 18 is field 2; any other
         * tag is skipped.
         */
        public CreatePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    case 18: {
                        this.id = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Update request. It carries the same schedule and media fields as CreatePreviewReq, but with
     * an id at field 2 and no hostid, so title through videoUrl sit one field number higher. Bytes
     * encoded from one of these classes must not be decoded with the other.
     */
    final class UpdatePreviewReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * String id of the preview to change; omitted from the output when empty.
         */
        public String id;
        public String title;
        public String coverWide;
        public String desc;
        public String videoUrl;
        public long startTime;
        public long endTime;
        /**
         * Int32 at field 9, read back under tag 72. Zero counts as unset and is not written.
         */
        public int isRepeat;
        public String week;
        public String day;
        public String time;
        public int duration;

        public static final int none = 0, min = 3, max = 2028;

        public UpdatePreviewReq() {
            clear();
        }

        public static UpdatePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdatePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile UpdatePreviewReq[] _emptyArray;

        /**
         * mergeFrom only overwrites fields present in the input, so calling clear() first keeps an
         * earlier decode's values out of a reused instance.
         */
        public UpdatePreviewReq clear() {
            this.baseReq = null;
            this.id = "";
            this.title = "";
            this.coverWide = "";
            this.desc = "";
            this.videoUrl = "";
            this.startTime = 0;
            this.endTime = 0;
            this.isRepeat = 0;
            this.week = "";
            this.day = "";
            this.time = "";
            this.duration = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * All field numbers here are below 16, so each tag fits in one byte. For example, id "42"
         * costs 4 bytes, and endTime 0 costs nothing because it is skipped.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.id);

            }
            if (!this.title.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);

            }
            if (!this.coverWide.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(4, this.coverWide);

            }
            if (!this.desc.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(5, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(6, this.videoUrl);

            }
            if (this.startTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.startTime);

            }
            if (this.endTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.endTime);

            }
            if (this.isRepeat != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(9, this.isRepeat);

            }
            if (!this.week.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(10, this.week);

            }
            if (!this.day.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(11, this.day);

            }
            if (!this.time.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(12, this.time);

            }
            if (this.duration != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.duration);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "UpdatePreviewReq" : s;
        }

        /**
         * Must emit the same fields under the same conditions as computeSerializedSize, in
         * ascending field-number order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);

            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);

            }
            if (!this.coverWide.equals("")) {
                output.writeString(4, this.coverWide);

            }
            if (!this.desc.equals("")) {
                output.writeString(5, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                output.writeString(6, this.videoUrl);

            }
            if (this.startTime != 0) {
                output.writeInt64(7, this.startTime);

            }
            if (this.endTime != 0) {
                output.writeInt64(8, this.endTime);

            }
            if (this.isRepeat != 0) {
                output.writeInt32(9, this.isRepeat);

            }
            if (!this.week.equals("")) {
                output.writeString(10, this.week);

            }
            if (!this.day.equals("")) {
                output.writeString(11, this.day);

            }
            if (!this.time.equals("")) {
                output.writeString(12, this.time);

            }
            if (this.duration != 0) {
                output.writeInt32(13, this.duration);

            }
            super.writeTo(output);
        }

        /**
         * Tags for fields 2 to 6 differ in meaning from CreatePreviewReq: 18 is id, 26 title, 34
         * coverWide, 42 desc and 50 videoUrl. From tag 56 upward the two classes match.
         */
        public UpdatePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        this.id = input.readString();

                        break;
                    }
                    case 26: {
                        this.title = input.readString();

                        break;
                    }
                    case 34: {
                        this.coverWide = input.readString();

                        break;
                    }
                    case 42: {
                        this.desc = input.readString();

                        break;
                    }
                    case 50: {
                        this.videoUrl = input.readString();

                        break;
                    }
                    case 56: {
                        this.startTime = input.readInt64();

                        break;
                    }
                    case 64: {
                        this.endTime = input.readInt64();

                        break;
                    }
                    case 72: {
                        this.isRepeat = input.readInt32();

                        break;
                    }
                    case 82: {
                        this.week = input.readString();

                        break;
                    }
                    case 90: {
                        this.day = input.readString();

                        break;
                    }
                    case 98: {
                        this.time = input.readString();

                        break;
                    }
                    // Field 13 varint, tag 104; read with readInt32 to match the writeInt32 used
                    // when encoding.
                    case 104: {
                        this.duration = input.readInt32();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Update response holding only the common header. With baseResp null it encodes to nothing
     * beyond the base class part.
     */
    final class UpdatePreviewResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static final int none = 0, min = 4, max = 2028;

        public UpdatePreviewResp() {
            clear();
        }

        public static UpdatePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdatePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile UpdatePreviewResp[] _emptyArray;

        /**
         * The only field is the header, so clearing leaves an instance that writes no fields.
         */
        public UpdatePreviewResp clear() {
            this.baseResp = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "UpdatePreviewResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            super.writeTo(output);
        }

        /**
         * Only tag 10 is recognized; any other field in the input is skipped and not kept on the
         * object.
         */
        public UpdatePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Delete request: the header at field 1 and the string id of the target preview at field 2.
     */
    final class DeletePreviewReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
        public String id;

        public static final int none = 0, min = 5, max = 2028;

        public DeletePreviewReq() {
            clear();
        }

        public static DeletePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeletePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile DeletePreviewReq[] _emptyArray;

        /**
         * Resets the header to null and the id to the empty string so a reused instance starts
         * with nothing to send.
         */
        public DeletePreviewReq clear() {
            this.baseReq = null;
            this.id = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, a 32-character ASCII id costs 34 bytes: one tag byte, one length byte (32
         * is under 128) and 32 text bytes.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.id);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "DeletePreviewReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);

            }
            super.writeTo(output);
        }

        /**
         * Tag 18 carries the id; a repeated tag 18 overwrites the previous value.
         */
        public DeletePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        this.id = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Delete response with only the common header at field 1.
     */
    final class DeletePreviewResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static final int none = 0, min = 6, max = 2028;

        public DeletePreviewResp() {
            clear();
        }

        public static DeletePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeletePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile DeletePreviewResp[] _emptyArray;

        public DeletePreviewResp clear() {
            this.baseResp = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "DeletePreviewResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            super.writeTo(output);
        }

        /**
         * Only the header tag 10 is decoded; anything else goes through the skip path.
         */
        public DeletePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Lookup by id, with the same wire layout as DeletePreviewReq: the header at field 1 and the
     * id string at field 2.
     */
    final class QueryPreviewByIdReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
        public String id;

        public static final int none = 0, min = 7, max = 2028;

        public QueryPreviewByIdReq() {
            clear();
        }

        public static QueryPreviewByIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewByIdReq[] _emptyArray;

        public QueryPreviewByIdReq clear() {
            this.baseReq = null;
            this.id = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * Costs only the header and the id; an empty id adds nothing.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.id);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewByIdReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);

            }
            super.writeTo(output);
        }

        /**
         * Reads tag 10 into a reused or new BaseReq and tag 18 into id.
         */
        public QueryPreviewByIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        this.id = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Lookup response returning one PreviewInfo at field 2. Null means no record is present, and
     * field 2 is omitted on the wire.
     */
    final class QueryPreviewByIdResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;
        public PreviewInfo preview;

        public static final int none = 0, min = 8, max = 2028;

        public QueryPreviewByIdResp() {
            clear();
        }

        public static QueryPreviewByIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewByIdResp[] _emptyArray;

        public QueryPreviewByIdResp clear() {
            this.baseResp = null;
            this.preview = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            // computeMessageSize includes PreviewInfo's full encoded size, where fields 16 and
            // above use two-byte tags, plus a varint length prefix.
            if (this.preview != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.preview);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewByIdResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            // The preview goes out after the header; its length prefix must equal PreviewInfo's
            // computed size.
            if (this.preview != null) {
                output.writeMessage(2, this.preview);

            }
            super.writeTo(output);
        }

        public QueryPreviewByIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    case 18: {
                        // Reuses an existing preview, so several field-2 entries in one input
                        // merge field by field into a single PreviewInfo.
                        if (this.preview == null) {
                            this.preview = new PreviewInfo();
                        }

                        input.readMessage(this.preview);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Paged lookup keyed by a 64-bit uid. pageNo and pageSize are int32 values, and each is left
     * out of the output when zero.
     */
    final class QueryPreviewByUidReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Varint int64 at field 2, read under tag 16.
         */
        public long uid;
        /**
         * Zero and absent look the same on the wire, so a page number of 0 is sent as no field at
         * all.
         */
        public int pageNo;
        public int pageSize;

        public static final int none = 0, min = 9, max = 2028;

        public QueryPreviewByUidReq() {
            clear();
        }

        public static QueryPreviewByUidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByUidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewByUidReq[] _emptyArray;

        public QueryPreviewByUidReq clear() {
            this.baseReq = null;
            this.uid = 0;
            this.pageNo = 0;
            this.pageSize = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, uid 300 costs 3 bytes (one tag byte and two varint bytes, since 300 needs
         * nine bits), and pageSize 20 costs 2.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (this.uid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);

            }
            if (this.pageNo != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNo);

            }
            if (this.pageSize != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewByUidReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (this.uid != 0) {
                output.writeInt64(2, this.uid);

            }
            if (this.pageNo != 0) {
                output.writeInt32(3, this.pageNo);

            }
            if (this.pageSize != 0) {
                output.writeInt32(4, this.pageSize);

            }
            super.writeTo(output);
        }

        /**
         * Tags 16, 24 and 32 are fields 2, 3 and 4 with the varint wire type.
         */
        public QueryPreviewByUidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();

                        break;
                    }
                    case 24: {
                        this.pageNo = input.readInt32();

                        break;
                    }
                    case 32: {
                        this.pageSize = input.readInt32();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Paged lookup response with a repeated list of PreviewInfo at field 2. Each element is its
     * own length-delimited entry under the same tag.
     */
    final class QueryPreviewByUidResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Never null after clear(). Decoding assigns a new array and does not fill the shared
         * empty one. Null elements are skipped when sizing and writing.
         */
        public PreviewInfo[] preview;

        public static final int none = 0, min = 10, max = 2028;

        public QueryPreviewByUidResp() {
            clear();
        }

        public static QueryPreviewByUidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByUidResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewByUidResp[] _emptyArray;

        public QueryPreviewByUidResp clear() {
            this.baseResp = null;
            // Uses the shared zero-length array from PreviewInfo.emptyArray(), so an empty list
            // needs no new allocation per message.
            this.preview = PreviewInfo.emptyArray();

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            // Each non-null element is sized as a separate field-2 entry. For example, elements of
            // 10 and 200 bytes cost (1+1+10) + (1+2+200) = 215 bytes, because a length of 200
            // needs two varint bytes.
            if (this.preview != null && this.preview.length > 0) {
                for (int i = 0; i < this.preview.length; i++) {
                    PreviewInfo element = this.preview[i];
                    if (element != null) {
                        computedSize += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewByUidResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            // Writes one tagged entry per non-null element in array order; null slots leave no
            // trace, so the decoded list can be shorter than the array.
            if (this.preview != null && this.preview.length > 0) {
                for (int i = 0; i < this.preview.length; i++) {
                    PreviewInfo element = this.preview[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public QueryPreviewByUidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    case 18: {
                        // Counts how many field-2 entries follow back to back from the current
                        // position, then rewinds, so the new array is sized once. An unrelated tag
                        // between entries ends the run, and later entries start another pass
                        // through this case.
                        int deprecatedArrayLength =
                            WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Elements already held are kept and new ones are appended after them, so
                        // merging twice concatenates the two lists.
                        int extendedArrayLength =
                            this.preview == null ? 0 : this.preview.length;
                        // For example, with 2 existing elements and 3 consecutive entries,
                        // tempArray has length 5. Indices 0 and 1 are copied, the loop fills 2 and
                        // 3, and the statements after the loop fill index 4.
                        PreviewInfo[] tempArray = new PreviewInfo[deprecatedArrayLength + extendedArrayLength];
                        if (extendedArrayLength != 0) {
                            System.arraycopy(this.preview, 0, tempArray, 0, extendedArrayLength);
                        }
                        // Stops one short of the end. Between entries, readTag consumes the
                        // repeated tag 18; after the final entry the next tag is left for the
                        // outer loop to read.
                        for (; extendedArrayLength < tempArray.length - 1; extendedArrayLength++) {
                            tempArray[extendedArrayLength] = new PreviewInfo();

                            input.readMessage(tempArray[extendedArrayLength]);

                            input.readTag();
                        }

                        tempArray[extendedArrayLength] = new PreviewInfo();
                        input.readMessage(tempArray[extendedArrayLength]);

                        // The field is replaced only after every entry has been read, so if
                        // readMessage throws, preview still refers to its previous array.
                        this.preview = tempArray;

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Lookup by two int64 values, sid at field 2 and ssid at field 3 (tags 16 and 24); each is
     * omitted when 0.
     */
    final class QueryPreviewBySidReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Declared long here, while PreviewChangeBroadcast carries sid and ssid as strings, so
         * values need converting when moved between the two classes.
         */
        public long sid;
        public long ssid;

        public static final int none = 0, min = 11, max = 2028;

        public QueryPreviewBySidReq() {
            clear();
        }

        public static QueryPreviewBySidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewBySidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewBySidReq[] _emptyArray;

        public QueryPreviewBySidReq clear() {
            this.baseReq = null;
            this.sid = 0;
            this.ssid = 0;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (this.sid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);

            }
            if (this.ssid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.ssid);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewBySidReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (this.sid != 0) {
                output.writeInt64(2, this.sid);

            }
            if (this.ssid != 0) {
                output.writeInt64(3, this.ssid);

            }
            super.writeTo(output);
        }

        /**
         * Reads sid and ssid with readInt64 to match the writeInt64 used in writeTo.
         */
        public QueryPreviewBySidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();

                        break;
                    }
                    case 24: {
                        this.ssid = input.readInt64();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike QueryPreviewByIdResp, field 2 here holds a Preview rather than a PreviewInfo,
     * although both use tag 18 on the wire. Bytes from one response must not be decoded as the
     * other.
     */
    final class QueryPreviewBySidResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Null means no Preview is present, and field 2 is not written.
         */
        public Preview previewInfo;

        public static final int none = 0, min = 12, max = 2028;

        public QueryPreviewBySidResp() {
            clear();
        }

        public static QueryPreviewBySidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewBySidResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile QueryPreviewBySidResp[] _emptyArray;

        public QueryPreviewBySidResp clear() {
            this.baseResp = null;
            this.previewInfo = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            if (this.previewInfo != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.previewInfo);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryPreviewBySidResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            if (this.previewInfo != null) {
                output.writeMessage(2, this.previewInfo);

            }
            super.writeTo(output);
        }

        public QueryPreviewBySidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    case 18: {
                        // An existing Preview is reused, so repeated field-2 entries merge into
                        // one object.
                        if (this.previewInfo == null) {
                            this.previewInfo = new Preview();
                        }

                        input.readMessage(this.previewInfo);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Full preview record with 32 fields, nested in the id and uid query responses. Unlike the
     * request and response classes, it declares no none, min or max constants.
     */
    final class PreviewInfo extends MessageNano {

        public String id;
        public String appid;
        /**
         * Int64 at field 3; zero is not written.
         */
        public long yyUid;
        public long bdUid;
        public String bdNick;
        public long sid;
        public long ssid;
        public String title;
        public String coverWide;
        public String url;
        public String desc;
        public String videoUrl;
        public String bdTagName;
        public String bdSubTagName;
        public String yyTagName;
        public String yySubTagName;
        /**
         * From field 16 on, tags no longer fit in one varint byte. hostid at field 17 has tag
         * (17<<3)|2 = 138, which is written as two bytes.
         */
        public String hostid;
        public String hostName;
        public long startTime;
        public long endTime;
        /**
         * Int32 code at field 21; zero is not written, so a code of 0 is indistinguishable from an
         * absent one.
         */
        public int source;
        public int type;
        public int status;
      /*
       * 审核状态*/
        public int titleAuditStatus;
        public int descAuditStatus;
        public int coverAuditStatus;
        public int videoAuditStatus;
        public int isRepeat;
        public String week;
        public String day;
        public String time;
        /**
         * Field 32, the highest in this record; its tag (32<<3)|0 = 256 needs two bytes.
         */
        public int duration;

        public PreviewInfo() {
            clear();
        }

        public static PreviewInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreviewInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile PreviewInfo[] _emptyArray;

        /**
         * Restores all 32 fields to their absent forms, so a reused record does not keep values
         * from an earlier decode.
         */
        public PreviewInfo clear() {
            this.id = "";
            this.appid = "";
            this.yyUid = 0;
            this.bdUid = 0;
            this.bdNick = "";
            this.sid = 0;
            this.ssid = 0;
            this.title = "";
            this.coverWide = "";
            this.url = "";
            this.desc = "";
            this.videoUrl = "";
            this.bdTagName = "";
            this.bdSubTagName = "";
            this.yyTagName = "";
            this.yySubTagName = "";
            this.hostid = "";
            this.hostName = "";
            this.startTime = 0;
            this.endTime = 0;
            this.source = 0;
            this.type = 0;
            this.status = 0;
            this.titleAuditStatus = 0;
            this.descAuditStatus = 0;
            this.coverAuditStatus = 0;
            this.videoAuditStatus = 0;
            this.isRepeat = 0;
            this.week = "";
            this.day = "";
            this.time = "";
            this.duration = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields 1 to 15 cost one tag byte and fields 16 to 32 cost two. For example, hostName
         * "ab" at field 18 costs 5 bytes, while the same text as title at field 8 costs 4.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (!this.id.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(1, this.id);

            }
            if (!this.appid.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.appid);

            }
            if (this.yyUid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.yyUid);

            }
            if (this.bdUid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.bdUid);

            }
            if (!this.bdNick.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(5, this.bdNick);

            }
            if (this.sid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.sid);

            }
            if (this.ssid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.ssid);

            }
            if (!this.title.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(8, this.title);

            }
            if (!this.coverWide.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(9, this.coverWide);

            }
            if (!this.url.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(10, this.url);

            }
            if (!this.desc.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(11, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(12, this.videoUrl);

            }
            if (!this.bdTagName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(13, this.bdTagName);

            }
            if (!this.bdSubTagName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(14, this.bdSubTagName);

            }
            if (!this.yyTagName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(15, this.yyTagName);

            }
            if (!this.yySubTagName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(16, this.yySubTagName);

            }
            if (!this.hostid.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(17, this.hostid);

            }
            if (!this.hostName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(18, this.hostName);

            }
            if (this.startTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(19, this.startTime);

            }
            if (this.endTime != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(20, this.endTime);

            }
            if (this.source != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(21, this.source);

            }
            if (this.type != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(22, this.type);

            }
            if (this.status != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(23, this.status);

            }
            if (this.titleAuditStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(24, this.titleAuditStatus);

            }
            if (this.descAuditStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(25, this.descAuditStatus);

            }
            if (this.coverAuditStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(26, this.coverAuditStatus);

            }
            if (this.videoAuditStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(27, this.videoAuditStatus);

            }
            if (this.isRepeat != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(28, this.isRepeat);

            }
            if (!this.week.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(29, this.week);

            }
            if (!this.day.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(30, this.day);

            }
            if (!this.time.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(31, this.time);

            }
            if (this.duration != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(32, this.duration);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PreviewInfo" : s;
        }

        /**
         * Emits fields 1 to 32 in ascending order under the same non-default tests as
         * computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);

            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);

            }
            if (this.yyUid != 0) {
                output.writeInt64(3, this.yyUid);

            }
            if (this.bdUid != 0) {
                output.writeInt64(4, this.bdUid);

            }
            if (!this.bdNick.equals("")) {
                output.writeString(5, this.bdNick);

            }
            if (this.sid != 0) {
                output.writeInt64(6, this.sid);

            }
            if (this.ssid != 0) {
                output.writeInt64(7, this.ssid);

            }
            if (!this.title.equals("")) {
                output.writeString(8, this.title);

            }
            if (!this.coverWide.equals("")) {
                output.writeString(9, this.coverWide);

            }
            if (!this.url.equals("")) {
                output.writeString(10, this.url);

            }
            if (!this.desc.equals("")) {
                output.writeString(11, this.desc);

            }
            if (!this.videoUrl.equals("")) {
                output.writeString(12, this.videoUrl);

            }
            if (!this.bdTagName.equals("")) {
                output.writeString(13, this.bdTagName);

            }
            if (!this.bdSubTagName.equals("")) {
                output.writeString(14, this.bdSubTagName);

            }
            if (!this.yyTagName.equals("")) {
                output.writeString(15, this.yyTagName);

            }
            if (!this.yySubTagName.equals("")) {
                output.writeString(16, this.yySubTagName);

            }
            if (!this.hostid.equals("")) {
                output.writeString(17, this.hostid);

            }
            if (!this.hostName.equals("")) {
                output.writeString(18, this.hostName);

            }
            if (this.startTime != 0) {
                output.writeInt64(19, this.startTime);

            }
            if (this.endTime != 0) {
                output.writeInt64(20, this.endTime);

            }
            if (this.source != 0) {
                output.writeInt32(21, this.source);

            }
            if (this.type != 0) {
                output.writeInt32(22, this.type);

            }
            if (this.status != 0) {
                output.writeInt32(23, this.status);

            }
            if (this.titleAuditStatus != 0) {
                output.writeInt32(24, this.titleAuditStatus);

            }
            if (this.descAuditStatus != 0) {
                output.writeInt32(25, this.descAuditStatus);

            }
            if (this.coverAuditStatus != 0) {
                output.writeInt32(26, this.coverAuditStatus);

            }
            if (this.videoAuditStatus != 0) {
                output.writeInt32(27, this.videoAuditStatus);

            }
            if (this.isRepeat != 0) {
                output.writeInt32(28, this.isRepeat);

            }
            if (!this.week.equals("")) {
                output.writeString(29, this.week);

            }
            if (!this.day.equals("")) {
                output.writeString(30, this.day);

            }
            if (!this.time.equals("")) {
                output.writeString(31, this.time);

            }
            if (this.duration != 0) {
                output.writeInt32(32, this.duration);

            }
            super.writeTo(output);
        }

        /**
         * Case labels run from 10 to 256 and equal (field<<3)|wireType, with wire type 2 for
         * strings and 0 for numbers. For example, bdNick at field 5 is 42, sid at field 6 is 48,
         * and duration at field 32 is 256.
         */
        public PreviewInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.id = input.readString();

                        break;
                    }
                    case 18: {
                        this.appid = input.readString();

                        break;
                    }
                    case 24: {
                        this.yyUid = input.readInt64();

                        break;
                    }
                    case 32: {
                        this.bdUid = input.readInt64();

                        break;
                    }
                    case 42: {
                        this.bdNick = input.readString();

                        break;
                    }
                    case 48: {
                        this.sid = input.readInt64();

                        break;
                    }
                    case 56: {
                        this.ssid = input.readInt64();

                        break;
                    }
                    case 66: {
                        this.title = input.readString();

                        break;
                    }
                    case 74: {
                        this.coverWide = input.readString();

                        break;
                    }
                    case 82: {
                        this.url = input.readString();

                        break;
                    }
                    case 90: {
                        this.desc = input.readString();

                        break;
                    }
                    case 98: {
                        this.videoUrl = input.readString();

                        break;
                    }
                    case 106: {
                        this.bdTagName = input.readString();

                        break;
                    }
                    case 114: {
                        this.bdSubTagName = input.readString();

                        break;
                    }
                    case 122: {
                        this.yyTagName = input.readString();

                        break;
                    }
                    // Field 16 as a string: (16<<3)|2 = 130, the first tag in this record that
                    // takes two bytes.
                    case 130: {
                        this.yySubTagName = input.readString();

                        break;
                    }
                    case 138: {
                        this.hostid = input.readString();

                        break;
                    }
                    case 146: {
                        this.hostName = input.readString();

                        break;
                    }
                    case 152: {
                        this.startTime = input.readInt64();

                        break;
                    }
                    case 160: {
                        this.endTime = input.readInt64();

                        break;
                    }
                    case 168: {
                        this.source = input.readInt32();

                        break;
                    }
                    case 176: {
                        this.type = input.readInt32();

                        break;
                    }
                    case 184: {
                        this.status = input.readInt32();

                        break;
                    }
                    case 192: {
                        this.titleAuditStatus = input.readInt32();

                        break;
                    }
                    case 200: {
                        this.descAuditStatus = input.readInt32();

                        break;
                    }
                    case 208: {
                        this.coverAuditStatus = input.readInt32();

                        break;
                    }
                    case 216: {
                        this.videoAuditStatus = input.readInt32();

                        break;
                    }
                    case 224: {
                        this.isRepeat = input.readInt32();

                        break;
                    }
                    case 234: {
                        this.week = input.readString();

                        break;
                    }
                    case 242: {
                        this.day = input.readString();

                        break;
                    }
                    case 250: {
                        this.time = input.readString();

                        break;
                    }
                    // readTag returns the whole decoded varint, so the two-byte tag for field 32
                    // is compared as the single int 256.
                    case 256: {
                        this.duration = input.readInt32();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe request: the header plus previewId at field 2. Its wire layout matches
     * SubscribeReq, so the same values produce identical bytes in both classes.
     */
    final class UnsubscribeReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
      /*
       * 预告id*/
        public String previewId;

        public static final int none = 0, min = 15, max = 2028;

        public UnsubscribeReq() {
            clear();
        }

        public static UnsubscribeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnsubscribeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile UnsubscribeReq[] _emptyArray;

        public UnsubscribeReq clear() {
            this.baseReq = null;
            this.previewId = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * An empty previewId is omitted, so a message with only a header costs the header's size
         * alone.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (!this.previewId.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.previewId);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "UnsubscribeReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (!this.previewId.equals("")) {
                output.writeString(2, this.previewId);

            }
            super.writeTo(output);
        }

        /**
         * Tag 18 fills previewId and tag 10 fills a reused or new BaseReq.
         */
        public UnsubscribeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        this.previewId = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe response with only the common header.
     */
    final class UnsubscribeResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static final int none = 0, min = 16, max = 2028;

        public UnsubscribeResp() {
            clear();
        }

        public static UnsubscribeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnsubscribeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile UnsubscribeResp[] _emptyArray;

        public UnsubscribeResp clear() {
            this.baseResp = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "UnsubscribeResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            super.writeTo(output);
        }

        /**
         * Decodes tag 10 only; other fields are skipped.
         */
        public UnsubscribeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Subscribe request with the same two fields and tags as UnsubscribeReq; only min differs
     * between the two classes.
     */
    final class SubscribeReq extends MessageNano {

        public Lpfm2ClientBase.BaseReq baseReq;
      /*
       * 预告id*/
        public String previewId;

        public static final int none = 0, min = 13, max = 2028;

        public SubscribeReq() {
            clear();
        }

        public static SubscribeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile SubscribeReq[] _emptyArray;

        public SubscribeReq clear() {
            this.baseReq = null;
            this.previewId = "";

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);

            }
            if (!this.previewId.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.previewId);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "SubscribeReq" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);

            }
            if (!this.previewId.equals("")) {
                output.writeString(2, this.previewId);

            }
            super.writeTo(output);
        }

        /**
         * Identical parsing to UnsubscribeReq: tag 10 for the header and tag 18 for previewId.
         */
        public SubscribeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);

                        break;
                    }
                    case 18: {
                        this.previewId = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Subscribe response with only the common header at field 1.
     */
    final class SubscribeResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static final int none = 0, min = 14, max = 2028;

        public SubscribeResp() {
            clear();
        }

        public static SubscribeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile SubscribeResp[] _emptyArray;

        public SubscribeResp clear() {
            this.baseResp = null;

            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "SubscribeResp" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);

            }
            super.writeTo(output);
        }

        /**
         * Only tag 10 is read; any other tag goes to parseUnknownField.
         */
        public SubscribeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Compact preview summary with text time fields and a subscribe status, nested in
     * QueryPreviewBySidResp and PreviewChangeBroadcast. It declares no none, min or max constants.
     */
    final class Preview extends MessageNano {

      /*
       * 预告id*/
        public String previewId;
        /**
         * isRepeat is field 2 here, versus field 9 in the create and update requests and field 28
         * in PreviewInfo; it is read under tag 16.
         */
        public int isRepeat;
        public String description;
        /**
         * Strings at fields 4, 5 and 6, each omitted when empty.
         */
        public String liveTime;
        public String liveWeekTime;
        public String liveDayTime;
      /*
       *  订阅状态*/
        public int subscribeStatus;

        public Preview() {
            clear();
        }

        public static Preview[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Preview[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile Preview[] _emptyArray;

        /**
         * Resets the summary so a reused instance sends none of its fields.
         */
        public Preview clear() {
            this.previewId = "";
            this.isRepeat = 0;
            this.description = "";
            this.liveTime = "";
            this.liveWeekTime = "";
            this.liveDayTime = "";
            this.subscribeStatus = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, previewId "p1" costs 4 bytes, isRepeat 1 costs 2 and subscribeStatus 0
         * costs nothing. All fields are below 16, so tags are one byte.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (!this.previewId.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(1, this.previewId);

            }
            if (this.isRepeat != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.isRepeat);

            }
            if (!this.description.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.description);

            }
            if (!this.liveTime.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(4, this.liveTime);

            }
            if (!this.liveWeekTime.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(5, this.liveWeekTime);

            }
            if (!this.liveDayTime.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(6, this.liveDayTime);

            }
            if (this.subscribeStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.subscribeStatus);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "Preview" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.previewId.equals("")) {
                output.writeString(1, this.previewId);

            }
            if (this.isRepeat != 0) {
                output.writeInt32(2, this.isRepeat);

            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);

            }
            if (!this.liveTime.equals("")) {
                output.writeString(4, this.liveTime);

            }
            if (!this.liveWeekTime.equals("")) {
                output.writeString(5, this.liveWeekTime);

            }
            if (!this.liveDayTime.equals("")) {
                output.writeString(6, this.liveDayTime);

            }
            if (this.subscribeStatus != 0) {
                output.writeInt32(7, this.subscribeStatus);

            }
            super.writeTo(output);
        }

        /**
         * Tags 16 and 56 are the varint fields 2 and 7; tags 10, 26, 34, 42 and 50 are the string
         * fields.
         */
        public Preview mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.previewId = input.readString();

                        break;
                    }
                    case 16: {
                        this.isRepeat = input.readInt32();

                        break;
                    }
                    case 26: {
                        this.description = input.readString();

                        break;
                    }
                    case 34: {
                        this.liveTime = input.readString();

                        break;
                    }
                    case 42: {
                        this.liveWeekTime = input.readString();

                        break;
                    }
                    case 50: {
                        this.liveDayTime = input.readString();

                        break;
                    }
                    case 56: {
                        this.subscribeStatus = input.readInt32();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Notice carrying a uid, string sid and ssid, a type code, a timestamp, an optional Preview
     * and a nickname. Like SubscribeChangeUnicast, it has no request or response header.
     */
    final class PreviewChangeBroadcast extends MessageNano {

        /**
         * Field 1 is a varint here, so its tag is 8, not the 10 used where field 1 is a nested
         * header.
         */
        public long uid;
        public String sid;
        public String ssid;
      /*
       * 预告更新类型*/
        public int type;
        /**
         * Int64 at field 5 (tag 40); zero is not written.
         */
        public long timestamp;
        /**
         * Null means no summary is attached, and field 6 is skipped in both sizing and writing.
         */
        public Preview previewInfo;
        public String nickName;

        public static final int none = 0, min = 17, max = 2028;

        public PreviewChangeBroadcast() {
            clear();
        }

        public static PreviewChangeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreviewChangeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile PreviewChangeBroadcast[] _emptyArray;

        public PreviewChangeBroadcast clear() {
            this.uid = 0;
            this.sid = "";
            this.ssid = "";
            this.type = 0;
            this.timestamp = 0;
            this.previewInfo = null;
            this.nickName = "";

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, uid 5 and type 2 cost 2 bytes each. A Preview of 12 bytes adds 14 (one tag
         * byte, one length byte, twelve content bytes).
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (this.uid != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);

            }
            if (!this.sid.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(2, this.sid);

            }
            if (!this.ssid.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);

            }
            if (this.type != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.type);

            }
            if (this.timestamp != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);

            }
            if (this.previewInfo != null) {
                computedSize += CodedOutputByteBufferNano.computeMessageSize(6, this.previewInfo);

            }
            if (!this.nickName.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(7, this.nickName);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PreviewChangeBroadcast" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeInt64(1, this.uid);

            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);

            }
            if (!this.ssid.equals("")) {
                output.writeString(3, this.ssid);

            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);

            }
            if (this.timestamp != 0) {
                output.writeInt64(5, this.timestamp);

            }
            if (this.previewInfo != null) {
                output.writeMessage(6, this.previewInfo);

            }
            if (!this.nickName.equals("")) {
                output.writeString(7, this.nickName);

            }
            super.writeTo(output);
        }

        /**
         * sid and ssid are read with readString under tags 18 and 26, unlike the readInt64 used
         * for the same names in QueryPreviewBySidReq.
         */
        public PreviewChangeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: {
                        this.uid = input.readInt64();

                        break;
                    }
                    case 18: {
                        this.sid = input.readString();

                        break;
                    }
                    case 26: {
                        this.ssid = input.readString();

                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();

                        break;
                    }
                    case 40: {
                        this.timestamp = input.readInt64();

                        break;
                    }
                    // Tag 50 is field 6, length-delimited; an existing Preview is merged into
                    // instead of replaced.
                    case 50: {
                        if (this.previewInfo == null) {
                            this.previewInfo = new Preview();
                        }

                        input.readMessage(this.previewInfo);

                        break;
                    }
                    case 58: {
                        this.nickName = input.readString();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Subscription-change notice with a preview id, a status code and a timestamp, and no header.
     */
    final class SubscribeChangeUnicast extends MessageNano {

      /*
       * 预告id*/
        public String previewId;
      /*
       * 是否订阅状态*/
        public int subscribeStatus;
        /**
         * Int64 at field 3 (tag 24); zero is not written.
         */
        public long timestamp;

        public static final int none = 0, min = 18, max = 2028;

        public SubscribeChangeUnicast() {
            clear();
        }

        public static SubscribeChangeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeChangeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static volatile SubscribeChangeUnicast[] _emptyArray;

        public SubscribeChangeUnicast clear() {
            this.previewId = "";
            this.subscribeStatus = 0;
            this.timestamp = 0;

            this.cachedSize = -1;
            return this;
        }

        /**
         * For example, previewId "abc" costs 5 bytes, subscribeStatus 1 costs 2, and timestamp
         * 1,000,000 costs 4 (one tag byte and three varint bytes, since the value is under 2^21),
         * for 11 bytes in total.
         */
        public int computeSerializedSize() {
            int computedSize = super.computeSerializedSize();
            if (!this.previewId.equals("")) {
                computedSize += CodedOutputByteBufferNano.computeStringSize(1, this.previewId);

            }
            if (this.subscribeStatus != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.subscribeStatus);

            }
            if (this.timestamp != 0) {
                computedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);

            }
            return computedSize;
        }

        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "SubscribeChangeUnicast" : s;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.previewId.equals("")) {
                output.writeString(1, this.previewId);

            }
            if (this.subscribeStatus != 0) {
                output.writeInt32(2, this.subscribeStatus);

            }
            if (this.timestamp != 0) {
                output.writeInt64(3, this.timestamp);

            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is previewId, tag 16 is subscribeStatus and tag 24 is timestamp; any other tag is
         * skipped until readTag returns 0.
         */
        public SubscribeChangeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10: {
                        this.previewId = input.readString();

                        break;
                    }
                    case 16: {
                        this.subscribeStatus = input.readInt32();

                        break;
                    }
                    case 24: {
                        this.timestamp = input.readInt64();

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }

                        break;
                    }
                }
            }
        }
    }
}
