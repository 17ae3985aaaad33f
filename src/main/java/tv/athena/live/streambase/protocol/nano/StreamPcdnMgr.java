/*
 * Defines three protobuf-nano messages for fetching PCDN line information: a request, a response,
 * and the line-info record nested in the response. Each class keeps its fields as public members,
 * resets them in clear(), sizes them in computeSerializedSize, writes them in writeTo, and reads
 * them back in mergeFrom. The size and write methods skip a field under the same condition, so
 * both must be edited together. When the response is parsed, field 3 creates a PCDNLineInfo and
 * field 100 creates a StreamCommon.StreamReqHead, and each is filled through readMessage.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so they are referenced as
 * StreamPcdnMgr.GetPCDNLineInfoReq and so on.
 */
public interface StreamPcdnMgr {
    final class GetPCDNLineInfoResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 1380;
        public static final int max = 9701;

        /**
         * Shared zero-length array, created lazily by double-checked locking on
         * InternalNano.LAZY_INIT_LOCK. It is volatile so that a thread skipping the lock still
         * sees a fully published array.
         */
        public static volatile GetPCDNLineInfoResp[] _emptyArray;
        public static GetPCDNLineInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPCDNLineInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 100, the last one written. Its tag is (100 << 3) | 2 = 802, which is why mergeFrom
         * matches 802.
         */
        public StreamCommon.StreamReqHead head;
        public int result;
        public String resultMsg;
        public PCDNLineInfo pcdnLineInfo;
        public String cdnUrl;

        /**
         * The constructor runs clear(), so a new instance starts with non-null strings and the
         * size and write code can call equals on them without a null check.
         */
        public GetPCDNLineInfoResp() {
            clear();
        }

        public GetPCDNLineInfoResp clear() {
            head = null;
            result = 0;
            resultMsg = "";
            pcdnLineInfo = null;
            cdnUrl = "";
            // Setting -1 marks the cached size as stale, so the next getSerializedSize call
            // recomputes it instead of reusing an old value.
            cachedSize = -1;
            return this;
        }

        /**
         * Must count exactly the bytes writeTo emits. Each field is added only when it differs
         * from its cleared default (0, "", or null), so a freshly cleared message adds nothing
         * beyond the base size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                // Written as uint32, so a negative int is encoded as its unsigned 32-bit value.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
            }
            // Calls equals on the field, so setting resultMsg or cdnUrl to null makes this throw
            // NullPointerException. An empty string is used for "absent".
            if (!resultMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, resultMsg);
            }
            if (pcdnLineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, pcdnLineInfo);
            }
            if (!cdnUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, cdnUrl);
            }
            if (head != null) {
                // For a nested message this includes the tag, a length prefix, and the nested
                // message's own computed size.
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        /**
         * Returns the inherited text when there is some, and otherwise the bare type name, so
         * callers never get null or an empty string.
         */
        @Override
        public String toString() {
            String v = super.toString();
            if (v == null || v.isEmpty()) {
                return "GetPCDNLineInfoResp";
            }
            return v;
        }

        /**
         * Writes fields in ascending field-number order and skips default values, so an absent
         * field and a default-valued field produce the same bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeUInt32(1, result);
            }
            if (!resultMsg.equals("")) {
                output.writeString(2, resultMsg);
            }
            if (pcdnLineInfo != null) {
                output.writeMessage(3, pcdnLineInfo);
            }
            if (!cdnUrl.equals("")) {
                output.writeString(4, cdnUrl);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            // Runs after the known fields and appends whatever the base class holds.
            super.writeTo(output);
        }

        /**
         * Reads tag after tag until the input ends, overwriting scalar fields and merging into
         * nested messages that already exist. Fields that never appear keep their current values,
         * so calling clear() first gives a fresh parse.
         */
        @Override
        public GetPCDNLineInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (fieldNumber << 3) | wireType. For example, field 1 as a varint is (1
                // << 3) | 0 = 8, and field 2 as a length-delimited value is (2 << 3) | 2 = 18.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so the message parsed so far is
                    // returned.
                    case 0:
                        return this;
                    case 8: {
                        result = input.readUInt32();
                        break;
                    }
                    case 18: {
                        resultMsg = input.readString();
                        break;
                    }
                    case 26: {
                        // The instance is reused when one is already present, so a second field-3
                        // record merges into it instead of replacing it.
                        if (pcdnLineInfo == null) {
                            pcdnLineInfo = new PCDNLineInfo();
                        }
                        input.readMessage(pcdnLineInfo);
                        break;
                    }
                    case 34: {
                        cdnUrl = input.readString();
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    // Any other tag goes to WireFormatNano.parseUnknownField. When it returns
                    // false, parsing stops and the partly merged message is returned.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the line status, the id, the report text, and two repeated URL lists. Repeated fields
     * are plain String arrays, grown by copying during parsing.
     */
    final class PCDNLineInfo extends MessageNano {
        public static volatile PCDNLineInfo[] _emptyArray;
        public static PCDNLineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCDNLineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int status;
        /**
         * Repeated field 2. Every non-null element is written as its own tag-18 record.
         */
        public String[] pcdnUrlList;
        public int pcdnId;
        public String pcdnReportJson;
        public String[] pcdnIpv6UrlList;

        public PCDNLineInfo() {
            clear();
        }

        public PCDNLineInfo clear() {
            status = 0;
            // Lists are reset to WireFormatNano.EMPTY_STRING_ARRAY. The size and write code also
            // accept null arrays and skip null elements.
            pcdnUrlList = WireFormatNano.EMPTY_STRING_ARRAY;
            pcdnId = 0;
            pcdnReportJson = "";
            pcdnIpv6UrlList = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Each repeated list adds its elements' length-prefixed sizes plus one tag byte per
         * non-null element. Null elements add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (status != 0) {
                // int32 uses sign extension, so a negative status takes ten bytes on the wire.
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            if (pcdnUrlList != null && pcdnUrlList.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i=0; i<pcdnUrlList.length; ++i) {
                    String element = pcdnUrlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tags 18 and 42 each fit in a single varint byte, hence one byte per element.
                // Example: elements "ab" and "c" give 3 + 2 = 5 data bytes plus 2 tag bytes, 7 in
                // total.
                size += 1 * dataCount;
            }
            if (pcdnId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, pcdnId);
            }
            if (!pcdnReportJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, pcdnReportJson);
            }
            if (pcdnIpv6UrlList != null && pcdnIpv6UrlList.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i=0; i<pcdnIpv6UrlList.length; ++i) {
                    String element = pcdnIpv6UrlList[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public String toString() {
            String v = super.toString();
            if (v == null || v.isEmpty()) {
                return "PCDNLineInfo";
            }
            return v;
        }

        /**
         * Repeated lists are written as one record per element, not packed. Null elements are
         * skipped, which matches how the size is computed.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (status != 0) {
                output.writeInt32(1, status);
            }
            if (pcdnUrlList != null && pcdnUrlList.length > 0) {
                for (int i=0; i<pcdnUrlList.length; ++i) {
                    String element = pcdnUrlList[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (pcdnId != 0) {
                output.writeUInt32(3, pcdnId);
            }
            if (!pcdnReportJson.equals("")) {
                output.writeString(4, pcdnReportJson);
            }
            if (pcdnIpv6UrlList != null && pcdnIpv6UrlList.length > 0) {
                for (int i=0; i<pcdnIpv6UrlList.length; ++i) {
                    String element = pcdnIpv6UrlList[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Parsing repeated strings appends to any existing array, so merging twice concatenates
         * the lists rather than replacing them.
         */
        @Override
        public PCDNLineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        status = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts how many consecutive records carry tag 18 starting at the current
                        // one, then rewinds to that position so the strings can be read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = pcdnUrlList == null ? 0 : pcdnUrlList.length;
                        // The new array holds the old elements followed by the run just counted.
                        // Example: two existing URLs and three incoming records give length 5, and
                        // reading starts at index 2.
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pcdnUrlList, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by reading the next tag, which
                        // is known to be 18 and is discarded. The last element is read without
                        // consuming a tag, so the while loop's readTag picks up whatever field
                        // follows.
                        for (; i<newArray.length-1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        pcdnUrlList = newArray;
                        break;
                    }
                    case 24: {
                        pcdnId = input.readUInt32();
                        break;
                    }
                    case 34: {
                        pcdnReportJson = input.readString();
                        break;
                    }
                    // Same append logic as tag 18, for field 5 (tag (5 << 3) | 2 = 42).
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = pcdnIpv6UrlList == null ? 0 : pcdnIpv6UrlList.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pcdnIpv6UrlList, 0, newArray, 0, i);
                        }
                        for (; i<newArray.length-1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        pcdnIpv6UrlList = newArray;
                        break;
                    }
                    // Includes packed encodings of the repeated string fields and any field number
                    // not listed above.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request for a PCDN line. It carries the CDN URL, sequence, client address, flags, reason,
     * id, and the common head at field 100.
     */
    final class GetPCDNLineInfoReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 1379;
        public static final int max = 9701;

        public static volatile GetPCDNLineInfoReq[] _emptyArray;
        public static GetPCDNLineInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPCDNLineInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Left null by clear(). It is created only when parsing meets tag 802; when sending, the
         * caller must set it, otherwise field 100 is omitted.
         */
        public StreamCommon.StreamReqHead head;
        public String cdnUrl;
        public int lineSeq;
        public String clientIp;
        public boolean isSsl;
        public int reason;
        public int pcdnId;
        public boolean mandatoryUseIpv6;

        public GetPCDNLineInfoReq() {
            clear();
        }

        /**
         * Resets every field to the value that writeTo treats as absent. Booleans reset to false,
         * so only true values are ever written.
         */
        public GetPCDNLineInfoReq clear() {
            head = null;
            cdnUrl = "";
            lineSeq = 0;
            clientIp = "";
            isSsl = false;
            reason = 0;
            pcdnId = 0;
            mandatoryUseIpv6 = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Mirrors writeTo. lineSeq and reason use the int32 size, so a negative value costs ten
         * bytes, while pcdnId uses the uint32 size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!cdnUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, cdnUrl);
            }
            if (lineSeq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, lineSeq);
            }
            if (!clientIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, clientIp);
            }
            if (isSsl) {
                // A true bool costs one tag byte plus one value byte.
                size += CodedOutputByteBufferNano.computeBoolSize(4, isSsl);
            }
            if (reason != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, reason);
            }
            if (pcdnId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, pcdnId);
            }
            if (mandatoryUseIpv6) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, mandatoryUseIpv6);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public String toString() {
            String v = super.toString();
            if (v == null || v.isEmpty()) {
                return "GetPCDNLineInfoReq";
            }
            return v;
        }

        /**
         * Writes the known fields, then the head, then the inherited content. Every condition here
         * matches the corresponding size check.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!cdnUrl.equals("")) {
                output.writeString(1, cdnUrl);
            }
            if (lineSeq != 0) {
                output.writeInt32(2, lineSeq);
            }
            if (!clientIp.equals("")) {
                output.writeString(3, clientIp);
            }
            if (isSsl) {
                output.writeBool(4, isSsl);
            }
            if (reason != 0) {
                output.writeInt32(5, reason);
            }
            if (pcdnId != 0) {
                output.writeUInt32(6, pcdnId);
            }
            if (mandatoryUseIpv6) {
                output.writeBool(7, mandatoryUseIpv6);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        /**
         * Tags follow (field << 3) | wireType. For example, 16 is field 2 as a varint, 32 is field
         * 4 as a bool varint, and 56 is field 7.
         */
        @Override
        public GetPCDNLineInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        cdnUrl = input.readString();
                        break;
                    }
                    case 16: {
                        lineSeq = input.readInt32();
                        break;
                    }
                    case 26: {
                        clientIp = input.readString();
                        break;
                    }
                    case 32: {
                        isSsl = input.readBool();
                        break;
                    }
                    case 40: {
                        reason = input.readInt32();
                        break;
                    }
                    case 48: {
                        pcdnId = input.readUInt32();
                        break;
                    }
                    case 56: {
                        // Only the value actually read is stored, so an explicit false on the wire
                        // clears a previously set true.
                        mandatoryUseIpv6 = input.readBool();
                        break;
                    }
                    // An existing head is merged into rather than replaced, so its fields that are
                    // absent from this input keep their earlier values.
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    // Tags not handled above, including known field numbers sent with an
                    // unexpected wire type, go through parseUnknownField. When it returns false,
                    // parsing stops with the fields read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
