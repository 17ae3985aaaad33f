package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Each message here encodes its fields as protobuf tags, where tag = field number * 8 + wire type.
 * The case labels in mergeFrom, the numbers in writeTo and those in computeSerializedSize must all
 * agree.
 */
public interface Lpfm2ClientLiveinterconnect {

    /**
     * 直播连麦信息
     */
    public final static class LiveInterconnectInfo extends g_2 {
        public static volatile LiveInterconnectInfo[] _emptyArray;

        /**
         * The volatile field and the second null check under the lock let callers share one
         * zero-length array. After the first call, no lock is taken.
         */
        public static LiveInterconnectInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.a(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.a(2, this.ssid);
            }
            if (this.user != null) {
                output.b(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                output.c(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.a(5, this.extend);
            }
            // Field 7 is written here; field 6 is never written by this message.
            if (this.position != 0) {
                output.c(7, this.position);
            }
            // Null elements are skipped. computeSerializedSize skips the same ones, so the
            // computed size matches what is written.
            if (this.multiPosition != null && this.multiPosition.length > 0) {
                for (int i = 0; i < this.multiPosition.length; i++) {
                    PositionInfo element = this.multiPosition[i];
                    if (element != null) {
                        output.b(8, element);
                    }
                }
            }
            if (this.isOw) {
                output.a(9, this.isOw);
            }
            if (this.startTime != 0L) {
                output.b(10, this.startTime);
            }
            if (this.mediaType != 0) {
                output.c(11, this.mediaType);
            }
            // The base class output comes after every field declared here.
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields missing from the input keep their current values. A
         * repeated field 8 appends to the existing multiPosition.
         */
        @Override
        public LiveInterconnectInfo mergeFrom(a input) throws IOException {
            LiveInterconnectInfo result = this;
            while (true) {
                int tag = input.w();
                switch (tag) {
                    // A tag of 0 ends parsing and returns what has been read so far.
                    case 0:
                        return result;
                    case 10: {
                        result.sid = input.v();
                        break;
                    }
                    case 18: {
                        result.ssid = input.v();
                        break;
                    }
                    // Field 3, wire type 2 (3*8+2 = 26). An existing user is reused and merged
                    // into rather than replaced.
                    case 26: {
                        if (result.user == null) {
                            result.user = new Lpfm2ClientUser.UserInfo();
                        }
                        input.a(result.user);
                        break;
                    }
                    case 32: {
                        result.interconnectBzType = input.k();
                        break;
                    }
                    case 42: {
                        result.extend = input.v();
                        break;
                    }
                    // Field 7, varint (7*8+0 = 56), matching the 7 used in writeTo.
                    case 56: {
                        result.position = input.k();
                        break;
                    }
                    // Field 8, wire type 2 (8*8+2 = 66). The new array keeps the old elements
                    // first, then arrayLength new ones. For example, 2 existing entries plus 3
                    // read give a length of 5, with entries filled from index 2.
                    case 66: {
                        int arrayLength = j_2
                                .a(input, 66);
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
                            input.a(newArray[i]);
                            input.w();
                        }
                        newArray[i] = new PositionInfo();
                        input.a(newArray[i]);
                        result.multiPosition = newArray;
                        break;
                    }
                    case 72: {
                        result.isOw = input.d();
                        break;
                    }
                    case 80: {
                        result.startTime = input.l();
                        break;
                    }
                    // Only 0 to 3 are accepted for mediaType. Any other value is read and dropped,
                    // and the field keeps its previous value.
                    case 88: {
                        int value = input.k();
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
                    // A false result from j_2.b stops parsing and returns the message as read so
                    // far.
                    default: {
                        if (!j_2.b(input, tag)) {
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
                        .b(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(2, this.ssid);
            }
            if (this.user != null) {
                size += CodedOutputByteBufferNano
                        .d(3, this.user);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .j(4, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(5, this.extend);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .j(7, this.position);
            }
            if (this.multiPosition != null && this.multiPosition.length > 0) {
                for (int i = 0; i < this.multiPosition.length; i++) {
                    PositionInfo element = this.multiPosition[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .d(8, element);
                    }
                }
            }
            if (this.isOw) {
                size += CodedOutputByteBufferNano
                        .b(9, this.isOw);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano
                        .g(10, this.startTime);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .j(11, this.mediaType);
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
    public final static class PositionInfo extends g_2 {
        public static volatile PositionInfo[] _emptyArray;

        public static PositionInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.a(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.a(2, this.ssid);
            }
            // Uses field 7, the same number as position in LiveInterconnectInfo, so tag 56 decodes
            // it.
            if (this.position != 0) {
                output.c(7, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not clear first: absent fields keep their prior values.
         */
        @Override
        public PositionInfo mergeFrom(a input) throws IOException {
            PositionInfo result = this;
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return result;
                    case 10: {
                        result.sid = input.v();
                        break;
                    }
                    case 18: {
                        result.ssid = input.v();
                        break;
                    }
                    // Tag 56 is field 7, varint (7*8+0).
                    case 56: {
                        result.position = input.k();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                        .b(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(2, this.ssid);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .j(7, this.position);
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

    public final static class InviteLiveInterconnectReq extends g_2 {
        public static final int none = 0;

        public static final int min = 1;

        public static final int max = 1019;

        public static volatile InviteLiveInterconnectReq[] _emptyArray;

        public static InviteLiveInterconnectReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.a(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.a(2, this.inviterSsid);
            }
            // inviteeUid is skipped when 0L. A uid of 0 therefore cannot be sent and reads back as
            // absent.
            if (this.inviteeUid != 0L) {
                output.b(3, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                output.a(4, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                output.a(5, this.inviteeSsid);
            }
            if (this.inviteType != 0) {
                output.c(6, this.inviteType);
            }
            if (this.isCancelInvite) {
                output.a(7, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.c(8, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                output.c(9, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.a(10, this.extend);
            }
            if (this.mediaType != 0) {
                output.c(11, this.mediaType);
            }
            // position uses field 14 in this message, not the 7 used by the other messages. Its
            // tag is 14*8+0 = 112.
            if (this.position != 0) {
                output.c(14, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields absent from the input keep their current values.
         */
        @Override
        public InviteLiveInterconnectReq mergeFrom(a input) throws IOException {
            InviteLiveInterconnectReq result = this;
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return result;
                    case 10: {
                        result.inviterSid = input.v();
                        break;
                    }
                    case 18: {
                        result.inviterSsid = input.v();
                        break;
                    }
                    // Field 3, varint (3*8+0 = 24), read as a long to match inviteeUid.
                    case 24: {
                        result.inviteeUid = input.l();
                        break;
                    }
                    case 34: {
                        result.inviteeSid = input.v();
                        break;
                    }
                    case 42: {
                        result.inviteeSsid = input.v();
                        break;
                    }
                    // Only 0 to 2 are accepted for inviteType. Other values are read and dropped,
                    // and the field keeps its previous value.
                    case 48: {
                        int value = input.k();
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
                        result.isCancelInvite = input.d();
                        break;
                    }
                    // Only 0 to 7 are accepted for cancelType. Other values are read and dropped,
                    // and the field keeps its previous value.
                    case 64: {
                        int value = input.k();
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
                        result.interconnectBzType = input.k();
                        break;
                    }
                    case 82: {
                        result.extend = input.v();
                        break;
                    }
                    // Only 0 to 3 are accepted for mediaType. Other values are read and dropped.
                    case 88: {
                        int value = input.k();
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
                        result.position = input.k();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                        .b(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(2, this.inviterSsid);
            }
            if (this.inviteeUid != 0L) {
                size += CodedOutputByteBufferNano
                        .g(3, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(4, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(5, this.inviteeSsid);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano
                        .j(6, this.inviteType);
            }
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano
                        .b(7, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano
                        .j(8, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .j(9, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(10, this.extend);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano
                        .j(11, this.mediaType);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .j(14, this.position);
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

    public final static class InviteLiveInterconnectResp extends g_2 {
        public static final int none = 0;

        public static final int min = 2;

        public static final int max = 1019;

        public static volatile InviteLiveInterconnectResp[] _emptyArray;

        public static InviteLiveInterconnectResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.b(1, this.baseResp);
            }
            if (this.waitSeconds != 0) {
                output.c(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                output.a(3, this.extend);
            }
            if (!this.connectId.equals("")) {
                output.a(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                output.c(5, this.interconnectBzType);
            }
            if (this.position != 0) {
                output.c(7, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Does not call clear first: fields absent from the input keep their current values.
         */
        @Override
        public InviteLiveInterconnectResp mergeFrom(a input) throws IOException {
            InviteLiveInterconnectResp result = this;
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return result;
                    // Field 1, wire type 2 (1*8+2 = 10). An existing baseResp is merged into
                    // rather than replaced.
                    case 10: {
                        if (result.baseResp == null) {
                            result.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.a(result.baseResp);
                        break;
                    }
                    case 16: {
                        result.waitSeconds = input.k();
                        break;
                    }
                    case 26: {
                        result.extend = input.v();
                        break;
                    }
                    case 34: {
                        result.connectId = input.v();
                        break;
                    }
                    // Field 5, varint (5*8+0 = 40). interconnectBzType is field 5 here, not 4 or 9
                    // as in the other messages.
                    case 40: {
                        result.interconnectBzType = input.k();
                        break;
                    }
                    // Field 7, varint (7*8+0 = 56). Field 6 is not handled and goes to the default
                    // branch.
                    case 56: {
                        result.position = input.k();
                        break;
                    }
                    default: {
                        if (!j_2.b(input, tag)) {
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
                        .d(1, this.baseResp);
            }
            if (this.waitSeconds != 0) {
                size += CodedOutputByteBufferNano
                        .j(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(3, this.extend);
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano
                        .b(4, this.connectId);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano
                        .j(5, this.interconnectBzType);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano
                        .j(7, this.position);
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
