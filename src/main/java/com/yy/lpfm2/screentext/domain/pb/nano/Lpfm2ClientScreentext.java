/*
 * Serializes and parses a set of protobuf-nano messages for setting, checking, querying, auditing
 * and broadcasting screen text, each one a nested final class of a single interface. Every class
 * follows the same cycle. The constructor calls clear() to put each field at its default.
 * computeSerializedSize and writeTo emit only non-default fields, in field-number order, and
 * mergeFrom reads tagged fields back until the input ends. Larger messages hold smaller ones:
 * SetScreenTextReq carries ScreenText entries, SetScreenTextResp carries ScreenTextBaseResp and
 * ScreenTextStatus entries, CheckAvailableReq carries ScreenTextBaseReq, and several responses and
 * notices carry ScreenTextMsg. Each class also keeps one zero-length array from emptyArray(),
 * shared by all its instances and reused as the default for repeated fields.
 */
package com.yy.lpfm2.screentext.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Nested classes of an interface are implicitly public and static, so each message is built
 * directly, as in new Lpfm2ClientScreentext.ScreenText(), with no outer instance.
 */
public interface Lpfm2ClientScreentext {
  /**
   * Holds one screen text entry as four strings under field numbers 1 to 4; SetScreenTextReq sends
   * arrays of these under its own field 2.
   */
  public final class ScreenText extends MessageNano {

    /**
     * This is written only inside emptyArray() under the lock on InternalNano.LAZY_INIT_LOCK, and
     * it holds a single zero-length array once set.
     */
    public static volatile ScreenText[] _emptyArray;
    public String id;
    public String text;
    public String data;
    public String timestamp;

    /**
     * Double-checked locking: once the array exists, the unlocked read skips the lock, and the
     * second check under the lock stops two racing first callers from each storing a different
     * array.
     */
    public static ScreenText[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenText[0];
          }
        }
      }
      // Every caller gets the same instance; with length 0 it has no slots that one caller could
      // change under another.
      return _emptyArray;
    }

    public ScreenText() {
      super();
      // clear() runs here so the string fields start as "" instead of null; computeSerializedSize
      // and writeTo call equals on them and would throw NullPointerException on a null.
      this.clear();
    }

    public ScreenText clear() {
      id = "";
      text = "";
      data = "";
      timestamp = "";
      // -1 marks the cached serialized size as not yet computed, so the base class recomputes it
      // after the fields change instead of reusing a stale value.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Each non-empty string adds its tag, a varint length and its UTF-8 bytes; for id = "ab"
      // that is 1 + 1 + 2 = 4 bytes, and an instance with every string empty adds nothing here.
      int size = super.computeSerializedSize();
      // These tests must match the ones in writeTo exactly; if a field were counted here but not
      // written, or the reverse, the computed size would disagree with the bytes actually
      // produced.
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.text.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.data);
      }
      if (!this.timestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.timestamp);
      }
      return size;
    }

    /**
     * Tags are read until tag 0 appears or WireFormatNano.parseUnknownField returns false for a tag
     * with no case. Fields already set stay unless the input carries them again, so calling this on
     * an uncleared instance combines old and new values.
     */
    @Override
    public ScreenText mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // readTag yields 0 once the input, or the limit set for the nested message being read, is
        // used up, and that is how the case 0 exit is reached.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags with no case go to WireFormatNano.parseUnknownField. A false result stops the
          // merge and returns the message as filled so far.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each case value is a wire tag, the field number shifted left by 3 plus the wire type;
          // 10 is (1 << 3) | 2, field 1 as a length-delimited string. If a field repeats in the
          // input, the later value replaces the earlier one.
          case 10: {
            this.id = input.readString();
            break;
          }
          // 18, 26 and 34 follow the same rule for fields 2, 3 and 4, all of wire type 2.
          case 18: {
            this.text = input.readString();
            break;
          }
          case 26: {
            this.data = input.readString();
            break;
          }
          case 34: {
            this.timestamp = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // An empty string is left off the wire, so after a round trip a field set to "" reads back
      // as the "" that clear() gave the new instance.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.text.equals("")) {
        output.writeString(2, this.text);
      }
      if (!this.data.equals("")) {
        output.writeString(3, this.data);
      }
      if (!this.timestamp.equals("")) {
        output.writeString(4, this.timestamp);
      }
      // The base class's writeTo runs after this message's own fields, so anything it emits
      // follows field 4.
      super.writeTo(output);
    }

    @Override
    public String toString() {
      // Falls back to the simple class name when the base class returns null or an empty string,
      // so the result is never null or empty.
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenText" : r;
    }
  }

  /**
   * 屏幕文字状态
   */
  public final class ScreenTextStatus extends MessageNano {

    public static volatile ScreenTextStatus[] _emptyArray;
    /**
     * id
     */
    public String id;
    /**
     * 状态
     */
    public int status;

    public static ScreenTextStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenTextStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public ScreenTextStatus() {
      super();
      this.clear();
    }

    public ScreenTextStatus clear() {
      id = "";
      // 0 is the value writeTo leaves off the wire, so a status of 0 and an absent status read
      // back the same.
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (this.status != 0) {
        // int32 values go out as varints, with negatives sign-extended to 64 bits, so status = -1
        // costs 1 tag byte plus 10 value bytes, 11 in all, while status = 5 costs 2.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      return size;
    }

    @Override
    public ScreenTextStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          // Tag 16 is (2 << 3) | 0, field 2 as a varint.
          case 16: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenTextStatus" : r;
    }
  }

  /**
   * 设置跑马灯屏幕文字
   */
  public final class SetScreenTextReq extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 1;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile SetScreenTextReq[] _emptyArray;
    /**
     * 跑马灯类型
     */
    public int screenTextType;
    /**
     * 屏幕文字
     */
    public ScreenText[] screenTexts;

    public static SetScreenTextReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetScreenTextReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public SetScreenTextReq() {
      super();
      this.clear();
    }

    public SetScreenTextReq clear() {
      screenTextType = 0;
      // The repeated field starts as ScreenText's shared zero-length array rather than null, so
      // length checks and appends in mergeFrom start from 0 without a fresh allocation.
      screenTexts = ScreenText.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.screenTextType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.screenTextType);
      }
      // A null array or null element is skipped here, and writeTo skips the same ones, so size and
      // written bytes stay in step. Each element costs its tag, a varint length and the element's
      // own serialized size.
      if (this.screenTexts != null && this.screenTexts.length > 0) {
        for (int i = 0; i < this.screenTexts.length; i++) {
          ScreenText element = this.screenTexts[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public SetScreenTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; only the values 0 and 1 are stored.
          case 8: {
            final int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.screenTextType = value;
                break;
              default:
                // continue moves on to the next turn of the outer while loop, bypassing both the
                // assignment and the break. For value 2 the field keeps whatever it held before,
                // and the number is dropped rather than kept as unknown data.
                continue;
            }
            break;
          }
          case 18: {
            // The helper counts how many tag-18 records follow back to back, including the one
            // whose tag was just read, then rewinds to just after that first tag. arrayLength is
            // therefore at least 1, and reading restarts at the first element's body.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // New elements are appended after any already present. With 2 existing entries and a
            // run of 3, newArray has 5 slots: slots 0 and 1 are copied, the loop fills slots 2 and
            // 3, and slot 4 is filled after it.
            int i = this.screenTexts == null ? 0 : this.screenTexts.length;
            ScreenText[] newArray = new ScreenText[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.screenTexts, 0, newArray, 0, i);
            }
            // The loop calls input.readTag() once between each pair of elements, arrayLength − 1
            // times in all. The last element is read after the loop so that no call follows it.
            while (i < newArray.length - 1) {
              newArray[i] = new ScreenText();
              input.readMessage(newArray[i]);
              input.readTag();
              ++i;
            }
            newArray[i] = new ScreenText();
            input.readMessage(newArray[i]);
            // The field is replaced only after every element in the run has been read, so an
            // IOException partway through leaves the previous array in place.
            this.screenTexts = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.screenTextType != 0) {
        output.writeInt32(1, this.screenTextType);
      }
      if (this.screenTexts != null && this.screenTexts.length > 0) {
        for (int i = 0; i < this.screenTexts.length; i++) {
          ScreenText element = this.screenTexts[i];
          if (element != null) {
            // Each element goes out as its own field-2 record, so a reader sees a run of tag-18
            // records, which mergeFrom gathers into one array allocation.
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "SetScreenTextReq" : r;
    }
  }

  /**
   * 基础响应
   */
  public final class ScreenTextBaseResp extends MessageNano {

    public static volatile ScreenTextBaseResp[] _emptyArray;
    /**
     * 状态码
     */
    public int code;
    /**
     * 描述
     */
    public String message;
    /**
     * 时间戳
     */
    public long timestamp;

    public static ScreenTextBaseResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenTextBaseResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public ScreenTextBaseResp() {
      super();
      this.clear();
    }

    public ScreenTextBaseResp clear() {
      // All three fields reset to the values writeTo omits, 0, "" and 0L, so a fresh instance
      // serializes to nothing of its own.
      code = 0;
      message = "";
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.timestamp != 0L) {
        // The int64 timestamp is a varint of up to 10 bytes, and any negative value takes all 10.
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
      }
      return size;
    }

    @Override
    public ScreenTextBaseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; unlike the screen text type fields, code accepts any
          // int32 value.
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          // Tag 24 is (3 << 3) | 0, field 3 read as a 64-bit varint.
          case 24: {
            this.timestamp = input.readInt64();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(3, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenTextBaseResp" : r;
    }
  }

  /**
   * 设置跑马灯屏幕文字
   */
  public final class SetScreenTextResp extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 2;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile SetScreenTextResp[] _emptyArray;
    /**
     * 基础响应
     */
    public ScreenTextBaseResp baseResp;
    /**
     * 屏幕文字展示状态
     */
    public ScreenTextStatus[] screenTextStatus;

    public static SetScreenTextResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetScreenTextResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public SetScreenTextResp() {
      super();
      this.clear();
    }

    public SetScreenTextResp clear() {
      // baseResp has no default instance; null means absent, and computeSerializedSize and writeTo
      // both skip it.
      baseResp = null;
      screenTextStatus = ScreenTextStatus.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (this.screenTextStatus != null && this.screenTextStatus.length > 0) {
        for (int i = 0; i < this.screenTextStatus.length; i++) {
          ScreenTextStatus element = this.screenTextStatus[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public SetScreenTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The nested message is created only the first time field 1 appears. A second field-1
            // record merges into the same instance, so fields it carries override earlier values
            // and the others are kept.
            if (this.baseResp == null) {
              this.baseResp = new ScreenTextBaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          }
          case 18: {
            // Batching as in SetScreenTextReq. For an empty starting array and a run of 1,
            // newArray has one slot, the while loop does not run, and the single element is read
            // after it.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.screenTextStatus == null ? 0 : this.screenTextStatus.length;
            ScreenTextStatus[] newArray = new ScreenTextStatus[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.screenTextStatus, 0, newArray, 0, i);
            }
            while (i < newArray.length - 1) {
              newArray[i] = new ScreenTextStatus();
              input.readMessage(newArray[i]);
              input.readTag();
              ++i;
            }
            newArray[i] = new ScreenTextStatus();
            input.readMessage(newArray[i]);
            this.screenTextStatus = newArray;
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      // Null entries are skipped here as in computeSerializedSize, so an array holding nulls reads
      // back shorter, without them.
      if (this.screenTextStatus != null && this.screenTextStatus.length > 0) {
        for (int i = 0; i < this.screenTextStatus.length; i++) {
          ScreenTextStatus element = this.screenTextStatus[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "SetScreenTextResp" : r;
    }
  }

  /**
   * 基础请求
   */
  public final class ScreenTextBaseReq extends MessageNano {

    public static volatile ScreenTextBaseReq[] _emptyArray;
    /**
     * 时间戳
     */
    public String timestamp;

    public static ScreenTextBaseReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenTextBaseReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public ScreenTextBaseReq() {
      super();
      this.clear();
    }

    public ScreenTextBaseReq clear() {
      // The single field is a string timestamp, cleared to "" so that it is omitted until set.
      timestamp = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.timestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.timestamp);
      }
      return size;
    }

    @Override
    public ScreenTextBaseReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Tag 10 is field 1, length-delimited; a later occurrence replaces an earlier one.
            this.timestamp = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.timestamp.equals("")) {
        output.writeString(1, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenTextBaseReq" : r;
    }
  }

  /**
   * 检查能否设置跑马灯
   */
  public final class CheckAvailableReq extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 3;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile CheckAvailableReq[] _emptyArray;
    /**
     * 基础请求
     */
    public ScreenTextBaseReq baseReq;
    /**
     * 跑马灯类型
     */
    public int screenTextType;

    public static CheckAvailableReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CheckAvailableReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public CheckAvailableReq() {
      super();
      this.clear();
    }

    public CheckAvailableReq clear() {
      // baseReq starts null and stays off the wire until assigned.
      baseReq = null;
      screenTextType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseReq != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
      }
      if (this.screenTextType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.screenTextType);
      }
      return size;
    }

    @Override
    public CheckAvailableReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // An existing baseReq is reused, so a repeated field-1 record merges its timestamp
            // into it instead of starting a new instance.
            if (this.baseReq == null) {
              this.baseReq = new ScreenTextBaseReq();
            }
            input.readMessage(this.baseReq);
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint. As in SetScreenTextReq, only 0 and 1 are stored, and
            // any other value leaves screenTextType as it was.
            final int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.screenTextType = value;
                break;
              default:
                continue;
            }
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseReq != null) {
        output.writeMessage(1, this.baseReq);
      }
      // A screenTextType of 0 is not written, which matches the value clear() sets and mergeFrom
      // leaves when the field is absent.
      if (this.screenTextType != 0) {
        output.writeInt32(2, this.screenTextType);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "CheckAvailableReq" : r;
    }
  }

  /**
   * 检查能否设置跑马灯
   */
  public final class CheckAvailableResp extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 4;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile CheckAvailableResp[] _emptyArray;
    /**
     * 基础响应
     */
    public ScreenTextBaseResp baseResp;
    /**
     * 过期时间
     */
    public String expired;

    public static CheckAvailableResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CheckAvailableResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public CheckAvailableResp() {
      super();
      this.clear();
    }

    public CheckAvailableResp clear() {
      // baseResp starts null and expired empty, so neither appears on the wire until assigned.
      baseResp = null;
      expired = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (!this.expired.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.expired);
      }
      return size;
    }

    @Override
    public CheckAvailableResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Created on first sight and merged into on later field-1 records, keeping fields that
            // the later record does not carry.
            if (this.baseResp == null) {
              this.baseResp = new ScreenTextBaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          }
          case 18: {
            // Tag 18 is field 2, the expired string, replaced by each later occurrence.
            this.expired = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      if (!this.expired.equals("")) {
        output.writeString(2, this.expired);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "CheckAvailableResp" : r;
    }
  }

  /**
   * 审核单播
   */
  public final class AuditUnitcast extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 1002;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile AuditUnitcast[] _emptyArray;
    /**
     * 审核内容
     */
    public ScreenTextMsg screenTextMsg;
    /**
     * 审核类型
     */
    public int auditType;
    /**
     * 消息
     */
    public String message;
    /**
     * 过期时间
     */
    public String expired;

    public static AuditUnitcast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AuditUnitcast[0];
          }
        }
      }
      return _emptyArray;
    }

    public AuditUnitcast() {
      super();
      this.clear();
    }

    public AuditUnitcast clear() {
      // screenTextMsg is a nested message and starts null; the three scalar fields start at the
      // values writeTo omits.
      screenTextMsg = null;
      auditType = 0;
      message = "";
      expired = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.screenTextMsg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.screenTextMsg);
      }
      if (this.auditType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.auditType);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
      }
      if (!this.expired.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.expired);
      }
      return size;
    }

    @Override
    public AuditUnitcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // The nested ScreenTextMsg is created once and then merged into, so its own enum check
            // on type also applies to content read here.
            if (this.screenTextMsg == null) {
              this.screenTextMsg = new ScreenTextMsg();
            }
            input.readMessage(this.screenTextMsg);
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint; auditType accepts any int32, with no check like the
            // one on the type fields.
            this.auditType = input.readInt32();
            break;
          }
          case 26: {
            this.message = input.readString();
            break;
          }
          case 34: {
            this.expired = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in order 1 to 4, nested message first, matching the order
      // computeSerializedSize counts them in.
      if (this.screenTextMsg != null) {
        output.writeMessage(1, this.screenTextMsg);
      }
      if (this.auditType != 0) {
        output.writeInt32(2, this.auditType);
      }
      if (!this.message.equals("")) {
        output.writeString(3, this.message);
      }
      if (!this.expired.equals("")) {
        output.writeString(4, this.expired);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "AuditUnitcast" : r;
    }
  }

  /**
   * 跑马灯广播
   */
  public final class ScreenTextBroadcast extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 1001;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile ScreenTextBroadcast[] _emptyArray;
    /**
     * 跑马灯消息
     */
    public ScreenTextMsg[] screenTextMsg;
    /**
     * 排序方式
     */
    public String layout;
    /**
     * 时间戳
     */
    public String timestamp;

    public static ScreenTextBroadcast[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenTextBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }

    public ScreenTextBroadcast() {
      super();
      this.clear();
    }

    public ScreenTextBroadcast clear() {
      // The repeated field defaults to ScreenTextMsg's shared empty array, so a broadcast with no
      // messages writes no field-1 records at all.
      screenTextMsg = ScreenTextMsg.emptyArray();
      layout = "";
      timestamp = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.screenTextMsg != null && this.screenTextMsg.length > 0) {
        for (int i = 0; i < this.screenTextMsg.length; i++) {
          ScreenTextMsg element = this.screenTextMsg[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.layout.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.layout);
      }
      if (!this.timestamp.equals("")) {
        // timestamp uses field number 5, giving tag 42 on read; field numbers 3 and 4 have no case
        // in mergeFrom, so records carrying them go to parseUnknownField.
        size += CodedOutputByteBufferNano.computeStringSize(5, this.timestamp);
      }
      return size;
    }

    @Override
    public ScreenTextBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Here the repeated field is field 1, so the run is counted on tag 10, and the loop
            // below consumes one tag-10 record between each pair of elements.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.screenTextMsg == null ? 0 : this.screenTextMsg.length;
            ScreenTextMsg[] newArray = new ScreenTextMsg[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.screenTextMsg, 0, newArray, 0, i);
            }
            // With an empty starting array and a run of 2, the loop reads slot 0 and consumes the
            // next tag 10, then slot 1 is read after the loop.
            while (i < newArray.length - 1) {
              newArray[i] = new ScreenTextMsg();
              input.readMessage(newArray[i]);
              input.readTag();
              ++i;
            }
            newArray[i] = new ScreenTextMsg();
            input.readMessage(newArray[i]);
            this.screenTextMsg = newArray;
            break;
          }
          case 18: {
            this.layout = input.readString();
            break;
          }
          // Tag 42 is (5 << 3) | 2, field 5 as a length-delimited string.
          case 42: {
            this.timestamp = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.screenTextMsg != null && this.screenTextMsg.length > 0) {
        for (int i = 0; i < this.screenTextMsg.length; i++) {
          ScreenTextMsg element = this.screenTextMsg[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.layout.equals("")) {
        output.writeString(2, this.layout);
      }
      if (!this.timestamp.equals("")) {
        output.writeString(5, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenTextBroadcast" : r;
    }
  }

  /**
   * 跑马灯查询请求
   */
  public final class QueryScreenTextReq extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 5;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile QueryScreenTextReq[] _emptyArray;
    /**
     * 频道sid
     */
    public String sid;
    /**
     * 子频道sid
     */
    public String ssid;

    public static QueryScreenTextReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryScreenTextReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public QueryScreenTextReq() {
      super();
      this.clear();
    }

    public QueryScreenTextReq clear() {
      // Both identifiers are strings and start empty, so a fresh request serializes to zero bytes
      // of its own.
      sid = "";
      ssid = "";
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
      return size;
    }

    @Override
    public QueryScreenTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Tags 10 and 18 are fields 1 and 2, both length-delimited strings; later occurrences
            // replace earlier ones.
            this.sid = input.readString();
            break;
          }
          case 18: {
            this.ssid = input.readString();
            break;
          }
        }
      }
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
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "QueryScreenTextReq" : r;
    }
  }

  /**
   * 跑马灯查询返回
   */
  public final class QueryScreenTextResp extends MessageNano {

    public static final int none = 0;
    /**
     * 最小uri
     */
    public static final int min = 6;
    /**
     * 最大uri
     */
    public static final int max = 2021;
    public static volatile QueryScreenTextResp[] _emptyArray;
    /**
     * Field 1; null means absent, and mergeFrom creates it only when a field-1 record arrives.
     */
    public ScreenTextBaseResp baseResp;
    /**
     * 跑马灯消息
     */
    public ScreenTextMsg[] screenTexts;
    /**
     * 布局
     */
    public String layout;
    /**
     * 时间戳
     */
    public String timestamp;

    public static QueryScreenTextResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryScreenTextResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public QueryScreenTextResp() {
      super();
      this.clear();
    }

    public QueryScreenTextResp clear() {
      baseResp = null;
      // The message list defaults to ScreenTextMsg's shared empty array, and layout and timestamp
      // to "", matching what writeTo omits.
      screenTexts = ScreenTextMsg.emptyArray();
      layout = "";
      timestamp = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (this.screenTexts != null && this.screenTexts.length > 0) {
        for (int i = 0; i < this.screenTexts.length; i++) {
          ScreenTextMsg element = this.screenTexts[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (!this.layout.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.layout);
      }
      if (!this.timestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.timestamp);
      }
      return size;
    }

    @Override
    public QueryScreenTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // A second field-1 record merges into the existing baseResp rather than replacing it.
            if (this.baseResp == null) {
              this.baseResp = new ScreenTextBaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          }
          case 18: {
            // Appends to any entries already in screenTexts, whether from an earlier run in this
            // input or from an earlier mergeFrom call on an uncleared instance.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.screenTexts == null ? 0 : this.screenTexts.length;
            ScreenTextMsg[] newArray = new ScreenTextMsg[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.screenTexts, 0, newArray, 0, i);
            }
            while (i < newArray.length - 1) {
              newArray[i] = new ScreenTextMsg();
              input.readMessage(newArray[i]);
              input.readTag();
              ++i;
            }
            newArray[i] = new ScreenTextMsg();
            input.readMessage(newArray[i]);
            this.screenTexts = newArray;
            break;
          }
          case 26: {
            this.layout = input.readString();
            break;
          }
          case 34: {
            this.timestamp = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      if (this.screenTexts != null && this.screenTexts.length > 0) {
        for (int i = 0; i < this.screenTexts.length; i++) {
          ScreenTextMsg element = this.screenTexts[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // layout and timestamp follow the message list as fields 3 and 4, after every field-2
      // record.
      if (!this.layout.equals("")) {
        output.writeString(3, this.layout);
      }
      if (!this.timestamp.equals("")) {
        output.writeString(4, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "QueryScreenTextResp" : r;
    }
  }

  /**
   * 跑马灯消息
   */
  public final class ScreenTextMsg extends MessageNano {

    public static volatile ScreenTextMsg[] _emptyArray;
    /**
     * id
     */
    public String id;
    /**
     * 跑马灯消息内容
     */
    public String data;
    /**
     * 时间戳
     */
    public String timestamp;
    /**
     * 跑马灯类型
     */
    public int type;
    /**
     * 用户uid
     */
    public long uid;
    /**
     * 频道sid
     */
    public String sid;
    /**
     * 子频道ssid
     */
    public String ssid;
    /**
     * liveid
     */
    public String liveid;

    public static ScreenTextMsg[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenTextMsg[0];
          }
        }
      }
      return _emptyArray;
    }

    public ScreenTextMsg() {
      super();
      this.clear();
    }

    /**
     * All eight fields reset to the values writeTo leaves out: empty strings, 0 for type and 0L
     * for uid.
     */
    public ScreenTextMsg clear() {
      id = "";
      data = "";
      timestamp = "";
      type = 0;
      uid = 0L;
      sid = "";
      ssid = "";
      liveid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.data.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
      }
      if (!this.timestamp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.timestamp);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
      }
      if (this.uid != 0L) {
        // uid is sized as an unsigned 64-bit varint: 0 is omitted, values below 128 take one byte,
        // and a negative long, read as unsigned, takes 10.
        size += CodedOutputByteBufferNano.computeUInt64Size(5, this.uid);
      }
      if (!this.sid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.sid);
      }
      if (!this.ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.ssid);
      }
      if (!this.liveid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.liveid);
      }
      return size;
    }

    @Override
    public ScreenTextMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          case 18: {
            this.data = input.readString();
            break;
          }
          case 26: {
            this.timestamp = input.readString();
            break;
          }
          case 32: {
            // Tag 32 is (4 << 3) | 0; as with screenTextType elsewhere, only 0 and 1 are stored in
            // type, and other values leave it unchanged.
            final int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
                this.type = value;
                break;
              default:
                continue;
            }
            break;
          }
          case 40: {
            // Tag 40 is field 5; readUInt64 returns the raw 64 bits in a long, so values above
            // Long.MAX_VALUE come back negative.
            this.uid = input.readUInt64();
            break;
          }
          // Tags 50, 58 and 66 are fields 6, 7 and 8, all length-delimited strings.
          case 50: {
            this.sid = input.readString();
            break;
          }
          case 58: {
            this.ssid = input.readString();
            break;
          }
          case 66: {
            this.liveid = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // The eight fields are written in order 1 to 8 under the same non-default tests used in
      // computeSerializedSize.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.data.equals("")) {
        output.writeString(2, this.data);
      }
      if (!this.timestamp.equals("")) {
        output.writeString(3, this.timestamp);
      }
      if (this.type != 0) {
        output.writeInt32(4, this.type);
      }
      if (this.uid != 0L) {
        output.writeUInt64(5, this.uid);
      }
      if (!this.sid.equals("")) {
        output.writeString(6, this.sid);
      }
      if (!this.ssid.equals("")) {
        output.writeString(7, this.ssid);
      }
      if (!this.liveid.equals("")) {
        output.writeString(8, this.liveid);
      }
      super.writeTo(output);
    }

    @Override
    public String toString() {
      String r = super.toString();
      return r == null || r.isEmpty() ? "ScreenTextMsg" : r;
    }
  }
}
