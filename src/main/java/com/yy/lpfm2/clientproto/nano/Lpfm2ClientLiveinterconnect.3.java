package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Every message here writes only non-default fields, so a field set to 0, "" or null cannot be
 * told apart from an unset one after a round trip. interconnectBzType has a different field number
 * in each message: 2, 5, 7 and 3.
 */
public interface Lpfm2ClientLiveinterconnect {

    final class ChangePositionReq extends g_2 {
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
                synchronized (e_2.c) {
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
                size += CodedOutputByteBufferNano.j(2, this.interconnectBzType);
            }
            // extend must be non-null here and in writeTo, since equals on a null field throws
            // NullPointerException. The same holds for every String field in this file.
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.b(3, this.extend);
            }
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.g(4, this.targetUid);
            }
            return this.targetPosition != 0 ? size + CodedOutputByteBufferNano.g(5, this.targetPosition) : size;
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
                output.c(2, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.a(3, this.extend);
            }
            if (this.targetUid != 0) {
                output.b(4, this.targetUid);
            }
            if (this.targetPosition != 0) {
                output.b(5, this.targetPosition);
            }
            // Superclass content is written after the declared fields, which go out in ascending
            // field order.
            super.writeTo(output);
        }

        @Override
        public ChangePositionReq mergeFrom(a input) throws IOException {
            // Tags follow the protobuf rule field << 3 | wire type: 16 = 2<<3|0, 26 = 3<<3|2, 32 =
            // 4<<3, 40 = 5<<3. A tag of 0 returns the message as read so far.
            while (true) {
                int tag = input.w();
                if (tag == 0) {
                    return this;
                }
                if (tag == 16) {
                    this.interconnectBzType = input.k();
                } else if (tag == 26) {
                    this.extend = input.v();
                } else if (tag == 32) {
                    this.targetUid = input.l();
                } else if (tag != 40) {
                    // For any other tag, a false result from j_2.b stops parsing and keeps the
                    // fields already read.
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                } else {
                    this.targetPosition = input.l();
                }
            }
        }
    }

    final class InviteBatchResp extends g_2 {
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
                synchronized (e_2.c) {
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
            // failedUid starts as j_2.b, and parsed uids are appended after its elements.
            this.failedUid = j_2.b;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp resp = this.baseResp;
            if (resp != null) {
                size += CodedOutputByteBufferNano.d(1, resp);
            }
            if (this.waitSeconds != 0) {
                size += CodedOutputByteBufferNano.j(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.b(3, this.extend);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(5, this.interconnectBzType);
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
                dataSize += CodedOutputByteBufferNano.m(currentUids[i]);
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
                output.b(1, resp);
            }
            if (this.waitSeconds != 0) {
                output.c(2, this.waitSeconds);
            }
            if (!this.extend.equals("")) {
                output.a(3, this.extend);
            }
            if (this.interconnectBzType != 0) {
                output.c(5, this.interconnectBzType);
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
                    output.e(6, currentUids[i]);
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        public InviteBatchResp mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // An existing baseResp is merged into rather than replaced, so fields from an
                    // earlier occurrence stay unless overwritten.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.a(this.baseResp);
                } else if (tag == 16) {
                    this.waitSeconds = input.k();
                } else if (tag == 26) {
                    this.extend = input.v();
                } else if (tag == 40) {
                    this.interconnectBzType = input.k();
                } else if (tag == 48) {
                    // Tag 48 is field 6 unpacked (6<<3|0). The new array holds the old uids
                    // followed by arrayLength new ones, so repeated occurrences append rather than
                    // replace.
                    int arrayLength = j_2.a(input, 48);
                    long[] uids = this.failedUid;
                    int length = uids == null ? 0 : uids.length;
                    long[] newArray = new long[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.failedUid, 0, newArray, 0, length);
                    }
                    // All but the last element are followed by the same input.w() call that yields
                    // tag at the loop head. The last element is not, so the next loop pass reads
                    // the tag of whatever follows.
                    while (length < newArray.length - 1) {
                        newArray[length] = input.y();
                        input.w();
                        length++;
                    }
                    newArray[length] = input.y();
                    this.failedUid = newArray;
                } else if (tag != 50) {
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                } else {
                    // packed encoding: count the values first, then read them
                    int limit = input.c(input.p());
                    int packedCount = 0;
                    int startPos = input.b();
                    while (input.a() > 0) {
                        input.y();
                        packedCount++;
                    }
                    // Rewinding to startPos lets the second pass read the same values the counting
                    // pass went over, so the array is sized exactly before any value is stored.
                    input.f(startPos);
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
                        packedArray[i] = input.y();
                        i++;
                    }
                    this.failedUid = packedArray;
                    // limit, taken before the packed block, is passed back once its values are
                    // read, before the next tag is taken.
                    input.b(limit);
                }
            }
        }
    }

    final class InviteBatchReq extends g_2 {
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
                synchronized (e_2.c) {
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
                size += CodedOutputByteBufferNano.b(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, this.inviterSsid);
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
                        size += CodedOutputByteBufferNano.d(3, element);
                    }
                    i++;
                }
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.j(4, this.inviteType);
            }
            // isCancelInvite is written only when true; false is the default and is omitted.
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano.b(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano.j(6, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(7, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.b(8, this.extend);
            }
            return this.mediaType != 0 ? size + CodedOutputByteBufferNano.j(9, this.mediaType) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "InviteBatchReq" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.inviterSid.equals("")) {
                output.a(1, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.a(2, this.inviterSsid);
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
                        output.b(3, element);
                    }
                    i++;
                }
            }
            if (this.inviteType != 0) {
                output.c(4, this.inviteType);
            }
            if (this.isCancelInvite) {
                output.a(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.c(6, this.cancelType);
            }
            if (this.interconnectBzType != 0) {
                output.c(7, this.interconnectBzType);
            }
            if (!this.extend.equals("")) {
                output.a(8, this.extend);
            }
            if (this.mediaType != 0) {
                output.c(9, this.mediaType);
            }
            super.writeTo(output);
        }

        @Override
        public InviteBatchReq mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.inviterSid = input.v();
                } else if (tag == 18) {
                    this.inviterSsid = input.v();
                } else if (tag == 26) {
                    // Tag 26 (3<<3|2): each invitee is parsed into a fresh InviteUserInfo and
                    // appended after existing entries. This uses the same look-ahead pattern as
                    // failedUid, with no extra call after the last element.
                    int arrayLength = j_2.a(input, 26);
                    InviteUserInfo[] infos = this.inviteeInfos;
                    int length = infos == null ? 0 : infos.length;
                    InviteUserInfo[] newArray = new InviteUserInfo[(arrayLength + length)];
                    if (length != 0) {
                        System.arraycopy(this.inviteeInfos, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new InviteUserInfo();
                        input.a(newArray[length]);
                        input.w();
                        length++;
                    }
                    newArray[length] = new InviteUserInfo();
                    input.a(newArray[length]);
                    this.inviteeInfos = newArray;
                } else if (tag == 32) {
                    int value = input.k();
                    // Only 0, 1 and 2 are kept; any other value leaves inviteType as it was.
                    // writeTo does no such check, so a value set locally outside this range is
                    // sent but lost when parsed here.
                    if (value == 0 || value == 1 || value == 2) {
                        this.inviteType = value;
                    }
                } else if (tag == 40) {
                    this.isCancelInvite = input.d();
                } else if (tag == 48) {
                    // Only 0 to 7 are kept; other values leave cancelType as it was.
                    int cancelValue = input.k();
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
                    this.interconnectBzType = input.k();
                } else if (tag == 66) {
                    this.extend = input.v();
                } else if (tag != 72) {
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 72 is field 9 (9<<3|0). Only 0 to 3 are kept; other values leave
                    // mediaType as it was.
                    int mediaValue = input.k();
                    if (mediaValue == 0 || mediaValue == 1 || mediaValue == 2 || mediaValue == 3) {
                        this.mediaType = mediaValue;
                    }
                }
            }
        }
    }

    /**
     * Field numbers are 3, 4, 5 and 12 only; tags for any other field go to j_2.b in mergeFrom.
     */
    final class InviteUserInfo extends g_2 {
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
                synchronized (e_2.c) {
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
                size += CodedOutputByteBufferNano.g(3, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.b(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(5, this.ssid);
            }
            return this.position != 0 ? size + CodedOutputByteBufferNano.j(12, this.position) : size;
        }

        @Override
        public String toString() {
            String result = super.toString();
            return (result == null || result.isEmpty()) ? "InviteUserInfo" : result;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.b(3, this.uid);
            }
            if (!this.sid.equals("")) {
                output.a(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.a(5, this.ssid);
            }
            if (this.position != 0) {
                output.c(12, this.position);
            }
            super.writeTo(output);
        }

        @Override
        public InviteUserInfo mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                if (tag == 0) {
                    return this;
                }
                if (tag == 24) {
                    this.uid = input.l();
                } else if (tag == 34) {
                    this.sid = input.v();
                } else if (tag == 42) {
                    this.ssid = input.v();
                } else if (tag != 96) {
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                } else {
                    // Tag 96 is field 12 varint (12<<3|0 = 96), still a single tag byte.
                    this.position = input.k();
                }
            }
        }
    }

    final class ConfirmAcceptLiveInterconnectResp extends g_2 {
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
                synchronized (e_2.c) {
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
                size += CodedOutputByteBufferNano.d(1, resp);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.b(2, this.extend);
            }
            return this.interconnectBzType != 0 ? size + CodedOutputByteBufferNano.j(3, this.interconnectBzType) : size;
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
                output.b(1, resp);
            }
            if (!this.extend.equals("")) {
                output.a(2, this.extend);
            }
            if (this.interconnectBzType != 0) {
                output.c(3, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public ConfirmAcceptLiveInterconnectResp mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // As in InviteBatchResp, a baseResp already present is merged into, not
                    // replaced.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.a(this.baseResp);
                } else if (tag == 18) {
                    this.extend = input.v();
                } else if (tag != 24) {
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                } else {
                    this.interconnectBzType = input.k();
                }
            }
        }
    }

}
