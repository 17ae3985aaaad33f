package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Classes nested in an interface are implicitly public and static, so each message is created
 * without an outer instance.
 */
public interface Lpfm2ClientLiveinterconnect {

    final class LiveInterconnectUpdateBroadcastV2 extends MessageNano {

        public static final int none = 0;

        public static final int max = 1019;

        public static final int min = 2013;
        public static volatile LiveInterconnectUpdateBroadcastV2[] _emptyArray;

        public long timestamp;

        public LiveInterconnectingInfo connectingInfo;

        public LiveInterconnectUpdateInfo[] updateInfos;

        public String connectId;

        public int interconnectBzType;

        public long operateUid;

        public Map<String, String> extendMap;

        public MediaFilterInfo[] mediaFilterInfos;

        public LiveInviteInfo[] updateInviteInfos;

        public LiveInvitingInfo invitingInfo;

        public SytaToPosBzInfo posBzInfo;

        /**
         * Double-checked lazy creation on the volatile field yields one shared zero-length array.
         * It holds no elements, so no holder can change it.
         */
        public static LiveInterconnectUpdateBroadcastV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateBroadcastV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear() so a new instance starts from the same defaults
         * that a reset gives.
         */
        public LiveInterconnectUpdateBroadcastV2() {
            clear();
        }

        /**
         * Resets every field to its default. Repeated fields get the shared empty array rather
         * than null. Returns this for chaining.
         */
        public LiveInterconnectUpdateBroadcastV2 clear() {
            timestamp = 0L;
            connectingInfo = null;
            updateInfos = LiveInterconnectUpdateInfo.emptyArray();
            connectId = "";
            interconnectBzType = 0;
            operateUid = 0L;
            extendMap = null;
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            updateInviteInfos = LiveInviteInfo.emptyArray();
            invitingInfo = null;
            posBzInfo = null;
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it after the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields holding 0, "" or null are not written, so a reader cannot tell them from unset
         * ones. connectId must not be null, because equals is called on it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.timestamp != 0L) {
                output.b(1, this.timestamp);
            }
            if (this.connectingInfo != null) {
                output.b(2, this.connectingInfo);
            }
            // Null elements are skipped, so a reader may decode fewer elements than the array
            // holds.
            if (this.updateInfos != null && this.updateInfos.length > 0) {
                for (int i = 0; i < this.updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = this.updateInfos[i];
                    if (element != null) {
                        output.b(3, element);
                    }
                }
            }
            if (!this.connectId.equals("")) {
                output.writeString(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                output.c(5, this.interconnectBzType);
            }
            if (this.operateUid != 0L) {
                output.b(6, this.operateUid);
            }
            // A null map writes nothing. Keys and values are written as strings under map field 8.
            if (this.extendMap != null) {
                InternalNano.serializeMapField(output, this.extendMap, 8, 9, 9);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        output.b(9, element);
                    }
                }
            }
            if (this.updateInviteInfos != null && this.updateInviteInfos.length > 0) {
                for (int i = 0; i < this.updateInviteInfos.length; i++) {
                    LiveInviteInfo element = this.updateInviteInfos[i];
                    if (element != null) {
                        output.b(10, element);
                    }
                }
            }
            if (this.invitingInfo != null) {
                output.b(11, this.invitingInfo);
            }
            if (this.posBzInfo != null) {
                output.b(12, this.posBzInfo);
            }
            super.writeTo(output);
        }

        /**
         * Must test the same fields under the same conditions as writeTo, including skipping null
         * elements. A mismatch makes the cached size disagree with the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.g(1, this.timestamp);
            }
            if (this.connectingInfo != null) {
                size += CodedOutputByteBufferNano.d(2, this.connectingInfo);
            }
            if (this.updateInfos != null && this.updateInfos.length > 0) {
                for (int i = 0; i < this.updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = this.updateInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(3, element);
                    }
                }
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(5, this.interconnectBzType);
            }
            if (this.operateUid != 0L) {
                size += CodedOutputByteBufferNano.g(6, this.operateUid);
            }
            if (this.extendMap != null) {
                size += InternalNano.computeMapFieldSize(this.extendMap, 8, 9, 9);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(9, element);
                    }
                }
            }
            if (this.updateInviteInfos != null && this.updateInviteInfos.length > 0) {
                for (int i = 0; i < this.updateInviteInfos.length; i++) {
                    LiveInviteInfo element = this.updateInviteInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(10, element);
                    }
                }
            }
            if (this.invitingInfo != null) {
                size += CodedOutputByteBufferNano.d(11, this.invitingInfo);
            }
            if (this.posBzInfo != null) {
                size += CodedOutputByteBufferNano.d(12, this.posBzInfo);
            }
            return size;
        }

        /**
         * Merges into this instance instead of resetting it. Scalars and strings are overwritten,
         * message fields merge into any existing object, and repeated fields append. Call clear()
         * first for a fresh parse.
         */
        @Override
        public LiveInterconnectUpdateBroadcastV2 mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and reused for every map entry in this parse.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            do {
                int tag = input.w();
                // Each case value is (field number << 3) | wire type. For example, 18 = 2 << 3 | 2
                // is a length-delimited message, and 48 = 6 << 3 | 0 is a varint. A tag of 0 marks
                // the end of input.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.l();
                    break;
                    case 18:
                        // The existing object is reused, so a second occurrence of field 2 merges
                        // into it instead of replacing it.
                        if (this.connectingInfo == null) {
                            this.connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(this.connectingInfo);
                        break;
                    case 26:
                        // The count comes from the run of consecutive tag-26 entries. Elements
                        // already held are kept and the run is appended, so occurrences split
                        // across the stream accumulate. Example: 2 held plus a run of 3 gives an
                        // array of 5, with indices 2 to 4 new.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.updateInfos == null ? 0 : this.updateInfos.length;
                        LiveInterconnectUpdateInfo[] newArray = new LiveInterconnectUpdateInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.updateInfos, 0, newArray, 0, i);
                        }
                        // The loop stops one short so the final element is read below it; with a
                        // run of one, the body never executes.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(newArray[i]);
                            input.w();
                        }
                        newArray[i] = new LiveInterconnectUpdateInfo();
                        input.readMessage(newArray[i]);
                        this.updateInfos = newArray;
                        break;
                    case 34:
                        this.connectId = input.readString();
                        break;
                    case 40:
                        this.interconnectBzType = input.k();
                        break;
                    case 48:
                        this.operateUid = input.l();
                        break;
                    // Tag 66 is field 8, length-delimited. Each occurrence is one map entry whose
                    // key and value are both strings (type 9), under entry tags 10 and 18. The
                    // entry is merged into extendMap, and a repeated key replaces the earlier
                    // value.
                    case 66:
                        this.extendMap = InternalNano.mergeMapEntry(
                                input, this.extendMap, mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 74:
                        int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i2 = this.mediaFilterInfos == null ? 0 : this.mediaFilterInfos.length;
                        MediaFilterInfo[] newArray2 = new MediaFilterInfo[i2 + arrayLength2];
                        if (i2 != 0) {
                            System.arraycopy(this.mediaFilterInfos, 0, newArray2, 0, i2);
                        }
                        for (; i2 < newArray2.length - 1; i2++) {
                            newArray2[i2] = new MediaFilterInfo();
                            input.readMessage(newArray2[i2]);
                            input.w();
                        }
                        newArray2[i2] = new MediaFilterInfo();
                        input.readMessage(newArray2[i2]);
                        this.mediaFilterInfos = newArray2;
                        break;
                    case 82:
                        int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i3 = this.updateInviteInfos == null ? 0 : this.updateInviteInfos.length;
                        LiveInviteInfo[] newArray3 = new LiveInviteInfo[i3 + arrayLength3];
                        if (i3 != 0) {
                            System.arraycopy(this.updateInviteInfos, 0, newArray3, 0, i3);
                        }
                        for (; i3 < newArray3.length - 1; i3++) {
                            newArray3[i3] = new LiveInviteInfo();
                            input.readMessage(newArray3[i3]);
                            input.w();
                        }
                        newArray3[i3] = new LiveInviteInfo();
                        input.readMessage(newArray3[i3]);
                        this.updateInviteInfos = newArray3;
                        break;
                    case 90:
                        if (this.invitingInfo == null) {
                            this.invitingInfo = new LiveInvitingInfo();
                        }
                        input.readMessage(this.invitingInfo);
                        break;
                    case 98:
                        if (this.posBzInfo == null) {
                            this.posBzInfo = new SytaToPosBzInfo();
                        }
                        input.readMessage(this.posBzInfo);
                        break;
                    // Tags with no case are skipped, including field 7 here. A false return marks
                    // an end-group tag and ends the parse.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            } while (true);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base returns null or an empty string.
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LiveInterconnectUpdateBroadcastV2" : str;
        }
    }

    final class LockSytaToPosResp extends MessageNano {

        public static final int none = 0;

        public static final int max = 1019;

        public static final int min = 62;
        public static volatile LockSytaToPosResp[] _emptyArray;

        public Lpfm2ClientBase.BaseResp baseResp;

        public int interconnectBzType;

        public String extend;

        public static LockSytaToPosResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LockSytaToPosResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts from clear(): baseResp is null and extend is "", so neither is written until set.
         */
        public LockSytaToPosResp() {
            clear();
        }

        public LockSytaToPosResp clear() {
            baseResp = null;
            interconnectBzType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.baseResp != null) {
                output.b(1, this.baseResp);
            }
            if (this.interconnectBzType != 0) {
                output.c(2, this.interconnectBzType);
            }
            // Extend is field 5, tag 42 = 5 << 3 | 2. Tags for fields 3 and 4 reach the default
            // branch in mergeFrom and are skipped.
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(2, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            return size;
        }

        /**
         * Tag 10 = 1 << 3 | 2 is the nested response message, and 16 = 2 << 3 | 0 is a varint.
         */
        @Override
        public LockSytaToPosResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            do {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The existing baseResp is reused, so a repeated field 1 merges into it.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    case 16:
                        this.interconnectBzType = input.k();
                        break;
                    case 42:
                        this.extend = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            } while (true);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LockSytaToPosResp" : str;
        }
    }

    final class LockLinMicPosInfo extends MessageNano {

        public static volatile LockLinMicPosInfo[] _emptyArray;

        public int position;

        public int lockOp;

        public static LockLinMicPosInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LockLinMicPosInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with both fields at 0, which writes no bytes for this message body.
         */
        public LockLinMicPosInfo() {
            clear();
        }

        public LockLinMicPosInfo clear() {
            position = 0;
            lockOp = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Zero values are omitted, so position 0 and lockOp 0 read back identically to unset.
            if (this.position != 0) {
                output.c(1, this.position);
            }
            if (this.lockOp != 0) {
                output.c(2, this.lockOp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.j(1, this.position);
            }
            if (this.lockOp != 0) {
                size += CodedOutputByteBufferNano.j(2, this.lockOp);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 and tag 16 is field 2, both varints. A later occurrence overwrites an
         * earlier one.
         */
        @Override
        public LockLinMicPosInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            do {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.position = input.k();
                        break;
                    case 16:
                        this.lockOp = input.k();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            } while (true);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "LockLinMicPosInfo" : str;
        }
    }

    final class SytaToPosBzInfo extends MessageNano {

        public static volatile SytaToPosBzInfo[] _emptyArray;

        public LockLinMicPosInfo[] lockPos;

        public static SytaToPosBzInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SytaToPosBzInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with lockPos as the shared empty array, so writeTo emits nothing until elements
         * are set.
         */
        public SytaToPosBzInfo() {
            clear();
        }

        public SytaToPosBzInfo clear() {
            lockPos = LockLinMicPosInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element is written as its own field-1 entry, so order in the array is
            // the order on the wire.
            if (this.lockPos != null && this.lockPos.length > 0) {
                for (int i = 0; i < this.lockPos.length; i++) {
                    LockLinMicPosInfo element = this.lockPos[i];
                    if (element != null) {
                        output.b(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lockPos != null && this.lockPos.length > 0) {
                for (int i = 0; i < this.lockPos.length; i++) {
                    LockLinMicPosInfo element = this.lockPos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SytaToPosBzInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            do {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Same appending rule as the other repeated fields: tag 10 = 1 << 3 | 2,
                        // and a new run is added after the elements already in lockPos.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.lockPos == null ? 0 : this.lockPos.length;
                        LockLinMicPosInfo[] newArray = new LockLinMicPosInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.lockPos, 0, newArray, 0, i);
                        }
                        // Reads all but the last element of the run; the last one is read after
                        // the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LockLinMicPosInfo();
                            input.readMessage(newArray[i]);
                            input.w();
                        }
                        newArray[i] = new LockLinMicPosInfo();
                        input.readMessage(newArray[i]);
                        this.lockPos = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            } while (true);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "SytaToPosBzInfo" : str;
        }
    }
}
