package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.f_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

/**
 * Each message class here keeps computeSerializedSize, writeTo and mergeFrom in step on field
 * numbers, wire tags and the rule that default values are left out.
 */
public interface Lpfm2ClientLiveinterconnect {

    /**
     * 连麦申请状态更新推送
     */
    final class ApplyInterconnectUpdateUnicast extends
            g_2 {

        /**
         * 申请列表
         */
        public ApplyInfo[] applyInfoList;

        public String seqid;

        /**
         * volatile makes the check outside the lock see a fully built array. A zero-length array
         * can't be modified, so one instance is shared by every caller.
         */
        public static volatile ApplyInterconnectUpdateUnicast[] _emptyArray;

        /**
         * This is double-checked: the lock is taken only while _emptyArray is still null, and the
         * second check stops two threads from both creating it.
         */
        public static ApplyInterconnectUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectUpdateUnicast() {
            clear();
        }

        /**
         * clear() resets every field to the value that writeTo leaves out: empty strings, 0, null,
         * or a shared empty array. It also sets cachedSize to -1 so an earlier size isn't taken as
         * current.
         */
        public ApplyInterconnectUpdateUnicast clear() {
            applyInfoList = ApplyInfo.emptyArray();
            seqid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null elements are skipped here and in writeTo alike. The two methods must keep the
            // same conditions and field order, or the computed size won't match the bytes written.
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(1, element);
                    }
                }
            }
            // An empty seqid is left out, so on the wire it can't be told apart from an absent
            // one. clear() sets the same "" default.
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, seqid);
            }
            return size;
        }

        @Override
        public String toString() {
            // The method falls back to the simple class name when the base string is null or
            // empty.
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : ApplyInterconnectUpdateUnicast.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        output.b(1, element);
                    }
                }
            }
            if (!seqid.equals("")) {
                output.a(2, seqid);
            }
            // Own fields go out before super.writeTo, in ascending field number.
            // computeSerializedSize counts the same parts, starting from super's size.
            super.writeTo(output);
        }

        @Override
        public ApplyInterconnectUpdateUnicast mergeFrom(
                a input) throws IOException {
            // mergeFrom doesn't call clear(). Fields not in the input keep their current values.
            // Scalar and string fields in the input overwrite them, and repeated fields append.
            while (true) {
                int tag = input.w();
                switch (tag) {
                // Field numbers start at 1, so tag 0 is never a field and ends the loop.
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited ((1 << 3) | 2). New elements are
                    // appended after any already held, so a second run of this field, or a second
                    // mergeFrom call, grows applyInfoList instead of replacing it. For example, 2
                    // held plus 3 read gives a 5-element array.
                    int arrayLength = j_2.a(input, 10);
                    int i = applyInfoList == null ? 0 : applyInfoList.length;
                    ApplyInfo[] newArray = new ApplyInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(applyInfoList, 0, newArray, 0, i);
                    }
                    // The loop stops one short of the end. Every element but the last is followed
                    // by input.w() before the next one is read. The last is read alone below, so
                    // the outer loop's own input.w() picks up the tag after the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ApplyInfo();
                        input.a(newArray[i]);
                        input.w();
                    }
                    newArray[i] = new ApplyInfo();
                    input.a(newArray[i]);
                    applyInfoList = newArray;
                    break;
                }
                case 18: {
                    seqid = input.v();
                    break;
                }
                default: {
                    // Any other tag goes to j_2.b. A false result stops parsing and returns the
                    // message with what was read so far.
                    if (!j_2.b(input, tag)) {
                        return this;
                    }
                    break;
                }
                }
            }
        }

        public static final int min = 23;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * 发起连麦申请嗯答语
     */
    final class ApplyInterconnectResp extends
            g_2 {

        public ApplyInfo[] applyInfoList;

        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * 扩展信息
         */
        public String extend;

        public static volatile ApplyInterconnectResp[] _emptyArray;

        public static ApplyInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectResp() {
            clear();
        }

        public ApplyInterconnectResp clear() {
            baseResp = null;
            applyInfoList = ApplyInfo.emptyArray();
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, baseResp);
            }
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(2, element);
                    }
                }
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.b(3, extend);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : ApplyInterconnectResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.b(1, baseResp);
            }
            if (applyInfoList != null && applyInfoList.length > 0) {
                for (int i = 0; i < applyInfoList.length; i++) {
                    ApplyInfo element = applyInfoList[i];
                    if (element != null) {
                        output.b(2, element);
                    }
                }
            }
            if (!extend.equals("")) {
                output.a(3, extend);
            }
            super.writeTo(output);
        }

        @Override
        public ApplyInterconnectResp mergeFrom(
                a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // An existing baseResp is reused, so a second field-1 entry is read into the
                    // same object rather than a fresh one.
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.a(baseResp);
                    break;
                }
                case 18: {
                    // This uses the same append rule as the update unicast, here for tag 18 (field
                    // 2, length-delimited), because field 1 in this message is baseResp.
                    int arrayLength = j_2.a(input, 18);
                    int i = applyInfoList == null ? 0 : applyInfoList.length;
                    ApplyInfo[] newArray = new ApplyInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(applyInfoList, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ApplyInfo();
                        input.a(newArray[i]);
                        input.w();
                    }
                    newArray[i] = new ApplyInfo();
                    input.a(newArray[i]);
                    applyInfoList = newArray;
                    break;
                }
                case 26: {
                    extend = input.v();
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

        public static final int min = 22;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * Carries only baseResp as field 1 (tag 10). When baseResp is null the message writes no
     * fields of its own.
     */
    final class AckResp extends g_2 {

        public Lpfm2ClientBase.BaseResp baseResp;

        public static volatile AckResp[] _emptyArray;

        public static AckResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckResp() {
            clear();
        }

        public AckResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : AckResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.b(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public AckResp mergeFrom(a input)
                throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.a(baseResp);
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

        public static final int min = 26;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * seqid is field 1 (tag 10, length-delimited) and ackType is field 2 (tag 16, varint). Only
     * ackType values 0, 1 and 2 are kept when reading.
     */
    final class AckReq extends g_2 {

        public int ackType;

        public String seqid;

        public static volatile AckReq[] _emptyArray;

        public static AckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckReq() {
            clear();
        }

        public AckReq clear() {
            seqid = "";
            ackType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!seqid.equals("")) {
                size += CodedOutputByteBufferNano.b(1, seqid);
            }
            // ackType 0 is the default and isn't sent, so a receiver reads a missing field 2 as 0.
            if (ackType != 0) {
                size += CodedOutputByteBufferNano.j(2, ackType);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : AckReq.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!seqid.equals("")) {
                output.a(1, seqid);
            }
            if (ackType != 0) {
                output.c(2, ackType);
            }
            super.writeTo(output);
        }

        @Override
        public AckReq mergeFrom(a input)
                throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    seqid = input.v();
                    break;
                }
                case 16: {
                    int value = input.k();
                    // only the known ack types are taken, others are ignored
                    switch (value) {
                    // A value outside 0 to 2 leaves ackType as it was; it isn't reset to 0.
                    case 0:
                    case 1:
                    case 2:
                        ackType = value;
                        break;
                    }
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

        public static final int min = 25;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * Fields 1 to 8 are written in ascending order. baseResp, connectingInfo and posBzInfo are
     * nested messages. mediaFilterInfos is repeated and extendMap is a string-to-string map.
     */
    final class QueryInterconnectStatusResp extends g_2 {

        public LiveInterconnectingInfo connectingInfo;

        public String connectId;

        public int connectStatus;

        public Lpfm2ClientBase.BaseResp baseResp;

        public SytaToPosBzInfo posBzInfo;

        public Map<String, String> extendMap;

        public int interconnectBzType;

        public MediaFilterInfo[] mediaFilterInfos;

        public static volatile QueryInterconnectStatusResp[] _emptyArray;

        public static QueryInterconnectStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInterconnectStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInterconnectStatusResp() {
            clear();
        }

        public QueryInterconnectStatusResp clear() {
            baseResp = null;
            connectStatus = 0;
            interconnectBzType = 0;
            connectingInfo = null;
            connectId = "";
            mediaFilterInfos = MediaFilterInfo.emptyArray();
            extendMap = null;
            posBzInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.d(1, baseResp);
            }
            if (connectStatus != 0) {
                size += CodedOutputByteBufferNano.j(2, connectStatus);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(3, interconnectBzType);
            }
            if (connectingInfo != null) {
                size += CodedOutputByteBufferNano.d(4, connectingInfo);
            }
            if (!connectId.equals("")) {
                size += CodedOutputByteBufferNano.b(5, connectId);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.d(6, element);
                    }
                }
            }
            // extendMap is handled only when non-null. clear() sets it to null, not to an empty
            // map.
            if (extendMap != null) {
                size += e_2.a(extendMap,
                        7, 9, 9);
            }
            if (posBzInfo != null) {
                size += CodedOutputByteBufferNano.d(8, posBzInfo);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : QueryInterconnectStatusResp.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.b(1, baseResp);
            }
            if (connectStatus != 0) {
                output.c(2, connectStatus);
            }
            if (interconnectBzType != 0) {
                output.c(3, interconnectBzType);
            }
            if (connectingInfo != null) {
                output.b(4, connectingInfo);
            }
            if (!connectId.equals("")) {
                output.a(5, connectId);
            }
            if (mediaFilterInfos != null && mediaFilterInfos.length > 0) {
                for (int i = 0; i < mediaFilterInfos.length; i++) {
                    MediaFilterInfo element = mediaFilterInfos[i];
                    if (element != null) {
                        output.b(6, element);
                    }
                }
            }
            if (extendMap != null) {
                e_2.a(output, extendMap,
                        7, 9, 9);
            }
            if (posBzInfo != null) {
                output.b(8, posBzInfo);
            }
            super.writeTo(output);
        }

        @Override
        public QueryInterconnectStatusResp mergeFrom(
                a input) throws IOException {
            // The factory is made once per call and passed to every field-7 entry read below.
            f_2.c_2 mapFactory = f_2.a();
            while (true) {
                int tag = input.w();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (baseResp == null) {
                        baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.a(baseResp);
                    break;
                }
                case 16: {
                    // Unlike AckReq.ackType, any int read here is stored without a range check.
                    // The same holds for interconnectBzType below.
                    connectStatus = input.k();
                    break;
                }
                case 24: {
                    interconnectBzType = input.k();
                    break;
                }
                case 34: {
                    if (connectingInfo == null) {
                        connectingInfo = new LiveInterconnectingInfo();
                    }
                    input.a(connectingInfo);
                    break;
                }
                case 42: {
                    connectId = input.v();
                    break;
                }
                case 50: {
                    // Tag 50 is field 6, length-delimited. mediaFilterInfos keeps its earlier
                    // elements and adds the new ones after them.
                    int arrayLength = j_2.a(input, 50);
                    int i = mediaFilterInfos == null ? 0 : mediaFilterInfos.length;
                    MediaFilterInfo[] newArray = new MediaFilterInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(mediaFilterInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new MediaFilterInfo();
                        input.a(newArray[i]);
                        input.w();
                    }
                    newArray[i] = new MediaFilterInfo();
                    input.a(newArray[i]);
                    mediaFilterInfos = newArray;
                    break;
                }
                case 58: {
                    // Tag 58 is field 7. The returned map is stored back, so extendMap can go from
                    // null to a map here. 10 and 18 are the tags of each entry's key (field 1) and
                    // value (field 2), both length-delimited.
                    extendMap = e_2.a(input,
                            extendMap, mapFactory,
                            9, 9, null,
                            10, 18);
                    break;
                }
                case 66: {
                    if (posBzInfo == null) {
                        posBzInfo = new SytaToPosBzInfo();
                    }
                    input.a(posBzInfo);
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

        public static final int min = 30;
        public static final int max = 1019;
        public static final int none = 0;
    }

    /**
     * query请求
     */
    final class QueryInterconnectStatusReq extends g_2 {

        /**
         * sid and ssid are fields 1 and 2 (tags 10 and 18), and interconnectBzType is field 3
         * (varint, tag 24). Empty strings and 0 are not sent.
         */
        public int interconnectBzType;

        public String sid;

        public String ssid;

        public static volatile QueryInterconnectStatusReq[] _emptyArray;

        public static QueryInterconnectStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryInterconnectStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryInterconnectStatusReq() {
            clear();
        }

        public QueryInterconnectStatusReq clear() {
            sid = "";
            ssid = "";
            interconnectBzType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.b(1, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.b(2, ssid);
            }
            if (interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.j(3, interconnectBzType);
            }
            return size;
        }

        @Override
        public String toString() {
            String strBase = super.toString();
            return strBase != null && !strBase.isEmpty() ? strBase : QueryInterconnectStatusReq.class.getSimpleName();
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!sid.equals("")) {
                output.a(1, sid);
            }
            if (!ssid.equals("")) {
                output.a(2, ssid);
            }
            if (interconnectBzType != 0) {
                output.c(3, interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override
        public QueryInterconnectStatusReq mergeFrom(
                a input) throws IOException {
            while (true) {
                int tag = input.w();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sid = input.v();
                    break;
                }
                case 18: {
                    ssid = input.v();
                    break;
                }
                case 24: {
                    interconnectBzType = input.k();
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

        public static final int min = 29;
        public static final int max = 1019;
        public static final int none = 0;
    }
}
