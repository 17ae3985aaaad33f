/*
 * Defines two protobuf nano messages: BaseResp carries a status code, a message, a server
 * timestamp and a business code and message, and BaseReq carries eight strings for location,
 * department, headers and app name. Both follow one cycle: clear() sets defaults and invalidates
 * the cached size, computeSerializedSize() and writeTo() emit only fields that differ from those
 * defaults in ascending field-number order, and mergeFrom() reads tags back into the same fields.
 * Each type keeps a lazily created shared empty array guarded by InternalNano.LAZY_INIT_LOCK.
 * BindChannelResp in the channel messages embeds BaseResp as a nested field.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public interface Lpfm2ClientBase {

    /**
     * 默认返回
     */
    final class BaseResp extends MessageNano {

        /**
         * Volatile so that a thread skipping the lock in emptyArray() sees a fully built array;
         * the second null check inside the lock keeps a racing thread from replacing it, so every
         * caller gets the same instance.
         */
        public static volatile BaseResp[] _emptyArray;

        public static BaseResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 标准返回码
         */
        public int code;

        /**
         * 标准返回消息
         */
        public String message;

        /**
         * 服务端时间
         */
        public long timestamp;

        /**
         * 业务方错误码
         */
        public int bzCode;

        /**
         * 业务方错误信息
         */
        public String bzMessage;

        /**
         * Going through clear() means the String fields start as "" rather than null, which the
         * equals("") checks in the serializers depend on.
         */
        public BaseResp() {
            clear();
        }

        public BaseResp clear() {
            this.code=0;
            this.message="";
            this.timestamp=0L;
            this.bzCode=0;
            this.bzMessage="";
            // Marks the cached serialized size as unknown, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            cachedSize = -1;

            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The result must match exactly what writeTo emits, so each field here uses the same
            // number and the same default-skip test; adding a field means changing both methods
            // and mergeFrom. String fields must be non-null, because equals is called on them.
            int size = super.computeSerializedSize();

            if (this.code != 0 ) {
                // For example code = 200 costs 3 bytes: one tag byte plus a two-byte varint, since
                // 200 is above 127. A negative code is encoded as a ten-byte varint under int32
                // rules.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }

            if (this.bzCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.bzCode);
            }

            if (!this.bzMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.bzMessage);
            }

            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the bare class name when the base class yields null or an empty
            // string.
            return s==null || s.isEmpty()?"BaseResp":s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0 ) {
                output.writeInt32(1, this.code);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.timestamp != 0L) {
                output.writeInt64(3, this.timestamp);
            }

            if (this.bzCode != 0) {
                output.writeInt32(4, this.bzCode);
            }

            if (!this.bzMessage.equals("")) {
                output.writeString(5, this.bzMessage);
            }

            // The base class's output goes after the known fields, matching its share counted
            // first in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public BaseResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {

            // Reads tags until tag 0 or until WireFormatNano.parseUnknownField rejects one. Fields
            // absent from the input keep their current values, so call clear() first for a fresh
            // parse.
            while (true) {
                // Each tag packs field number and wire type as (number << 3) | type: 8 is field 1
                // varint, 18 field 2 length-delimited, 24 field 3 varint, 32 field 4 varint and 42
                // field 5 length-delimited.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 8) {
                    // If a field number repeats in the input, the last value read wins, because
                    // each read overwrites the field.
                    this.code = input.readInt32();
                    continue;
                }

                if (tag == 18) {
                    this.message = input.readString();
                    continue;
                }

                if (tag == 24) {
                    this.timestamp = input.readInt64();
                    continue;
                }

                if (tag == 32) {
                    this.bzCode = input.readInt32();
                    continue;
                }

                if (tag == 42) {
                    this.bzMessage = input.readString();
                    continue;
                }

                // Any other tag goes to WireFormatNano.parseUnknownField. A false result ends
                // parsing and keeps the fields read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

    }
//  END: BaseResp

    /**
     * 默认请求
     */
    final class BaseReq extends MessageNano {

        /**
         * Same lazily created shared empty array as BaseResp uses, locked on the same
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static volatile BaseReq[] _emptyArray;

        public static BaseReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BaseReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 国家
         */
        public String country;

        /**
         * 省份
         */
        public String province;

        /**
         * 城市
         */
        public String city;

        /**
         * 部门名称
         */
        public String department;

        /**
         * 经度
         */
        public String longitude;

        /**
         * 纬度
         */
        public String latitude;

        /**
         * Http Header Map
         */
        public String headers;

        /**
         * app名字
         */
        public String fromApp;

        /**
         * As with BaseResp, every string starts as "" so the serializers can call equals on it.
         */
        public BaseReq() {
            clear();
        }

        public BaseReq clear() {
            this.country="";
            this.province="";
            this.city="";
            this.department="";
            this.longitude="";
            this.latitude="";
            this.headers="";
            this.fromApp="";
            // Invalidates the cached size for the same reason as in BaseResp.clear().
            cachedSize = -1;

            return this;
        }

        @Override
        public int computeSerializedSize() {
            // All eight fields are strings numbered 1 to 8, and an empty string counts as unset
            // and costs nothing, so a freshly cleared BaseReq adds no bytes of its own.
            int size = super.computeSerializedSize();

            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
            }

            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.province);
            }

            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.city);
            }

            if (!this.department.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.department);
            }

            if (!this.longitude.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.longitude);
            }

            if (!this.latitude.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.latitude);
            }

            if (!this.headers.equals("")) {
                // headers travels as one plain string, field 7, not as a protobuf map.
                size += CodedOutputByteBufferNano.computeStringSize(7, this.headers);
            }

            if (!this.fromApp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.fromApp);
            }

            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the bare class name when the base class gives null or an empty string.
            return s==null || s.isEmpty()?"BaseReq":s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            // Written in field-number order 1 to 8, the same order and skip tests as
            // computeSerializedSize, so the byte count matches.
            if (!this.country.equals("")) {
                output.writeString(1, this.country);
            }

            if (!this.province.equals("")) {
                output.writeString(2, this.province);
            }

            if (!this.city.equals("")) {
                output.writeString(3, this.city);
            }

            if (!this.department.equals("")) {
                output.writeString(4, this.department);
            }

            if (!this.longitude.equals("")) {
                output.writeString(5, this.longitude);
            }

            if (!this.latitude.equals("")) {
                output.writeString(6, this.latitude);
            }

            if (!this.headers.equals("")) {
                output.writeString(7, this.headers);
            }

            if (!this.fromApp.equals("")) {
                output.writeString(8, this.fromApp);
            }

            super.writeTo(output);
        }

        @Override
        public BaseReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {

            while (true) {
                // Every field here is a length-delimited string, so field n arrives as tag (n <<
                // 3) | 2: 10 for country, 18 for province, up to 66 for fromApp.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    this.country = input.readString();
                    continue;
                }

                if (tag == 18) {
                    this.province = input.readString();
                    continue;
                }

                if (tag == 26) {
                    this.city = input.readString();
                    continue;
                }

                if (tag == 34) {
                    this.department = input.readString();
                    continue;
                }

                if (tag == 42) {
                    this.longitude = input.readString();
                    continue;
                }

                if (tag == 50) {
                    this.latitude = input.readString();
                    continue;
                }

                if (tag == 58) {
                    this.headers = input.readString();
                    continue;
                }

                if (tag == 66) {
                    this.fromApp = input.readString();
                    continue;
                }

                // An unmatched tag that WireFormatNano.parseUnknownField rejects stops parsing, and
                // the fields already read are kept.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

    }
//  END: BaseReq

}
