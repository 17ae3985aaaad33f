/*
 * Defines protobuf-nano message classes for a live room client protocol: a request and response
 * pair for SEI business configs, two request and response pairs that return a ClientMireVan with a
 * ServerLiveCastConfig, and two broadcast messages that carry a ClientMireVan with a timestamp.
 * Every class has the same shape. clear resets each field to its default and sets cachedSize to
 * -1. computeSerializedSize and writeTo walk the fields in field-number order and skip default
 * values. mergeFrom reads tags until readTag returns 0. Parents nest ClientMireVan,
 * ServerLiveCastConfig, LiveSeiBizConfig and Lpfm2ClientBase.BaseResp, so sizing or writing a
 * parent also sizes or writes each non-null child inside it.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Declares no members of its own and serves only as the enclosing name for the nested static
 * message classes, so callers refer to them as Lpfm2ClientLiveroom.ClientMireVan and so on.
 */
public interface Lpfm2ClientLiveroom {
    /**
     * Response that holds an optional baseResp in field 1 and a repeated list of LiveSeiBizConfig
     * entries in field 2.
     */
    public static final class GetLiveSeiBizConfigResp extends MessageNano {
        public static final int max = 2020;
        public static final int min = 102;
        public static final int none = 0;
        /**
         * The field is volatile so that a thread which sees it non-null without taking the lock
         * also sees the array assigned by another thread.
         */
        public static volatile GetLiveSeiBizConfigResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * After clear this is the shared empty array and never null. Callers may still assign null
         * or put null entries in it, and the size, write and merge paths all tolerate both.
         */
        public LiveSeiBizConfig[] seiConfig;

        /**
         * Returns the same zero-length instance on every call once it exists, so it is only useful
         * as a placeholder and nothing can be stored in it.
         */
        public static GetLiveSeiBizConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                // InternalNano.LAZY_INIT_LOCK is a single lock shared by every message type in this
                // file.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveSeiBizConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor runs clear so that fields start at protobuf defaults. Without that, the
         * Java default for the array field would be null instead of the shared empty array.
         */
        public GetLiveSeiBizConfigResp() {
            clear();
        }

        public GetLiveSeiBizConfigResp clear() {
            this.baseResp = null;
            // Sharing the empty array is harmless because mergeFrom builds a new array instead of
            // writing into the existing one.
            this.seiConfig = LiveSeiBizConfig.emptyArray();
            // -1 marks the cached size as unknown, so the next MessageNano.getSerializedSize call
            // recomputes it instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Begins from the base class's count and then adds one term per field that writeTo
            // will actually emit.
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                // computeMessageSize counts the tag, the length prefix and the nested body. A
                // present but empty baseResp therefore still costs 2 bytes: the tag byte 10 and a
                // length byte of 0.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            LiveSeiBizConfig[] configs = this.seiConfig;
            // A null or zero-length seiConfig adds nothing, so an empty list and a missing list
            // serialize identically.
            if (configs != null && configs.length > 0) {
                int i = 0;
                while (true) {
                    LiveSeiBizConfig[] currentConfigs = this.seiConfig;
                    if (i >= currentConfigs.length) {
                        break;
                    }
                    LiveSeiBizConfig config = currentConfigs[i];
                    // Null entries are skipped here and in writeTo. For example, [a, null, b] is
                    // counted and written as two field-2 entries, and a later parse yields a
                    // two-element array.
                    if (config != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, config);
                    }
                    i++;
                }
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the fixed class name when the base toString gives null or an empty
            // string.
            return (s == null || s.isEmpty()) ? "GetLiveSeiBizConfigResp" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            // Entries go out in array order as separate field-2 records, which is what lets
            // mergeFrom read them back as a consecutive run.
            LiveSeiBizConfig[] configs = this.seiConfig;
            if (configs != null && configs.length > 0) {
                int i = 0;
                while (true) {
                    LiveSeiBizConfig[] currentConfigs = this.seiConfig;
                    if (i >= currentConfigs.length) {
                        break;
                    }
                    LiveSeiBizConfig config = currentConfigs[i];
                    if (config != null) {
                        output.writeMessage(2, config);
                    }
                    i++;
                }
            }
            // The base class's part is written after this message's own fields.
            super.writeTo(output);
        }

        @Override
        public GetLiveSeiBizConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or of the current length limit, which
                // is the only normal exit from this loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags follow the protobuf wire format: field number shifted left three bits, plus
                // the wire type. Here 10 is field 1 and 18 is field 2, both length-delimited (wire
                // type 2). A known field number arriving with another wire type does not match and
                // goes to parseUnknownField.
                if (tag != 10) {
                    if (tag != 18) {
                        // When parseUnknownField reports false, parsing stops at once and any
                        // fields read so far stay set.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // The repeated field is appended to, not replaced. Entries already in
                        // seiConfig are kept and the newly read run goes after them. The count
                        // from WireFormatNano.getRepeatedFieldArrayLength sizes the new array in
                        // one step instead of growing it once per entry.
                        int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        LiveSeiBizConfig[] oldConfigs = this.seiConfig;
                        // A seiConfig set to null by a caller is treated as empty here, so the new
                        // array holds only the freshly read entries.
                        int length = oldConfigs == null ? 0 : oldConfigs.length;
                        // getRepeatedFieldArrayLength counts the tag already read, so
                        // repeatedCount is at least 1 and newLength is at least one more than the
                        // old length.
                        int newLength = length + repeatedCount;
                        LiveSeiBizConfig[] newConfigs = new LiveSeiBizConfig[newLength];
                        if (length != 0) {
                            System.arraycopy(oldConfigs, 0, newConfigs, 0, length);
                        }
                        // Each pass reads one entry and then calls readTag to consume the field-2
                        // tag of the next entry in the run, which the count already included.
                        // Example: 1 old entry and a run of 3 give newLength 4. Slot 0 is copied,
                        // this loop fills slots 1 and 2, and the read after the loop fills slot 3.
                        while (length < newLength - 1) {
                            newConfigs[length] = new LiveSeiBizConfig();
                            input.readMessage(newConfigs[length]);
                            input.readTag();
                            length++;
                        }
                        // The final entry is read without a following readTag, so the outer loop's
                        // readTag sees whatever field comes after the run.
                        newConfigs[length] = new LiveSeiBizConfig();
                        input.readMessage(newConfigs[length]);
                        this.seiConfig = newConfigs;
                    }
                } else {
                    // A second field-1 record merges into the existing baseResp instead of
                    // replacing it.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                }
            }
        }
    }

    /**
     * Request with sid and ssid as strings in fields 1 and 2. ClientMireVan, by contrast,
     * holds its sid and ssid as longs.
     */
    public static final class GetLiveSeiBizConfigReq extends MessageNano {
        public static final int max = 2020;
        public static final int min = 101;
        public static final int none = 0;
        public static volatile GetLiveSeiBizConfigReq[] _emptyArray;
        /**
         * The string fields start as empty strings, never null. computeSerializedSize and writeTo
         * call equals on them, so assigning null makes both throw NullPointerException.
         */
        public String sid;
        public String ssid;

        /**
         * Same lazy, lock-guarded creation as the other emptyArray methods in this file. This
         * class's shared array is not referenced anywhere in this file.
         */
        public static GetLiveSeiBizConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetLiveSeiBizConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetLiveSeiBizConfigReq() {
            clear();
        }

        public GetLiveSeiBizConfigReq clear() {
            // Empty strings are the protobuf default and mark the field as absent for writing.
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // An empty sid is not written at all, so after a round trip an empty sid and a missing
            // sid read back the same.
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            // The ternary adds field 2 only when ssid is non-empty, mirroring the check in
            // writeTo.
            return !this.ssid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.ssid) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "GetLiveSeiBizConfigReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            super.writeTo(output);
        }

        @Override
        public GetLiveSeiBizConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Tag 18 carries ssid as a length-delimited string. A field-2 record sent
                        // as a varint has a different tag and is skipped as unknown.
                        this.ssid = input.readString();
                    }
                } else {
                    this.sid = input.readString();
                }
            }
        }
    }

    /**
     * One configuration entry with bizType as int32 in field 1, appid in field 2 and bizName in
     * field 3. Entries arrive as elements of GetLiveSeiBizConfigResp.seiConfig.
     */
    public static final class LiveSeiBizConfig extends MessageNano {
        public static volatile LiveSeiBizConfig[] _emptyArray;
        public String appid;
        public String bizName;
        public int bizType;

        public static LiveSeiBizConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveSeiBizConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveSeiBizConfig() {
            clear();
        }

        public LiveSeiBizConfig clear() {
            // Zero and empty strings are the defaults that writeTo treats as absent.
            this.bizType = 0;
            this.appid = "";
            this.bizName = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int bizType = this.bizType;
            if (bizType != 0) {
                // int32 values are written as varints, and negatives are sign-extended to 64 bits.
                // So bizType 5 costs 2 bytes with its tag, while bizType -1 costs 11.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, bizType);
            }
            if (!this.appid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }
            // bizName contributes only when non-empty, matching the final check in writeTo.
            return !this.bizName.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.bizName) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "LiveSeiBizConfig" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The order here (bizType, appid, bizName) follows field numbers 1 to 3. The checks
            // must stay identical to those in computeSerializedSize.
            int bizType = this.bizType;
            if (bizType != 0) {
                output.writeInt32(1, bizType);
            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }
            if (!this.bizName.equals("")) {
                output.writeString(3, this.bizName);
            }
            super.writeTo(output);
        }

        @Override
        public LiveSeiBizConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
                // length-delimited strings. Any other tag, including field 1 sent
                // length-delimited, goes to parseUnknownField.
                if (tag == 8) {
                    // A repeated field-1 record overwrites the earlier bizType. The last value
                    // wins.
                    this.bizType = input.readInt32();
                } else if (tag == 18) {
                    this.appid = input.readString();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.bizName = input.readString();
                }
            }
        }
    }

    /**
     * Same fields 1 and 2 as UpdateClientMireVanBroadcast, but without serverLiveCastConfig.
     * A field 3 arriving here goes to parseUnknownField.
     */
    public static final class UpdateClientMireVanBroadcastGameWeb extends MessageNano {
        public static final int max = 2020;
        public static final int min = 11;
        public static final int none = 0;
        public static volatile UpdateClientMireVanBroadcastGameWeb[] _emptyArray;
        /**
         * The nested message stays null until field 2 is parsed or a caller assigns it. Absent
         * means null, not an empty ClientMireVan.
         */
        public ClientMireVan clientMireVan;
        /**
         * Stored as int64 in field 1. Zero is the default and is never written.
         */
        public long timestamp;

        public static UpdateClientMireVanBroadcastGameWeb[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateClientMireVanBroadcastGameWeb[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateClientMireVanBroadcastGameWeb() {
            clear();
        }

        /**
         * Resetting clientMireVan to null drops the reference rather than clearing the nested
         * object, so another holder of that object keeps its contents.
         */
        public UpdateClientMireVanBroadcastGameWeb clear() {
            this.timestamp = 0L;
            this.clientMireVan = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long timestamp = this.timestamp;
            // A timestamp of 0 is not written, so 0 and absent read back identically. A small
            // positive value such as 1 costs 2 bytes, and any negative value costs 11 because of
            // 64-bit varint encoding.
            if (timestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            // Adds the nested message's tag, length prefix and body only when clientMireVan is
            // non-null.
            return clientMireVan != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, clientMireVan) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "UpdateClientMireVanBroadcastGameWeb" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes field 1, then field 2, then the base part, in the same order and under the
            // same conditions used by computeSerializedSize.
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                output.writeMessage(2, clientMireVan);
            }
            super.writeTo(output);
        }

        @Override
        public UpdateClientMireVanBroadcastGameWeb mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // The nested object is created only on first sight, so repeated field-2
                        // records merge into one ClientMireVan.
                        if (this.clientMireVan == null) {
                            this.clientMireVan = new ClientMireVan();
                        }
                        input.readMessage(this.clientMireVan);
                    }
                } else {
                    // The last timestamp record read wins.
                    this.timestamp = input.readInt64();
                }
            }
        }
    }

    /**
     * Carries timestamp in field 1, clientMireVan in field 2 and serverLiveCastConfig in
     * field 3. Absent nested messages stay null after parsing.
     */
    public static final class UpdateClientMireVanBroadcast extends MessageNano {
        public static final int max = 2020;
        public static final int min = 10;
        public static final int none = 0;
        public static volatile UpdateClientMireVanBroadcast[] _emptyArray;
        /**
         * Both nested messages are null until parsed or assigned, and each is written only when
         * non-null.
         */
        public ClientMireVan clientMireVan;
        public ServerLiveCastConfig serverLiveCastConfig;
        public long timestamp;

        public static UpdateClientMireVanBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateClientMireVanBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateClientMireVanBroadcast() {
            clear();
        }

        public UpdateClientMireVanBroadcast clear() {
            // All three fields return to their absent state. Nested objects are dropped, not
            // cleared.
            this.timestamp = 0L;
            this.clientMireVan = null;
            this.serverLiveCastConfig = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each present nested message is counted with its own tag and length prefix. With only
            // timestamp 1 set, the total is 2 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            return serverLiveCastConfig != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, serverLiveCastConfig) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "UpdateClientMireVanBroadcast" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order 1, 2, 3 matches computeSerializedSize. Changing one method without the
            // other breaks the length prefixes of any enclosing message.
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                output.writeMessage(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            if (serverLiveCastConfig != null) {
                output.writeMessage(3, serverLiveCastConfig);
            }
            super.writeTo(output);
        }

        @Override
        public UpdateClientMireVanBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint, tag 18 is field 2 and tag 26 is field 3, computed
                // as 3 shifted left three bits plus wire type 2.
                if (tag == 8) {
                    this.timestamp = input.readInt64();
                } else if (tag == 18) {
                    // A second field-2 record merges into the same ClientMireVan instead of
                    // replacing it.
                    if (this.clientMireVan == null) {
                        this.clientMireVan = new ClientMireVan();
                    }
                    input.readMessage(this.clientMireVan);
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Created lazily so the field stays null when the sender omits it. Later
                    // field-3 records merge into the same object.
                    if (this.serverLiveCastConfig == null) {
                        this.serverLiveCastConfig = new ServerLiveCastConfig();
                    }
                    input.readMessage(this.serverLiveCastConfig);
                }
            }
        }
    }

    /**
     * Same field layout as GetClientMireVanResp: baseResp, clientMireVan and
     * serverLiveCastConfig in fields 1 to 3.
     */
    public static final class GetClientMireVanV2Resp extends MessageNano {
        public static final int max = 2020;
        public static final int min = 4;
        public static final int none = 0;
        public static volatile GetClientMireVanV2Resp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public ClientMireVan clientMireVan;
        public ServerLiveCastConfig serverLiveCastConfig;

        public static GetClientMireVanV2Resp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientMireVanV2Resp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientMireVanV2Resp() {
            clear();
        }

        /**
         * Clearing nulls all three references, so a reused instance parses from scratch without
         * merging into old nested objects.
         */
        public GetClientMireVanV2Resp clear() {
            this.baseResp = null;
            this.clientMireVan = null;
            this.serverLiveCastConfig = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each nested message adds tag, length and body only when non-null. A missing baseResp
            // adds nothing, so receivers must handle a null baseResp.
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            return serverLiveCastConfig != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, serverLiveCastConfig) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // The fallback text is the literal GetClientLiveRoomInfoV2Resp, not this class's name,
            // so that literal is what appears when the base toString returns nothing.
            return (s == null || s.isEmpty()) ? "GetClientLiveRoomInfoV2Resp" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                output.writeMessage(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            if (serverLiveCastConfig != null) {
                output.writeMessage(3, serverLiveCastConfig);
            }
            super.writeTo(output);
        }

        @Override
        public GetClientMireVanV2Resp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The nested checks test tags 10, 18 and 26 in turn. Each is length-delimited for
                // fields 1, 2 and 3. Anything else falls through to parseUnknownField.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // serverLiveCastConfig is created only when field 3 is present, so a
                            // reply without it leaves the field null.
                            if (this.serverLiveCastConfig == null) {
                                this.serverLiveCastConfig = new ServerLiveCastConfig();
                            }
                            input.readMessage(this.serverLiveCastConfig);
                        }
                    } else {
                        if (this.clientMireVan == null) {
                            this.clientMireVan = new ClientMireVan();
                        }
                        input.readMessage(this.clientMireVan);
                    }
                } else {
                    // baseResp is reused across repeated field-1 records, so their contents merge.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                }
            }
        }
    }

    /**
     * Same layout as GetClientMireVanReq: sid and ssid as strings in fields 1 and 2.
     */
    public static final class GetClientMireVanV2Req extends MessageNano {
        public static final int max = 2020;
        public static final int min = 3;
        public static final int none = 0;
        public static volatile GetClientMireVanV2Req[] _emptyArray;
        public String sid;
        public String ssid;

        public static GetClientMireVanV2Req[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientMireVanV2Req[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientMireVanV2Req() {
            clear();
        }

        /**
         * Both strings reset to empty and never to null, which keeps the equals checks in size and
         * write safe.
         */
        public GetClientMireVanV2Req clear() {
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Empty strings are omitted. A request whose sid and ssid are both empty serializes to
            // zero bytes of its own.
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            return !this.ssid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.ssid) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // The fallback literal is GetClientLiveRoomInfoV2Req rather than the class name.
            return (s == null || s.isEmpty()) ? "GetClientLiveRoomInfoV2Req" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            super.writeTo(output);
        }

        @Override
        public GetClientMireVanV2Req mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.ssid = input.readString();
                    }
                } else {
                    this.sid = input.readString();
                }
            }
        }
    }

    /**
     * A response with baseResp, clientMireVan and serverLiveCastConfig. Any of them may be
     * null after parsing if the sender left it out.
     */
    public static final class GetClientMireVanResp extends MessageNano {
        /**
         * Same field set and tags as GetClientMireVanV2Resp, so bytes written by one parse into
         * the other.
         */
        public static final int max = 2020;
        public static final int min = 2;
        public static final int none = 0;
        public static volatile GetClientMireVanResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public ClientMireVan clientMireVan;
        public ServerLiveCastConfig serverLiveCastConfig;

        public static GetClientMireVanResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientMireVanResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientMireVanResp() {
            clear();
        }

        /**
         * Nulling the nested references means the next mergeFrom creates fresh nested objects.
         */
        public GetClientMireVanResp clear() {
            this.baseResp = null;
            this.clientMireVan = null;
            this.serverLiveCastConfig = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The size counts only non-null nested messages, each with its own length prefix.
            // Cached sizes of those children are handled by their own classes.
            int computeSerializedSize = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            return serverLiveCastConfig != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, serverLiveCastConfig) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "GetClientMireVanResp" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            ClientMireVan clientMireVan = this.clientMireVan;
            if (clientMireVan != null) {
                output.writeMessage(2, clientMireVan);
            }
            ServerLiveCastConfig serverLiveCastConfig = this.serverLiveCastConfig;
            if (serverLiveCastConfig != null) {
                output.writeMessage(3, serverLiveCastConfig);
            }
            super.writeTo(output);
        }

        @Override
        public GetClientMireVanResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Lazily created so that an absent field 3 leaves serverLiveCastConfig
                            // null and it is not written back out.
                            if (this.serverLiveCastConfig == null) {
                                this.serverLiveCastConfig = new ServerLiveCastConfig();
                            }
                            input.readMessage(this.serverLiveCastConfig);
                        }
                    } else {
                        if (this.clientMireVan == null) {
                            this.clientMireVan = new ClientMireVan();
                        }
                        input.readMessage(this.clientMireVan);
                    }
                } else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                }
            }
        }
    }

    /**
     * Request with sid in field 1 and ssid in field 2, both as strings. Empty values are not sent.
     */
    public static final class GetClientMireVanReq extends MessageNano {
        public static final int max = 2020;
        public static final int min = 1;
        public static final int none = 0;
        public static volatile GetClientMireVanReq[] _emptyArray;
        public String sid;
        public String ssid;

        public static GetClientMireVanReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientMireVanReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientMireVanReq() {
            clear();
        }

        /**
         * Empty strings, not null, are required by the equals checks in computeSerializedSize and
         * writeTo.
         */
        public GetClientMireVanReq clear() {
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Only non-empty strings are counted. For example, sid "7" alone costs 3 bytes: the
            // tag, a length byte and one character byte.
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            return !this.ssid.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.ssid) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "GetClientMireVanReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes sid and then ssid under the same non-empty checks used for sizing.
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            super.writeTo(output);
        }

        @Override
        public GetClientMireVanReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.ssid = input.readString();
                    }
                } else {
                    this.sid = input.readString();
                }
            }
        }
    }

    /**
     * Two int64 fields: castInterval in field 1 and queryRandomSeed in field 2. Zero is the
     * default for both and is not sent.
     */
    public static final class ServerLiveCastConfig extends MessageNano {
        public static volatile ServerLiveCastConfig[] _emptyArray;
        public long castInterval;
        public long queryRandomSeed;

        public static ServerLiveCastConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServerLiveCastConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServerLiveCastConfig() {
            clear();
        }

        /**
         * Both values reset to 0, which is also what a receiver sees when the sender omitted a
         * field.
         */
        public ServerLiveCastConfig clear() {
            this.castInterval = 0L;
            this.queryRandomSeed = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each non-zero value costs its tag byte plus a varint. A negative value always takes
            // 10 varint bytes, so a negative queryRandomSeed costs 11 in total.
            int computeSerializedSize = super.computeSerializedSize();
            long castInterval = this.castInterval;
            if (castInterval != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, castInterval);
            }
            long queryRandomSeed = this.queryRandomSeed;
            return queryRandomSeed != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, queryRandomSeed) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "ServerLiveCastConfig" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // castInterval is written before queryRandomSeed, matching the field order used for
            // sizing.
            long castInterval = this.castInterval;
            if (castInterval != 0) {
                output.writeInt64(1, castInterval);
            }
            long queryRandomSeed = this.queryRandomSeed;
            if (queryRandomSeed != 0) {
                output.writeInt64(2, queryRandomSeed);
            }
            super.writeTo(output);
        }

        @Override
        public ServerLiveCastConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 and tag 16 is field 2, both varints (2 shifted left three bits
                // plus wire type 0).
                if (tag == 8) {
                    this.castInterval = input.readInt64();
                } else if (tag != 16) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // queryRandomSeed is read as int64, so values that a sender wrote as negative
                    // int64 come back unchanged.
                    this.queryRandomSeed = input.readInt64();
                }
            }
        }
    }

    /**
     * Eleven fields numbered 1 to 11. liveId, bizExtInfo, title, coverWide and coverHigh are
     * strings. bdRoomId, uid, sid and ssid are int64. titleType and coverType are int32.
     */
    public static final class ClientMireVan extends MessageNano {
        public static volatile ClientMireVan[] _emptyArray;
        public long bdRoomId;
        public String bizExtInfo;
        public String coverHigh;
        public int coverType;
        public String coverWide;
        public String liveId;
        public long sid;
        public long ssid;
        public String title;
        public int titleType;
        public long uid;

        public static ClientMireVan[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientMireVan[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientMireVan() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo treats as absent: empty strings and zeros.
         */
        public ClientMireVan clear() {
            this.liveId = "";
            this.bdRoomId = 0L;
            this.uid = 0L;
            this.sid = 0L;
            this.ssid = 0L;
            this.bizExtInfo = "";
            this.title = "";
            this.titleType = 0;
            this.coverWide = "";
            this.coverHigh = "";
            this.coverType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // One term per non-default field, in field-number order. For example, with only uid 1
            // set, the total is 2 bytes, a tag byte of 24 and a value byte.
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.liveId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.liveId);
            }
            long bdRoomId = this.bdRoomId;
            if (bdRoomId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, bdRoomId);
            }
            long uid = this.uid;
            if (uid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            }
            long sid = this.sid;
            if (sid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, ssid);
            }
            if (!this.bizExtInfo.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.bizExtInfo);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.title);
            }
            int titleType = this.titleType;
            if (titleType != 0) {
                // int32 fields use the same sign-extended varint as int64, so a negative titleType
                // or coverType costs 11 bytes with its tag.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, titleType);
            }
            if (!this.coverWide.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.coverWide);
            }
            if (!this.coverHigh.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.coverHigh);
            }
            int coverType = this.coverType;
            // coverType, the last field, is added only when non-zero, matching the final check in
            // writeTo.
            return coverType != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(11, coverType) : computeSerializedSize;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "ClientMireVan" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields 1 to 11 in order under the same default-skip checks as
            // computeSerializedSize. The two methods must be changed together.
            if (!this.liveId.equals("")) {
                output.writeString(1, this.liveId);
            }
            long bdRoomId = this.bdRoomId;
            if (bdRoomId != 0) {
                output.writeInt64(2, bdRoomId);
            }
            long uid = this.uid;
            if (uid != 0) {
                output.writeInt64(3, uid);
            }
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(4, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                output.writeInt64(5, ssid);
            }
            if (!this.bizExtInfo.equals("")) {
                output.writeString(6, this.bizExtInfo);
            }
            if (!this.title.equals("")) {
                output.writeString(7, this.title);
            }
            int titleType = this.titleType;
            if (titleType != 0) {
                output.writeInt32(8, titleType);
            }
            if (!this.coverWide.equals("")) {
                output.writeString(9, this.coverWide);
            }
            if (!this.coverHigh.equals("")) {
                output.writeString(10, this.coverHigh);
            }
            int coverType = this.coverType;
            if (coverType != 0) {
                output.writeInt32(11, coverType);
            }
            super.writeTo(output);
        }

        @Override
        public ClientMireVan mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each case value is the field number shifted left three bits plus the wire type.
                // For example, 88 is field 11 as a varint and 82 is field 10 length-delimited.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.liveId = input.readString();
                        // continue goes straight to the next readTag. The last value read for any
                        // field wins.
                        continue;
                    case 16:
                        this.bdRoomId = input.readInt64();
                        continue;
                    case 24:
                        this.uid = input.readInt64();
                        continue;
                    case 32:
                        this.sid = input.readInt64();
                        continue;
                    case 40:
                        this.ssid = input.readInt64();
                        continue;
                    case 50:
                        this.bizExtInfo = input.readString();
                        continue;
                    case 58:
                        this.title = input.readString();
                        continue;
                    case 64:
                        this.titleType = input.readInt32();
                        continue;
                    case 74:
                        this.coverWide = input.readString();
                        continue;
                    case 82:
                        this.coverHigh = input.readString();
                        continue;
                    case 88:
                        this.coverType = input.readInt32();
                        continue;
                    // Unknown tags land here, including a known field number sent with the wrong
                    // wire type, such as 42 for field 5 length-delimited. They are skipped, not
                    // stored, so writeTo never re-emits them.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        // break leaves only the switch. The enclosing while loop then reads the
                        // next tag.
                        break;
                }
            }
        }
    }
}
