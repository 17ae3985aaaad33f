package com.yy.lpfm2.clientproto.nano;

import proto.nano.runtime.core.FieldUtil;
import proto.nano.runtime.core.NanoInput;
import proto.nano.runtime.core.NanoUtil;
import proto.nano.runtime.core.ProtoMessage;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

public interface Lpfm2ClientLiveinterconnect {

    // <editor-fold defaultstate="collapsed" desc="proto class: ConfirmAcceptLiveInterconnectReq">
    public static final class ConfirmAcceptLiveInterconnectReq extends ProtoMessage {
        public static volatile ConfirmAcceptLiveInterconnectReq[] _emptyArray;
        /**
         * Lazily creates one zero-length array that every caller shares. The volatile field and
         * the second null check under NanoUtil.lock make concurrent first calls publish a single
         * instance. Sharing works because a zero-length array has no elements to change.
         */
        public static ConfirmAcceptLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.g(3, inviteeUid);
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
                size += CodedOutputByteBufferNano.j(8, cancelType);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(9, interconnectBzType);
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
                output.b(3, inviteeUid);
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
                output.c(8, cancelType);
            }

            if (interconnectBzType != 0) {
                output.c(9, interconnectBzType);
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
        public ConfirmAcceptLiveInterconnectReq mergeFrom(NanoInput input) throws java.io.IOException {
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
                    // skipUnknownField reports false, parsing stops and keeps whatever was read so
                    // far.
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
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
    public static final class PrepareSytaToDataResp extends ProtoMessage {
        public static volatile PrepareSytaToDataResp[] _emptyArray;
        public static PrepareSytaToDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.j(2, interconnectBzType);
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
                output.c(2, interconnectBzType);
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
        public PrepareSytaToDataResp mergeFrom(NanoInput input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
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
    public static final class PrepareSytaToDataReq extends ProtoMessage {
        public static volatile PrepareSytaToDataReq[] _emptyArray;
        public static PrepareSytaToDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.j(2, interconnectBzType);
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
                output.c(2, interconnectBzType);
            }

            if (!extend.equals("")) {
                output.writeString(3, extend);
            }

            super.writeTo(output);
        }
        @Override
        public PrepareSytaToDataReq mergeFrom(NanoInput input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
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
    public static final class TimerUpdateBroadcast extends ProtoMessage {
        public static volatile TimerUpdateBroadcast[] _emptyArray;
        public static TimerUpdateBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.j(1, interconnectBzType);
            }
            if (timerUpdateType != 0) {
                size += CodedOutputByteBufferNano.j(2, timerUpdateType);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.g(3, startTime);
            }
            if (infoTime != 0L) {
                size += CodedOutputByteBufferNano.g(4, infoTime);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.g(5, timestamp);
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
                output.c(1, interconnectBzType);
            }

            if (timerUpdateType != 0) {
                output.c(2, timerUpdateType);
            }

            if (startTime != 0L) {
                output.b(3, startTime);
            }

            if (infoTime != 0L) {
                output.b(4, infoTime);
            }

            if (timestamp != 0L) {
                output.b(5, timestamp);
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
        public TimerUpdateBroadcast mergeFrom(NanoInput input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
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
    public static final class SytaToUserListUpdateUnicast extends ProtoMessage {
        public static volatile SytaToUserListUpdateUnicast[] _emptyArray;
        public static SytaToUserListUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.j(2, interconnectBzType);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.g(3, timestamp);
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
                output.c(2, interconnectBzType);
            }

            if (timestamp != 0L) {
                output.b(3, timestamp);
            }

            super.writeTo(output);
        }
        /**
         * Repeated users are appended on each merge, not replaced, so parsing into an instance
         * that already holds users accumulates them. Call clear() first for a fresh list.
         */
        @Override
        public SytaToUserListUpdateUnicast mergeFrom(NanoInput input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
// field 1
                    case 10:
                    {
                        // grow the array by the number of consecutive entries with this tag
                        final int repeated_length = FieldUtil.repeatedFieldArrayLength(input, 10);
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
    public static final class SytaToUserInfo extends ProtoMessage {
        public static volatile SytaToUserInfo[] _emptyArray;
        public static SytaToUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.lock) {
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
                size += CodedOutputByteBufferNano.j(2, status);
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
                output.c(2, status);
            }

            super.writeTo(output);
        }
        @Override
        public SytaToUserInfo mergeFrom(NanoInput input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!FieldUtil.skipUnknownField(input, tag)) {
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


}
