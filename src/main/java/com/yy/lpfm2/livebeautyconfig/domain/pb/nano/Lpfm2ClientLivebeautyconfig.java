/*
 * Defines protocol buffer messages on the nano runtime, each a final class nested in one
 * interface, with public fields that callers set directly. Every class follows the same cycle: the
 * constructor calls clear() to put fields at their defaults, computeSerializedSize() and writeTo()
 * emit only fields that differ from those defaults, and mergeFrom() reads tags until the input
 * ends. Messages nest: the three response types put a LiveBeautyConfigBaseResp at field 1, several
 * types hold LiveBeautyConfig values, and OvoResource appears singly in OvoResourceUnitcast and as
 * a repeated field in UploadUseOvoResourceReq. The only shared state is each class's static empty
 * array, created once under the library's lock.
 */
package com.yy.lpfm2.livebeautyconfig.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

/**
 * Serves only as a namespace: classes declared inside an interface are implicitly public and
 * static, so each message is created as new Lpfm2ClientLivebeautyconfig.X() with no enclosing
 * instance.
 */
public interface Lpfm2ClientLivebeautyconfig {
    /**
     * Wraps one OvoResource at field 1 and a string at field 2; both are optional, and a null
     * ovoResources or an empty msg is left out of the encoding.
     */
    final class OvoResourceUnitcast extends MessageNano {
        public static final int none = 0;
        public static final int min = 1001;
        public static final int max = 2024;

        /**
         * volatile makes the write inside emptyArray() visible to threads that read the field
         * without taking the lock, which the double-checked pattern below depends on.
         */
        public static volatile Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast[] _emptyArray;

        /**
         * Returns one shared zero-length array per class, used as the default for repeated fields
         * of this type so an empty field needs no fresh allocation; since it has no slots, no
         * caller can store into it.
         */
        public static OvoResourceUnitcast[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                // InternalNano.LAZY_INIT_LOCK is the lock for every emptyArray() in this file, so
                // first-time creation of these arrays runs one class at a time.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock covers a thread that waited while another
                    // thread created the array; without it a second array could replace the first.
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast[0];
                    }
                }
            }
            // Every call after the first returns the same instance, so callers may compare against
            // it by reference.
            return _emptyArray;
        }

        /**
         * Stays null until set or until tag 10 appears in the input; the encode paths test for
         * null rather than for an empty message.
         */
        public OvoResource ovoResources;

        /**
         * Must stay non-null: computeSerializedSize() and writeTo() call msg.equals("") directly.
         */
        public String msg;

        public OvoResourceUnitcast() {
            // Calling clear() here is what sets msg to "" instead of null, which the size and
            // write paths depend on.
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast clear() {
            ovoResources = null;
            msg = "";
            // -1 tells MessageNano that no size has been cached, so the next getSerializedSize()
            // call recomputes from the current fields rather than returning a count for earlier
            // contents.
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Sums the bytes writeTo() will produce, field by field, starting from the base class
            // total. Example: msg = "ok" with ovoResources null gives 1 tag byte (18) + 1 length
            // byte + 2 data bytes = 4.
            int size = super.computeSerializedSize();
            if (ovoResources != null) {
                // A nested message costs its tag, a varint of its own size, and that size; for an
                // OvoResource holding only id = 5 that is 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, ovoResources);
            }
            // An empty msg costs nothing; a one-ASCII-character msg costs 3 bytes: tag, length and
            // the character.
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            // The fallback gives the class name when the base class yields nothing; otherwise the
            // base output is passed through unchanged.
            if ( str == null || str.isEmpty() ) {
                return "OvoResourceUnitcast";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields are written in ascending field number, with the same null and empty tests as
            // computeSerializedSize().
            if (ovoResources != null) {
                output.writeMessage(1, ovoResources);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag() returns the wire tag, which is the field number shifted left by 3 with
                // the wire type in the low 3 bits, and 0 once the input or the current
                // nested-message limit is used up.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2: field 1, length-delimited. An existing ovoResources is
                    // reused, so a second occurrence of field 1 merges into the first rather than
                    // replacing it.
                    case 10: {
                        if (ovoResources == null) {
                            ovoResources = new OvoResource();
                        }
                        // readMessage limits reading to the record's length, so the nested
                        // mergeFrom stops at the record's end even though the outer input
                        // continues.
                        input.readMessage( ovoResources);
                        break;
                    } 
                    // 18 = (2 << 3) | 2: field 2 as a length-delimited UTF-8 string; a repeated
                    // occurrence overwrites the earlier value.
                    case 18: {
                        msg = input.readString();
                        break;
                    } 
                    default: {
                        // Any other tag goes to WireFormatNano.parseUnknownField. When that returns
                        // false, reading stops and the fields read so far are kept.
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
     * Carries two int32 values and a string at fields 1 to 3; it is nested singly in
     * OvoResourceUnitcast and as list elements in UploadUseOvoResourceReq.
     */
    final class OvoResource extends MessageNano {
        /**
         * UploadUseOvoResourceReq.clear() assigns this shared array as the starting value of its
         * list.
         */
        public static volatile Lpfm2ClientLivebeautyconfig.OvoResource[] _emptyArray;

        public static OvoResource[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                // Uses the same library-wide lock as every other emptyArray() here; contention
                // arises only while each array is first created.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.OvoResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Encoded as a varint int32: values 0 to 127 take one byte, and any negative value is
         * sign-extended to ten bytes.
         */
        public int id;

        public int type;

        /**
         * Must stay non-null, as the encode paths call name.equals("") on it.
         */
        public String name;

        public OvoResource() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.OvoResource clear() {
            // These zeros double as "absent": writeTo() skips id, type and name at these values,
            // so a decoded message that lacked a field reads back with this default.
            id = 0;
            type = 0;
            name = "";
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: id = 5, type = 300, name = "" gives 2 bytes for field 1 (tag 8, value 5)
            // plus 3 for field 2 (tag 16, then 300 as two varint bytes) = 5.
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "OvoResource";
            }
            return str;
        }

        /**
         * These tests must mirror computeSerializedSize(): when this message is nested, its cached
         * size becomes the length prefix written before these bytes, and a mismatch would misalign
         * the reader.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An id of 0 cannot be told apart on the wire from an unset id, since neither writes
            // any bytes.
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.OvoResource mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = (1 << 3) | 0 and 16 = (2 << 3) | 0 mark varint fields 1 and 2; 26 = (3
                    // << 3) | 2 marks the length-delimited name.
                    case 8: {
                        id = input.readInt32();
                        break;
                    } 
                    case 16: {
                        type = input.readInt32();
                        break;
                    } 
                    case 26: {
                        name = input.readString();
                        break;
                    } 
                    default: {
                        // A tag that matches no case, such as a field number this class does not
                        // declare, is skipped according to its wire type so the loop can continue
                        // with later known fields.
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
     * Response holding only a LiveBeautyConfigBaseResp at field 1; with baseResp null, this
     * class's own fields encode to zero bytes.
     */
    final class UploadUseOvoResourceResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp[] _emptyArray;

        public static UploadUseOvoResourceResp[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until set or decoded; decoding allocates it on the first tag 10.
         */
        public LiveBeautyConfigBaseResp baseResp;

        public UploadUseOvoResourceResp() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp clear() {
            baseResp = null;
            // Resetting the cache here keeps a reused instance from reporting the size of its
            // previous contents.
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                // Example: a baseResp with only code = 1 is 2 bytes (tag 8, value 1), so this
                // field adds 1 + 1 + 2 = 4.
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "UploadUseOvoResourceResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If baseResp already holds values, readMessage merges the new bytes into it
                    // field by field instead of starting from a cleared object; call clear() first
                    // to decode into a fresh state.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new LiveBeautyConfigBaseResp();
                        }
                        input.readMessage( baseResp);
                        break;
                    } 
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
     * Request carrying a list of OvoResource entries at field 1, each written as its own
     * length-delimited record with tag 10, plus a string at field 2.
     */
    final class UploadUseOvoResourceReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq[] _emptyArray;

        public static UploadUseOvoResourceReq[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as the shared empty array from OvoResource.emptyArray(); decoding replaces it
         * with a new, longer array and never writes into the shared one. Null entries are skipped
         * when encoding.
         */
        public OvoResource[] ovoResources;

        /**
         * Must stay non-null because computeSerializedSize() and writeTo() call equals on it.
         */
        public String bizAppid;

        public UploadUseOvoResourceReq() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq clear() {
            // Using the shared empty array instead of null lets mergeFrom treat the first batch of
            // elements like any later one: the existing length is 0, so no copy happens.
            ovoResources = OvoResource.emptyArray();
            bizAppid = "";
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element counts separately. Example: two elements holding only id = 5
            // cost 4 bytes each, so 8 bytes before bizAppid is counted.
            if (ovoResources != null && ovoResources.length > 0) {
                for (int i = 0; i < ovoResources.length; i++) {
                    OvoResource element = ovoResources[i];
                    // Nulls are skipped here and in writeTo() in the same way, which keeps the
                    // computed size equal to the bytes written.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!bizAppid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, bizAppid);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "UploadUseOvoResourceReq";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Elements go out in array order as one tag-10 record each; a non-null element with
            // all fields at default still writes a 2-byte record: tag plus zero length.
            if (ovoResources != null && ovoResources.length > 0) {
                for (int i = 0; i < ovoResources.length; i++) {
                    OvoResource element = ovoResources[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!bizAppid.equals("")) {
                output.writeString(2, bizAppid);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 starts a run of one or more list elements. Example: the list holds 3
                    // entries and the input has 2 back-to-back elements, so i starts at 3,
                    // newArray gets 5 slots, the first 3 are copied, the loop reads slot 3, and
                    // the statements after the loop read slot 4.
                    case 10: {
                        // The value from WireFormatNano.getRepeatedFieldArrayLength(input, 10) sets
                        // how many new slots the array grows by.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing entries are kept, so a second mergeFrom call, or a list split
                        // by other fields in the input, appends instead of replacing.
                        int i = ovoResources == null ? 0 : ovoResources.length;
                        OvoResource[] newArray = new OvoResource[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ovoResources, 0, newArray, 0, i);
                        }
                        // The bound is length - 1 so the loop stops before the last slot, which is
                        // read after the loop with no tag read following it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new OvoResource();
                            input.readMessage( newArray[i]);
                            // Between elements, the next element's tag is taken and dropped. No
                            // such call follows the last element, so the outer loop's own
                            // input.readTag() gets the tag after the run.
                            input.readTag();
                        }
                        // For the last one, we have already read a tag from detecting repeating
                        newArray[i] = new OvoResource();
                        input.readMessage( newArray[i]);
                        // The field is swapped only after every element in the run has been read;
                        // if readMessage throws midway, ovoResources still holds the old array.
                        ovoResources = newArray;
                        break;
                    } 
                    // 18 = (2 << 3) | 2: bizAppid; if it appears more than once, the last value
                    // wins.
                    case 18: {
                        bizAppid = input.readString();
                        break;
                    } 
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
     * Holds up to three LiveBeautyConfig values at fields 1, 2 and 3; each is optional and written
     * only when non-null.
     */
    final class LiveBeautyConfigUnitcast extends MessageNano {
        public static final int none = 0;
        public static final int min = 1000;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast[] _emptyArray;

        public static LiveBeautyConfigUnitcast[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each of the three fields is allocated on demand during decoding as its own
         * LiveBeautyConfig instance.
         */
        public LiveBeautyConfig yyData;

        public LiveBeautyConfig yyDataFlat;

        public LiveBeautyConfig visualEffects;

        public LiveBeautyConfigUnitcast() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast clear() {
            yyData = null;
            yyDataFlat = null;
            visualEffects = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: yyData with data = "ab" is 4 bytes (tag 10, length 2, two bytes), so field
            // 1 adds 1 + 1 + 4 = 6; the other two fields add nothing while null.
            int size = super.computeSerializedSize();
            if (yyData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, yyData);
            }
            if (yyDataFlat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, yyDataFlat);
            }
            if (visualEffects != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, visualEffects);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "LiveBeautyConfigUnitcast";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A LiveBeautyConfig that is non-null but cleared is still written as a tag plus zero
            // length, so a reader sees the field as present with default contents.
            if (yyData != null) {
                output.writeMessage(1, yyData);
            }
            if (yyDataFlat != null) {
                output.writeMessage(2, yyDataFlat);
            }
            if (visualEffects != null) {
                output.writeMessage(3, visualEffects);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 in length-delimited form; each case
                    // creates its target on first use and merges later occurrences into it.
                    case 10: {
                        if (yyData == null) {
                            yyData = new LiveBeautyConfig();
                        }
                        input.readMessage( yyData);
                        break;
                    } 
                    case 18: {
                        if (yyDataFlat == null) {
                            yyDataFlat = new LiveBeautyConfig();
                        }
                        input.readMessage( yyDataFlat);
                        break;
                    } 
                    case 26: {
                        if (visualEffects == null) {
                            visualEffects = new LiveBeautyConfig();
                        }
                        input.readMessage( visualEffects);
                        break;
                    } 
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
     * Same shape as UploadUseOvoResourceResp: one LiveBeautyConfigBaseResp at field 1, so the same
     * bytes decode into either class.
     */
    final class SetLiveBeautyConfigResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 4;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp[] _emptyArray;

        public static SetLiveBeautyConfigResp[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stays null when the input lacks tag 10, so readers must check for null before reading
         * code or message.
         */
        public LiveBeautyConfigBaseResp baseResp;

        public SetLiveBeautyConfigResp() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                // A baseResp whose fields are all at default still adds exactly 2 bytes: its
                // 1-byte tag and a zero length.
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "SetLiveBeautyConfigResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Allocated on the first tag 10; later tag-10 records merge into the same
                    // object.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new LiveBeautyConfigBaseResp();
                        }
                        input.readMessage( baseResp);
                        break;
                    } 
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
     * Request with seven fields: three LiveBeautyConfig messages (fields 1, 3 and 7), three
     * strings (2, 5 and 6) and an int32 at field 4.
     */
    final class SetLiveBeautyConfigReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq[] _emptyArray;

        public static SetLiveBeautyConfigReq[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveBeautyConfig yyData;

        /**
         * bdData, bizAppid and sdkVersion must stay non-null; the encode paths compare each
         * against "" and omit it when empty.
         */
        public String bdData;

        public LiveBeautyConfig yyDataFlat;

        /**
         * A value of 0 is not written, so a reader cannot tell 0 from an absent field.
         */
        public int lastBeautyVersion;

        public String bizAppid;

        public String sdkVersion;

        public LiveBeautyConfig visualEffects;

        public SetLiveBeautyConfigReq() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq clear() {
            // Message fields go back to null and scalars to their wire defaults, so a cleared
            // request's own fields encode to nothing.
            yyData = null;
            bdData = "";
            yyDataFlat = null;
            lastBeautyVersion = 0;
            bizAppid = "";
            sdkVersion = "";
            visualEffects = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: lastBeautyVersion = 3 and sdkVersion = "1.0" with everything else default
            // gives 2 bytes for field 4 (tag 32, value 3) plus 5 for field 6 (tag 50, length 3,
            // three bytes) = 7.
            int size = super.computeSerializedSize();
            if (yyData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, yyData);
            }
            if (!bdData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, bdData);
            }
            if (yyDataFlat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, yyDataFlat);
            }
            if (lastBeautyVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, lastBeautyVersion);
            }
            if (!bizAppid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, bizAppid);
            }
            if (!sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, sdkVersion);
            }
            if (visualEffects != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, visualEffects);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "SetLiveBeautyConfigReq";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Written in field-number order 1 through 7; readers accept fields in any order, but
            // the size pass and this pass must test the same conditions.
            if (yyData != null) {
                output.writeMessage(1, yyData);
            }
            if (!bdData.equals("")) {
                output.writeString(2, bdData);
            }
            if (yyDataFlat != null) {
                output.writeMessage(3, yyDataFlat);
            }
            if (lastBeautyVersion != 0) {
                output.writeInt32(4, lastBeautyVersion);
            }
            if (!bizAppid.equals("")) {
                output.writeString(5, bizAppid);
            }
            if (!sdkVersion.equals("")) {
                output.writeString(6, sdkVersion);
            }
            if (visualEffects != null) {
                output.writeMessage(7, visualEffects);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // 32 = (4 << 3) | 0 is the only varint case here; every other known tag (10, 18,
                // 26, 42, 50, 58) is length-delimited, with 2 in the low three bits.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (yyData == null) {
                            yyData = new LiveBeautyConfig();
                        }
                        input.readMessage( yyData);
                        break;
                    } 
                    case 18: {
                        bdData = input.readString();
                        break;
                    } 
                    case 26: {
                        if (yyDataFlat == null) {
                            yyDataFlat = new LiveBeautyConfig();
                        }
                        input.readMessage( yyDataFlat);
                        break;
                    } 
                    case 32: {
                        lastBeautyVersion = input.readInt32();
                        break;
                    } 
                    case 42: {
                        bizAppid = input.readString();
                        break;
                    } 
                    case 50: {
                        sdkVersion = input.readString();
                        break;
                    } 
                    // 58 = (7 << 3) | 2; visualEffects is allocated the first time this tag
                    // appears and merged into after that.
                    case 58: {
                        if (visualEffects == null) {
                            visualEffects = new LiveBeautyConfig();
                        }
                        input.readMessage( visualEffects);
                        break;
                    } 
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
     * Leaf message of a string at field 1 and an int64 at field 2, embedded by
     * SetLiveBeautyConfigReq, GetLiveBeautyConfigResp and LiveBeautyConfigUnitcast.
     */
    final class LiveBeautyConfig extends MessageNano {
        public static volatile Lpfm2ClientLivebeautyconfig.LiveBeautyConfig[] _emptyArray;

        public static LiveBeautyConfig[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.LiveBeautyConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null; an empty string is treated as absent and not written.
         */
        public String data;

        /**
         * Encoded as a varint int64: small non-negative values take few bytes, while any negative
         * value takes ten.
         */
        public long timestamp;

        public LiveBeautyConfig() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfig clear() {
            data = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: data = "ab" and timestamp = 300 give 4 bytes for field 1 (tag 10, length 2,
            // two bytes) plus 3 for field 2 (tag 16, two varint bytes) = 7.
            int size = super.computeSerializedSize();
            if (!data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, data);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "LiveBeautyConfig";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A timestamp of 0L is left out, and so is an empty data string, so a cleared instance
            // writes no bytes of its own.
            if (!data.equals("")) {
                output.writeString(1, data);
            }
            if (timestamp != 0L) {
                output.writeInt64(2, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 reads field 1 as a string and 16 = (2 << 3) | 0 reads field 2 as a
                    // varint; a repeated tag overwrites the earlier value.
                    case 10: {
                        data = input.readString();
                        break;
                    } 
                    case 16: {
                        timestamp = input.readInt64();
                        break;
                    } 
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
     * Response pairing a LiveBeautyConfigBaseResp at field 1 with up to three LiveBeautyConfig
     * messages (fields 2, 4 and 7), two int32 values (3 and 6) and a bool (5).
     */
    final class GetLiveBeautyConfigResp extends MessageNano {
        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 2021;

        public static volatile Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp[] _emptyArray;

        public static GetLiveBeautyConfigResp[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveBeautyConfigBaseResp baseResp;

        public LiveBeautyConfig yyData;

        /**
         * An int32 on the wire, not a bool; any non-zero value is written, and 0 is left out.
         */
        public int isDefaultConfig;

        public LiveBeautyConfig yyDataFlat;

        /**
         * Written only when true; false and absent decode to the same value.
         */
        public boolean newAnchor;

        public int lastBeautyVersion;

        public LiveBeautyConfig visualEffects;

        public GetLiveBeautyConfigResp() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp clear() {
            baseResp = null;
            yyData = null;
            isDefaultConfig = 0;
            yyDataFlat = null;
            newAnchor = false;
            lastBeautyVersion = 0;
            visualEffects = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: a baseResp with only code = 1 (2 bytes) and newAnchor = true give 1 + 1 + 2
            // = 4 for field 1 plus 2 for field 5 (tag 40, one byte for true) = 6.
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (yyData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, yyData);
            }
            if (isDefaultConfig != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, isDefaultConfig);
            }
            if (yyDataFlat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, yyDataFlat);
            }
            if (newAnchor != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, newAnchor);
            }
            if (lastBeautyVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, lastBeautyVersion);
            }
            if (visualEffects != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, visualEffects);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "GetLiveBeautyConfigResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (yyData != null) {
                output.writeMessage(2, yyData);
            }
            if (isDefaultConfig != 0) {
                output.writeInt32(3, isDefaultConfig);
            }
            if (yyDataFlat != null) {
                output.writeMessage(4, yyDataFlat);
            }
            // Comparing with false puts the bool under the same rule as the other scalars: it is
            // present on the wire only when not at its default.
            if (newAnchor != false) {
                output.writeBool(5, newAnchor);
            }
            if (lastBeautyVersion != 0) {
                output.writeInt32(6, lastBeautyVersion);
            }
            if (visualEffects != null) {
                output.writeMessage(7, visualEffects);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new LiveBeautyConfigBaseResp();
                        }
                        input.readMessage( baseResp);
                        break;
                    } 
                    case 18: {
                        if (yyData == null) {
                            yyData = new LiveBeautyConfig();
                        }
                        input.readMessage( yyData);
                        break;
                    } 
                    // 24 = (3 << 3) | 0, 40 = (5 << 3) | 0 and 48 = (6 << 3) | 0 are the varint
                    // fields; the other known tags are length-delimited messages.
                    case 24: {
                        isDefaultConfig = input.readInt32();
                        break;
                    } 
                    case 34: {
                        if (yyDataFlat == null) {
                            yyDataFlat = new LiveBeautyConfig();
                        }
                        input.readMessage( yyDataFlat);
                        break;
                    } 
                    // readBool() reads a varint and treats any non-zero value as true.
                    case 40: {
                        newAnchor = input.readBool();
                        break;
                    } 
                    case 48: {
                        lastBeautyVersion = input.readInt32();
                        break;
                    } 
                    case 58: {
                        if (visualEffects == null) {
                            visualEffects = new LiveBeautyConfig();
                        }
                        input.readMessage( visualEffects);
                        break;
                    } 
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
     * Request with int64 values at fields 1 and 4 and strings at fields 2, 3, 5 and 6; here yyData
     * is a plain string, while in the other classes yyData is a LiveBeautyConfig.
     */
    final class GetLiveBeautyConfigReq extends MessageNano {
        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 2024;

        public static volatile Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq[] _emptyArray;

        public static GetLiveBeautyConfigReq[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A uid of 0L is not written, so decoders see 0L both for zero and for absent.
         */
        public long uid;

        public String bdData;

        public String yyData;

        public long timestamp;

        public String bizAppid;

        public String sdkVersion;

        public GetLiveBeautyConfigReq() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq clear() {
            uid = 0L;
            bdData = "";
            yyData = "";
            timestamp = 0L;
            bizAppid = "";
            sdkVersion = "";
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: uid = 1000 and bizAppid = "x" give 3 bytes for field 1 (tag 8, then 1000 as
            // two varint bytes) plus 3 for field 5 (tag 42, length 1, one byte) = 6.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!bdData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, bdData);
            }
            if (!yyData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, yyData);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
            }
            if (!bizAppid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, bizAppid);
            }
            if (!sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, sdkVersion);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "GetLiveBeautyConfigReq";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!bdData.equals("")) {
                output.writeString(2, bdData);
            }
            if (!yyData.equals("")) {
                output.writeString(3, yyData);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            if (!bizAppid.equals("")) {
                output.writeString(5, bizAppid);
            }
            if (!sdkVersion.equals("")) {
                output.writeString(6, sdkVersion);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 and 32 read the int64 fields 1 and 4 as varints; 18, 26, 42 and 50 read
                    // fields 2, 3, 5 and 6 as strings.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    } 
                    case 18: {
                        bdData = input.readString();
                        break;
                    } 
                    case 26: {
                        yyData = input.readString();
                        break;
                    } 
                    case 32: {
                        timestamp = input.readInt64();
                        break;
                    } 
                    case 42: {
                        bizAppid = input.readString();
                        break;
                    } 
                    case 50: {
                        sdkVersion = input.readString();
                        break;
                    } 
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
     * Status block of an int32 code, a string message and an int64 timestamp, embedded at field 1
     * of each response type.
     */
    final class LiveBeautyConfigBaseResp extends MessageNano {
        public static volatile Lpfm2ClientLivebeautyconfig.LiveBeautyConfigBaseResp[] _emptyArray;

        public static LiveBeautyConfigBaseResp[] emptyArray() {
            // Lazily initializes the empty array
            if ( _emptyArray == null ) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if ( _emptyArray == null ) {
                        _emptyArray = new Lpfm2ClientLivebeautyconfig.LiveBeautyConfigBaseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 0 is both the default and the value left off the wire, so a decoded code of 0 may mean
         * that the sender set 0 or sent nothing.
         */
        public int code;

        public String message;

        public long timestamp;

        public LiveBeautyConfigBaseResp() {
            clear();
        }

        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfigBaseResp clear() {
            code = 0;
            message = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // Example: code = -1 alone costs 11 bytes (a 1-byte tag and a 10-byte sign-extended
            // varint), while code = 1 costs 2.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if ( str == null || str.isEmpty() ) {
                return "LiveBeautyConfigBaseResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (timestamp != 0L) {
                output.writeInt64(3, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public Lpfm2ClientLivebeautyconfig.LiveBeautyConfigBaseResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = (1 << 3) | 0, 18 = (2 << 3) | 2 and 24 = (3 << 3) | 0 map to code,
                    // message and timestamp in that order.
                    case 8: {
                        code = input.readInt32();
                        break;
                    } 
                    case 18: {
                        message = input.readString();
                        break;
                    } 
                    case 24: {
                        timestamp = input.readInt64();
                        break;
                    } 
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
