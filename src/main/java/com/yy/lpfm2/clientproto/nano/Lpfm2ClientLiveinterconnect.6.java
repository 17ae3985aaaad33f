package com.yy.lpfm2.clientproto.nano;

import proto.nano.runtime.support.MapTypes;
import proto.nano.runtime.support.ProtoInput;
import proto.nano.runtime.support.ProtoMessage;
import proto.nano.runtime.support.ProtoParsing;
import proto.nano.runtime.support.ProtoUtil;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientLiveinterconnect {
    public static final class UserStatusInfo extends ProtoMessage {
        public static volatile UserStatusInfo[] _emptyArray;
        public Map<java.lang.String, java.lang.String> statusMap;
        public long targetUid;

        public static UserStatusInfo[] emptyArray() {
            // This is double-checked locking. The volatile field makes the array visible once set,
            // and the lock keeps two threads from each creating one. A zero-length array cannot
            // change, so one shared instance serves all callers.
            if (_emptyArray == null) {
                synchronized (ProtoUtil.LOCK) {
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
                output.b(1, this.targetUid);
            }
            if (this.statusMap != null) {
                // A null map is left out entirely. Only a non-null statusMap puts entries on the
                // wire.
                ProtoUtil.writeMap(output, this.statusMap, 2, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly the fields writeTo emits, under the same conditions.
            // Otherwise a length prefix built from this size would not match the bytes written.
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.g(1, this.targetUid);
            }
            if (this.statusMap != null) {
                return size + ProtoUtil.computeMapSize(this.statusMap, 2, 9, 9);
            }
            return size;
        }

        @Override
        public UserStatusInfo mergeFrom(ProtoInput input) throws IOException {
            // One entry holder is made per call and reused for every tag 18 entry. The 10 and 18
            // passed to readMap are the entry's key and value tags, (1 << 3) | 2 and (2 << 3) | 2.
            MapTypes.MapType mapstatusMap = MapTypes.create();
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
                    if (!ProtoParsing.skipField(input, tag)) {
                        return this;
                    }
                } else {
                    // merges the entry into the existing map
                    this.statusMap = ProtoUtil.readMap(input, this.statusMap, mapstatusMap, 9, 9, null, 10, 18);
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

    public static final class UserStatusInfoUpdateUnicast extends ProtoMessage {
        public static volatile UserStatusInfoUpdateUnicast[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 33;
        public static final int none = 0;
        public int interconnectBzType;
        public long timestamp;
        public UserStatusInfo[] userStatusInfos;

        public static UserStatusInfoUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoUtil.LOCK) {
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
                        output.b(1, element);
                    }
                }
            }
            if (this.interconnectBzType != 0) {
                output.c(2, this.interconnectBzType);
            }
            if (this.timestamp != 0) {
                output.b(3, this.timestamp);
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
                        size += CodedOutputByteBufferNano.d(1, element);
                    }
                }
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(2, this.interconnectBzType);
            }
            if (this.timestamp != 0) {
                return size + CodedOutputByteBufferNano.g(3, this.timestamp);
            }
            return size;
        }

        /**
         * This merges into the current state rather than replacing it. Scalars take the last value
         * read, and repeated entries are appended. Call clear() first to parse a fresh message.
         */
        @Override
        public UserStatusInfoUpdateUnicast mergeFrom(ProtoInput input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // grow the array and read the consecutive repeated entries
                    int arrayLength = ProtoParsing.repeatedFieldCount(input, 10);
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
                    if (!ProtoParsing.skipField(input, tag)) {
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

    public static final class ModifyMediaInfoResp extends ProtoMessage {
        public static volatile ModifyMediaInfoResp[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 32;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        public MediaFilterInfo[] mediaFilterInfos;

        public static ModifyMediaInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoUtil.LOCK) {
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
                output.b(1, this.baseResp);
            }
            // Null filter infos are not written, and computeSerializedSize skips them the same
            // way.
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        output.b(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (this.mediaFilterInfos != null && this.mediaFilterInfos.length > 0) {
                for (int i = 0; i < this.mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = this.mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ModifyMediaInfoResp mergeFrom(ProtoInput input) throws IOException {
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
                    int arrayLength = ProtoParsing.repeatedFieldCount(input, 18);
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
                } else if (!ProtoParsing.skipField(input, tag)) {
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

    public static final class ModifyMediaInfoReq extends ProtoMessage {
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
                synchronized (ProtoUtil.LOCK) {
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
                output.a(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.a(2, this.ssid);
            }
            if (this.targetUid != 0) {
                output.b(3, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                output.c(4, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                output.c(5, this.mediaType);
            }
            if (this.filterOp != 0) {
                output.c(6, this.filterOp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.b(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, this.ssid);
            }
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.g(3, this.targetUid);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(4, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.j(5, this.mediaType);
            }
            if (this.filterOp != 0) {
                return size + CodedOutputByteBufferNano.j(6, this.filterOp);
            }
            return size;
        }

        @Override
        public ModifyMediaInfoReq mergeFrom(ProtoInput input) throws IOException {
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
                    if (!ProtoParsing.skipField(input, tag)) {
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

    public static final class MediaFilterInfo extends ProtoMessage {
        public static volatile MediaFilterInfo[] _emptyArray;
        public int filterOp;
        public int mediaType;
        public long operateUid;
        public String sid;
        public String ssid;
        public long targetUid;

        public static MediaFilterInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoUtil.LOCK) {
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
                output.b(1, this.targetUid);
            }
            if (this.mediaType != 0) {
                output.c(2, this.mediaType);
            }
            if (this.filterOp != 0) {
                output.c(3, this.filterOp);
            }
            if (!this.sid.equals("")) {
                output.a(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.a(5, this.ssid);
            }
            if (this.operateUid != 0) {
                output.b(6, this.operateUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.g(1, this.targetUid);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.j(2, this.mediaType);
            }
            if (this.filterOp != 0) {
                size += CodedOutputByteBufferNano.j(3, this.filterOp);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.b(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(5, this.ssid);
            }
            if (this.operateUid != 0) {
                return size + CodedOutputByteBufferNano.g(6, this.operateUid);
            }
            return size;
        }

        @Override
        public MediaFilterInfo mergeFrom(ProtoInput input) throws IOException {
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
                    if (!ProtoParsing.skipField(input, tag)) {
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

    public static final class UpdateUserStatusInfoReq extends ProtoMessage {
        public static volatile UpdateUserStatusInfoReq[] _emptyArray;
        public static final int max = 1019;
        public static final int min = 35;
        public static final int none = 0;
        public int interconnectBzType;
        public UserStatusInfo userStatusInfo;

        public static UpdateUserStatusInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoUtil.LOCK) {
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
                output.b(1, this.userStatusInfo);
            }
            if (this.interconnectBzType != 0) {
                output.c(2, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userStatusInfo != null) {
                size += CodedOutputByteBufferNano.d(1, this.userStatusInfo);
            }
            if (this.interconnectBzType != 0) {
                return size + CodedOutputByteBufferNano.j(2, this.interconnectBzType);
            }
            return size;
        }

        @Override
        public UpdateUserStatusInfoReq mergeFrom(ProtoInput input) throws IOException {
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
                    if (!ProtoParsing.skipField(input, tag)) {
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
}
