/*
 * Defines five protobuf-nano message classes, nested in one interface, that convert between public
 * Java fields and the protobuf wire format. Each class follows the same cycle: the constructor
 * calls clear() to set defaults and mark the cached size stale, writeTo emits only fields that
 * differ from their default, computeSerializedSize adds up the same fields, and mergeFrom reads
 * tags until the input ends. Because computeSerializedSize must match writeTo exactly, a change to
 * one method's field tests has to be made in the other too. Some int fields are filtered on read
 * so that only listed values are kept. Each class also keeps a lazily created, shared zero-length
 * array of its own type.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * The interface declares no methods and serves only as a namespace; classes nested in an interface
 * are implicitly public and static, so callers reach them as StreamCommon.StreamReqHead and so on.
 */
public interface StreamCommon {

    /**
     * A thirteen-field message made of string ids and versions, two 64-bit unsigned numbers and
     * two int fields whose decoded values are filtered to fixed sets.
     */
    final class StreamReqHead extends MessageNano {

        /**
         * Volatile so that a thread that sees a non-null reference also sees the finished array;
         * emptyArray() fills it on first use.
         */
        public static volatile StreamReqHead[] _emptyArray;
        /**
         * Double-checked locking: the unlocked null test keeps later calls free of the lock, and
         * the second test inside the lock stops two racing threads from each creating an array. A
         * zero-length array has no elements to change, so every caller can share the same
         * instance.
         */
        public static StreamReqHead[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamReqHead[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written as an unsigned varint, so a negative Java long is sent as a value above 2^63 and
         * always takes ten bytes.
         */
        public long seq;

        public String appidstr;

        public String bidstr;

        public String cidstr;

        public String sidstr;

        public long uid64;

        /**
         * On read, only the values listed in mergeFrom are stored. writeTo sends whatever is held,
         * including values that a reader of this class would drop.
         */
        public int clientType;
        public String clientVer;

        /**
         * Decoding keeps only 0 and 1; any other value read leaves the field as it was.
         */
        public int streamSysVer;

        public String app;
        public String playersdkVer;
        public String thundersdkVer;
        public String streamsdkVer;

        /**
         * Calling clear() here makes every string start as "" rather than null; writeTo and
         * computeSerializedSize call equals("") on each string and depend on that.
         */
        public StreamReqHead() {
            clear();
        }

        /**
         * Resets every field to its proto default, zero or the empty string, which is also what
         * writeTo treats as absent. A cleared message therefore writes nothing beyond the base
         * class's part. Setting cachedSize to -1 marks the size cached in the base class as stale.
         * Returns this, so msg.clear().mergeFrom(in) parses into a fresh state.
         */
        public StreamReqHead clear() {
            seq = 0L;
            appidstr = "";
            bidstr = "";
            cidstr = "";
            sidstr = "";
            uid64 = 0L;
            clientType = 0;
            clientVer = "";
            streamSysVer = 0;
            app = "";
            playersdkVer = "";
            thundersdkVer = "";
            streamsdkVer = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (!appidstr.equals("")) {
                output.writeString(2, appidstr);
            }
            if (!bidstr.equals("")) {
                output.writeString(3, bidstr);
            }
            if (!cidstr.equals("")) {
                output.writeString(4, cidstr);
            }
            if (!sidstr.equals("")) {
                output.writeString(5, sidstr);
            }
            if (uid64 != 0L) {
                output.writeUInt64(6, uid64);
            }
            if (clientType != 0) {
                output.writeInt32(7, clientType);
            }
            if (!clientVer.equals("")) {
                output.writeString(8, clientVer);
            }
            if (streamSysVer != 0) {
                output.writeInt32(9, streamSysVer);
            }
            if (!app.equals("")) {
                output.writeString(10, app);
            }
            if (!playersdkVer.equals("")) {
                output.writeString(11, playersdkVer);
            }
            if (!thundersdkVer.equals("")) {
                output.writeString(12, thundersdkVer);
            }
            if (!streamsdkVer.equals("")) {
                output.writeString(13, streamsdkVer);
            }
            // The base-class call comes last, so anything it adds follows the declared fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seq);
            }
            if (!appidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appidstr);
            }
            if (!bidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, bidstr);
            }
            if (!cidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, cidstr);
            }
            if (!sidstr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, sidstr);
            }
            if (uid64 != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, uid64);
            }
            if (clientType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, clientType);
            }
            if (!clientVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, clientVer);
            }
            if (streamSysVer != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, streamSysVer);
            }
            if (!app.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, app);
            }
            if (!playersdkVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, playersdkVer);
            }
            if (!thundersdkVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, thundersdkVer);
            }
            if (!streamsdkVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, streamsdkVer);
            }
            return size;
        }

        @Override
        public StreamReqHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is exhausted, which ends the message.
                    case 0:
                        return this;
                    case 8:
                        seq = input.readUInt64();
                        continue;
                    case 18:
                        appidstr = input.readString();
                        continue;
                    case 26:
                        bidstr = input.readString();
                        continue;
                    case 34:
                        cidstr = input.readString();
                        continue;
                    case 42:
                        sidstr = input.readString();
                        continue;
                    case 48:
                        uid64 = input.readUInt64();
                        continue;
                    // Tag 56 is field 7 as a varint. A value outside the listed set is consumed
                    // but not stored, so clientType keeps what it held before rather than falling
                    // back to 0.
                    case 56:
                    {
                        // unknown enum values are ignored
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 404:
                            case 1000:
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 108:
                            case 109:
                            case 110:
                                clientType = value;
                                break;
                        }
                        continue;
                    }
                    case 66:
                        clientVer = input.readString();
                        continue;
                    // Tag 72 is field 9, filtered the same way: reading 1 stores 1, while reading
                    // 2 leaves streamSysVer unchanged.
                    case 72:
                    {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                streamSysVer = value;
                                break;
                        }
                        continue;
                    }
                    case 82:
                        app = input.readString();
                        continue;
                    case 90:
                        playersdkVer = input.readString();
                        continue;
                    case 98:
                        thundersdkVer = input.readString();
                        continue;
                    case 106:
                        streamsdkVer = input.readString();
                        continue;
                    // Unknown tags are skipped, so a sender can add fields without breaking this
                    // reader. If parseUnknownField returns false, parsing stops and the fields read
                    // so far are kept.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Uses the base class's text and falls back to the bare class name only when that text is
         * null or empty.
         */
        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "StreamReqHead";
            }
            return result;
        }
    }

    /**
     * A three-field message: an int type that mergeFrom limits to 0 through 5, and two strings.
     */
    final class ThunderStream extends MessageNano {

        public static volatile ThunderStream[] _emptyArray;
        public static ThunderStream[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThunderStream[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Encoded with writeInt32, so a negative value, which the field can hold but mergeFrom
         * would drop, takes ten bytes on the wire.
         */
        public int type;

        public String thunderUid;

        public String thunderRoom;

        public ThunderStream() {
            clear();
        }

        public ThunderStream clear() {
            type = 0;
            thunderUid = "";
            thunderRoom = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!thunderUid.equals("")) {
                output.writeString(2, thunderUid);
            }
            if (!thunderRoom.equals("")) {
                output.writeString(3, thunderRoom);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!thunderUid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, thunderUid);
            }
            if (!thunderRoom.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, thunderRoom);
            }
            return size;
        }

        @Override
        public ThunderStream mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                    {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                type = value;
                                break;
                        }
                        continue;
                    }
                    case 18:
                        thunderUid = input.readString();
                        continue;
                    case 26:
                        thunderRoom = input.readString();
                        continue;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ThunderStream";
            }
            return result;
        }
    }

    /**
     * Four ints sent under fields 1 to 4 as unsigned 32-bit varints, with no filtering on read.
     */
    final class XId extends MessageNano {

        public static volatile XId[] _emptyArray;
        public static XId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XId[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Java int has no unsigned form, so a wire value above 2^31 - 1 reads back as a negative
         * int. writeUInt32 sends the same 32 bits back, so the value round-trips even though it
         * prints as negative.
         */
        public int appid;

        public int uid;

        public int cid;

        public int sid;

        public XId() {
            clear();
        }

        /**
         * With all four ints at zero, a cleared XId writes no field bytes at all.
         */
        public XId clear() {
            appid = 0;
            uid = 0;
            cid = 0;
            sid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appid != 0) {
                output.writeUInt32(1, appid);
            }
            if (uid != 0) {
                output.writeUInt32(2, uid);
            }
            if (cid != 0) {
                output.writeUInt32(3, cid);
            }
            if (sid != 0) {
                output.writeUInt32(4, sid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, appid);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, uid);
            }
            if (cid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, cid);
            }
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, sid);
            }
            return size;
        }

        @Override
        public XId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        appid = input.readUInt32();
                        continue;
                    case 16:
                        uid = input.readUInt32();
                        continue;
                    case 24:
                        cid = input.readUInt32();
                        continue;
                    case 32:
                        sid = input.readUInt32();
                        continue;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "XId";
            }
            return result;
        }
    }

    /**
     * Seven unsigned 32-bit values under fields 1 to 7, each stored exactly as read.
     */
    final class StreamNum extends MessageNano {

        public static volatile StreamNum[] _emptyArray;
        public static StreamNum[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamNum[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int aRawNum;

        public int vRawNum;

        public int aMixNum;

        public int vMixNum;

        public int vTranNum;

        public int gNum;

        /**
         * Unlike the filtered int fields elsewhere in this file, this one is read with readUInt32
         * and kept whatever its value.
         */
        public int lianmaiType;

        public StreamNum() {
            clear();
        }

        public StreamNum clear() {
            aRawNum = 0;
            vRawNum = 0;
            aMixNum = 0;
            vMixNum = 0;
            vTranNum = 0;
            gNum = 0;
            lianmaiType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (aRawNum != 0) {
                output.writeUInt32(1, aRawNum);
            }
            if (vRawNum != 0) {
                output.writeUInt32(2, vRawNum);
            }
            if (aMixNum != 0) {
                output.writeUInt32(3, aMixNum);
            }
            if (vMixNum != 0) {
                output.writeUInt32(4, vMixNum);
            }
            if (vTranNum != 0) {
                output.writeUInt32(5, vTranNum);
            }
            if (gNum != 0) {
                output.writeUInt32(6, gNum);
            }
            if (lianmaiType != 0) {
                output.writeUInt32(7, lianmaiType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (aRawNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, aRawNum);
            }
            if (vRawNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, vRawNum);
            }
            if (aMixNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, aMixNum);
            }
            if (vMixNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, vMixNum);
            }
            if (vTranNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, vTranNum);
            }
            if (gNum != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, gNum);
            }
            if (lianmaiType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, lianmaiType);
            }
            return size;
        }

        @Override
        public StreamNum mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        aRawNum = input.readUInt32();
                        continue;
                    case 16:
                        vRawNum = input.readUInt32();
                        continue;
                    case 24:
                        aMixNum = input.readUInt32();
                        continue;
                    case 32:
                        vMixNum = input.readUInt32();
                        continue;
                    case 40:
                        vTranNum = input.readUInt32();
                        continue;
                    case 48:
                        gNum = input.readUInt32();
                        continue;
                    case 56:
                        lianmaiType = input.readUInt32();
                        continue;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "StreamNum";
            }
            return result;
        }
    }

    /**
     * A string plus three numbers: origin is filtered on read to 0 through 19, retry is an
     * unsigned 32-bit value and timestamp is a signed 64-bit varint.
     */
    final class TraceContext extends MessageNano {

        public static volatile TraceContext[] _emptyArray;
        public static TraceContext[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TraceContext[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String traceid;

        public int origin;

        public int retry;

        /**
         * Written with writeInt64, so zero is skipped and any negative value takes ten bytes.
         * mergeFrom stores what it reads with no range check.
         */
        public long timestamp;

        public TraceContext() {
            clear();
        }

        public TraceContext clear() {
            traceid = "";
            origin = 0;
            retry = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!traceid.equals("")) {
                output.writeString(1, traceid);
            }
            if (origin != 0) {
                output.writeInt32(2, origin);
            }
            if (retry != 0) {
                output.writeUInt32(3, retry);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!traceid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, traceid);
            }
            if (origin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, origin);
            }
            if (retry != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, retry);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            }
            return size;
        }

        @Override
        public TraceContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        traceid = input.readString();
                        continue;
                    // Stores only 0 through 19. For example, reading 7 sets origin to 7, while
                    // reading 20 leaves it unchanged.
                    case 16:
                    {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                                origin = value;
                                break;
                        }
                        continue;
                    }
                    case 24:
                        retry = input.readUInt32();
                        continue;
                    case 32:
                        timestamp = input.readInt64();
                        continue;
                    // Any tag not listed above, including a known field number arriving with an
                    // unexpected wire type, is handled here.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Same fallback as the other messages: the class name is used only when the base class
         * gives null or empty text.
         */
        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "TraceContext";
            }
            return result;
        }
    }
}
