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
                output.writeInt64(1, this.timestamp);
            }
            if (this.connectingInfo != null) {
                output.writeMessage(2, this.connectingInfo);
            }
            // Null elements are skipped, so a reader may decode fewer elements than the array
            // holds.
            if (this.updateInfos != null && this.updateInfos.length > 0) {
                for (int i = 0; i < this.updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = this.updateInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!this.connectId.equals("")) {
                output.writeString(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(5, this.interconnectBzType);
            }
            if (this.operateUid != 0L) {
                output.writeInt64(6, this.operateUid);
            }
            // A null map writes nothing. Keys and values are written as strings under map field 8.
            if (this.extendMap != null) {
                InternalNano.serializeMapField(output, this.extendMap, 8, 9, 9);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (this.updateInviteInfos != null && this.updateInviteInfos.length > 0) {
                for (int i = 0; i < this.updateInviteInfos.length; i++) {
                    LiveInviteInfo element = this.updateInviteInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (this.invitingInfo != null) {
                output.writeMessage(11, this.invitingInfo);
            }
            if (this.posBzInfo != null) {
                output.writeMessage(12, this.posBzInfo);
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
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (this.connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.connectingInfo);
            }
            if (this.updateInfos != null && this.updateInfos.length > 0) {
                for (int i = 0; i < this.updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = this.updateInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.interconnectBzType);
            }
            if (this.operateUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.operateUid);
            }
            if (this.extendMap != null) {
                size += InternalNano.computeMapFieldSize(this.extendMap, 8, 9, 9);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (this.updateInviteInfos != null && this.updateInviteInfos.length > 0) {
                for (int i = 0; i < this.updateInviteInfos.length; i++) {
                    LiveInviteInfo element = this.updateInviteInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (this.invitingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.invitingInfo);
            }
            if (this.posBzInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.posBzInfo);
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
                int tag = input.readTag();
                // Each case value is (field number << 3) | wire type. For example, 18 = 2 << 3 | 2
                // is a length-delimited message, and 48 = 6 << 3 | 0 is a varint. A tag of 0 marks
                // the end of input.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readInt64();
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
                            input.readTag();
                        }
                        newArray[i] = new LiveInterconnectUpdateInfo();
                        input.readMessage(newArray[i]);
                        this.updateInfos = newArray;
                        break;
                    case 34:
                        this.connectId = input.readString();
                        break;
                    case 40:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 48:
                        this.operateUid = input.readInt64();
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
                            input.readTag();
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
                            input.readTag();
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
                output.writeMessage(1, this.baseResp);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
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
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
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
                int tag = input.readTag();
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
                        this.interconnectBzType = input.readInt32();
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
                output.writeInt32(1, this.position);
            }
            if (this.lockOp != 0) {
                output.writeInt32(2, this.lockOp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.position);
            }
            if (this.lockOp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.lockOp);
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
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.position = input.readInt32();
                        break;
                    case 16:
                        this.lockOp = input.readInt32();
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
                        output.writeMessage(1, element);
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
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SytaToPosBzInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            do {
                int tag = input.readTag();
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
                            input.readTag();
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

    /**
     * 直播互连
     */

  final class LockSytaToPosReq extends MessageNano {

    public static final int max = 1019;
    public static final int min = 61;
    public static final int none = 0;

    @Override
    public String toString() {
      // Falls back to the class name when the superclass gives null or an empty string.
      String result = super.toString();
      return (result == null || result.isEmpty())? "LockSytaToPosReq" : result;
    }
    // 直播互连业务类型
    public int interconnectBzType;
    public int[] positions;
    public int lockOp;
    public String extend;

    public static volatile LockSytaToPosReq[] _emptyArray;

    /**
     * Creates one shared zero-length array on first use. The volatile field and the second null
     * check under InternalNano.LAZY_INIT_LOCK stop concurrent callers from each creating their own.
     */
    public static LockSytaToPosReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LockSytaToPosReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Construction goes through clear(), so a new instance and a cleared one start from the same
     * defaults.
     */
    public LockSytaToPosReq() {
      clear();
    }

    /**
     * cachedSize -1 marks the size as not yet computed, so a size cached before the reset is not
     * reused. Returns this so calls can be chained.
     */
    public LockSytaToPosReq clear() {
      interconnectBzType = 0;
      positions = WireFormatNano.EMPTY_INT_ARRAY;
      lockOp = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      // This test must match the one in writeTo. A null or empty array adds nothing.
      if (this.positions != null && this.positions.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.positions.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.positions[i]);
        }
        // One tag byte per element holds because tag 24 is below 128 and so fits in a single
        // varint byte.
        computed += dataSize;
        // 每个元素一个字节的标记
        computed += 1 * this.positions.length;
      }

      if (lockOp != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(4, lockOp);
      }

      // extend must not be null here or in writeTo. An empty string counts as unset and is not
      // written.
      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(5, extend);
      }
      return computed;
    }

    /**
     * Reads until tag 0, the end of input. A field seen twice keeps its last value, except
     * positions, which is appended. When parseUnknownField reports false, reading stops and the
     * fields read so far are kept.
     */
    @Override
    public LockSytaToPosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tag 16 is field 2 with wire type 0 (2 << 3 | 0). Each case label must match the field
          // number used for that field in writeTo and computeSerializedSize.
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // This is the unpacked form of field 3, where each element arrives as its own tag 24
          // followed by a varint. Values are appended to any positions already read rather than
          // replacing them.
          case 24: {
            // int[] 完整标记值 = 0x18, 位置 = 0x03
            int cursor = WireFormatNano.getRepeatedFieldArrayLength(input, 24);

            int[] of = this.positions;

            int oldPos = (of == null) ? 0 : of.length;
            int nLen = cursor + oldPos;

            // The new array holds the earlier elements plus cursor new ones. For example, 2
            // existing elements and cursor 3 give nLen 5, with indices 2 to 4 filled below.
            int[] nOf = new int[nLen];
            if (oldPos != 0) {
              System.arraycopy(of, 0, nOf, 0, oldPos);
            }

            // 新分配的数组 - 0..总计-2
            for (; oldPos < nLen - 1; ++oldPos) {
              // A tag is read only between elements, so the tag after the last element is left for
              // the outer loop.
              nOf[oldPos] = input.readInt32();
              // 连续 0x18 标记, 跳过
              input.readTag();
            }

            // 新分配的数组 - 总计-1
            nOf[oldPos] = input.readInt32();
            // A new array is assigned, so an array the caller took from positions earlier is not
            // changed.
            this.positions = nOf;
            continue;
          }
          // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), the packed form of positions: one
          // length prefix, then varints back to back. Both the packed form and the tag 24 form are
          // accepted and may be mixed, with elements appended in the order they arrive.
          case 26: {
            int len = input.readRawVarint32();
            int limitCursor = input.pushLimit(len);
            int cursor = 0, oldPos = input.getPosition();

            // The first pass only counts the varints inside the pushed limit so the array can be
            // sized exactly. For example, a length of 3 holding bytes 01 02 03 gives cursor 3.
            while (input.getBytesUntilLimit() > 0) {
              cursor++;
              input.readInt32();
            }

            // 位置回溯到数组边界
            input.rewindToPosition(oldPos);

            int[] of = this.positions;

            // oldPos is reused here: after the rewind it no longer holds a stream position but the
            // count of elements already in positions.
            oldPos = (of == null) ? 0 : of.length;
            int nLen = cursor + oldPos;

            int[] nOf = new int[nLen];
            if (oldPos != 0) {
              System.arraycopy(of, 0, nOf, 0, oldPos);
            }

            // 新分配的数组 - 0..总计-1
            for (; oldPos < nLen; ++oldPos) {
              nOf[oldPos] = input.readInt32();
            }

            this.positions = nOf;

            // 复原新上限
            input.popLimit(limitCursor);
            continue;
          }
          case 32: {
            lockOp = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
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
     * Fields go out in field-number order under the same zero and empty checks as
     * computeSerializedSize, with superclass fields last. A field holding its default is not sent
     * and reads back as the default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (this.positions != null && this.positions.length > 0) {
        for (int i = 0; i < this.positions.length; i++) {
          output.writeInt32(3, this.positions[i]);
        }
      }

      if (lockOp != 0) {
        output.writeInt32(4, lockOp);
      }

      if (!extend.equals("")) {
        output.writeString(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class JoinSytaToResp extends MessageNano {

    public static final int max = 1019;
    public static final int min = 60;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "JoinSytaToResp" : result;
    }
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile JoinSytaToResp[] _emptyArray;

    public static JoinSytaToResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new JoinSytaToResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public JoinSytaToResp() {
      clear();
    }

    public JoinSytaToResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      // Field 1 is counted only when baseResp is set, the same test writeTo uses.
      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(5, extend);
      }
      return computed;
    }

    @Override
    public JoinSytaToResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // An existing baseResp is reused, so a second field 1 entry merges into it instead of
            // replacing it.
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.writeMessage(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.writeString(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class JoinSytaToReq extends MessageNano {

    public static final int max = 1019;
    public static final int min = 59;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "JoinSytaToReq" : result;
    }
    // 互动直播业务类型
    public int interconnectBzType;
    public int position;
    // 扩展字段
    public String extend;

    public static volatile JoinSytaToReq[] _emptyArray;

    public static JoinSytaToReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new JoinSytaToReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public JoinSytaToReq() {
      clear();
    }

    public JoinSytaToReq clear() {
      interconnectBzType = 0;
      position = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      if (position != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(3, position);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(5, extend);
      }
      return computed;
    }

    @Override
    public JoinSytaToReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // In this message field 3 is a single position read as a plain varint. A packed tag 26
          // is not handled here and goes to parseUnknownField.
          case 24: {
            position = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (position != 0) {
        output.writeInt32(3, position);
      }

      if (!extend.equals("")) {
        output.writeString(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchStatusUnicast extends MessageNano {

    public static final int max = 1019;
    public static final int min = 58;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchStatusUnicast" : result;
    }
    // 匹配结果
    public int status;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile SytaToMatchStatusUnicast[] _emptyArray;

    public static SytaToMatchStatusUnicast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchStatusUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchStatusUnicast() {
      clear();
    }

    public SytaToMatchStatusUnicast clear() {
      status = 0;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (status != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(1, status);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      // In this message extend is field 3 (tag 26), not field 5 as in the link-mic join and lock
      // messages. The number here, in writeTo and in mergeFrom must change together.
      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(3, extend);
      }
      return computed;
    }

    @Override
    public SytaToMatchStatusUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Only status values 0 to 3 are taken. Any other value is dropped and status keeps what
          // it held, because continue in the inner default resumes the outer read loop.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              default: {
                continue;
              }
              case 0:
              case 1:
              case 2:
              case 3:
                break;
            }
            status = value;
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (status != 0) {
        output.writeInt32(1, status);
      }

      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.writeString(3, extend);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchResp extends MessageNano {

    public static final int max = 1019;
    public static final int min = 56;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchResp" : result;
    }
    // base
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;
    // 匹配耗时
    public int matchSeconds;
    public boolean isCancel;

    public static volatile SytaToMatchResp[] _emptyArray;

    public static SytaToMatchResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchResp() {
      clear();
    }

    public SytaToMatchResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      matchSeconds = 0;
      isCancel = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(3, extend);
      }

      if (matchSeconds != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(4, matchSeconds);
      }

      // A false isCancel is not sent, so a receiver cannot tell false from absent.
      if (isCancel) {
        computed += CodedOutputByteBufferNano.computeBoolSize(5, isCancel);
      }
      return computed;
    }

    @Override
    public SytaToMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // baseResp is created only when absent, so repeated field 1 entries merge into one
            // instance.
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
          case 32: {
            matchSeconds = input.readInt32();
            continue;
          }
          // isCancel is field 5 here (tag 40), while in SytaToMatchReq it is field 4 (tag 32).
          case 40: {
            isCancel = input.readBool();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.writeMessage(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.writeString(3, extend);
      }

      if (matchSeconds != 0) {
        output.writeInt32(4, matchSeconds);
      }

      if (isCancel) {
        output.writeBool(5, isCancel);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchReq extends MessageNano {

    public static final int max = 1019;
    public static final int min = 55;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchReq" : result;
    }
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;
    public boolean isCancel;

    public static volatile SytaToMatchReq[] _emptyArray;

    public static SytaToMatchReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchReq() {
      clear();
    }

    public SytaToMatchReq clear() {
      interconnectBzType = 0;
      extend = "";
      isCancel = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(3, extend);
      }

      if (isCancel) {
        computed += CodedOutputByteBufferNano.computeBoolSize(4, isCancel);
      }
      return computed;
    }

    @Override
    public SytaToMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
          // Tag 32 is field 4 as a varint, matching the field number for isCancel in writeTo.
          case 32: {
            isCancel = input.readBool();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.writeString(3, extend);
      }

      if (isCancel) {
        output.writeBool(4, isCancel);
      }
      super.writeTo(output);
    }
  }

  final class ChangePositionResp extends MessageNano {

    public static final int max = 1019;
    public static final int min = 52;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "ChangePositionResp" : result;
    }
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile ChangePositionResp[] _emptyArray;

    public static ChangePositionResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChangePositionResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public ChangePositionResp() {
      clear();
    }

    public ChangePositionResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.computeStringSize(3, extend);
      }
      return computed;
    }

    @Override
    public ChangePositionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // extend is field 3 here (tag 26), while JoinSytaToResp carries it as field 5.
          case 26: {
            extend = input.readString();
            continue;
          }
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
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.writeMessage(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.writeInt32(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.writeString(3, extend);
      }
      super.writeTo(output);
    }
  }

    /**
     * Every message here writes only non-default fields, so a field set to 0, "" or null cannot be
     * told apart from an unset one after a round trip. interconnectBzType has a different field number
     * in each message: 2, 5, 7 and 3.
     */

    final class ChangePositionReq extends MessageNano {
        public static final int max = 1019;
        public static final int min = 51;
        public static final int none = 0;
        public static volatile ChangePositionReq[] _emptyArray;
        public String extend;
        public int interconnectBzType;
        public long targetPosition;
        public long targetUid;

        public ChangePositionReq() {
            clear();
        }

        /**
         * The lock is taken only while the array is still null, and _emptyArray is volatile, so a
         * thread that sees it non-null also sees the finished array. All callers share one
         * zero-length instance.
         */
        public static ChangePositionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChangePositionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * These defaults are exactly the values writeTo skips, so a cleared message writes no
         * declared field.
         */
        public ChangePositionReq clear() {
            this.interconnectBzType = 0;
            this.extend = "";
            this.targetUid = 0;
            this.targetPosition = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // This must test the same conditions as writeTo, field by field, or the computed size
            // will not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            // extend must be non-null here and in writeTo, since equals on a null field throws
            // NullPointerException. The same holds for every String field in this file.
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.targetUid);
            }
            return this.targetPosition != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(5, this.targetPosition) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            // Falls back to the class name when the superclass returns null or an empty string.
            return (result == null || result.isEmpty()) ? "ChangePositionReq" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (this.targetUid != 0) {
                output.writeInt64(4, this.targetUid);
            }
            if (this.targetPosition != 0) {
                output.writeInt64(5, this.targetPosition);
            }
            // Superclass content is written after the declared fields, which go out in ascending
            // field order.
            super.writeTo(output);
        }

        @Override
        public ChangePositionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags follow the protobuf rule field << 3 | wire type: 16 = 2<<3|0, 26 = 3<<3|2, 32 =
            // 4<<3, 40 = 5<<3. A tag of 0 returns the message as read so far.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 16) {
                    this.interconnectBzType = input.readInt32();
                } else if (tag == 26) {
                    this.extend = input.readString();
                } else if (tag == 32) {
                    this.targetUid = input.readInt64();
                } else if (tag != 40) {
                    // For any other tag, a false result from WireFormatNano.parseUnknownField stops
                    // parsing and keeps the fields already read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetPosition = input.readInt64();
                }
            }
        }
    }

    final class InviteBatchResp extends MessageNano {
        public static final int max = 1019;
        public static final int min = 50;
        public static final int none = 0;
        public static volatile InviteBatchResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public long[] failedUid;
        public int interconnectBzType;
        public int waitSeconds;

        public InviteBatchResp() {
            clear();
        }

        public static InviteBatchResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteBatchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteBatchResp clear() {
            this.baseResp = null;
            this.waitSeconds = 0;
            this.extend = "";
            this.interconnectBzType = 0;
            // failedUid starts as WireFormatNano.EMPTY_LONG_ARRAY, and parsed uids are appended
            // after its elements.
            this.failedUid = WireFormatNano.EMPTY_LONG_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp resp = this.baseResp;
            if (resp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, resp);
            }
            if (this.waitSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extend);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.interconnectBzType);
            }
            // A null or empty failedUid adds nothing, and field 6 is left out entirely.
            long[] uids = this.failedUid;
            if (uids == null || uids.length <= 0) {
                return size;
            }
            int dataSize = 0;
            int i = 0;
            while (true) {
                long[] currentUids = this.failedUid;
                // Tag 48 is below 128 and so takes one varint byte, hence length * 1. For 3 uids
                // the total adds the three value sizes plus 3.
                if (i >= currentUids.length) {
                    // one tag byte per element
                    return size + dataSize + (currentUids.length * 1);
                }
                dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(currentUids[i]);
                i++;
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "InviteBatchResp" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp resp = this.baseResp;
            if (resp != null) {
                output.writeMessage(1, resp);
            }
            if (this.waitSeconds != 0) {
                output.writeInt32(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(5, this.interconnectBzType);
            }
            // Each uid goes out in its own call under field 6. This is the per-element form whose
            // tag byte computeSerializedSize counts, so both loops must stay in step.
            long[] uids = this.failedUid;
            if (uids != null && uids.length > 0) {
                int i = 0;
                while (true) {
                    long[] currentUids = this.failedUid;
                    if (i >= currentUids.length) {
                        break;
                    }
                    output.writeUInt64(6, currentUids[i]);
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        public InviteBatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing baseResp is merged into rather than replaced, so fields from an
                    // earlier occurrence stay unless overwritten.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 16) {
                    this.waitSeconds = input.readInt32();
                } else if (tag == 26) {
                    this.extend = input.readString();
                } else if (tag == 40) {
                    this.interconnectBzType = input.readInt32();
                } else if (tag == 48) {
                    // Tag 48 is field 6 unpacked (6<<3|0). The new array holds the old uids
                    // followed by arrayLength new ones, so repeated occurrences append rather than
                    // replace.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    long[] uids = this.failedUid;
                    int length = uids == null ? 0 : uids.length;
                    long[] newArray = new long[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.failedUid, 0, newArray, 0, length);
                    }
                    // All but the last element are followed by the same input.readTag() call that
                    // yields tag at the loop head. The last element is not, so the next loop pass
                    // reads the tag of whatever follows.
                    while (length < newArray.length - 1) {
                        newArray[length] = input.readUInt64();
                        input.readTag();
                        length++;
                    }
                    newArray[length] = input.readUInt64();
                    this.failedUid = newArray;
                } else if (tag != 50) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // packed encoding: count the values first, then read them
                    int limit = input.pushLimit(input.readRawVarint32());
                    int packedCount = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        packedCount++;
                    }
                    // Rewinding to startPos lets the second pass read the same values the counting
                    // pass went over, so the array is sized exactly before any value is stored.
                    input.rewindToPosition(startPos);
                    long[] uids = this.failedUid;
                    int i = 0;
                    if (uids != null) {
                        i = uids.length;
                    }
                    long[] packedArray = new long[(packedCount + i)];
                    if (i != 0) {
                        System.arraycopy(this.failedUid, 0, packedArray, 0, i);
                    }
                    while (i < packedArray.length) {
                        packedArray[i] = input.readUInt64();
                        i++;
                    }
                    this.failedUid = packedArray;
                    // limit, taken before the packed block, is passed back once its values are
                    // read, before the next tag is taken.
                    input.popLimit(limit);
                }
            }
        }
    }

    final class InviteBatchReq extends MessageNano {
        public static final int max = 1019;
        public static final int min = 49;
        public static final int none = 0;
        public static volatile InviteBatchReq[] _emptyArray;
        public int cancelType;
        public String extend;
        public int interconnectBzType;
        public int inviteType;
        public InviteUserInfo[] inviteeInfos;
        public String inviterSid;
        public String inviterSsid;
        public boolean isCancelInvite;
        public int mediaType;

        public InviteBatchReq() {
            clear();
        }

        public static InviteBatchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteBatchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteBatchReq clear() {
            this.inviterSid = "";
            this.inviterSsid = "";
            this.inviteeInfos = InviteUserInfo.emptyArray();
            this.inviteType = 0;
            this.isCancelInvite = false;
            this.cancelType = 0;
            this.interconnectBzType = 0;
            this.extend = "";
            this.mediaType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.inviterSsid);
            }
            // Null entries in inviteeInfos are skipped here and in writeTo, so they vanish on a
            // round trip. Each non-null entry becomes its own field 3 record.
            InviteUserInfo[] infos = this.inviteeInfos;
            if (infos != null && infos.length > 0) {
                int i = 0;
                while (true) {
                    InviteUserInfo[] currentInfos = this.inviteeInfos;
                    if (i >= currentInfos.length) {
                        break;
                    }
                    InviteUserInfo element = currentInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.inviteType);
            }
            // isCancelInvite is written only when true; false is the default and is omitted.
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            return this.mediaType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(9, this.mediaType) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "InviteBatchReq" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.inviterSid.equals("")) {
                output.writeString(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.writeString(2, this.inviterSsid);
            }
            InviteUserInfo[] infos = this.inviteeInfos;
            if (infos != null && infos.length > 0) {
                int i = 0;
                while (true) {
                    InviteUserInfo[] currentInfos = this.inviteeInfos;
                    if (i >= currentInfos.length) {
                        break;
                    }
                    InviteUserInfo element = currentInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            if (this.inviteType != 0) {
                output.writeInt32(4, this.inviteType);
            }
            if (this.isCancelInvite) {
                output.writeBool(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.writeInt32(6, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(7, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            if (this.mediaType != 0) {
                output.writeInt32(9, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public InviteBatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.inviterSid = input.readString();
                } else if (tag == 18) {
                    this.inviterSsid = input.readString();
                } else if (tag == 26) {
                    // Tag 26 (3<<3|2): each invitee is parsed into a fresh InviteUserInfo and
                    // appended after existing entries. This uses the same look-ahead pattern as
                    // failedUid, with no extra call after the last element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    InviteUserInfo[] infos = this.inviteeInfos;
                    int length = infos == null ? 0 : infos.length;
                    InviteUserInfo[] newArray = new InviteUserInfo[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.inviteeInfos, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new InviteUserInfo();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new InviteUserInfo();
                    input.readMessage(newArray[length]);
                    this.inviteeInfos = newArray;
                } else if (tag == 32) {
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are kept; any other value leaves inviteType as it was.
                    // writeTo does no such check, so a value set locally outside this range is
                    // sent but lost when parsed here.
                    if (value == 0 || value == 1 || value == 2) {
                        this.inviteType = value;
                    }
                } else if (tag == 40) {
                    this.isCancelInvite = input.readBool();
                } else if (tag == 48) {
                    // Only 0 to 7 are kept; other values leave cancelType as it was.
                    int cancelValue = input.readInt32();
                    switch (cancelValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.cancelType = cancelValue;
                            break;
                    }
                } else if (tag == 56) {
                    this.interconnectBzType = input.readInt32();
                } else if (tag == 66) {
                    this.extend = input.readString();
                } else if (tag != 72) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 72 is field 9 (9<<3|0). Only 0 to 3 are kept; other values leave
                    // mediaType as it was.
                    int mediaValue = input.readInt32();
                    if (mediaValue == 0 || mediaValue == 1 || mediaValue == 2 || mediaValue == 3) {
                        this.mediaType = mediaValue;
                    }
                }
            }
        }
    }

    /**
     * Field numbers are 3, 4, 5 and 12 only; tags for any other field go to
     * WireFormatNano.parseUnknownField in mergeFrom.
     */
    final class InviteUserInfo extends MessageNano {
        public static volatile InviteUserInfo[] _emptyArray;
        public int position;
        public String sid;
        public String ssid;
        public long uid;

        public InviteUserInfo() {
            clear();
        }

        public static InviteUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteUserInfo clear() {
            this.uid = 0;
            this.sid = "";
            this.ssid = "";
            this.position = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ssid);
            }
            return this.position != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(12, this.position) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "InviteUserInfo" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeInt64(3, this.uid);
            }
            if (!this.sid.equals("")) {
                output.writeString(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(5, this.ssid);
            }
            if (this.position != 0) {
                output.writeInt32(12, this.position);
            }
            super.writeTo(output);
        }

        @Override
        public InviteUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 24) {
                    this.uid = input.readInt64();
                } else if (tag == 34) {
                    this.sid = input.readString();
                } else if (tag == 42) {
                    this.ssid = input.readString();
                } else if (tag != 96) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 96 is field 12 varint (12<<3|0 = 96), still a single tag byte.
                    this.position = input.readInt32();
                }
            }
        }
    }

    final class ConfirmAcceptLiveInterconnectResp extends MessageNano {
        public static final int max = 1019;
        public static final int min = 48;
        public static final int none = 0;
        public static volatile ConfirmAcceptLiveInterconnectResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public String extend;
        public int interconnectBzType;

        public ConfirmAcceptLiveInterconnectResp() {
            clear();
        }

        public static ConfirmAcceptLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmAcceptLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConfirmAcceptLiveInterconnectResp clear() {
            this.baseResp = null;
            this.extend = "";
            this.interconnectBzType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp resp = this.baseResp;
            if (resp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, resp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            return this.interconnectBzType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "ConfirmAcceptLiveInterconnectResp" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp resp = this.baseResp;
            if (resp != null) {
                output.writeMessage(1, resp);
            }
            if (!this.extend.equals("")) {
                output.writeString(2, this.extend);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public ConfirmAcceptLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // As in InviteBatchResp, a baseResp already present is merged into, not
                    // replaced.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    this.extend = input.readString();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.interconnectBzType = input.readInt32();
                }
            }
        }
    }



    // <editor-fold defaultstate="collapsed" desc="proto class: ConfirmAcceptLiveInterconnectReq">
    public static final class ConfirmAcceptLiveInterconnectReq extends MessageNano {
        public static volatile ConfirmAcceptLiveInterconnectReq[] _emptyArray;
        /**
         * Lazily creates one zero-length array that every caller shares. The volatile field and
         * the second null check under InternalNano.LAZY_INIT_LOCK make concurrent first calls
         * publish a single instance. Sharing works because a zero-length array has no elements to
         * change.
         */
        public static ConfirmAcceptLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmAcceptLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 47;
        public static final int max = 1019;



        //property
        /*邀请者string*/
        public java.lang.String inviterSid;
        /*邀请者string*/
        public java.lang.String inviterSsid;
        /*被邀请者uid*/
        public long inviteeUid;
        /*被邀请者sid*/
        public java.lang.String inviteeSid;
        /*被邀请者ssid*/
        public java.lang.String inviteeSsid;
        /**是否取消邀请*/
        public boolean isCancelInvite;
        /*取消类型*/
        public int cancelType;
        /*业务ID*/
        public int interconnectBzType;
        /*扩展字段*/
        public java.lang.String extend;
        /**
         * clear() runs from the constructor, so a new message starts with empty strings, zero
         * numbers and false, never with null strings.
         */
        public ConfirmAcceptLiveInterconnectReq() {
            super();
            clear();
        }


        /**
         * Resets every field to the value that writeTo skips, so a cleared message writes only
         * what the base class writes. Setting cachedSize to -1 marks any previously cached size as
         * stale.
         */
        public ConfirmAcceptLiveInterconnectReq clear() {
            inviterSid = "";
            inviterSsid = "";
            inviteeUid = 0L;
            inviteeSid = "";
            inviteeSsid = "";
            isCancelInvite = false;
            cancelType = 0;
            interconnectBzType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Must test the same conditions, in the same field order, as writeTo. If the two disagree,
         * the computed size no longer matches the bytes written. Fields at their cleared value add
         * nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // String fields must not be null here or in writeTo, because equals is called on them.
            // clear() sets them to empty strings.
            if (!inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, inviterSsid);
            }
            if (inviteeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, inviteeUid);
            }
            if (!inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, inviteeSsid);
            }
            if (isCancelInvite != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, isCancelInvite);
            }
            if (cancelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, cancelType);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, interconnectBzType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, extend);
            }
            return size;
        }
        /**
         * Falls back to the class name when the base class returns null or an empty string.
         */
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "ConfirmAcceptLiveInterconnectReq" : v;
        }
        /**
         * Fields are written in ascending field number, each only when it differs from its cleared
         * value. A reader therefore cannot tell an unset field from one set to its default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!inviterSid.equals("")) {
                output.writeString(1, inviterSid);
            }

            if (!inviterSsid.equals("")) {
                output.writeString(2, inviterSsid);
            }

            if (inviteeUid != 0L) {
                output.writeInt64(3, inviteeUid);
            }

            if (!inviteeSid.equals("")) {
                output.writeString(4, inviteeSid);
            }

            if (!inviteeSsid.equals("")) {
                output.writeString(5, inviteeSsid);
            }

            if (isCancelInvite != false) {
                output.writeBool(7, isCancelInvite);
            }

            if (cancelType != 0) {
                output.writeInt32(8, cancelType);
            }

            if (interconnectBzType != 0) {
                output.writeInt32(9, interconnectBzType);
            }

            if (!extend.equals("")) {
                output.writeString(10, extend);
            }

            // The base class output follows this message's own fields. computeSerializedSize
            // starts from super.computeSerializedSize, so the size and the bytes stay in step.
            super.writeTo(output);
        }
        /**
         * Reads tags until the input ends. Each field found overwrites the current value without
         * resetting the other fields, so call clear() before reusing an instance for a new
         * message.
         */
        @Override
        public ConfirmAcceptLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // Each tag is the field number times 8 plus the wire type. Case 10 is field 1 with
                // wire type 2, which is length-delimited and used for strings and messages. Case
                // 24 is field 3 with wire type 0, which is a varint. Case 82 is field 10, since 10
                // * 8 + 2 = 82.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 marks the end of the input.
                    case 0:
                        return this;
                    // This default branch is written first, but it still only matches tags with no
                    // case label of their own, so a tag for field 6 lands here. When
                    // parseUnknownField reports false, parsing stops and keeps whatever was read so
                    // far.
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 10:
                    {
                        inviterSid = input.readString();
                        break;
                    }
// field 2
                    case 18:
                    {
                        inviterSsid = input.readString();
                        break;
                    }
// field 3
                    case 24:
                    {
                        inviteeUid = input.readInt64();
                        break;
                    }
// field 4
                    case 34:
                    {
                        inviteeSid = input.readString();
                        break;
                    }
// field 5
                    case 42:
                    {
                        inviteeSsid = input.readString();
                        break;
                    }
// field 7
                    case 56:
                    {
                        isCancelInvite = input.readBool();
                        break;
                    }
// field 8
                    case 64:
                    {
                        // Values outside 0 to 7 are dropped, and cancelType keeps its previous
                        // value. After clear(), a value of 9 on the wire leaves cancelType at 0.
                        final int cancelType_tmp = input.readInt32();
                        // unknown enum values are ignored
                        switch (cancelType_tmp) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            {
                                this.cancelType = cancelType_tmp;
                                break;
                            }
                        }
                        break;
                    }
// field 9
                    case 72:
                    {
                        interconnectBzType = input.readInt32();
                        break;
                    }
// field 10
                    case 82:
                    {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="proto class: PrepareSytaToDataResp">
    public static final class PrepareSytaToDataResp extends MessageNano {
        public static volatile PrepareSytaToDataResp[] _emptyArray;
        public static PrepareSytaToDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareSytaToDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 46;
        public static final int max = 1019;



        //property
        /*返回信息*/
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;
        /*业务ID*/
        public int interconnectBzType;
        public java.lang.String sid;
        public java.lang.String ssid;
        /*扩展字段*/
        public java.lang.String extend;
        public PrepareSytaToDataResp() {
            super();
            clear();
        }


        public PrepareSytaToDataResp clear() {
            baseResp = null;
            interconnectBzType = 0;
            sid = "";
            ssid = "";
            extend = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // baseResp stays null until it is set or read, and a null value is not written.
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, ssid);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, extend);
            }
            return size;
        }
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "PrepareSytaToDataResp" : v;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }

            if (interconnectBzType != 0) {
                output.writeInt32(2, interconnectBzType);
            }

            if (!sid.equals("")) {
                output.writeString(3, sid);
            }

            if (!ssid.equals("")) {
                output.writeString(4, ssid);
            }

            if (!extend.equals("")) {
                output.writeString(5, extend);
            }

            super.writeTo(output);
        }
        /**
         * Same merge rules as the other messages: scalars and strings are overwritten, and
         * baseResp is merged into any instance already present.
         */
        @Override
        public PrepareSytaToDataResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 10:
                    {
                        // An existing baseResp is reused, so a second occurrence of field 1 merges
                        // into it instead of replacing it.
                        if (baseResp == null) {
                            baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
// field 2
                    case 16:
                    {
                        interconnectBzType = input.readInt32();
                        break;
                    }
// field 3
                    case 26:
                    {
                        sid = input.readString();
                        break;
                    }
// field 4
                    case 34:
                    {
                        ssid = input.readString();
                        break;
                    }
// field 5
                    case 42:
                    {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="proto class: PrepareSytaToDataReq">
    public static final class PrepareSytaToDataReq extends MessageNano {
        public static volatile PrepareSytaToDataReq[] _emptyArray;
        public static PrepareSytaToDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareSytaToDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 45;
        public static final int max = 1019;



        //property
        /*业务ID*/
        public int interconnectBzType;
        /*扩展字段*/
        public java.lang.String extend;
        public PrepareSytaToDataReq() {
            super();
            clear();
        }


        public PrepareSytaToDataReq clear() {
            interconnectBzType = 0;
            extend = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This message uses field numbers 2 and 3 only. They match tags 16 (2 * 8 + 0) and 26
            // (3 * 8 + 2) in mergeFrom.
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, extend);
            }
            return size;
        }
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "PrepareSytaToDataReq" : v;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (interconnectBzType != 0) {
                output.writeInt32(2, interconnectBzType);
            }

            if (!extend.equals("")) {
                output.writeString(3, extend);
            }

            super.writeTo(output);
        }
        @Override
        public PrepareSytaToDataReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 2
                    case 16:
                    {
                        interconnectBzType = input.readInt32();
                        break;
                    }
// field 3
                    case 26:
                    {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="proto class: TimerUpdateBroadcast">
    public static final class TimerUpdateBroadcast extends MessageNano {
        public static volatile TimerUpdateBroadcast[] _emptyArray;
        public static TimerUpdateBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TimerUpdateBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 44;
        public static final int max = 1019;



        //property
        /*业务类型*/
        public int interconnectBzType;
        /*计时类型*/
        public int timerUpdateType;
        /*计时开始时间*/
        public long startTime;
        /*定时器信息更新时间*/
        public long infoTime;
        /*时间戳*/
        public long timestamp;
        public java.lang.String connectId;
        public java.lang.String seqid;
        public TimerUpdateBroadcast() {
            super();
            clear();
        }


        public TimerUpdateBroadcast clear() {
            interconnectBzType = 0;
            timerUpdateType = 0;
            startTime = 0L;
            infoTime = 0L;
            timestamp = 0L;
            connectId = "";
            seqid = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, interconnectBzType);
            }
            if (timerUpdateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, timerUpdateType);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
            }
            if (infoTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, infoTime);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, connectId);
            }
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, seqid);
            }
            return size;
        }
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "TimerUpdateBroadcast" : v;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (interconnectBzType != 0) {
                output.writeInt32(1, interconnectBzType);
            }

            if (timerUpdateType != 0) {
                output.writeInt32(2, timerUpdateType);
            }

            if (startTime != 0L) {
                output.writeInt64(3, startTime);
            }

            if (infoTime != 0L) {
                output.writeInt64(4, infoTime);
            }

            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }

            if (!connectId.equals("")) {
                output.writeString(6, connectId);
            }

            if (!seqid.equals("")) {
                output.writeString(7, seqid);
            }

            super.writeTo(output);
        }
        @Override
        public TimerUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 8:
                    {
                        interconnectBzType = input.readInt32();
                        break;
                    }
// field 2
                    case 16:
                    {
                        // Only values 0 to 3 are kept. Any other value leaves timerUpdateType
                        // unchanged.
                        final int timerUpdateType_tmp = input.readInt32();
                        // unknown enum values are ignored
                        switch (timerUpdateType_tmp) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            {
                                this.timerUpdateType = timerUpdateType_tmp;
                                break;
                            }
                        }
                        break;
                    }
// field 3
                    case 24:
                    {
                        startTime = input.readInt64();
                        break;
                    }
// field 4
                    case 32:
                    {
                        infoTime = input.readInt64();
                        break;
                    }
// field 5
                    case 40:
                    {
                        timestamp = input.readInt64();
                        break;
                    }
// field 6
                    case 50:
                    {
                        connectId = input.readString();
                        break;
                    }
// field 7
                    case 58:
                    {
                        seqid = input.readString();
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="proto class: SytaToUserListUpdateUnicast">
    public static final class SytaToUserListUpdateUnicast extends MessageNano {
        public static volatile SytaToUserListUpdateUnicast[] _emptyArray;
        public static SytaToUserListUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SytaToUserListUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 42;
        public static final int max = 1019;



        //property
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.SytaToUserInfo[] users;
        /*业务ID*/
        public int interconnectBzType;
        /*时间戳*/
        public long timestamp;
        public SytaToUserListUpdateUnicast() {
            super();
            clear();
        }


        public SytaToUserListUpdateUnicast clear() {
            // Starts from the shared empty array rather than null. users may still be set to null
            // afterwards; both null and empty write nothing.
            users = SytaToUserInfo.emptyArray();
            interconnectBzType = 0;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null entries in users are skipped, so fewer messages than users.length may be
            // counted and written. The same check appears in writeTo to keep the two in step.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i ++) {
                    com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.SytaToUserInfo item = users[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            return size;
        }
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "SytaToUserListUpdateUnicast" : v;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i ++) {
                    com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.SytaToUserInfo item = users[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }

            if (interconnectBzType != 0) {
                output.writeInt32(2, interconnectBzType);
            }

            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }

            super.writeTo(output);
        }
        /**
         * Repeated users are appended on each merge, not replaced, so parsing into an instance
         * that already holds users accumulates them. Call clear() first for a fresh list.
         */
        @Override
        public SytaToUserListUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 10:
                    {
                        // grow the array by the number of consecutive entries with this tag
                        final int repeated_length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The new array keeps the existing users at the front and fills the tail.
                        // With 2 users already present and a run of 3 field 1 tags, out has length
                        // 5 and slots 2 to 4 are filled.
                        final SytaToUserInfo[] out;
                        if (users == null) {
                            out = new SytaToUserInfo[repeated_length];
                        }else {
                            out = new SytaToUserInfo[users.length + repeated_length];
                            System.arraycopy(users, 0, out, 0, users.length);
                        }
                        // Every entry except the last is followed by reading the next tag, which
                        // the run count has already identified as another field 1 tag. The last
                        // entry is read without consuming a tag, so the outer loop reads whatever
                        // comes next. This relies on repeated_length being at least one, counting
                        // the tag already read by the outer loop.
                        for (int i = out.length - repeated_length; i < out.length - 1; i ++) {
                            out[i] = new SytaToUserInfo();
                            input.readMessage(out[i]);
                            input.readTag();
                        }
                        out[out.length - 1] = new SytaToUserInfo();
                        input.readMessage(out[out.length - 1]);
                        users = out;
                        break;
                    }
// field 2
                    case 16:
                    {
                        interconnectBzType = input.readInt32();
                        break;
                    }
// field 3
                    case 24:
                    {
                        timestamp = input.readInt64();
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="proto class: SytaToUserInfo">
    public static final class SytaToUserInfo extends MessageNano {
        public static volatile SytaToUserInfo[] _emptyArray;
        public static SytaToUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SytaToUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }



        //property
        /*userInfo信息*/
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo userInfo;
        /*连麦者状态*/
        public int status;
        public SytaToUserInfo() {
            super();
            clear();
        }


        public SytaToUserInfo clear() {
            userInfo = null;
            status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, userInfo);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return size;
        }
        @Override
        public java.lang.String toString() {
            java.lang.String v = super.toString();
            return v == null || v.isEmpty() ? "SytaToUserInfo" : v;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (userInfo != null) {
                output.writeMessage(1, userInfo);
            }

            if (status != 0) {
                output.writeInt32(2, status);
            }

            super.writeTo(output);
        }
        @Override
        public SytaToUserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 10:
                    {
                        // An existing userInfo is reused, so a repeated field 1 merges into it
                        // rather than replacing it.
                        if (userInfo == null) {
                            userInfo = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }
// field 2
                    case 16:
                    {
                        // Only status values 0 to 3 are kept. Any other value leaves status
                        // unchanged.
                        final int status_tmp = input.readInt32();
                        // unknown enum values are ignored
                        switch (status_tmp) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            {
                                this.status = status_tmp;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }


    }
    // </editor-fold>



    /**
     * Each nested class encodes one message in the protobuf wire format. A tag is the field number
     * shifted left by three, OR'd with the wire type: 0 for varints and 2 for length-delimited data.
     */

    /**
     * Request with a single field, interconnectBzType, sent as field 2. Field 1 is never written
     * or read here.
     */
    final class QueryUidWhitelistReq extends MessageNano {

        public static final int none = 0;
        public static final int min = 39;
        public static final int max = 1019;

        public static volatile QueryUidWhitelistReq[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use under
         * InternalNano.LAZY_INIT_LOCK. The volatile field lets the unlocked outer null check see
         * the array another thread published. Callers must treat it as read-only, since every
         * caller gets the same instance.
         */
        public static QueryUidWhitelistReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUidWhitelistReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 互联业务类型
        public int interconnectBzType;


        /**
         * The constructor goes through clear(), so a new message and a cleared one start from the
         * same defaults.
         */
        public QueryUidWhitelistReq() {
            clear();
        }

        /**
         * Resets every field to its protobuf default: 0, false, "", or null for nested messages.
         * It returns this so calls can be chained.
         */
        public QueryUidWhitelistReq clear() {
            interconnectBzType = 0;

            // Resets the cached size so no earlier size is reused after the fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base-class size because writeTo also ends with super.writeTo. The
            // total must equal the bytes actually written.
            int size = super.computeSerializedSize();

            // A zero value is not encoded at all. A receiver reads a missing field as 0, so both
            // cases decode the same.
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2,
                        interconnectBzType);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "QueryUidWhitelistReq" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (interconnectBzType != 0) {
                out.writeInt32(
                        2,
                        interconnectBzType);
            }
            // Base-class output always comes after the declared fields.
            super.writeTo(out);
        }

        @Override
        public QueryUidWhitelistReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0, which marks the end of the input.
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        // Unrecognised tags are skipped, so input carrying extra fields still
                        // parses. If parseUnknownField returns false, parsing stops and the fields
                        // read so far are kept.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    // 16 = (2 << 3) | 0, field 2 as a varint. A repeated occurrence overwrites the
                    // earlier value.
                    case 16: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }
    /**
     * Response carrying baseResp (field 1), interconnectBzType (field 2) and open (field 3).
     */
    final class QueryUidWhitelistResp extends MessageNano {

        public static final int none = 0;
        public static final int min = 40;
        public static final int max = 1019;

        public static volatile QueryUidWhitelistResp[] _emptyArray;
        public static QueryUidWhitelistResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUidWhitelistResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 响应
        public Lpfm2ClientBase.BaseResp baseResp;
        // 互联业务类型
        public int interconnectBzType;
        // 是否开启
        public boolean open;


        public QueryUidWhitelistResp() {
            clear();
        }

        public QueryUidWhitelistResp clear() {
            baseResp = null;
            interconnectBzType = 0;
            open = false;

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (baseResp != null) {
                // The size conditions here must stay in step with the ones in writeTo, field by
                // field. Otherwise the computed size and the written bytes disagree.
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, baseResp);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2,
                        interconnectBzType);
            }

            // false is the default and is never written. Only true adds bytes.
            if (open) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, open);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "QueryUidWhitelistResp" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (baseResp != null) {
                out.writeMessage(
                        1, baseResp);
            }

            if (interconnectBzType != 0) {
                out.writeInt32(
                        2,
                        interconnectBzType);
            }

            if (open) {
                out.writeBool(3, open);
            }
            super.writeTo(out);
        }

        @Override
        public QueryUidWhitelistResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    // 10 = (1 << 3) | 2, field 1, length-delimited. An existing baseResp is
                    // reused, so a second occurrence merges into it rather than replacing it.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }

                    case 16: {
                        interconnectBzType = input.readInt32();
                        break;
                    }

                    // 24 = (3 << 3) | 0, field 3 as a varint, read as a bool.
                    case 24: {
                        open = input.readBool();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Paged request. Fields 1 to 4 are varints and extend is the field 5 string.
     */
    final class GetInvitableUserListReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 37;
        public static final int max = 1019;

        public static volatile GetInvitableUserListReq[] _emptyArray;
        public static GetInvitableUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInvitableUserListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 可邀请用户类型
        public int invitableUserType;
        // 互联业务类型
        public int interconnectBzType;
        // 分页号
        public int pageNo;
        // 分页大小
        public int pageSize;
        // 扩展字段
        public String extend;


        public GetInvitableUserListReq() {
            clear();
        }

        /**
         * extend is reset to "" rather than null. The size and write paths call extend.equals, so
         * extend must be non-null whenever they run.
         */
        public GetInvitableUserListReq clear() {
            invitableUserType = 0;
            interconnectBzType = 0;
            pageNo = 0;
            pageSize = 0;
            extend = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (invitableUserType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        1,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2,
                        interconnectBzType);
            }

            if (pageNo != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3,
                        pageNo);
            }

            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        4,
                        pageSize);
            }

            // An empty extend is not sent, so on the receiving side it is indistinguishable from
            // "".
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        5, extend);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "GetInvitableUserListReq" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (invitableUserType != 0) {
                out.writeInt32(
                        1,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                out.writeInt32(
                        2,
                        interconnectBzType);
            }

            if (pageNo != 0) {
                out.writeInt32(
                        3,
                        pageNo);
            }

            if (pageSize != 0) {
                out.writeInt32(
                        4,
                        pageSize);
            }

            if (!extend.equals("")) {
                out.writeString(
                        5, extend);
            }
            super.writeTo(out);
        }

        @Override
        public GetInvitableUserListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    // 8 = (1 << 3) | 0, field 1. Only 0 to 3 are accepted. Any other value is
                    // dropped, and invitableUserType keeps what it held before (0 after clear).
                    case 8: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                invitableUserType = value;
                                break;
                            default:
                                // 非枚举值不处理
                                break;
                        }
                        break;
                    }

                    // Unlike invitableUserType, this value is stored without any range check.
                    case 16: {
                        interconnectBzType = input.readInt32();
                        break;
                    }

                    case 24: {
                        pageNo = input.readInt32();
                        break;
                    }

                    case 32: {
                        pageSize = input.readInt32();
                        break;
                    }

                    // 42 = (5 << 3) | 2, field 5, a length-delimited string.
                    case 42: {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }
    }
    /**
     * The field numbers differ from the request: here invitableUserType is field 2 and
     * interconnectBzType is field 3, because baseResp takes field 1.
     */
    final class GetInvitableUserListResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 38;
        public static final int max = 1019;

        public static volatile GetInvitableUserListResp[] _emptyArray;
        public static GetInvitableUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetInvitableUserListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 响应
        public Lpfm2ClientBase.BaseResp baseResp;
        // 可邀请用户类型
        public int invitableUserType;
        // 互联业务类型
        public int interconnectBzType;
        // 可邀请用户信息
        public InvitableUserInfo[] users;
        // 分页号
        public int pageNo;
        // 分页大小
        public int pageSize;
        // 总条数
        public int totalCount;
        // 扩展字段
        public String extend;


        public GetInvitableUserListResp() {
            clear();
        }

        public GetInvitableUserListResp clear() {
            baseResp = null;
            invitableUserType = 0;
            interconnectBzType = 0;
            // After clear, users holds the shared empty array rather than null. Code that appends
            // or iterates still checks for null, because the field is public and can be set to
            // null.
            users = InvitableUserInfo.emptyArray();
            pageNo = 0;
            pageSize = 0;
            totalCount = 0;
            extend = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, baseResp);
            }

            if (invitableUserType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        2,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3,
                        interconnectBzType);
            }

            // Null entries are skipped in both size and write. The number of encoded users can
            // therefore be smaller than users.length.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    InvitableUserInfo element = users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(
                                4, element);
                    }
                }
            }

            if (pageNo != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        5,
                        pageNo);
            }

            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        6,
                        pageSize);
            }

            if (totalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        7,
                        totalCount);
            }

            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        8, extend);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "GetInvitableUserListResp" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (baseResp != null) {
                out.writeMessage(
                        1, baseResp);
            }

            if (invitableUserType != 0) {
                out.writeInt32(
                        2,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                out.writeInt32(
                        3,
                        interconnectBzType);
            }

            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    InvitableUserInfo element = users[i];
                    if (element != null) {
                        out.writeMessage(
                                4, element);
                    }
                }
            }

            if (pageNo != 0) {
                out.writeInt32(
                        5,
                        pageNo);
            }

            if (pageSize != 0) {
                out.writeInt32(
                        6,
                        pageSize);
            }

            if (totalCount != 0) {
                out.writeInt32(
                        7,
                        totalCount);
            }

            if (!extend.equals("")) {
                out.writeString(
                        8, extend);
            }
            super.writeTo(out);
        }

        @Override
        public GetInvitableUserListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }

                    // Here tag 16 is invitableUserType, with the same 0 to 3 filter as in the
                    // request. Out-of-range values leave the field unchanged.
                    case 16: {
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                invitableUserType = value;
                                break;
                            default:
                                // 非枚举值不处理
                                break;
                        }
                        break;
                    }

                    // 24 = (3 << 3) | 0, interconnectBzType in this message.
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }

                    // 34 = (4 << 3) | 2, field 4. Each user is a length-delimited message. New
                    // entries are appended after any users already present, so merging twice
                    // accumulates users.
                    case 34: {
                        // arrayLength is the size of the run of tag-34 entries starting here. For
                        // example, with 2 users present and 3 in the run, newArray has length 5
                        // and entries 2, 3 and 4 are read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = users == null ? 0 : users.length;
                        InvitableUserInfo[] newArray = new InvitableUserInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(users, 0, newArray, 0, i);
                        }
                        // Between entries, readTag consumes the repeated 34 tag. The last entry
                        // skips that call, so the outer loop's readTag reads the next field's tag.
                        // In the example, readTag runs after entries 2 and 3 but not after 4.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InvitableUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new InvitableUserInfo();
                        input.readMessage(newArray[i]);
                        // users is only replaced once all entries are read. If a read throws, the
                        // previous array is left in place.
                        users = newArray;
                        break;
                    }

                    // 40 = (5 << 3) | 0, pageNo as field 5.
                    case 40: {
                        pageNo = input.readInt32();
                        break;
                    }

                    case 48: {
                        pageSize = input.readInt32();
                        break;
                    }

                    // 56 = (7 << 3) | 0, totalCount as field 7.
                    case 56: {
                        totalCount = input.readInt32();
                        break;
                    }

                    // 66 = (8 << 3) | 2, extend as the field 8 string.
                    case 66: {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }
    }
    /**
     * Nested element of GetInvitableUserListResp.users. Unlike the top-level messages, it defines
     * no none, min or max constants.
     */
    final class InvitableUserInfo extends MessageNano {

        public static volatile InvitableUserInfo[] _emptyArray;
        public static InvitableUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitableUserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 用户信息
        public Lpfm2ClientUser.UserInfo userInfo;
        // 是否可被邀请
        public boolean enableInvite;
        // sid
        public String sid;
        // ssid
        public String ssid;


        public InvitableUserInfo() {
            clear();
        }

        public InvitableUserInfo clear() {
            userInfo = null;
            enableInvite = false;
            sid = "";
            ssid = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            // userInfo is omitted when null. sid and ssid must be non-null because they are
            // compared with equals.
            if (userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, userInfo);
            }

            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        2, sid);
            }

            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(
                        3, ssid);
            }

            // enableInvite is declared second but is field 4. Both size and write place it last,
            // after the field 3 ssid.
            if (enableInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, enableInvite);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "InvitableUserInfo" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (userInfo != null) {
                out.writeMessage(
                        1, userInfo);
            }

            if (!sid.equals("")) {
                out.writeString(
                        2, sid);
            }

            if (!ssid.equals("")) {
                out.writeString(
                        3, ssid);
            }

            if (enableInvite) {
                out.writeBool(4, enableInvite);
            }
            super.writeTo(out);
        }

        @Override
        public InvitableUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    // 10 = field 1, length-delimited. An existing userInfo is merged into rather
                    // than replaced.
                    case 10: {
                        if (userInfo == null) {
                            userInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(userInfo);
                        break;
                    }

                    // 18 = (2 << 3) | 2 for sid. 26 = (3 << 3) | 2 for ssid.
                    case 18: {
                        sid = input.readString();
                        break;
                    }

                    case 26: {
                        ssid = input.readString();
                        break;
                    }

                    // 32 = (4 << 3) | 0, the enableInvite bool.
                    case 32: {
                        enableInvite = input.readBool();
                        break;
                    }
                }
            }
        }
    }
    /**
     * Response carrying baseResp (field 1), userStatusInfo (field 2) and interconnectBzType (field
     * 3, a varint).
     */
    final class UpdateUserStatusInfoResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 36;
        public static final int max = 1019;

        public static volatile UpdateUserStatusInfoResp[] _emptyArray;
        public static UpdateUserStatusInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserStatusInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 响应
        public Lpfm2ClientBase.BaseResp baseResp;
        // 用户信息
        public UserStatusInfo userStatusInfo;
        // 互联业务类型
        public int interconnectBzType;


        public UpdateUserStatusInfoResp() {
            clear();
        }

        public UpdateUserStatusInfoResp clear() {
            baseResp = null;
            userStatusInfo = null;
            interconnectBzType = 0;

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        1, baseResp);
            }

            // userStatusInfo is encoded only when non-null. A receiver sees null after clear if
            // field 2 is absent.
            if (userStatusInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(
                        2, userStatusInfo);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        3,
                        interconnectBzType);
            }
            return size;
        }

        @Override
        public String toString() {
            String out = super.toString();
            return (out == null || out.isEmpty()) ? "UpdateUserStatusInfoResp" : out;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano out) throws IOException {

            if (baseResp != null) {
                out.writeMessage(
                        1, baseResp);
            }

            if (userStatusInfo != null) {
                out.writeMessage(
                        2, userStatusInfo);
            }

            if (interconnectBzType != 0) {
                out.writeInt32(
                        3,
                        interconnectBzType);
            }
            super.writeTo(out);
        }

        @Override
        public UpdateUserStatusInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    }

                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }

                    // 18 = (2 << 3) | 2, field 2. An existing userStatusInfo is reused, so
                    // repeated occurrences merge into one object.
                    case 18: {
                        if (userStatusInfo == null) {
                            userStatusInfo = new UserStatusInfo();
                        }
                        input.readMessage(userStatusInfo);
                        break;
                    }

                    // 24 = (3 << 3) | 0, interconnectBzType, stored without a range check.
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    public static final class UserStatusInfo extends MessageNano {
        public static volatile UserStatusInfo[] _emptyArray;
        public Map<java.lang.String, java.lang.String> statusMap;
        public long targetUid;

        public static UserStatusInfo[] emptyArray() {
            // This is double-checked locking. The volatile field makes the array visible once set,
            // and the lock keeps two threads from each creating one. A zero-length array cannot
            // change, so one shared instance serves all callers.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatusInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserStatusInfo() {
            clear();
        }

        public UserStatusInfo clear() {
            this.targetUid = 0;
            // The map starts null, not empty, so readers must check for null before use.
            this.statusMap = null;
            // -1 marks the cached size as stale, so it is computed again after fields change.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero and empty values are never written, so a receiver cannot tell an explicit 0
            // from an unset field.
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.statusMap != null) {
                // A null map is left out entirely. Only a non-null statusMap puts entries on the
                // wire.
                InternalNano.serializeMapField(output, this.statusMap, 2, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly the fields writeTo emits, under the same conditions.
            // Otherwise a length prefix built from this size would not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.statusMap != null) {
                return size + InternalNano.computeMapFieldSize(this.statusMap, 2, 9, 9);
            }
            return size;
        }

        @Override
        public UserStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // One entry holder is made per call and reused for every tag 18 entry. The 10 and 18
            // passed to mergeMapEntry are the entry's key and value tags,
            // (1 << 3) | 2 and (2 << 3) | 2.
            MapFactories.MapFactory mapstatusMap = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // readTag gives 0 at end of input, which is the normal way out of this loop.
                if (tag == 0) {
                    return this;
                }
                // Tags follow the protobuf rule field << 3 | wire type. 8 is field 1 as a varint
                // and 18 is field 2 length-delimited, matching the field numbers writeTo uses.
                if (tag == 8) {
                    this.targetUid = input.readInt64();
                } else if (tag != 18) {
                    // A false result stops parsing, and fields read so far stay set.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // merges the entry into the existing map
                    this.statusMap = InternalNano.mergeMapEntry(input, this.statusMap, mapstatusMap, 9, 9, null, 10, 18);
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            // This falls back to the class name when the base text is null or empty.
            return (result == null || result.isEmpty()) ? "UserStatusInfo" : result;
        }
    }

    public static final class UserStatusInfoUpdateUnicast extends MessageNano {
        public static volatile UserStatusInfoUpdateUnicast[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 33;
        public static final int none = 0;
        public int interconnectBzType;
        public long timestamp;
        public UserStatusInfo[] userStatusInfos;

        public static UserStatusInfoUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserStatusInfoUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserStatusInfoUpdateUnicast() {
            clear();
        }

        public UserStatusInfoUpdateUnicast clear() {
            // The array starts as the shared empty array rather than null, so callers can loop
            // over it directly. writeTo also tolerates null.
            this.userStatusInfos = UserStatusInfo.emptyArray();
            this.interconnectBzType = 0;
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped when writing, so the receiver gets a shorter array than
            // the sender held.
            if (this.userStatusInfos != null && this.userStatusInfos.length > 0) {
                for (int i = 0; i < this.userStatusInfos.length; i++) {
                    UserStatusInfo element = this.userStatusInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            if (this.timestamp != 0) {
                output.writeInt64(3, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userStatusInfos != null && this.userStatusInfos.length > 0) {
                for (int i = 0; i < this.userStatusInfos.length; i++) {
                    UserStatusInfo element = this.userStatusInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            if (this.timestamp != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }
            return size;
        }

        /**
         * This merges into the current state rather than replacing it. Scalars take the last value
         * read, and repeated entries are appended. Call clear() first to parse a fresh message.
         */
        @Override
        public UserStatusInfoUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // grow the array and read the consecutive repeated entries
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i;
                    // Old entries are copied to the front and new ones appended, so merging twice
                    // accumulates entries rather than replacing them.
                    UserStatusInfo[] newArray = new UserStatusInfo[((this.userStatusInfos == null ? 0 : this.userStatusInfos.length) + arrayLength)];
                    if (this.userStatusInfos != null) {
                        i = this.userStatusInfos.length;
                        System.arraycopy(this.userStatusInfos, 0, newArray, 0, i);
                    } else {
                        i = 0;
                    }
                    // Every entry but the last is read here, and the tag after each is consumed
                    // without a check, so the count must cover only entries that really carry tag
                    // 10. With 2 kept entries and a count of 3, the array has 5 slots and this
                    // loop fills slots 2 and 3.
                    while (i < newArray.length - 1) {
                        newArray[i] = new UserStatusInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last entry is read without taking the tag after it, so the outer loop's
                    // readTag sees the next field. In the example above this fills slot 4.
                    newArray[i] = new UserStatusInfo();
                    input.readMessage(newArray[i]);
                    this.userStatusInfos = newArray;
                } else if (tag == 16) {
                    this.interconnectBzType = input.readInt32();
                } else if (tag != 24) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.timestamp = input.readInt64();
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "UserStatusInfoUpdateUnicast" : result;
        }
    }

    public static final class ModifyMediaInfoResp extends MessageNano {
        public static volatile ModifyMediaInfoResp[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 32;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        public MediaFilterInfo[] mediaFilterInfos;

        public static ModifyMediaInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyMediaInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ModifyMediaInfoResp() {
            clear();
        }

        public ModifyMediaInfoResp clear() {
            this.baseResp = null;
            this.mediaFilterInfos = MediaFilterInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // Null filter infos are not written, and computeSerializedSize skips them the same
            // way.
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ModifyMediaInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing baseResp is reused, so a second occurrence of field 1 merges
                    // into it instead of replacing it.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    // grow the array and read the consecutive repeated entries
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i;
                    // Existing filter infos are copied in front, so repeated merges append to the
                    // array.
                    MediaFilterInfo[] newArray = new MediaFilterInfo[((this.mediaFilterInfos == null ? 0 : this.mediaFilterInfos.length) + arrayLength)];
                    if (this.mediaFilterInfos != null) {
                        i = this.mediaFilterInfos.length;
                        System.arraycopy(this.mediaFilterInfos, 0, newArray, 0, i);
                    } else {
                        i = 0;
                    }
                    // This works like the user status infos: all entries but the last are read
                    // here, and the tag 18 between them is consumed unchecked.
                    while (i < newArray.length - 1) {
                        newArray[i] = new MediaFilterInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // Reading the last entry without its following tag leaves that tag for the
                    // outer loop.
                    newArray[i] = new MediaFilterInfo();
                    input.readMessage(newArray[i]);
                    this.mediaFilterInfos = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "ModifyMediaInfoResp" : result;
        }
    }

    public static final class ModifyMediaInfoReq extends MessageNano {
        public static volatile ModifyMediaInfoReq[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 31;
        public static final int none = 0;
        public int filterOp;
        public int interconnectBzType;
        public int mediaType;
        public String sid;
        public String ssid;
        public long targetUid;

        public static ModifyMediaInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyMediaInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ModifyMediaInfoReq() {
            clear();
        }

        public ModifyMediaInfoReq clear() {
            this.sid = "";
            this.ssid = "";
            this.targetUid = 0;
            this.interconnectBzType = 0;
            this.mediaType = 0;
            this.filterOp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are not written, so setting sid to "" removes it from the message.
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            if (this.targetUid != 0) {
                output.writeInt64(3, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(5, this.mediaType);
            }
            if (this.filterOp != 0) {
                output.writeInt32(6, this.filterOp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.mediaType);
            }
            if (this.filterOp != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(6, this.filterOp);
            }
            return size;
        }

        @Override
        public ModifyMediaInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.sid = input.readString();
                } else if (tag == 18) {
                    this.ssid = input.readString();
                } else if (tag == 24) {
                    this.targetUid = input.readInt64();
                } else if (tag == 32) {
                    this.interconnectBzType = input.readInt32();
                } else if (tag == 40) {
                    // unknown media types are ignored
                    int value = input.readInt32();
                    // Only 0 to 3 are taken. Any other value is still consumed from the input, so
                    // parsing stays aligned, but the earlier mediaType is kept.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.mediaType = value;
                    }
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.filterOp = input.readInt32();
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "ModifyMediaInfoReq" : result;
        }
    }

    public static final class MediaFilterInfo extends MessageNano {
        public static volatile MediaFilterInfo[] _emptyArray;
        public int filterOp;
        public int mediaType;
        public long operateUid;
        public String sid;
        public String ssid;
        public long targetUid;

        public static MediaFilterInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaFilterInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MediaFilterInfo() {
            clear();
        }

        public MediaFilterInfo clear() {
            this.targetUid = 0;
            this.mediaType = 0;
            this.filterOp = 0;
            this.sid = "";
            this.ssid = "";
            this.operateUid = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.targetUid != 0) {
                output.writeInt64(1, this.targetUid);
            }
            if (this.mediaType != 0) {
                output.writeInt32(2, this.mediaType);
            }
            if (this.filterOp != 0) {
                output.writeInt32(3, this.filterOp);
            }
            if (!this.sid.equals("")) {
                output.writeString(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(5, this.ssid);
            }
            if (this.operateUid != 0) {
                output.writeInt64(6, this.operateUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.targetUid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
            }
            if (this.filterOp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.filterOp);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ssid);
            }
            if (this.operateUid != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.operateUid);
            }
            return size;
        }

        @Override
        public MediaFilterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.targetUid = input.readInt64();
                } else if (tag == 16) {
                    // unknown media types are ignored
                    int value = input.readInt32();
                    // As in ModifyMediaInfoReq, a value outside 0 to 3 is consumed but leaves the
                    // earlier mediaType in place.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        this.mediaType = value;
                    }
                } else if (tag == 24) {
                    this.filterOp = input.readInt32();
                } else if (tag == 34) {
                    this.sid = input.readString();
                } else if (tag == 42) {
                    this.ssid = input.readString();
                } else if (tag != 48) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.operateUid = input.readInt64();
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "MediaFilterInfo" : result;
        }
    }

    public static final class UpdateUserStatusInfoReq extends MessageNano {
        public static volatile UpdateUserStatusInfoReq[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 35;
        public static final int none = 0;
        public int interconnectBzType;
        public UserStatusInfo userStatusInfo;

        public static UpdateUserStatusInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateUserStatusInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateUserStatusInfoReq() {
            clear();
        }

        public UpdateUserStatusInfoReq clear() {
            this.userStatusInfo = null;
            this.interconnectBzType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userStatusInfo != null) {
                output.writeMessage(1, this.userStatusInfo);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(2, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userStatusInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.userStatusInfo);
            }
            if (this.interconnectBzType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.interconnectBzType);
            }
            return size;
        }

        @Override
        public UpdateUserStatusInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing userStatusInfo is merged into, so fields from an earlier
                    // occurrence survive unless the new one sets them again.
                    if (this.userStatusInfo == null) {
                        this.userStatusInfo = new UserStatusInfo();
                    }
                    input.readMessage(this.userStatusInfo);
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.interconnectBzType = input.readInt32();
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "UpdateUserStatusInfoReq" : result;
        }
    }

    /**
     * Each message class here keeps computeSerializedSize, writeTo and mergeFrom in step on field
     * numbers, wire tags and the rule that default values are left out.
     */

    /**
     * 连麦申请状态更新推送
     */
    final class ApplyInterconnectUpdateUnicast extends
            MessageNano {

        /**
         * 申请列表
         */
        public ApplyInfo[] applyInfoList;

        public String seqid;

        /**
         * volatile makes the check outside the lock see a fully built array. A zero-length array
         * can't be modified, so one instance is shared by every caller.
         */
        public static volatile ApplyInterconnectUpdateUnicast[] _emptyArray;

        /**
         * This is double-checked: the lock is taken only while _emptyArray is still null, and the
         * second check stops two threads from both creating it.
         */
        public static ApplyInterconnectUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectUpdateUnicast() {
            clear();
        }

        /**
         * clear() resets every field to the value that writeTo leaves out: empty strings, 0, null,
         * or a shared empty array. It also sets cachedSize to -1 so an earlier size isn't taken as
         * current.
         */
        public ApplyInterconnectUpdateUnicast clear() {
            applyInfoList = ApplyInfo.emptyArray();
            seqid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null elements are skipped here and in writeTo alike. The two methods must keep the
            // same conditions and field order, or the computed size won't match the bytes written.
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            // An empty seqid is left out, so on the wire it can't be told apart from an absent
            // one. clear() sets the same "" default.
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, seqid);
            }
            return size;
        }

        @Override
        public String toString() {
            // The method falls back to the simple class name when the base string is null or
            // empty.
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : ApplyInterconnectUpdateUnicast.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!seqid.equals("")) {
                output.writeString(2, seqid);
            }
            // Own fields go out before super.writeTo, in ascending field number.
            // computeSerializedSize counts the same parts, starting from super's size.
            super.writeTo(output);
        }

        @Override
        public ApplyInterconnectUpdateUnicast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // mergeFrom doesn't call clear(). Fields not in the input keep their current values.
            // Scalar and string fields in the input overwrite them, and repeated fields append.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                // Field numbers start at 1, so tag 0 is never a field and ends the loop.
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited ((1 << 3) | 2). New elements are
                    // appended after any already held, so a second run of this field, or a second
                    // mergeFrom call, grows applyInfoList instead of replacing it. For example, 2
                    // held plus 3 read gives a 5-element array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = applyInfoList == null ? 0 : applyInfoList.length;
                    ApplyInfo[] newArray = new ApplyInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(applyInfoList, 0, newArray, 0, i);
                    }
                    // The loop stops one short of the end. Every element but the last is followed
                    // by input.readTag() before the next one is read. The last is read alone below,
                    // so the outer loop's own input.readTag() picks up the tag after the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ApplyInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ApplyInfo();
                    input.readMessage(newArray[i]);
                    applyInfoList = newArray;
                    break;
                }
                case 18: {
                    seqid = input.readString();
                    break;
                }
                default: {
                    // Any other tag goes to WireFormatNano.parseUnknownField. A false result stops
                    // parsing and returns the message with what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        public static final int min = 23;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * 发起连麦申请嗯答语
     */
    final class ApplyInterconnectResp extends
            MessageNano {

        public ApplyInfo[] applyInfoList;

        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * 扩展信息
         */
        public String extend;

        public static volatile ApplyInterconnectResp[] _emptyArray;

        public static ApplyInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectResp() {
            clear();
        }

        public ApplyInterconnectResp clear() {
            baseResp = null;
            applyInfoList = ApplyInfo.emptyArray();
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, extend);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : ApplyInterconnectResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!extend.equals("")) {
                output.writeString(3, extend);
            }
            super.writeTo(output);
        }

        @Override
        public ApplyInterconnectResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // An existing baseResp is reused, so a second field-1 entry is read into the
                    // same object rather than a fresh one.
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(baseResp);
                    break;
                }
                case 18: {
                    // This uses the same append rule as the update unicast, here for tag 18 (field
                    // 2, length-delimited), because field 1 in this message is baseResp.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = applyInfoList == null ? 0 : applyInfoList.length;
                    ApplyInfo[] newArray = new ApplyInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(applyInfoList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ApplyInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ApplyInfo();
                    input.readMessage(newArray[i]);
                    applyInfoList = newArray;
                    break;
                }
                case 26: {
                    extend = input.readString();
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

        public static final int min = 22;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * Carries only baseResp as field 1 (tag 10). When baseResp is null the message writes no
     * fields of its own.
     */
    final class AckResp extends MessageNano {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static volatile AckResp[] _emptyArray;

        public static AckResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckResp() {
            clear();
        }

        public AckResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : AckResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public AckResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(baseResp);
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

        public static final int min = 26;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * seqid is field 1 (tag 10, length-delimited) and ackType is field 2 (tag 16, varint). Only
     * ackType values 0, 1 and 2 are kept when reading.
     */
    final class AckReq extends MessageNano {

        public int ackType;

        public String seqid;

        public static volatile AckReq[] _emptyArray;

        public static AckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckReq() {
            clear();
        }

        public AckReq clear() {
            seqid = "";
            ackType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, seqid);
            }
            // ackType 0 is the default and isn't sent, so a receiver reads a missing field 2 as 0.
            if (ackType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, ackType);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : AckReq.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!seqid.equals("")) {
                output.writeString(1, seqid);
            }
            if (ackType != 0) {
                output.writeInt32(2, ackType);
            }
            super.writeTo(output);
        }

        @Override
        public AckReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    seqid = input.readString();
                    break;
                }
                case 16: {
                    int value = input.readInt32();
                    // only the known ack types are taken, others are ignored
                    switch (value) {
                    // A value outside 0 to 2 leaves ackType as it was; it isn't reset to 0.
                    case 0:
                    case 1:
                    case 2:
                        ackType = value;
                        break;
                    }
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

        public static final int min = 25;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * Fields 1 to 8 are written in ascending order. baseResp, connectingInfo and posBzInfo are
     * nested messages. mediaFilterInfos is repeated and extendMap is a string-to-string map.
     */
    final class QueryInterconnectStatusResp extends MessageNano {

        public LiveInterconnectingInfo connectingInfo;

        public String connectId;

        public int connectStatus;

        public Lpfm2ClientBase.BaseResp baseResp;

        public SytaToPosBzInfo posBzInfo;

        public Map<String, String> extendMap;

        public int interconnectBzType;

        public MediaFilterInfo[] mediaFilterInfos;

        public static volatile QueryInterconnectStatusResp[] _emptyArray;

        public static QueryInterconnectStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInterconnectStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInterconnectStatusResp() {
            clear();
        }

        public QueryInterconnectStatusResp clear() {
            baseResp = null;
            connectStatus = 0;
            interconnectBzType = 0;
            connectingInfo = null;
            connectId = "";
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            extendMap = null;
            posBzInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (connectStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, connectStatus);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, interconnectBzType);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, connectingInfo);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, connectId);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            // extendMap is handled only when non-null. clear() sets it to null, not to an empty
            // map.
            if (extendMap != null) {
                size += InternalNano.computeMapFieldSize(extendMap,
                        7, 9, 9);
            }
            if (posBzInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, posBzInfo);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : QueryInterconnectStatusResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (connectStatus != 0) {
                output.writeInt32(2, connectStatus);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(3, interconnectBzType);
            }
            if (connectingInfo != null) {
                output.writeMessage(4, connectingInfo);
            }
            if (!connectId.equals("")) {
                output.writeString(5, connectId);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (extendMap != null) {
                InternalNano.serializeMapField(output, extendMap,
                        7, 9, 9);
            }
            if (posBzInfo != null) {
                output.writeMessage(8, posBzInfo);
            }
            super.writeTo(output);
        }

        @Override
        public QueryInterconnectStatusResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // The factory is made once per call and passed to every field-7 entry read below.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(baseResp);
                    break;
                }
                case 16: {
                    // Unlike AckReq.ackType, any int read here is stored without a range check.
                    // The same holds for interconnectBzType below.
                    connectStatus = input.readInt32();
                    break;
                }
                case 24: {
                    interconnectBzType = input.readInt32();
                    break;
                }
                case 34: {
                    if (connectingInfo == null) {
                        connectingInfo = new LiveInterconnectingInfo();
                    }
                    input.readMessage(connectingInfo);
                    break;
                }
                case 42: {
                    connectId = input.readString();
                    break;
                }
                case 50: {
                    // Tag 50 is field 6, length-delimited. mediaFilterInfos keeps its earlier
                    // elements and adds the new ones after them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                    MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new MediaFilterInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new MediaFilterInfo();
                    input.readMessage(newArray[i]);
                    mediaFilterInfos = newArray;
                    break;
                }
                case 58: {
                    // Tag 58 is field 7. The returned map is stored back, so extendMap can go from
                    // null to a map here. 10 and 18 are the tags of each entry's key (field 1) and
                    // value (field 2), both length-delimited.
                    extendMap = InternalNano.mergeMapEntry(input,
                            extendMap, mapFactory,
                            9, 9, null,
                            10, 18);
                    break;
                }
                case 66: {
                    if (posBzInfo == null) {
                        posBzInfo = new SytaToPosBzInfo();
                    }
                    input.readMessage(posBzInfo);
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

        public static final int min = 30;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * query请求
     */
    final class QueryInterconnectStatusReq extends MessageNano {

        /**
         * sid and ssid are fields 1 and 2 (tags 10 and 18), and interconnectBzType is field 3
         * (varint, tag 24). Empty strings and 0 are not sent.
         */
        public int interconnectBzType;

        public String sid;

        public String ssid;

        public static volatile QueryInterconnectStatusReq[] _emptyArray;

        public static QueryInterconnectStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInterconnectStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInterconnectStatusReq() {
            clear();
        }

        public QueryInterconnectStatusReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, interconnectBzType);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : QueryInterconnectStatusReq.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!sid.equals("")) {
                output.writeString(1, sid);
            }
            if (!ssid.equals("")) {
                output.writeString(2, ssid);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(3, interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public QueryInterconnectStatusReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sid = input.readString();
                    break;
                }
                case 18: {
                    ssid = input.readString();
                    break;
                }
                case 24: {
                    interconnectBzType = input.readInt32();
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

        public static final int min = 29;
        public static final int max = 1019;
        public static final int none = 0;
    }

    // Live interconnect request, response and info message types.

	final class ApplyInterconnectReq extends MessageNano {
		public static volatile ApplyInterconnectReq[] _emptyArray;

		public static ApplyInterconnectReq[] emptyArray() {
			// Double-checked lazy creation: the volatile field lets threads that skip the lock see
			// the finished array, and the second check keeps two threads from each creating one.
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ApplyInterconnectReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public long appliedUid;
		public int interconnectBzType;
		public int opType;

		public ApplyInterconnectReq() {
			// The constructor goes through clear so a new object and a cleared one start from the
			// same defaults.
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 21;
		public static final int max = 1019;

		/**
		 * Returns this so a reset can be chained straight into mergeFrom.
		 */
		public ApplyInterconnectReq clear() {
			this.sid = "";
			this.ssid = "";
			this.appliedUid = 0L;
			this.interconnectBzType = 0;
			this.opType = 0;
			// -1 marks the cached serialized size as not yet computed, so a cleared object never
			// reports a size from its earlier contents.
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Fields still at their default (empty string or 0) are not written, so a reader sees
			// the default again. sid and ssid must not be null, or equals throws
			// NullPointerException.
			if (!this.sid.equals("")) {
				output.writeString(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.writeString(2, this.ssid);
			}
			if (this.appliedUid != 0L) {
				output.writeInt64(3, this.appliedUid);
			}
			if (this.interconnectBzType != 0) {
				output.writeInt32(4, this.interconnectBzType);
			}
			if (this.opType != 0) {
				output.writeInt32(5, this.opType);
			}
			// Declared fields are written before the superclass output, and computeSerializedSize
			// counts the superclass part first; both orders must cover the same bytes.
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			// These conditions must match writeTo exactly; the size counts the same fields that
			// get written, so a field added to one method has to be added to the other.
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
			}
			if (this.appliedUid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(3, this.appliedUid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
			}
			if (this.opType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, this.opType);
			}
			return size;
		}

		@Override
		public ApplyInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				// Tags are the field number times 8 plus the wire type: 10 is field 1
				// length-delimited, 24 is field 3 varint, 40 is field 5 varint.
				int tag = input.readTag();
				switch (tag) {
				// A tag of 0 ends the message, and every field read so far is kept.
				case 0:
					return this;
				case 10:
					this.sid = input.readString();
					break;
				case 18:
					this.ssid = input.readString();
					break;
				case 24:
					this.appliedUid = input.readInt64();
					break;
				case 32:
					this.interconnectBzType = input.readInt32();
					break;
				case 40: {
					// Only the known op types are accepted; others are ignored.
					int value = input.readInt32();
					// The default branch's continue restarts the outer while loop, so an unknown
					// op type is dropped and opType keeps whatever it held before, including a
					// value from an earlier occurrence of field 5.
					switch (value) {
					case 0:
					case 1:
						this.opType = value;
						break;
					default:
						continue;
					}
					break;
				}
				default: {
					// When WireFormatNano.parseUnknownField returns false, parsing stops and the
					// object is returned with the fields read up to that point.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			// Falls back to the bare type name when the superclass gives nothing printable.
			if (str == null || str.isEmpty()) {
				return "ApplyInterconnectReq";
			}
			return str;
		}

	}

	final class GetApplyConnectListResp extends MessageNano {
		public static volatile GetApplyConnectListResp[] _emptyArray;

		public static GetApplyConnectListResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetApplyConnectListResp[0];
					}
				}
			}
			return _emptyArray;
		}
		/**
		 * baseResp stays null until field 1 is read; readers must check for null before use.
		 */
		public Lpfm2ClientBase.BaseResp baseResp;
		public ApplyInfo[] applyInfoList;

		public GetApplyConnectListResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 20;
		public static final int max = 1019;

		public GetApplyConnectListResp clear() {
			this.baseResp = null;
			// clear uses the shared zero-length array, not null, but writeTo and
			// computeSerializedSize still accept a null list set directly by callers.
			this.applyInfoList = (ApplyInfo.emptyArray());
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.writeMessage(1, this.baseResp);
			}
			// Null entries are skipped here and in computeSerializedSize alike, so the computed
			// size stays equal to the bytes written.
			if ((this.applyInfoList != null) && (this.applyInfoList.length > 0)) {
				for (int i = 0; i < this.applyInfoList.length; i++) {
					ApplyInfo info = this.applyInfoList[i];
					if (info != null) {
						output.writeMessage(2, info);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
			}
			if ((this.applyInfoList != null) && (this.applyInfoList.length > 0)) {
				for (int i = 0; i < this.applyInfoList.length; i++) {
					ApplyInfo info = this.applyInfoList[i];
					if (info != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(2, info);
					}
				}
			}
			return size;
		}

		@Override
		public GetApplyConnectListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					// An existing baseResp is reused, so a repeated field 1 merges into it instead
					// of replacing it.
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					// baseResp is created before the read because the nested message is parsed
					// into an existing object.
					input.readMessage(this.baseResp);
					break;
				case 18: {
					// Grow the list by the run of consecutive entries with this tag.
					int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					// Starting at the current length means a message that already has entries gets
					// the new ones appended after them, not replaced.
					int index = ((this.applyInfoList == null) ? 0 : this.applyInfoList.length);
					// Example: 2 existing entries and a run of 3 give an array of 5; slots 2 and 3
					// are filled in the loop and slot 4 after it.
					ApplyInfo[] infos = new ApplyInfo[index + count];
					if (index != 0) {
						System.arraycopy(this.applyInfoList, 0, infos, 0, index);
					}
					// Each entry but the last is followed by input.readTag(), which reads the next
					// tag of the run without checking it; this relies on the count covering only
					// consecutive tag-18 entries.
					while (index < infos.length - 1) {
						infos[index] = new ApplyInfo();
						input.readMessage(infos[index]);
						input.readTag();
						index++;
					}
					// The last entry is read without taking the following tag, so the outer loop's
					// input.readTag() sees the next field.
					infos[index] = new ApplyInfo();
					input.readMessage(infos[index]);
					this.applyInfoList = infos;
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

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "GetApplyConnectListResp";
			}
			return str;
		}

	}

	final class GetApplyConnectListReq extends MessageNano {
		public static volatile GetApplyConnectListReq[] _emptyArray;

		public static GetApplyConnectListReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetApplyConnectListReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public int interconnectBzType;

		public GetApplyConnectListReq() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 19;
		public static final int max = 1019;

		public GetApplyConnectListReq clear() {
			this.sid = "";
			this.ssid = "";
			this.interconnectBzType = 0;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!this.sid.equals("")) {
				output.writeString(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.writeString(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				output.writeInt32(3, this.interconnectBzType);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
			}
			return size;
		}

		@Override
		public GetApplyConnectListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.sid = input.readString();
					break;
				case 18:
					this.ssid = input.readString();
					break;
				case 24:
					this.interconnectBzType = input.readInt32();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			if (str == null || str.isEmpty()) {
				return "GetApplyConnectListReq";
			}
			return str;
		}

	}

	final class ApplyInfo extends MessageNano {
		public static volatile ApplyInfo[] _emptyArray;

		public static ApplyInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ApplyInfo[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientUser.UserInfo user;
		public String extend;

		public ApplyInfo() {
			this.clear();
		}

		public ApplyInfo clear() {
			this.user = null;
			this.extend = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// A null user is simply not written; extend must not be null, or equals throws
			// NullPointerException.
			if (this.user != null) {
				output.writeMessage(1, this.user);
			}
			if (!this.extend.equals("")) {
				output.writeString(2, this.extend);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.user != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
			}
			if (!this.extend.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
			}
			return size;
		}

		@Override
		public ApplyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					// A second field-1 occurrence merges into the same UserInfo instead of
					// starting a new one.
					if (this.user == null) {
						this.user = new Lpfm2ClientUser.UserInfo();
					}
					input.readMessage(this.user);
					break;
				case 18:
					this.extend = input.readString();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			if (str == null || str.isEmpty()) {
				return "ApplyInfo";
			}
			return str;
		}

	}

	final class ReconnectResp extends MessageNano {
		public static volatile ReconnectResp[] _emptyArray;

		public static ReconnectResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ReconnectResp[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientBase.BaseResp baseResp;
		public LiveInterconnectingInfo connectingInfo;
		public String liveAuthToken;
		public int interconnectBzType;
		public String connectId;

		public ReconnectResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 28;
		public static final int max = 1019;

		public ReconnectResp clear() {
			this.baseResp = null;
			this.connectingInfo = null;
			this.liveAuthToken = "";
			this.interconnectBzType = 0;
			this.connectId = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.writeMessage(1, this.baseResp);
			}
			if (this.connectingInfo != null) {
				output.writeMessage(2, this.connectingInfo);
			}
			// liveAuthToken and connectId are written only when non-empty; both must be non-null,
			// or equals throws NullPointerException.
			if (!this.liveAuthToken.equals("")) {
				output.writeString(3, this.liveAuthToken);
			}
			if (this.interconnectBzType != 0) {
				output.writeInt32(4, this.interconnectBzType);
			}
			if (!this.connectId.equals("")) {
				output.writeString(5, this.connectId);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
			}
			if (this.connectingInfo != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(2, this.connectingInfo);
			}
			if (!this.liveAuthToken.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, this.liveAuthToken);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, this.interconnectBzType);
			}
			if (!this.connectId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, this.connectId);
			}
			return size;
		}

		@Override
		public ReconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					input.readMessage(this.baseResp);
					break;
				case 18:
					// connectingInfo is created on first sight of field 2 and reused afterwards,
					// so repeated occurrences merge.
					if (this.connectingInfo == null) {
						this.connectingInfo = new LiveInterconnectingInfo();
					}
					input.readMessage(this.connectingInfo);
					break;
				// 26 is field 3 length-delimited and 42 is field 5 length-delimited; the last
				// value read wins.
				case 26:
					this.liveAuthToken = input.readString();
					break;
				case 32:
					this.interconnectBzType = input.readInt32();
					break;
				case 42:
					this.connectId = input.readString();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			if (str == null || str.isEmpty()) {
				return "ReconnectResp";
			}
			return str;
		}

	}

	final class ReconnectReq extends MessageNano {
		public static volatile ReconnectReq[] _emptyArray;

		public static ReconnectReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ReconnectReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public int interconnectBzType;

		public ReconnectReq() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 27;
		public static final int max = 1019;

		public ReconnectReq clear() {
			this.sid = "";
			this.ssid = "";
			this.interconnectBzType = 0;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!this.sid.equals("")) {
				output.writeString(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.writeString(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				output.writeInt32(3, this.interconnectBzType);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
			}
			return size;
		}

		@Override
		public ReconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.sid = input.readString();
					break;
				case 18:
					this.ssid = input.readString();
					break;
				case 24:
					this.interconnectBzType = input.readInt32();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			if (str == null || str.isEmpty()) {
				return "ReconnectReq";
			}
			return str;
		}

	}

	final class LiveInterconnectHeartbeatResp extends MessageNano {
		public static volatile LiveInterconnectHeartbeatResp[] _emptyArray;

		public static LiveInterconnectHeartbeatResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new LiveInterconnectHeartbeatResp[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientBase.BaseResp baseResp;
		public int connectStatus;
		public int interconnectBzType;
		public LiveInterconnectingInfo connectingInfo;
		public String connectId;

		public LiveInterconnectHeartbeatResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 18;
		public static final int max = 1019;

		public LiveInterconnectHeartbeatResp clear() {
			this.baseResp = null;
			this.connectStatus = 0;
			this.interconnectBzType = 0;
			this.connectingInfo = null;
			this.connectId = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.writeMessage(1, this.baseResp);
			}
			// A connectStatus of 0 is not written and reads back as 0, so 0 cannot be told apart
			// from an absent field.
			if (this.connectStatus != 0) {
				output.writeInt32(2, this.connectStatus);
			}
			if (this.interconnectBzType != 0) {
				output.writeInt32(3, this.interconnectBzType);
			}
			if (this.connectingInfo != null) {
				output.writeMessage(4, this.connectingInfo);
			}
			if (!this.connectId.equals("")) {
				output.writeString(5, this.connectId);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
			}
			if (this.connectStatus != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(2, this.connectStatus);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
			}
			if (this.connectingInfo != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, this.connectingInfo);
			}
			if (!this.connectId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, this.connectId);
			}
			return size;
		}

		@Override
		public LiveInterconnectHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					input.readMessage(this.baseResp);
					break;
				// 16 is field 2 varint, 34 is field 4 length-delimited; the numbering here matches
				// the field numbers used in writeTo.
				case 16:
					this.connectStatus = input.readInt32();
					break;
				case 24:
					this.interconnectBzType = input.readInt32();
					break;
				case 34:
					// connectingInfo is created on first sight of field 4 and reused after that,
					// so repeated occurrences merge into one object.
					if (this.connectingInfo == null) {
						this.connectingInfo = new LiveInterconnectingInfo();
					}
					input.readMessage(this.connectingInfo);
					break;
				case 42:
					this.connectId = input.readString();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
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
			if (str == null || str.isEmpty()) {
				return "LiveInterconnectHeartbeatResp";
			}
			return str;
		}

	}



    final class LiveInterconnectHeartbeatReq extends MessageNano {

        public static final int none = 0;
        public static final int min = 17;
        public static final int max = 1019;

        public static volatile LiveInterconnectHeartbeatReq[] _emptyArray;

        // sid = 1;
        public String sid;
        // ssid = 2;
        public String ssid;
        // interconnectBzType = 3;
        public int interconnectBzType;
        // connectId = 4;
        public String connectId;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static LiveInterconnectHeartbeatReq[] emptyArray() {
            // Double-checked locking. The volatile field lets other threads see the finished
            // array, and all callers share one zero-length instance.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectHeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectHeartbeatReq() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public LiveInterconnectHeartbeatReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            connectId = "";
            // Reset to -1 because the field values the cached size was derived from have all
            // changed.
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            // The base class share is counted first here and written last in writeTo. This method
            // and writeTo must skip exactly the same default values, or the length given for an
            // enclosing message will not match the bytes written.
            int size = super.computeSerializedSize();
            // sid = 1;
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, interconnectBzType);
            }
            // connectId = 4;
            return !connectId.equals("")
                    ? size + CodedOutputByteBufferNano.computeStringSize(4, connectId)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            return text == null || text.isEmpty() ? "LiveInterconnectHeartbeatReq" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // sid = 1;
            if (!sid.equals("")) {
                output.writeString(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                output.writeString(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                output.writeInt32(3, interconnectBzType);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                output.writeString(4, connectId);
            }
            // Base class output follows the known fields and is counted in
            // super.computeSerializedSize.
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public LiveInterconnectHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fields are not reset before parsing. Values present in the input overwrite, and
            // absent ones keep their current value, so call clear() before reusing an object for a
            // new message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is what readTag gives at the end of input, so reaching it ends the
                    // parse normally.
                    case 0:
                        return this;
                    default: {
                        // Fields this class does not handle go to the shared parser. When it
                        // returns false, parsing stops and the object keeps what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number shifted left by three bits, ORed with the wire
                    // type. So 10 is field 1 length-delimited, 24 is field 3 varint, and 34 is
                    // field 4 length-delimited. Renumbering a field means changing its case here
                    // together with the numbers in computeSerializedSize and writeTo.
                    case 10: {
                        sid = input.readString();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 34: {
                        connectId = input.readString();
                        break;
                    }
                }
            }
        }
    }

    final class CloseLiveInterconnectResp extends MessageNano {

        public static final int none = 0;
        public static final int min = 16;
        public static final int max = 1019;

        public static volatile CloseLiveInterconnectResp[] _emptyArray;

        // baseResp = 1;
        public Lpfm2ClientBase.BaseResp baseResp;
        // interconnectBzType = 2;
        public int interconnectBzType;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static CloseLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectResp() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public CloseLiveInterconnectResp clear() {
            // A null baseResp means field 1 is left out of the output entirely.
            baseResp = null;
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // baseResp = 1;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            // interconnectBzType = 2;
            return interconnectBzType != 0
                    ? size + CodedOutputByteBufferNano.computeInt32Size(2, interconnectBzType)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "CloseLiveInterconnectResp" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // baseResp = 1;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            // interconnectBzType = 2;
            if (interconnectBzType != 0) {
                output.writeInt32(2, interconnectBzType);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public CloseLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing baseResp is merged into rather than replaced, so repeated
                        // occurrences of field 1 combine into one object.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint. In this class interconnectBzType is
                        // numbered 2, while the other classes number it 3 or 5.
                        interconnectBzType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    final class CloseLiveInterconnectReq extends MessageNano {

        public static final int none = 0;
        public static final int min = 15;
        public static final int max = 1019;

        public static volatile CloseLiveInterconnectReq[] _emptyArray;

        // sid = 1;
        public String sid;
        // ssid = 2;
        public String ssid;
        // interconnectBzType = 3;
        public int interconnectBzType;
        // closeUid = 4;
        public long closeUid;
        // extend = 5;
        public String extend;
        // endType = 6;
        public int endType;
        // connectId = 7;
        public String connectId;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static CloseLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectReq() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public CloseLiveInterconnectReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            closeUid = 0L;
            extend = "";
            endType = 0;
            connectId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // sid = 1;
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, interconnectBzType);
            }
            // closeUid = 4;
            if (closeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, closeUid);
            }
            // extend = 5;
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, extend);
            }
            // endType = 6;
            if (endType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, endType);
            }
            // connectId = 7;
            return !connectId.equals("")
                    ? size + CodedOutputByteBufferNano.computeStringSize(7, connectId)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "CloseLiveInterconnectReq" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // sid = 1;
            if (!sid.equals("")) {
                output.writeString(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                output.writeString(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                output.writeInt32(3, interconnectBzType);
            }
            // closeUid = 4;
            if (closeUid != 0L) {
                output.writeInt64(4, closeUid);
            }
            // extend = 5;
            if (!extend.equals("")) {
                output.writeString(5, extend);
            }
            // endType = 6;
            if (endType != 0) {
                output.writeInt32(6, endType);
            }
            // connectId = 7;
            if (!connectId.equals("")) {
                output.writeString(7, connectId);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public CloseLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        sid = input.readString();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        // closeUid is read as int64 and written through the long overload, so
                        // reader and writer must keep the same 64-bit varint form.
                        closeUid = input.readInt64();
                        break;
                    }
                    case 42: {
                        extend = input.readString();
                        break;
                    }
                    case 48: {
                        // 只接受已知的结束类型，其他值被忽略
                        int value = input.readInt32();
                        // An unlisted value leaves endType as it was before this tag, not reset to
                        // 0. When merging into an object that was used before, an older endType
                        // can survive.
                        switch (value) {
                            case 0:
                            case 1:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                                endType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 58: {
                        connectId = input.readString();
                        break;
                    }
                }
            }
        }
    }

    final class LiveInterconnectInfosUnicast extends MessageNano {

        public static final int none = 0;
        public static final int min = 14;
        public static final int max = 1019;

        public static volatile LiveInterconnectInfosUnicast[] _emptyArray;

        // timestamp = 1;
        public long timestamp;
        // connectingInfo = 2;
        public LiveInterconnectingInfo connectingInfo;
        // connectId = 4;
        public String connectId;
        // interconnectBzType = 5;
        public int interconnectBzType;
        // uid = 6;
        public long uid;
        // seqid = 7;
        public String seqid;
        // extendMap = 8;
        public Map<String, String> extendMap;
        // mediaFilterInfos = 9;
        public MediaFilterInfo[] mediaFilterInfos;
        // posBzInfo = 12;
        public SytaToPosBzInfo posBzInfo;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static LiveInterconnectInfosUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectInfosUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectInfosUnicast() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public LiveInterconnectInfosUnicast clear() {
            timestamp = 0L;
            connectingInfo = null;
            connectId = "";
            interconnectBzType = 0;
            uid = 0L;
            seqid = "";
            extendMap = null;
            // This starts as the shared empty array rather than null, so a merge begins from
            // length 0. Size and write still check for null because the field is public and may be
            // set to null.
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            posBzInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // timestamp = 1;
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            // connectingInfo = 2;
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, connectingInfo);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, connectId);
            }
            // interconnectBzType = 5;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, interconnectBzType);
            }
            // uid = 6;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, uid);
            }
            // seqid = 7;
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, seqid);
            }
            // extendMap = 8;
            if (extendMap != null) {
                size += InternalNano.computeMapFieldSize(extendMap, 8, 9, 9);
            }
            // mediaFilterInfos = 9;
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                // Null elements are skipped here and in writeTo alike, so they are dropped on a
                // round trip. The two loops must keep the same checks.
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo m = mediaFilterInfos[i];
                    if (m != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, m);
                    }
                }
            }
            // posBzInfo = 12;
            return posBzInfo != null
                    ? size + CodedOutputByteBufferNano.computeMessageSize(12, posBzInfo)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "LiveInterconnectInfosUnicast" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // timestamp = 1;
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            // connectingInfo = 2;
            if (connectingInfo != null) {
                output.writeMessage(2, connectingInfo);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                output.writeString(4, connectId);
            }
            // interconnectBzType = 5;
            if (interconnectBzType != 0) {
                output.writeInt32(5, interconnectBzType);
            }
            // uid = 6;
            if (uid != 0L) {
                output.writeInt64(6, uid);
            }
            // seqid = 7;
            if (!seqid.equals("")) {
                output.writeString(7, seqid);
            }
            // extendMap = 8;
            if (extendMap != null) {
                InternalNano.serializeMapField(output, extendMap, 8, 9, 9);
            }
            // mediaFilterInfos = 9;
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo m = mediaFilterInfos[i];
                    if (m != null) {
                        output.writeMessage(9, m);
                    }
                }
            }
            // posBzInfo = 12;
            if (posBzInfo != null) {
                output.writeMessage(12, posBzInfo);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public LiveInterconnectInfosUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and used only for map entries.
            MapFactories.MapFactory extensionRegistry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags here follow the field numbers above: 8 is field 1, 66 is field 8, 74 is
                    // field 9 and 98 is field 12. Any other field number falls to the default
                    // branch.
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 18: {
                        // An existing connectingInfo is merged into, not replaced.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(connectingInfo);
                        break;
                    }
                    case 34: {
                        connectId = input.readString();
                        break;
                    }
                    case 40: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 48: {
                        uid = input.readInt64();
                        break;
                    }
                    case 58: {
                        seqid = input.readString();
                        break;
                    }
                    case 66: {
                        // Each tag 66 carries one map entry. 10 and 18 are the tags of its key
                        // (field 1) and value (field 2), both length-delimited. The two 9
                        // arguments must match those given to computeMapFieldSize and
                        // serializeMapField, or entries will not read back as written. extendMap is
                        // null after clear() and is only replaced by what this call returns.
                        extendMap = InternalNano.mergeMapEntry(input, extendMap,
                                extensionRegistry, 9, 9, null, 10, 18);
                        break;
                    }
                    case 74: {
                        // Counts how many entries with tag 74 follow one another from here. They
                        // are appended after any elements already held, so a second run of field 9
                        // in the same input extends the array instead of replacing it. With 2
                        // elements held and 3 counted, the new array has 5 slots and indices 2 to
                        // 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                        MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                        }
                        // After every element except the last, the next tag is read, and it is the
                        // next tag 74 of the run. The tag after the last element is left for the
                        // outer loop, which is why this loop stops one slot short and the final
                        // element is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MediaFilterInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MediaFilterInfo();
                        input.readMessage(newArray[i]);
                        mediaFilterInfos = newArray;
                        break;
                    }
                    case 98: {
                        // An existing posBzInfo is merged into, not replaced.
                        if (posBzInfo == null) {
                            posBzInfo = new SytaToPosBzInfo();
                        }
                        input.readMessage(posBzInfo);
                        break;
                    }
                }
            }
        }
    }


    final class LiveInterconnectUpdateBroadcast extends MessageNano {
        public static final int max = 1019;
        public static final int none = 0;
        public long timestamp;
        public LiveInterconnectingInfo connectingInfo;
        public LiveInterconnectUpdateInfo[] updateInfos;
        public String connectId;
        public int interconnectBzType;
        public long operateUid;
        public Map<String, String> extendMap;//扩展字段
        public MediaFilterInfo[] mediaFilterInfos;
        public LiveInviteInfo[] updateInviteInfos;

        public LiveInvitingInfo invitingInfo;

        public SytaToPosBzInfo posBzInfo;

        public LiveInterconnectUpdateBroadcast() {
            clear();
        }

        /**
         * The array is volatile so that the double-checked lock in emptyArray() publishes one
         * shared zero-length array. clear() can then reset repeated fields without allocating.
         */
        public static volatile LiveInterconnectUpdateBroadcast[] _emptyArray;
        public static LiveInterconnectUpdateBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectUpdateBroadcast clear() {
            timestamp = 0;
            connectingInfo = null;
            updateInfos = LiveInterconnectUpdateInfo.emptyArray();
            connectId = "";
            interconnectBzType = 0;
            operateUid = 0;
            extendMap = null;
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            updateInviteInfos = LiveInviteInfo.emptyArray();
            invitingInfo = null;
            posBzInfo = null;
            // -1 marks the cached size as stale, so it is recomputed after this reset.
            cachedSize = -1;
            return this;
        }

        /**
         * This must test the same conditions, in the same field order, as writeTo. Otherwise the
         * length prefixes written for nested messages will not match the bytes that follow them.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero-valued scalars are not written, so a timestamp of 0 reads back the same as an
            // unset one.
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, connectingInfo);
            }
            // Null elements are skipped here and in writeTo, so both methods count the same
            // entries.
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            // connectId must not be null here. clear() sets it to "" rather than null for this
            // reason.
            if (connectId.equals("") == false) {
                size += CodedOutputByteBufferNano.computeStringSize(4, connectId);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, interconnectBzType);
            }
            if (operateUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, operateUid);
            }
            // A null map writes nothing. The map's entries go out as field 8.
            if (extendMap != null) {
                size += InternalNano.computeMapFieldSize(
                        extendMap, 8, 9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, invitingInfo);
            }
            if (posBzInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, posBzInfo);
            }
            return size;
        }

        @Override
        public String toString() {
            String typedString = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            return (typedString == null || typedString.isEmpty()) ? "LiveInterconnectUpdateBroadcast" : typedString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The fields are written in ascending field number.
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            if (connectingInfo != null) {
                output.writeMessage(2, connectingInfo);
            }
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (connectId.equals("") == false) {
                output.writeString(4, connectId);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(5, interconnectBzType);
            }
            if (operateUid != 0) {
                output.writeInt64(6, operateUid);
            }
            if (extendMap != null) {
                InternalNano.serializeMapField(
                        output, extendMap, 8, 9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                output.writeMessage(11, invitingInfo);
            }
            if (posBzInfo != null) {
                output.writeMessage(12, posBzInfo);
            }
            super.writeTo(output);
        }

        public static final int min = 13;
        @Override
        public LiveInterconnectUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory is fetched once and shared by every map entry merged in this call.
            MapFactories.MapFactory extensionRegistry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Each case is (field number << 3) | wire type. For example, 26 = (3 << 3) | 2 is
                // field 3, length-delimited, and 8 = (1 << 3) | 0 is field 1 as a varint.
                switch (tag) {
                    // A tag of 0 marks the end of the input.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags, including field 7, are skipped. A false result stops
                        // parsing and keeps what was read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            return this;
                        }
                    }
                    case 8: {
                        timestamp = input.readInt64();
                        continue;
                    }
                    case 18: {
                        // The existing instance is reused, so a repeated occurrence of field 2
                        // merges into it instead of replacing it.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(connectingInfo);
                        continue;
                    }
                    case 26: {
                        // Elements are appended after any already present, so a second run of tag
                        // 26 extends the array rather than replacing it. The count includes the
                        // current tag, so at least one element is read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = updateInfos == null ? 0 : updateInfos.length;
                        LiveInterconnectUpdateInfo[] newArray = new LiveInterconnectUpdateInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(updateInfos, 0, newArray, 0, i);
                        }
                        // Every element but the last reads the tag that follows it, which the
                        // counted run guarantees is another 26. The last element's trailing tag is
                        // left for the outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInterconnectUpdateInfo();
                        input.readMessage(newArray[i]);
                        updateInfos = newArray;
                        continue;
                    }
                    case 34: {
                        connectId = input.readString();
                        continue;
                    }
                    case 40: {
                        interconnectBzType = input.readInt32();
                        continue;
                    }
                    case 48: {
                        operateUid = input.readInt64();
                        continue;
                    }
                    case 66: {
                        extendMap = InternalNano.mergeMapEntry(
                                input, extendMap, extensionRegistry, 9, 9, null, 10, 18);
                        continue;
                    }
                    case 74: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                        MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MediaFilterInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MediaFilterInfo();
                        input.readMessage(newArray[i]);
                        mediaFilterInfos = newArray;
                        continue;
                    }
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = updateInviteInfos == null ? 0 : updateInviteInfos.length;
                        LiveInviteInfo[] newArray = new LiveInviteInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(updateInviteInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInviteInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInviteInfo();
                        input.readMessage(newArray[i]);
                        updateInviteInfos = newArray;
                        continue;
                    }
                    case 90: {
                        if (invitingInfo == null) {
                            invitingInfo = new LiveInvitingInfo();
                        }
                        input.readMessage(invitingInfo);
                        continue;
                    }
                    case 98: {
                        if (posBzInfo == null) {
                            posBzInfo = new SytaToPosBzInfo();
                        }
                        input.readMessage(posBzInfo);
                        continue;
                    }
                }
            }
        }
    }


    /**
     * Fields 1 to 12 are identified on the wire only by their numbers. Renumbering a field breaks
     * compatibility with data written by other peers, whereas renaming one does not.
     */
    final class LiveInterconnectUpdateUnicast extends com.google.protobuf.nano.MessageNano {
        public static final int none = 0;
        public static final int min = 11;
        public static final int max = 1019;

        public static volatile LiveInterconnectUpdateUnicast[] _emptyArray;
        public long timestamp;
        public LiveInterconnectingInfo connectingInfo;
        public LiveInterconnectUpdateInfo[] updateInfos;
        public String connectId;
        public int interconnectBzType;
        public long operateUid;
        public String seqid;
        public Map<String, String> extendMap;
        public MediaFilterInfo[] mediaFilterInfos;
        public LiveInviteInfo[] updateInviteInfos;
        public LiveInvitingInfo invitingInfo;
        public SytaToPosBzInfo posBzInfo;

        public static LiveInterconnectUpdateUnicast[] emptyArray() {
            // This uses double-checked lazy initialisation. The volatile field and the shared lock
            // together ensure that all callers get a single zero-length instance. clear() uses it
            // as the default for repeated fields of this type.
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults are set through clear(), so the constructor and reuse share one definition.
         */
        public LiveInterconnectUpdateUnicast() {
            clear();
        }

        /**
         * Returns this so that a reset message can be chained or refilled directly.
         */
        public LiveInterconnectUpdateUnicast clear() {
            timestamp = 0L;
            connectingInfo = null;
            updateInfos = LiveInterconnectUpdateInfo.emptyArray();
            connectId = "";
            interconnectBzType = 0;
            operateUid = 0L;
            seqid = "";
            extendMap = null;
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            updateInviteInfos = LiveInviteInfo.emptyArray();
            invitingInfo = null;
            posBzInfo = null;
            // A value of -1 marks the cached serialized size as not yet computed. A size computed
            // before the reset is therefore never reused.
            cachedSize = -1;
            return this;
        }

        /**
         * This must test the same conditions, field for field, as writeTo. Otherwise the computed
         * size will not match the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            // The base class contribution is counted first. writeTo emits it last via
            // super.writeTo, so both methods include the same base part.
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (connectingInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, connectingInfo);
            }
            // Null elements are skipped here and in writeTo, so they vanish on a round trip. A
            // null or empty array contributes nothing.
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            // connectId and seqid must never be null, because equals on a null field throws here
            // and again in writeTo. clear() and readString keep them non-null. An empty string
            // means unset and costs no bytes.
            if (!connectId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, connectId);
            }
            if (interconnectBzType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, interconnectBzType);
            }
            if (operateUid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(6, operateUid);
            }
            if (!seqid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, seqid);
            }
            // A null map writes nothing. The two 9s give the key and value types, and they must
            // match the ones passed in writeTo and mergeFrom.
            if (extendMap != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(extendMap, 8, 9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(11, invitingInfo);
            }
            if (posBzInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(12, posBzInfo);
            }
            return size;
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base returns null or an empty string.
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "LiveInterconnectUpdateUnicast" : s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (connectingInfo != null) {
                output.writeMessage(2, connectingInfo);
            }
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!connectId.equals("")) {
                output.writeString(4, connectId);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(5, interconnectBzType);
            }
            if (operateUid != 0L) {
                output.writeInt64(6, operateUid);
            }
            if (!seqid.equals("")) {
                output.writeString(7, seqid);
            }
            if (extendMap != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(output, extendMap, 8,
                        9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                output.writeMessage(11, invitingInfo);
            }
            if (posBzInfo != null) {
                output.writeMessage(12, posBzInfo);
            }
            // Output from the base class follows all declared fields.
            super.writeTo(output);
        }

        @Override
        public LiveInterconnectUpdateUnicast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            // Despite its name, this is the map factory that mergeMapEntry uses to create
            // extendMap.
            com.google.protobuf.nano.MapFactories.MapFactory extensionRegistry = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input has ended. Parsing stops and keeps the fields read so
                    // far.
                    case 0:
                        return this;
                    // Placing default before the cases does not change matching, since a Java
                    // switch always prefers an exact case label.
                    default: {
                        // Unrecognised fields are skipped. A false return, such as at an end-group
                        // tag, ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1 << 3 | 0). For scalar fields, the last
                    // occurrence on the wire wins.
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 18: {
                        // An existing sub-message is merged into, not replaced. Fields from an
                        // earlier occurrence of tag 18 survive unless the new bytes overwrite
                        // them.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(connectingInfo);
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). The count covers this
                        // run of consecutive entries. New elements are appended after any already
                        // held, so entries split across several runs are all kept in order. For
                        // example, 2 held plus a run of 3 gives an array of 5.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = updateInfos == null ? 0 : updateInfos.length;
                        LiveInterconnectUpdateInfo[] newArray = new LiveInterconnectUpdateInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(updateInfos, 0, newArray, 0, i);
                        }
                        // Reads every element but the last, taking the next tag after each one.
                        // That tag is the same repeated tag counted by
                        // getRepeatedFieldArrayLength, so it is simply consumed. The last element
                        // is read below with no readTag, so the loop at the top reads the tag of
                        // whatever follows. Adding a readTag after the final element would swallow
                        // the next field's tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInterconnectUpdateInfo();
                        input.readMessage(newArray[i]);
                        updateInfos = newArray;
                        break;
                    }
                    case 34: {
                        connectId = input.readString();
                        break;
                    }
                    case 40: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 48: {
                        operateUid = input.readInt64();
                        break;
                    }
                    case 58: {
                        seqid = input.readString();
                        break;
                    }
                    case 66: {
                        // Each map entry arrives as a nested message. Its key comes under tag 10
                        // (field 1, length-delimited) and its value under tag 18 (field 2).
                        // extendMap stays null until the first entry arrives, and the result is
                        // stored back because the map may be created here.
                        this.extendMap = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, extendMap, extensionRegistry,
                                9, 9, null, 10, 18);
                        break;
                    }
                    case 74: {
                        // Tag 74 is field 9, length-delimited. The append and read pattern is the
                        // same as for field 3.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                        MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MediaFilterInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MediaFilterInfo();
                        input.readMessage(newArray[i]);
                        mediaFilterInfos = newArray;
                        break;
                    }
                    case 82: {
                        // Tag 82 is field 10, length-delimited. The append and read pattern is the
                        // same as for field 3.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = updateInviteInfos == null ? 0 : updateInviteInfos.length;
                        LiveInviteInfo[] newArray = new LiveInviteInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(updateInviteInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInviteInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInviteInfo();
                        input.readMessage(newArray[i]);
                        updateInviteInfos = newArray;
                        break;
                    }
                    case 90: {
                        // As with connectingInfo, repeated occurrences of tag 90 merge into one
                        // instance.
                        if (invitingInfo == null) {
                            invitingInfo = new LiveInvitingInfo();
                        }
                        input.readMessage(invitingInfo);
                        break;
                    }
                    case 98: {
                        // As with connectingInfo, repeated occurrences of tag 98 merge into one
                        // instance.
                        if (posBzInfo == null) {
                            posBzInfo = new SytaToPosBzInfo();
                        }
                        input.readMessage(posBzInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps a repeated list of invites as field 1. A null or empty list serializes to zero bytes.
     */
    final class LiveInvitingInfo extends com.google.protobuf.nano.MessageNano {
        public static volatile LiveInvitingInfo[] _emptyArray;
        public LiveInviteInfo[] inviteInfos;

        public static LiveInvitingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInvitingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInvitingInfo() {
            clear();
        }

        public LiveInvitingInfo clear() {
            inviteInfos = LiveInviteInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviteInfos != null && inviteInfos.length > 0) {
                for (int i = 0; i < inviteInfos.length; i++) {
                    LiveInviteInfo element = inviteInfos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "LiveInvitingInfo" : s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (inviteInfos != null && inviteInfos.length > 0) {
                for (int i = 0; i < inviteInfos.length; i++) {
                    LiveInviteInfo element = inviteInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LiveInvitingInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1, length-delimited. New invites are appended after any
                        // already held, using the same read-all-but-last pattern as above.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = inviteInfos == null ? 0 : inviteInfos.length;
                        LiveInviteInfo[] newArray = new LiveInviteInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(inviteInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInviteInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInviteInfo();
                        input.readMessage(newArray[i]);
                        inviteInfos = newArray;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds one invite. The enum-like int fields are filtered on read, while timeoutSeconds is
     * not.
     */
    final class LiveInviteInfo extends com.google.protobuf.nano.MessageNano {
        public static volatile LiveInviteInfo[] _emptyArray;
        public long inviteId;
        public Lpfm2ClientUser.UserInfo inviter;
        public String inviterSid;
        public String inviterSsid;
        public Lpfm2ClientUser.UserInfo invitee;
        public String inviteeSid;
        public String inviteeSsid;
        public int inviteStatus;
        public int inviteType;
        public int timeoutSeconds;
        public int refuseType;
        public int cancelType;

        public static LiveInviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInviteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInviteInfo() {
            clear();
        }

        public LiveInviteInfo clear() {
            inviteId = 0L;
            inviter = null;
            inviterSid = "";
            inviterSsid = "";
            // inviter and invitee default to null, and a null sub-message is not written at all.
            this.invitee = null;
            inviteeSid = "";
            inviteeSsid = "";
            inviteStatus = 0;
            inviteType = 0;
            timeoutSeconds = 0;
            refuseType = 0;
            cancelType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviteId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(1, inviteId);
            }
            if (inviter != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, inviter);
            }
            // The four sid strings must be non-null for the same reason. An empty string is
            // treated as absent.
            if (!inviterSid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, inviterSsid);
            }
            if (invitee != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(5, invitee);
            }
            if (!inviteeSid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(6, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(7, inviteeSsid);
            }
            if (inviteStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(8, inviteStatus);
            }
            if (inviteType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, inviteType);
            }
            if (timeoutSeconds != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, timeoutSeconds);
            }
            if (refuseType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, refuseType);
            }
            if (cancelType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(12, cancelType);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "LiveInviteInfo" : s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (inviteId != 0L) {
                output.writeInt64(1, inviteId);
            }
            if (inviter != null) {
                output.writeMessage(2, inviter);
            }
            if (!inviterSid.equals("")) {
                output.writeString(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                output.writeString(4, inviterSsid);
            }
            if (invitee != null) {
                output.writeMessage(5, invitee);
            }
            if (!inviteeSid.equals("")) {
                output.writeString(6, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                output.writeString(7, inviteeSsid);
            }
            if (inviteStatus != 0) {
                output.writeInt32(8, inviteStatus);
            }
            if (inviteType != 0) {
                output.writeInt32(9, inviteType);
            }
            if (timeoutSeconds != 0) {
                output.writeInt32(10, timeoutSeconds);
            }
            if (refuseType != 0) {
                output.writeInt32(11, refuseType);
            }
            if (cancelType != 0) {
                output.writeInt32(12, cancelType);
            }
            super.writeTo(output);
        }

        @Override
        public LiveInviteInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        inviteId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // A second occurrence of tag 18 merges into the existing inviter rather
                        // than replacing it.
                        if (inviter == null) {
                            inviter = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(inviter);
                        break;
                    }
                    case 26: {
                        inviterSid = input.readString();
                        break;
                    }
                    case 34: {
                        inviterSsid = input.readString();
                        break;
                    }
                    case 42: {
                        if (invitee == null) {
                            invitee = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(invitee);
                        break;
                    }
                    case 50: {
                        inviteeSid = input.readString();
                        break;
                    }
                    case 58: {
                        inviteeSsid = input.readString();
                        break;
                    }
                    case 64: {
                        int value = input.readInt32();
                        // Values other than 0, 1, 2, 3 and 6 are dropped without error. The field
                        // then keeps its previous value, which is 0 after clear(). An unlisted
                        // status is therefore lost on re-serialization.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 6: {
                                inviteStatus = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 72: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are accepted. Any other value leaves inviteType
                        // unchanged.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                inviteType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 80: {
                        // Unlike the neighbouring enum fields, this value is taken as read,
                        // including zero or negative numbers.
                        timeoutSeconds = input.readInt32();
                        break;
                    }
                    case 88: {
                        int value = input.readInt32();
                        // Only 0 to 6 are accepted. Any other value leaves refuseType unchanged.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                refuseType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 96: {
                        int value = input.readInt32();
                        // Only 0 to 7 are accepted. Any other value leaves cancelType unchanged.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7: {
                                cancelType = value;
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        // Unknown tags are skipped the same way here. Because of this, field
                        // numbers added by a newer sender do not break parsing.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Each nested class mirrors one protobuf message. mergeFrom matches tags, which are the field
     * number shifted left by three plus the wire type, while writeTo and computeSerializedSize use the
     * bare field numbers. A field number changed on one side must be changed on the others.
     */

    /**
     * @brief LiveInterconnectUpdateInfo
     */
    public static final class LiveInterconnectUpdateInfo extends
            MessageNano {
        /**
         * volatile so that a thread passing the unlocked null check sees a fully built array,
         * never a reference published before construction finished.
         */
        public static volatile LiveInterconnectUpdateInfo[] _emptyArray;
        public static LiveInterconnectUpdateInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops two threads that both saw null before
                    // locking from each creating and assigning an array.
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public String sid;

        // optional
        public String ssid;

        // optional
        public long uid;

        // optional
        public int interconnectBzType;

        // optional
        public int connectStatus;

        // optional
        public int endType;

        // optional
        public String extend;

        // optional
        public int position;

        public LiveInterconnectUpdateInfo() {
            // The constructor relies on clear() so that fields start at protobuf defaults rather
            // than Java's null strings.
            clear();
        }

        public LiveInterconnectUpdateInfo clear() {
            // String fields must stay non-null: writeTo and computeSerializedSize call equals on
            // them directly and would throw on null.
            sid = "";
            ssid = "";
            uid = 0L;
            interconnectBzType = 0;
            connectStatus = 0;
            endType = 0;
            extend = "";
            position = 0;
            // -1 discards any size cached before the reset, so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public LiveInterconnectUpdateInfo mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is never a valid protobuf tag, so it ends the loop and returns
                    // whatever has been merged so far.
                    case 0:
                        return this;
                    // Tag 10 is field 1, wire type 2 (1<<3|2 = 10), a length-delimited string.
                    // Scalars overwrite, so when a field appears twice the last value wins.
                    case 10: {
                        sid = input.readString();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (3<<3|0 = 24), read into the long uid.
                    case 24: {
                        uid = input.readInt64();
                        break;
                    }
                    case 32: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 40: {
                        connectStatus = input.readInt32();
                        break;
                    }
                    case 48: {
                        // Only known end types are accepted
                        int value = input.readInt32();
                        // An unlisted value such as 7 is dropped. endType then keeps its previous
                        // value, which is 0 on a fresh object, rather than being reset.
                        switch (value) {
                            case 0:
                            case 1:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                                endType = value;
                                break;
                        }
                        break;
                    }
                    // Field 7 has no case. Tag 66 is field 8 (8<<3|2 = 66), matching the 8 used
                    // for extend in writeTo. A field-7 entry falls to the default branch.
                    case 66: {
                        extend = input.readString();
                        break;
                    }
                    case 72: {
                        position = input.readInt32();
                        break;
                    }
                    default: {
                        // Unrecognised tags go to WireFormatNano.parseUnknownField. A false result
                        // stops parsing and keeps every field read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Default values are never written. An empty string, zero or false therefore looks the
            // same on the wire as an absent field, and reading it back leaves the default in
            // place.
            if (!sid.equals("")) {
                output.writeString(1, sid);
            }
            if (!ssid.equals("")) {
                output.writeString(2, ssid);
            }
            if (uid != 0L) {
                output.writeInt64(3, uid);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(4, interconnectBzType);
            }
            if (connectStatus != 0) {
                output.writeInt32(5, connectStatus);
            }
            if (endType != 0) {
                output.writeInt32(6, endType);
            }
            if (!extend.equals("")) {
                output.writeString(8, extend);
            }
            if (position != 0) {
                output.writeInt32(9, position);
            }
            // The parent's part is written after the known fields, and computeSerializedSize
            // starts from the parent's size to account for it.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Uses the same conditions and field numbers as writeTo. Any difference gives a size
            // that does not match the bytes actually written.
            int size = super.computeSerializedSize();
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, ssid);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, uid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, interconnectBzType);
            }
            if (connectStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, connectStatus);
            }
            if (endType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, endType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, extend);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, position);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the class name when the inherited text is null or empty.
            return s == null || s.isEmpty() ? "LiveInterconnectUpdateInfo" : s;
        }
    }


    /**
     * @brief LiveInterconnectingInfo, 连麦中连麦信息
     */
    public static final class LiveInterconnectingInfo extends
            MessageNano {
        /**
         * Same double-checked lazy empty array as in LiveInterconnectUpdateInfo.
         */
        public static volatile LiveInterconnectingInfo[] _emptyArray;
        public static LiveInterconnectingInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated,连麦中的连麦信息
        public LiveInterconnectInfo[] connectInfos;

        // optional,版本号
        public long dataVersion;

        public LiveInterconnectingInfo() {
            clear();
        }

        public LiveInterconnectingInfo clear() {
            // Starts at the shared empty array rather than null, so writeTo and mergeFrom see
            // length 0 without a null case.
            connectInfos = LiveInterconnectInfo.emptyArray();
            dataVersion = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public LiveInterconnectingInfo mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Repeated entries accumulate: existing elements are copied and new ones
                        // are appended, so a later run of field-1 records adds to connectInfos
                        // instead of replacing it. For example, 2 held entries plus an arrayLength
                        // of 3 gives an array of 5, with the new entries at indices 2 to 4.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = connectInfos == null ? 0 : connectInfos.length;
                        LiveInterconnectInfo[] newArray = new LiveInterconnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(connectInfos, 0, newArray, 0, i);
                        }
                        // Stops one short: the last element is filled after the loop, without the
                        // trailing input.readTag() call that follows each earlier element. The
                        // write after the loop needs arrayLength to be at least 1; with 0 it would
                        // fall outside newArray.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInterconnectInfo();
                        input.readMessage(newArray[i]);
                        connectInfos = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint (2<<3|0 = 16), read into the long dataVersion.
                    case 16: {
                        dataVersion = input.readInt64();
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null slots are skipped here and in computeSerializedSize alike, so an array with
            // gaps still produces a size that matches its bytes.
            if (connectInfos != null && connectInfos.length > 0) {
                for (int i = 0; i < connectInfos.length; i++) {
                    LiveInterconnectInfo element = connectInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (dataVersion != 0L) {
                output.writeInt64(2, dataVersion);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (connectInfos != null && connectInfos.length > 0) {
                for (int i = 0; i < connectInfos.length; i++) {
                    LiveInterconnectInfo element = connectInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (dataVersion != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, dataVersion);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "LiveInterconnectingInfo" : s;
        }

    }
    /**
     * @brief 被邀请者对于连麦邀请的回复
     */
    public static final class ReplyInviteLiveInterconnectResp extends
            MessageNano {
        public static volatile ReplyInviteLiveInterconnectResp[] _emptyArray;
        public static ReplyInviteLiveInterconnectResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional
        public Lpfm2ClientBase.BaseResp baseResp;

        // optional,扩展字段
        public String extend;

        public static final int none = 0;

        public static final int min = 8;

        public static final int max = 1019;

        // repeated
        public LiveInterconnectInfo[] liveInterconnectInfos;

        // optional
        public String liveAuthToken;

        public ReplyInviteLiveInterconnectResp() {
            clear();
        }

        public ReplyInviteLiveInterconnectResp clear() {
            // Unlike the strings, baseResp is null when absent. writeTo and computeSerializedSize
            // check for null before using it.
            baseResp = null;
            extend = "";
            liveInterconnectInfos = LiveInterconnectInfo.emptyArray();
            liveAuthToken = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public ReplyInviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated baseResp field merges into the existing object instead of
                        // replacing it. Fields set by an earlier occurrence survive unless a later
                        // one overwrites them.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        extend = input.readString();
                        break;
                    }
                    case 26: {
                        // Same append rule as connectInfos. Tag 26 is field 3, wire type 2 (3<<3|2
                        // = 26).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = liveInterconnectInfos == null ? 0 : liveInterconnectInfos.length;
                        LiveInterconnectInfo[] newArray = new LiveInterconnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(liveInterconnectInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LiveInterconnectInfo();
                        input.readMessage(newArray[i]);
                        liveInterconnectInfos = newArray;
                        break;
                    }
                    case 34: {
                        liveAuthToken = input.readString();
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (!extend.equals("")) {
                output.writeString(2, extend);
            }
            // Each non-null element is written as its own field-3 entry, which is the form the
            // append loop in mergeFrom reads back.
            if (liveInterconnectInfos != null && liveInterconnectInfos.length > 0) {
                for (int i = 0; i < liveInterconnectInfos.length; i++) {
                    LiveInterconnectInfo element = liveInterconnectInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!liveAuthToken.equals("")) {
                output.writeString(4, liveAuthToken);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, baseResp);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, extend);
            }
            if (liveInterconnectInfos != null && liveInterconnectInfos.length > 0) {
                for (int i = 0; i < liveInterconnectInfos.length; i++) {
                    LiveInterconnectInfo element = liveInterconnectInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (!liveAuthToken.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, liveAuthToken);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ReplyInviteLiveInterconnectResp" : s;
        }


    }


    public static final class InviteLiveInterconnectResultUnicast extends
            MessageNano {
        public static volatile InviteLiveInterconnectResultUnicast[] _emptyArray;
        public static InviteLiveInterconnectResultUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectResultUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;

        public static final int min = 9;

        public static final int max = 1019;

        // optional
        public long timestamp;

        // optional
        public boolean isAccept;

        // optional,用户信息
        public Lpfm2ClientUser.UserInfo inviteeUserInfo;

        // optional
        public String inviteeSid;

        // optional
        public String inviteeSsid;

        // optional
        public int interconnectBzType;

        // optional,扩展字段
        public String extend;

        // optional,连麦信息
        public LiveInterconnectingInfo connectingInfo;

        // optional,唯一id
        public String connectId;

        // optional,授权token
        public String liveAuthToken;

        // optional,若拒绝则填充拒绝类型
        public int refuseType;

        // optional,邀请类型
        public int inviteType;

        // optional,序列号
        public String seqid;

        // optional,麦位位置
        public int position;
        //邀请确认超时时间（秒）
        public int confirmTimeoutSeconds;

        // optional,邀请的唯一id
        public long inviteId;
        public InviteLiveInterconnectResultUnicast() {
            clear();
        }

        public InviteLiveInterconnectResultUnicast clear() {
            timestamp = 0L;
            isAccept = false;
            // Both nested messages are null when absent. mergeFrom creates them on first use and
            // merges into them after that.
            inviteeUserInfo = null;
            inviteeSid = "";
            inviteeSsid = "";
            interconnectBzType = 0;
            extend = "";
            connectingInfo = null;
            connectId = "";
            liveAuthToken = "";
            refuseType = 0;
            inviteType = 0;
            seqid = "";
            position = 0;
            confirmTimeoutSeconds = 0;
            inviteId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public InviteLiveInterconnectResultUnicast mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1<<3|0 = 8). Here timestamp, not a string,
                    // holds field 1.
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    // isAccept is written only when true, so false and absent read back the same.
                    case 16: {
                        isAccept = input.readBool();
                        break;
                    }
                    case 26: {
                        if (inviteeUserInfo == null) {
                            inviteeUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(inviteeUserInfo);
                        break;
                    }
                    case 34: {
                        inviteeSid = input.readString();
                        break;
                    }
                    case 42: {
                        inviteeSsid = input.readString();
                        break;
                    }
                    case 48: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 58: {
                        extend = input.readString();
                        break;
                    }
                    case 66: {
                        // A second field-8 entry merges into the existing connectingInfo. Its
                        // repeated connectInfos therefore grow rather than being replaced.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(connectingInfo);
                        break;
                    }
                    case 74: {
                        connectId = input.readString();
                        break;
                    }
                    case 82: {
                        liveAuthToken = input.readString();
                        break;
                    }
                    case 88: {
                        int value = input.readInt32();
                        // refuseType keeps only 0 to 6, and inviteType further down keeps only 0
                        // to 2. Any other value leaves the previous one in place.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                refuseType = value;
                                break;
                        }
                        break;
                    }
                    case 96: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                inviteType = value;
                                break;
                        }
                        break;
                    }
                    // Field 13 is not used. Tag 114 is field 14 (14<<3|2 = 114), and tag 120 below
                    // is field 15 (15<<3|0 = 120).
                    case 114: {
                        seqid = input.readString();
                        break;
                    }
                    case 120: {
                        position = input.readInt32();
                        break;
                    }
                    // Fields 16 and 17 get two-byte tags, because 16<<3|0 = 128 and 17<<3|0 = 136
                    // are both above 127, the largest one-byte varint.
                    case 128: {
                        confirmTimeoutSeconds = input.readInt32();
                        break;
                    }
                    case 136: {
                        // inviteId is read as a long; writeTo and computeSerializedSize use the
                        // same long forms under field 17.
                        inviteId = input.readInt64();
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (isAccept) {
                output.writeBool(2, isAccept);
            }
            if (inviteeUserInfo != null) {
                output.writeMessage(3, inviteeUserInfo);
            }
            if (!inviteeSid.equals("")) {
                output.writeString(4, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                output.writeString(5, inviteeSsid);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(6, interconnectBzType);
            }
            if (!extend.equals("")) {
                output.writeString(7, extend);
            }
            if (connectingInfo != null) {
                output.writeMessage(8, connectingInfo);
            }
            if (!connectId.equals("")) {
                output.writeString(9, connectId);
            }
            if (!liveAuthToken.equals("")) {
                output.writeString(10, liveAuthToken);
            }
            if (refuseType != 0) {
                output.writeInt32(11, refuseType);
            }
            if (inviteType != 0) {
                output.writeInt32(12, inviteType);
            }
            // 14 here must match tag 114 in mergeFrom; field 13 is skipped on both sides.
            if (!seqid.equals("")) {
                output.writeString(14, seqid);
            }
            if (position != 0) {
                output.writeInt32(15, position);
            }
            // confirmTimeoutSeconds is counted in seconds, and 0 means it is left off the wire.
            if (confirmTimeoutSeconds != 0) {
                output.writeInt32(16, confirmTimeoutSeconds);
            }
            if (inviteId != 0L) {
                output.writeInt64(17, inviteId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, timestamp);
            }
            if (isAccept) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, isAccept);
            }
            if (inviteeUserInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, inviteeUserInfo);
            }
            if (!inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, inviteeSsid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, interconnectBzType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, extend);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, connectingInfo);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, connectId);
            }
            if (!liveAuthToken.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, liveAuthToken);
            }
            if (refuseType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, refuseType);
            }
            if (inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, inviteType);
            }
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(14, seqid);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(15, position);
            }
            if (confirmTimeoutSeconds != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(16, confirmTimeoutSeconds);
            }
            if (inviteId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(17, inviteId);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "InviteLiveInterconnectResultUnicast" : s;
        }
    }

    /**
     * Each class maps its public fields to protobuf field numbers by hand in writeTo, mergeFrom and
     * computeSerializedSize, so a field number changed in one place must be changed in all three.
     */

    /**
     * Uses field numbers 1 to 14, 16 and 17. Each mergeFrom tag is field << 3 | wire type. For
     * example, timestamp (field 1, varint) gives 8 and inviterUserInfo (field 2, length-delimited)
     * gives 18.
     */
    final class InviteLiveInterconnectUnicast extends MessageNano {
        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 1019;
        public long timestamp;
        public Lpfm2ClientUser.UserInfo inviterUserInfo;
        public String inviterSid;
        public String inviterSsid;
        public boolean isCancelInvite;
        public int interconnectBzType;
        public int inviteType;
        public int timeoutSeconds;
        public String extend;
        public int liveBzType;
        public int mediaType;
        public long inviteId;
        public int cancelType;
        public String connectId;
        public String seqid;
        public int position;

        public static volatile InviteLiveInterconnectUnicast[] _emptyArray;

        /**
         * Double-checked lazy creation. The volatile field lets a thread that skips the lock see
         * the fully built array. One zero-length array is shared, since it has no elements to
         * change.
         */
        public static InviteLiveInterconnectUnicast[] emptyArray() {
            if (_emptyArray == null) {
                // All classes here lock on the same InternalNano.LAZY_INIT_LOCK object, so their
                // first calls to emptyArray serialize against each other.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteLiveInterconnectUnicast() {
            clear();
        }

        /**
         * Resets every field to the exact default that writeTo treats as absent (0, "", false,
         * null), so a cleared message writes none of its own fields.
         */
        public InviteLiveInterconnectUnicast clear() {
            timestamp = 0L;
            inviterUserInfo = null;
            inviterSid = "";
            inviterSsid = "";
            isCancelInvite = false;
            interconnectBzType = 0;
            inviteType = 0;
            timeoutSeconds = 0;
            extend = "";
            liveBzType = 0;
            mediaType = 0;
            inviteId = 0L;
            cancelType = 0;
            connectId = "";
            seqid = "";
            position = 0;
            // -1 marks the cached serialized size as not yet computed. Leaving an old size here
            // after a reset would describe fields that no longer exist.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is never written, so a receiver cannot tell an explicit
            // 0, "" or false from an unset field.
            if (timestamp != 0L) {
                output.writeInt64(1, timestamp);
            }
            if (inviterUserInfo != null) {
                output.writeMessage(2, inviterUserInfo);
            }
            // String fields are compared with equals, so a string set to null throws
            // NullPointerException here and in computeSerializedSize. clear() keeps them at "".
            if (!inviterSid.equals("")) {
                output.writeString(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                output.writeString(4, inviterSsid);
            }
            if (isCancelInvite) {
                output.writeBool(5, isCancelInvite);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(6, interconnectBzType);
            }
            if (inviteType != 0) {
                output.writeInt32(7, inviteType);
            }
            if (timeoutSeconds != 0) {
                output.writeInt32(8, timeoutSeconds);
            }
            if (!extend.equals("")) {
                output.writeString(9, extend);
            }
            if (liveBzType != 0) {
                output.writeInt32(10, liveBzType);
            }
            if (mediaType != 0) {
                output.writeInt32(11, mediaType);
            }
            if (inviteId != 0L) {
                output.writeInt64(12, inviteId);
            }
            if (cancelType != 0) {
                output.writeInt32(13, cancelType);
            }
            if (!connectId.equals("")) {
                output.writeString(14, connectId);
            }
            if (!seqid.equals("")) {
                output.writeString(16, seqid);
            }
            if (position != 0) {
                output.writeInt32(17, position);
            }
            super.writeTo(output);
        }

        @Override
        public InviteLiveInterconnectUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // mergeFrom does not clear first. Fields absent from the input keep their current
            // values, so call clear() before reusing an instance for a new message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends parsing and returns the message filled so far.
                    case 0:
                        return this;
                    case 8:
                        timestamp = input.readInt64();
                        continue;
                    case 18:
                        // An existing inviterUserInfo is reused, not replaced, so a second
                        // occurrence of field 2 lands in the same object.
                        if (inviterUserInfo == null) {
                            inviterUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(inviterUserInfo);
                        continue;
                    case 26:
                        inviterSid = input.readString();
                        continue;
                    case 34:
                        inviterSsid = input.readString();
                        continue;
                    case 40:
                        isCancelInvite = input.readBool();
                        continue;
                    case 48:
                        interconnectBzType = input.readInt32();
                        continue;
                    case 56: {
                        // Only 0 to 2 are accepted. Any other value is read and dropped, so
                        // inviteType keeps what it held before instead of taking the unknown
                        // number.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                inviteType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 64:
                        timeoutSeconds = input.readInt32();
                        continue;
                    case 74:
                        extend = input.readString();
                        continue;
                    case 80:
                        liveBzType = input.readInt32();
                        continue;
                    case 88: {
                        // Only 0 to 3 are accepted. Other values are dropped and mediaType keeps
                        // its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mediaType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 96:
                        inviteId = input.readInt64();
                        continue;
                    case 104: {
                        // Only 0 to 7 are accepted. Other values are dropped and cancelType keeps
                        // its previous value.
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
                                cancelType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 114:
                        connectId = input.readString();
                        continue;
                    // Tag 130 is field 16 with wire type 2 (16 << 3 | 2). It is the first field
                    // whose tag is 128 or more, so its tag takes two varint bytes instead of one.
                    case 130:
                        seqid = input.readString();
                        continue;
                    case 136:
                        position = input.readInt32();
                        continue;
                    default: {
                        // When WireFormatNano.parseUnknownField returns false, parsing stops and
                        // the fields already read are kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            // Every condition below mirrors writeTo field for field. If one side changes alone,
            // the computed size no longer matches the bytes written.
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (inviterUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, inviterUserInfo);
            }
            if (!inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, inviterSsid);
            }
            if (isCancelInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, isCancelInvite);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, interconnectBzType);
            }
            if (inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, inviteType);
            }
            if (timeoutSeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, timeoutSeconds);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, extend);
            }
            if (liveBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, liveBzType);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, mediaType);
            }
            if (inviteId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, inviteId);
            }
            if (cancelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, cancelType);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, connectId);
            }
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, seqid);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, position);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the class name when super.toString() gives null or an empty string.
            return (s == null || s.isEmpty()) ? "InviteLiveInterconnectUnicast" : s;
        }
    }

    /**
     * Carries inviteId alone as field 1, read under tag 8 (1 << 3 | 0).
     */
    final class ReportReceiveInviteLiveInterconnectUnicastReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 1019;
        public long inviteId;

        public static volatile ReportReceiveInviteLiveInterconnectUnicastReq[] _emptyArray;

        public static ReportReceiveInviteLiveInterconnectUnicastReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportReceiveInviteLiveInterconnectUnicastReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportReceiveInviteLiveInterconnectUnicastReq() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastReq clear() {
            inviteId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (inviteId != 0L) {
                output.writeInt64(1, inviteId);
            }
            super.writeTo(output);
        }

        @Override
        public ReportReceiveInviteLiveInterconnectUnicastReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        inviteId = input.readInt64();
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
        public int computeSerializedSize() {
            // Must test inviteId exactly as writeTo does, or the size and the written bytes
            // disagree.
            int size = super.computeSerializedSize();
            if (inviteId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, inviteId);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Same fallback to the class name for a null or empty result.
            return (s == null || s.isEmpty()) ? "ReportReceiveInviteLiveInterconnectUnicastReq" : s;
        }
    }

    /**
     * Carries baseResp alone as field 1, length-delimited, so its tag is 10 (1 << 3 | 2).
     */
    final class ReportReceiveInviteLiveInterconnectUnicastResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 1019;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static volatile ReportReceiveInviteLiveInterconnectUnicastResp[] _emptyArray;

        public static ReportReceiveInviteLiveInterconnectUnicastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportReceiveInviteLiveInterconnectUnicastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportReceiveInviteLiveInterconnectUnicastResp() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public ReportReceiveInviteLiveInterconnectUnicastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing baseResp is reused rather than replaced.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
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
        public int computeSerializedSize() {
            // Must test baseResp exactly as writeTo does, or the size and the written bytes
            // disagree.
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Same fallback to the class name for a null or empty result.
            return (s == null || s.isEmpty()) ? "ReportReceiveInviteLiveInterconnectUnicastResp" : s;
        }
    }

    /**
     * Uses field numbers 1 to 11. For example, inviteeSid is tag 10, isAccept (field 3, varint) is
     * tag 24 and connectId (field 11) is tag 90.
     */
    final class ReplyInviteLiveInterconnectReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 7;
        public static final int max = 1019;
        public String inviteeSid;
        public String inviteeSsid;
        public boolean isAccept;
        public long inviterUid;
        public String inviterSid;
        public String inviterSsid;
        public int interconnectBzType;
        public int refuseType;
        public int mediaType;
        public String extend;
        public String connectId;

        public static volatile ReplyInviteLiveInterconnectReq[] _emptyArray;

        public static ReplyInviteLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReplyInviteLiveInterconnectReq() {
            clear();
        }

        public ReplyInviteLiveInterconnectReq clear() {
            inviteeSid = "";
            inviteeSsid = "";
            isAccept = false;
            inviterUid = 0L;
            inviterSid = "";
            inviterSsid = "";
            interconnectBzType = 0;
            refuseType = 0;
            mediaType = 0;
            extend = "";
            connectId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // As above, every string field must be non-null before writing.
            if (!inviteeSid.equals("")) {
                output.writeString(1, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                output.writeString(2, inviteeSsid);
            }
            if (isAccept) {
                output.writeBool(3, isAccept);
            }
            if (inviterUid != 0L) {
                output.writeInt64(4, inviterUid);
            }
            if (!inviterSid.equals("")) {
                output.writeString(5, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                output.writeString(6, inviterSsid);
            }
            if (interconnectBzType != 0) {
                output.writeInt32(7, interconnectBzType);
            }
            if (refuseType != 0) {
                output.writeInt32(8, refuseType);
            }
            if (mediaType != 0) {
                output.writeInt32(9, mediaType);
            }
            if (!extend.equals("")) {
                output.writeString(10, extend);
            }
            if (!connectId.equals("")) {
                output.writeString(11, connectId);
            }
            super.writeTo(output);
        }

        @Override
        public ReplyInviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        inviteeSid = input.readString();
                        continue;
                    case 18:
                        inviteeSsid = input.readString();
                        continue;
                    case 24:
                        isAccept = input.readBool();
                        continue;
                    case 32:
                        inviterUid = input.readInt64();
                        continue;
                    case 42:
                        inviterSid = input.readString();
                        continue;
                    case 50:
                        inviterSsid = input.readString();
                        continue;
                    case 56:
                        interconnectBzType = input.readInt32();
                        continue;
                    case 64: {
                        // Only 0 to 6 are accepted. Other values are dropped and refuseType keeps
                        // its previous value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                refuseType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 72: {
                        // Here mediaType is field 9 (tag 72), not field 11 (tag 88) as in
                        // InviteLiveInterconnectUnicast. It accepts the same range of 0 to 3.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                mediaType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 82:
                        extend = input.readString();
                        continue;
                    case 90:
                        connectId = input.readString();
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
        public int computeSerializedSize() {
            // Mirrors writeTo field for field. Keep both in step when adding or renumbering a
            // field.
            int size = super.computeSerializedSize();
            if (!inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, inviteeSsid);
            }
            if (isAccept) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, isAccept);
            }
            if (inviterUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, inviterUid);
            }
            if (!inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, inviterSsid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, interconnectBzType);
            }
            if (refuseType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, refuseType);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, mediaType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, extend);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, connectId);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Same fallback to the class name for a null or empty result.
            return (s == null || s.isEmpty()) ? "ReplyInviteLiveInterconnectReq" : s;
        }
    }

    /**
     * Each message here encodes its fields as protobuf tags, where tag = field number * 8 + wire type.
     * The case labels in mergeFrom, the numbers in writeTo and those in computeSerializedSize must all
     * agree.
     */

    /**
     * 直播连麦信息
     */
    public final static class LiveInterconnectInfo extends MessageNano {
        public static volatile LiveInterconnectInfo[] _emptyArray;

        /**
         * The volatile field and the second null check under the lock let callers share one
         * zero-length array. After the first call, no lock is taken.
         */
        public static LiveInterconnectInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 用户的sid
         */
        public String sid;

        /**
         * 用户的ssid
         */
        public String ssid;

        /**
         * 用户的详细
         */
        public Lpfm2ClientUser.UserInfo user;

        /**
         * 连麦类型
         */
        public int interconnectBzType;

        /**
         * 扩展信息
         */
        public String extend;

        public int position;

        /**
         * 多人连麦下，每个用户的位置信息
         */
        public PositionInfo[] multiPosition;

        public boolean isOw;

        /**
         * 连麦开始的时间
         */
        public long startTime;

        /**
         * 连麦媒体类型
         */
        public int mediaType;

        public LiveInterconnectInfo() {
            clear();
        }

        /**
         * Strings reset to "" rather than null because writeTo and computeSerializedSize call
         * equals on them. A null string would throw there, so string fields must never be set to
         * null.
         */
        public LiveInterconnectInfo clear() {
            sid = "";
            ssid = "";
            user = null;
            interconnectBzType = 0;
            extend = "";
            position = 0;
            // Set to the shared zero-length array, so a freshly cleared message writes no field 8
            // entries.
            multiPosition = PositionInfo.emptyArray();
            isOw = false;
            startTime = 0L;
            mediaType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields still at their default ("", 0, false, null) are not written. A receiver
            // cannot tell a default value from an absent one.
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            if (this.user != null) {
                output.writeMessage(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            // Field 7 is written here; field 6 is never written by this message.
            if (this.position != 0) {
                output.writeInt32(7, this.position);
            }
            // Null elements are skipped. computeSerializedSize skips the same ones, so the
            // computed size matches what is written.
            if (this.multiPosition != null && this.multiPosition.length > 0) {
                for (int i = 0; i < this.multiPosition.length; i++) {
                    PositionInfo element = this.multiPosition[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (this.isOw) {
                output.writeBool(9, this.isOw);
            }
            if (this.startTime != 0L) {
                output.writeInt64(10, this.startTime);
            }
            if (this.mediaType != 0) {
                output.writeInt32(11, this.mediaType);
            }
            // The base class output comes after every field declared here.
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields missing from the input keep their current values. A
         * repeated field 8 appends to the existing multiPosition.
         */
        @Override
        public LiveInterconnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            LiveInterconnectInfo result = this;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends parsing and returns what has been read so far.
                    case 0:
                        return result;
                    case 10: {
                        result.sid = input.readString();
                        break;
                    }
                    case 18: {
                        result.ssid = input.readString();
                        break;
                    }
                    // Field 3, wire type 2 (3*8+2 = 26). An existing user is reused and merged
                    // into rather than replaced.
                    case 26: {
                        if (result.user == null) {
                            result.user = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(result.user);
                        break;
                    }
                    case 32: {
                        result.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 42: {
                        result.extend = input.readString();
                        break;
                    }
                    // Field 7, varint (7*8+0 = 56), matching the 7 used in writeTo.
                    case 56: {
                        result.position = input.readInt32();
                        break;
                    }
                    // Field 8, wire type 2 (8*8+2 = 66). The new array keeps the old elements
                    // first, then arrayLength new ones. For example, 2 existing entries plus 3
                    // read give a length of 5, with entries filled from index 2.
                    case 66: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 66);
                        int i = result.multiPosition == null ? 0 : result.multiPosition.length;
                        PositionInfo[] newArray = new PositionInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(result.multiPosition, 0, newArray, 0, i);
                        }
                        // Between elements, the next tag is consumed inside the loop. After the
                        // last element it is not, so the outer loop reads the following tag
                        // itself.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PositionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PositionInfo();
                        input.readMessage(newArray[i]);
                        result.multiPosition = newArray;
                        break;
                    }
                    case 72: {
                        result.isOw = input.readBool();
                        break;
                    }
                    case 80: {
                        result.startTime = input.readInt64();
                        break;
                    }
                    // Only 0 to 3 are accepted for mediaType. Any other value is read and dropped,
                    // and the field keeps its previous value.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                result.mediaType = value;
                                break;
                        }
                        break;
                    }
                    // A false result from WireFormatNano.parseUnknownField stops parsing and
                    // returns the message as read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return result;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            // Must test the same conditions as writeTo, field by field. Otherwise the size will
            // not match the bytes written.
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.ssid);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.extend);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.position);
            }
            if (this.multiPosition != null && this.multiPosition.length > 0) {
                for (int i = 0; i < this.multiPosition.length; i++) {
                    PositionInfo element = this.multiPosition[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            if (this.isOw) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(9, this.isOw);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(10, this.startTime);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.mediaType);
            }
            return size;
        }

        /**
         * Falls back to the class name when the base class gives null or an empty string.
         */
        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "LiveInterconnectInfo";
            }
            return s;
        }
    }

    /**
     * 位置信息
     */
    public final static class PositionInfo extends MessageNano {
        public static volatile PositionInfo[] _emptyArray;

        public static PositionInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PositionInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String sid;

        public String ssid;

        public int position;

        public PositionInfo() {
            clear();
        }

        /**
         * Strings reset to "" for the same reason as in LiveInterconnectInfo: writeTo and
         * computeSerializedSize call equals on them.
         */
        public PositionInfo clear() {
            sid = "";
            ssid = "";
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            // Uses field 7, the same number as position in LiveInterconnectInfo, so tag 56 decodes
            // it.
            if (this.position != 0) {
                output.writeInt32(7, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not clear first: absent fields keep their prior values.
         */
        @Override
        public PositionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            PositionInfo result = this;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return result;
                    case 10: {
                        result.sid = input.readString();
                        break;
                    }
                    case 18: {
                        result.ssid = input.readString();
                        break;
                    }
                    // Tag 56 is field 7, varint (7*8+0).
                    case 56: {
                        result.position = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return result;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.ssid);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.position);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "PositionInfo";
            }
            return s;
        }
    }

    public final static class InviteLiveInterconnectReq extends MessageNano {
        public static final int none = 0;

        public static final int min = 1;

        public static final int max = 1019;

        public static volatile InviteLiveInterconnectReq[] _emptyArray;

        public static InviteLiveInterconnectReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 邀请者的频道sid
         */
        public String inviterSid;

        /**
         * 邀请者的sub频道id
         */
        public String inviterSsid;

        /**
         * 被邀请者的uid
         */
        public long inviteeUid;

        /**
         * 被邀请者的频道sid
         */
        public String inviteeSid;

        /**
         * 被邀请者的sub频道id
         */
        public String inviteeSsid;

        /**
         * 邀请类型，取值 0-2
         */
        public int inviteType;

        /**
         * bool类型， true代表撤回请求
         */
        public boolean isCancelInvite;

        /**
         * 取消的类型，取值 0-7
         */
        public int cancelType;

        /**
         * 连麦的类型
         */
        public int interconnectBzType;

        /**
         * 扩展信息
         */
        public String extend;

        /**
         * 媒体类型，取值 0-3
         */
        public int mediaType;

        /**
         * 接麦的位置
         */
        public int position;

        public InviteLiveInterconnectReq() {
            clear();
        }

        /**
         * All strings start as "" because writeTo and computeSerializedSize call equals on them
         * without a null check.
         */
        public InviteLiveInterconnectReq clear() {
            inviterSid = "";
            inviterSsid = "";
            inviteeUid = 0L;
            inviteeSid = "";
            inviteeSsid = "";
            inviteType = 0;
            isCancelInvite = false;
            cancelType = 0;
            interconnectBzType = 0;
            extend = "";
            mediaType = 0;
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.inviterSid.equals("")) {
                output.writeString(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.writeString(2, this.inviterSsid);
            }
            // inviteeUid is skipped when 0L. A uid of 0 therefore cannot be sent and reads back as
            // absent.
            if (this.inviteeUid != 0L) {
                output.writeInt64(3, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                output.writeString(4, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                output.writeString(5, this.inviteeSsid);
            }
            if (this.inviteType != 0) {
                output.writeInt32(6, this.inviteType);
            }
            if (this.isCancelInvite) {
                output.writeBool(7, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.writeInt32(8, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(9, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.writeString(10, this.extend);
            }
            if (this.mediaType != 0) {
                output.writeInt32(11, this.mediaType);
            }
            // position uses field 14 in this message, not the 7 used by the other messages. Its
            // tag is 14*8+0 = 112.
            if (this.position != 0) {
                output.writeInt32(14, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields absent from the input keep their current values.
         */
        @Override
        public InviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            InviteLiveInterconnectReq result = this;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return result;
                    case 10: {
                        result.inviterSid = input.readString();
                        break;
                    }
                    case 18: {
                        result.inviterSsid = input.readString();
                        break;
                    }
                    // Field 3, varint (3*8+0 = 24), read as a long to match inviteeUid.
                    case 24: {
                        result.inviteeUid = input.readInt64();
                        break;
                    }
                    case 34: {
                        result.inviteeSid = input.readString();
                        break;
                    }
                    case 42: {
                        result.inviteeSsid = input.readString();
                        break;
                    }
                    // Only 0 to 2 are accepted for inviteType. Other values are read and dropped,
                    // and the field keeps its previous value.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                result.inviteType = value;
                                break;
                        }
                        break;
                    }
                    case 56: {
                        result.isCancelInvite = input.readBool();
                        break;
                    }
                    // Only 0 to 7 are accepted for cancelType. Other values are read and dropped,
                    // and the field keeps its previous value.
                    case 64: {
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
                                result.cancelType = value;
                                break;
                        }
                        break;
                    }
                    // interconnectBzType has no range check, unlike inviteType, cancelType and
                    // mediaType.
                    case 72: {
                        result.interconnectBzType = input.readInt32();
                        break;
                    }
                    case 82: {
                        result.extend = input.readString();
                        break;
                    }
                    // Only 0 to 3 are accepted for mediaType. Other values are read and dropped.
                    case 88: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                result.mediaType = value;
                                break;
                        }
                        break;
                    }
                    // Field 14, varint (14*8+0 = 112), matching writeTo.
                    case 112: {
                        result.position = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return result;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            // Conditions and field numbers must mirror writeTo exactly, including field 14 for
            // position.
            int size = super.computeSerializedSize();
            if (!this.inviterSid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.inviterSsid);
            }
            if (this.inviteeUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.inviteeSsid);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.inviteType);
            }
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.extend);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.mediaType);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(14, this.position);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "InviteLiveInterconnectReq";
            }
            return s;
        }
    }

    public final static class InviteLiveInterconnectResp extends MessageNano {
        public static final int none = 0;

        public static final int min = 2;

        public static final int max = 1019;

        public static volatile InviteLiveInterconnectResp[] _emptyArray;

        public static InviteLiveInterconnectResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * respond 响应包
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * 超时时间
         */
        public int waitSeconds;

        /**
         * 扩展字段
         */
        public String extend;

        public String connectId;

        /**
         * 连麦的类型
         */
        public int interconnectBzType;

        /**
         * 接麦的位置
         */
        public int position;

        public InviteLiveInterconnectResp() {
            clear();
        }

        /**
         * baseResp is null after clear, so a response without field 1 leaves it null. Callers must
         * check it before use.
         */
        public InviteLiveInterconnectResp clear() {
            baseResp = null;
            waitSeconds = 0;
            extend = "";
            connectId = "";
            interconnectBzType = 0;
            position = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null baseResp is not written, and computeSerializedSize likewise adds nothing for
            // it.
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.waitSeconds != 0) {
                output.writeInt32(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                output.writeString(3, this.extend);
            }
            if (!this.connectId.equals("")) {
                output.writeString(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(5, this.interconnectBzType);
            }
            if (this.position != 0) {
                output.writeInt32(7, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields absent from the input keep their current values.
         */
        @Override
        public InviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            InviteLiveInterconnectResp result = this;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return result;
                    // Field 1, wire type 2 (1*8+2 = 10). An existing baseResp is merged into
                    // rather than replaced.
                    case 10: {
                        if (result.baseResp == null) {
                            result.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(result.baseResp);
                        break;
                    }
                    case 16: {
                        result.waitSeconds = input.readInt32();
                        break;
                    }
                    case 26: {
                        result.extend = input.readString();
                        break;
                    }
                    case 34: {
                        result.connectId = input.readString();
                        break;
                    }
                    // Field 5, varint (5*8+0 = 40). interconnectBzType is field 5 here, not 4 or 9
                    // as in the other messages.
                    case 40: {
                        result.interconnectBzType = input.readInt32();
                        break;
                    }
                    // Field 7, varint (7*8+0 = 56). Field 6 is not handled and goes to the default
                    // branch.
                    case 56: {
                        result.position = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return result;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            // Conditions must mirror writeTo so the size matches the bytes written.
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.waitSeconds != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.extend);
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.interconnectBzType);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.position);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "InviteLiveInterconnectResp";
            }
            return s;
        }
    }
}
