/*
 * Defines UserInfo, a user profile record encoded in protobuf binary form through protobuf nano.
 * Its seven fields map to field numbers 1 to 7 in declaration order. clear() zeroes them,
 * computeSerializedSize() and writeTo() emit only the non-zero and non-empty ones in ascending
 * order, and mergeFrom() fills them from a tag stream without range checks.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientUser {

    public final static class UserInfo extends MessageNano {
        public static volatile UserInfo[] _emptyArray;
        public long uid;
        public String nickName;
        public String avatarUrl;
        public int gender;
        public long birthday;
        public String extend;
        public int logoIndex;
        /**
         * Construction clears the fields so strings are "" rather than null, which the serializers
         * need when they call equals.
         */
        public UserInfo() { clear(); }

        public UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
            logoIndex = 0;
            // Resetting cachedSize to -1 discards any size computed before the fields changed.
            cachedSize = -1;
            return this;
        }

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserInfo[0];
                }
            }
            return _emptyArray;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // uid and birthday are int64 varints; for example uid 1 adds 2 bytes (tag 8 and value
            // 1), while a zero uid adds nothing and reads back as 0.
            if (uid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            if (!nickName.equals("")) size+= CodedOutputByteBufferNano.computeStringSize(2, nickName);
            if (!avatarUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            if (gender != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, gender);
            if (birthday != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, birthday);
            if (!extend.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, extend);
            if (logoIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, logoIndex);
            return size;
        }
        public String toString() {
            final String string = super.toString();
            return string == null || string.isEmpty() ? "UserInfo" : string;
        }

        /**
         * Keeps the same conditions and order as computeSerializedSize() so the computed size
         * equals the bytes written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) output.writeInt64(1, uid);
            if (!nickName.equals("")) output.writeString(2, nickName);
            if (!avatarUrl.equals("")) output.writeString(3, avatarUrl);
            if (gender != 0) output.writeInt32(4, gender);
            if (birthday != 0) output.writeInt64(5, birthday);
            if (!extend.equals("")) output.writeString(6, extend);
            if (logoIndex != 0) output.writeInt32(7, logoIndex);
            super.writeTo(output);
        }

        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 0 means end of input and returns directly from inside the loop; fields
                // missing from the input are not reset, so call clear() first on a reused
                // instance.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: uid = input.readInt64(); break;
                    case 18: nickName = input.readString(); break;
                    case 26: avatarUrl = input.readString(); break;
                    // gender and logoIndex are stored as read, with no range check, unlike the
                    // audit and kick-out codes in the notification messages.
                    case 32: gender = input.readInt32(); break;
                    case 40: birthday = input.readInt64(); break;
                    case 50: extend = input.readString(); break;
                    case 56: logoIndex = input.readInt32(); break;
                    default:
                        // Unknown tags are skipped; a false result on an end-group tag returns
                        // what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

}
