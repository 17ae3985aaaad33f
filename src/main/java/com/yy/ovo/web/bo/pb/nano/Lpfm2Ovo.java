/*
 * Defines protocol buffer nano message classes for a select and query request/response exchange.
 * Each class converts its public fields to wire bytes and back. Every class follows the same
 * cycle: clear() resets fields to defaults and marks the cached size unknown,
 * computeSerializedSize() adds up the bytes of each non-default field, writeTo() emits those
 * fields in field-number order, and mergeFrom() reads tags until the input ends, dispatching on
 * each tag. OvoBaseResp is nested as field 1 of the four response types, and
 * QueryNoticeResourceResp also repeats NoticeResource as field 2. Singular fields holding 0, "" or
 * null are never written.
 */
package com.yy.ovo.web.bo.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * The interface declares no methods and only groups the message classes as nested static types, so
 * callers name them as Lpfm2Ovo.OvoBaseResp, Lpfm2Ovo.SelectCommonReq and so on.
 */
public interface Lpfm2Ovo {

  /**
   * Status block with code as field 1 (int32), message as field 2 (string) and timestamp as field
   * 3 (int64). SelectCommonResp, SelectBidResp, MultiTypeResp and QueryNoticeResourceResp each
   * embed it as field 1, where it is written as a length-delimited nested message.
   */
  public static final class OvoBaseResp extends MessageNano {

    // 错误码
    public int code;
    // 错误信息
    public String message;
    // 时间戳
    public long timestamp;

    /**
     * Construction goes through clear(), so the string field starts as "" rather than null.
     * computeSerializedSize and writeTo call equals on it and depend on that.
     */
    public OvoBaseResp() {
      clear();
    }

      /**
       * Holds the shared array once emptyArray() has built it. Because the field is volatile, a
       * thread that reads it as non-null also sees the finished array.
       */
      public static volatile OvoBaseResp[] _emptyArray;
      /**
       * Returns one shared zero-length array, created on first use. The volatile field and the
       * second null check inside the lock keep concurrent first callers from creating two
       * instances or seeing an unpublished one. The lock is InternalNano.LAZY_INIT_LOCK, shared
       * with every other message type here.
       */
      public static OvoBaseResp[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
              synchronized (InternalNano.LAZY_INIT_LOCK) {
                  if (_emptyArray == null) {
                      _emptyArray = new OvoBaseResp[0];
                  }
              }
          }
          return _emptyArray;
      }

    /**
     * Resets every field to the value that the writer treats as absent, then returns this so calls
     * can be chained. Setting cachedSize to -1 marks the stored size as unknown, so the next size
     * request recomputes it instead of reusing a figure from before the reset.
     */
    public OvoBaseResp clear() {
      code = 0;
      message = "";
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class's size and adds tag plus payload for each field that differs
      // from its default. The tests here must match writeTo exactly, because a parent message uses
      // this figure as the length prefix of the nested bytes, and a mismatch would make the prefix
      // disagree with what is written.
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        // computeInt32Size counts the one-byte tag plus the varint. A negative int32 is
        // sign-extended to 64 bits and takes ten bytes, so code 1 costs 2 bytes while code -1
        // costs 11.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      // An empty message is treated as absent and adds nothing. The field must not be null when
      // this runs, which clear() guarantees by using "".
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.timestamp != 0L) {
        // timestamp is encoded as an int64 varint: one tag byte plus 1 to 10 payload bytes. A
        // value of 0 is skipped, so a receiver reads a zero timestamp and an absent one the same
        // way.
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
      }
      return size;
    }

    @Override
    public String toString() {
      // Falls back to the simple class name when the base string is null or empty, so a log line
      // always shows at least which message type was printed.
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Fields go out in ascending field-number order. Each write is guarded by the same default
      // test that computeSerializedSize uses.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(3, this.timestamp);
      }
      // super.writeTo runs after all known fields, so anything the base class emits follows them
      // in the byte stream.
      super.writeTo(output);
    }

    @Override
    public OvoBaseResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      OvoBaseResp me = this;
      // The loop ends when readTag() returns 0. A scalar field that appears twice keeps its last
      // value.
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          // Each case value is a wire tag: the field number shifted left three bits, ORed with the
          // wire type. Here 8 is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited
          // (2<<3|2), and 24 is field 3 as a varint (3<<3|0).
          case 8: {
            me.code = input.readInt32();
            break;
          }
          case 18: {
            me.message = input.readString();
            break;
          }
          case 24: {
            me.timestamp = input.readInt64();
            break;
          }
          // Unrecognised tags are passed to WireFormatNano.parseUnknownField. When it returns
          // false, parsing stops and the fields read so far are returned.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Request that carries one typeName plus client and device details as fields 1 to 16. All of
   * them are strings except gpuMemory, which is an int32 at field 14. Every value that equals its
   * default is left off the wire.
   */
  public static final class SelectCommonReq extends MessageNano {
    /**
     * In every class that declares them, max and none hold the same values, while min runs 1
     * through 8 across the classes in declaration order. None of the serialization methods here
     * read them.
     */
    public static final int max = 2032;
    public static final int min = 1;
    public static final int none = 0;

    /**
     * typeName is field 1. Because empty strings are not sent, a receiver cannot tell an empty
     * value from one that was never set, and the same holds for every string field in this class.
     */
    public String typeName;
    // 业务ID
    public String appid;
    public String hostname;
    // 设备操作系统
    public String os;
    // 客户端版本号
    public String version;
    // 设备唯一id
    public String hdid;
    // 国家名称
    public String country;
    //       用户id
    public String uid;
    //       设备型号
    public String model;
    //       设备品牌
    public String brand;
    // 模板id
    public String templateId;
    // 实验信息
    public String experiment;
    // sdk版本号
    public String sdkVersion;
    // gpu显存
    public int gpuMemory;
    // cpu型号
    public String cpuModel;
    /**
     * sfd is field 16. Its tag, 16<<3|2 = 130, is the only one in this class that needs two varint
     * bytes.
     */
    public String sfd;

    public SelectCommonReq() { 
      clear();
    }

    public static volatile SelectCommonReq[] _emptyArray;

    /**
     * Uses the same double-checked lazy creation as OvoBaseResp.emptyArray, with the shared
     * InternalNano lock. One instance can serve every caller because a zero-length array has no
     * slots to change.
     */
    public static SelectCommonReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectCommonReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets all sixteen fields, with strings to "" and gpuMemory to 0. The string fields must
     * stay non-null for the equals tests in the writer and the size calculation.
     */
    public SelectCommonReq clear() {
      typeName = "";
      appid = "";
      hostname = "";
      os = "";
      version = "";
      hdid = "";
      country = "";
      uid = "";
      model = "";
      brand = "";
      templateId = "";
      experiment = "";
      sdkVersion = "";
      gpuMemory = 0;
      cpuModel = "";
      sfd = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each present string adds a tag (one byte for fields 1 to 15), a length varint and the
      // UTF-8 bytes. For example, typeName "abc" adds 1 + 1 + 3 = 5 bytes.
      if (!this.typeName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.typeName);
      }
      if (!this.appid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
      }
      if (!this.hostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.hostname);
      }
      if (!this.os.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.os);
      }
      if (!this.version.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.version);
      }
      if (!this.hdid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.hdid);
      }
      if (!this.country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.country);
      }
      if (!this.uid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.uid);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.model);
      }
      if (!this.brand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.brand);
      }
      if (!this.templateId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.templateId);
      }
      if (!this.experiment.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.experiment);
      }
      if (!this.sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.sdkVersion);
      }
      // A gpuMemory of 0 is treated as unset and adds nothing. Any other value adds one tag byte
      // plus its varint, which is ten bytes if the value is negative.
      if (this.gpuMemory != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.cpuModel);
      }
      // Field 16 has a two-byte tag, so sfd "x" adds 2 + 1 + 1 = 4 bytes, one more than the same
      // string would cost in fields 1 to 15.
      if (!this.sfd.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.sfd);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Writes in the same order and under the same conditions as computeSerializedSize, so the
      // byte count written matches the size reported earlier.
      if (!this.typeName.equals("")) {
        output.writeString(1, this.typeName);
      }
      if (!this.appid.equals("")) {
        output.writeString(2, this.appid);
      }
      if (!this.hostname.equals("")) {
        output.writeString(3, this.hostname);
      }
      if (!this.os.equals("")) {
        output.writeString(4, this.os);
      }
      if (!this.version.equals("")) {
        output.writeString(5, this.version);
      }
      if (!this.hdid.equals("")) {
        output.writeString(6, this.hdid);
      }
      if (!this.country.equals("")) {
        output.writeString(7, this.country);
      }
      if (!this.uid.equals("")) {
        output.writeString(8, this.uid);
      }
      if (!this.model.equals("")) {
        output.writeString(9, this.model);
      }
      if (!this.brand.equals("")) {
        output.writeString(10, this.brand);
      }
      if (!this.templateId.equals("")) {
        output.writeString(11, this.templateId);
      }
      if (!this.experiment.equals("")) {
        output.writeString(12, this.experiment);
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(13, this.sdkVersion);
      }
      if (this.gpuMemory != 0) {
        output.writeInt32(14, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        output.writeString(15, this.cpuModel);
      }
      if (!this.sfd.equals("")) {
        output.writeString(16, this.sfd);
      }
      super.writeTo(output);
    }

    @Override
    public SelectCommonReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      SelectCommonReq me = this;
      // readTag returns 0 at the end of the input, or at the end of the length limit when this
      // message is nested, which stops the loop. A string field that appears more than once keeps
      // the last value read.
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          // Tags for strings are field<<3|2. For example, 10 is field 1 and 98 is field 12, and
          // each case stores its value in the field with that number from writeTo.
          case 10: {
            me.typeName = input.readString();
            break;
          }
          case 18: {
            me.appid = input.readString();
            break;
          }
          case 26: {
            me.hostname = input.readString();
            break;
          }
          case 34: {
            me.os = input.readString();
            break;
          }
          case 42: {
            me.version = input.readString();
            break;
          }
          case 50: {
            me.hdid = input.readString();
            break;
          }
          case 58: {
            me.country = input.readString();
            break;
          }
          case 66: {
            me.uid = input.readString();
            break;
          }
          case 74: {
            me.model = input.readString();
            break;
          }
          case 82: {
            me.brand = input.readString();
            break;
          }
          case 90: {
            me.templateId = input.readString();
            break;
          }
          case 98: {
            me.experiment = input.readString();
            break;
          }
          case 106: {
            me.sdkVersion = input.readString();
            break;
          }
          // 112 is 14<<3|0, the varint tag for gpuMemory, while 122 (15<<3|2) and 130 (16<<3|2)
          // are the length-delimited tags for cpuModel and sfd.
          case 112: {
            me.gpuMemory = input.readInt32();
            break;
          }
          case 122: {
            me.cpuModel = input.readString();
            break;
          }
          case 130: {
            me.sfd = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Response pairing an OvoBaseResp status (field 1, nested message) with a string payload (field
   * 2). The payload is sent only when it is non-empty.
   */
  public static final class SelectCommonResp extends MessageNano {
    public static final int max = 2032;
    public static final int min = 2;
    public static final int none = 0;

    /**
     * A null baseResp means the status is absent. clear() sets it back to null, so a reset drops
     * any earlier status object instead of keeping it for reuse.
     */
    public OvoBaseResp baseResp;
    public String data;

    public SelectCommonResp() { 
      clear();
    }

    public static volatile SelectCommonResp[] _emptyArray;

    public static SelectCommonResp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectCommonResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SelectCommonResp clear() {
      baseResp = null;
      data = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeMessageSize counts the tag, the nested message's length varint and its bytes. A
      // baseResp holding only code 1 is 2 bytes long, so field 1 adds 1 + 1 + 2 = 4 bytes.
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.baseResp != null) {
        // writeMessage writes the nested message's size as a length prefix and then its bytes, so
        // the reader can limit the nested parse to exactly that many bytes.
        output.writeMessage(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        output.writeString(2, this.data);
      }
      super.writeTo(output);
    }

    @Override
    public SelectCommonResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      SelectCommonResp me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            // If field 1 appears again, the bytes are merged into the existing OvoBaseResp rather
            // than replacing it. Scalars present in the later entry win, and those absent from it
            // keep their earlier values.
            if (me.baseResp == null) {
              me.baseResp = new OvoBaseResp();
            }
            // readMessage reads the length prefix, limits the nested mergeFrom to that many bytes,
            // and then restores the outer limit so this loop continues after the nested block.
            input.readMessage(me.baseResp);
            break;
          }
          case 18: {
            me.data = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Request similar to SelectCommonReq, but it adds bid at field 2 and has no templateId or
   * experiment. Every later field number therefore differs: appid is 3 instead of 2, and gpuMemory
   * is 13 instead of 14. The two request types cannot be decoded as each other without fields
   * landing in the wrong members.
   */
  public static final class SelectBidReq extends MessageNano {
    public static final int max = 2032;
    public static final int min = 3;
    public static final int none = 0;

    public String typeName;
    /**
     * bid is field 2, written with tag 18 and omitted when it is empty.
     */
    public String bid;
    // 业务ID
    public String appid;
    public String hostname;
    // 设备操作系统
    public String os;
    // 客户端版本号
    public String version;
    // 设备唯一id
    public String hdid;
    // 国家名称
    public String country;
    //       用户id
    public String uid;
    //       设备型号
    public String model;
    //       设备品牌
    public String brand;
    // sdk版本号
    public String sdkVersion;
    // gpu显存
    public int gpuMemory;
    // cpu型号
    public String cpuModel;
    public String sfd;

    public SelectBidReq() { 
      clear();
    }

    public static volatile SelectBidReq[] _emptyArray;

    public static SelectBidReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectBidReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets all fifteen fields. Strings become "" rather than null, because writeTo and
     * computeSerializedSize call equals on each one.
     */
    public SelectBidReq clear() {
      typeName = "";
      bid = "";
      appid = "";
      hostname = "";
      os = "";
      version = "";
      hdid = "";
      country = "";
      uid = "";
      model = "";
      brand = "";
      sdkVersion = "";
      gpuMemory = 0;
      cpuModel = "";
      sfd = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Same per-field sizing as SelectCommonReq, but with this class's numbering. For example,
      // appid is counted under field 3 here.
      if (!this.typeName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.typeName);
      }
      if (!this.bid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.bid);
      }
      if (!this.appid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.appid);
      }
      if (!this.hostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.hostname);
      }
      if (!this.os.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.os);
      }
      if (!this.version.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.version);
      }
      if (!this.hdid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.hdid);
      }
      if (!this.country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.country);
      }
      if (!this.uid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.uid);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.model);
      }
      if (!this.brand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.brand);
      }
      if (!this.sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.sdkVersion);
      }
      if (this.gpuMemory != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.cpuModel);
      }
      // sfd is field 15 in this class, so its tag fits in one byte, unlike field 16 in
      // SelectCommonReq.
      if (!this.sfd.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.sfd);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // The write order follows the field numbers 1 to 15 and matches the conditions in
      // computeSerializedSize.
      if (!this.typeName.equals("")) {
        output.writeString(1, this.typeName);
      }
      if (!this.bid.equals("")) {
        output.writeString(2, this.bid);
      }
      if (!this.appid.equals("")) {
        output.writeString(3, this.appid);
      }
      if (!this.hostname.equals("")) {
        output.writeString(4, this.hostname);
      }
      if (!this.os.equals("")) {
        output.writeString(5, this.os);
      }
      if (!this.version.equals("")) {
        output.writeString(6, this.version);
      }
      if (!this.hdid.equals("")) {
        output.writeString(7, this.hdid);
      }
      if (!this.country.equals("")) {
        output.writeString(8, this.country);
      }
      if (!this.uid.equals("")) {
        output.writeString(9, this.uid);
      }
      if (!this.model.equals("")) {
        output.writeString(10, this.model);
      }
      if (!this.brand.equals("")) {
        output.writeString(11, this.brand);
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(12, this.sdkVersion);
      }
      if (this.gpuMemory != 0) {
        output.writeInt32(13, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        output.writeString(14, this.cpuModel);
      }
      if (!this.sfd.equals("")) {
        output.writeString(15, this.sfd);
      }
      super.writeTo(output);
    }

    @Override
    public SelectBidReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      SelectBidReq me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          // Tag 18 here is bid, not appid. Because of the shifted numbering, this switch pairs
          // every tag with a different member than SelectCommonReq does for the same byte value.
          case 10: {
            me.typeName = input.readString();
            break;
          }
          case 18: {
            me.bid = input.readString();
            break;
          }
          case 26: {
            me.appid = input.readString();
            break;
          }
          case 34: {
            me.hostname = input.readString();
            break;
          }
          case 42: {
            me.os = input.readString();
            break;
          }
          case 50: {
            me.version = input.readString();
            break;
          }
          case 58: {
            me.hdid = input.readString();
            break;
          }
          case 66: {
            me.country = input.readString();
            break;
          }
          case 74: {
            me.uid = input.readString();
            break;
          }
          case 82: {
            me.model = input.readString();
            break;
          }
          case 90: {
            me.brand = input.readString();
            break;
          }
          case 98: {
            me.sdkVersion = input.readString();
            break;
          }
          // 104 is 13<<3|0, the varint tag for gpuMemory, while 114 (14<<3|2) and 122 (15<<3|2)
          // carry cpuModel and sfd.
          case 104: {
            me.gpuMemory = input.readInt32();
            break;
          }
          case 114: {
            me.cpuModel = input.readString();
            break;
          }
          case 122: {
            me.sfd = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Response with the same two-field layout as SelectCommonResp: an OvoBaseResp status at field 1
   * and a string payload at field 2.
   */
  public static final class SelectBidResp extends MessageNano {
    public static final int max = 2032;
    public static final int min = 4;
    public static final int none = 0;

    public OvoBaseResp baseResp;
    public String data;

    public SelectBidResp() { 
      clear();
    }

    public static volatile SelectBidResp[] _emptyArray;

    public static SelectBidResp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectBidResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public SelectBidResp clear() {
      baseResp = null;
      data = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds the nested status's framed size only when baseResp is set. Its own size is computed,
      // and cached, by computeMessageSize.
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        output.writeString(2, this.data);
      }
      super.writeTo(output);
    }

    @Override
    public SelectBidResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      SelectBidResp me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            // Creates the status object only when the first field-1 entry arrives. Later entries
            // merge into it instead of replacing it.
            if (me.baseResp == null) {
              me.baseResp = new OvoBaseResp();
            }
            input.readMessage(me.baseResp);
            break;
          }
          case 18: {
            me.data = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Request numbered like SelectCommonReq, except that field 1 (typeNames) and field 12
   * (typeExperiments) are repeated strings. Each element is sent as its own tagged entry.
   */
  public static final class MultiTypeReq extends MessageNano {
    public static final int max = 2032;
    public static final int min = 5;
    public static final int none = 0;

    /**
     * Never null after clear(), which assigns the library's shared empty array. Elements may be
     * null, and null elements are skipped both in the size calculation and when writing.
     */
    public String[] typeNames;
    // 业务ID
    public String appid;
    public String hostname;
    // 设备操作系统
    public String os;
    // 客户端版本号
    public String version;
    // 设备唯一id
    public String hdid;
    // 国家名称
    public String country;
    //       用户id
    public String uid;
    //       设备型号
    public String model;
    //       设备品牌
    public String brand;
    // 模板id
    public String templateId;
    // 实验信息
    public String[] typeExperiments;
    // sdk版本号
    public String sdkVersion;
    // gpu显存
    public int gpuMemory;
    // cpu型号
    public String cpuModel;
    public String sfd;

    public MultiTypeReq() { 
      clear();
    }

    public static volatile MultiTypeReq[] _emptyArray;

    public static MultiTypeReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MultiTypeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public MultiTypeReq clear() {
      // Both repeated fields start as the library's shared empty array. mergeFrom never writes
      // into that array because it always allocates a new, larger one before appending.
      typeNames = WireFormatNano.EMPTY_STRING_ARRAY;
      appid = "";
      hostname = "";
      os = "";
      version = "";
      hdid = "";
      country = "";
      uid = "";
      model = "";
      brand = "";
      templateId = "";
      typeExperiments = WireFormatNano.EMPTY_STRING_ARRAY;
      sdkVersion = "";
      gpuMemory = 0;
      cpuModel = "";
      sfd = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each non-null element is a separate entry, so the size is the element payloads plus one
      // tag byte per element, since field 1's tag fits in one byte. For example, {"a", null, "bc"}
      // counts 2 elements, payload (1+1) + (1+2) = 5, plus 2 tag bytes, for 7 in total.
      if (this.typeNames != null && this.typeNames.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.typeNames.length; i++) {
          String element = this.typeNames[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // The 1 is the tag length for field 1. It would need to change to 2 if the field number
        // ever exceeded 15.
        size += 1 * dataCount;
      }
      if (!this.appid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
      }
      if (!this.hostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.hostname);
      }
      if (!this.os.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.os);
      }
      if (!this.version.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.version);
      }
      if (!this.hdid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.hdid);
      }
      if (!this.country.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.country);
      }
      if (!this.uid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.uid);
      }
      if (!this.model.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.model);
      }
      if (!this.brand.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.brand);
      }
      if (!this.templateId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.templateId);
      }
      // Same counting for field 12, whose tag 98 also fits in one byte, so each present element
      // again adds one tag byte.
      if (this.typeExperiments != null && this.typeExperiments.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.typeExperiments.length; i++) {
          String element = this.typeExperiments[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (!this.sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.sdkVersion);
      }
      if (this.gpuMemory != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.cpuModel);
      }
      if (!this.sfd.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.sfd);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Unlike the singular strings, an empty-string element is still written; only null elements
      // are dropped. The receiver can therefore get fewer elements than the array length when
      // nulls are present.
      if (this.typeNames != null && this.typeNames.length > 0) {
        for (int i = 0; i < this.typeNames.length; i++) {
          String element = this.typeNames[i];
          if (element != null) {
            output.writeString(1, element);
          }
        }
      }
      if (!this.appid.equals("")) {
        output.writeString(2, this.appid);
      }
      if (!this.hostname.equals("")) {
        output.writeString(3, this.hostname);
      }
      if (!this.os.equals("")) {
        output.writeString(4, this.os);
      }
      if (!this.version.equals("")) {
        output.writeString(5, this.version);
      }
      if (!this.hdid.equals("")) {
        output.writeString(6, this.hdid);
      }
      if (!this.country.equals("")) {
        output.writeString(7, this.country);
      }
      if (!this.uid.equals("")) {
        output.writeString(8, this.uid);
      }
      if (!this.model.equals("")) {
        output.writeString(9, this.model);
      }
      if (!this.brand.equals("")) {
        output.writeString(10, this.brand);
      }
      if (!this.templateId.equals("")) {
        output.writeString(11, this.templateId);
      }
      // Written between templateId and sdkVersion so the output stays in field-number order,
      // matching the order computeSerializedSize assumed.
      if (this.typeExperiments != null && this.typeExperiments.length > 0) {
        for (int i = 0; i < this.typeExperiments.length; i++) {
          String element = this.typeExperiments[i];
          if (element != null) {
            output.writeString(12, element);
          }
        }
      }
      if (!this.sdkVersion.equals("")) {
        output.writeString(13, this.sdkVersion);
      }
      if (this.gpuMemory != 0) {
        output.writeInt32(14, this.gpuMemory);
      }
      if (!this.cpuModel.equals("")) {
        output.writeString(15, this.cpuModel);
      }
      if (!this.sfd.equals("")) {
        output.writeString(16, this.sfd);
      }
      super.writeTo(output);
    }

    @Override
    public MultiTypeReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      MultiTypeReq me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            // New values are appended after any names already held, so merging two inputs joins
            // the lists rather than replacing them. The slot after the loop is always written, so
            // the count from WireFormatNano.getRepeatedFieldArrayLength has to be at least one.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = me.typeNames == null ? 0 : me.typeNames.length;
            // A null typeNames counts as zero held names, so the new array holds only the values
            // read in this pass.
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(me.typeNames, 0, newArray, 0, i);
            }
            // Each element after the first comes with its own tag, so readTag() reads that tag
            // between values. The last value is read after this loop with no readTag() call,
            // because the outer loop's header reads the tag that follows it. Example: 2 names
            // already held and arrayLength 3 give a 5-slot array; slots 2 and 3 are filled here and
            // slot 4 below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // The final value is read without a following readTag(), because the outer loop's
            // header reads the next tag.
            newArray[i] = input.readString();
            me.typeNames = newArray;
            break;
          }
          case 18: {
            me.appid = input.readString();
            break;
          }
          case 26: {
            me.hostname = input.readString();
            break;
          }
          case 34: {
            me.os = input.readString();
            break;
          }
          case 42: {
            me.version = input.readString();
            break;
          }
          case 50: {
            me.hdid = input.readString();
            break;
          }
          case 58: {
            me.country = input.readString();
            break;
          }
          case 66: {
            me.uid = input.readString();
            break;
          }
          case 74: {
            me.model = input.readString();
            break;
          }
          case 82: {
            me.brand = input.readString();
            break;
          }
          case 90: {
            me.templateId = input.readString();
            break;
          }
          case 98: {
            // Counts how many consecutive entries share tag 98, starting at the current one.
            // Entries for this field that appear after another field are handled by a later pass
            // through this case and appended to the end.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
            int i = me.typeExperiments == null ? 0 : me.typeExperiments.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(me.typeExperiments, 0, newArray, 0, i);
            }
            // Same pattern as typeNames: readTag() between values reads the next element's tag, and
            // the last value is read after the loop because the outer loop reads the tag that
            // follows it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // The final value is read without a following readTag(), because the outer loop's
            // header reads the next tag.
            newArray[i] = input.readString();
            // The field now points at the new, longer array. Any array reference a caller held
            // earlier keeps its old contents.
            me.typeExperiments = newArray;
            break;
          }
          case 106: {
            me.sdkVersion = input.readString();
            break;
          }
          case 112: {
            me.gpuMemory = input.readInt32();
            break;
          }
          case 122: {
            me.cpuModel = input.readString();
            break;
          }
          case 130: {
            me.sfd = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Response with the same layout as SelectCommonResp, carrying a nested OvoBaseResp status at
   * field 1 and a string payload at field 2.
   */
  public static final class MultiTypeResp extends MessageNano {
    public static final int max = 2032;
    public static final int min = 6;
    public static final int none = 0;

    public OvoBaseResp baseResp;
    public String data;

    public MultiTypeResp() { 
      clear();
    }

    public static volatile MultiTypeResp[] _emptyArray;

    public static MultiTypeResp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MultiTypeResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public MultiTypeResp clear() {
      baseResp = null;
      data = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // The status block is counted with its length prefix, and only when it is present.
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      if (!this.data.equals("")) {
        output.writeString(2, this.data);
      }
      super.writeTo(output);
    }

    @Override
    public MultiTypeResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      MultiTypeResp me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            if (me.baseResp == null) {
              me.baseResp = new OvoBaseResp();
            }
            input.readMessage(me.baseResp);
            break;
          }
          case 18: {
            me.data = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Two-field request with hostname as field 1 and uid as field 2, both strings that are omitted
   * when empty.
   */
  public static final class QueryNoticeResourceReq extends MessageNano {
	// 查询提示资源请求
    public static final int max = 2032;
    public static final int min = 7;
    public static final int none = 0;

    /**
     * hostname is field 1 here, whereas the other requests place it at field 3 or 4. Decoding must
     * use the class that matches the message actually sent.
     */
    public String hostname;
    public String uid;

    public QueryNoticeResourceReq() { 
      clear();
    }

    public static volatile QueryNoticeResourceReq[] _emptyArray;

    public static QueryNoticeResourceReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryNoticeResourceReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets both strings to "" so the equals tests in the writer and the size calculation do not
     * meet a null.
     */
    public QueryNoticeResourceReq clear() {
      hostname = "";
      uid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.hostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.hostname);
      }
      if (!this.uid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.uid);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Writes hostname and then uid. A request with both empty adds no bytes beyond whatever
      // super.writeTo writes.
      if (!this.hostname.equals("")) {
        output.writeString(1, this.hostname);
      }
      if (!this.uid.equals("")) {
        output.writeString(2, this.uid);
      }
      super.writeTo(output);
    }

    @Override
    public QueryNoticeResourceReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      QueryNoticeResourceReq me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            me.hostname = input.readString();
            break;
          }
          case 18: {
            me.uid = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * Response that carries a status block, a list of NoticeResource entries (field 2), two strings
   * (fields 3 and 4) and three int32 tip values (fields 5 to 7).
   */
  public static final class QueryNoticeResourceResp extends MessageNano {
	// 返回提示资源
    public static final int max = 2032;
    public static final int min = 8;
    public static final int none = 0;

    public OvoBaseResp baseResp;
    /**
     * Defaults to NoticeResource.emptyArray(), the shared zero-length array, so after clear() it
     * can be looped over without a null check.
     */
    public NoticeResource[] noticeResources;
    public String noticeTypes;
    public String popupUrl;
    public int tipBeginTime;
    public int tipDurationTime;
    public int tipIntervalTime;

    public QueryNoticeResourceResp() { 
      clear();
    }

    public static volatile QueryNoticeResourceResp[] _emptyArray;

    public static QueryNoticeResourceResp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryNoticeResourceResp[0];
                }
            }
        }
        return _emptyArray;
    }

    public QueryNoticeResourceResp clear() {
      baseResp = null;
      // The first clear() of this class triggers creation of NoticeResource's shared empty array
      // through its lazy initializer.
      noticeResources = NoticeResource.emptyArray();
      noticeTypes = "";
      popupUrl = "";
      tipBeginTime = 0;
      tipDurationTime = 0;
      tipIntervalTime = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      // Each non-null element is sized with computeMessageSize, which already includes its tag and
      // length prefix. Unlike the repeated strings, no separate per-element tag count is needed.
      if (this.noticeResources != null && this.noticeResources.length > 0) {
        for (int i = 0; i < this.noticeResources.length; i++) {
          NoticeResource element = this.noticeResources[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (!this.noticeTypes.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.noticeTypes);
      }
      if (!this.popupUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.popupUrl);
      }
      // The three tip values are plain int32 varints. Zero is treated as unset and skipped, and a
      // negative value costs ten payload bytes.
      if (this.tipBeginTime != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.tipBeginTime);
      }
      if (this.tipDurationTime != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.tipDurationTime);
      }
      if (this.tipIntervalTime != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.tipIntervalTime);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      // Each element becomes its own field-2 entry, in array order, so the receiver rebuilds the
      // list in the same order minus any null slots.
      if (this.noticeResources != null && this.noticeResources.length > 0) {
        for (int i = 0; i < this.noticeResources.length; i++) {
          NoticeResource element = this.noticeResources[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (!this.noticeTypes.equals("")) {
        output.writeString(3, this.noticeTypes);
      }
      if (!this.popupUrl.equals("")) {
        output.writeString(4, this.popupUrl);
      }
      if (this.tipBeginTime != 0) {
        output.writeInt32(5, this.tipBeginTime);
      }
      if (this.tipDurationTime != 0) {
        output.writeInt32(6, this.tipDurationTime);
      }
      if (this.tipIntervalTime != 0) {
        output.writeInt32(7, this.tipIntervalTime);
      }
      super.writeTo(output);
    }

    @Override
    public QueryNoticeResourceResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      QueryNoticeResourceResp me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          case 10: {
            if (me.baseResp == null) {
              me.baseResp = new OvoBaseResp();
            }
            input.readMessage(me.baseResp);
            break;
          }
          case 18: {
            // Counts how many consecutive field-2 entries follow, so one array allocation covers
            // the whole run. A run broken by another field is appended on a later pass through
            // this case.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = me.noticeResources == null ? 0 : me.noticeResources.length;
            NoticeResource[] newArray = new NoticeResource[i + arrayLength];
            if (i != 0) {
              System.arraycopy(me.noticeResources, 0, newArray, 0, i);
            }
            // Each element gets a fresh NoticeResource, and readTag() between elements reads the
            // next element's tag. The last element is parsed after the loop, since the outer loop's
            // header reads the tag that follows it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new NoticeResource();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The final element is parsed without a following readTag(), because the outer loop's
            // header reads the next tag.
            newArray[i] = new NoticeResource();
            input.readMessage(newArray[i]);
            me.noticeResources = newArray;
            break;
          }
          case 26: {
            me.noticeTypes = input.readString();
            break;
          }
          case 34: {
            me.popupUrl = input.readString();
            break;
          }
          // 40, 48 and 56 are the varint tags 5<<3|0, 6<<3|0 and 7<<3|0 for tipBeginTime,
          // tipDurationTime and tipIntervalTime.
          case 40: {
            me.tipBeginTime = input.readInt32();
            break;
          }
          case 48: {
            me.tipDurationTime = input.readInt32();
            break;
          }
          case 56: {
            me.tipIntervalTime = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      return me;
    }
  }

  /**
   * One entry of QueryNoticeResourceResp.noticeResources, with resid as field 1 (int32), title 2,
   * introduce 3, iconUrl 4, confUpdateTime 5 (int64), noticeType 6 (int32) and popupUrl 7. In the
   * parent, each entry is framed as its own length-delimited block.
   */
  public static final class NoticeResource extends MessageNano {
	// 具体提示资源

    public int resid;
    public String title;
    public String introduce;
    public String iconUrl;
    /**
     * confUpdateTime is an int64 and is written only when it is nonzero. It takes one tag byte
     * plus 1 to 10 varint bytes.
     */
    public long confUpdateTime;
    public int noticeType;
    public String popupUrl;

    public NoticeResource() { 
      clear();
    }

    /**
     * Shared zero-length array, created on the first emptyArray() call.
     * QueryNoticeResourceResp.clear() uses it as the default list.
     */
    public static volatile NoticeResource[] _emptyArray;

    public static NoticeResource[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NoticeResource[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets the fields so this entry writes nothing of its own. An element left in this state
     * still occupies a slot in the parent, framed as a zero-length block.
     */
    public NoticeResource clear() {
      resid = 0;
      title = "";
      introduce = "";
      iconUrl = "";
      confUpdateTime = 0L;
      noticeType = 0;
      popupUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Sizes the seven fields in field-number order. Because the parent frames each entry with
      // this figure, the tests must match writeTo.
      if (this.resid != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resid);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.introduce.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.introduce);
      }
      if (!this.iconUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.iconUrl);
      }
      if (this.confUpdateTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.confUpdateTime);
      }
      if (this.noticeType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.noticeType);
      }
      if (!this.popupUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.popupUrl);
      }
      return size;
    }

    @Override
    public String toString() {
      String result = super.toString();
      return result == null || result.isEmpty() ? this.getClass().getSimpleName() : result;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Writes fields 1 to 7 under the same non-default tests used in computeSerializedSize.
      if (this.resid != 0) {
        output.writeInt32(1, this.resid);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.introduce.equals("")) {
        output.writeString(3, this.introduce);
      }
      if (!this.iconUrl.equals("")) {
        output.writeString(4, this.iconUrl);
      }
      if (this.confUpdateTime != 0L) {
        output.writeInt64(5, this.confUpdateTime);
      }
      if (this.noticeType != 0) {
        output.writeInt32(6, this.noticeType);
      }
      if (!this.popupUrl.equals("")) {
        output.writeString(7, this.popupUrl);
      }
      super.writeTo(output);
    }

    @Override
    public NoticeResource mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      NoticeResource me = this;
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        switch (tag) {
          // 8 is field 1 as a varint, 40 is field 5 as a varint read as int64, and 58 is field 7
          // length-delimited (7<<3|2).
          case 8: {
            me.resid = input.readInt32();
            break;
          }
          case 18: {
            me.title = input.readString();
            break;
          }
          case 26: {
            me.introduce = input.readString();
            break;
          }
          case 34: {
            me.iconUrl = input.readString();
            break;
          }
          case 40: {
            me.confUpdateTime = input.readInt64();
            break;
          }
          case 48: {
            me.noticeType = input.readInt32();
            break;
          }
          case 58: {
            me.popupUrl = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return me;
            }
          }
        }
      }
      // When this entry is parsed through the parent's readMessage, the loop ends once the
      // element's length-limited region is used up, and the parent's loop then resumes.
      return me;
    }
  }
}
