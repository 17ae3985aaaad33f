package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.f_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientLivepublish
{
    /**
     * Response with a single nested field, baseResp, as field 1. Every message class in this
     * interface follows the same pattern. computeSerializedSize and writeTo must skip and number
     * fields the same way, or the size that was computed will not match the bytes written.
     * mergeFrom must accept the tag that matches each field's number and wire type.
     */
    public static final class UpdateWatchLiveGuideResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 42;
        public static final int max = 1018;
        public static volatile UpdateWatchLiveGuideResp[] _emptyArray;
        
        /**
         * Hands out one shared zero-length array per class. The field is volatile, so the unlocked
         * first read sees either null or a fully built array. The second check under the lock
         * stops two racing callers from each installing their own array. Every class here locks on
         * the same object, e_2.c.
         */
        public static UpdateWatchLiveGuideResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        
        /**
         * The constructor goes through clear() so the defaults are set in one place only. A field
         * added without a line in clear() would start as Java's default; for a String that is
         * null, which the equals("") checks elsewhere would throw on.
         */
        public UpdateWatchLiveGuideResp() {
            this.clear();
        }
        
        /**
         * Resets every field to the value that writeTo treats as absent. cachedSize goes back to
         * -1 so that a size computed before the reset is not taken as current. Returns this so
         * calls can be chained.
         */
        public UpdateWatchLiveGuideResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            // The inherited size is the starting point. Each known field adds its share only under
            // the same condition writeTo uses to emit it.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            return computeSerializedSize;
        }
        
        /**
         * Falls back to the class name when the inherited text is null or empty. The literal is
         * not tied to the class, so it has to be renamed along with it.
         */
        @Override
        public String toString() {
            final String string = super.toString();
            if (string == null || string.isEmpty()) {
                return "UpdateWatchLiveGuideResp";
            }
            return string;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // A null baseResp is left off the wire entirely. A receiver therefore sees no field 1,
            // not an empty message.
            if (this.baseResp != null) {
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            // The inherited writeTo runs after the known fields, so whatever it adds follows them
            // in the output. Its share of the size is added first in computeSerializedSize, but a
            // sum does not depend on order.
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateWatchLiveGuideResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            // Reads one tag per pass until a stop condition returns. Fields may arrive in any
            // order and may repeat; a scalar that repeats keeps the last value read.
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                // Field numbers start at 1, so 0 is never a real tag; this ends the parse.
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10. If the
                // field number changes, this tag must change with the numbers used in writeTo and
                // computeSerializedSize.
                if (tag != 10) {
                    // Any other tag goes to j_2.b. A true result keeps reading. A false result
                    // stops and returns the message with whatever fields were read so far.
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    // An existing instance is reused, not replaced. A second field 1 in the
                    // stream, or an object a caller set before parsing, is read into the same
                    // object.
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request carrying baseReq as field 1 and an int status as field 2.
     */
    public static final class UpdateWatchLiveGuideReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 41;
        public static final int max = 1018;
        public static volatile UpdateWatchLiveGuideReq[] _emptyArray;
        
        public static UpdateWatchLiveGuideReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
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
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            // status 0 is the default and is not sent. After a round trip, a status of 0 cannot be
            // told apart from one that was never set.
            final int status = this.status;
            if (status != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(2, status);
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
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseReq != null) {
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            final int status = this.status;
            if (status != 0) {
                codedOutputByteBufferNano.c(2, status);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateWatchLiveGuideReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    // Tag 16 is field 2 with wire type 0 (varint): 2 << 3 | 0 = 16. status is
                    // stored as read, with no check on its range.
                    if (tag != 16) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.status = codedInputByteBufferNano.k();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Response with baseResp (1), hasPreLive (2), liveId (3) and inviteStatus (4).
     */
    public static final class QueryPreLiveResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 40;
        public static final int max = 1018;
        public static volatile QueryPreLiveResp[] _emptyArray;
        
        public static QueryPreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public boolean hasPreLive;
        public String liveId;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            // false is the default for a boolean, so only true is written. A reader that gets no
            // field 2 falls back to false from clear().
            if (this.hasPreLive) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.hasPreLive);
            }
            // liveId must never be null; clear() sets it to "" and this check would throw on null.
            // An empty liveId is not written, so "" and absent read back the same.
            if (!this.liveId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.liveId);
            }
            final int inviteStatus = this.inviteStatus;
            if (inviteStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(4, inviteStatus);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (this.hasPreLive) {
                codedOutputByteBufferNano.a(2, this.hasPreLive);
            }
            if (!this.liveId.equals("")) {
                codedOutputByteBufferNano.a(3, this.liveId);
            }
            final int inviteStatus = this.inviteStatus;
            if (inviteStatus != 0) {
                codedOutputByteBufferNano.c(4, inviteStatus);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryPreLiveResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                // 10, 16, 26 and 32 are fields 1 to 4: length-delimited, varint, length-delimited,
                // varint.
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 32) {
                                if (j_2.b(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                return this;
                            }
                            else {
                                this.inviteStatus = codedInputByteBufferNano.k();
                            }
                        }
                        else {
                            // liveId is overwritten each time tag 26 appears, so the last
                            // occurrence wins.
                            this.liveId = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        this.hasPreLive = codedInputByteBufferNano.d();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request holding only baseReq as field 1. With baseReq null, writeTo emits nothing beyond the
     * inherited part.
     */
    public static final class QueryPreLiveReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 39;
        public static final int max = 1018;
        public static volatile QueryPreLiveReq[] _emptyArray;
        
        public static QueryPreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryPreLiveReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Notice with three longs (1 to 3) and three strings (4 to 6). It shares its first five field
     * numbers and names with ConfirmPreLiveBroadcast and adds warnText as field 6.
     */
    public static final class CancelPreLiveBroadcast extends g_2
    {
        public static final int none = 0;
        public static final int min = 38;
        public static final int max = 1018;
        public static volatile CancelPreLiveBroadcast[] _emptyArray;
        
        public static CancelPreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public long timestamp;
        public long inviterUid;
        public long inviteeUid;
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
            // Longs are checked against 0L, so a zero uid or timestamp is never sent. A negative
            // value counts as set and is written.
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(3, this.inviteeUid);
            }
            // sid, ssid and warnText must not be null; each check calls equals on the field
            // itself.
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.ssid);
            }
            if (!this.warnText.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.warnText);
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
                codedOutputByteBufferNano.b(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.b(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.b(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(5, this.ssid);
            }
            if (!this.warnText.equals("")) {
                codedOutputByteBufferNano.a(6, this.warnText);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CancelPreLiveBroadcast mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                // 8, 16, 24 are fields 1 to 3 as varints; 34, 42, 50 are fields 4 to 6 as
                // length-delimited (for example 6 << 3 | 2 = 50).
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 50) {
                                        if (j_2.b(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        this.warnText = codedInputByteBufferNano.v();
                                    }
                                }
                                else {
                                    this.ssid = codedInputByteBufferNano.v();
                                }
                            }
                            else {
                                this.sid = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.inviteeUid = codedInputByteBufferNano.l();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.l();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.l();
                }
            }
        }
    }
    
    /**
     * Notice with timestamp (1), title (2) and warnText (3). Here title is field 2; in other
     * classes, such as SetLivingTitleReq, title is field 1, so messages cannot be swapped just
     * because the names match.
     */
    public static final class PreLiveWarnTextUnicast extends g_2
    {
        public static final int none = 0;
        public static final int min = 37;
        public static final int max = 1018;
        public static volatile PreLiveWarnTextUnicast[] _emptyArray;
        
        public static PreLiveWarnTextUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreLiveWarnTextUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public long timestamp;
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
                computeSerializedSize += CodedOutputByteBufferNano.g(1, this.timestamp);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.title);
            }
            if (!this.warnText.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.warnText);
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
                codedOutputByteBufferNano.b(1, this.timestamp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.a(2, this.title);
            }
            if (!this.warnText.equals("")) {
                codedOutputByteBufferNano.a(3, this.warnText);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public PreLiveWarnTextUnicast mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                // An if/else chain is used in place of nested ifs, but the result is the same:
                // every matched tag falls to the end of the body and loops again, and only the
                // unmatched branch can stop the parse.
                if (tag == 8) {
                    this.timestamp = codedInputByteBufferNano.l();
                }
                else if (tag == 18) {
                    this.title = codedInputByteBufferNano.v();
                }
                else if (tag == 26) {
                    this.warnText = codedInputByteBufferNano.v();
                }
                else {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
    
    /**
     * Response with only baseResp as field 1.
     */
    public static final class CancelPreLiveResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 36;
        public static final int max = 1018;
        public static volatile CancelPreLiveResp[] _emptyArray;
        
        public static CancelPreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CancelPreLiveResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with baseReq (1), type (2) and reason (3).
     */
    public static final class CancelPreLiveReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 35;
        public static final int max = 1018;
        public static volatile CancelPreLiveReq[] _emptyArray;
        
        public static CancelPreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        public int type;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            if (this.type != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(2, this.type);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.reason);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            // type is read into a local before the check and the write; the value is the same as
            // reading the field twice.
            final int type = this.type;
            if (type != 0) {
                codedOutputByteBufferNano.c(2, type);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.a(3, this.reason);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CancelPreLiveReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (j_2.b(codedInputByteBufferNano, tag)) {
                                continue;
                            }
                            return this;
                        }
                        else {
                            this.reason = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        // type is stored as read. Unlike the publishType fields elsewhere in this
                        // file, it is not limited to a list of accepted values.
                        this.type = codedInputByteBufferNano.k();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Notice with timestamp (1), inviterUid (2), inviteeUid (3), sid (4) and ssid (5).
     * InvitePreLiveBroadcast has the same fields but numbers them differently. The two cannot
     * share one parser, and their bytes are not interchangeable.
     */
    public static final class ConfirmPreLiveBroadcast extends g_2
    {
        public static final int none = 0;
        public static final int min = 34;
        public static final int max = 1018;
        public static volatile ConfirmPreLiveBroadcast[] _emptyArray;
        
        public static ConfirmPreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public long timestamp;
        public long inviterUid;
        public long inviteeUid;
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
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.ssid);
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
                codedOutputByteBufferNano.b(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.b(2, this.inviterUid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.b(3, this.inviteeUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(4, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(5, this.ssid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public ConfirmPreLiveBroadcast mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                // inviteeUid is tag 24 (field 3, varint) here; in InvitePreLiveBroadcast tag 24 is
                // not used and inviteeUid is tag 40.
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (j_2.b(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    this.ssid = codedInputByteBufferNano.v();
                                }
                            }
                            else {
                                this.sid = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.inviteeUid = codedInputByteBufferNano.l();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.l();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.l();
                }
            }
        }
    }
    
    /**
     * Same five fields as ConfirmPreLiveBroadcast, but sid is field 3, ssid field 4 and inviteeUid
     * field 5. Bytes of one parsed as the other would put values into the wrong fields. A
     * mismatched wire type would send the tag to j_2.b instead of a field.
     */
    public static final class InvitePreLiveBroadcast extends g_2
    {
        public static final int none = 0;
        public static final int min = 33;
        public static final int max = 1018;
        public static volatile InvitePreLiveBroadcast[] _emptyArray;
        
        public static InvitePreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public long timestamp;
        public long inviterUid;
        public long inviteeUid;
        public String sid;
        public String ssid;
        
        public InvitePreLiveBroadcast() {
            this.clear();
        }
        
        /**
         * The assignment order here differs from the declaration order; only the values matter,
         * since nothing reads between these lines.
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
                computeSerializedSize += CodedOutputByteBufferNano.g(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.inviterUid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.ssid);
            }
            // inviteeUid is sized and written last because its field number is 5, even though it
            // is declared third. Moving these blocks does not change the wire format, but changing
            // the 5 does.
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(5, this.inviteeUid);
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
                codedOutputByteBufferNano.b(1, this.timestamp);
            }
            if (this.inviterUid != 0L) {
                codedOutputByteBufferNano.b(2, this.inviterUid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(4, this.ssid);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.b(5, this.inviteeUid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveBroadcast mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                // Tag 40 is field 5, varint: 5 << 3 | 0 = 40.
                                if (tag != 40) {
                                    if (j_2.b(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    this.inviteeUid = codedInputByteBufferNano.l();
                                }
                            }
                            else {
                                this.ssid = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.sid = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        this.inviterUid = codedInputByteBufferNano.l();
                    }
                }
                else {
                    this.timestamp = codedInputByteBufferNano.l();
                }
            }
        }
    }
    
    /**
     * Response with only baseResp as field 1.
     */
    public static final class InvitePreLiveResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 32;
        public static final int max = 1018;
        public static volatile InvitePreLiveResp[] _emptyArray;
        
        public static InvitePreLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with baseReq (1) and inviteeUid (2, varint).
     */
    public static final class InvitePreLiveReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 31;
        public static final int max = 1018;
        public static volatile InvitePreLiveReq[] _emptyArray;
        
        public static InvitePreLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            // An inviteeUid of 0 is not sent, so a receiver cannot tell it from a request with no
            // invitee.
            if (this.inviteeUid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.inviteeUid);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            if (this.inviteeUid != 0L) {
                codedOutputByteBufferNano.b(2, this.inviteeUid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public InvitePreLiveReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.inviteeUid = codedInputByteBufferNano.l();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Notice with uid (1), five strings at 2 to 5 and 7, and timestamp at 6. No baseReq or
     * baseResp is carried.
     */
    public static final class UpdateLiveChannelInfoUnicast extends g_2
    {
        public static final int none = 0;
        public static final int min = 19;
        public static final int max = 1018;
        public static volatile UpdateLiveChannelInfoUnicast[] _emptyArray;
        
        public static UpdateLiveChannelInfoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveChannelInfoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public long uid;
        public String sid;
        public String ssid;
        public String roomid;
        public String groupList;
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
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(1, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.ssid);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.roomid);
            }
            if (!this.groupList.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.groupList);
            }
            // timestamp is field 6, between groupList (5) and bzExtend (7); the blocks follow
            // field number order.
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(6, this.timestamp);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(7, this.bzExtend);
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
                codedOutputByteBufferNano.b(1, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(3, this.ssid);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.a(4, this.roomid);
            }
            if (!this.groupList.equals("")) {
                codedOutputByteBufferNano.a(5, this.groupList);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.b(6, this.timestamp);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(7, this.bzExtend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateLiveChannelInfoUnicast mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    // Tag 48 is field 6 as a varint (6 << 3 | 0). Tag 58 is field
                                    // 7 length-delimited (7 << 3 | 2).
                                    if (tag != 48) {
                                        if (tag != 58) {
                                            if (j_2.b(codedInputByteBufferNano, tag)) {
                                                continue;
                                            }
                                            return this;
                                        }
                                        else {
                                            this.bzExtend = codedInputByteBufferNano.v();
                                        }
                                    }
                                    else {
                                        this.timestamp = codedInputByteBufferNano.l();
                                    }
                                }
                                else {
                                    this.groupList = codedInputByteBufferNano.v();
                                }
                            }
                            else {
                                this.roomid = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.ssid = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        this.sid = codedInputByteBufferNano.v();
                    }
                }
                else {
                    this.uid = codedInputByteBufferNano.l();
                }
            }
        }
    }
    
    /**
     * Response with baseResp (1), title (2), feedStatus (3), titleType (4), titleStatus (5) and
     * lastTitle (6).
     */
    public static final class QueryTitleResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 18;
        public static final int max = 1018;
        public static volatile QueryTitleResp[] _emptyArray;
        
        public static QueryTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String title;
        public int feedStatus;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.title);
            }
            // feedStatus and titleStatus are ints with 0 as the unset value. Neither is
            // range-checked on read or write.
            if (this.feedStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(3, this.feedStatus);
            }
            if (!this.titleType.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.titleType);
            }
            if (this.titleStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(5, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.lastTitle);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.a(2, this.title);
            }
            if (this.feedStatus != 0) {
                codedOutputByteBufferNano.c(3, this.feedStatus);
            }
            if (!this.titleType.equals("")) {
                codedOutputByteBufferNano.a(4, this.titleType);
            }
            if (this.titleStatus != 0) {
                codedOutputByteBufferNano.c(5, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                codedOutputByteBufferNano.a(6, this.lastTitle);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryTitleResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        // Tag 24 is field 3 as a varint and tag 40 is field 5 as a varint; the
                        // other tags here are length-delimited.
                        if (tag != 24) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (tag != 50) {
                                        if (j_2.b(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        this.lastTitle = codedInputByteBufferNano.v();
                                    }
                                }
                                else {
                                    this.titleStatus = codedInputByteBufferNano.k();
                                }
                            }
                            else {
                                this.titleType = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.feedStatus = codedInputByteBufferNano.k();
                        }
                    }
                    else {
                        this.title = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request holding only baseReq as field 1.
     */
    public static final class QueryTitleReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 17;
        public static final int max = 1018;
        public static volatile QueryTitleReq[] _emptyArray;
        
        public static QueryTitleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public QueryTitleReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Response with only baseResp as field 1.
     */
    public static final class UpdateRtCoverResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 16;
        public static final int max = 1018;
        public static volatile UpdateRtCoverResp[] _emptyArray;
        
        public static UpdateRtCoverResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateRtCoverResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateRtCoverResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request carrying only delaySeconds, as field 1, with no baseReq.
     */
    public static final class UpdateRtCoverReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 15;
        public static final int max = 1018;
        public static volatile UpdateRtCoverReq[] _emptyArray;
        
        public static UpdateRtCoverReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateRtCoverReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
            final int computeSerializedSize = super.computeSerializedSize();
            final int delaySeconds = this.delaySeconds;
            if (delaySeconds != 0) {
                // Returns early since delaySeconds is the only field. A 0 delay adds nothing and
                // is not written, so a receiver reads it as the default 0 from clear().
                return computeSerializedSize + CodedOutputByteBufferNano.j(1, delaySeconds);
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
                codedOutputByteBufferNano.c(1, delaySeconds);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public UpdateRtCoverReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                if (tag != 8) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    this.delaySeconds = codedInputByteBufferNano.k();
                }
            }
        }
    }
    
    /**
     * Response with only baseResp as field 1.
     */
    public static final class SetLivingBzExtendResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 14;
        public static final int max = 1018;
        public static volatile SetLivingBzExtendResp[] _emptyArray;
        
        public static SetLivingBzExtendResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingBzExtendResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingBzExtendResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request in which bzExtend is field 1 and baseReq is field 2. Most requests here put baseReq
     * at 1, so this one's bytes cannot be read by a class that expects baseReq first.
     */
    public static final class SetLivingBzExtendReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 13;
        public static final int max = 1018;
        public static volatile SetLivingBzExtendReq[] _emptyArray;
        
        public static SetLivingBzExtendReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingBzExtendReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public String bzExtend;
        public Lpfm2ClientBase.BaseReq baseReq;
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
                computeSerializedSize += CodedOutputByteBufferNano.b(1, this.bzExtend);
            }
            // baseReq is sized with field number 2, matching the write below and tag 18 in
            // mergeFrom.
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(2, this.baseReq);
            }
            // updateGeo is written only when true; false and absent read back the same.
            if (this.updateGeo) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.updateGeo);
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
                codedOutputByteBufferNano.a(1, this.bzExtend);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.b(2, this.baseReq);
            }
            if (this.updateGeo) {
                codedOutputByteBufferNano.a(3, this.updateGeo);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingBzExtendReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    // Tag 18 (field 2, length-delimited) is baseReq here, not a string; tag 10 is
                    // bzExtend.
                    if (tag != 18) {
                        if (tag != 24) {
                            if (j_2.b(codedInputByteBufferNano, tag)) {
                                continue;
                            }
                            return this;
                        }
                        else {
                            this.updateGeo = codedInputByteBufferNano.d();
                        }
                    }
                    else {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.a(this.baseReq);
                    }
                }
                else {
                    this.bzExtend = codedInputByteBufferNano.v();
                }
            }
        }
    }
    
    /**
     * Response with baseResp (1) and currentTitle (2).
     */
    public static final class SetLivingTitleResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 12;
        public static final int max = 1018;
        public static volatile SetLivingTitleResp[] _emptyArray;
        
        public static SetLivingTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.currentTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.currentTitle);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.currentTitle.equals("")) {
                codedOutputByteBufferNano.a(2, this.currentTitle);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingTitleResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.currentTitle = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with only title, as field 1, and no baseReq.
     */
    public static final class SetLivingTitleReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 11;
        public static final int max = 1018;
        public static volatile SetLivingTitleReq[] _emptyArray;
        
        public static SetLivingTitleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetLivingTitleReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
                // Returns early since title is the only field. An empty title is not written, so
                // sending "" to clear a title is indistinguishable from sending nothing.
                return computeSerializedSize + CodedOutputByteBufferNano.b(1, this.title);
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
                codedOutputByteBufferNano.a(1, this.title);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public SetLivingTitleReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    this.title = codedInputByteBufferNano.v();
                }
            }
        }
    }
    
    /**
     * Response with 24 fields. Their numbers have gaps: 1 to 11, then 20 to 22, then 30 to 39. The
     * numbers, not the declaration order, decide the tags in mergeFrom.
     */
    public static final class PrepareStartLiveDataResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 10;
        public static final int max = 1018;
        public static volatile PrepareStartLiveDataResp[] _emptyArray;
        
        public static PrepareStartLiveDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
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
         * Repeated field 3. After clear() it holds the shared zero-length array, not null; null
         * entries inside it are skipped on write.
         */
        public Lpfm2ClientChannel.ChannelInfo[] channelInfos;
        public long livingTerminal;
        public String cover;
        public String bzExtend;
        public boolean newAnchor;
        public String cover11;
        public String cover45;
        public String roomid;
        public String rtcUid;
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
         * Map field 37 with String keys and Integer values. It starts as null after clear(), and a
         * null map writes nothing.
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
            this.lastCoverStatusMap = null;
            this.mgrCover11 = "";
            this.mgrCover45 = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.title);
            }
            // Each non-null element counts as its own field-3 entry, and null elements add
            // nothing. A null or empty array adds nothing, matching writeTo.
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                int i = 0;
                while (i < this.channelInfos.length) {
                    final Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if (channelInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.d(3, channelInfo);
                    }
                    ++i;
                }
            }
            if (this.livingTerminal != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(4, this.livingTerminal);
            }
            if (!this.cover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.cover);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.bzExtend);
            }
            if (this.newAnchor) {
                computeSerializedSize += CodedOutputByteBufferNano.b(7, this.newAnchor);
            }
            if (!this.cover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(8, this.cover11);
            }
            if (!this.cover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(9, this.cover45);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(10, this.roomid);
            }
            if (!this.rtcUid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(11, this.rtcUid);
            }
            if (!this.titleType.equals("")) {
                // Field 20 and above need a two-byte tag, since the tag value is 128 or more. For
                // example, 20 << 3 | 2 = 162 is the tag mergeFrom matches for titleType.
                computeSerializedSize += CodedOutputByteBufferNano.b(20, this.titleType);
            }
            if (this.titleStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(21, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(22, this.lastTitle);
            }
            if (!this.coverWide.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(30, this.coverWide);
            }
            if (this.coverAppStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(31, this.coverAppStatus);
            }
            if (this.bdFeedWhiteList != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(32, this.bdFeedWhiteList);
            }
            if (!this.lastCover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(33, this.lastCover11);
            }
            if (!this.lastCover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(34, this.lastCover45);
            }
            if (!this.lastCoverWide.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(35, this.lastCoverWide);
            }
            if (this.coverWhiteListStatus != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(36, this.coverWhiteListStatus);
            }
            if (this.lastCoverStatusMap != null) {
                // Key and value types for field 37 are given as 9 and 5, matching Map<String,
                // Integer>. The same three numbers must be used in writeTo, and the 9 and 5 in
                // mergeFrom.
                computeSerializedSize += e_2.a(this.lastCoverStatusMap, 37, 9, 5);
            }
            if (!this.mgrCover11.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(38, this.mgrCover11);
            }
            if (!this.mgrCover45.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(39, this.mgrCover45);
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
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.baseResp != null) {
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.a(2, this.title);
            }
            // Elements go out in array order, one field-3 entry each, so their order is kept on
            // the wire.
            if (this.channelInfos != null && this.channelInfos.length > 0) {
                int i = 0;
                while (i < this.channelInfos.length) {
                    final Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if (channelInfo != null) {
                        codedOutputByteBufferNano.b(3, channelInfo);
                    }
                    ++i;
                }
            }
            if (this.livingTerminal != 0L) {
                codedOutputByteBufferNano.b(4, this.livingTerminal);
            }
            if (!this.cover.equals("")) {
                codedOutputByteBufferNano.a(5, this.cover);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(6, this.bzExtend);
            }
            if (this.newAnchor) {
                codedOutputByteBufferNano.a(7, this.newAnchor);
            }
            if (!this.cover11.equals("")) {
                codedOutputByteBufferNano.a(8, this.cover11);
            }
            if (!this.cover45.equals("")) {
                codedOutputByteBufferNano.a(9, this.cover45);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.a(10, this.roomid);
            }
            if (!this.rtcUid.equals("")) {
                codedOutputByteBufferNano.a(11, this.rtcUid);
            }
            if (!this.titleType.equals("")) {
                codedOutputByteBufferNano.a(20, this.titleType);
            }
            if (this.titleStatus != 0) {
                codedOutputByteBufferNano.c(21, this.titleStatus);
            }
            if (!this.lastTitle.equals("")) {
                codedOutputByteBufferNano.a(22, this.lastTitle);
            }
            if (!this.coverWide.equals("")) {
                codedOutputByteBufferNano.a(30, this.coverWide);
            }
            if (this.coverAppStatus != 0) {
                codedOutputByteBufferNano.c(31, this.coverAppStatus);
            }
            if (this.bdFeedWhiteList != 0) {
                codedOutputByteBufferNano.c(32, this.bdFeedWhiteList);
            }
            if (!this.lastCover11.equals("")) {
                codedOutputByteBufferNano.a(33, this.lastCover11);
            }
            if (!this.lastCover45.equals("")) {
                codedOutputByteBufferNano.a(34, this.lastCover45);
            }
            if (!this.lastCoverWide.equals("")) {
                codedOutputByteBufferNano.a(35, this.lastCoverWide);
            }
            if (this.coverWhiteListStatus != 0) {
                codedOutputByteBufferNano.c(36, this.coverWhiteListStatus);
            }
            if (this.lastCoverStatusMap != null) {
                // The field number and type pair must stay equal to those in
                // computeSerializedSize, or the cached size will not match the bytes.
                e_2.a(codedOutputByteBufferNano, this.lastCoverStatusMap, 37, 9, 5);
            }
            if (!this.mgrCover11.equals("")) {
                codedOutputByteBufferNano.a(38, this.mgrCover11);
            }
            if (!this.mgrCover45.equals("")) {
                codedOutputByteBufferNano.a(39, this.mgrCover45);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public PrepareStartLiveDataResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            // Taken once per parse and passed only to the map case (tag 298); the other fields do
            // not use it.
            final f_2.c_2 emptyRegistry = f_2.a();
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                // Every case ends in continue or return. A case added without one would fall
                // through and read the next case's field from the wrong bytes.
                switch (tag) {
                    default: {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    // 314 and 306 are fields 39 and 38, length-delimited (39 << 3 | 2 = 314).
                    case 314: {
                        this.mgrCover45 = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 306: {
                        this.mgrCover11 = codedInputByteBufferNano.v();
                        continue;
                    }
                    // Tag 298 is field 37, length-delimited. Each entry is read with key tag 10
                    // (entry field 1, length-delimited) and value tag 16 (entry field 2, varint),
                    // which fit the Integer values. The current map is passed in and the result
                    // assigned back, because the field may still be null from clear().
                    case 298: {
                        this.lastCoverStatusMap = e_2.a(codedInputByteBufferNano, this.lastCoverStatusMap, emptyRegistry, 9, 5, null, 10, 16);
                        continue;
                    }
                    case 288: {
                        this.coverWhiteListStatus = codedInputByteBufferNano.k();
                        continue;
                    }
                    case 282: {
                        this.lastCoverWide = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 274: {
                        this.lastCover45 = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 266: {
                        this.lastCover11 = codedInputByteBufferNano.v();
                        continue;
                    }
                    // 288, 256 and 248 are fields 36, 32 and 31 as varints (for example 32 << 3 |
                    // 0 = 256).
                    case 256: {
                        this.bdFeedWhiteList = codedInputByteBufferNano.k();
                        continue;
                    }
                    case 248: {
                        this.coverAppStatus = codedInputByteBufferNano.k();
                        continue;
                    }
                    case 242: {
                        this.coverWide = codedInputByteBufferNano.v();
                        continue;
                    }
                    // 178, 168 and 162 are fields 22, 21 and 20. Fields 12 to 19 and 23 to 29 have
                    // no case, so their tags reach the default branch.
                    case 178: {
                        this.lastTitle = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 168: {
                        this.titleStatus = codedInputByteBufferNano.k();
                        continue;
                    }
                    case 162: {
                        this.titleType = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 90: {
                        this.rtcUid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 82: {
                        this.roomid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 74: {
                        this.cover45 = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 66: {
                        this.cover11 = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 56: {
                        this.newAnchor = codedInputByteBufferNano.d();
                        continue;
                    }
                    case 50: {
                        this.bzExtend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 42: {
                        this.cover = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 32: {
                        this.livingTerminal = codedInputByteBufferNano.l();
                        continue;
                    }
                    case 26: {
                        // append the run of consecutive repeated entries to the existing array
                        final int repeatedFieldArrayLength = j_2.a(codedInputByteBufferNano, 26);
                        // channelInfos may be null if a caller assigned null; that is treated as
                        // an empty array.
                        int length;
                        if (this.channelInfos == null) {
                            length = 0;
                        }
                        else {
                            length = this.channelInfos.length;
                        }
                        // The new size is the old length plus the run just counted. With 2 entries
                        // already held and a run of 3, the array has 5 slots, and slots 2 to 4 are
                        // filled here. Existing entries are kept, so a later run of tag 26 in the
                        // same stream appends rather than replaces.
                        final Lpfm2ClientChannel.ChannelInfo[] array = new Lpfm2ClientChannel.ChannelInfo[length + repeatedFieldArrayLength];
                        // The copy is skipped when nothing is stored yet. After clear() the field
                        // is the shared zero-length array, so this is the usual case for a first
                        // run.
                        if (length != 0) {
                            System.arraycopy(this.channelInfos, 0, array, 0, length);
                        }
                        int n;
                        // Every new slot but the last is read in this loop. Each is followed by
                        // the same call that yields the tag at the loop head; its result is
                        // discarded, and the count taken above decides how many entries belong to
                        // this run.
                        for (n = length; n < array.length - 1; ++n) {
                            array[n] = new Lpfm2ClientChannel.ChannelInfo();
                            codedInputByteBufferNano.a(array[n]);
                            codedInputByteBufferNano.w();
                        }
                        // The last entry is read without taking the next tag, because the loop
                        // head reads that tag and dispatches it.
                        array[n] = new Lpfm2ClientChannel.ChannelInfo();
                        codedInputByteBufferNano.a(array[n]);
                        // Assigned only after every slot is filled. An IOException partway through
                        // a run leaves channelInfos holding its previous array.
                        this.channelInfos = array;
                        continue;
                    }
                    case 18: {
                        this.title = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        codedInputByteBufferNano.a(this.baseResp);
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
     * Request with queryHistory (1), coverSize (2), bzExtend (3), baseReq (4) and previewId (5).
     * baseReq is field 4 here, so its tag is 34, not 10.
     */
    public static final class PrepareStartLiveDataReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 9;
        public static final int max = 1018;
        public static volatile PrepareStartLiveDataReq[] _emptyArray;
        
        public static PrepareStartLiveDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public boolean queryHistory;
        public String coverSize;
        public String bzExtend;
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
            // queryHistory is sent only when true.
            if (this.queryHistory) {
                computeSerializedSize += CodedOutputByteBufferNano.b(1, this.queryHistory);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.coverSize);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.bzExtend);
            }
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(4, this.baseReq);
            }
            if (!this.previewId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.previewId);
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
                codedOutputByteBufferNano.a(1, this.queryHistory);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.a(2, this.coverSize);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(3, this.bzExtend);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.b(4, this.baseReq);
            }
            if (!this.previewId.equals("")) {
                codedOutputByteBufferNano.a(5, this.previewId);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public PrepareStartLiveDataReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            // Tag 34 is field 4, length-delimited (4 << 3 | 2), and is the nested
                            // baseReq; an existing instance is reused, not replaced.
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (j_2.b(codedInputByteBufferNano, tag)) {
                                        continue;
                                    }
                                    return this;
                                }
                                else {
                                    this.previewId = codedInputByteBufferNano.v();
                                }
                            }
                            else {
                                if (this.baseReq == null) {
                                    this.baseReq = new Lpfm2ClientBase.BaseReq();
                                }
                                codedInputByteBufferNano.a(this.baseReq);
                            }
                        }
                        else {
                            this.bzExtend = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        this.coverSize = codedInputByteBufferNano.v();
                    }
                }
                else {
                    this.queryHistory = codedInputByteBufferNano.d();
                }
            }
        }
    }
    
    /**
     * Response with baseResp (1) and extend (2).
     */
    public static final class EditLiveChannelInfoResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 8;
        public static final int max = 1018;
        public static volatile EditLiveChannelInfoResp[] _emptyArray;
        
        public static EditLiveChannelInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.extend);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EditLiveChannelInfoResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.extend = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with ten strings and one boolean at fields 1 to 8, 10 and 11, and baseReq at field
     * 9.
     */
    public static final class EditLiveChannelInfoReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 7;
        public static final int max = 1018;
        public static volatile EditLiveChannelInfoReq[] _emptyArray;
        
        public static EditLiveChannelInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public String sid;
        public String ssid;
        public String title;
        public String uploadCoverUrl;
        public String coverSize;
        public boolean openCutCover;
        public String roomid;
        public String description;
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
                computeSerializedSize += CodedOutputByteBufferNano.b(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.ssid);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.coverSize);
            }
            // openCutCover is sent only when true.
            if (this.openCutCover) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.openCutCover);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(7, this.roomid);
            }
            if (!this.description.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(8, this.description);
            }
            // baseReq is field 9, sized and written between description (8) and verticalCover
            // (10).
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(9, this.baseReq);
            }
            if (!this.verticalCover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(10, this.verticalCover);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(11, this.bzExtend);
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
                codedOutputByteBufferNano.a(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(2, this.ssid);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.a(3, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                codedOutputByteBufferNano.a(4, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.a(5, this.coverSize);
            }
            if (this.openCutCover) {
                codedOutputByteBufferNano.a(6, this.openCutCover);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.a(7, this.roomid);
            }
            if (!this.description.equals("")) {
                codedOutputByteBufferNano.a(8, this.description);
            }
            if (this.baseReq != null) {
                codedOutputByteBufferNano.b(9, this.baseReq);
            }
            if (!this.verticalCover.equals("")) {
                codedOutputByteBufferNano.a(10, this.verticalCover);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(11, this.bzExtend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EditLiveChannelInfoReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                // Cases are listed in descending tag order, and default comes first only as text.
                // A switch still reaches default only when no case matches.
                switch (tag) {
                    default: {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    case 90: {
                        this.bzExtend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 82: {
                        this.verticalCover = codedInputByteBufferNano.v();
                        continue;
                    }
                    // Tag 74 is field 9, length-delimited (9 << 3 | 2), and holds the nested
                    // baseReq.
                    case 74: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.a(this.baseReq);
                        continue;
                    }
                    case 66: {
                        this.description = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 58: {
                        this.roomid = codedInputByteBufferNano.v();
                        continue;
                    }
                    // Tag 48 is field 6 as a varint, the boolean openCutCover.
                    case 48: {
                        this.openCutCover = codedInputByteBufferNano.d();
                        continue;
                    }
                    case 42: {
                        this.coverSize = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 34: {
                        this.uploadCoverUrl = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 26: {
                        this.title = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 18: {
                        this.ssid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 10: {
                        this.sid = codedInputByteBufferNano.v();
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
     * Response with baseResp (1) and extend (2).
     */
    public static final class CheckLivePermissionResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 1018;
        public static volatile CheckLivePermissionResp[] _emptyArray;
        
        public static CheckLivePermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.extend);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CheckLivePermissionResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.extend = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with baseReq (1), liveBzType (2), sid (3), ssid (4), extend (5) and publishType (6).
     * On read, only publishType is limited to a set of accepted values.
     */
    public static final class CheckLivePermissionReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 1018;
        public static volatile CheckLivePermissionReq[] _emptyArray;
        
        public static CheckLivePermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        public int liveBzType;
        public String sid;
        public String ssid;
        public String extend;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            if (this.liveBzType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(2, this.liveBzType);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.ssid);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.extend);
            }
            // writeTo sends any non-zero publishType. This class's own mergeFrom keeps only 0 to
            // 3, so a value of 4 written here is lost if it is read back by this class.
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(6, this.publishType);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            if (this.liveBzType != 0) {
                codedOutputByteBufferNano.c(2, this.liveBzType);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(4, this.ssid);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(5, this.extend);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.c(6, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public CheckLivePermissionReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
        // The label lets the inner switch on publishType restart the outer loop. A plain continue
        // would also restart it, since switch is not a loop.
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 42) {
                                    if (tag != 48) {
                                        if (j_2.b(codedInputByteBufferNano, tag)) {
                                            continue;
                                        }
                                        return this;
                                    }
                                    else {
                                        // unknown enum values are ignored
                                        final int value = codedInputByteBufferNano.k();
                                        // A value outside 0 to 3 leaves publishType at whatever it
                                        // held before and is not stored anywhere. The field bytes
                                        // have still been read, so parsing goes on with the next
                                        // tag.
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
                                }
                                else {
                                    this.extend = codedInputByteBufferNano.v();
                                }
                            }
                            else {
                                this.ssid = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.sid = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        // liveBzType is stored as read, with no range check, unlike publishType.
                        this.liveBzType = codedInputByteBufferNano.k();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Notice with endLiveType (1), uid (2), sid (3), ssid (4), reason (5), extend (6), timestamp
     * (7) and publishType (8). EndLiveUnicast has the same fields and numbers, so the bytes of one
     * parse as the other.
     */
    public static final class EndLiveBroadcast extends g_2
    {
        public static final int none = 0;
        public static final int min = 1003;
        public static final int max = 1018;
        public static volatile EndLiveBroadcast[] _emptyArray;
        
        public static EndLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public int endLiveType;
        public long uid;
        public String sid;
        public String ssid;
        public String reason;
        public String extend;
        public long timestamp;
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
            // endLiveType and publishType are written if non-zero, with no range check. The reader
            // keeps only 0 to 12 and 0 to 3 respectively.
            if (this.endLiveType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.reason);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.extend);
            }
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(7, this.timestamp);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(8, this.publishType);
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
                codedOutputByteBufferNano.c(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                codedOutputByteBufferNano.b(2, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.a(5, this.reason);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(6, this.extend);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.b(7, this.timestamp);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.c(8, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveBroadcast mergeFrom(final a codedInputByteBufferNano) throws IOException {
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.k();
                        // endLiveType accepts 0 to 12. Anything else keeps the previous value,
                        // which is 0 on a freshly cleared message.
                        switch (value) {
                            default: {
                                // Both exits of this inner switch continue the loop. If a path
                                // ever ended without continue, control would fall into case 16 and
                                // read a uid from bytes that belong to the next field.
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
                        this.uid = codedInputByteBufferNano.l();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 42: {
                        this.reason = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 50: {
                        this.extend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 56: {
                        this.timestamp = codedInputByteBufferNano.l();
                        continue;
                    }
                    // Tag 64 is field 8 as a varint (8 << 3 | 0). publishType accepts 0 to 3, and
                    // other values are dropped as for endLiveType.
                    case 64: {
                        final int value = codedInputByteBufferNano.k();
                        // Every path continues the loop. Without that, control would fall into
                        // default and pass tag 64 to j_2.b after its value had already been read.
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
                    // Sits after case 64, so it also catches any fall-through from that case. Each
                    // case above must keep its continue for that reason.
                    default: {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Same field names, numbers and accepted enum ranges as EndLiveBroadcast; a change to one
     * class's layout needs the same change in the other to keep them in step.
     */
    public static final class EndLiveUnicast extends g_2
    {
        public static final int none = 0;
        public static final int min = 1001;
        public static final int max = 1018;
        public static volatile EndLiveUnicast[] _emptyArray;
        
        public static EndLiveUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public int endLiveType;
        public long uid;
        public String sid;
        public String ssid;
        public String reason;
        public String extend;
        public long timestamp;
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
            if (this.endLiveType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(2, this.uid);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.reason);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(6, this.extend);
            }
            if (this.timestamp != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(7, this.timestamp);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(8, this.publishType);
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
                codedOutputByteBufferNano.c(1, this.endLiveType);
            }
            if (this.uid != 0L) {
                codedOutputByteBufferNano.b(2, this.uid);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(4, this.ssid);
            }
            if (!this.reason.equals("")) {
                codedOutputByteBufferNano.a(5, this.reason);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(6, this.extend);
            }
            if (this.timestamp != 0L) {
                codedOutputByteBufferNano.b(7, this.timestamp);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.c(8, this.publishType);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveUnicast mergeFrom(final a codedInputByteBufferNano) throws IOException {
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.k();
                        // endLiveType accepts 0 to 12; other values leave the field unchanged.
                        switch (value) {
                            default: {
                                // Every path continues the loop. Otherwise control would fall into
                                // case 16 and read a uid from the next field's bytes.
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
                        this.uid = codedInputByteBufferNano.l();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 42: {
                        this.reason = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 50: {
                        this.extend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 56: {
                        this.timestamp = codedInputByteBufferNano.l();
                        continue;
                    }
                    case 64: {
                        final int value = codedInputByteBufferNano.k();
                        // publishType accepts 0 to 3. Both paths continue, so nothing falls into
                        // default and j_2.b.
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
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                }
            }
        }
    }
    
    /**
     * Response with baseResp (1) and extend (2).
     */
    public static final class EndLiveResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 4;
        public static final int max = 1018;
        public static volatile EndLiveResp[] _emptyArray;
        
        public static EndLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.extend);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(2, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    else {
                        this.extend = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    codedInputByteBufferNano.a(this.baseResp);
                }
            }
        }
    }
    
    /**
     * Request with baseReq (1), sid (2), ssid (3) and extend (4). sid is field 2 here but field 3
     * in EndLiveBroadcast.
     */
    public static final class EndLiveReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 1018;
        public static volatile EndLiveReq[] _emptyArray;
        
        public static EndLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.ssid);
            }
            if (!this.extend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.extend);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(3, this.ssid);
            }
            if (!this.extend.equals("")) {
                codedOutputByteBufferNano.a(4, this.extend);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public EndLiveReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (j_2.b(codedInputByteBufferNano, tag)) {
                                    continue;
                                }
                                return this;
                            }
                            else {
                                this.extend = codedInputByteBufferNano.v();
                            }
                        }
                        else {
                            this.ssid = codedInputByteBufferNano.v();
                        }
                    }
                    else {
                        this.sid = codedInputByteBufferNano.v();
                    }
                }
                else {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    codedInputByteBufferNano.a(this.baseReq);
                }
            }
        }
    }
    
    /**
     * Nested message used as field 6 of StartLiveResp, holding only pid as field 1. Unlike the
     * other classes here, it declares no none, min or max constants.
     */
    public static final class YyStartLiveSpecialParam extends g_2
    {
        public static volatile YyStartLiveSpecialParam[] _emptyArray;
        
        public static YyStartLiveSpecialParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new YyStartLiveSpecialParam[0];
                    }
                }
            }
            return _emptyArray;
        }
        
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
            final int computeSerializedSize = super.computeSerializedSize();
            // An empty pid adds nothing and is not written, so the nested message can be present
            // on the wire with no fields inside.
            if (!this.pid.equals("")) {
                return computeSerializedSize + CodedOutputByteBufferNano.b(1, this.pid);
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
                codedOutputByteBufferNano.a(1, this.pid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public YyStartLiveSpecialParam mergeFrom(final a codedInputByteBufferNano) throws IOException {
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (j_2.b(codedInputByteBufferNano, tag)) {
                        continue;
                    }
                    return this;
                }
                else {
                    this.pid = codedInputByteBufferNano.v();
                }
            }
        }
    }
    
    /**
     * Response with 13 fields, including a nested YyStartLiveSpecialParam (6) and a
     * String-to-String map (7).
     */
    public static final class StartLiveResp extends g_2
    {
        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 1018;
        public static volatile StartLiveResp[] _emptyArray;
        
        public static StartLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseResp baseResp;
        public String streamToken;
        public String sid;
        public String ssid;
        public String bzAuthExtend;
        public YyStartLiveSpecialParam yySpecialParam;
        public Map<String, String> streamAuthExtend;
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
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseResp);
            }
            if (!this.streamToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.streamToken);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.ssid);
            }
            if (!this.bzAuthExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.bzAuthExtend);
            }
            if (this.yySpecialParam != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(6, this.yySpecialParam);
            }
            // Map field 7 is given key and value types 9 and 9, matching Map<String, String>.
            // writeTo must pass the same three numbers, and mergeFrom the same pair.
            if (this.streamAuthExtend != null) {
                computeSerializedSize += e_2.a(this.streamAuthExtend, 7, 9, 9);
            }
            // channelType is an int with 0 as unset, and it is not range-checked on read.
            if (this.channelType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(8, this.channelType);
            }
            if (!this.liveId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(9, this.liveId);
            }
            if (!this.rtcSid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(10, this.rtcSid);
            }
            if (!this.rtcUid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(11, this.rtcUid);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(12, this.bzExtend);
            }
            if (!this.roomid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(13, this.roomid);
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
                codedOutputByteBufferNano.b(1, this.baseResp);
            }
            if (!this.streamToken.equals("")) {
                codedOutputByteBufferNano.a(2, this.streamToken);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(3, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(4, this.ssid);
            }
            if (!this.bzAuthExtend.equals("")) {
                codedOutputByteBufferNano.a(5, this.bzAuthExtend);
            }
            if (this.yySpecialParam != null) {
                codedOutputByteBufferNano.b(6, this.yySpecialParam);
            }
            if (this.streamAuthExtend != null) {
                e_2.a(codedOutputByteBufferNano, this.streamAuthExtend, 7, 9, 9);
            }
            if (this.channelType != 0) {
                codedOutputByteBufferNano.c(8, this.channelType);
            }
            if (!this.liveId.equals("")) {
                codedOutputByteBufferNano.a(9, this.liveId);
            }
            if (!this.rtcSid.equals("")) {
                codedOutputByteBufferNano.a(10, this.rtcSid);
            }
            if (!this.rtcUid.equals("")) {
                codedOutputByteBufferNano.a(11, this.rtcUid);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(12, this.bzExtend);
            }
            if (!this.roomid.equals("")) {
                codedOutputByteBufferNano.a(13, this.roomid);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public StartLiveResp mergeFrom(final a codedInputByteBufferNano) throws IOException {
            // Taken once per parse and used only by the map case (tag 58).
            final f_2.c_2 emptyRegistry = f_2.a();
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                switch (tag) {
                    default: {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    case 106: {
                        this.roomid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 98: {
                        this.bzExtend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 90: {
                        this.rtcUid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 82: {
                        this.rtcSid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 74: {
                        this.liveId = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 64: {
                        this.channelType = codedInputByteBufferNano.k();
                        continue;
                    }
                    // Tag 58 is field 7, length-delimited. Entries use key tag 10 and value tag 18
                    // (entry field 2, length-delimited: 2 << 3 | 2 = 18), which fit String values,
                    // unlike the 16 used for the Integer map in PrepareStartLiveDataResp. The
                    // result is assigned back because the field is null after clear().
                    case 58: {
                        this.streamAuthExtend = e_2.a(codedInputByteBufferNano, this.streamAuthExtend, emptyRegistry, 9, 9, null, 10, 18);
                        continue;
                    }
                    // Tag 50 is field 6, the nested YyStartLiveSpecialParam; an existing instance
                    // is reused, not replaced.
                    case 50: {
                        if (this.yySpecialParam == null) {
                            this.yySpecialParam = new YyStartLiveSpecialParam();
                        }
                        codedInputByteBufferNano.a(this.yySpecialParam);
                        continue;
                    }
                    case 42: {
                        this.bzAuthExtend = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 34: {
                        this.ssid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 26: {
                        this.sid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 18: {
                        this.streamToken = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        codedInputByteBufferNano.a(this.baseResp);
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
     * Request with 18 fields. publishType (12) and mediaType (7) are limited to 0 to 3 on read,
     * while liveBzType (6) is not.
     */
    public static final class StartLiveReq extends g_2
    {
        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 1018;
        public static volatile StartLiveReq[] _emptyArray;
        
        public static StartLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (e_2.c) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        
        public Lpfm2ClientBase.BaseReq baseReq;
        public String sid;
        public String ssid;
        public String title;
        public String uploadCoverUrl;
        public int liveBzType;
        public int mediaType;
        public String bzExtend;
        public long channelTemplateId;
        public String liveAuthToken;
        public boolean forceEndExistLive;
        public int publishType;
        public String coverSize;
        public boolean openCutCover;
        public String description;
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
        
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.d(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(3, this.ssid);
            }
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(4, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(5, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(6, this.liveBzType);
            }
            if (this.mediaType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(7, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(8, this.bzExtend);
            }
            // channelTemplateId is a long checked against 0L, so template 0 is never sent.
            if (this.channelTemplateId != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.g(9, this.channelTemplateId);
            }
            if (!this.liveAuthToken.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(10, this.liveAuthToken);
            }
            // The booleans forceEndExistLive (11), openCutCover (14) and isPreview (16) are each
            // sent only when true.
            if (this.forceEndExistLive) {
                computeSerializedSize += CodedOutputByteBufferNano.b(11, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.j(12, this.publishType);
            }
            if (!this.coverSize.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(13, this.coverSize);
            }
            if (this.openCutCover) {
                computeSerializedSize += CodedOutputByteBufferNano.b(14, this.openCutCover);
            }
            if (!this.description.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(15, this.description);
            }
            // Fields 16 and above take two-byte tags: 16 << 3 | 0 = 128 for isPreview, which is
            // the case matched in mergeFrom.
            if (this.isPreview) {
                computeSerializedSize += CodedOutputByteBufferNano.b(16, this.isPreview);
            }
            if (!this.previewId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(17, this.previewId);
            }
            if (!this.verticalCover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.b(18, this.verticalCover);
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
                codedOutputByteBufferNano.b(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                codedOutputByteBufferNano.a(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                codedOutputByteBufferNano.a(3, this.ssid);
            }
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.a(4, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                codedOutputByteBufferNano.a(5, this.uploadCoverUrl);
            }
            if (this.liveBzType != 0) {
                codedOutputByteBufferNano.c(6, this.liveBzType);
            }
            if (this.mediaType != 0) {
                codedOutputByteBufferNano.c(7, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                codedOutputByteBufferNano.a(8, this.bzExtend);
            }
            if (this.channelTemplateId != 0L) {
                codedOutputByteBufferNano.b(9, this.channelTemplateId);
            }
            if (!this.liveAuthToken.equals("")) {
                codedOutputByteBufferNano.a(10, this.liveAuthToken);
            }
            if (this.forceEndExistLive) {
                codedOutputByteBufferNano.a(11, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                codedOutputByteBufferNano.c(12, this.publishType);
            }
            if (!this.coverSize.equals("")) {
                codedOutputByteBufferNano.a(13, this.coverSize);
            }
            if (this.openCutCover) {
                codedOutputByteBufferNano.a(14, this.openCutCover);
            }
            if (!this.description.equals("")) {
                codedOutputByteBufferNano.a(15, this.description);
            }
            if (this.isPreview) {
                codedOutputByteBufferNano.a(16, this.isPreview);
            }
            if (!this.previewId.equals("")) {
                codedOutputByteBufferNano.a(17, this.previewId);
            }
            if (!this.verticalCover.equals("")) {
                codedOutputByteBufferNano.a(18, this.verticalCover);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
        
        @Override
        public StartLiveReq mergeFrom(final a codedInputByteBufferNano) throws IOException {
        // The label lets the inner enum switches restart the outer loop. Each inner path must
        // continue, or control falls into the next case.
        readLoop:
            while (true) {
                final int tag = codedInputByteBufferNano.w();
                switch (tag) {
                    default: {
                        if (j_2.b(codedInputByteBufferNano, tag)) {
                            continue;
                        }
                        return this;
                    }
                    case 146: {
                        this.verticalCover = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 138: {
                        this.previewId = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 128: {
                        this.isPreview = codedInputByteBufferNano.d();
                        continue;
                    }
                    case 122: {
                        this.description = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 112: {
                        this.openCutCover = codedInputByteBufferNano.d();
                        continue;
                    }
                    case 106: {
                        this.coverSize = codedInputByteBufferNano.v();
                        continue;
                    }
                    // Tag 96 is field 12 as a varint (12 << 3 | 0). publishType keeps only 0 to 3,
                    // and other values leave the field unchanged.
                    case 96: {
                        // unknown enum values are ignored
                        final int value = codedInputByteBufferNano.k();
                        switch (value) {
                            default: {
                                // Both paths continue. Without that, control would fall into case
                                // 88 and read forceEndExistLive from the next field's bytes.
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
                        this.forceEndExistLive = codedInputByteBufferNano.d();
                        continue;
                    }
                    case 82: {
                        this.liveAuthToken = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 72: {
                        this.channelTemplateId = codedInputByteBufferNano.l();
                        continue;
                    }
                    case 66: {
                        this.bzExtend = codedInputByteBufferNano.v();
                        continue;
                    }
                    // Tag 56 is field 7 as a varint. mediaType accepts only 0 to 3, and a value
                    // outside that range is read and dropped.
                    case 56: {
                        final int value = codedInputByteBufferNano.k();
                        switch (value) {
                            default: {
                                // Both paths continue. Otherwise control would fall into case 48
                                // and overwrite liveBzType with bytes from the next field.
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
                    // liveBzType is stored as read, with no list of accepted values.
                    case 48: {
                        this.liveBzType = codedInputByteBufferNano.k();
                        continue;
                    }
                    case 42: {
                        this.uploadCoverUrl = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 34: {
                        this.title = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 26: {
                        this.ssid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 18: {
                        this.sid = codedInputByteBufferNano.v();
                        continue;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        codedInputByteBufferNano.a(this.baseReq);
                        continue;
                    }
                    case 0: {
                        return this;
                    }
                }
            }
        }
    }
}
