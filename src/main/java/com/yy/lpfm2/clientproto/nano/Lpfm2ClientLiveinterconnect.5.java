package com.yy.lpfm2.clientproto.nano;

import proto.nano.runtime.core.ProtoInput;
import proto.nano.runtime.core.ProtoGlobals;
import proto.nano.runtime.core.ProtoMessage;
import proto.nano.runtime.core.ProtoUtil;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Each nested class encodes one message in the protobuf wire format. A tag is the field number
 * shifted left by three, OR'd with the wire type: 0 for varints and 2 for length-delimited data.
 */
public interface Lpfm2ClientLiveinterconnect {

    /**
     * Request with a single field, interconnectBzType, sent as field 2. Field 1 is never written
     * or read here.
     */
    final class QueryUidWhitelistReq extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 39;
        public static final int max = 1019;

        public static volatile QueryUidWhitelistReq[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use under ProtoGlobals.LOCK. The
         * volatile field lets the unlocked outer null check see the array another thread
         * published. Callers must treat it as read-only, since every caller gets the same
         * instance.
         */
        public static QueryUidWhitelistReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.j(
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
                out.c(
                        2,
                        interconnectBzType);
            }
            // Base-class output always comes after the declared fields.
            super.writeTo(out);
        }

        @Override
        public QueryUidWhitelistReq mergeFrom(ProtoInput input) throws IOException {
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
                        // parses. If skipField returns false, parsing stops and the fields read so
                        // far are kept.
                        if (ProtoUtil.skipField(input, tag)) {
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
    final class QueryUidWhitelistResp extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 40;
        public static final int max = 1019;

        public static volatile QueryUidWhitelistResp[] _emptyArray;
        public static QueryUidWhitelistResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.d(
                        1, baseResp);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(
                        2,
                        interconnectBzType);
            }

            // false is the default and is never written. Only true adds bytes.
            if (open) {
                size += CodedOutputByteBufferNano.b(3, open);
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
                out.b(
                        1, baseResp);
            }

            if (interconnectBzType != 0) {
                out.c(
                        2,
                        interconnectBzType);
            }

            if (open) {
                out.a(3, open);
            }
            super.writeTo(out);
        }

        @Override
        public QueryUidWhitelistResp mergeFrom(ProtoInput input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (ProtoUtil.skipField(input, tag)) {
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
    final class GetInvitableUserListReq extends ProtoMessage {
        public static final int none = 0;
        public static final int min = 37;
        public static final int max = 1019;

        public static volatile GetInvitableUserListReq[] _emptyArray;
        public static GetInvitableUserListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.j(
                        1,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(
                        2,
                        interconnectBzType);
            }

            if (pageNo != 0) {
                size += CodedOutputByteBufferNano.j(
                        3,
                        pageNo);
            }

            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.j(
                        4,
                        pageSize);
            }

            // An empty extend is not sent, so on the receiving side it is indistinguishable from
            // "".
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(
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
                out.c(
                        1,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                out.c(
                        2,
                        interconnectBzType);
            }

            if (pageNo != 0) {
                out.c(
                        3,
                        pageNo);
            }

            if (pageSize != 0) {
                out.c(
                        4,
                        pageSize);
            }

            if (!extend.equals("")) {
                out.a(
                        5, extend);
            }
            super.writeTo(out);
        }

        @Override
        public GetInvitableUserListReq mergeFrom(ProtoInput input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (ProtoUtil.skipField(input, tag)) {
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
    final class GetInvitableUserListResp extends ProtoMessage {
        public static final int none = 0;
        public static final int min = 38;
        public static final int max = 1019;

        public static volatile GetInvitableUserListResp[] _emptyArray;
        public static GetInvitableUserListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.d(
                        1, baseResp);
            }

            if (invitableUserType != 0) {
                size += CodedOutputByteBufferNano.j(
                        2,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(
                        3,
                        interconnectBzType);
            }

            // Null entries are skipped in both size and write. The number of encoded users can
            // therefore be smaller than users.length.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    InvitableUserInfo element = users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(
                                4, element);
                    }
                }
            }

            if (pageNo != 0) {
                size += CodedOutputByteBufferNano.j(
                        5,
                        pageNo);
            }

            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.j(
                        6,
                        pageSize);
            }

            if (totalCount != 0) {
                size += CodedOutputByteBufferNano.j(
                        7,
                        totalCount);
            }

            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(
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
                out.b(
                        1, baseResp);
            }

            if (invitableUserType != 0) {
                out.c(
                        2,
                        invitableUserType);
            }

            if (interconnectBzType != 0) {
                out.c(
                        3,
                        interconnectBzType);
            }

            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    InvitableUserInfo element = users[i];
                    if (element != null) {
                        out.b(
                                4, element);
                    }
                }
            }

            if (pageNo != 0) {
                out.c(
                        5,
                        pageNo);
            }

            if (pageSize != 0) {
                out.c(
                        6,
                        pageSize);
            }

            if (totalCount != 0) {
                out.c(
                        7,
                        totalCount);
            }

            if (!extend.equals("")) {
                out.a(
                        8, extend);
            }
            super.writeTo(out);
        }

        @Override
        public GetInvitableUserListResp mergeFrom(ProtoInput input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (ProtoUtil.skipField(input, tag)) {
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
                        int arrayLength = ProtoUtil.repeatedFieldArrayLength(input, 34);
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
    final class InvitableUserInfo extends ProtoMessage {

        public static volatile InvitableUserInfo[] _emptyArray;
        public static InvitableUserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.d(
                        1, userInfo);
            }

            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.b(
                        2, sid);
            }

            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(
                        3, ssid);
            }

            // enableInvite is declared second but is field 4. Both size and write place it last,
            // after the field 3 ssid.
            if (enableInvite) {
                size += CodedOutputByteBufferNano.b(4, enableInvite);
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
                out.b(
                        1, userInfo);
            }

            if (!sid.equals("")) {
                out.a(
                        2, sid);
            }

            if (!ssid.equals("")) {
                out.a(
                        3, ssid);
            }

            if (enableInvite) {
                out.a(4, enableInvite);
            }
            super.writeTo(out);
        }

        @Override
        public InvitableUserInfo mergeFrom(ProtoInput input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (ProtoUtil.skipField(input, tag)) {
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
    final class UpdateUserStatusInfoResp extends ProtoMessage {
        public static final int none = 0;
        public static final int min = 36;
        public static final int max = 1019;

        public static volatile UpdateUserStatusInfoResp[] _emptyArray;
        public static UpdateUserStatusInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoGlobals.LOCK) {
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
                size += CodedOutputByteBufferNano.d(
                        1, baseResp);
            }

            // userStatusInfo is encoded only when non-null. A receiver sees null after clear if
            // field 2 is absent.
            if (userStatusInfo != null) {
                size += CodedOutputByteBufferNano.d(
                        2, userStatusInfo);
            }

            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(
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
                out.b(
                        1, baseResp);
            }

            if (userStatusInfo != null) {
                out.b(
                        2, userStatusInfo);
            }

            if (interconnectBzType != 0) {
                out.c(
                        3,
                        interconnectBzType);
            }
            super.writeTo(out);
        }

        @Override
        public UpdateUserStatusInfoResp mergeFrom(ProtoInput input) throws IOException {
            for (;;) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default:
                    {
                        if (ProtoUtil.skipField(input, tag)) {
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
}
