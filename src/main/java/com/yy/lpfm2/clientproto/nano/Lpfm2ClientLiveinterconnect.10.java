package com.yy.lpfm2.clientproto.nano;

import lib.proto.nano.core.ProtoInput;
import lib.proto.nano.core.ProtoInternal;
import lib.proto.nano.core.MapFactorySource;
import lib.proto.nano.core.ProtoMessage;
import lib.proto.nano.core.WireFormatUtil;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientLiveinterconnect {

    final class LiveInterconnectUpdateBroadcast extends ProtoMessage {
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
                synchronized (ProtoInternal.LOCK) {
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
                size += CodedOutputByteBufferNano.g(1, timestamp);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.d(2, connectingInfo);
            }
            // Null elements are skipped here and in writeTo, so both methods count the same
            // entries.
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(3, element);
                    }
                }
            }
            // connectId must not be null here. clear() sets it to "" rather than null for this
            // reason.
            if (connectId.equals("") == false) {
                size += CodedOutputByteBufferNano.computeStringSize(4, connectId);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(5, interconnectBzType);
            }
            if (operateUid != 0) {
                size += CodedOutputByteBufferNano.g(6, operateUid);
            }
            // A null map writes nothing. The map's entries go out as field 8.
            if (extendMap != null) {
                size += ProtoInternal.computeMapFieldSize(
                        extendMap, 8, 9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                size += CodedOutputByteBufferNano.d(11, invitingInfo);
            }
            if (posBzInfo != null) {
                size += CodedOutputByteBufferNano.d(12, posBzInfo);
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
                output.b(1, timestamp);
            }
            if (connectingInfo != null) {
                output.b(2, connectingInfo);
            }
            if (updateInfos != null && updateInfos.length > 0) {
                for (int i = 0; i < updateInfos.length; i++) {
                    LiveInterconnectUpdateInfo element = updateInfos[i];
                    if (element != null) {
                        output.b(3, element);
                    }
                }
            }
            if (connectId.equals("") == false) {
                output.writeString(4, connectId);
            }
            if (interconnectBzType != 0) {
                output.c(5, interconnectBzType);
            }
            if (operateUid != 0) {
                output.b(6, operateUid);
            }
            if (extendMap != null) {
                ProtoInternal.writeMapField(
                        output, extendMap, 8, 9, 9);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        output.b(9, element);
                    }
                }
            }
            if (updateInviteInfos != null && updateInviteInfos.length > 0) {
                for (int i = 0; i < updateInviteInfos.length; i++) {
                    LiveInviteInfo element = updateInviteInfos[i];
                    if (element != null) {
                        output.b(10, element);
                    }
                }
            }
            if (invitingInfo != null) {
                output.b(11, invitingInfo);
            }
            if (posBzInfo != null) {
                output.b(12, posBzInfo);
            }
            super.writeTo(output);
        }

        public static final int min = 13;
        @Override
        public LiveInterconnectUpdateBroadcast mergeFrom(ProtoInput input) throws IOException {
            // The factory is fetched once and shared by every map entry merged in this call.
            MapFactorySource.Factory extensionRegistry = MapFactorySource.getMapFactory();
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
                        if (WireFormatUtil.parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            return this;
                        }
                    }
                    case 8: {
                        timestamp = input.readLong();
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
                        int arrayLength = WireFormatUtil.getRepeatedFieldArrayLength(input, 26);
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
                        interconnectBzType = input.readInt();
                        continue;
                    }
                    case 48: {
                        operateUid = input.readLong();
                        continue;
                    }
                    case 66: {
                        extendMap = ProtoInternal.mergeMapEntry(
                                input, extendMap, extensionRegistry, 9, 9, null, 10, 18);
                        continue;
                    }
                    case 74: {
                        int arrayLength = WireFormatUtil.getRepeatedFieldArrayLength(input, 74);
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
                        int arrayLength = WireFormatUtil.getRepeatedFieldArrayLength(input, 82);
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

}
