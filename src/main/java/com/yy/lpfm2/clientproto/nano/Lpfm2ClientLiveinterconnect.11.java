package com.yy.lpfm2.clientproto.nano;

import java.util.Map;

public interface Lpfm2ClientLiveinterconnect {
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
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.g(1, timestamp);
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
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.g(6, operateUid);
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
                output.b(1, timestamp);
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
                output.b(6, operateUid);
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
                        timestamp = input.l();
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
                        operateUid = input.l();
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
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.g(1, inviteId);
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
                output.b(1, inviteId);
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
                        inviteId = input.l();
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

}
