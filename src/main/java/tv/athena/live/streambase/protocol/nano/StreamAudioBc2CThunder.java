/*
 * Defines protobuf-nano message classes for registering and unregistering audio on a
 * ThunderStream, for querying all registered audio by tid, and for a notify message that carries a
 * register or unregister event. Every class follows the same cycle. The constructor calls clear()
 * to set defaults. computeSerializedSize() and writeTo() skip any field still at its default, and
 * they must test identical conditions in the same order so the cached size matches the bytes
 * written. mergeFrom() reads tagged fields until end of input, creating nested StreamCommon
 * messages lazily. RegisteAudioInfo is the element type of PQueryTidAllAudioRsp's repeated list,
 * and PAudioRegisteReq carries a repeated long list that parses in both packed and unpacked form.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Serves only as a container; types nested in an interface are implicitly public and static, so
 * the classes below declared with just final have the same access as the first one.
 */
public interface StreamAudioBc2CThunder {

    /**
     * Six-field message in which thunderStream is the only nested message and msgType is checked
     * on parsing against the three constants declared below.
     */
    public static final class ChannelAudioRegisteNotifyMessage extends MessageNano {
        public volatile static ChannelAudioRegisteNotifyMessage[] _emptyArray;

        /**
         * Lazily builds one shared zero-length array under InternalNano.LAZY_INIT_LOCK. The
         * volatile field makes the published array visible to threads that skip the lock.
         */
        public static ChannelAudioRegisteNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelAudioRegisteNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here puts every field at the value that the size and write paths treat
         * as absent, so a new instance serializes to nothing of its own.
         */
        public ChannelAudioRegisteNotifyMessage() {
            clear();
        }

        public static final int min = 5;
        public static final int max = 9807;
        public static final int none = 0;

        /**
         * These three are the only values mergeFrom stores into msgType; any other number read for
         * field 5 is consumed and dropped, leaving msgType as it was.
         */
        public static final int Msg_Type_None = 0;

        public static final int UnRegiste = 1;

        public static final int Registe = 2;

        /**
         * Field 1; null means absent and is never written, and mergeFrom merges into an existing
         * instance instead of replacing it.
         */
        public StreamCommon.ThunderStream thunderStream;

        /**
         * Field 2; kept non-null by clear(), since the size and write paths call equals on it.
         */
        public String cidstr;

        public String sidstr;

        /**
         * Field 4, signed 64-bit varint; a negative value always takes ten bytes on the wire.
         */
        public long ver;

        /**
         * Field 5, encoded as int32, so a negative value is sign-extended and takes ten bytes.
         */
        public int msgType;

        /**
         * Field 6, encoded as uint32: the int's bits are read as unsigned, so -1 takes five bytes.
         */
        public int roles;

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's contribution and adds tag, length and payload for each
            // field not at its default; writeTo uses the same tests, which keeps the cached size
            // in step with the output.
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                // computeMessageSize counts the one-byte tag, the length varint and the nested
                // message's own serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize(1, thunderStream);
            }

            if (!this.cidstr.equals("")) {
                // For cidstr "abc" this adds 5 bytes: one tag byte (2 << 3 | 2 = 18), one length
                // byte and three UTF-8 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.cidstr);
            }

            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sidstr);
            }

            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ver);
            }

            if (this.msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.msgType);
            }

            if (this.roles != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.roles);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field number, so output is ordered the same way the
            // parser's tag checks expect, though the parser accepts any order.
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }

            if (!this.cidstr.equals("")) {
                output.writeString(2, this.cidstr);
            }

            if (!this.sidstr.equals("")) {
                output.writeString(3, this.sidstr);
            }

            if (this.ver != 0) {
                output.writeInt64(4, this.ver);
            }

            if (this.msgType != 0) {
                output.writeInt32(5, this.msgType);
            }

            if (this.roles != 0) {
                output.writeUInt32(6, this.roles);
            }

            // Base-class output is appended after all declared fields.
            super.writeTo(output);
        }

        @Override
        public ChannelAudioRegisteNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // readTag returns 0 at end of input, which ends the loop; every tag is the field
            // number shifted left three bits plus the wire type.
            while ((tag = input.readTag()) != 0) {
                // 10 is field 1 with wire type 2 (length-delimited).
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }

                    input.readMessage(this.thunderStream);
                } else if (tag == 18) {
                    this.cidstr = input.readString();
                } else if (tag == 26) {
                    this.sidstr = input.readString();
                } else if (tag == 32) {
                    this.ver = input.readInt64();
                } else if (tag == 40) {
                    // The value is always consumed; reading 2 stores Registe, while reading 7
                    // falls through the switch and msgType keeps its previous value.
                    int value = input.readInt32();
                    switch (value) {
                        case Msg_Type_None:
                        case UnRegiste:
                        case Registe:
                            this.msgType = value;
                    }

                } else if (tag == 48) {
                    this.roles = input.readUInt32();
                } else {
                    // Unknown fields are skipped; a false return means an end-group tag was
                    // reached, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }

        /**
         * Returns this for chaining; cachedSize of -1 marks the size as unknown so the next size
         * query recomputes it after fields change.
         */
        public ChannelAudioRegisteNotifyMessage clear() {
            this.thunderStream = null;
            this.cidstr = "";
            this.sidstr = "";
            this.ver = 0L;
            this.msgType = 0;
            this.roles = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            // Falls back to the bare class name when the base string is null or empty.
            return (_super == null || _super.isEmpty()) ? "ChannelAudioRegisteNotifyMessage" : _super;
        }
    }

    /**
     * Response with a repeated RegisteAudioInfo list at field 1, an unsigned result at field 2, a
     * message string at field 3 and head at field 100.
     */
    final class PQueryTidAllAudioRsp extends MessageNano {
        public volatile static PQueryTidAllAudioRsp[] _emptyArray;

        public static PQueryTidAllAudioRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PQueryTidAllAudioRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int min = 6;
        public static final int max = 9807;
        public static final int none = 0;

        public PQueryTidAllAudioRsp() {
            clear();
        }

        public StreamCommon.StreamReqHead head;
        public int result;
        public String resultMsg;
        /**
         * Not null after clear(); holds the shared empty array until entries are parsed, and null
         * entries set by callers are skipped when sizing and writing.
         */
        public RegisteAudioInfo[] registeAudioList;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element is sized as its own tagged, length-prefixed record; message
            // elements have no packed form.
            if (this.registeAudioList != null && this.registeAudioList.length > 0) {
                for (int i = 0; i < this.registeAudioList.length; ++i) {
                    RegisteAudioInfo element = this.registeAudioList[i];
                    // The same null test appears in writeTo, so a null slot adds neither bytes nor
                    // size.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, result);
            }

            if (!resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, resultMsg);
            }

            if (head != null) {
                // Field 100 needs a two-byte tag because 100 << 3 | 2 = 802 is above 127.
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Elements are written in array order, and mergeFrom rebuilds them in that same order.
            if (this.registeAudioList != null && this.registeAudioList.length > 0) {
                for (int i = 0; i < this.registeAudioList.length; ++i) {
                    RegisteAudioInfo element = this.registeAudioList[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            if (result != 0) {
                output.writeUInt32(2, result);
            }

            if (!resultMsg.equals("")) {
                output.writeString(3, resultMsg);
            }

            if (head != null) {
                output.writeMessage(100, head);
            }

            super.writeTo(output);
        }

        @Override
        public PQueryTidAllAudioRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 10) {
                    // Counts how many tag-10 records follow back to back, starting with the one
                    // just read, and leaves the stream where it was, so the array is grown once
                    // per run.
                    int arrayLen = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    if (this.registeAudioList == null) {
                        i = 0;
                    } else {
                        i = this.registeAudioList.length;
                    }

                    // Appends rather than replaces: with 2 existing entries and 3 consecutive
                    // records, newArray has 5 slots, 0-1 copied and 2-4 parsed.
                    RegisteAudioInfo[] newArray = new RegisteAudioInfo[arrayLen + i];
                    if (i != 0) {
                        System.arraycopy(this.registeAudioList, 0, newArray, 0, i);
                    }

                    // Every element but the last is followed by a readTag that consumes the next
                    // tag-10; the last skips it so the outer loop reads the tag that follows the
                    // run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new RegisteAudioInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new RegisteAudioInfo();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element in the run has parsed; a
                    // thrown IOException leaves the previous list in place.
                    this.registeAudioList = newArray;
                } else if (tag == 16) {
                    // 16 is field 2 as a varint; stored in an int, so a value above
                    // Integer.MAX_VALUE reads back negative.
                    this.result = input.readUInt32();
                } else if (tag == 26) {
                    this.resultMsg = input.readString();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        public PQueryTidAllAudioRsp clear() {
            head = null;
            // Uses RegisteAudioInfo's shared zero-length array, so clearing allocates no list.
            registeAudioList = RegisteAudioInfo.emptyArray();
            result = 0;
            resultMsg = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "PQueryTidAllAudioRsp" : _super;
        }
    }

    /**
     * Element type of PQueryTidAllAudioRsp's list; it shares the first four field numbers with
     * ChannelAudioRegisteNotifyMessage, but roles sits at field 5 here and there is no msgType, so
     * the two encodings differ from field 5 on.
     */
    final class RegisteAudioInfo extends MessageNano {

        public volatile static RegisteAudioInfo[] _emptyArray;

        /**
         * PQueryTidAllAudioRsp.clear() hands out this array as its default list; a zero-length
         * array has no slots to change, so one instance serves every message.
         */
        public static RegisteAudioInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RegisteAudioInfo[0];
                    }
                }
            }
            return _emptyArray;
        }


        /**
         * clear() gives the strings their empty defaults, which the serializers rely on being
         * non-null.
         */
        public RegisteAudioInfo() {
            clear();
        }

        public StreamCommon.ThunderStream thunderStream;

        public String cidstr;

        public String sidstr;

        public long ver;

        public int roles;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                // A present but empty thunderStream still costs two bytes: the tag and a zero
                // length.
                size += CodedOutputByteBufferNano.computeMessageSize(1, thunderStream);
            }

            if (!this.cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.cidstr);
            }

            if (!this.sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sidstr);
            }

            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ver);
            }

            if (this.roles != 0) {
                // roles is uint32 here as well, so a negative int costs five bytes.
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.roles);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }

            if (!this.cidstr.equals("")) {
                output.writeString(2, this.cidstr);
            }

            if (!this.sidstr.equals("")) {
                output.writeString(3, this.sidstr);
            }

            // ver is written only when nonzero, so a zero ver is indistinguishable from an absent
            // one after parsing.
            if (this.ver != 0) {
                output.writeInt64(4, this.ver);
            }

            if (this.roles != 0) {
                output.writeUInt32(5, this.roles);
            }

            super.writeTo(output);
        }

        @Override
        public RegisteAudioInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // The thunderStream branch reuses any existing instance, so two field-1 records
                // merge their contents into one object.
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }

                    input.readMessage(this.thunderStream);
                } else if (tag == 18) {
                    this.cidstr = input.readString();
                } else if (tag == 26) {
                    this.sidstr = input.readString();
                } else if (tag == 32) {
                    this.ver = input.readInt64();
                } else if (tag == 40) {
                    this.roles = input.readUInt32();
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        /**
         * Resets the same five fields that the serializers test, plus the cached size.
         */
        public RegisteAudioInfo clear() {
            this.thunderStream = null;
            this.cidstr = "";
            this.sidstr = "";
            this.ver = 0L;
            this.roles = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "RegisteAudioInfo" : _super;
        }
    }

    /**
     * Request with a string tid at field 1 and head at field 100.
     */
    final class PQueryTidAllAudioReq extends MessageNano {
        public volatile static PQueryTidAllAudioReq[] _emptyArray;

        public static PQueryTidAllAudioReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PQueryTidAllAudioReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int min = 5;
        public static final int max = 9807;
        public static final int none = 0;

        public PQueryTidAllAudioReq() {
            clear();
        }

        public String tid;

        public StreamCommon.StreamReqHead head;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty tid counts as unset and is not written, so a receiver cannot tell it from a
            // missing one.
            if (!this.tid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tid);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.tid.equals("")) {
                output.writeString(1, this.tid);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }

            super.writeTo(output);
        }

        @Override
        public PQueryTidAllAudioReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // 10 is field 1, length-delimited; a later occurrence overwrites an earlier one
                // instead of appending.
                if (tag == 10) {
                    this.tid = input.readString();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        /**
         * tid goes back to an empty string rather than null, since the size and write paths call
         * equals on it.
         */
        public PQueryTidAllAudioReq clear() {
            this.head = null;
            this.tid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "PQueryTidAllAudioReq" : _super;
        }
    }

    /**
     * Response with result at field 1, resultMsg at field 2 and head at field 100;
     * PAudioRegisteRsp uses the identical layout.
     */
    final class PAudioUnRegisteRsp extends MessageNano {
        public volatile static PAudioUnRegisteRsp[] _emptyArray;

        public static PAudioUnRegisteRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAudioUnRegisteRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int min = 4;
        public static final int max = 9807;
        public static final int none = 0;

        public PAudioUnRegisteRsp() {
            clear();
        }

        public int result;

        public String resultMsg;

        public StreamCommon.StreamReqHead head;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // result is encoded as uint32, so a negative int costs five bytes.
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }

            if (!this.resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resultMsg);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes appear in the same order and under the same conditions as the size
            // computation above.
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }

            if (!this.resultMsg.equals("")) {
                output.writeString(2, this.resultMsg);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }

            super.writeTo(output);
        }

        @Override
        public PAudioUnRegisteRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // 8 is field 1 as a varint.
                if (tag == 8) {
                    this.result = input.readUInt32();
                } else if (tag == 18) {
                    this.resultMsg = input.readString();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        /**
         * Field order in clear() doesn't matter; it only has to reach every field the serializers
         * read.
         */
        public PAudioUnRegisteRsp clear() {
            this.head = null;
            this.result = 0;
            this.resultMsg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "PAudioUnRegisteRsp" : _super;
        }
    }

    /**
     * Request with thunderStream at field 1, ver as int64 at field 2 and head at field 100.
     */
    final class PAudioUnRegisteReq extends MessageNano {
        public volatile static PAudioUnRegisteReq[] _emptyArray;

        public static PAudioUnRegisteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAudioUnRegisteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int min = 3;
        public static final int max = 9807;
        public static final int none = 0;

        public PAudioUnRegisteReq() {
            clear();
        }

        public StreamCommon.ThunderStream thunderStream;

        public long ver;

        public StreamCommon.StreamReqHead head;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                // Sized by computeMessageSize, which also asks the nested message for its own
                // size.
                size += CodedOutputByteBufferNano.computeMessageSize(1, thunderStream);
            }

            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.ver);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }

            // Skipped at zero; a negative ver is written as a ten-byte varint.
            if (this.ver != 0) {
                output.writeInt64(2, this.ver);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }

            super.writeTo(output);
        }

        @Override
        public PAudioUnRegisteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }

                    input.readMessage(this.thunderStream);
                } else if (tag == 16) {
                    // 16 here is ver at field 2, unlike the notify message, where ver is field 4
                    // with tag 32.
                    this.ver = input.readInt64();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        /**
         * Leaves thunderStream and head null, so neither field is written until a caller or parser
         * sets it.
         */
        public PAudioUnRegisteReq clear() {
            this.head = null;
            this.thunderStream = null;
            this.ver = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "PAudioUnRegisteReq" : _super;
        }
    }

    /**
     * Same field layout as PAudioUnRegisteRsp: result 1, resultMsg 2, head 100.
     */
    final class PAudioRegisteRsp extends MessageNano {
        public volatile static PAudioRegisteRsp[] _emptyArray;

        public static PAudioRegisteRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAudioRegisteRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int min = 2;
        public static final int max = 9807;
        public static final int none = 0;

        public PAudioRegisteRsp() {
            clear();
        }

        public int result;

        public String resultMsg;

        public StreamCommon.StreamReqHead head;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With result 1, an empty resultMsg and no head, the message body is two bytes: tag 8
            // then the value 1.
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }

            if (!this.resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resultMsg);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }

            if (!this.resultMsg.equals("")) {
                // resultMsg is written with a length prefix, so its UTF-8 byte count, not its
                // character count, sets the size.
                output.writeString(2, this.resultMsg);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }

            super.writeTo(output);
        }

        @Override
        public PAudioRegisteRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // result and resultMsg are plain overwrites; repeating either field keeps only the
                // last value read.
                if (tag == 8) {
                    this.result = input.readUInt32();
                } else if (tag == 18) {
                    this.resultMsg = input.readString();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        /**
         * An empty resultMsg is the default, so clearing drops field 2 from the output.
         */
        public PAudioRegisteRsp clear() {
            this.head = null;
            this.result = 0;
            this.resultMsg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            return (_super == null || _super.isEmpty()) ? "PAudioRegisteRsp" : _super;
        }
    }

    /**
     * Request with thunderStream 1, ver 2, sidList 3 as repeated int64, roles 4 and head 100;
     * sidList is written unpacked but parsed in either encoding.
     */
    final class PAudioRegisteReq extends MessageNano {
        public volatile static PAudioRegisteReq[] _emptyArray;

        public static PAudioRegisteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAudioRegisteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Declared static and final, these constants are not read by any of the methods in this
         * class.
         */
        public static final int min = 1;
        public static final int max = 9807;
        public static final int none = 0;

        public PAudioRegisteReq() {
            clear();
        }

        public StreamCommon.ThunderStream thunderStream;

        public long ver;

        /**
         * Field 3; parsing appends to the existing values rather than replacing them, so merging
         * two inputs concatenates their lists.
         */
        public long[] sidList;

        public int roles;

        public StreamCommon.StreamReqHead head;

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, thunderStream);
            }

            if (this.ver != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.ver);
            }

            if (this.sidList != null && this.sidList.length > 0) {
                // Sums the varint payloads alone; for {1, 300} this gives 1 + 2 = 3 bytes, and any
                // negative value adds 10.
                int dataSize = 0;
                for (int i = 0; i < this.sidList.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.sidList[i]);
                }
                size += dataSize;
                // Unpacked encoding repeats a one-byte tag (3 << 3 = 24) per value, so {1, 300}
                // totals 3 + 2 = 5 bytes.
                size = size + 1 * this.sidList.length;
            }

            if (this.roles != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.roles);
            }

            if (this.head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.head);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }

            if (this.ver != 0) {
                output.writeInt64(2, this.ver);
            }

            if (this.sidList != null && this.sidList.length > 0) {
                for (int i = 0; i < this.sidList.length; ++i) {
                    // One tag per value, which is the form the per-element byte counted at 905
                    // assumes.
                    output.writeInt64(3, this.sidList[i]);
                }
            }

            if (this.roles != 0) {
                output.writeUInt32(4, this.roles);
            }

            if (this.head != null) {
                output.writeMessage(100, this.head);
            }

            super.writeTo(output);
        }

        @Override
        public PAudioRegisteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }

                    input.readMessage(this.thunderStream);
                } else if (tag == 16) {
                    this.ver = input.readInt64();
                } else if (tag == 24) {
                    // 24 is the unpacked form, grown with the same append scheme as the message
                    // list in PQueryTidAllAudioRsp but with values read directly.
                    int arrayLen = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i;
                    if (this.sidList == null) {
                        i = 0;
                    } else {
                        i = this.sidList.length;
                    }

                    long[] newArray = new long[arrayLen + i];
                    if (i != 0) {
                        System.arraycopy(this.sidList, 0, newArray, 0, i);
                    }

                    // readTag between values consumes each following tag 24; the last value is
                    // read without it so the outer loop sees the next tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = input.readInt64();
                    this.sidList = newArray;
                } else if (tag == 26) {
                    // Packed form: count the values first, then rewind and read them.
                    int limit = input.pushLimit(input.readRawVarint32());
                    // Remembered so the counting pass below can be undone with rewindToPosition.
                    int startPos = input.getPosition();
                    int byteArrayLen = 0;
                    // Reads stop at the limit set from the length prefix; a 3-byte payload holding
                    // 1 and 300 counts 2 values.
                    while(input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        byteArrayLen++;
                    }
                    input.rewindToPosition(startPos);

                    int i;
                    if (this.sidList == null) {
                        i = 0;
                    } else {
                        i = this.sidList.length;
                    }

                    // Existing values come first, so packed values extend whatever earlier records
                    // already filled.
                    long[] newArray = new long[byteArrayLen + i];
                    if (i != 0) {
                        System.arraycopy(this.sidList, 0, newArray, 0, i);
                    }

                    // No readTag between values: packed values sit back to back without per-value
                    // tags, unlike the loop at 973.
                    while (i < newArray.length) {
                        newArray[i] = input.readInt64();
                        ++i;
                    }

                    this.sidList = newArray;
                    // Restores the enclosing limit returned by pushLimit, so the outer loop can
                    // read past this field.
                    input.popLimit(limit);
                } else if (tag == 32) {
                    // 32 is field 4 (roles) as a varint.
                    this.roles = input.readUInt32();
                } else if (tag == 802) {
                    if (this.head == null) {
                        this.head = new StreamCommon.StreamReqHead();
                    }

                    input.readMessage(this.head);
                } else {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            return this;
        }


        public PAudioRegisteReq clear() {
            this.head = null;
            this.thunderStream = null;
            this.ver = 0L;
            // A zero-length array makes the size and write paths skip field 3 entirely.
            this.sidList = WireFormatNano.EMPTY_LONG_ARRAY;
            this.roles = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String _super = super.toString();
            // Same fallback as the other messages: the class name stands in when the base string
            // is null or empty.
            return (_super == null || _super.isEmpty()) ? "PAudioRegisteReq" : _super;
        }
    }
}
