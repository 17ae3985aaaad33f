/*
 * Declares protobuf-nano messages that encode to and decode from protobuf wire format: requests
 * with a Lpfm2ClientBase.BaseReq at field 1, responses with a Lpfm2ClientBase.BaseResp at field 1,
 * header-less notice messages, and value objects nested in responses. computeSerializedSize sums
 * tag, length and value bytes for each field holding a non-default value. writeTo emits those same
 * fields in field-number order, and mergeFrom reads tags until the input or an enclosing group
 * ends. Writing a nested message reuses its cachedSize, so sizes must be recomputed after any
 * field change and before writeTo. Each class's shared zero-length array is built under
 * InternalNano.LAZY_INIT_LOCK.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace. Classes nested in an interface are implicitly public and static, so
 * each message is reached as Lpfm2ClientLiveinfo.Name and needs no enclosing instance.
 */
public interface Lpfm2ClientLiveinfo {
    /**
     * Request whose only field is the BaseReq header at field 1; with baseReq null it encodes to
     * zero bytes. For the same header its bytes match those of LivePopoutSaveReq,
     * LiveAssistantQueryReq, NoticeQueryReq and CheckCoverCompleteReq, so the bytes alone do not
     * say which request they are.
     */
    final class LivePopoutQueryReq extends MessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * which sees it non-null outside the lock also sees the finished array, which the
         * double-checked pattern relies on.
         */
        public static volatile LivePopoutQueryReq[] _emptyArray;
        public static final int min = 1;
        public static final int none = 0;
        public static final int max = 2022;
        
        /**
         * Field 1 header. Null means absent and nothing is written for it; mergeFrom creates it on
         * the first tag 10 and parses later occurrences into the same instance.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * Builds the array on the first call only. The outer null test keeps later calls off the
         * lock, and the inner test stops a thread that waited on the lock from replacing an array
         * another thread just stored. A zero-length array has no slots to change, so one instance
         * can serve every caller.
         */
        public static LivePopoutQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Routes construction through clear() so a new message and a reset one start from the same
         * defaults, including a stale cachedSize.
         */
        public LivePopoutQueryReq() {
            clear();
        }

        /**
         * Resets every field to the value the write pass omits, so a cleared message encodes to
         * zero bytes. Returns this so calls can be chained.
         */
        public LivePopoutQueryReq clear() {
            baseReq = null;
            // cachedSize belongs to MessageNano; -1 marks it stale, so the next size query
            // recomputes it instead of returning a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's share and adds field 1 when present. computeMessageSize
            // counts one tag byte, the varint length and the body, so a 5-byte header gives 1 + 1
            // + 5 = 7 bytes.
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Uses the same presence test as computeSerializedSize. A parent's length prefix is
            // taken from cachedSize, so the two passes must agree on which fields are written.
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            // The base output goes after this class's fields, which keeps field 1 first in the
            // stream.
            super.writeTo(output);
        }

        @Override
        public LivePopoutQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one field per pass; readTag returns 0 when the input or the current length
            // limit is used up, which ends a normal parse. Tag 10 is field 1 with wire type 2 (1
            // << 3 | 2). parseUnknownField skips and drops any other tag, and returns false for an
            // end-group tag, which also stops the loop.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    // Reuses an existing header instead of replacing it, so a second field-1
                    // record is parsed into the same object through BaseReq's own mergeFrom.
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    // readMessage reads the length prefix and limits the input to that many bytes
                    // while the header parses itself, then restores the outer limit. This keeps
                    // the header from consuming the fields that follow it.
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            // Falls back to the simple class name when the base printer yields null or an empty
            // string, so the result is never null or empty.
            return (out == null || out.isEmpty()) ? "LivePopoutQueryReq" : out;
        }
    }

    /**
     * Response with BaseResp at field 1 and a boolean at field 2. It has the same fields and tags
     * as LiveHorizontalLiveWhiteQueryResp, so the encoding alone does not tell the two apart.
     */
    final class LivePopoutQueryResp extends MessageNano {
        public static volatile LivePopoutQueryResp[] _emptyArray;
        public static final int min = 2;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Field 2. False is the default and is left out of the encoding, so a decoded false cannot
         * be told apart from a missing field.
         */
        public boolean result;

        public static LivePopoutQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutQueryResp() {
            clear();
        }

        /**
         * Sets result back to false as well as dropping the header. mergeFrom never resets fields,
         * so a reused response parsed without this would keep a true from the earlier input
         * whenever the new input lacks field 2.
         */
        public LivePopoutQueryResp clear() {
            baseResp = null;
            result = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // Adds field 2 only when true. computeBoolSize counts one tag byte and one value byte,
            // so a set result adds exactly 2 bytes.
            return this.result ? size + CodedOutputByteBufferNano.computeBoolSize(2, this.result) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.result) {
                // Written only when true, matching the size pass; the bool goes out as a one-byte
                // varint.
                output.writeBool(2, this.result);
            }
            super.writeTo(output);
        }

        @Override
        public LivePopoutQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags decode as field number << 3 | wire type: 10 is field 1 length-delimited and
                // 16 is field 2 varint (2 << 3 | 0). The chain tests 16 negatively, so every tag
                // other than 0, 10 and 16 falls into the skip branch, and 16 lands in the final
                // else.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // readBool treats any nonzero varint as true, so a sender that encodes true as
                    // 2 still decodes as true here.
                    this.result = input.readBool();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LivePopoutQueryResp" : out;
        }
    }

    /**
     * Same single-field layout as LivePopoutQueryReq. The two classes keep separate _emptyArray
     * instances but produce identical wire bytes for equal headers.
     */
    final class LivePopoutSaveReq extends MessageNano {
        public static volatile LivePopoutSaveReq[] _emptyArray;
        public static final int min = 3;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;

        public static LivePopoutSaveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutSaveReq() {
            clear();
        }

        public LivePopoutSaveReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public LivePopoutSaveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Unknown tags are skipped and parsing continues, so bytes that carry extra
                // fields, such as a field-2 varint, still parse without error; those values are
                // discarded, not kept on the object.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LivePopoutSaveReq" : out;
        }
    }

    /**
     * Response with only the BaseResp header at field 1; NoticeModifyResp has the identical
     * layout. Unlike LivePopoutQueryResp there is no result field, so any field 2 in the input is
     * skipped.
     */
    final class LivePopoutSaveResp extends MessageNano {
        public static volatile LivePopoutSaveResp[] _emptyArray;
        public static final int min = 4;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;

        public static LivePopoutSaveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutSaveResp() {
            clear();
        }

        public LivePopoutSaveResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public LivePopoutSaveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    // Creates the header only on the first tag 10, so a null baseResp after
                    // parsing means field 1 never appeared in the input.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LivePopoutSaveResp" : out;
        }
    }

    /**
     * Another header-only request with field 1 as its sole field, decoded the same way as the
     * other header-only requests in this interface.
     */
    final class LiveAssistantQueryReq extends MessageNano {
        public static volatile LiveAssistantQueryReq[] _emptyArray;
        public static final int min = 5;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;

        public static LiveAssistantQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveAssistantQueryReq() {
            clear();
        }

        public LiveAssistantQueryReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public LiveAssistantQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveAssistantQueryReq" : out;
        }
    }

    /**
     * Response holding the BaseResp header at field 1 and a repeated list of LiveAssistantVo
     * entries at field 2. Each entry is encoded as its own length-delimited record, not in a
     * packed block.
     */
    final class LiveAssistantQueryResp extends MessageNano {
        public static volatile LiveAssistantQueryResp[] _emptyArray;
        public static final int min = 6;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Never null after clear(), because it starts as the shared empty array. Null slots are
         * allowed and both the size and write passes skip them, so they disappear after a round
         * trip, while the non-null entries keep their order.
         */
        public LiveAssistantVo[] liveAssistantVos;

        public static LiveAssistantQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveAssistantQueryResp() {
            clear();
        }

        public LiveAssistantQueryResp clear() {
            baseResp = null;
            // Points at the shared zero-length array instead of allocating one. mergeFrom builds a
            // fresh array before adding entries, so this code never writes into the shared one.
            liveAssistantVos = LiveAssistantVo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // Each non-null entry costs its own tag, length and body, so entries of 4 and 6 bytes
            // add (1 + 1 + 4) + (1 + 1 + 6) = 14 bytes. This null test must stay identical to the
            // one in writeTo.
            if (this.liveAssistantVos != null && this.liveAssistantVos.length > 0) {
                for (int i = 0; i < this.liveAssistantVos.length; i++) {
                    LiveAssistantVo element = this.liveAssistantVos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.liveAssistantVos != null && this.liveAssistantVos.length > 0) {
                for (int i = 0; i < this.liveAssistantVos.length; i++) {
                    LiveAssistantVo element = this.liveAssistantVos[i];
                    if (element != null) {
                        // Entries go out in array order, one field-2 record each.
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LiveAssistantQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // getRepeatedFieldArrayLength counts the run of back-to-back tag-18 records,
                    // starting with the one just read, and then rewinds, so arrayLength is at
                    // least 1. A run broken by another field is handled as separate batches, and
                    // each batch is appended after the entries already held.
                    int i = this.liveAssistantVos == null ? 0 : this.liveAssistantVos.length;
                    int newSize = i + arrayLength;
                    // A new array is allocated for every batch, so a caller that kept the previous
                    // array reference still sees it unchanged.
                    LiveAssistantVo[] newArray = new LiveAssistantVo[newSize];
                    if (i != 0) {
                        System.arraycopy(this.liveAssistantVos, 0, newArray, 0, i);
                    }
                    // Every slot except the last is filled here, and each is followed by an
                    // input.readTag() call. The last entry is parsed after the loop without that
                    // call, which leaves the outer loop at 444 to make it. With i starting at 2 and
                    // newSize at 5, slots 2 and 3 are filled here and slot 4 below.
                    while (i < newSize - 1) {
                        newArray[i] = new LiveAssistantVo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // Parses the final slot of the batch. When arrayLength is 1 the loop above
                    // runs zero times and only this step fills slot i.
                    newArray[i] = new LiveAssistantVo();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every entry in the batch has parsed, so if
                    // readMessage throws, liveAssistantVos still refers to the earlier array.
                    this.liveAssistantVos = newArray;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveAssistantQueryResp" : out;
        }
    }

    /**
     * Entry of LiveAssistantQueryResp.liveAssistantVos with content at field 1, url at field 2 and
     * priority at field 3. Unlike the request and response classes it declares no min, none or max
     * constants.
     */
    final class LiveAssistantVo extends MessageNano {
        public static volatile LiveAssistantVo[] _emptyArray;
        
        /**
         * Both strings default to the empty string, not null. The size and write passes call
         * equals on them, so storing null makes those passes throw NullPointerException.
         */
        public String content;
        public String url;
        public int priority;

        public static LiveAssistantVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveAssistantVo() {
            clear();
        }

        /**
         * Returns the entry to the values the write pass skips. A cleared entry therefore encodes
         * to zero bytes, and inside the response list it becomes a 2-byte record: the tag plus a
         * zero length.
         */
        public LiveAssistantVo clear() {
            content = "";
            url = "";
            priority = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty string is the default and is omitted. A 3-character ASCII content costs 1
            // tag byte + 1 length byte + 3 = 5 bytes, and the length counts UTF-8 bytes, not
            // chars.
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            // priority is a plain int32 varint, so 5 costs 1 + 1 = 2 bytes. A negative value is
            // sign-extended to 10 varint bytes, which makes 11 with the tag.
            return this.priority != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, this.priority) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.priority != 0) {
                output.writeInt32(3, this.priority);
            }
            super.writeTo(output);
        }

        @Override
        public LiveAssistantVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 18 are fields 1 and 2 length-delimited, and 24 is field 3 varint.
                // When a field repeats in the input, the last value read wins.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    this.content = input.readString();
                } else if (tag == 18) {
                    this.url = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.priority = input.readInt32();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveAssistantVo" : out;
        }
    }

    /**
     * Request with the header at field 1, sid and ssid as int64 varints at fields 2 and 3, and the
     * notice text at field 4.
     */
    final class NoticeModifyReq extends MessageNano {
        public static volatile NoticeModifyReq[] _emptyArray;
        public static final int min = 7;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Zero is the default and is not written, so a zero sid and an absent sid decode the same
         * way.
         */
        public long sid;
        public long ssid;
        public String notice;

        public static NoticeModifyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeModifyReq() {
            clear();
        }

        /**
         * Resets the header to null, both ids to 0 and notice to the empty string, which is also
         * the non-null value its equals test in the size pass requires.
         */
        public NoticeModifyReq clear() {
            baseReq = null;
            sid = 0L;
            ssid = 0L;
            notice = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            // computeInt64Size counts the tag byte and the varint, so sid 300 needs two 7-bit
            // groups and costs 1 + 2 = 3 bytes. A negative value always takes 10 varint bytes.
            if (this.sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
            }
            if (this.ssid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.ssid);
            }
            return !this.notice.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.notice) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.sid != 0) {
                // writeInt64 emits the full 64-bit varint, so the write pass and computeInt64Size
                // agree on length for negative values too.
                output.writeInt64(2, this.sid);
            }
            if (this.ssid != 0) {
                output.writeInt64(3, this.ssid);
            }
            if (!this.notice.equals("")) {
                output.writeString(4, this.notice);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeModifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags here are 10 (field 1, length-delimited), 16 and 24 (fields 2 and 3, varint)
                // and 34 (field 4, length-delimited, 4 << 3 | 2), which is the only tag that
                // reaches the final else.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (tag == 16) {
                    this.sid = input.readInt64();
                } else if (tag == 24) {
                    this.ssid = input.readInt64();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.notice = input.readString();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "NoticeModifyReq" : out;
        }
    }

    /**
     * Header-only response at field 1. Its bytes cannot be told apart from LivePopoutSaveResp with
     * the same header.
     */
    final class NoticeModifyResp extends MessageNano {
        public static volatile NoticeModifyResp[] _emptyArray;
        public static final int min = 8;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;

        public static NoticeModifyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeModifyResp() {
            clear();
        }

        public NoticeModifyResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeModifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "NoticeModifyResp" : out;
        }
    }

    /**
     * Notice message without a BaseReq or BaseResp header: uid int64 at field 1, sid and ssid as
     * strings at fields 2 and 3, notice text at field 4 and timestamp int64 at field 5. sid and
     * ssid are strings here but int64 in NoticeModifyReq, so copying between the two needs an
     * explicit conversion.
     */
    final class NoticeModifyBroadcast extends MessageNano {
        public static volatile NoticeModifyBroadcast[] _emptyArray;
        public static final int min = 8001;
        public static final int none = 0;
        public static final int max = 2022;
        
        public long uid;
        /**
         * Defaults to the empty string, which is omitted. As with the other string fields, null
         * must not be stored, because the size pass calls equals on it.
         */
        public String sid;
        public String ssid;
        public String notice;
        public long timestamp;

        public static NoticeModifyBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeModifyBroadcast() {
            clear();
        }

        /**
         * Restores all five fields to their omitted defaults, so a cleared instance encodes to
         * zero bytes.
         */
        public NoticeModifyBroadcast clear() {
            uid = 0L;
            sid = "";
            ssid = "";
            notice = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.notice);
            }
            // timestamp is the last field. Tag 40 is field 5 varint (5 << 3 | 0), so a nonzero
            // value costs one tag byte plus its varint length.
            return this.timestamp != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp) : size;
        }

        @Override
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
            if (!this.notice.equals("")) {
                output.writeString(4, this.notice);
            }
            if (this.timestamp != 0) {
                output.writeInt64(5, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeModifyBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 8 is field 1 varint (1 << 3 | 0); 18, 26 and 34 are fields 2 to 4
                // length-delimited; 40 is field 5 varint and is the one case handled in the final
                // else.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 8) {
                    this.uid = input.readInt64();
                } else if (tag == 18) {
                    this.sid = input.readString();
                } else if (tag == 26) {
                    this.ssid = input.readString();
                } else if (tag == 34) {
                    this.notice = input.readString();
                } else if (tag != 40) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.timestamp = input.readInt64();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "NoticeModifyBroadcast" : out;
        }
    }

    /**
     * Header-only request at field 1, parsed exactly like the other header-only requests.
     */
    final class NoticeQueryReq extends MessageNano {
        public static volatile NoticeQueryReq[] _emptyArray;
        public static final int min = 9;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;

        public static NoticeQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeQueryReq() {
            clear();
        }

        public NoticeQueryReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "NoticeQueryReq" : out;
        }
    }

    /**
     * Response with the header at field 1, notice text at field 2 and an int32 noticeStatus at
     * field 3. noticeStatus 0 is the default and is not written, so a decoded 0 also covers the
     * case where the field was absent.
     */
    final class NoticeQueryResp extends MessageNano {
        public static volatile NoticeQueryResp[] _emptyArray;
        public static final int min = 10;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String notice;
        public int noticeStatus;

        public static NoticeQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeQueryResp() {
            clear();
        }

        public NoticeQueryResp clear() {
            baseResp = null;
            notice = "";
            noticeStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            // Adds noticeStatus only when nonzero. The ternary return folds the last field's
            // presence test into the result.
            return this.noticeStatus != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, this.noticeStatus) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            if (this.noticeStatus != 0) {
                output.writeInt32(3, this.noticeStatus);
            }
            super.writeTo(output);
        }

        @Override
        public NoticeQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    // Tag 18 here is field 2 length-delimited, read as a UTF-8 string that
                    // replaces any earlier notice.
                    this.notice = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Only tag 24 (field 3 varint) reaches this else, because 0, 10 and 18 are
                    // handled above and every other tag goes to the skip branch.
                    this.noticeStatus = input.readInt32();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "NoticeQueryResp" : out;
        }
    }

    /**
     * Request with the header at field 1 and a uid int64 at field 2, the same layout as
     * LiveHorizontalLiveWhiteQueryReq.
     */
    final class LiveHistorySummaryReq extends MessageNano {
        public static volatile LiveHistorySummaryReq[] _emptyArray;
        public static final int min = 11;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;
        public long uid;

        public static LiveHistorySummaryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHistorySummaryReq() {
            clear();
        }

        public LiveHistorySummaryReq clear() {
            baseReq = null;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            // Adds uid only when nonzero, as a tag byte plus its varint, so uid 1 adds 2 bytes.
            return this.uid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, this.uid) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.uid != 0) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public LiveHistorySummaryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveHistorySummaryReq" : out;
        }
    }

    /**
     * Response with the header at field 1, one AnchorLevelVo at field 2 and a repeated
     * LiveDurationVo list at field 3. Both nested types are declared later in this interface.
     */
    final class LiveHistorySummaryResp extends MessageNano {
        public static volatile LiveHistorySummaryResp[] _emptyArray;
        public static final int min = 12;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Singular nested message. Null means absent, and parsing merges repeated field-2 records
         * into one instance.
         */
        public AnchorLevelVo anchorLevelVo;
        /**
         * Never null after clear(), because it starts as the shared empty array. Both the size and
         * write passes skip null elements.
         */
        public LiveDurationVo[] liveDurationVo;

        public static LiveHistorySummaryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHistorySummaryResp() {
            clear();
        }

        /**
         * anchorLevelVo goes back to null, so a cleared response writes no field 2 at all, which
         * differs from an AnchorLevelVo that is left non-null but empty.
         */
        public LiveHistorySummaryResp clear() {
            baseResp = null;
            anchorLevelVo = null;
            liveDurationVo = LiveDurationVo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.anchorLevelVo != null) {
                // Field 2 costs 1 tag byte, a varint length and the AnchorLevelVo body. An
                // AnchorLevelVo that encodes to 0 bytes still adds 2 bytes, because a non-null
                // message is always written.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorLevelVo);
            }
            if (this.liveDurationVo != null && this.liveDurationVo.length > 0) {
                for (int i = 0; i < this.liveDurationVo.length; i++) {
                    LiveDurationVo element = this.liveDurationVo[i];
                    if (element != null) {
                        // Each non-null duration entry is its own field-3 record, so three entries
                        // of 12 bytes each add 3 × (1 + 1 + 12) = 42 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.anchorLevelVo != null) {
                output.writeMessage(2, this.anchorLevelVo);
            }
            if (this.liveDurationVo != null && this.liveDurationVo.length > 0) {
                for (int i = 0; i < this.liveDurationVo.length; i++) {
                    LiveDurationVo element = this.liveDurationVo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LiveHistorySummaryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    // Reuses an existing AnchorLevelVo, so a second field-2 record is parsed into
                    // it through AnchorLevelVo.mergeFrom. There, later values overwrite earlier
                    // ones and fields missing from the second record keep their values.
                    if (this.anchorLevelVo == null) {
                        this.anchorLevelVo = new AnchorLevelVo();
                    }
                    input.readMessage(this.anchorLevelVo);
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Append the consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Writing starts after the entries already held. A second run of field-3
                    // records, separated by another field, is therefore appended rather than
                    // replacing the first run: 2 held plus a run of 3 gives a 5-slot array.
                    int i = this.liveDurationVo == null ? 0 : this.liveDurationVo.length;
                    int newSize = i + arrayLength;
                    LiveDurationVo[] newArray = new LiveDurationVo[newSize];
                    if (i != 0) {
                        System.arraycopy(this.liveDurationVo, 0, newArray, 0, i);
                    }
                    // All slots but the last are filled in this loop, each followed by an
                    // input.readTag() call. The final slot is filled after the loop so that the
                    // outer loop at 1164 makes the next such call.
                    while (i < newSize - 1) {
                        newArray[i] = new LiveDurationVo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new LiveDurationVo();
                    input.readMessage(newArray[i]);
                    // Assigned only after the whole batch has parsed, so an exception from
                    // readMessage leaves the previous list in place.
                    this.liveDurationVo = newArray;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveHistorySummaryResp" : out;
        }
    }

    /**
     * Nested in LiveHistorySummaryResp at field 2: bdLevel string at field 1, yyLevel int32 at
     * field 2, commitTime int64 at field 3 and levelDesc string at field 4.
     */
    final class AnchorLevelVo extends MessageNano {
        public static volatile AnchorLevelVo[] _emptyArray;
        
        public String bdLevel;
        public int yyLevel;
        public long commitTime;
        public String levelDesc;

        public static AnchorLevelVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorLevelVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorLevelVo() {
            clear();
        }

        /**
         * Clears both strings to empty, not null, because the size and write passes call equals on
         * them.
         */
        public AnchorLevelVo clear() {
            bdLevel = "";
            yyLevel = 0;
            commitTime = 0L;
            levelDesc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bdLevel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bdLevel);
            }
            // yyLevel 0 is omitted. 127 fits in one varint byte and costs 2 with the tag; 128
            // needs two varint bytes and costs 3.
            if (this.yyLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.yyLevel);
            }
            if (this.commitTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.commitTime);
            }
            return !this.levelDesc.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(4, this.levelDesc) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bdLevel.equals("")) {
                output.writeString(1, this.bdLevel);
            }
            if (this.yyLevel != 0) {
                output.writeInt32(2, this.yyLevel);
            }
            if (this.commitTime != 0) {
                output.writeInt64(3, this.commitTime);
            }
            if (!this.levelDesc.equals("")) {
                output.writeString(4, this.levelDesc);
            }
            super.writeTo(output);
        }

        @Override
        public AnchorLevelVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 34 are the string fields 1 and 4; 16 and 24 are the varint fields 2
                // and 3.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    this.bdLevel = input.readString();
                } else if (tag == 16) {
                    this.yyLevel = input.readInt32();
                } else if (tag == 24) {
                    this.commitTime = input.readInt64();
                } else if (tag != 34) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.levelDesc = input.readString();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "AnchorLevelVo" : out;
        }
    }

    /**
     * Entry of LiveHistorySummaryResp.liveDurationVo: date string at field 1, duration as a 64-bit
     * double at field 2 and subTagName string at field 3.
     */
    final class LiveDurationVo extends MessageNano {
        public static volatile LiveDurationVo[] _emptyArray;
        
        public String date;
        /**
         * Encoded as a fixed 8-byte IEEE 754 value rather than a varint, so its size does not
         * depend on its magnitude.
         */
        public double duration;
        public String subTagName;

        public static LiveDurationVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveDurationVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveDurationVo() {
            clear();
        }

        public LiveDurationVo clear() {
            date = "";
            duration = 0.0;
            subTagName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.date.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.date);
            }
            // Compares raw bits instead of using ==. 0.0 is skipped, while -0.0, which == would
            // treat as equal to 0.0, has its sign bit set and is written, so the sign survives a
            // round trip. When written it costs 1 tag byte + 8 = 9 bytes.
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(2, this.duration);
            }
            return !this.subTagName.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.subTagName) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.date.equals("")) {
                output.writeString(1, this.date);
            }
            // Uses the same bit test as the size pass, so both passes agree on -0.0.
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0)) {
                output.writeDouble(2, this.duration);
            }
            if (!this.subTagName.equals("")) {
                output.writeString(3, this.subTagName);
            }
            super.writeTo(output);
        }

        @Override
        public LiveDurationVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    this.date = input.readString();
                } else if (tag == 17) {
                    // Tag 17 is field 2 with wire type 1, a fixed 64-bit value (2 << 3 | 1). A
                    // field-2 record with any other wire type goes to the skip branch instead.
                    this.duration = input.readDouble();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // Tag 26 (field 3, length-delimited) is the only tag that reaches this else.
                    this.subTagName = input.readString();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveDurationVo" : out;
        }
    }

    /**
     * Request with the header at field 1 and uid int64 at field 2. For equal values it is
     * wire-identical to LiveHistorySummaryReq.
     */
    final class LiveHorizontalLiveWhiteQueryReq extends MessageNano {
        public static volatile LiveHorizontalLiveWhiteQueryReq[] _emptyArray;
        public static final int min = 13;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;
        public long uid;

        public static LiveHorizontalLiveWhiteQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHorizontalLiveWhiteQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHorizontalLiveWhiteQueryReq() {
            clear();
        }

        public LiveHorizontalLiveWhiteQueryReq clear() {
            baseReq = null;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return this.uid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, this.uid) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.uid != 0) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public LiveHorizontalLiveWhiteQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.uid = input.readInt64();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveHorizontalLiveWhiteQueryReq" : out;
        }
    }

    /**
     * Response with the header at field 1 and a boolean at field 2, encoded like
     * LivePopoutQueryResp.
     */
    final class LiveHorizontalLiveWhiteQueryResp extends MessageNano {
        public static volatile LiveHorizontalLiveWhiteQueryResp[] _emptyArray;
        public static final int min = 14;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public boolean result;

        public static LiveHorizontalLiveWhiteQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHorizontalLiveWhiteQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHorizontalLiveWhiteQueryResp() {
            clear();
        }

        public LiveHorizontalLiveWhiteQueryResp clear() {
            baseResp = null;
            result = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // result adds 2 bytes when true and nothing when false.
            return this.result ? size + CodedOutputByteBufferNano.computeBoolSize(2, this.result) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.result) {
                output.writeBool(2, this.result);
            }
            super.writeTo(output);
        }

        @Override
        public LiveHorizontalLiveWhiteQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.result = input.readBool();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "LiveHorizontalLiveWhiteQueryResp" : out;
        }
    }

    /**
     * Header-only request at field 1, with the same encoding as the other header-only requests.
     */
    final class CheckCoverCompleteReq extends MessageNano {
        public static volatile CheckCoverCompleteReq[] _emptyArray;
        public static final int min = 15;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseReq baseReq;

        public static CheckCoverCompleteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckCoverCompleteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckCoverCompleteReq() {
            clear();
        }

        public CheckCoverCompleteReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public CheckCoverCompleteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "CheckCoverCompleteReq" : out;
        }
    }

    /**
     * Response with the header at field 1 and tip text at field 2. An empty tip is the default and
     * is omitted.
     */
    final class CheckCoverCompleteResp extends MessageNano {
        public static volatile CheckCoverCompleteResp[] _emptyArray;
        public static final int min = 16;
        public static final int none = 0;
        public static final int max = 2022;
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String tip;

        public static CheckCoverCompleteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckCoverCompleteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckCoverCompleteResp() {
            clear();
        }

        public CheckCoverCompleteResp clear() {
            baseResp = null;
            tip = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // tip costs 1 tag byte, a varint of its UTF-8 byte length, and the bytes themselves. A
            // tip of two CJK characters takes 6 bytes of text, so 1 + 1 + 6 = 8.
            return !this.tip.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.tip) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.tip.equals("")) {
                output.writeString(2, this.tip);
            }
            super.writeTo(output);
        }

        @Override
        public CheckCoverCompleteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag != 18) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.tip = input.readString();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "CheckCoverCompleteResp" : out;
        }
    }

    /**
     * Notice message without a header: appid string at field 1, serail string at field 2, int32
     * status at field 3 and int64 timestamp at field 4.
     */
    final class PictureAuditUnicast extends MessageNano {
        public static volatile PictureAuditUnicast[] _emptyArray;
        public static final int min = 17;
        public static final int none = 0;
        public static final int max = 2022;
        
        /**
         * Both strings start as empty, not null; the size pass calls equals on them, so they must
         * stay non-null.
         */
        public String appid;
        public String serail;
        public int status;
        public long timestamp;

        public static PictureAuditUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PictureAuditUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PictureAuditUnicast() {
            clear();
        }

        public PictureAuditUnicast clear() {
            appid = "";
            serail = "";
            status = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            }
            if (!this.serail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.serail);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }
            // Adds timestamp, as a tag byte plus its varint, only when nonzero. A value of
            // 1,000,000,000,000 needs 40 bits, or six 7-bit groups, so it costs 1 + 6 = 7 bytes.
            return this.timestamp != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appid.equals("")) {
                output.writeString(1, this.appid);
            }
            if (!this.serail.equals("")) {
                output.writeString(2, this.serail);
            }
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }
            if (this.timestamp != 0) {
                output.writeInt64(4, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public PictureAuditUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 18 are string fields 1 and 2, and 24 is field 3 varint. 32 is field
                // 4 varint (4 << 3 | 0) and is the tag that reaches the final else.
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    this.appid = input.readString();
                } else if (tag == 18) {
                    this.serail = input.readString();
                } else if (tag == 24) {
                    this.status = input.readInt32();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    // readInt64 reads the whole varint into a long, so timestamps beyond the int
                    // range round-trip intact.
                    this.timestamp = input.readInt64();
                }
            }
            return this;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "PictureAuditUnicast" : out;
        }
    }
}
