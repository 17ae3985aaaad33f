package com.yy.lpfm2.clientproto.nano;

import lib.proto.nano.core.CodedInput;
import lib.proto.nano.core.ProtoLocks;
import lib.proto.nano.core.ProtoMessage;
import lib.proto.nano.core.ProtoWire;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * 直播互连
 */
@SuppressWarnings({"CanBeFinal", "RedundantSuppression", "RedundantIfStatement", "UnnecessaryLocalVariable", "RedundantCast", "MismatchedReadAndWriteOfArray", "UnnecessaryInitializer", "ReplaceNullCheck", "StringEquality", "SimplifiableIfStatement"})
public interface Lpfm2ClientLiveinterconnect {

  final class LockSytaToPosReq extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 61;
    public static final int none = 0;

    @Override
    public String toString() {
      // Falls back to the class name when the superclass gives null or an empty string.
      String result = super.toString();
      return (result == null || result.isEmpty())? "LockSytaToPosReq" : result;
    }
    // 直播互连业务类型
    public int interconnectBzType;
    public int[] positions;
    public int lockOp;
    public String extend;

    public static volatile LockSytaToPosReq[] _emptyArray;

    /**
     * Creates one shared zero-length array on first use. The volatile field and the second null
     * check under ProtoLocks.LOCK stop concurrent callers from each creating their own.
     */
    public static LockSytaToPosReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LockSytaToPosReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Construction goes through clear(), so a new instance and a cleared one start from the same
     * defaults.
     */
    public LockSytaToPosReq() {
      clear();
    }

    /**
     * cachedSize -1 marks the size as not yet computed, so a size cached before the reset is not
     * reused. Returns this so calls can be chained.
     */
    public LockSytaToPosReq clear() {
      interconnectBzType = 0;
      positions = ProtoWire.EMPTY_INTS;
      lockOp = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      // This test must match the one in writeTo. A null or empty array adds nothing.
      if (this.positions != null && this.positions.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.positions.length; i++) {
          dataSize += CodedOutputByteBufferNano.l(this.positions[i]);
        }
        // One tag byte per element holds because tag 24 is below 128 and so fits in a single
        // varint byte.
        computed += dataSize;
        // 每个元素一个字节的标记
        computed += 1 * this.positions.length;
      }

      if (lockOp != 0) {
        computed += CodedOutputByteBufferNano.j(4, lockOp);
      }

      // extend must not be null here or in writeTo. An empty string counts as unset and is not
      // written.
      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(5, extend);
      }
      return computed;
    }

    /**
     * Reads until tag 0, the end of input. A field seen twice keeps its last value, except
     * positions, which is appended. When skipField reports false, reading stops and the fields
     * read so far are kept.
     */
    @Override
    public LockSytaToPosReq mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Tag 16 is field 2 with wire type 0 (2 << 3 | 0). Each case label must match the field
          // number used for that field in writeTo and computeSerializedSize.
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // This is the unpacked form of field 3, where each element arrives as its own tag 24
          // followed by a varint. Values are appended to any positions already read rather than
          // replacing them.
          case 24: {
            // int[] 完整标记值 = 0x18, 位置 = 0x03
            int cursor = ProtoWire.countRepeated(input, 24);

            int[] of = this.positions;

            int oldPos = (of == null) ? 0 : of.length;
            int nLen = cursor + oldPos;

            // The new array holds the earlier elements plus cursor new ones. For example, 2
            // existing elements and cursor 3 give nLen 5, with indices 2 to 4 filled below.
            int[] nOf = new int[nLen];
            if (oldPos != 0) {
              System.arraycopy(of, 0, nOf, 0, oldPos);
            }

            // 新分配的数组 - 0..总计-2
            for (; oldPos < nLen - 1; ++oldPos) {
              // A tag is read only between elements, so the tag after the last element is left for
              // the outer loop.
              nOf[oldPos] = input.readInt32();
              // 连续 0x18 标记, 跳过
              input.readTag();
            }

            // 新分配的数组 - 总计-1
            nOf[oldPos] = input.readInt32();
            // A new array is assigned, so an array the caller took from positions earlier is not
            // changed.
            this.positions = nOf;
            continue;
          }
          // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), the packed form of positions: one
          // length prefix, then varints back to back. Both the packed form and the tag 24 form are
          // accepted and may be mixed, with elements appended in the order they arrive.
          case 26: {
            int len = input.readRawVarint32();
            int limitCursor = input.pushLimit(len);
            int cursor = 0, oldPos = input.getPosition();

            // The first pass only counts the varints inside the pushed limit so the array can be
            // sized exactly. For example, a length of 3 holding bytes 01 02 03 gives cursor 3.
            while (input.bytesUntilLimit() > 0) {
              cursor++;
              input.readInt32();
            }

            // 位置回溯到数组边界
            input.rewind(oldPos);

            int[] of = this.positions;

            // oldPos is reused here: after the rewind it no longer holds a stream position but the
            // count of elements already in positions.
            oldPos = (of == null) ? 0 : of.length;
            int nLen = cursor + oldPos;

            int[] nOf = new int[nLen];
            if (oldPos != 0) {
              System.arraycopy(of, 0, nOf, 0, oldPos);
            }

            // 新分配的数组 - 0..总计-1
            for (; oldPos < nLen; ++oldPos) {
              nOf[oldPos] = input.readInt32();
            }

            this.positions = nOf;

            // 复原新上限
            input.popLimit(limitCursor);
            continue;
          }
          case 32: {
            lockOp = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    /**
     * Fields go out in field-number order under the same zero and empty checks as
     * computeSerializedSize, with superclass fields last. A field holding its default is not sent
     * and reads back as the default.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (this.positions != null && this.positions.length > 0) {
        for (int i = 0; i < this.positions.length; i++) {
          output.c(3, this.positions[i]);
        }
      }

      if (lockOp != 0) {
        output.c(4, lockOp);
      }

      if (!extend.equals("")) {
        output.a(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class JoinSytaToResp extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 60;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "JoinSytaToResp" : result;
    }
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile JoinSytaToResp[] _emptyArray;

    public static JoinSytaToResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new JoinSytaToResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public JoinSytaToResp() {
      clear();
    }

    public JoinSytaToResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      // Field 1 is counted only when baseResp is set, the same test writeTo uses.
      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.d(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(5, extend);
      }
      return computed;
    }

    @Override
    public JoinSytaToResp mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // An existing baseResp is reused, so a second field 1 entry merges into it instead of
            // replacing it.
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.b(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.a(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class JoinSytaToReq extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 59;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "JoinSytaToReq" : result;
    }
    // 互动直播业务类型
    public int interconnectBzType;
    public int position;
    // 扩展字段
    public String extend;

    public static volatile JoinSytaToReq[] _emptyArray;

    public static JoinSytaToReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new JoinSytaToReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public JoinSytaToReq() {
      clear();
    }

    public JoinSytaToReq clear() {
      interconnectBzType = 0;
      position = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      if (position != 0) {
        computed += CodedOutputByteBufferNano.j(3, position);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(5, extend);
      }
      return computed;
    }

    @Override
    public JoinSytaToReq mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // In this message field 3 is a single position read as a plain varint. A packed tag 26
          // is not handled here and goes to skipField.
          case 24: {
            position = input.readInt32();
            continue;
          }
          case 42: {
            extend = input.readString();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (position != 0) {
        output.c(3, position);
      }

      if (!extend.equals("")) {
        output.a(5, extend);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchStatusUnicast extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 58;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchStatusUnicast" : result;
    }
    // 匹配结果
    public int status;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile SytaToMatchStatusUnicast[] _emptyArray;

    public static SytaToMatchStatusUnicast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchStatusUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchStatusUnicast() {
      clear();
    }

    public SytaToMatchStatusUnicast clear() {
      status = 0;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (status != 0) {
        computed += CodedOutputByteBufferNano.j(1, status);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      // In this message extend is field 3 (tag 26), not field 5 as in the link-mic join and lock
      // messages. The number here, in writeTo and in mergeFrom must change together.
      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(3, extend);
      }
      return computed;
    }

    @Override
    public SytaToMatchStatusUnicast mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // Only status values 0 to 3 are taken. Any other value is dropped and status keeps what
          // it held, because continue in the inner default resumes the outer read loop.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              default: {
                continue;
              }
              case 0:
              case 1:
              case 2:
              case 3:
                break;
            }
            status = value;
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (status != 0) {
        output.c(1, status);
      }

      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.a(3, extend);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchResp extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 56;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchResp" : result;
    }
    // base
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;
    // 匹配耗时
    public int matchSeconds;
    public boolean isCancel;

    public static volatile SytaToMatchResp[] _emptyArray;

    public static SytaToMatchResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchResp() {
      clear();
    }

    public SytaToMatchResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      matchSeconds = 0;
      isCancel = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.d(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(3, extend);
      }

      if (matchSeconds != 0) {
        computed += CodedOutputByteBufferNano.j(4, matchSeconds);
      }

      // A false isCancel is not sent, so a receiver cannot tell false from absent.
      if (isCancel) {
        computed += CodedOutputByteBufferNano.b(5, isCancel);
      }
      return computed;
    }

    @Override
    public SytaToMatchResp mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            // baseResp is created only when absent, so repeated field 1 entries merge into one
            // instance.
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
          case 32: {
            matchSeconds = input.readInt32();
            continue;
          }
          // isCancel is field 5 here (tag 40), while in SytaToMatchReq it is field 4 (tag 32).
          case 40: {
            isCancel = input.readBool();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.b(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.a(3, extend);
      }

      if (matchSeconds != 0) {
        output.c(4, matchSeconds);
      }

      if (isCancel) {
        output.a(5, isCancel);
      }
      super.writeTo(output);
    }
  }

  final class SytaToMatchReq extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 55;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "SytaToMatchReq" : result;
    }
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;
    public boolean isCancel;

    public static volatile SytaToMatchReq[] _emptyArray;

    public static SytaToMatchReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SytaToMatchReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public SytaToMatchReq() {
      clear();
    }

    public SytaToMatchReq clear() {
      interconnectBzType = 0;
      extend = "";
      isCancel = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(3, extend);
      }

      if (isCancel) {
        computed += CodedOutputByteBufferNano.b(4, isCancel);
      }
      return computed;
    }

    @Override
    public SytaToMatchReq mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          case 26: {
            extend = input.readString();
            continue;
          }
          // Tag 32 is field 4 as a varint, matching the field number for isCancel in writeTo.
          case 32: {
            isCancel = input.readBool();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.a(3, extend);
      }

      if (isCancel) {
        output.a(4, isCancel);
      }
      super.writeTo(output);
    }
  }

  final class ChangePositionResp extends ProtoMessage {

    public static final int max = 1019;
    public static final int min = 52;
    public static final int none = 0;

    @Override
    public String toString() {
      String result = super.toString();
      return (result == null || result.isEmpty())? "ChangePositionResp" : result;
    }
    public Lpfm2ClientBase.BaseResp baseResp;
    // 互动直播业务类型
    public int interconnectBzType;
    // 扩展字段
    public String extend;

    public static volatile ChangePositionResp[] _emptyArray;

    public static ChangePositionResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (ProtoLocks.LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChangePositionResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public ChangePositionResp() {
      clear();
    }

    public ChangePositionResp clear() {
      baseResp = null;
      interconnectBzType = 0;
      extend = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int computed = super.computeSerializedSize();

      if (baseResp != null) {
        computed += CodedOutputByteBufferNano.d(1, baseResp);
      }

      if (interconnectBzType != 0) {
        computed += CodedOutputByteBufferNano.j(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        computed += CodedOutputByteBufferNano.b(3, extend);
      }
      return computed;
    }

    @Override
    public ChangePositionResp mergeFrom(CodedInput input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10: {
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            continue;
          }
          case 16: {
            interconnectBzType = input.readInt32();
            continue;
          }
          // extend is field 3 here (tag 26), while JoinSytaToResp carries it as field 5.
          case 26: {
            extend = input.readString();
            continue;
          }
          default: {
            if (!ProtoWire.skipField(input, tag)) {
              return this;
            }
            continue;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (baseResp != null) {
        output.b(1, baseResp);
      }

      if (interconnectBzType != 0) {
        output.c(2, interconnectBzType);
      }

      if (!extend.equals("")) {
        output.a(3, extend);
      }
      super.writeTo(output);
    }
  }
}
