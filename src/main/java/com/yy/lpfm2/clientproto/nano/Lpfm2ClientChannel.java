/*
 * Defines the protobuf nano messages for binding a user one-to-one to a channel: BindChannelReq
 * carries sid and ssid strings plus a create option, and BindChannelResp returns a BaseResp status
 * and a ChannelInfo. ChannelInfo holds ids, uid, bind type, short sid, channel type and a
 * string-to-string extension map. Each message follows the same cycle as the base messages:
 * clear() resets defaults and the cached size, computeSerializedSize() and writeTo() skip default
 * or null fields, and mergeFrom() reads tags back, dropping enum values outside the accepted set
 * and merging nested messages into existing instances.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientChannel {


    /**
     * 用户一对一绑定频道
     */
    final class BindChannelReq extends MessageNano {

        /**
         * Same lazily created shared empty array pattern, locked on InternalNano.LAZY_INIT_LOCK.
         */
        public static volatile BindChannelReq[] _emptyArray;

        public static BindChannelReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int

            /**
             * 枚举最小值3
             */
            min = 3,

            /**
             * 枚举最大值1022
             */
            max = 1022;

        public static final int none = 0;

        /**
         * 主播ID
         */
        public  String sid;

        /**
         * 子频道ID
         */
        public  String ssid;

        /**
         * 是否创建频道 opt
         */
        public int opt;
        /**
         * mergeFrom accepts only these two values for opt; writeTo sends any non-zero opt
         * unchanged.
         */
        public static final int OPT_NONE = 0;//不创建
        public static final int OPT_AUTOCREATE = 1;//自动创建


        public BindChannelReq() {
            clear();
        }

        public BindChannelReq clear() {
            this.sid="";
            this.ssid="";
            this.opt=0;
            // Invalidates the cached size so a later size query recomputes it.
            cachedSize = -1;

            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }

            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }

            // opt = OPT_NONE (0) is not written at all, so the wire cannot tell it apart from an
            // absent field; OPT_AUTOCREATE costs 2 bytes, tag 24 plus the varint 1.
            if (this.opt != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.opt);
            }

            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s==null || s.isEmpty()?"BindChannelReq":s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }

            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }

            if (this.opt != 0 ) {
                output.writeInt32(3, this.opt);
            }

            super.writeTo(output);
        }

        @Override
        public BindChannelReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {

            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    this.sid = input.readString();
                    continue;
                }

                if (tag == 18) {
                    this.ssid = input.readString();
                    continue;
                }

                if (tag == 24) {
                    // Tag 24 is field 3 as a varint. A value other than OPT_NONE or OPT_AUTOCREATE
                    // reaches default, whose continue moves on to the next tag of the while loop,
                    // so the value is consumed but dropped and opt keeps its previous value; for
                    // example reading 5 right after clear() leaves opt at 0.
                    int temp = input.readInt32();
                switch(temp){
                    case OPT_NONE:
                    case OPT_AUTOCREATE:
                        this.opt = temp;
                        break;
                    default:
                        continue;
                }

                    continue;
                }

                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

    }
//  END: BindChannelReq

    /**
     * 用户一对一绑定频道返回
     */
    final class BindChannelResp extends MessageNano {

        public static volatile BindChannelResp[] _emptyArray;

        public static BindChannelResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int

            /**
             * 枚举最小值4
             */
            min = 4,

            /**
             * 枚举最大值1022
             */
            max = 1022;

        public static final int none = 0;


        public  Lpfm2ClientBase.BaseResp baseResp;


        public  ChannelInfo channelInfo;


        public BindChannelResp() {
            clear();
        }

        public BindChannelResp clear() {
            // Nested messages reset to null, not to empty instances, so an absent sub-message is
            // skipped on write and callers must null-check after parsing.
            this.baseResp=null;
            this.channelInfo=null;
            cachedSize = -1;

            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (this.baseResp != null) {
                // computeMessageSize counts the nested message's bytes plus its tag and length
                // prefix, using the nested type's own computeSerializedSize.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }

            if (this.channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
            }

            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s==null || s.isEmpty()?"BindChannelResp":s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }

            if (this.channelInfo != null) {
                output.writeMessage(2, this.channelInfo);
            }

            super.writeTo(output);
        }

        @Override
        public BindChannelResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {

            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    // A repeated field 1 merges into the existing BaseResp instead of replacing
                    // it, so fields from both occurrences combine; readMessage reads the length
                    // prefix and confines the nested parse to those bytes.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                    continue;
                }

                if (tag == 18) {
                    if (this.channelInfo == null) {
                        // Field 2 follows the same merge-into-existing rule as baseResp.
                        this.channelInfo = new ChannelInfo();
                    }
                    input.readMessage(this.channelInfo);
                    continue;
                }

                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

    }
//  END: BindChannelResp



    /**
     * 频道相关信息
     */
    final class ChannelInfo extends MessageNano {

        public static volatile ChannelInfo[] _emptyArray;

        public static ChannelInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 主播ID
         */
        public String sid;

        /**
         * 子频道ID
         */
        public String ssid;

        /**
         * uid
         */
        public long uid;

        /**
         * 绑定关系，只接受 0、1、2
         */
        public int bindType;


        /**
         * 短sid
         */
        public String shortSid;

        /**
         * 频道类型
         */
        public int channelType;


        /**
         * 业务方扩展信息
         */
        public Map<
            String, 
            String> bzExtend;


        public ChannelInfo() {
            clear();
        }

        public ChannelInfo clear() {
            this.sid="";
            this.ssid="";
            this.uid=0L;
            this.bindType=0;
            this.shortSid="";
            this.channelType=0;
            // bzExtend starts null, not empty; the serializers skip it while null, and mergeFrom
            // stores whatever map mergeMapEntry returns for the first entry read.
            this.bzExtend=null;
            cachedSize = -1;

            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }

            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }

            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.uid);
            }

            // This message has no field 4; bindType is field 5. A field 4 on the wire reaches the
            // WireFormatNano.parseUnknownField path in mergeFrom.
            if (this.bindType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.bindType);
            }

            if (!this.shortSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.shortSid);
            }

            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.channelType);
            }

            if (this.bzExtend != null) {
                // The map is field 8, and each entry is a nested message whose key and value both
                // use type 9, which is string in protobuf's field type numbering, matching the key
                // and value types passed in mergeFrom.
                size += InternalNano.computeMapFieldSize(this.bzExtend, 8, 9, 9);
            }


            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s==null || s.isEmpty()?"ChannelInfo":s;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }

            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }

            if (this.uid != 0L) {
                output.writeInt64(3, this.uid);
            }

            if (this.bindType != 0 ) {
                output.writeInt32(5, this.bindType);
            }

            if (!this.shortSid.equals("")) {
                output.writeString(6, this.shortSid);
            }

            if (this.channelType != 0 ) {
                output.writeInt32(7, this.channelType);
            }

            if (this.bzExtend != null) {
                // Uses the same 8, 9, 9 layout as computeMapFieldSize, so the computed size
                // matches the bytes written.
                InternalNano.serializeMapField(output,this.bzExtend,
                        8,
                        9,
                        9);
            }

            super.writeTo(output);
        }

        @Override
        public ChannelInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
            // Map factory handed to mergeMapEntry for building bzExtend when it is still null;
            // fetched once per parse, not once per entry.
            final MapFactories.MapFactory registry = MapFactories.getMapFactory();

            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }

                if (tag == 10) {
                    this.sid = input.readString();
                    continue;
                }

                if (tag == 18) {
                    this.ssid = input.readString();
                    continue;
                }

                if (tag == 24) {
                    this.uid = input.readInt64();
                    continue;
                }

                if (tag == 40) {
                    // Tag 40 is field 5 as a varint. Only 0, 1 and 2 are stored; any other value
                    // is consumed and discarded by the default branch's continue, leaving bindType
                    // unchanged, so reading 3 after clear() keeps 0.
                    int temp = input.readInt32();
                switch(temp){
                    case 0:
                    case 1:
                    case 2:
                        this.bindType = temp;
                        break;
                    default:
                        continue;
                }

                    continue;
                }

                if (tag == 50) {
                    this.shortSid = input.readString();
                    continue;
                }

                if (tag == 56) {
                    // Unlike bindType, channelType gets no check on its value, so any int32 read
                    // is kept.
                    this.channelType = input.readInt32();
                    continue;
                }

                if (tag == 66) {
                    // Tag 66 is field 8, length-delimited, with one map entry per occurrence. The
                    // arguments give string key and value types (9), no default value object, key
                    // tag 10 (entry field 1, length-delimited) and value tag 18 (entry field 2,
                    // length-delimited).
                    this.bzExtend = InternalNano.mergeMapEntry(input,this.bzExtend,registry,
                            9,
                            9,
                            null,
                            10,
                            18);
                    continue;
                }

                // Besides unknown numbers above 8, this is where a field 4 and a field 5 with a
                // non-varint wire type arrive.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

    }
//  END: ChannelInfo
}
