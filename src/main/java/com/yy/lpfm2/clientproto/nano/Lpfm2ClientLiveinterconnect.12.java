package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

/**
 * Each nested class mirrors one protobuf message. mergeFrom matches tags, which are the field
 * number shifted left by three plus the wire type, while writeTo and computeSerializedSize use the
 * bare field numbers. A field number changed on one side must be changed on the others.
 */
public interface Lpfm2ClientLiveinterconnect {

    /**
     * @brief LiveInterconnectUpdateInfo
     */
    public static final class LiveInterconnectUpdateInfo extends
            g_2 {
        /**
         * volatile so that a thread passing the unlocked null check sees a fully built array,
         * never a reference published before construction finished.
         */
        public static volatile LiveInterconnectUpdateInfo[] _emptyArray;
        public static LiveInterconnectUpdateInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        e_2.c) {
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
        public LiveInterconnectUpdateInfo mergeFrom(a input)
                throws java.io.IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    // Tag 0 is never a valid protobuf tag, so it ends the loop and returns
                    // whatever has been merged so far.
                    case 0:
                        return this;
                    // Tag 10 is field 1, wire type 2 (1<<3|2 = 10), a length-delimited string.
                    // Scalars overwrite, so when a field appears twice the last value wins.
                    case 10: {
                        sid = input.v();
                        break;
                    }
                    case 18: {
                        ssid = input.v();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (3<<3|0 = 24), read into the long uid.
                    case 24: {
                        uid = input.l();
                        break;
                    }
                    case 32: {
                        interconnectBzType = input.k();
                        break;
                    }
                    case 40: {
                        connectStatus = input.k();
                        break;
                    }
                    case 48: {
                        // Only known end types are accepted
                        int value = input.k();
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
                        extend = input.v();
                        break;
                    }
                    case 72: {
                        position = input.k();
                        break;
                    }
                    default: {
                        // Unrecognised tags go to j_2.b. A false result stops parsing and keeps
                        // every field read so far.
                        if (!j_2.b(input, tag)) {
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
                output.b(3, uid);
            }
            if (interconnectBzType != 0) {
                output.c(4, interconnectBzType);
            }
            if (connectStatus != 0) {
                output.c(5, connectStatus);
            }
            if (endType != 0) {
                output.c(6, endType);
            }
            if (!extend.equals("")) {
                output.writeString(8, extend);
            }
            if (position != 0) {
                output.c(9, position);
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
                        .g(3, uid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .j(4, interconnectBzType);
            }
            if (connectStatus != 0) {
                size += CodedOutputByteBufferNano
                        .j(5, connectStatus);
            }
            if (endType != 0) {
                size += CodedOutputByteBufferNano
                        .j(6, endType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, extend);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano
                        .j(9, position);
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
            g_2 {
        /**
         * Same double-checked lazy empty array as in LiveInterconnectUpdateInfo.
         */
        public static volatile LiveInterconnectingInfo[] _emptyArray;
        public static LiveInterconnectingInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        e_2.c) {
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
        public LiveInterconnectingInfo mergeFrom(a input)
                throws java.io.IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Repeated entries accumulate: existing elements are copied and new ones
                        // are appended, so a later run of field-1 records adds to connectInfos
                        // instead of replacing it. For example, 2 held entries plus an arrayLength
                        // of 3 gives an array of 5, with the new entries at indices 2 to 4.
                        int arrayLength = j_2.a(input, 10);
                        int i = connectInfos == null ? 0 : connectInfos.length;
                        LiveInterconnectInfo[] newArray = new LiveInterconnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(connectInfos, 0, newArray, 0, i);
                        }
                        // Stops one short: the last element is filled after the loop, without the
                        // trailing input.w() call that follows each earlier element. The write
                        // after the loop needs arrayLength to be at least 1; with 0 it would fall
                        // outside newArray.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectInfo();
                            input.a(newArray[i]);
                            input.w();
                        }
                        newArray[i] = new LiveInterconnectInfo();
                        input.a(newArray[i]);
                        connectInfos = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as a varint (2<<3|0 = 16), read into the long dataVersion.
                    case 16: {
                        dataVersion = input.l();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                        output.b(1, element);
                    }
                }
            }
            if (dataVersion != 0L) {
                output.b(2, dataVersion);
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
                                .d(1, element);
                    }
                }
            }
            if (dataVersion != 0L) {
                size += CodedOutputByteBufferNano
                        .g(2, dataVersion);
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
            g_2 {
        public static volatile ReplyInviteLiveInterconnectResp[] _emptyArray;
        public static ReplyInviteLiveInterconnectResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        e_2.c) {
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
        public ReplyInviteLiveInterconnectResp mergeFrom(a input)
                throws java.io.IOException {
            while (true) {
                int tag = input.w();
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
                        input.a(baseResp);
                        break;
                    }
                    case 18: {
                        extend = input.v();
                        break;
                    }
                    case 26: {
                        // Same append rule as connectInfos. Tag 26 is field 3, wire type 2 (3<<3|2
                        // = 26).
                        int arrayLength = j_2.a(input, 26);
                        int i = liveInterconnectInfos == null ? 0 : liveInterconnectInfos.length;
                        LiveInterconnectInfo[] newArray = new LiveInterconnectInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(liveInterconnectInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveInterconnectInfo();
                            input.a(newArray[i]);
                            input.w();
                        }
                        newArray[i] = new LiveInterconnectInfo();
                        input.a(newArray[i]);
                        liveInterconnectInfos = newArray;
                        break;
                    }
                    case 34: {
                        liveAuthToken = input.v();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                output.b(1, baseResp);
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
                        output.b(3, element);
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
                        .d(1, baseResp);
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
                                .d(3, element);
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
            g_2 {
        public static volatile InviteLiveInterconnectResultUnicast[] _emptyArray;
        public static InviteLiveInterconnectResultUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        e_2.c) {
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
        public InviteLiveInterconnectResultUnicast mergeFrom(a input)
                throws java.io.IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1<<3|0 = 8). Here timestamp, not a string,
                    // holds field 1.
                    case 8: {
                        timestamp = input.l();
                        break;
                    }
                    // isAccept is written only when true, so false and absent read back the same.
                    case 16: {
                        isAccept = input.d();
                        break;
                    }
                    case 26: {
                        if (inviteeUserInfo == null) {
                            inviteeUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.a(inviteeUserInfo);
                        break;
                    }
                    case 34: {
                        inviteeSid = input.v();
                        break;
                    }
                    case 42: {
                        inviteeSsid = input.v();
                        break;
                    }
                    case 48: {
                        interconnectBzType = input.k();
                        break;
                    }
                    case 58: {
                        extend = input.v();
                        break;
                    }
                    case 66: {
                        // A second field-8 entry merges into the existing connectingInfo. Its
                        // repeated connectInfos therefore grow rather than being replaced.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.a(connectingInfo);
                        break;
                    }
                    case 74: {
                        connectId = input.v();
                        break;
                    }
                    case 82: {
                        liveAuthToken = input.v();
                        break;
                    }
                    case 88: {
                        int value = input.k();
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
                        int value = input.k();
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
                        seqid = input.v();
                        break;
                    }
                    case 120: {
                        position = input.k();
                        break;
                    }
                    // Fields 16 and 17 get two-byte tags, because 16<<3|0 = 128 and 17<<3|0 = 136
                    // are both above 127, the largest one-byte varint.
                    case 128: {
                        confirmTimeoutSeconds = input.k();
                        break;
                    }
                    case 136: {
                        // inviteId is read as a long; writeTo and computeSerializedSize use the
                        // same long forms under field 17.
                        inviteId = input.l();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                output.b(1, timestamp);
            }
            if (isAccept) {
                output.writeBool(2, isAccept);
            }
            if (inviteeUserInfo != null) {
                output.b(3, inviteeUserInfo);
            }
            if (!inviteeSid.equals("")) {
                output.writeString(4, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                output.writeString(5, inviteeSsid);
            }
            if (interconnectBzType != 0) {
                output.c(6, interconnectBzType);
            }
            if (!extend.equals("")) {
                output.writeString(7, extend);
            }
            if (connectingInfo != null) {
                output.b(8, connectingInfo);
            }
            if (!connectId.equals("")) {
                output.writeString(9, connectId);
            }
            if (!liveAuthToken.equals("")) {
                output.writeString(10, liveAuthToken);
            }
            if (refuseType != 0) {
                output.c(11, refuseType);
            }
            if (inviteType != 0) {
                output.c(12, inviteType);
            }
            // 14 here must match tag 114 in mergeFrom; field 13 is skipped on both sides.
            if (!seqid.equals("")) {
                output.writeString(14, seqid);
            }
            if (position != 0) {
                output.c(15, position);
            }
            // confirmTimeoutSeconds is counted in seconds, and 0 means it is left off the wire.
            if (confirmTimeoutSeconds != 0) {
                output.c(16, confirmTimeoutSeconds);
            }
            if (inviteId != 0L) {
                output.b(17, inviteId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .g(1, timestamp);
            }
            if (isAccept) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, isAccept);
            }
            if (inviteeUserInfo != null) {
                size += CodedOutputByteBufferNano
                        .d(3, inviteeUserInfo);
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
                        .j(6, interconnectBzType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, extend);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano
                        .d(8, connectingInfo);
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
                        .j(11, refuseType);
            }
            if (inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .j(12, inviteType);
            }
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(14, seqid);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano
                        .j(15, position);
            }
            if (confirmTimeoutSeconds != 0) {
                size += CodedOutputByteBufferNano
                        .j(16, confirmTimeoutSeconds);
            }
            if (inviteId != 0L) {
                size += CodedOutputByteBufferNano
                        .g(17, inviteId);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "InviteLiveInterconnectResultUnicast" : s;
        }
    }
}
