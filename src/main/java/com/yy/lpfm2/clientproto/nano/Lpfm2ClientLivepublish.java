/*
 * Holds the protobuf-nano message classes of one interface. Callers fill or read each class's
 * public fields directly. For every class, clear() sets the defaults. computeSerializedSize() and
 * writeTo() emit only the fields that differ from those defaults, in ascending field-number order.
 * mergeFrom() reads tag after tag until the input ends or a tag cannot be skipped. The two output
 * methods must test the same conditions with the same field numbers, because the length prefix of
 * a nested message comes from its computed size. The only shared state is each class's lazily
 * built empty array, guarded by InternalNano.LAZY_INIT_LOCK.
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

public interface Lpfm2ClientLivepublish
{
    /**
     * Response shape holding only a nested Lpfm2ClientBase.BaseResp at field 1. With baseResp
     * null, the whole message encodes to zero bytes. With an empty but non-null baseResp, it takes
     * two bytes: tag 10 followed by a zero length. So null and empty are not the same on the wire.
     */
    public static final class UpdateWatchLiveGuideResp extends MessageNano
    {
        /**
         * none, min and max are compile-time int constants repeated on every class here except
         * YyStartLiveSpecialParam. max is 1018 in each of them, while min changes per class and is
         * 42 in this one. No method of this class reads them.
         */
        public static final int none = 0;
        public static final int min = 42;
        public static final int max = 1018;
        public static volatile UpdateWatchLiveGuideResp[] _emptyArray;
        
        /**
         * Hands out one shared zero-length array per class. The field is volatile, so the unlocked
         * first read sees either null or a fully built array. The second check under the lock
         * stops two racing callers from each installing their own array. Every class here locks on
         * the same object, InternalNano.LAZY_INIT_LOCK.
         */
        public static UpdateWatchLiveGuideResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null stands for absent. The size and write methods skip it, and mergeFrom creates an
         * instance the first time a field-1 entry arrives.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        
        /**
         * Delegates to clear(), so a new instance starts from exactly the defaults that the output
         * methods treat as absent.
         */
        public UpdateWatchLiveGuideResp() {
            this.clear();
        }
        
        /**
         * Puts every field back to its default and sets cachedSize to -1, the MessageNano marker
         * for a size not yet computed. A later size query then recomputes instead of reusing a
         * length measured before the reset. Returns this so calls can be chained.
         */
        public UpdateWatchLiveGuideResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            // Starts from the base MessageNano share, then adds one term per present field, in the
            // same order and under the same tests that writeTo uses.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                // computeMessageSize counts the tag byte, a varint length and the nested bytes. A
                // BaseResp whose own size is 5 adds 1 + 1 + 5 = 7.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            // Keeps the base class's text when it has any. Only a null or empty result is replaced
            // by the bare class name.
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateWatchLiveGuideResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Guarded by the same null test as the size calculation. If the two ever disagree, a
            // length prefix written for this message inside an enclosing message no longer matches
            // the bytes that follow it.
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            // Called after this class's own fields, so anything the base class emits comes last.
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Merges into the current state instead of replacing it. To reuse an instance for a new
         * parse, call clear() first, or values from the earlier input stay behind.
         */
        @Override
        public UpdateWatchLiveGuideResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // readTag yields 0 at the end of the input, or at the byte limit readMessage set
                // when this message is nested. Either case ends the loop.
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2, computed as 1 << 3 | 2. This is the
                // length-delimited form used for nested messages.
                if (tag != 10) {
                    // Any other tag goes to WireFormatNano.parseUnknownField. A true result keeps
                    // reading. A false result stops and returns the message with whatever fields
                    // were read so far.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // An existing baseResp is reused, so a second field-1 entry merges into the
                    // first rather than replacing it.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    // readMessage reads the length prefix, confines the nested parse to that many
                    // bytes, then restores the outer limit.
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with a nested Lpfm2ClientBase.BaseReq at field 1 and an int32 status at field
     * 2. Both are left off the wire at their defaults, null and 0. A status of 0 therefore reads
     * back the same as a status never sent.
     */
    public static final class UpdateWatchLiveGuideReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 41;
        public static final int max = 1018;
        public static volatile UpdateWatchLiveGuideReq[] _emptyArray;
        
        public static UpdateWatchLiveGuideReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null stands for absent. mergeFrom creates it on the first field-1 entry and merges later
         * ones into it.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * A plain varint on the wire, with no range check on either side. Any int value
         * round-trips, except that 0 is never written.
         */
        public int status;
        
        public UpdateWatchLiveGuideReq() {
            this.clear();
        }
        
        public UpdateWatchLiveGuideReq clear() {
            this.baseReq = null;
            this.status = 0;
            this.cachedSize = -1;
            return this;
        }
        
        /**
         * Adds field 1 and then field 2, the same order writeTo emits them in.
         */
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            final int status = this.status;
            if (status != 0) {
                // computeInt32Size sign-extends negatives. Status 5 costs 1 tag byte plus 1 value
                // byte, 2 in all, while status -1 costs 1 + 10 = 11.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateWatchLiveGuideReq";
            }
            return string;
        }
        
        /**
         * Emits field 1 before field 2, the ascending order the size method also follows.
         */
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            final int status = this.status;
            if (status != 0) {
                // Uses tag 16, which is field 2 with wire type 0 (2 << 3 | 0).
                codedOutputByteBufferNano.writeInt32(2, status);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Fields may arrive in any order. Each tag is matched on its own, and nothing checks that
         * field 1 came before field 2.
         */
        @Override
        public UpdateWatchLiveGuideReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    // Tag 16 is the varint form of field 2. A field-2 entry sent with another wire
                    // type has a different tag number and is skipped as unknown.
                    if (tag != 16) {
                        // Skipped bytes are not kept on this object, so writing it back out drops
                        // them.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        // A repeated field-2 entry overwrites the earlier value; the last one read
                        // wins.
                        this.status = codedInputByteBufferNano.readInt32();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    // Confined to the nested length, so parsing the BaseReq cannot read past its
                    // own bytes into status.
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Response shape with four fields: nested baseResp (1), bool hasPreLive (2), string liveId (3)
     * and int32 inviteStatus (4). Each is written only when it differs from null, false, empty or
     * 0.
     */
    public static final class QueryPreLiveResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 40;
        public static final int max = 1018;
        public static volatile QueryPreLiveResp[] _emptyArray;
        
        public static QueryPreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Only true is written. False is both the default and what a missing field 2 reads as.
         */
        public boolean hasPreLive;
        /**
         * Must stay non-null. The output methods test it with liveId.equals(""), which would throw
         * NullPointerException on null.
         */
        public String liveId;
        /**
         * Read with readInt32 and no range check, so any int sent by the peer is stored as is.
         */
        public int inviteStatus;
        
        public QueryPreLiveResp() {
            this.clear();
        }
        
        public QueryPreLiveResp clear() {
            this.baseResp = null;
            this.hasPreLive = false;
            this.liveId = "";
            this.inviteStatus = 0;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.hasPreLive) {
                // A true bool costs 2 bytes here: tag 16 and one value byte of 1.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, this.hasPreLive);
            }
            if (!this.liveId.equals("")) {
                // computeStringSize counts the tag, a varint length and the UTF-8 bytes. liveId
                // "abc" on field 3 gives 1 + 1 + 3 = 5.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.liveId);
            }
            final int inviteStatus = this.inviteStatus;
            if (inviteStatus != 0) {
                // inviteStatus 200 needs two varint bytes, so this adds 1 + 2 = 3.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, inviteStatus);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "QueryPreLiveResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (this.hasPreLive) {
                // Skipped when false, matching the size calculation above. Writing false here as
                // well would make the written bytes longer than the computed size.
                codedOutputByteBufferNano.writeBool(2, this.hasPreLive);
            }
            if (!this.liveId.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.liveId);
            }
            final int inviteStatus = this.inviteStatus;
            if (inviteStatus != 0) {
                codedOutputByteBufferNano.writeInt32(4, inviteStatus);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryPreLiveResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // The nested tests map each tag to its field: 10 is field 1 as a message and 16 is
                // field 2 as a varint. 26 is field 3 as a string (3 << 3 | 2), and 32 is field 4
                // as a varint (4 << 3 | 0).
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 32) {
                                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                return this;
                            }
                            else {
                                // A later field-4 entry replaces an earlier one.
                                this.inviteStatus = codedInputByteBufferNano.readInt32();
                            }
                        }
                        else {
                            // Replaces liveId outright with the decoded UTF-8 text; strings are
                            // not merged.
                            this.liveId = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        // readBool treats any nonzero varint as true.
                        this.hasPreLive = codedInputByteBufferNano.readBool();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape carrying only an optional Lpfm2ClientBase.BaseReq at field 1. With baseReq
     * null it encodes to zero bytes, and parsing zero bytes leaves baseReq null.
     */
    public static final class QueryPreLiveReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 39;
        public static final int max = 1018;
        public static volatile QueryPreLiveReq[] _emptyArray;
        
        public static QueryPreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        
        public QueryPreLiveReq() {
            this.clear();
        }
        
        public QueryPreLiveReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Adds nothing when baseReq is null, so the result is then just the base class share.
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "QueryPreLiveReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryPreLiveReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // A field-1 entry sent with any wire type other than 2, for example tag 8, does
                // not match 10. It is skipped, and baseReq is left untouched.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // Created lazily here, so baseReq stays null when the input has no field 1.
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Message with no nested message: three int64 values at fields 1 to 3 and three strings at
     * fields 4 to 6. Fields 1 to 5 use the same numbers and types as ConfirmPreLiveBroadcast.
     * Bytes from that class therefore parse here, with warnText left empty.
     */
    public static final class CancelPreLiveBroadcast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 38;
        public static final int max = 1018;
        public static volatile CancelPreLiveBroadcast[] _emptyArray;
        
        public static CancelPreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * An int64 varint at field 1. 0 is not written, so an unset timestamp and a zero timestamp
         * read back alike.
         */
        public long timestamp;
        public long inviterUid;
        public long inviteeUid;
        /**
         * The three string fields must stay non-null, since the output methods call equals on
         * them.
         */
        public String sid;
        public String ssid;
        public String warnText;
        
        public CancelPreLiveBroadcast() {
            this.clear();
        }
        
        public CancelPreLiveBroadcast clear() {
            this.timestamp = 0L;
            this.inviterUid = 0L;
            this.inviteeUid = 0L;
            this.sid = "";
            this.ssid = "";
            this.warnText = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                // In computeInt64Size, a value of 300 needs two varint bytes, giving 1 + 2 = 3.
                // Any negative value takes 10 value bytes, giving 11.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.ssid);
            }
            if (!this.warnText.equals("")) {
                // warnText is field 6 here but field 3 in PreLiveWarnTextUnicast, so the two
                // classes' layouts do not line up.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.warnText);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "CancelPreLiveBroadcast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.writeInt64(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.ssid);
            }
            if (!this.warnText.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.warnText);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Tags 8, 16 and 24 carry the int64 fields 1 to 3, and 34, 42 and 50 carry the string
         * fields 4 to 6. Each number is the field number shifted left by 3, ORed with the wire
         * type.
         */
        @Override
        public CancelPreLiveBroadcast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        // Any other tag is skipped and dropped. That includes a
                                        // known field sent with the wrong wire type, such as a
                                        // string at field 1 arriving as tag 10.
                                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        this.warnText = codedInputByteBufferNano.readString();
                                    }
                                }
                                else {
                                    this.ssid = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                this.sid = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            // readInt64 takes the full 64-bit varint, and an earlier field-3 entry
                            // is overwritten.
                            this.inviteeUid = codedInputByteBufferNano.readInt64();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.readInt64();
                }
            }
        }
    }
    
    /**
     * Message with an int64 timestamp at field 1 and strings title and warnText at fields 2 and 3.
     * Its mergeFrom tests the tags in an ascending else-if chain. Each tag matches at most one
     * branch, so the order of the tests does not change the result.
     */
    public static final class PreLiveWarnTextUnicast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 37;
        public static final int max = 1018;
        public static volatile PreLiveWarnTextUnicast[] _emptyArray;
        
        public static PreLiveWarnTextUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreLiveWarnTextUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Zero is the absent value, so a timestamp of 0 is never sent.
         */
        public long timestamp;
        /**
         * title and warnText must stay non-null for the equals tests in the output methods.
         */
        public String title;
        public String warnText;
        
        public PreLiveWarnTextUnicast() {
            this.clear();
        }
        
        public PreLiveWarnTextUnicast clear() {
            this.timestamp = 0L;
            this.title = "";
            this.warnText = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (!this.title.equals("")) {
                // A 2-character ASCII title costs 1 + 1 + 2 = 4 bytes. A character outside ASCII
                // counts by its UTF-8 length, for example 3 bytes for most CJK characters.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.warnText.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.warnText);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "PreLiveWarnTextUnicast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.timestamp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.title);
            }
            if (!this.warnText.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.warnText);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public PreLiveWarnTextUnicast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited
                // strings.
                if (tag == 8) {
                    this.timestamp = codedInputByteBufferNano.readInt64();
                }
                else if (tag == 18) {
                    this.title = codedInputByteBufferNano.readString();
                }
                else if (tag == 26) {
                    this.warnText = codedInputByteBufferNano.readString();
                }
                else {
                    // Reached for any other tag; the skipped bytes are not kept.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
    
    /**
     * Response shape with only a nested Lpfm2ClientBase.BaseResp at field 1. InvitePreLiveResp,
     * UpdateRtCoverResp and SetLivingBzExtendResp share this layout, so bytes written by one parse
     * into the others.
     */
    public static final class CancelPreLiveResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 36;
        public static final int max = 1018;
        public static volatile CancelPreLiveResp[] _emptyArray;
        
        public static CancelPreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null when the input had no field 1, so callers reading it must check for null first.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        
        public CancelPreLiveResp() {
            this.clear();
        }
        
        public CancelPreLiveResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // An empty BaseResp still adds 2 bytes, the tag and a zero length. Only null adds
            // nothing.
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "CancelPreLiveResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CancelPreLiveResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10 is recognised; anything else goes to
                // WireFormatNano.parseUnknownField.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // A second field-1 entry merges into this same instance.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with a nested BaseReq at field 1, an int32 type at field 2 and a string reason
     * at field 3.
     */
    public static final class CancelPreLiveReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 35;
        public static final int max = 1018;
        public static volatile CancelPreLiveReq[] _emptyArray;
        
        public static CancelPreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Read back with plain readInt32 and no range check. The publishType fields in other
         * classes here, by contrast, drop values outside 0 to 3.
         */
        public int type;
        /**
         * Must stay non-null for the equals tests in the output methods.
         */
        public String reason;
        
        public CancelPreLiveReq() {
            this.clear();
        }
        
        public CancelPreLiveReq clear() {
            this.baseReq = null;
            this.type = 0;
            this.reason = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            // type 3 adds 1 + 1 = 2 bytes. Type -2 adds 1 + 10 = 11, because negative int32 values
            // are sign-extended to 64 bits.
            if (this.type != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "CancelPreLiveReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            final int type = this.type;
            if (type != 0) {
                codedOutputByteBufferNano.writeInt32(2, type);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.reason);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CancelPreLiveReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 as a message, 16 is field 2 as a varint and 26 is field 3 as a
                // string.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                continue;
                            }
                            return this;
                        }
                        else {
                            // The last field-3 entry wins.
                            this.reason = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.type = codedInputByteBufferNano.readInt32();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Message with timestamp, inviterUid and inviteeUid as int64 varints at fields 1 to 3, and sid
     * and ssid as strings at fields 4 and 5. These match fields 1 to 5 of CancelPreLiveBroadcast,
     * so that class's extra field 6 is skipped when its bytes are parsed here.
     */
    public static final class ConfirmPreLiveBroadcast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 34;
        public static final int max = 1018;
        public static volatile ConfirmPreLiveBroadcast[] _emptyArray;
        
        public static ConfirmPreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Each int64 here is left off the wire at 0.
         */
        public long timestamp;
        public long inviterUid;
        public long inviteeUid;
        /**
         * sid and ssid must stay non-null for the equals tests below.
         */
        public String sid;
        public String ssid;
        
        public ConfirmPreLiveBroadcast() {
            this.clear();
        }
        
        public ConfirmPreLiveBroadcast clear() {
            this.timestamp = 0L;
            this.inviterUid = 0L;
            this.inviteeUid = 0L;
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // The sum grows by 3 bytes for a value that needs two varint bytes, like 300, and by
            // 11 for any negative value.
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.ssid);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "ConfirmPreLiveBroadcast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.writeInt64(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.ssid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Accepts fields in any order. Tags 8, 16 and 24 carry the int64 fields, 34 and 42 the
         * strings, and every other tag is skipped without being stored.
         */
        @Override
        public ConfirmPreLiveBroadcast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Also reached for tag 50, CancelPreLiveBroadcast's warnText,
                                    // which this class has no field for.
                                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    // The last field-5 entry wins.
                                    this.ssid = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                this.sid = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.inviteeUid = codedInputByteBufferNano.readInt64();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.readInt64();
                }
            }
        }
    }
    
    /**
     * Same five fields as ConfirmPreLiveBroadcast, but sid is field 3, ssid field 4 and inviteeUid
     * field 5. Bytes of one parsed as the other would put values into the wrong fields. A
     * mismatched wire type would send the tag to WireFormatNano.parseUnknownField instead of a
     * field.
     */
    public static final class InvitePreLiveBroadcast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 33;
        public static final int max = 1018;
        public static volatile InvitePreLiveBroadcast[] _emptyArray;
        
        public static InvitePreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Unlike ConfirmPreLiveBroadcast, the declaration order here is not the wire order:
         * inviteeUid is declared third but travels as field 5.
         */
        public long timestamp;
        public long inviterUid;
        /**
         * Field 5, tag 40 (5 << 3 | 0), so writeTo emits it last, after ssid.
         */
        public long inviteeUid;
        public String sid;
        public String ssid;
        
        public InvitePreLiveBroadcast() {
            this.clear();
        }
        
        /**
         * Assigns the fields in a different order from their declarations. Each assignment stands
         * alone, so the order has no effect.
         */
        public InvitePreLiveBroadcast clear() {
            this.timestamp = 0L;
            this.inviterUid = 0L;
            this.sid = "";
            this.ssid = "";
            this.inviteeUid = 0L;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.inviterUid);
            }
            // sid is field 3 here, so its tag is 26. In ConfirmPreLiveBroadcast, field 3 is an
            // int64 with tag 24.
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            // Comes after the strings because output follows field numbers, and this is field 5.
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.inviteeUid);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "InvitePreLiveBroadcast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.inviterUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.ssid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.writeInt64(5, this.inviteeUid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveBroadcast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        // Tag 26 is field 3 as a string, 34 is field 4 as a string, and 40 is
                        // field 5 as a varint.
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    // The last field-5 entry wins.
                                    this.inviteeUid = codedInputByteBufferNano.readInt64();
                                }
                            }
                            else {
                                this.ssid = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.sid = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.readInt64();
                }
            }
        }
    }
    
    /**
     * Response shape with a single nested Lpfm2ClientBase.BaseResp at field 1.
     */
    public static final class InvitePreLiveResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 32;
        public static final int max = 1018;
        public static volatile InvitePreLiveResp[] _emptyArray;
        
        public static InvitePreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null until set by a caller or by mergeFrom meeting tag 10.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        
        public InvitePreLiveResp() {
            this.clear();
        }
        
        public InvitePreLiveResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // 0 bytes when null; otherwise 1 tag byte, the varint length and the nested size.
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "InvitePreLiveResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Field numbers other than 1 are skipped.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // Reused when present, so mergeFrom on an instance that already holds a
                    // BaseResp combines the two.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with a nested BaseReq at field 1 and an int64 inviteeUid at field 2.
     */
    public static final class InvitePreLiveReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 31;
        public static final int max = 1018;
        public static volatile InvitePreLiveReq[] _emptyArray;
        
        public static InvitePreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * An int64 varint at field 2; 0 means absent.
         */
        public long inviteeUid;
        
        public InvitePreLiveReq() {
            this.clear();
        }
        
        public InvitePreLiveReq clear() {
            this.baseReq = null;
            this.inviteeUid = 0L;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            // inviteeUid 1 adds 1 + 1 = 2 bytes. A value such as 1000000000 needs 5 varint bytes
            // and adds 6.
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.inviteeUid);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "InvitePreLiveReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.inviteeUid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    // Tag 16 is field 2 as a varint.
                    if (tag != 16) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        // Overwrites any earlier field-2 value.
                        this.inviteeUid = codedInputByteBufferNano.readInt64();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Message with seven fields: uid (int64, 1), the strings sid, ssid, roomid and groupList (2 to
     * 5), timestamp (int64, 6) and bzExtend (string, 7). There is no nested message and no
     * repeated field.
     */
    public static final class UpdateLiveChannelInfoUnicast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 19;
        public static final int max = 1018;
        public static volatile UpdateLiveChannelInfoUnicast[] _emptyArray;
        
        public static UpdateLiveChannelInfoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveChannelInfoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * 0 means absent and is not written.
         */
        public long uid;
        public String sid;
        public String ssid;
        public String roomid;
        /**
         * A single string, not a list on the wire. A second field-5 entry replaces the first
         * instead of adding to it.
         */
        public String groupList;
        /**
         * Field 6 as a varint, tag 48 (6 << 3 | 0).
         */
        public long timestamp;
        public String bzExtend;
        
        public UpdateLiveChannelInfoUnicast() {
            this.clear();
        }
        
        public UpdateLiveChannelInfoUnicast clear() {
            this.uid = 0L;
            this.sid = "";
            this.ssid = "";
            this.roomid = "";
            this.groupList = "";
            this.timestamp = 0L;
            this.bzExtend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Each field adds its tag plus its value. All seven field numbers are below 16, so
            // every tag here takes one byte.
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.roomid);
            }
            if (!this.groupList.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.groupList);
            }
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
            }
            // bzExtend is field 7 here, field 8 in StartLiveReq and field 12 in StartLiveResp.
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.bzExtend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateLiveChannelInfoUnicast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.uid != 0L) {
                codedOutputByteBufferNano.writeInt64(1, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.ssid);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.roomid);
            }
            if (!this.groupList.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.groupList);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(6, this.timestamp);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(7, this.bzExtend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Tag pattern: 8 is uid; 18, 26, 34 and 42 are the four strings; 48 is timestamp; 58 is
         * bzExtend (7 << 3 | 2).
         */
        @Override
        public UpdateLiveChannelInfoUnicast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 48) {
                                        if (tag != 58) {
                                            // Unrecognised tags, including any above 58, are
                                            // skipped and dropped.
                                            if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                                continue;
                                            }
                                            return this;
                                        }
                                        else {
                                            this.bzExtend = codedInputByteBufferNano.readString();
                                        }
                                    }
                                    else {
                                        // readInt64 decodes the full 64-bit value.
                                        this.timestamp = codedInputByteBufferNano.readInt64();
                                    }
                                }
                                else {
                                    this.groupList = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                this.roomid = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.ssid = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.sid = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    this.uid = codedInputByteBufferNano.readInt64();
                }
            }
        }
    }
    
    /**
     * Response shape with baseResp (1), title (2), feedStatus (int32, 3), titleType (4),
     * titleStatus (int32, 5) and lastTitle (6). Fields 2 to 6 are all plain values with no range
     * check on read.
     */
    public static final class QueryTitleResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 18;
        public static final int max = 1018;
        public static volatile QueryTitleResp[] _emptyArray;
        
        public static QueryTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String title;
        /**
         * An int32 read and written as is; 0 is not sent.
         */
        public int feedStatus;
        /**
         * All three string fields here must stay non-null for the equals tests.
         */
        public String titleType;
        public int titleStatus;
        public String lastTitle;
        
        public QueryTitleResp() {
            this.clear();
        }
        
        public QueryTitleResp clear() {
            this.baseResp = null;
            this.title = "";
            this.feedStatus = 0;
            this.titleType = "";
            this.titleStatus = 0;
            this.lastTitle = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            // feedStatus 1 adds 2 bytes; a negative value adds 11.
            if (this.feedStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.feedStatus);
            }
            if (!this.titleType.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.titleType);
            }
            if (this.titleStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.lastTitle);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "QueryTitleResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.title);
            }
            if (this.feedStatus != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.feedStatus);
            }
            if (!this.titleType.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.titleType);
            }
            if (this.titleStatus != 0) {
                codedOutputByteBufferNano.writeInt32(5, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.lastTitle);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryTitleResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested message, 18 title, 24 feedStatus (3 << 3 | 0), 34 titleType, 40
                // titleStatus (5 << 3 | 0) and 50 lastTitle.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (tag != 50) {
                                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        // The last field-6 entry wins.
                                        this.lastTitle = codedInputByteBufferNano.readString();
                                    }
                                }
                                else {
                                    this.titleStatus = codedInputByteBufferNano.readInt32();
                                }
                            }
                            else {
                                this.titleType = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.feedStatus = codedInputByteBufferNano.readInt32();
                        }
                    }
                    else {
                        this.title = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    // Merged into the existing BaseResp when one is already present.
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with only an optional Lpfm2ClientBase.BaseReq at field 1.
     */
    public static final class QueryTitleReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 17;
        public static final int max = 1018;
        public static volatile QueryTitleReq[] _emptyArray;
        
        public static QueryTitleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTitleReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        
        public QueryTitleReq() {
            this.clear();
        }
        
        public QueryTitleReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Null adds nothing, so a request without baseReq measures 0 bytes beyond the base
            // share.
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "QueryTitleReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryTitleReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every tag but 10 is skipped.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    // Parsed within the length prefix that readMessage reads first.
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Response shape with a single optional Lpfm2ClientBase.BaseResp at field 1.
     */
    public static final class UpdateRtCoverResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 16;
        public static final int max = 1018;
        public static volatile UpdateRtCoverResp[] _emptyArray;
        
        public static UpdateRtCoverResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateRtCoverResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null when absent; mergeFrom fills it only on tag 10.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        
        public UpdateRtCoverResp() {
            this.clear();
        }
        
        public UpdateRtCoverResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                // Matches what writeMessage produces: the tag, a varint length and the nested
                // bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateRtCoverResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateRtCoverResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Any tag except 10 goes to parseUnknownField.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape whose only field is an int32 delaySeconds at field 1. Unlike most request
     * shapes here, it carries no BaseReq.
     */
    public static final class UpdateRtCoverReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 15;
        public static final int max = 1018;
        public static volatile UpdateRtCoverReq[] _emptyArray;
        
        public static UpdateRtCoverReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateRtCoverReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * 0 is not sent, so a zero delay and a missing delay read back alike. No range check
         * applies, so negative values pass through.
         */
        public int delaySeconds;
        
        public UpdateRtCoverReq() {
            this.clear();
        }
        
        public UpdateRtCoverReq clear() {
            this.delaySeconds = 0;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            // Returns early with the single term instead of summing into a variable. With
            // delaySeconds 0, only the base share comes back.
            final int computeSerializedSize = super.computeSerializedSize();
            final int delaySeconds = this.delaySeconds;
            if (delaySeconds != 0) {
                // delaySeconds 60 adds 1 + 1 = 2 bytes; 300 adds 1 + 2 = 3.
                return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, delaySeconds);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateRtCoverReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            final int delaySeconds = this.delaySeconds;
            if (delaySeconds != 0) {
                codedOutputByteBufferNano.writeInt32(1, delaySeconds);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateRtCoverReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                if (tag != 8) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // The last field-1 entry wins.
                    this.delaySeconds = codedInputByteBufferNano.readInt32();
                }
            }
        }
    }
    
    /**
     * Response shape with a single optional Lpfm2ClientBase.BaseResp at field 1.
     */
    public static final class SetLivingBzExtendResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 14;
        public static final int max = 1018;
        public static volatile SetLivingBzExtendResp[] _emptyArray;
        
        public static SetLivingBzExtendResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingBzExtendResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null until a caller sets it or mergeFrom meets tag 10.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        
        public SetLivingBzExtendResp() {
            this.clear();
        }
        
        public SetLivingBzExtendResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "SetLivingBzExtendResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingBzExtendResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags other than 10 are skipped and not kept.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    // Merged in place when a BaseResp already exists.
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with bzExtend as a string at field 1, the nested BaseReq at field 2 and a bool
     * updateGeo at field 3. Here tag 10 means bzExtend, and the BaseReq travels under tag 18,
     * unlike the request shapes that put BaseReq at field 1.
     */
    public static final class SetLivingBzExtendReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 13;
        public static final int max = 1018;
        public static volatile SetLivingBzExtendReq[] _emptyArray;
        
        public static SetLivingBzExtendReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingBzExtendReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Must stay non-null for the equals tests in the output methods.
         */
        public String bzExtend;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Only true is written, as tag 24 and one byte.
         */
        public boolean updateGeo;
        
        public SetLivingBzExtendReq() {
            this.clear();
        }
        
        public SetLivingBzExtendReq clear() {
            this.bzExtend = "";
            this.baseReq = null;
            this.updateGeo = false;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.bzExtend);
            }
            if (this.baseReq != null) {
                // BaseReq is field 2 here, so its tag is 18 (2 << 3 | 2).
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.baseReq);
            }
            if (this.updateGeo) {
                // A true updateGeo adds 2 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(3, this.updateGeo);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "SetLivingBzExtendReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.bzExtend);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(2, this.baseReq);
            }
            if (this.updateGeo) {
                codedOutputByteBufferNano.writeBool(3, this.updateGeo);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingBzExtendReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is bzExtend, 18 the nested BaseReq and 24 updateGeo (3 << 3 | 0).
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 24) {
                            if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                continue;
                            }
                            return this;
                        }
                        else {
                            this.updateGeo = codedInputByteBufferNano.readBool();
                        }
                    }
                    else {
                        // Created on the first field-2 entry and merged into on later ones.
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.readMessage(this.baseReq);
                    }
                }
                else {
                    // The last field-1 string wins.
                    this.bzExtend = codedInputByteBufferNano.readString();
                }
            }
        }
    }
    
    /**
     * Response shape with a nested baseResp at field 1 and a string currentTitle at field 2.
     */
    public static final class SetLivingTitleResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 12;
        public static final int max = 1018;
        public static volatile SetLivingTitleResp[] _emptyArray;
        
        public static SetLivingTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Must stay non-null for the equals tests; empty means not sent.
         */
        public String currentTitle;
        
        public SetLivingTitleResp() {
            this.clear();
        }
        
        public SetLivingTitleResp clear() {
            this.baseResp = null;
            this.currentTitle = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.currentTitle.equals("")) {
                // A title of 5 UTF-8 bytes adds 1 + 1 + 5 = 7 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.currentTitle);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "SetLivingTitleResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.currentTitle.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.currentTitle);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingTitleResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested BaseResp and 18 is currentTitle.
                if (tag != 10) {
                    if (tag != 18) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        // The last field-2 entry wins.
                        this.currentTitle = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape whose only field is the string title at field 1, with no BaseReq. An empty
     * title encodes to zero bytes.
     */
    public static final class SetLivingTitleReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 11;
        public static final int max = 1018;
        public static volatile SetLivingTitleReq[] _emptyArray;
        
        public static SetLivingTitleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingTitleReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Must stay non-null, since both output methods call title.equals("").
         */
        public String title;
        
        public SetLivingTitleReq() {
            this.clear();
        }
        
        public SetLivingTitleReq clear() {
            this.title = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            final int computeSerializedSize = super.computeSerializedSize();
            if (!this.title.equals("")) {
                // Returns the base share plus one string term. For title "hello", that is 1 + 1 +
                // 5 = 7 more bytes.
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "SetLivingTitleReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.title);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingTitleReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 as a string here, not a nested message.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // The last field-1 entry wins.
                    this.title = codedInputByteBufferNano.readString();
                }
            }
        }
    }
    
    /**
     * Response shape with 24 fields numbered 1 to 11, 20 to 22 and 30 to 39. Numbers 12 to 19 and
     * 23 to 29 are not defined and are skipped on read. Besides baseResp, the only non-scalar
     * fields are field 3, a repeated ChannelInfo message, and field 37, a string-to-int32 map.
     */
    public static final class PrepareStartLiveDataResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 10;
        public static final int max = 1018;
        public static volatile PrepareStartLiveDataResp[] _emptyArray;
        
        public static PrepareStartLiveDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String title;
        /**
         * Repeated field 3. Both output methods skip a null or empty array and any null element in
         * it.
         */
        public Lpfm2ClientChannel.ChannelInfo[] channelInfos;
        /**
         * An int64 varint at field 4; 0 is not sent.
         */
        public long livingTerminal;
        public String cover;
        public String bzExtend;
        public boolean newAnchor;
        public String cover11;
        public String cover45;
        public String roomid;
        public String rtcUid;
        /**
         * The first of the fields numbered 20 to 22. These and fields 30 to 39 all need two-byte
         * tags, since their tag numbers are 128 or more.
         */
        public String titleType;
        public int titleStatus;
        public String lastTitle;
        public String coverWide;
        public int coverAppStatus;
        public int bdFeedWhiteList;
        public String lastCover11;
        public String lastCover45;
        public String lastCoverWide;
        public int coverWhiteListStatus;
        /**
         * Null means no entries. mergeFrom creates the map on the first field-37 entry, and an
         * empty but non-null map adds nothing to the output.
         */
        public Map<String, Integer> lastCoverStatusMap;
        public String mgrCover11;
        public String mgrCover45;
        
        public PrepareStartLiveDataResp() {
            this.clear();
        }
        
        public PrepareStartLiveDataResp clear() {
            this.baseResp = null;
            this.title = "";
            // Uses the shared zero-length array instead of null, so code reading
            // channelInfos.length after clear() needs no null test.
            this.channelInfos = Lpfm2ClientChannel.ChannelInfo.emptyArray();
            this.livingTerminal = 0L;
            this.cover = "";
            this.bzExtend = "";
            this.newAnchor = false;
            this.cover11 = "";
            this.cover45 = "";
            this.roomid = "";
            this.rtcUid = "";
            this.titleType = "";
            this.titleStatus = 0;
            this.lastTitle = "";
            this.coverWide = "";
            this.coverAppStatus = 0;
            this.bdFeedWhiteList = 0;
            this.lastCover11 = "";
            this.lastCover45 = "";
            this.lastCoverWide = "";
            this.coverWhiteListStatus = 0;
            // Left null rather than empty; the output methods test for null before touching it.
            this.lastCoverStatusMap = null;
            this.mgrCover11 = "";
            this.mgrCover45 = "";
            this.cachedSize = -1;
            return this;
        }
        
        /**
         * Must stay term for term in step with writeTo: the same tests, the same field numbers and
         * the same map type codes.
         */
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            // Each non-null element is a separate field-3 entry with its own tag and length
            // prefix. Two ChannelInfo entries of 4 bytes each add (1 + 1 + 4) × 2 = 12.
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                int i = 0;
                while (i < this.channelInfos.length) {
                    final Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if (channelInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, channelInfo);
                    }
                    ++i;
                }
            }
            if (this.livingTerminal != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.livingTerminal);
            }
            if (!this.cover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.cover);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.bzExtend);
            }
            if (this.newAnchor) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(7, this.newAnchor);
            }
            if (!this.cover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.cover11);
            }
            if (!this.cover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.cover45);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.roomid);
            }
            if (!this.rtcUid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.rtcUid);
            }
            if (!this.titleType.equals("")) {
                // titleType "ab" adds 2 + 1 + 2 = 5 bytes. That is one more than a field below 16
                // would need, because tag 162 takes two bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(20, this.titleType);
            }
            if (this.titleStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(21, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(22, this.lastTitle);
            }
            if (!this.coverWide.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(30, this.coverWide);
            }
            if (this.coverAppStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(31, this.coverAppStatus);
            }
            if (this.bdFeedWhiteList != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(32, this.bdFeedWhiteList);
            }
            if (!this.lastCover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(33, this.lastCover11);
            }
            if (!this.lastCover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(34, this.lastCover45);
            }
            if (!this.lastCoverWide.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(35, this.lastCoverWide);
            }
            if (this.coverWhiteListStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(36, this.coverWhiteListStatus);
            }
            if (this.lastCoverStatusMap != null) {
                // 9 and 5 select a string key and an int32 value. Each entry counts as a field-37
                // submessage with the key at field 1 and the value at field 2. Key "a" with value
                // 3 gives 3 + 2 = 5 inner bytes, and 2 + 1 + 5 = 8 in all.
                computeSerializedSize += InternalNano.computeMapFieldSize(this.lastCoverStatusMap, 37, 9, 5);
            }
            if (!this.mgrCover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(38, this.mgrCover11);
            }
            if (!this.mgrCover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(39, this.mgrCover45);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "PrepareStartLiveDataResp";
            }
            return string;
        }
        
        /**
         * Writes in ascending field number, 1 to 11, then 20 to 22, then 30 to 39, mirroring the
         * size method term for term.
         */
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.title);
            }
            // Writes the elements in array order, skipping null entries exactly as the size loop
            // does.
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                int i = 0;
                while (i < this.channelInfos.length) {
                    final Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if (channelInfo != null) {
                        codedOutputByteBufferNano.writeMessage(3, channelInfo);
                    }
                    ++i;
                }
            }
            if (this.livingTerminal != 0L) {
                codedOutputByteBufferNano.writeInt64(4, this.livingTerminal);
            }
            if (!this.cover.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.cover);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.bzExtend);
            }
            if (this.newAnchor) {
                codedOutputByteBufferNano.writeBool(7, this.newAnchor);
            }
            if (!this.cover11.equals("")) {
                codedOutputByteBufferNano.writeString(8, this.cover11);
            }
            if (!this.cover45.equals("")) {
                codedOutputByteBufferNano.writeString(9, this.cover45);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.writeString(10, this.roomid);
            }
            if (!this.rtcUid.equals("")) {
                codedOutputByteBufferNano.writeString(11, this.rtcUid);
            }
            if (!this.titleType.equals("")) {
                codedOutputByteBufferNano.writeString(20, this.titleType);
            }
            if (this.titleStatus != 0) {
                codedOutputByteBufferNano.writeInt32(21, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                codedOutputByteBufferNano.writeString(22, this.lastTitle);
            }
            if (!this.coverWide.equals("")) {
                codedOutputByteBufferNano.writeString(30, this.coverWide);
            }
            if (this.coverAppStatus != 0) {
                codedOutputByteBufferNano.writeInt32(31, this.coverAppStatus);
            }
            if (this.bdFeedWhiteList != 0) {
                codedOutputByteBufferNano.writeInt32(32, this.bdFeedWhiteList);
            }
            if (!this.lastCover11.equals("")) {
                codedOutputByteBufferNano.writeString(33, this.lastCover11);
            }
            if (!this.lastCover45.equals("")) {
                codedOutputByteBufferNano.writeString(34, this.lastCover45);
            }
            if (!this.lastCoverWide.equals("")) {
                codedOutputByteBufferNano.writeString(35, this.lastCoverWide);
            }
            if (this.coverWhiteListStatus != 0) {
                codedOutputByteBufferNano.writeInt32(36, this.coverWhiteListStatus);
            }
            if (this.lastCoverStatusMap != null) {
                // Each map entry goes out with tag 298, which is field 37 with wire type 2 (37 <<
                // 3 | 2). The arguments must match the size call above, or the lengths drift
                // apart.
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.lastCoverStatusMap, 37, 9, 5);
            }
            if (!this.mgrCover11.equals("")) {
                codedOutputByteBufferNano.writeString(38, this.mgrCover11);
            }
            if (!this.mgrCover45.equals("")) {
                codedOutputByteBufferNano.writeString(39, this.mgrCover45);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Reads tags until 0. Fields may arrive in any order, and a field-3 run may appear several
         * times, each run appended to what is already held.
         */
        @Override
        public PrepareStartLiveDataResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Fetched once before the loop and handed to every field-37 entry. mergeMapEntry uses
            // it to build the map while lastCoverStatusMap is still null.
            final MapFactories.MapFactory emptyRegistry = MapFactories.getMapFactory();
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // The cases are listed from high tag to low, but a switch matches by value, so the
                // order has no effect. Every case ends in continue or return, so none falls
                // through.
                switch (tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    // 314 is field 39 as a string (39 << 3 | 2).
                    case 314: {
                        this.mgrCover45 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 306: {
                        this.mgrCover11 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 298: {
                        // Reads one map entry, with key tag 10 and value tag 16 as fields 1 and 2
                        // of the entry. A key that repeats keeps the later value. The result is
                        // stored back because the map may have just been created.
                        this.lastCoverStatusMap = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.lastCoverStatusMap, emptyRegistry, 9, 5, null, 10, 16);
                        continue;
                    }
                    case 288: {
                        // 288 is field 36 as a varint (36 << 3 | 0).
                        this.coverWhiteListStatus = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 282: {
                        this.lastCoverWide = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 274: {
                        this.lastCover45 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 266: {
                        this.lastCover11 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 256: {
                        this.bdFeedWhiteList = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 248: {
                        this.coverAppStatus = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 242: {
                        // 242 is field 30 as a string. Tags for fields 23 to 29 reach default and
                        // are skipped.
                        this.coverWide = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 178: {
                        this.lastTitle = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 168: {
                        this.titleStatus = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 162: {
                        this.titleType = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 90: {
                        this.rtcUid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 82: {
                        this.roomid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 74: {
                        this.cover45 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 66: {
                        this.cover11 = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 56: {
                        // 56 is field 7 as a varint; any nonzero value reads as true.
                        this.newAnchor = codedInputByteBufferNano.readBool();
                        continue;
                    }
                    case 50: {
                        this.bzExtend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        this.cover = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 32: {
                        // 32 is field 4 as a varint, read as a full int64.
                        this.livingTerminal = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 26: {
                        // append the run of consecutive repeated entries to the existing array
                        final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        // getRepeatedFieldArrayLength counts the current entry plus each tag 26
                        // that directly follows, then rewinds, so the count is at least 1.
                        int length;
                        if (this.channelInfos == null) {
                            length = 0;
                        }
                        else {
                            length = this.channelInfos.length;
                        }
                        // Sized for old plus new entries. With 2 entries held and a run of 3
                        // field-3 entries ahead, the count is 3 and the new array has 5 slots;
                        // slots 2 to 4 are filled below.
                        final Lpfm2ClientChannel.ChannelInfo[] array = new Lpfm2ClientChannel.ChannelInfo[length + repeatedFieldArrayLength];
                        if (length != 0) {
                            System.arraycopy(this.channelInfos, 0, array, 0, length);
                        }
                        int n;
                        // Stops one short of the end. Every entry but the last is followed by
                        // another tag 26, which readTag consumes here so that the next readMessage
                        // starts at the entry body.
                        for (n = length; n < array.length - 1; ++n) {
                            array[n] = new Lpfm2ClientChannel.ChannelInfo();
                            codedInputByteBufferNano.readMessage(array[n]);
                            codedInputByteBufferNano.readTag();
                        }
                        // No tag is read after the last entry; the outer loop's readTag picks up
                        // whatever follows.
                        array[n] = new Lpfm2ClientChannel.ChannelInfo();
                        codedInputByteBufferNano.readMessage(array[n]);
                        // Replaces the field only after the whole run is read, so an exception
                        // part way through leaves the previous array in place.
                        this.channelInfos = array;
                        continue;
                    }
                    case 18: {
                        this.title = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 10: {
                        // Merged into an existing BaseResp if there is one.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        codedInputByteBufferNano.readMessage(this.baseResp);
                        continue;
                    }
                    // The end of input, or the nested limit, ends the parse.
                    case 0: {
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Request shape with a bool queryHistory (1), strings coverSize (2) and bzExtend (3), the
     * nested BaseReq at field 4 and a string previewId (5).
     */
    public static final class PrepareStartLiveDataReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 9;
        public static final int max = 1018;
        public static volatile PrepareStartLiveDataReq[] _emptyArray;
        
        public static PrepareStartLiveDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Only true is sent; false reads back the same as absent.
         */
        public boolean queryHistory;
        /**
         * The three string fields must stay non-null for the equals tests.
         */
        public String coverSize;
        public String bzExtend;
        /**
         * BaseReq is field 4 here, so it travels under tag 34 rather than 10.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public String previewId;
        
        public PrepareStartLiveDataReq() {
            this.clear();
        }
        
        public PrepareStartLiveDataReq clear() {
            this.queryHistory = false;
            this.coverSize = "";
            this.bzExtend = "";
            this.baseReq = null;
            this.previewId = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.queryHistory) {
                // A true queryHistory adds 2 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, this.queryHistory);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.coverSize);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.bzExtend);
            }
            if (this.baseReq != null) {
                // Both this call and writeTo use field number 4, and the parser accepts the
                // BaseReq only under tag 34.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, this.baseReq);
            }
            if (!this.previewId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.previewId);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "PrepareStartLiveDataReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.queryHistory) {
                codedOutputByteBufferNano.writeBool(1, this.queryHistory);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.coverSize);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.bzExtend);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(4, this.baseReq);
            }
            if (!this.previewId.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.previewId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public PrepareStartLiveDataReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8 is queryHistory, 18 coverSize, 26 bzExtend, 34 the nested BaseReq (4 << 3 | 2)
                // and 42 previewId.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    this.previewId = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                // Created on the first field-4 entry and merged into on later
                                // ones.
                                if (this.baseReq == null) {
                                    this.baseReq = new Lpfm2ClientBase.BaseReq();
                                }
                                codedInputByteBufferNano.readMessage(this.baseReq);
                            }
                        }
                        else {
                            this.bzExtend = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.coverSize = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    // Any nonzero varint reads as true.
                    this.queryHistory = codedInputByteBufferNano.readBool();
                }
            }
        }
    }
    
    /**
     * Response shape with a nested baseResp at field 1 and a string extend at field 2.
     * CheckLivePermissionResp and EndLiveResp share this layout.
     */
    public static final class EditLiveChannelInfoResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 8;
        public static final int max = 1018;
        public static volatile EditLiveChannelInfoResp[] _emptyArray;
        
        public static EditLiveChannelInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Must stay non-null; empty means not sent.
         */
        public String extend;
        
        public EditLiveChannelInfoResp() {
            this.clear();
        }
        
        public EditLiveChannelInfoResp clear() {
            this.baseResp = null;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                // An extend of 20 UTF-8 bytes adds 1 + 1 + 20 = 22.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EditLiveChannelInfoResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EditLiveChannelInfoResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested BaseResp and 18 the extend string.
                if (tag != 10) {
                    if (tag != 18) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        // The last field-2 entry wins.
                        this.extend = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with eleven fields: strings at 1 to 5, a bool openCutCover at 6, strings
     * roomid and description at 7 and 8, the nested BaseReq at 9, and strings verticalCover and
     * bzExtend at 10 and 11. Tag 10 here means sid, not the BaseReq.
     */
    public static final class EditLiveChannelInfoReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 7;
        public static final int max = 1018;
        public static volatile EditLiveChannelInfoReq[] _emptyArray;
        
        public static EditLiveChannelInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * All nine string fields here must stay non-null for the equals tests in the output
         * methods.
         */
        public String sid;
        public String ssid;
        public String title;
        public String uploadCoverUrl;
        public String coverSize;
        /**
         * Only true is sent, as tag 48 and one byte.
         */
        public boolean openCutCover;
        public String roomid;
        public String description;
        /**
         * Field 9, so its tag is 74 (9 << 3 | 2).
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public String verticalCover;
        public String bzExtend;
        
        public EditLiveChannelInfoReq() {
            this.clear();
        }
        
        public EditLiveChannelInfoReq clear() {
            this.sid = "";
            this.ssid = "";
            this.title = "";
            this.uploadCoverUrl = "";
            this.coverSize = "";
            this.openCutCover = false;
            this.roomid = "";
            this.description = "";
            this.baseReq = null;
            this.verticalCover = "";
            this.bzExtend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.coverSize);
            }
            if (this.openCutCover) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, this.openCutCover);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.roomid);
            }
            if (!this.description.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.description);
            }
            if (this.baseReq != null) {
                // An empty BaseReq still adds 2 bytes here; only null adds none.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, this.baseReq);
            }
            if (!this.verticalCover.equals("")) {
                // Field numbers 10 and 11 still fit a one-byte tag, since tags stay below 128 up
                // to field 15.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.verticalCover);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.bzExtend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EditLiveChannelInfoReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.ssid);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.coverSize);
            }
            if (this.openCutCover) {
                codedOutputByteBufferNano.writeBool(6, this.openCutCover);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.writeString(7, this.roomid);
            }
            if (!this.description.equals("")) {
                codedOutputByteBufferNano.writeString(8, this.description);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(9, this.baseReq);
            }
            if (!this.verticalCover.equals("")) {
                codedOutputByteBufferNano.writeString(10, this.verticalCover);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(11, this.bzExtend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EditLiveChannelInfoReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // Cases are matched by value, not by their listed order, and every case ends in
                // continue or return.
                switch (tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    // 90 is field 11 as a string (11 << 3 | 2).
                    case 90: {
                        this.bzExtend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 82: {
                        this.verticalCover = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 74: {
                        // Created on the first field-9 entry and merged into on later ones.
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.readMessage(this.baseReq);
                        continue;
                    }
                    case 66: {
                        this.description = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 58: {
                        this.roomid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 48: {
                        // 48 is field 6 as a varint; nonzero reads as true.
                        this.openCutCover = codedInputByteBufferNano.readBool();
                        continue;
                    }
                    case 42: {
                        this.coverSize = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 34: {
                        this.uploadCoverUrl = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 26: {
                        this.title = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 18: {
                        this.ssid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 10: {
                        // 10 is field 1 as a string here, so sid takes it rather than a nested
                        // message.
                        this.sid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 0: {
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Response shape with a nested baseResp at field 1 and a string extend at field 2.
     */
    public static final class CheckLivePermissionResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 1018;
        public static volatile CheckLivePermissionResp[] _emptyArray;
        
        public static CheckLivePermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Must stay non-null for the equals tests.
         */
        public String extend;
        
        public CheckLivePermissionResp() {
            this.clear();
        }
        
        public CheckLivePermissionResp clear() {
            this.baseResp = null;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                // An empty extend adds nothing; "ok" would add 1 + 1 + 2 = 4.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "CheckLivePermissionResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CheckLivePermissionResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested BaseResp and 18 is extend; other tags are skipped.
                if (tag != 10) {
                    if (tag != 18) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.extend = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    // Reused when present, so two field-1 entries merge.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with the nested BaseReq (1), int32 liveBzType (2), strings sid, ssid and
     * extend (3 to 5) and int32 publishType (6). Of the two int32 fields, only publishType is
     * range-checked on read.
     */
    public static final class CheckLivePermissionReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 1018;
        public static volatile CheckLivePermissionReq[] _emptyArray;
        
        public static CheckLivePermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Read with no range check, so any int is stored.
         */
        public int liveBzType;
        public String sid;
        public String ssid;
        public String extend;
        /**
         * mergeFrom stores only 0 to 3. Any other value set on the field is still written out, and
         * reading those bytes back with this class leaves publishType at its prior value.
         */
        public int publishType;
        
        public CheckLivePermissionReq() {
            this.clear();
        }
        
        public CheckLivePermissionReq clear() {
            this.baseReq = null;
            this.liveBzType = 0;
            this.sid = "";
            this.ssid = "";
            this.extend = "";
            this.publishType = 0;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (this.liveBzType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.liveBzType);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.extend);
            }
            if (this.publishType != 0) {
                // publishType 2 adds 1 + 1 = 2 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.publishType);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "CheckLivePermissionReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            if (this.liveBzType != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.liveBzType);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.ssid);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.extend);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.writeInt32(6, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CheckLivePermissionReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // The label names the only loop, so continue and continue readLoop both move on to the
        // next tag.
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // 48 is field 6 as a varint (6 << 3 | 0).
                                    if (tag != 48) {
                                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        // unknown enum values are ignored
                                        final int value = codedInputByteBufferNano.readInt32();
                                        // For example, a value of 7 reaches default and is
                                        // dropped. publishType keeps what it had: 0 after clear(),
                                        // or whatever an earlier field-6 entry set.
                                        switch (value) {
                                            default: {
                                                continue readLoop;
                                            }
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 3: {
                                                // A later in-range entry overwrites an earlier one.
                                                this.publishType = value;
                                                continue;
                                            }
                                        }
                                    }
                                }
                                else {
                                    this.extend = codedInputByteBufferNano.readString();
                                }
                            }
                            else {
                                this.ssid = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.sid = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        // liveBzType takes the raw int32 with no filtering.
                        this.liveBzType = codedInputByteBufferNano.readInt32();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Message with endLiveType (int32, 1), uid (int64, 2), strings sid, ssid, reason and extend (3
     * to 6), timestamp (int64, 7) and publishType (int32, 8). EndLiveUnicast has the same fields,
     * numbers and read rules, so bytes from either parse into the other unchanged.
     */
    public static final class EndLiveBroadcast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 1003;
        public static final int max = 1018;
        public static volatile EndLiveBroadcast[] _emptyArray;
        
        public static EndLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * mergeFrom keeps only 0 to 12; other values are read and discarded.
         */
        public int endLiveType;
        public long uid;
        /**
         * The four string fields must stay non-null for the equals tests.
         */
        public String sid;
        public String ssid;
        public String reason;
        public String extend;
        public long timestamp;
        /**
         * mergeFrom keeps only 0 to 3, like publishType in the other classes here.
         */
        public int publishType;
        
        public EndLiveBroadcast() {
            this.clear();
        }
        
        public EndLiveBroadcast clear() {
            this.endLiveType = 0;
            this.uid = 0L;
            this.sid = "";
            this.ssid = "";
            this.reason = "";
            this.extend = "";
            this.timestamp = 0L;
            this.publishType = 0;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // endLiveType 12 adds 1 + 1 = 2 bytes.
            if (this.endLiveType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.extend);
            }
            if (this.timestamp != 0L) {
                // timestamp is field 7, so it uses tag 56 (7 << 3 | 0). A value of 1 << 40 needs 6
                // varint bytes and adds 7.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.publishType);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EndLiveBroadcast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.endLiveType != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.reason);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.extend);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(7, this.timestamp);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveBroadcast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // The label names the only loop; both forms of continue go on to the next tag.
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // Cases appear in ascending order here, but matching is by value either way.
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.readInt32();
                        // For example, endLiveType 13 reaches default and is dropped, while 12 is
                        // stored. Both paths continue, so control never falls into case 16 and
                        // reads the next bytes as uid.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12: {
                                this.endLiveType = value;
                                continue;
                            }
                        }
                    }
                    case 16: {
                        // 16 is field 2 as a varint, read as int64.
                        this.uid = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        this.reason = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 50: {
                        this.extend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 56: {
                        // 56 is field 7 as a varint.
                        this.timestamp = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 64: {
                        final int value = codedInputByteBufferNano.readInt32();
                        // Every path continues the loop. Without that, control would fall into
                        // default and pass tag 64 to WireFormatNano.parseUnknownField after its
                        // value had already been read.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.publishType = value;
                                continue;
                            }
                        }
                    }
                    default: {
                        // Unknown tags, such as those for field 9 and above, are skipped and not
                        // kept.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Message identical in fields, numbers and parsing to EndLiveBroadcast; only the class name
     * and its min constant differ.
     */
    public static final class EndLiveUnicast extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 1001;
        public static final int max = 1018;
        public static volatile EndLiveUnicast[] _emptyArray;
        
        public static EndLiveUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Limited to 0 to 12 on read, as the switch in mergeFrom enforces.
         */
        public int endLiveType;
        public long uid;
        /**
         * Must stay non-null, as must ssid, reason and extend.
         */
        public String sid;
        public String ssid;
        public String reason;
        public String extend;
        public long timestamp;
        /**
         * Limited to 0 to 3 on read.
         */
        public int publishType;
        
        public EndLiveUnicast() {
            this.clear();
        }
        
        public EndLiveUnicast clear() {
            this.endLiveType = 0;
            this.uid = 0L;
            this.sid = "";
            this.ssid = "";
            this.reason = "";
            this.extend = "";
            this.timestamp = 0L;
            this.publishType = 0;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Every field number here is below 16, so each tag takes one byte.
            if (this.endLiveType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.extend);
            }
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.publishType);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EndLiveUnicast";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.endLiveType != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                codedOutputByteBufferNano.writeInt64(2, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.reason);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.extend);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.writeInt64(7, this.timestamp);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        /**
         * Reads tags until 0. Tags 8 and 64 go through range checks, 16 and 56 are int64 varints,
         * and 26, 34, 42 and 50 are the strings.
         */
        @Override
        public EndLiveUnicast mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.readInt32();
                        // For example, value 5 is stored and value -1 is dropped. Without the
                        // continue in both paths, control would fall into case 16 and read the
                        // next varint as uid.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12: {
                                this.endLiveType = value;
                                continue;
                            }
                        }
                    }
                    case 16: {
                        // Overwrites any earlier uid.
                        this.uid = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 42: {
                        this.reason = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 50: {
                        this.extend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 56: {
                        this.timestamp = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 64: {
                        final int value = codedInputByteBufferNano.readInt32();
                        // publishType accepts 0 to 3. Both paths continue, so nothing falls into
                        // default and WireFormatNano.parseUnknownField.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.publishType = value;
                                continue;
                            }
                        }
                    }
                    default: {
                        // Skipped bytes are not kept on the object.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Response shape with a nested baseResp at field 1 and a string extend at field 2.
     */
    public static final class EndLiveResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 4;
        public static final int max = 1018;
        public static volatile EndLiveResp[] _emptyArray;
        
        public static EndLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Must stay non-null; empty means not sent.
         */
        public String extend;
        
        public EndLiveResp() {
            this.clear();
        }
        
        public EndLiveResp clear() {
            this.baseResp = null;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                // This is where the length used by an enclosing message's prefix comes from, so
                // writeTo must apply the same tests.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.extend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EndLiveResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested BaseResp and 18 is extend.
                if (tag != 10) {
                    if (tag != 18) {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.extend = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    // Merged in place when already present.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.readMessage(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request shape with the nested BaseReq at field 1 and strings sid, ssid and extend at fields
     * 2 to 4. In EndLiveBroadcast, the same three names are fields 3, 4 and 6, so the layouts
     * differ.
     */
    public static final class EndLiveReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 1018;
        public static volatile EndLiveReq[] _emptyArray;
        
        public static EndLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * sid, ssid and extend must stay non-null for the equals tests.
         */
        public String sid;
        public String ssid;
        public String extend;
        
        public EndLiveReq() {
            this.clear();
        }
        
        public EndLiveReq clear() {
            this.baseReq = null;
            this.sid = "";
            this.ssid = "";
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                // sid "123" adds 1 + 1 + 3 = 5 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.extend);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "EndLiveReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.ssid);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is the nested BaseReq, 18 sid, 26 ssid and 34 extend.
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                return this;
                            }
                            else {
                                this.extend = codedInputByteBufferNano.readString();
                            }
                        }
                        else {
                            this.ssid = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.sid = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    // Created on the first field-1 entry.
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.readMessage(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Holds one string pid at field 1 and is nested in StartLiveResp as field 6. It is the only
     * class here without the none, min and max constants.
     */
    public static final class YyStartLiveSpecialParam extends MessageNano
    {
        public static volatile YyStartLiveSpecialParam[] _emptyArray;
        
        public static YyStartLiveSpecialParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new YyStartLiveSpecialParam[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Must stay non-null. When it is empty, the whole message encodes to zero bytes.
         */
        public String pid;
        
        public YyStartLiveSpecialParam() {
            this.clear();
        }
        
        public YyStartLiveSpecialParam clear() {
            this.pid = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            // For pid "abc", the result is the base share plus 1 + 1 + 3 = 5.
            final int computeSerializedSize = super.computeSerializedSize();
            if (!this.pid.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.pid);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "YyStartLiveSpecialParam";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.pid.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.pid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public YyStartLiveSpecialParam mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 as a string.
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // The last field-1 entry wins.
                    this.pid = codedInputByteBufferNano.readString();
                }
            }
        }
    }
    
    /**
     * Response shape with thirteen fields numbered 1 to 13: baseResp, four strings at 2 to 5, a
     * nested YyStartLiveSpecialParam at 6, a string-to-string map at 7, an int32 channelType at 8
     * and five more strings at 9 to 13.
     */
    public static final class StartLiveResp extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 1018;
        public static volatile StartLiveResp[] _emptyArray;
        
        public static StartLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * streamToken and the other string fields here must stay non-null for the equals tests.
         */
        public String streamToken;
        public String sid;
        public String ssid;
        public String bzAuthExtend;
        /**
         * Null means absent. mergeFrom creates it on tag 50 and merges later entries into it.
         */
        public YyStartLiveSpecialParam yySpecialParam;
        /**
         * Null means no entries; an empty but non-null map writes nothing.
         */
        public Map<String, String> streamAuthExtend;
        /**
         * Read with plain readInt32 and no range check.
         */
        public int channelType;
        public String liveId;
        public String rtcSid;
        public String rtcUid;
        public String bzExtend;
        public String roomid;
        
        public StartLiveResp() {
            this.clear();
        }
        
        public StartLiveResp clear() {
            this.baseResp = null;
            this.streamToken = "";
            this.sid = "";
            this.ssid = "";
            this.bzAuthExtend = "";
            this.yySpecialParam = null;
            this.streamAuthExtend = null;
            this.channelType = 0;
            this.liveId = "";
            this.rtcSid = "";
            this.rtcUid = "";
            this.bzExtend = "";
            this.roomid = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.streamToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.streamToken);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ssid);
            }
            if (!this.bzAuthExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.bzAuthExtend);
            }
            if (this.yySpecialParam != null) {
                // Measured the same way as baseResp, with field number 6.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, this.yySpecialParam);
            }
            if (this.streamAuthExtend != null) {
                // Key and value are both strings, type 9. For the entry "k" to "v", the key takes
                // 1 + 1 + 1 = 3 and the value 3, so the inner size is 6. Adding tag 58 and a
                // length byte gives 8.
                computeSerializedSize += InternalNano.computeMapFieldSize(this.streamAuthExtend, 7, 9, 9);
            }
            if (this.channelType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.channelType);
            }
            if (!this.liveId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.liveId);
            }
            if (!this.rtcSid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.rtcSid);
            }
            if (!this.rtcUid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.rtcUid);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(12, this.bzExtend);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, this.roomid);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "StartLiveResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseResp);
            }
            if (!this.streamToken.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.streamToken);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.ssid);
            }
            if (!this.bzAuthExtend.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.bzAuthExtend);
            }
            if (this.yySpecialParam != null) {
                codedOutputByteBufferNano.writeMessage(6, this.yySpecialParam);
            }
            if (this.streamAuthExtend != null) {
                // Entries go out under tag 58, which is field 7 with wire type 2. The numbers must
                // match the size call.
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.streamAuthExtend, 7, 9, 9);
            }
            if (this.channelType != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.channelType);
            }
            if (!this.liveId.equals("")) {
                codedOutputByteBufferNano.writeString(9, this.liveId);
            }
            if (!this.rtcSid.equals("")) {
                codedOutputByteBufferNano.writeString(10, this.rtcSid);
            }
            if (!this.rtcUid.equals("")) {
                codedOutputByteBufferNano.writeString(11, this.rtcUid);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(12, this.bzExtend);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.writeString(13, this.roomid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public StartLiveResp mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Fetched once and passed to each field-7 entry; mergeMapEntry uses it to build the
            // map while streamAuthExtend is null.
            final MapFactories.MapFactory emptyRegistry = MapFactories.getMapFactory();
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // Matching is by value, not by the listed order, and every case ends in continue
                // or return.
                switch (tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    case 106: {
                        this.roomid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 98: {
                        this.bzExtend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 90: {
                        this.rtcUid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 82: {
                        this.rtcSid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 74: {
                        this.liveId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 64: {
                        // 64 is field 8 as a varint. Unlike the publishType fields, channelType
                        // keeps any value.
                        this.channelType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 58: {
                        // Key tag 10 and value tag 18 are fields 1 and 2 of the entry, both
                        // strings. A repeated key keeps the later value. The result is stored back
                        // since the map may have just been created.
                        this.streamAuthExtend = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.streamAuthExtend, emptyRegistry, 9, 9, null, 10, 18);
                        continue;
                    }
                    case 50: {
                        // 50 is field 6 as a message; an existing instance is merged into.
                        if (this.yySpecialParam == null) {
                            this.yySpecialParam = new YyStartLiveSpecialParam();
                        }
                        codedInputByteBufferNano.readMessage(this.yySpecialParam);
                        continue;
                    }
                    case 42: {
                        this.bzAuthExtend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 18: {
                        this.streamToken = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        codedInputByteBufferNano.readMessage(this.baseResp);
                        continue;
                    }
                    case 0: {
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Request shape with eighteen fields numbered 1 to 18. Fields 16 to 18 need two-byte tags. Of
     * its three int32 fields, mediaType and publishType are filtered to 0 to 3 on read, and
     * liveBzType is not.
     */
    public static final class StartLiveReq extends MessageNano
    {
        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 1018;
        public static volatile StartLiveReq[] _emptyArray;
        
        public static StartLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        /**
         * Null means absent.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public String sid;
        public String ssid;
        /**
         * All ten string fields here must stay non-null for the equals tests in the output
         * methods.
         */
        public String title;
        public String uploadCoverUrl;
        /**
         * Read as is, with no range check.
         */
        public int liveBzType;
        /**
         * mergeFrom stores only 0 to 3; other values are dropped.
         */
        public int mediaType;
        public String bzExtend;
        /**
         * An int64 at field 9, tag 72.
         */
        public long channelTemplateId;
        public String liveAuthToken;
        /**
         * Only true is sent.
         */
        public boolean forceEndExistLive;
        /**
         * mergeFrom stores only 0 to 3. A value outside that range set here is still written.
         */
        public int publishType;
        public String coverSize;
        public boolean openCutCover;
        public String description;
        /**
         * Field 16, the first field here past the one-byte tag range.
         */
        public boolean isPreview;
        public String previewId;
        public String verticalCover;
        
        public StartLiveReq() {
            this.clear();
        }
        
        public StartLiveReq clear() {
            this.baseReq = null;
            this.sid = "";
            this.ssid = "";
            this.title = "";
            this.uploadCoverUrl = "";
            this.liveBzType = 0;
            this.mediaType = 0;
            this.bzExtend = "";
            this.channelTemplateId = 0L;
            this.liveAuthToken = "";
            this.forceEndExistLive = false;
            this.publishType = 0;
            this.coverSize = "";
            this.openCutCover = false;
            this.description = "";
            this.isPreview = false;
            this.previewId = "";
            this.verticalCover = "";
            this.cachedSize = -1;
            return this;
        }
        
        /**
         * Adds one term per non-default field. Tags for fields 1 to 15 take one byte, and those
         * for 16 to 18 take two.
         */
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.liveBzType);
            }
            if (this.mediaType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.bzExtend);
            }
            if (this.channelTemplateId != 0L) {
                // channelTemplateId 1000 adds 1 + 2 = 3.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(9, this.channelTemplateId);
            }
            if (!this.liveAuthToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.liveAuthToken);
            }
            if (this.forceEndExistLive) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(11, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(12, this.publishType);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, this.coverSize);
            }
            if (this.openCutCover) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(14, this.openCutCover);
            }
            if (!this.description.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(15, this.description);
            }
            if (this.isPreview) {
                // 128 is 16 << 3 | 0. As a varint that is two bytes, so this adds 2 + 1 = 3.
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(16, this.isPreview);
            }
            if (!this.previewId.equals("")) {
                // previewId "p1" adds 2 + 1 + 2 = 5.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(17, this.previewId);
            }
            if (!this.verticalCover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.verticalCover);
            }
            return computeSerializedSize;
        }
        
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "StartLiveReq";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.writeMessage(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.ssid);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                codedOutputByteBufferNano.writeInt32(6, this.liveBzType);
            }
            if (this.mediaType != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.writeString(8, this.bzExtend);
            }
            if (this.channelTemplateId != 0L) {
                codedOutputByteBufferNano.writeInt64(9, this.channelTemplateId);
            }
            if (!this.liveAuthToken.equals("")) {
                codedOutputByteBufferNano.writeString(10, this.liveAuthToken);
            }
            if (this.forceEndExistLive) {
                codedOutputByteBufferNano.writeBool(11, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.writeInt32(12, this.publishType);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.writeString(13, this.coverSize);
            }
            if (this.openCutCover) {
                codedOutputByteBufferNano.writeBool(14, this.openCutCover);
            }
            if (!this.description.equals("")) {
                codedOutputByteBufferNano.writeString(15, this.description);
            }
            if (this.isPreview) {
                codedOutputByteBufferNano.writeBool(16, this.isPreview);
            }
            if (!this.previewId.equals("")) {
                codedOutputByteBufferNano.writeString(17, this.previewId);
            }
            if (!this.verticalCover.equals("")) {
                codedOutputByteBufferNano.writeString(18, this.verticalCover);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public StartLiveReq mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.readTag();
                // Matching is by value, and each case ends in continue or return.
                switch (tag) {
                    default: {
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    // 146 is field 18 as a string (18 << 3 | 2).
                    case 146: {
                        this.verticalCover = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 138: {
                        this.previewId = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 128: {
                        this.isPreview = codedInputByteBufferNano.readBool();
                        continue;
                    }
                    case 122: {
                        this.description = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 112: {
                        this.openCutCover = codedInputByteBufferNano.readBool();
                        continue;
                    }
                    case 106: {
                        this.coverSize = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 96: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.readInt32();
                        // For example, publishType 4 reaches default and is dropped. Both paths
                        // continue, so control does not fall into case 88 and read a bool.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.publishType = value;
                                continue;
                            }
                        }
                    }
                    case 88: {
                        // 88 is field 11 as a varint; nonzero reads as true.
                        this.forceEndExistLive = codedInputByteBufferNano.readBool();
                        continue;
                    }
                    case 82: {
                        this.liveAuthToken = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 72: {
                        this.channelTemplateId = codedInputByteBufferNano.readInt64();
                        continue;
                    }
                    case 66: {
                        this.bzExtend = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 56: {
                        final int value = codedInputByteBufferNano.readInt32();
                        // The same filter applies to mediaType: 0 to 3 is stored and other values
                        // are dropped. Both paths continue; falling through would reach case 48
                        // and read the next varint as liveBzType.
                        switch (value) {
                            default: {
                                continue readLoop;
                            }
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.mediaType = value;
                                continue;
                            }
                        }
                    }
                    case 48: {
                        // 48 is field 6 as a varint, stored unfiltered.
                        this.liveBzType = codedInputByteBufferNano.readInt32();
                        continue;
                    }
                    case 42: {
                        this.uploadCoverUrl = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 34: {
                        this.title = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 26: {
                        this.ssid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 18: {
                        this.sid = codedInputByteBufferNano.readString();
                        continue;
                    }
                    case 10: {
                        // Created on the first field-1 entry and merged into afterward.
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.readMessage(this.baseReq);
                        continue;
                    }
                    // The end of input or the nested limit.
                    case 0: {
                        return this;
                    }
                }
            }
        }
    }
}
