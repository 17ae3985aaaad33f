/*
 * Defines protocol-buffer nano message classes that convert between public Java fields and the
 * protobuf binary wire format. Each class runs the same cycle: clear() resets the fields and marks
 * the cached size unknown, computeSerializedSize() adds up the bytes of the fields that differ
 * from their defaults, writeTo() emits those same fields in ascending field-number order, and
 * mergeFrom() reads tags until the input ends and stores each one it recognises. Header is
 * embedded as field 1 of several messages, and MixInfo nests Audio and Video; those hold repeated
 * AudioTarget and VideoTarget entries, and VideoTarget holds a Rectangle. Fields left at zero,
 * false, an empty string or null are never written, so a receiver cannot tell them apart from
 * absent ones.
 */
package com.yy.lpfm2.mshow.server.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds only nested static classes and declares no methods of its own, so it serves purely as a
 * namespace that groups the message types under one name.
 */
public interface Lpfm2MshowServer {
    /**
     * Carries fourteen scalar fields, strings and integers only, with no nested messages; other
     * classes embed it as a length-delimited field 1 and create it while parsing. Field numbers
     * follow the order used in clear(), not declaration order: appType 1, appid 2, deviceType 3,
     * appVer 4, deviceId 5, clientIp 6, clientPort 7, region 8, imei 9, mac 10, sysVer 11, lcid
     * 12, reserve 13, roomid 14. Every number is below 16, so every tag fits in one byte.
     */
    public static final class Header extends MessageNano {
        /**
         * Shared zero-length array, created on the first call to emptyArray(). It is volatile so
         * that the unlocked first read in emptyArray() sees either null or a fully published
         * array, never a half-built one.
         */
        public static volatile Header[] _emptyArray;
        public int appType;
        public String appid;
        public String appVer;
        public long roomid;
        public String reserve;
        public String deviceType;
        public String deviceId;
        public String clientIp;
        public int clientPort;
        public String region;
        public String imei;
        public String mac;
        public String sysVer;
        public String lcid;

        /**
         * Returns the same zero-length array to every caller. The outer null check skips the lock
         * on the common path once the array exists. The inner check, made under the library's
         * global lazy-init lock, stops two threads that both saw null from each installing their
         * own array. Sharing is harmless because an array of length zero cannot hold any element.
         */
        public static Header[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Header[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * Delegates to clear() so that a new instance starts with empty strings rather than null.
         * The size and write methods call equals on every string field, so callers must not assign
         * null to any of them, or sizing throws a NullPointerException.
         */
        public Header() {
            this.clear();
        }

        /**
         * Resets every field to its wire default and returns this, so calls can be chained.
         * mergeFrom only overwrites the fields it finds in the input, so an instance reused for a
         * second parse should be cleared first; otherwise fields missing from the new input keep
         * their old values.
         */
        public Header clear() {
            this.appType = 0;
            this.appid = "";
            this.deviceType = "";
            this.appVer = "";
            this.deviceId = "";
            this.clientIp = "";
            this.clientPort = 0;
            this.region = "";
            this.imei = "";
            this.mac = "";
            this.sysVer = "";
            this.lcid = "";
            this.reserve = "";
            this.roomid = 0L;
            // -1 is the base class's marker for a size that has not been computed yet. Resetting
            // it means a reused instance never reports the byte count of its previous contents.
            // Assigning the public fields directly does not reset it, so code that reads the
            // cached size after editing fields must recompute the size first.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // appType is sized as an unsigned 32-bit varint, so a negative int counts 5 value
            // bytes here, not the 10 that a signed int32 encoding would take.
            if (this.appType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.appType);
            }

            // Strings are compared against "" rather than tested for length; the result is the
            // same for a non-null value, but a null value throws here instead of being skipped.
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }

            if (!this.deviceType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceType);
            }

            if (!this.appVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.appVer);
            }

            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceId);
            }

            if (!this.clientIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.clientIp);
            }

            // clientPort uses the same unsigned 32-bit encoding as appType; port 8080 costs 1 tag
            // byte plus 2 varint bytes, 3 in total.
            if (this.clientPort != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.clientPort);
            }

            if (!this.region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.region);
            }

            if (!this.imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.imei);
            }

            if (!this.mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.mac);
            }

            if (!this.sysVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.sysVer);
            }

            if (!this.lcid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.lcid);
            }

            if (!this.reserve.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.reserve);
            }

            // roomid is a signed int64 varint: values 0 to 127 take one byte after the tag, 128 to
            // 16383 take two, and any negative value takes ten.
            if (this.roomid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.roomid);
            }

            return size;
        }

        @Override
        public Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops over the input, storing each recognised field, so a field that appears twice
            // keeps its last value and fields absent from the input keep whatever the instance
            // already held. Each tag is fieldNumber << 3 | wireType: 8 is field 1 as a varint
            // (1<<3|0), 18 is field 2 as length-delimited (2<<3|2), and 112 is field 14 as a
            // varint (14<<3|0).
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    // readTag returns 0 at the end of the buffer, or at the end of the current
                    // length-limited region when this Header is being read as a nested message.
                    // Either way the parse stops normally and returns this.
                    case 0:
                        return this;
                    case 8:
                        this.appType = input.readUInt32();
                        break;
                    case 18:
                        this.appid = input.readString();
                        break;
                    case 26:
                        this.deviceType = input.readString();
                        break;
                    case 34:
                        this.appVer = input.readString();
                        break;
                    case 42:
                        this.deviceId = input.readString();
                        break;
                    case 50:
                        this.clientIp = input.readString();
                        break;
                    case 56:
                        this.clientPort = input.readUInt32();
                        break;
                    case 66:
                        this.region = input.readString();
                        break;
                    case 74:
                        this.imei = input.readString();
                        break;
                    case 82:
                        this.mac = input.readString();
                        break;
                    case 90:
                        this.sysVer = input.readString();
                        break;
                    case 98:
                        this.lcid = input.readString();
                        break;
                    case 106:
                        this.reserve = input.readString();
                        break;
                    // Tag 112 is the only varint tag above field 7 in this class; every other
                    // field from 8 to 13 is a string with wire type 2, giving tags 66 to 106 in
                    // steps of 8.
                    case 112:
                        this.roomid = input.readInt64();
                        break;
                    // Any other tag, including a known field number arriving with an unexpected
                    // wire type (which yields a different tag value), is skipped and its value is
                    // not stored. parseUnknownField returns false only for an end-group tag; the
                    // parse then stops and returns the object filled so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appType != 0) {
                output.writeUInt32(1, this.appType);
            }

            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }

            if (!this.deviceType.equals("")) {
                output.writeString(3, this.deviceType);
            }

            if (!this.appVer.equals("")) {
                output.writeString(4, this.appVer);
            }

            if (!this.deviceId.equals("")) {
                output.writeString(5, this.deviceId);
            }

            if (!this.clientIp.equals("")) {
                output.writeString(6, this.clientIp);
            }

            if (this.clientPort != 0) {
                output.writeUInt32(7, this.clientPort);
            }

            if (!this.region.equals("")) {
                output.writeString(8, this.region);
            }

            if (!this.imei.equals("")) {
                output.writeString(9, this.imei);
            }

            if (!this.mac.equals("")) {
                output.writeString(10, this.mac);
            }

            if (!this.sysVer.equals("")) {
                output.writeString(11, this.sysVer);
            }

            if (!this.lcid.equals("")) {
                output.writeString(12, this.lcid);
            }

            if (!this.reserve.equals("")) {
                output.writeString(13, this.reserve);
            }

            if (this.roomid != 0L) {
                output.writeInt64(14, this.roomid);
            }

            // Calls the base-class writeTo after the declared fields, just as
            // computeSerializedSize starts from the base-class size, so anything the base class
            // contributes is counted and written in both places.
            super.writeTo(output);
        }

        @Override
        public String toString() {
            // Uses the base-class rendering of the message and falls back to the plain class name
            // only when that rendering is null or empty, so logging code never receives null.
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "Header";
        }
    }

    /**
     * Wraps a Header with programId, uid and a forbid flag at fields 1 to 4, with tags 10, 16, 24
     * and 32. The min constant differs in each class, rising by one from 1 here to 21 in
     * ProgramStatusChangeNotify, while none is 0 and max is 1022 in every class that declares
     * them.
     */
    public static final class ForbidUserAudioRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 1022;
        public static volatile ForbidUserAudioRq[] _emptyArray;
        /**
         * Nested Header, written as length-delimited field 1. It is null after clear(), and in
         * that state no field 1 is emitted.
         */
        public Header hdr;
        public long programId;
        public long uid;
        public boolean forbid;

        /**
         * Same lazily created, shared zero-length array as in Header, typed for this class.
         */
        public static ForbidUserAudioRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidUserAudioRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidUserAudioRq() {
            this.clear();
        }

        /**
         * hdr goes back to null rather than to an empty Header, so a cleared instance writes no
         * header at all instead of a two-byte empty one.
         */
        public ForbidUserAudioRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.uid = 0L;
            this.forbid = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null hdr is skipped. A non-null one costs at least 2 bytes even when all its
            // fields are defaults: one tag byte and a length byte of zero. Sizing it also stores
            // its size in the Header's own cache, and writeMessage later reads that cached value
            // for the length prefix.
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            // uid is sized as unsigned 64-bit; for a Java long the byte count matches the signed
            // form, so uid 5 costs 2 bytes in total and any negative uid costs 11.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            // forbid is counted only when true, and then costs exactly 2 bytes: tag 32 and a
            // single byte holding 1.
            if (this.forbid) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.forbid);
            }

            return size;
        }

        @Override
        public ForbidUserAudioRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // The Header is created only the first time field 1 is seen and is reused
                        // afterwards. A second field-1 entry therefore merges into the first: its
                        // non-default fields overwrite, and the rest stay as the first entry set
                        // them.
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        // readMessage limits reading to the entry's length prefix, so
                        // Header.mergeFrom sees tag 0 at the end of the nested bytes and returns
                        // control here.
                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    case 32:
                        this.forbid = input.readBool();
                        break;
                    default:
                        // Unknown fields are consumed so the loop stays aligned on the next tag,
                        // but they are not kept, so re-serialising this object drops them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            if (this.forbid) {
                output.writeBool(4, this.forbid);
            }

            // Base-class write comes last, mirroring the base-class size that
            // computeSerializedSize starts from.
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidUserAudioRq";
        }
    }

    /**
     * Holds an int32 resCode at field 1 and a string msg at field 2. ForbidAllAudioRs, MuteAudioRs
     * and ModifySourceNameRs use the same field numbers and types, so bytes produced by any of
     * these four classes parse field-for-field into any other.
     */
    public static final class ForbidUserAudioRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 1022;
        public static volatile ForbidUserAudioRs[] _emptyArray;
        /**
         * Signed int32 on the wire; 0 is the default and is not written.
         */
        public int resCode;
        public String msg;

        public static ForbidUserAudioRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidUserAudioRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidUserAudioRs() {
            this.clear();
        }

        /**
         * msg is reset to "" rather than null, because sizing and writing call equals on it.
         */
        public ForbidUserAudioRs clear() {
            this.resCode = 0;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // A cleared instance sizes to whatever the base class reports, with no declared fields
            // included.
            int size = super.computeSerializedSize();
            // resCode is a sign-extended varint: 200 takes 2 value bytes after its tag, while -1
            // takes 10, so a negative code costs 11 bytes in total.
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            // An empty msg is left out, so after a round trip the receiver sees "" whether the
            // sender set it to empty or never set it at all.
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            return size;
        }

        @Override
        public ForbidUserAudioRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    // Tag 0 means the end of input or of this message's length-limited region.
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    default:
                        // Skipped fields are discarded, not retained.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            // msg is written as UTF-8 after a varint length; a two-character ASCII message costs 1
            // + 1 + 2 = 4 bytes.
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            // Falls back to the class name only when the base rendering is null or empty.
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidUserAudioRs";
        }
    }

    /**
     * Carries the same programId, uid and flag as ForbidUserAudioRq but no Header, so the field
     * numbers shift down by one: programId 1, uid 2, forbid 3. Bytes from the class with a Header
     * therefore do not map onto these fields one-to-one; its tag 10 would be skipped here and its
     * programId would land in uid.
     */
    public static final class ForbidUserAudioNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 1022;
        public static volatile ForbidUserAudioNotify[] _emptyArray;
        /**
         * Signed int64 at field 1; 0 is the default and is omitted.
         */
        public long programId;
        public long uid;
        public boolean forbid;

        public static ForbidUserAudioNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidUserAudioNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidUserAudioNotify() {
            this.clear();
        }

        /**
         * All three fields return to their zero values, so a cleared instance serialises to no
         * declared bytes.
         */
        public ForbidUserAudioNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.forbid = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // programId is a signed int64 varint, so any negative value costs ten value bytes.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            if (this.forbid) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.forbid);
            }

            return size;
        }

        @Override
        public ForbidUserAudioNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // The last occurrence of field 1 in the input wins.
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    // readUInt64 returns the raw 64 bits in a long, so values at or above 2^63
                    // appear here as negative numbers.
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 24:
                        this.forbid = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            if (this.forbid) {
                output.writeBool(3, this.forbid);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidUserAudioNotify";
        }
    }

    /**
     * Carries a Header, programId and a forbid flag, with no uid: fields 1, 2 and 3 with tags 10,
     * 16 and 24.
     */
    public static final class ForbidAllAudioRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 4;
        public static final int max = 1022;
        public static volatile ForbidAllAudioRq[] _emptyArray;
        /**
         * Optional nested Header, null after clear() and then omitted on write.
         */
        public Header hdr;
        public long programId;
        public boolean forbid;

        public static ForbidAllAudioRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidAllAudioRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidAllAudioRq() {
            this.clear();
        }

        /**
         * Resets hdr to null, programId to 0 and forbid to false, and marks the cached size
         * unknown.
         */
        public ForbidAllAudioRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.forbid = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size so that it stays in step with the base-class call at
            // the end of writeTo.
            int size = super.computeSerializedSize();
            // Worked example: a default Header, programId 1 and forbid true give 2 + 2 + 2 = 6
            // bytes.
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            if (this.forbid) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.forbid);
            }

            return size;
        }

        @Override
        public ForbidAllAudioRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, the length-delimited Header.
                    case 10:
                        // Creates the Header once and reuses it, so repeated field-1 entries merge
                        // into one Header.
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.forbid = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.forbid) {
                output.writeBool(3, this.forbid);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidAllAudioRq";
        }
    }

    /**
     * Same two-field layout as ForbidUserAudioRs: resCode int32 at field 1 and msg string at field
     * 2.
     */
    public static final class ForbidAllAudioRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 1022;
        public static volatile ForbidAllAudioRs[] _emptyArray;
        /**
         * Signed int32 result value; only non-zero values are written.
         */
        public int resCode;
        public String msg;

        public static ForbidAllAudioRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidAllAudioRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidAllAudioRs() {
            this.clear();
        }

        public ForbidAllAudioRs clear() {
            this.resCode = 0;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A negative resCode is sign-extended to a 10-byte varint, as in the other classes
            // with resCode.
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            return size;
        }

        @Override
        public ForbidAllAudioRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        // readInt32 keeps the low 32 bits of the varint, so a sign-extended
                        // negative value comes back as the same negative int.
                        this.resCode = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidAllAudioRs";
        }
    }

    /**
     * Two fields only: programId as int64 at field 1 and forbid as bool at field 2. An instance
     * with programId 0 and forbid false serialises to zero bytes of its own.
     */
    public static final class ForbidAllAudioNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 1022;
        public static volatile ForbidAllAudioNotify[] _emptyArray;
        /**
         * Signed int64 at field 1, tag 8.
         */
        public long programId;
        public boolean forbid;

        public static ForbidAllAudioNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ForbidAllAudioNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ForbidAllAudioNotify() {
            this.clear();
        }

        /**
         * Clears both fields and the cached size; there is no nested message to reset.
         */
        public ForbidAllAudioNotify clear() {
            this.programId = 0L;
            this.forbid = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: programId 300 takes a 2-byte varint and forbid true takes 1, so the
            // total is (1+2) + (1+1) = 5 bytes.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.forbid) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.forbid);
            }

            return size;
        }

        @Override
        public ForbidAllAudioNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 fills programId and tag 16 fills forbid; a stray tag 24 from a uid-bearing
            // layout would be skipped.
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    // readBool treats any non-zero varint as true.
                    case 16:
                        this.forbid = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes programId then forbid, each only when non-default.
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.forbid) {
                output.writeBool(2, this.forbid);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ForbidAllAudioNotify";
        }
    }

    /**
     * Same shape and field numbers as ForbidUserAudioRq, with mute in place of forbid at field 4,
     * so the encodings of the two classes are interchangeable.
     */
    public static final class MuteAudioRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 7;
        public static final int max = 1022;
        public static volatile MuteAudioRq[] _emptyArray;
        /**
         * Optional nested Header at field 1, created lazily during parsing.
         */
        public Header hdr;
        public long programId;
        public long uid;
        public boolean mute;

        public static MuteAudioRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MuteAudioRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MuteAudioRq() {
            this.clear();
        }

        /**
         * hdr becomes null, the numbers 0 and mute false, so nothing but base-class output remains
         * to be written.
         */
        public MuteAudioRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.uid = 0L;
            this.mute = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A present Header adds a tag byte, a length varint and the Header's own size, which
            // is computed and cached in the Header itself.
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            // mute contributes 2 bytes when true and nothing when false.
            if (this.mute) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.mute);
            }

            return size;
        }

        @Override
        public MuteAudioRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reusing an existing hdr means values set on it before parsing survive
                        // unless the input overrides them.
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    case 32:
                        // The last mute value in the input wins.
                        this.mute = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order on output is hdr, programId, uid, mute, matching ascending field
            // numbers.
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            if (this.mute) {
                output.writeBool(4, this.mute);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "MuteAudioRq";
        }
    }

    /**
     * Result message with resCode at field 1 and msg at field 2, the same layout as the other
     * two-field result classes.
     */
    public static final class MuteAudioRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 8;
        public static final int max = 1022;
        public static volatile MuteAudioRs[] _emptyArray;
        public int resCode;
        public String msg;

        public static MuteAudioRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MuteAudioRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MuteAudioRs() {
            this.clear();
        }

        public MuteAudioRs clear() {
            this.resCode = 0;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // resCode 0 is omitted; 5 costs 2 bytes and -5 costs 11.
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            return size;
        }

        @Override
        public MuteAudioRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "MuteAudioRs";
        }
    }

    /**
     * Same three fields as ForbidUserAudioNotify, with mute at field 3: programId 1, uid 2, mute
     * 3, and no Header.
     */
    public static final class MuteAudioNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 9;
        public static final int max = 1022;
        public static volatile MuteAudioNotify[] _emptyArray;
        /**
         * Signed int64 program value at field 1, tag 8.
         */
        public long programId;
        public long uid;
        public boolean mute;

        public static MuteAudioNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MuteAudioNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MuteAudioNotify() {
            this.clear();
        }

        public MuteAudioNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.mute = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: programId 1, uid 0 and mute true give 2 + 0 + 2 = 4 bytes, because
            // uid is omitted.
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            if (this.mute) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.mute);
            }

            return size;
        }

        @Override
        public MuteAudioNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Stores tags 8, 16 and 24; everything else is skipped until tag 0 or an end-group
            // tag.
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 24:
                        // A mute entry of false is accepted and stored even though writeTo would
                        // never emit one.
                        this.mute = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            if (this.mute) {
                output.writeBool(3, this.mute);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "MuteAudioNotify";
        }
    }

    /**
     * Header, programId and uid at fields 1 to 3, the same layout as QuerySourceNameRq. A field 4
     * arriving from a MuteAudioRq payload would be skipped here as unknown.
     */
    public static final class UserStatusRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 10;
        public static final int max = 1022;
        public static volatile UserStatusRq[] _emptyArray;
        /**
         * Optional nested Header, omitted when null.
         */
        public Header hdr;
        public long programId;
        public long uid;

        public static UserStatusRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatusRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public UserStatusRq() {
            this.clear();
        }

        /**
         * Three fields reset; hdr returns to null rather than an empty Header.
         */
        public UserStatusRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: a Header whose only set field is appType 1 has size 2, so hdr costs
            // 1 + 1 + 2 = 4 bytes; with programId 9 and uid 0 the total is 4 + 2 = 6.
            int size = super.computeSerializedSize();
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            return size;
        }

        /**
         * Dispatches tags 10, 16 and 24; tag 32 is not a field of this class.
         */
        @Override
        public UserStatusRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Header is allocated on first sight and reused for later field-1 entries.
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "UserStatusRq";
        }
    }

    /**
     * Reports resCode, uid and two flags, forbidAudio at field 3 and muteAudio at field 4. Unlike
     * every other class that carries resCode, it has no msg field.
     */
    public static final class UserStatusRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 11;
        public static final int max = 1022;
        public static volatile UserStatusRs[] _emptyArray;
        /**
         * Signed int32 result at field 1.
         */
        public int resCode;
        public long uid;
        public boolean forbidAudio;
        public boolean muteAudio;

        public static UserStatusRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatusRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public UserStatusRs() {
            this.clear();
        }

        /**
         * Resets both flags to false, so a cleared instance writes neither.
         */
        public UserStatusRs clear() {
            this.resCode = 0;
            this.uid = 0L;
            this.forbidAudio = false;
            this.muteAudio = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Sum over four optional fields, each guarded exactly as in writeTo.
            int size = super.computeSerializedSize();
            // Worked example: resCode 0, uid 42, forbidAudio true and muteAudio false give 2 + 2 =
            // 4 bytes, since resCode and muteAudio are omitted.
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            if (this.forbidAudio) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.forbidAudio);
            }

            if (this.muteAudio) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.muteAudio);
            }

            return size;
        }

        @Override
        public UserStatusRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 24:
                        // Both flags use varint wire type 0, so their tags are 24 and 32.
                        this.forbidAudio = input.readBool();
                        break;
                    case 32:
                        this.muteAudio = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the four fields in field order, skipping zero and false values.
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            if (this.forbidAudio) {
                output.writeBool(3, this.forbidAudio);
            }

            if (this.muteAudio) {
                output.writeBool(4, this.muteAudio);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "UserStatusRs";
        }
    }

    /**
     * Header and programId only, at fields 1 and 2 with tags 10 and 16.
     */
    public static final class ChannelStatusRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 12;
        public static final int max = 1022;
        public static volatile ChannelStatusRq[] _emptyArray;
        /**
         * Optional nested Header, lazily created by mergeFrom.
         */
        public Header hdr;
        public long programId;

        public static ChannelStatusRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStatusRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ChannelStatusRq() {
            this.clear();
        }

        public ChannelStatusRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // At most two entries are counted: the Header message and the int64 programId.
            int size = super.computeSerializedSize();
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            return size;
        }

        @Override
        public ChannelStatusRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Repeated field-1 entries merge into the same Header instance.
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ChannelStatusRq";
        }
    }

    /**
     * Orders its fields differently from the other result classes: resCode is field 1, forbidAudio
     * field 2 and msg field 3. A ForbidAllAudioRs payload parsed here would carry its msg under
     * tag 18, which this class does not recognise, so that text would be skipped.
     */
    public static final class ChannelStatusRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 13;
        public static final int max = 1022;
        public static volatile ChannelStatusRs[] _emptyArray;
        /**
         * Signed int32 at field 1, sized with sign extension like the other resCode fields.
         */
        public int resCode;
        public boolean forbidAudio;
        public String msg;

        public static ChannelStatusRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelStatusRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ChannelStatusRs() {
            this.clear();
        }

        /**
         * Resets msg to "" so that the equals calls in sizing and writing have a non-null
         * receiver.
         */
        public ChannelStatusRs clear() {
            this.resCode = 0;
            this.forbidAudio = false;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: resCode 1, forbidAudio true and msg "ok" give 2 + 2 + (1+1+2) = 8
            // bytes.
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            // forbidAudio is field 2 here, so its tag is 16, not the 24 it has in UserStatusRs.
            if (this.forbidAudio) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.forbidAudio);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.msg);
            }

            return size;
        }

        @Override
        public ChannelStatusRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 16:
                        this.forbidAudio = input.readBool();
                        break;
                    // Tag 26 is field 3 with wire type 2 (3<<3|2), the length-delimited msg.
                    case 26:
                        this.msg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Output order resCode, forbidAudio, msg follows field numbers 1, 2, 3.
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (this.forbidAudio) {
                output.writeBool(2, this.forbidAudio);
            }

            if (!this.msg.equals("")) {
                output.writeString(3, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ChannelStatusRs";
        }
    }

    /**
     * Header, programId, uid and a string name at fields 1 to 4, with name under tag 34 (4<<3|2).
     */
    public static final class ModifySourceNameRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 14;
        public static final int max = 1022;
        public static volatile ModifySourceNameRq[] _emptyArray;
        /**
         * Optional nested Header, absent from the output when null.
         */
        public Header hdr;
        public long programId;
        public long uid;
        public String name;

        public static ModifySourceNameRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifySourceNameRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ModifySourceNameRq() {
            this.clear();
        }

        /**
         * name returns to "" and hdr to null.
         */
        public ModifySourceNameRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.uid = 0L;
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            // name is length-prefixed UTF-8: a four-character ASCII name costs 1 + 1 + 4 = 6
            // bytes, and each multi-byte character counts all of its UTF-8 bytes.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }

            return size;
        }

        @Override
        public ModifySourceNameRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    // The last name in the input replaces any earlier one; strings do not merge.
                    case 34:
                        this.name = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            // An empty name is not written, so the receiver cannot tell an explicit blank from a
            // missing name.
            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ModifySourceNameRq";
        }
    }

    /**
     * Result class with resCode at field 1 and msg at field 2, interchangeable on the wire with
     * the other two-field result classes.
     */
    public static final class ModifySourceNameRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 15;
        public static final int max = 1022;
        public static volatile ModifySourceNameRs[] _emptyArray;
        public int resCode;
        public String msg;

        public static ModifySourceNameRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifySourceNameRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ModifySourceNameRs() {
            this.clear();
        }

        public ModifySourceNameRs clear() {
            this.resCode = 0;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Non-zero resCode only; a negative one takes 11 bytes with its tag.
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            return size;
        }

        @Override
        public ModifySourceNameRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ModifySourceNameRs";
        }
    }

    /**
     * programId, uid and name at fields 1, 2 and 3, with no Header; name's tag is 26 here, against
     * 34 in ModifySourceNameRq.
     */
    public static final class ModifySourceNameNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 16;
        public static final int max = 1022;
        public static volatile ModifySourceNameNotify[] _emptyArray;
        /**
         * Signed int64 at field 1, omitted when 0.
         */
        public long programId;
        public long uid;
        public String name;

        public static ModifySourceNameNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifySourceNameNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ModifySourceNameNotify() {
            this.clear();
        }

        public ModifySourceNameNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: programId 2, uid 3 and name "ab" give 2 + 2 + (1+1+2) = 8 bytes.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            // Empty names are not counted, matching writeTo.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }

            return size;
        }

        @Override
        public ModifySourceNameNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    // Field 3 as length-delimited gives tag 26.
                    case 26:
                        this.name = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ModifySourceNameNotify";
        }
    }

    /**
     * Header, programId and uid at fields 1 to 3, the same layout and tags as UserStatusRq, so
     * bytes from either class parse into the other.
     */
    public static final class QuerySourceNameRq extends MessageNano {
        public static final int none = 0;
        public static final int min = 17;
        public static final int max = 1022;
        public static volatile QuerySourceNameRq[] _emptyArray;
        /**
         * Optional nested Header; null means field 1 is left out.
         */
        public Header hdr;
        public long programId;
        public long uid;

        public static QuerySourceNameRq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySourceNameRq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public QuerySourceNameRq() {
            this.clear();
        }

        public QuerySourceNameRq clear() {
            this.hdr = null;
            this.programId = 0L;
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Sums the Header message size and the two int64-family values, each only when
            // non-default.
            int size = super.computeSerializedSize();
            if (this.hdr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.hdr);
            }

            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            return size;
        }

        /**
         * Recognises tags 10, 16 and 24; the Header is created on first sight and merged on later
         * ones.
         */
        @Override
        public QuerySourceNameRq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.hdr == null) {
                            this.hdr = new Header();
                        }

                        input.readMessage(this.hdr);
                        break;
                    case 16:
                        this.programId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.hdr != null) {
                output.writeMessage(1, this.hdr);
            }

            if (this.programId != 0L) {
                output.writeInt64(2, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "QuerySourceNameRq";
        }
    }

    /**
     * Extends the common resCode-and-msg pair with uid at field 3 and name at field 4, so its
     * first two fields line up with the two-field result classes.
     */
    public static final class QuerySourceNameRs extends MessageNano {
        public static final int none = 0;
        public static final int min = 18;
        public static final int max = 1022;
        public static volatile QuerySourceNameRs[] _emptyArray;
        /**
         * Signed int32 at field 1.
         */
        public int resCode;
        public String msg;
        public long uid;
        public String name;

        public static QuerySourceNameRs[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySourceNameRs[0];
                    }
                }
            }

            return _emptyArray;
        }

        public QuerySourceNameRs() {
            this.clear();
        }

        /**
         * Both strings return to "" and both numbers to zero.
         */
        public QuerySourceNameRs clear() {
            this.resCode = 0;
            this.msg = "";
            this.uid = 0L;
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: resCode 0, msg "", uid 10 and name "x" give 2 + (1+1+1) = 5 bytes.
            int size = super.computeSerializedSize();
            if (this.resCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            // uid is sized as unsigned 64-bit, ten value bytes when the long is negative.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.uid);
            }

            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }

            return size;
        }

        @Override
        public QuerySourceNameRs mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resCode = input.readInt32();
                        break;
                    case 18:
                        this.msg = input.readString();
                        break;
                    case 24:
                        this.uid = input.readUInt64();
                        break;
                    // Tag 34 is field 4 with wire type 2.
                    case 34:
                        this.name = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resCode != 0) {
                output.writeInt32(1, this.resCode);
            }

            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }

            if (this.uid != 0L) {
                output.writeUInt64(3, this.uid);
            }

            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "QuerySourceNameRs";
        }
    }

    /**
     * programId, uid and a nested MixInfo at fields 1 to 3. UpdateMixInfoNotify uses the same
     * field numbers and types, so bytes from either class parse into the other unchanged.
     */
    public static final class StartProgramNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 19;
        public static final int max = 1022;
        public static volatile StartProgramNotify[] _emptyArray;
        /**
         * Signed int64 at field 1, tag 8.
         */
        public long programId;
        public long uid;
        /**
         * Optional nested MixInfo at field 3, null after clear() and created lazily when parsed.
         */
        public MixInfo mixinfo;

        public static StartProgramNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartProgramNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public StartProgramNotify() {
            this.clear();
        }

        /**
         * Resets mixinfo to null rather than clearing an existing MixInfo, so the previous tree is
         * dropped, not reused.
         */
        public StartProgramNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.mixinfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size, mirroring the base-class write at the end of
            // writeTo.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            // Sizing mixinfo recursively sizes its Audio and Video subtrees and caches each result
            // in that nested message; writeMessage reads those cached values for the length
            // prefixes. Changing a nested field after sizing and before writing would therefore
            // leave a stale prefix.
            if (this.mixinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.mixinfo);
            }

            return size;
        }

        @Override
        public StartProgramNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 26:
                        // MixInfo is created once and reused. Because Audio and Video append
                        // repeated targets when merging, a second field-3 entry adds targets to
                        // the existing lists instead of replacing them.
                        if (this.mixinfo == null) {
                            this.mixinfo = new MixInfo();
                        }

                        // The nested parse is bounded by the entry's length prefix, so MixInfo
                        // stops at its own end and this loop resumes with the next outer tag.
                        input.readMessage(this.mixinfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            // mixinfo is written last because it is field 3, after the two scalars.
            if (this.mixinfo != null) {
                output.writeMessage(3, this.mixinfo);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "StartProgramNotify";
        }
    }

    /**
     * Identical layout to StartProgramNotify: programId 1, uid 2, mixinfo 3.
     */
    public static final class UpdateMixInfoNotify extends MessageNano {
        public static final int none = 0;
        public static final int min = 20;
        public static final int max = 1022;
        public static volatile UpdateMixInfoNotify[] _emptyArray;
        public long programId;
        public long uid;
        /**
         * Optional nested MixInfo; when null, the whole audio and video description is absent from
         * the output.
         */
        public MixInfo mixinfo;

        public static UpdateMixInfoNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateMixInfoNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public UpdateMixInfoNotify() {
            this.clear();
        }

        public UpdateMixInfoNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.mixinfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // A present but empty MixInfo still costs 2 bytes: one tag byte and a zero length.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            if (this.mixinfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.mixinfo);
            }

            return size;
        }

        @Override
        public UpdateMixInfoNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 26:
                        // Repeated field-3 entries merge into one MixInfo, and their target arrays
                        // grow by appending.
                        if (this.mixinfo == null) {
                            this.mixinfo = new MixInfo();
                        }

                        input.readMessage(this.mixinfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            if (this.mixinfo != null) {
                output.writeMessage(3, this.mixinfo);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "UpdateMixInfoNotify";
        }
    }

    /**
     * programId, uid and an int32 status at fields 1 to 3. idle, pending, active and stop name the
     * values 0 to 3, the only ones mergeFrom stores.
     */
    public static final class ProgramStatusChangeNotify extends MessageNano {
        /**
         * These four status constants are declared alongside none, min and max. Because idle is 0,
         * a status of idle is never written, and the receiver reads it as the default.
         */
        public static final int idle = 0;
        public static final int pending = 1;
        public static final int active = 2;
        public static final int stop = 3;
        public static final int none = 0;
        public static final int min = 21;
        public static final int max = 1022;
        public static volatile ProgramStatusChangeNotify[] _emptyArray;
        /**
         * Signed int64 at field 1, tag 8.
         */
        public long programId;
        public long uid;
        /**
         * Holds one of the values 0 to 3 when filled by mergeFrom; callers may assign any int
         * directly.
         */
        public int status;

        public static ProgramStatusChangeNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProgramStatusChangeNotify[0];
                    }
                }
            }

            return _emptyArray;
        }

        public ProgramStatusChangeNotify() {
            this.clear();
        }

        /**
         * status returns to 0, the same value as idle.
         */
        public ProgramStatusChangeNotify clear() {
            this.programId = 0L;
            this.uid = 0L;
            this.status = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Counts programId, uid and status when each is non-zero.
            int size = super.computeSerializedSize();
            if (this.programId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.programId);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }

            // status 0 is omitted; active (2) costs 2 bytes and stop (3) costs 2 bytes.
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
            }

            return size;
        }

        @Override
        public ProgramStatusChangeNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.programId = input.readInt64();
                        break;
                    case 16:
                        this.uid = input.readUInt64();
                        break;
                    case 24:
                        // Unknown status values are ignored
                        int value = input.readInt32();
                        // Value 2 stores active. Value 7 is still consumed from the stream, so the
                        // next readTag stays aligned, but status keeps whatever it held before; it
                        // is not reset to idle.
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Accepted values arrive in the order they appear, so the last
                                // in-range status in the input wins.
                                this.status = value;
                            default:
                                break;
                        }
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.programId != 0L) {
                output.writeInt64(1, this.programId);
            }

            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }

            // writeTo does not check the range, so a status set directly to 9 is sent as-is, and
            // the receiving mergeFrom then leaves its own status unchanged.
            if (this.status != 0) {
                output.writeInt32(3, this.status);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "ProgramStatusChangeNotify";
        }
    }

    /**
     * Pairs an optional Audio at field 1 (tag 10) with an optional Video at field 2 (tag 18); both
     * are null after clear() and are written only when present.
     */
    public static final class MixInfo extends MessageNano {
        public static volatile MixInfo[] _emptyArray;
        /**
         * Nested Audio, null until set or parsed.
         */
        public Audio audio;
        public Video video;

        public static MixInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MixInfo[0];
                    }
                }
            }

            return _emptyArray;
        }

        public MixInfo() {
            this.clear();
        }

        /**
         * Drops both subtrees by nulling them, so nothing nested is carried over into reuse.
         */
        public MixInfo clear() {
            this.audio = null;
            this.video = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each present subtree adds a tag byte, a length varint and its own recursively
            // computed size.
            int size = super.computeSerializedSize();
            if (this.audio != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.audio);
            }

            if (this.video != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.video);
            }

            return size;
        }

        @Override
        public MixInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10:
                        // Audio is created on first sight; later field-1 entries merge into it,
                        // with their targets appended.
                        if (this.audio == null) {
                            this.audio = new Audio();
                        }

                        input.readMessage(this.audio);
                        break;
                    case 18:
                        // Video is handled the same way, so repeated field-2 entries extend its
                        // target list and overwrite its scalars.
                        if (this.video == null) {
                            this.video = new Video();
                        }

                        input.readMessage(this.video);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Audio is emitted before Video, following field order 1 then 2.
            if (this.audio != null) {
                output.writeMessage(1, this.audio);
            }

            if (this.video != null) {
                output.writeMessage(2, this.video);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "MixInfo";
        }
    }

    /**
     * Three int64 fields, mixLeftRight, source and volume, at fields 1 to 3 with tags 8, 16 and
     * 24.
     */
    public static final class AudioTarget extends MessageNano {
        public static volatile AudioTarget[] _emptyArray;
        /**
         * Signed int64 at field 1; 0 is the default and is omitted.
         */
        public long mixLeftRight;
        public long source;
        public long volume;

        public static AudioTarget[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioTarget[0];
                    }
                }
            }

            return _emptyArray;
        }

        public AudioTarget() {
            this.clear();
        }

        /**
         * Resets all three numbers to 0, so a cleared target encodes to zero bytes of its own.
         */
        public AudioTarget clear() {
            this.mixLeftRight = 0L;
            this.source = 0L;
            this.volume = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Worked example: mixLeftRight 0, source 5 and volume 100 give 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (this.mixLeftRight != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.mixLeftRight);
            }

            if (this.source != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.source);
            }

            // volume is a signed int64 varint, so a value of 200 costs 1 tag byte plus 2 varint
            // bytes.
            if (this.volume != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.volume);
            }

            return size;
        }

        @Override
        public AudioTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.mixLeftRight = input.readInt64();
                        break;
                    case 16:
                        this.source = input.readInt64();
                        break;
                    case 24:
                        // readInt64 returns the full signed 64-bit value, so negative numbers
                        // survive the round trip.
                        this.volume = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mixLeftRight != 0L) {
                output.writeInt64(1, this.mixLeftRight);
            }

            if (this.source != 0L) {
                output.writeInt64(2, this.source);
            }

            if (this.volume != 0L) {
                output.writeInt64(3, this.volume);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "AudioTarget";
        }
    }

    /**
     * masterVolume as int32 at field 1 and a repeated AudioTarget list at field 2, with each
     * element written as its own length-delimited field-2 entry.
     */
    public static final class Audio extends MessageNano {
        public static volatile Audio[] _emptyArray;
        /**
         * Signed int32 at field 1, omitted when 0.
         */
        public int masterVolume;
        /**
         * Repeated nested targets; set to the shared empty array by clear() and replaced by a
         * longer array as entries are parsed.
         */
        public AudioTarget[] target;

        public static Audio[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Audio[0];
                    }
                }
            }

            return _emptyArray;
        }

        public Audio() {
            this.clear();
        }

        public Audio clear() {
            this.masterVolume = 0;
            // Installs the shared zero-length array instead of null, so instances built here can
            // be looped over without a null check. The size and write methods still test for null
            // because callers can assign the public field.
            this.target = AudioTarget.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Adds masterVolume and every non-null target, each target with its own tag and
            // length.
            int size = super.computeSerializedSize();
            if (this.masterVolume != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.masterVolume);
            }

            // Each non-null element is a separate field-2 entry. Null elements are skipped, so an
            // array {a, null, b} encodes as two entries and parses back as an array of length 2.
            if (this.target != null && this.target.length > 0) {
                // Iterates by index over the live array; changing the array during sizing would
                // desynchronise size and output.
                for(int i = 0; i < this.target.length; ++i) {
                    AudioTarget element = this.target[i];
                    // Null holes are skipped identically here and in writeTo, keeping the computed
                    // size equal to the written bytes.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            return size;
        }

        @Override
        public Audio mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.masterVolume = input.readInt32();
                        break;
                    // Before the run is read, getRepeatedFieldArrayLength looks ahead from the tag
                    // just read, counts how many consecutive tags equal 18, then rewinds to where
                    // it started, so repeatLen1 is at least 1.
                    case 18:
                        // Append the consecutive repeated entries to the existing targets
                        int repeatLen1 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // newLen holds the number of targets already present, from earlier parses
                        // or from the caller; the new array is sized to hold both the old and the
                        // new targets.
                        int newLen = this.target == null ? 0 : this.target.length;
                        // Worked example: 2 existing targets and a run of 3 entries give cnt 5.
                        int cnt = repeatLen1 + newLen;
                        // A fresh array is allocated for each run, so the old array, possibly the
                        // shared empty one, is never written into.
                        AudioTarget[] newTarget = new AudioTarget[cnt];
                        if (newLen != 0) {
                            System.arraycopy(this.target, 0, newTarget, 0, newLen);
                        }

                        // For cnt 5 and newLen 2, indexes 0 and 1 are copied, indexes 2 and 3 are
                        // read here with the tag that follows each one consumed, and index 4 is
                        // read below.
                        for(int s = newLen; s < cnt - 1; ++s) {
                            newTarget[s] = new AudioTarget();
                            input.readMessage(newTarget[s]);
                            // Consumes the next tag, already known to be 18 from the look-ahead
                            // count, so the following readMessage starts at that entry's length
                            // prefix.
                            input.readTag();
                        }

                        // The last entry is read without consuming the tag after it, which leaves
                        // that tag for the outer loop's readTag to dispatch.
                        newTarget[cnt - 1] = new AudioTarget();
                        input.readMessage(newTarget[cnt - 1]);
                        // Publishing the new array only after all entries are read means that, if
                        // a read throws, the field still holds the previous array.
                        this.target = newTarget;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.masterVolume != 0) {
                output.writeInt32(1, this.masterVolume);
            }

            // Writes one field-2 entry per non-null target, in array order, after masterVolume.
            if (this.target != null && this.target.length > 0) {
                for(int i = 0; i < this.target.length; ++i) {
                    AudioTarget element = this.target[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "Audio";
        }
    }

    /**
     * Fourteen fields at numbers 1 to 14 in declaration order, with tags 8 to 112. They are int64,
     * int32 and string scalars plus a nested Rectangle at field 11 (tag 90). The standalone left,
     * top, width and height fields are separate from those inside rectangle and are encoded
     * independently.
     */
    public static final class VideoTarget extends MessageNano {
        public static volatile VideoTarget[] _emptyArray;
        /**
         * Signed int64 at field 1, omitted when 0.
         */
        public long alpha;
        public String colorkey;
        public int height;
        public long layer;
        public int left;
        public long rotate;
        public long rotateX;
        public long rotateY;
        public long source;
        public String stretch;
        /**
         * Optional nested Rectangle at field 11, null after clear().
         */
        public Rectangle rectangle;
        public long timestamp;
        public int top;
        public int width;

        public static VideoTarget[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoTarget[0];
                    }
                }
            }

            return _emptyArray;
        }

        public VideoTarget() {
            this.clear();
        }

        /**
         * Strings go to "" and rectangle to null, so every field is at its omitted default.
         */
        public VideoTarget clear() {
            this.alpha = 0L;
            this.colorkey = "";
            this.height = 0;
            this.layer = 0L;
            this.left = 0;
            this.rotate = 0L;
            this.rotateX = 0L;
            this.rotateY = 0L;
            this.source = 0L;
            this.stretch = "";
            // rectangle is nulled rather than cleared, so a Rectangle previously attached is
            // detached.
            this.rectangle = null;
            this.timestamp = 0L;
            this.top = 0;
            this.width = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Sums up to fourteen entries, each one guarded exactly as in writeTo.
            int size = super.computeSerializedSize();
            // Worked example: alpha 255, colorkey "" and width 640 give (1+2) + (1+2) = 6 bytes,
            // since 255 and 640 each need two varint bytes.
            if (this.alpha != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.alpha);
            }

            if (!this.colorkey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.colorkey);
            }

            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
            }

            if (this.layer != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.layer);
            }

            if (this.left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.left);
            }

            if (this.rotate != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.rotate);
            }

            if (this.rotateX != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.rotateX);
            }

            if (this.rotateY != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.rotateY);
            }

            if (this.source != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.source);
            }

            if (!this.stretch.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.stretch);
            }

            // A present Rectangle costs a tag byte, a length byte and its own size, even when all
            // four of its sides are 0.
            if (this.rectangle != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.rectangle);
            }

            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.timestamp);
            }

            if (this.top != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.top);
            }

            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.width);
            }

            return size;
        }

        @Override
        public VideoTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.alpha = input.readInt64();
                        break;
                    case 18:
                        this.colorkey = input.readString();
                        break;
                    case 24:
                        this.height = input.readInt32();
                        break;
                    case 32:
                        this.layer = input.readInt64();
                        break;
                    case 40:
                        this.left = input.readInt32();
                        break;
                    case 48:
                        this.rotate = input.readInt64();
                        break;
                    case 56:
                        this.rotateX = input.readInt64();
                        break;
                    case 64:
                        this.rotateY = input.readInt64();
                        break;
                    case 72:
                        this.source = input.readInt64();
                        break;
                    case 82:
                        this.stretch = input.readString();
                        break;
                    case 90:
                        // Rectangle is created on first sight and merged on later field-11
                        // entries, so sides missing from a later entry keep their earlier values.
                        if (this.rectangle == null) {
                            this.rectangle = new Rectangle();
                        }

                        input.readMessage(this.rectangle);
                        break;
                    case 96:
                        this.timestamp = input.readInt64();
                        break;
                    case 104:
                        this.top = input.readInt32();
                        break;
                    case 112:
                        this.width = input.readInt32();
                        break;
                    // Unknown tags are skipped and not stored; an end-group tag ends the parse.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.alpha != 0L) {
                output.writeInt64(1, this.alpha);
            }

            if (!this.colorkey.equals("")) {
                output.writeString(2, this.colorkey);
            }

            if (this.height != 0) {
                output.writeInt32(3, this.height);
            }

            if (this.layer != 0L) {
                output.writeInt64(4, this.layer);
            }

            if (this.left != 0) {
                output.writeInt32(5, this.left);
            }

            if (this.rotate != 0L) {
                output.writeInt64(6, this.rotate);
            }

            if (this.rotateX != 0L) {
                output.writeInt64(7, this.rotateX);
            }

            if (this.rotateY != 0L) {
                output.writeInt64(8, this.rotateY);
            }

            if (this.source != 0L) {
                output.writeInt64(9, this.source);
            }

            if (!this.stretch.equals("")) {
                output.writeString(10, this.stretch);
            }

            // rectangle is written through writeMessage, whose length prefix comes from the size
            // cached when computeSerializedSize ran.
            if (this.rectangle != null) {
                output.writeMessage(11, this.rectangle);
            }

            if (this.timestamp != 0L) {
                output.writeInt64(12, this.timestamp);
            }

            if (this.top != 0) {
                output.writeInt32(13, this.top);
            }

            if (this.width != 0) {
                output.writeInt32(14, this.width);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "VideoTarget";
        }
    }

    /**
     * Four int32 sides at fields 1 to 4, with tags 8, 16, 24 and 32.
     */
    public static final class Rectangle extends MessageNano {
        public static volatile Rectangle[] _emptyArray;
        /**
         * Signed int32 at field 1, omitted when 0.
         */
        public int left;
        public int top;
        public int width;
        public int height;

        public static Rectangle[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Rectangle[0];
                    }
                }
            }

            return _emptyArray;
        }

        public Rectangle() {
            this.clear();
        }

        /**
         * All four sides return to 0, so a cleared Rectangle encodes to zero bytes.
         */
        public Rectangle clear() {
            this.left = 0;
            this.top = 0;
            this.width = 0;
            this.height = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size and adds each non-zero side.
            int size = super.computeSerializedSize();
            // Worked example: left -5 costs 1 + 10 = 11 bytes because negative int32 values are
            // sign-extended, while left 5 costs 2.
            if (this.left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.left);
            }

            if (this.top != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.top);
            }

            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
            }

            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
            }

            return size;
        }

        @Override
        public Rectangle mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.left = input.readInt32();
                        break;
                    case 16:
                        this.top = input.readInt32();
                        break;
                    case 24:
                        this.width = input.readInt32();
                        break;
                    case 32:
                        this.height = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.left != 0) {
                out.writeInt32(1, this.left);
            }

            if (this.top != 0) {
                out.writeInt32(2, this.top);
            }

            if (this.width != 0) {
                out.writeInt32(3, this.width);
            }

            if (this.height != 0) {
                out.writeInt32(4, this.height);
            }

            super.writeTo(out);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "Rectangle";
        }
    }

    /**
     * duration as int64 at field 1 and name as a string at field 2.
     */
    public static final class Transition extends MessageNano {
        public static volatile Transition[] _emptyArray;
        /**
         * Signed int64 at field 1, omitted when 0.
         */
        public long duration;
        public String name;

        public static Transition[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Transition[0];
                    }
                }
            }

            return _emptyArray;
        }

        public Transition() {
            this.clear();
        }

        public Transition clear() {
            this.duration = 0L;
            this.name = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: duration 500 and name "fade" give (1+2) + (1+1+4) = 9 bytes.
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }

            // Empty names are left out, so a Transition with only a duration set carries no name
            // entry.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }

            return size;
        }

        @Override
        public Transition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.duration = input.readInt64();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            if (this.duration != 0L) {
                out.writeInt64(1, this.duration);
            }

            if (!this.name.equals("")) {
                out.writeString(2, this.name);
            }

            super.writeTo(out);
        }

        @Override
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "Transition";
        }
    }

    /**
     * resolution as a string at field 1 (tag 10), a repeated VideoTarget list at field 2 (tag 18),
     * and an optional Transition at field 3 (tag 26).
     */
    public static final class Video extends MessageNano {
        public static volatile Video[] _emptyArray;
        /**
         * String at field 1; reset to "" by clear(), so it must not be set to null.
         */
        public String resolution;
        /**
         * Repeated nested targets, parsed by appending runs to the existing array, as in Audio.
         */
        public VideoTarget[] target;
        public Transition transition;

        public static Video[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Video[0];
                    }
                }
            }

            return _emptyArray;
        }

        public Video() {
            this.clear();
        }

        /**
         * Resets resolution and transition and installs the shared empty target array.
         */
        public Video clear() {
            this.resolution = "";
            // Uses the shared zero-length array instead of null; replacement on parse means it is
            // never mutated.
            this.target = VideoTarget.emptyArray();
            this.transition = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Adds the resolution string, one length-delimited entry per non-null target, and the
            // Transition when present.
            int size = super.computeSerializedSize();
            if (!this.resolution.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resolution);
            }

            // Null elements are skipped, so the count of written entries can be lower than
            // target.length.
            if (this.target != null && this.target.length > 0) {
                for(int i = 0; i < this.target.length; ++i) {
                    VideoTarget element = this.target[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }

            // A present Transition costs at least 2 bytes, a tag and a zero length, even with
            // default fields.
            if (this.transition != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.transition);
            }

            return size;
        }

        @Override
        public Video mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    // Field 1 is length-delimited here because resolution is a string.
                    case 10:
                        this.resolution = input.readString();
                        break;
                    // Before the run is read, getRepeatedFieldArrayLength looks ahead from the tag
                    // just read, counts the consecutive tag-18 entries, then rewinds, so at least
                    // one target is read.
                    case 18:
                        // Append the consecutive repeated entries to the existing targets
                        int repeatLen1 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Existing targets are kept and the new run is appended after them.
                        int newLen = this.target == null ? 0 : this.target.length;
                        // Worked example: 0 existing targets and a run of 1 give cnt 1; the loop
                        // body does not run and only the final read fills index 0.
                        int cnt = repeatLen1 + newLen;
                        VideoTarget[] newTarget = new VideoTarget[cnt];
                        if (newLen != 0) {
                            System.arraycopy(this.target, 0, newTarget, 0, newLen);
                        }

                        // Each iteration reads one target and then consumes the tag-18 that the
                        // look-ahead already counted.
                        for(int s = newLen; s < cnt - 1; ++s) {
                            newTarget[s] = new VideoTarget();
                            input.readMessage(newTarget[s]);
                            // Skipping this tag read would make the next readMessage treat the tag
                            // byte as a length prefix.
                            input.readTag();
                        }

                        // The final entry leaves the following tag for the outer loop, which may
                        // be 26 for a Transition or 0 at the end.
                        newTarget[cnt - 1] = new VideoTarget();
                        input.readMessage(newTarget[cnt - 1]);
                        // The new array replaces the field only after every entry in the run has
                        // been read.
                        this.target = newTarget;
                        break;
                    case 26:
                        // Transition is created once; later field-3 entries merge into it.
                        if (this.transition == null) {
                            this.transition = new Transition();
                        }

                        input.readMessage(this.transition);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Output order is resolution, then each target, then transition, matching field
            // numbers 1, 2 and 3.
            if (!this.resolution.equals("")) {
                output.writeString(1, this.resolution);
            }

            if (this.target != null && this.target.length > 0) {
                for(int i = 0; i < this.target.length; ++i) {
                    VideoTarget element = this.target[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }

            // transition is written through writeMessage after all targets, using the size cached
            // during computeSerializedSize.
            if (this.transition != null) {
                output.writeMessage(3, this.transition);
            }

            super.writeTo(output);
        }

        @Override
        public String toString() {
            // Falls back to the class name only when the base rendering is null or empty.
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "Video";
        }
    }
}
