package com.yy.lpfm2.clientproto.nano;

import shaded.proto.nano.runtime.ExtensionRegistries;
import shaded.proto.nano.runtime.NanoUtil;
import shaded.proto.nano.runtime.ProtoInput;
import shaded.proto.nano.runtime.ProtoMessage;
import shaded.proto.nano.runtime.WireFormats;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientLiveinterconnect {

    final class LiveInterconnectHeartbeatReq extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 17;
        public static final int max = 1019;

        public static volatile LiveInterconnectHeartbeatReq[] _emptyArray;

        // sid = 1;
        public String sid;
        // ssid = 2;
        public String ssid;
        // interconnectBzType = 3;
        public int interconnectBzType;
        // connectId = 4;
        public String connectId;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static LiveInterconnectHeartbeatReq[] emptyArray() {
            // Double-checked locking. The volatile field lets other threads see the finished
            // array, and all callers share one zero-length instance.
            if (_emptyArray == null) {
                synchronized (NanoUtil.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectHeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectHeartbeatReq() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public LiveInterconnectHeartbeatReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            connectId = "";
            // Reset to -1 because the field values the cached size was derived from have all
            // changed.
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            // The base class share is counted first here and written last in writeTo. This method
            // and writeTo must skip exactly the same default values, or the length given for an
            // enclosing message will not match the bytes written.
            int size = super.computeSerializedSize();
            // sid = 1;
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.b(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(3, interconnectBzType);
            }
            // connectId = 4;
            return !connectId.equals("")
                    ? size + CodedOutputByteBufferNano.b(4, connectId)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            return text == null || text.isEmpty() ? "LiveInterconnectHeartbeatReq" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // sid = 1;
            if (!sid.equals("")) {
                output.a(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                output.a(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                output.c(3, interconnectBzType);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                output.a(4, connectId);
            }
            // Base class output follows the known fields and is counted in
            // super.computeSerializedSize.
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public LiveInterconnectHeartbeatReq mergeFrom(ProtoInput input) throws IOException {
            // Fields are not reset before parsing. Values present in the input overwrite, and
            // absent ones keep their current value, so call clear() before reusing an object for a
            // new message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is what readTag gives at the end of input, so reaching it ends the
                    // parse normally.
                    case 0:
                        return this;
                    default: {
                        // Fields this class does not handle go to the shared parser. When it
                        // returns false, parsing stops and the object keeps what was read so far.
                        if (!WireFormats.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number shifted left by three bits, ORed with the wire
                    // type. So 10 is field 1 length-delimited, 24 is field 3 varint, and 34 is
                    // field 4 length-delimited. Renumbering a field means changing its case here
                    // together with the numbers in computeSerializedSize and writeTo.
                    case 10: {
                        sid = input.readString();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 34: {
                        connectId = input.readString();
                        break;
                    }
                }
            }
        }
    }

    final class CloseLiveInterconnectResp extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 16;
        public static final int max = 1019;

        public static volatile CloseLiveInterconnectResp[] _emptyArray;

        // baseResp = 1;
        public Lpfm2ClientBase.BaseResp baseResp;
        // interconnectBzType = 2;
        public int interconnectBzType;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static CloseLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectResp() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public CloseLiveInterconnectResp clear() {
            // A null baseResp means field 1 is left out of the output entirely.
            baseResp = null;
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // baseResp = 1;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, baseResp);
            }
            // interconnectBzType = 2;
            return interconnectBzType != 0
                    ? size + CodedOutputByteBufferNano.j(2, interconnectBzType)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "CloseLiveInterconnectResp" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // baseResp = 1;
            if (baseResp != null) {
                output.b(1, baseResp);
            }
            // interconnectBzType = 2;
            if (interconnectBzType != 0) {
                output.c(2, interconnectBzType);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public CloseLiveInterconnectResp mergeFrom(ProtoInput input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormats.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing baseResp is merged into rather than replaced, so repeated
                        // occurrences of field 1 combine into one object.
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint. In this class interconnectBzType is
                        // numbered 2, while the other classes number it 3 or 5.
                        interconnectBzType = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    final class CloseLiveInterconnectReq extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 15;
        public static final int max = 1019;

        public static volatile CloseLiveInterconnectReq[] _emptyArray;

        // sid = 1;
        public String sid;
        // ssid = 2;
        public String ssid;
        // interconnectBzType = 3;
        public int interconnectBzType;
        // closeUid = 4;
        public long closeUid;
        // extend = 5;
        public String extend;
        // endType = 6;
        public int endType;
        // connectId = 7;
        public String connectId;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static CloseLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectReq() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public CloseLiveInterconnectReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            closeUid = 0L;
            extend = "";
            endType = 0;
            connectId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // sid = 1;
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.b(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(3, interconnectBzType);
            }
            // closeUid = 4;
            if (closeUid != 0L) {
                size += CodedOutputByteBufferNano.g(4, closeUid);
            }
            // extend = 5;
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(5, extend);
            }
            // endType = 6;
            if (endType != 0) {
                size += CodedOutputByteBufferNano.j(6, endType);
            }
            // connectId = 7;
            return !connectId.equals("")
                    ? size + CodedOutputByteBufferNano.b(7, connectId)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "CloseLiveInterconnectReq" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // sid = 1;
            if (!sid.equals("")) {
                output.a(1, sid);
            }
            // ssid = 2;
            if (!ssid.equals("")) {
                output.a(2, ssid);
            }
            // interconnectBzType = 3;
            if (interconnectBzType != 0) {
                output.c(3, interconnectBzType);
            }
            // closeUid = 4;
            if (closeUid != 0L) {
                output.b(4, closeUid);
            }
            // extend = 5;
            if (!extend.equals("")) {
                output.a(5, extend);
            }
            // endType = 6;
            if (endType != 0) {
                output.c(6, endType);
            }
            // connectId = 7;
            if (!connectId.equals("")) {
                output.a(7, connectId);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public CloseLiveInterconnectReq mergeFrom(ProtoInput input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormats.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        sid = input.readString();
                        break;
                    }
                    case 18: {
                        ssid = input.readString();
                        break;
                    }
                    case 24: {
                        interconnectBzType = input.readInt32();
                        break;
                    }
                    case 32: {
                        // closeUid is read as int64 and written through the long overload, so
                        // reader and writer must keep the same 64-bit varint form.
                        closeUid = input.readInt64();
                        break;
                    }
                    case 42: {
                        extend = input.readString();
                        break;
                    }
                    case 48: {
                        // 只接受已知的结束类型，其他值被忽略
                        int value = input.readInt32();
                        // An unlisted value leaves endType as it was before this tag, not reset to
                        // 0. When merging into an object that was used before, an older endType
                        // can survive.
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
                            default:
                                break;
                        }
                        break;
                    }
                    case 58: {
                        connectId = input.readString();
                        break;
                    }
                }
            }
        }
    }

    final class LiveInterconnectInfosUnicast extends ProtoMessage {

        public static final int none = 0;
        public static final int min = 14;
        public static final int max = 1019;

        public static volatile LiveInterconnectInfosUnicast[] _emptyArray;

        // timestamp = 1;
        public long timestamp;
        // connectingInfo = 2;
        public LiveInterconnectingInfo connectingInfo;
        // connectId = 4;
        public String connectId;
        // interconnectBzType = 5;
        public int interconnectBzType;
        // uid = 6;
        public long uid;
        // seqid = 7;
        public String seqid;
        // extendMap = 8;
        public Map<String, String> extendMap;
        // mediaFilterInfos = 9;
        public MediaFilterInfo[] mediaFilterInfos;
        // posBzInfo = 12;
        public SytaToPosBzInfo posBzInfo;

        /**
         * 返回共享的空数组，首次调用时创建。
         */
        public static LiveInterconnectInfosUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (NanoUtil.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectInfosUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectInfosUnicast() {
            clear();
        }

        /**
         * 清除所有字段以初始化该对象。 第一次使用后调用它可以通过返回多次使用该对象。
         */
        public LiveInterconnectInfosUnicast clear() {
            timestamp = 0L;
            connectingInfo = null;
            connectId = "";
            interconnectBzType = 0;
            uid = 0L;
            seqid = "";
            extendMap = null;
            // This starts as the shared empty array rather than null, so a merge begins from
            // length 0. Size and write still check for null because the field is public and may be
            // set to null.
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            posBzInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * 计算并返回序列化后的大小。
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // timestamp = 1;
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.g(1, timestamp);
            }
            // connectingInfo = 2;
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.d(2, connectingInfo);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.b(4, connectId);
            }
            // interconnectBzType = 5;
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(5, interconnectBzType);
            }
            // uid = 6;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.g(6, uid);
            }
            // seqid = 7;
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.b(7, seqid);
            }
            // extendMap = 8;
            if (extendMap != null) {
                size += NanoUtil.computeMapSize(extendMap, 8, 9, 9);
            }
            // mediaFilterInfos = 9;
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                // Null elements are skipped here and in writeTo alike, so they are dropped on a
                // round trip. The two loops must keep the same checks.
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo m = mediaFilterInfos[i];
                    if (m != null) {
                        size += CodedOutputByteBufferNano.d(9, m);
                    }
                }
            }
            // posBzInfo = 12;
            return posBzInfo != null
                    ? size + CodedOutputByteBufferNano.d(12, posBzInfo)
                    : size;
        }

        /**
         * 返回此消息的字符串表示形式；为空时返回类名。
         */
        @Override
        public String toString() {
            String text = super.toString();
            return text == null || text.isEmpty() ? "LiveInterconnectInfosUnicast" : text;
        }

        /**
         * 将非默认值的字段写入输出。
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // timestamp = 1;
            if (timestamp != 0L) {
                output.b(1, timestamp);
            }
            // connectingInfo = 2;
            if (connectingInfo != null) {
                output.b(2, connectingInfo);
            }
            // connectId = 4;
            if (!connectId.equals("")) {
                output.a(4, connectId);
            }
            // interconnectBzType = 5;
            if (interconnectBzType != 0) {
                output.c(5, interconnectBzType);
            }
            // uid = 6;
            if (uid != 0L) {
                output.b(6, uid);
            }
            // seqid = 7;
            if (!seqid.equals("")) {
                output.a(7, seqid);
            }
            // extendMap = 8;
            if (extendMap != null) {
                NanoUtil.writeMap(output, extendMap, 8, 9, 9);
            }
            // mediaFilterInfos = 9;
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo m = mediaFilterInfos[i];
                    if (m != null) {
                        output.b(9, m);
                    }
                }
            }
            // posBzInfo = 12;
            if (posBzInfo != null) {
                output.b(12, posBzInfo);
            }
            super.writeTo(output);
        }

        /**
         * 解析来自基础缓冲区输入的内容
         */
        @Override
        public LiveInterconnectInfosUnicast mergeFrom(ProtoInput input) throws IOException {
            // Fetched once per call and used only for map entries.
            ExtensionRegistries.Registry extensionRegistry = ExtensionRegistries.getRegistry();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormats.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags here follow the field numbers above: 8 is field 1, 66 is field 8, 74 is
                    // field 9 and 98 is field 12. Any other field number falls to the default
                    // branch.
                    case 8: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 18: {
                        // An existing connectingInfo is merged into, not replaced.
                        if (connectingInfo == null) {
                            connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(connectingInfo);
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
                        uid = input.readInt64();
                        break;
                    }
                    case 58: {
                        seqid = input.readString();
                        break;
                    }
                    case 66: {
                        // Each tag 66 carries one map entry. 10 and 18 are the tags of its key
                        // (field 1) and value (field 2), both length-delimited. The two 9
                        // arguments must match those given to computeMapSize and writeMap, or
                        // entries will not read back as written. extendMap is null after clear()
                        // and is only replaced by what this call returns.
                        extendMap = NanoUtil.mergeMapEntry(input, extendMap,
                                extensionRegistry, 9, 9, null, 10, 18);
                        break;
                    }
                    case 74: {
                        // Counts how many entries with tag 74 follow one another from here. They
                        // are appended after any elements already held, so a second run of field 9
                        // in the same input extends the array instead of replacing it. With 2
                        // elements held and 3 counted, the new array has 5 slots and indices 2 to
                        // 4 are filled.
                        int arrayLength = WireFormats.getRepeatedFieldArrayLength(input, 74);
                        int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                        MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                        }
                        // After every element except the last, the next tag is read, and it is the
                        // next tag 74 of the run. The tag after the last element is left for the
                        // outer loop, which is why this loop stops one slot short and the final
                        // element is read below.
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
                    case 98: {
                        // An existing posBzInfo is merged into, not replaced.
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
}
