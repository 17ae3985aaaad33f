package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Each class maps its public fields to protobuf field numbers by hand in writeTo, mergeFrom and
 * computeSerializedSize, so a field number changed in one place must be changed in all three.
 */
public interface Lpfm2ClientLiveinterconnect {

    /**
     * Uses field numbers 1 to 14, 16 and 17. Each mergeFrom tag is field << 3 | wire type. For
     * example, timestamp (field 1, varint) gives 8 and inviterUserInfo (field 2, length-delimited)
     * gives 18.
     */
    final class InviteLiveInterconnectUnicast extends g_2 {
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
                // All classes here lock on the same e_2.c object, so their first calls to
                // emptyArray serialize against each other.
                synchronized (e_2.c) {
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
                output.b(1, timestamp);
            }
            if (inviterUserInfo != null) {
                output.b(2, inviterUserInfo);
            }
            // String fields are compared with equals, so a string set to null throws
            // NullPointerException here and in computeSerializedSize. clear() keeps them at "".
            if (!inviterSid.equals("")) {
                output.a(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                output.a(4, inviterSsid);
            }
            if (isCancelInvite) {
                output.a(5, isCancelInvite);
            }
            if (interconnectBzType != 0) {
                output.c(6, interconnectBzType);
            }
            if (inviteType != 0) {
                output.c(7, inviteType);
            }
            if (timeoutSeconds != 0) {
                output.c(8, timeoutSeconds);
            }
            if (!extend.equals("")) {
                output.a(9, extend);
            }
            if (liveBzType != 0) {
                output.c(10, liveBzType);
            }
            if (mediaType != 0) {
                output.c(11, mediaType);
            }
            if (inviteId != 0L) {
                output.b(12, inviteId);
            }
            if (cancelType != 0) {
                output.c(13, cancelType);
            }
            if (!connectId.equals("")) {
                output.a(14, connectId);
            }
            if (!seqid.equals("")) {
                output.a(16, seqid);
            }
            if (position != 0) {
                output.c(17, position);
            }
            super.writeTo(output);
        }

        @Override
        public InviteLiveInterconnectUnicast mergeFrom(a input) throws IOException {
            // mergeFrom does not clear first. Fields absent from the input keep their current
            // values, so call clear() before reusing an instance for a new message.
            while (true) {
                int tag = input.w();
                switch (tag) {
                    // A tag of 0 ends parsing and returns the message filled so far.
                    case 0:
                        return this;
                    case 8:
                        timestamp = input.l();
                        continue;
                    case 18:
                        // An existing inviterUserInfo is reused, not replaced, so a second
                        // occurrence of field 2 lands in the same object.
                        if (inviterUserInfo == null) {
                            inviterUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.a(inviterUserInfo);
                        continue;
                    case 26:
                        inviterSid = input.v();
                        continue;
                    case 34:
                        inviterSsid = input.v();
                        continue;
                    case 40:
                        isCancelInvite = input.d();
                        continue;
                    case 48:
                        interconnectBzType = input.k();
                        continue;
                    case 56: {
                        // Only 0 to 2 are accepted. Any other value is read and dropped, so
                        // inviteType keeps what it held before instead of taking the unknown
                        // number.
                        int value = input.k();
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
                        timeoutSeconds = input.k();
                        continue;
                    case 74:
                        extend = input.v();
                        continue;
                    case 80:
                        liveBzType = input.k();
                        continue;
                    case 88: {
                        // Only 0 to 3 are accepted. Other values are dropped and mediaType keeps
                        // its previous value.
                        int value = input.k();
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
                        inviteId = input.l();
                        continue;
                    case 104: {
                        // Only 0 to 7 are accepted. Other values are dropped and cancelType keeps
                        // its previous value.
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
                                cancelType = value;
                                continue;
                            default:
                                continue;
                        }
                    }
                    case 114:
                        connectId = input.v();
                        continue;
                    // Tag 130 is field 16 with wire type 2 (16 << 3 | 2). It is the first field
                    // whose tag is 128 or more, so its tag takes two varint bytes instead of one.
                    case 130:
                        seqid = input.v();
                        continue;
                    case 136:
                        position = input.k();
                        continue;
                    default: {
                        // When j_2.b returns false, parsing stops and the fields already read are
                        // kept.
                        if (!j_2.b(input, tag)) {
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
                size += CodedOutputByteBufferNano.g(1, timestamp);
            }
            if (inviterUserInfo != null) {
                size += CodedOutputByteBufferNano.d(2, inviterUserInfo);
            }
            if (!inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.b(3, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.b(4, inviterSsid);
            }
            if (isCancelInvite) {
                size += CodedOutputByteBufferNano.b(5, isCancelInvite);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(6, interconnectBzType);
            }
            if (inviteType != 0) {
                size += CodedOutputByteBufferNano.j(7, inviteType);
            }
            if (timeoutSeconds != 0) {
                size += CodedOutputByteBufferNano.j(8, timeoutSeconds);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(9, extend);
            }
            if (liveBzType != 0) {
                size += CodedOutputByteBufferNano.j(10, liveBzType);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.j(11, mediaType);
            }
            if (inviteId != 0L) {
                size += CodedOutputByteBufferNano.g(12, inviteId);
            }
            if (cancelType != 0) {
                size += CodedOutputByteBufferNano.j(13, cancelType);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.b(14, connectId);
            }
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.b(16, seqid);
            }
            if (position != 0) {
                size += CodedOutputByteBufferNano.j(17, position);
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
    final class ReportReceiveInviteLiveInterconnectUnicastReq extends g_2 {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 1019;
        public long inviteId;

        public static volatile ReportReceiveInviteLiveInterconnectUnicastReq[] _emptyArray;

        public static ReportReceiveInviteLiveInterconnectUnicastReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.b(1, inviteId);
            }
            super.writeTo(output);
        }

        @Override
        public ReportReceiveInviteLiveInterconnectUnicastReq mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        inviteId = input.l();
                        continue;
                    default: {
                        if (!j_2.b(input, tag)) {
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
                size += CodedOutputByteBufferNano.g(1, inviteId);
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
    final class ReportReceiveInviteLiveInterconnectUnicastResp extends g_2 {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 1019;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static volatile ReportReceiveInviteLiveInterconnectUnicastResp[] _emptyArray;

        public static ReportReceiveInviteLiveInterconnectUnicastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
                output.b(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public ReportReceiveInviteLiveInterconnectUnicastResp mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing baseResp is reused rather than replaced.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.a(baseResp);
                        continue;
                    default: {
                        if (!j_2.b(input, tag)) {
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
                size += CodedOutputByteBufferNano.d(1, baseResp);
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
    final class ReplyInviteLiveInterconnectReq extends g_2 {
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
                synchronized (e_2.c) {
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
                output.a(1, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                output.a(2, inviteeSsid);
            }
            if (isAccept) {
                output.a(3, isAccept);
            }
            if (inviterUid != 0L) {
                output.b(4, inviterUid);
            }
            if (!inviterSid.equals("")) {
                output.a(5, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                output.a(6, inviterSsid);
            }
            if (interconnectBzType != 0) {
                output.c(7, interconnectBzType);
            }
            if (refuseType != 0) {
                output.c(8, refuseType);
            }
            if (mediaType != 0) {
                output.c(9, mediaType);
            }
            if (!extend.equals("")) {
                output.a(10, extend);
            }
            if (!connectId.equals("")) {
                output.a(11, connectId);
            }
            super.writeTo(output);
        }

        @Override
        public ReplyInviteLiveInterconnectReq mergeFrom(a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        inviteeSid = input.v();
                        continue;
                    case 18:
                        inviteeSsid = input.v();
                        continue;
                    case 24:
                        isAccept = input.d();
                        continue;
                    case 32:
                        inviterUid = input.l();
                        continue;
                    case 42:
                        inviterSid = input.v();
                        continue;
                    case 50:
                        inviterSsid = input.v();
                        continue;
                    case 56:
                        interconnectBzType = input.k();
                        continue;
                    case 64: {
                        // Only 0 to 6 are accepted. Other values are dropped and refuseType keeps
                        // its previous value.
                        int value = input.k();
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
                        int value = input.k();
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
                        extend = input.v();
                        continue;
                    case 90:
                        connectId = input.v();
                        continue;
                    default: {
                        if (!j_2.b(input, tag)) {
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
                size += CodedOutputByteBufferNano.b(1, inviteeSid);
            }
            if (!inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, inviteeSsid);
            }
            if (isAccept) {
                size += CodedOutputByteBufferNano.b(3, isAccept);
            }
            if (inviterUid != 0L) {
                size += CodedOutputByteBufferNano.g(4, inviterUid);
            }
            if (!inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.b(5, inviterSid);
            }
            if (!inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.b(6, inviterSsid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(7, interconnectBzType);
            }
            if (refuseType != 0) {
                size += CodedOutputByteBufferNano.j(8, refuseType);
            }
            if (mediaType != 0) {
                size += CodedOutputByteBufferNano.j(9, mediaType);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(10, extend);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.b(11, connectId);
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
}
