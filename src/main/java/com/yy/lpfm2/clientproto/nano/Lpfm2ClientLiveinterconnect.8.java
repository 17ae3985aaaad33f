package com.yy.lpfm2.clientproto.nano;

import b.i.c.a.a;
import b.i.c.a.e_2;
import b.i.c.a.g_2;
import b.i.c.a.j_2;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

// Live interconnect request, response and info message types.
public interface Lpfm2ClientLiveinterconnect {

	final class ApplyInterconnectReq extends g_2 {
		public static volatile ApplyInterconnectReq[] _emptyArray;

		public static ApplyInterconnectReq[] emptyArray() {
			// Double-checked lazy creation: the volatile field lets threads that skip the lock see
			// the finished array, and the second check keeps two threads from each creating one.
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new ApplyInterconnectReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public long appliedUid;
		public int interconnectBzType;
		public int opType;

		public ApplyInterconnectReq() {
			// The constructor goes through clear so a new object and a cleared one start from the
			// same defaults.
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 21;
		public static final int max = 1019;

		/**
		 * Returns this so a reset can be chained straight into mergeFrom.
		 */
		public ApplyInterconnectReq clear() {
			this.sid = "";
			this.ssid = "";
			this.appliedUid = 0L;
			this.interconnectBzType = 0;
			this.opType = 0;
			// -1 marks the cached serialized size as not yet computed, so a cleared object never
			// reports a size from its earlier contents.
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Fields still at their default (empty string or 0) are not written, so a reader sees
			// the default again. sid and ssid must not be null, or equals throws
			// NullPointerException.
			if (!this.sid.equals("")) {
				output.a(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.a(2, this.ssid);
			}
			if (this.appliedUid != 0L) {
				output.b(3, this.appliedUid);
			}
			if (this.interconnectBzType != 0) {
				output.c(4, this.interconnectBzType);
			}
			if (this.opType != 0) {
				output.c(5, this.opType);
			}
			// Declared fields are written before the superclass output, and computeSerializedSize
			// counts the superclass part first; both orders must cover the same bytes.
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			// These conditions must match writeTo exactly; the size counts the same fields that
			// get written, so a field added to one method has to be added to the other.
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.b(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.b(2, this.ssid);
			}
			if (this.appliedUid != 0L) {
				size += CodedOutputByteBufferNano.g(3, this.appliedUid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.j(4, this.interconnectBzType);
			}
			if (this.opType != 0) {
				size += CodedOutputByteBufferNano.j(5, this.opType);
			}
			return size;
		}

		@Override
		public ApplyInterconnectReq mergeFrom(a input) throws IOException {
			while (true) {
				// Tags are the field number times 8 plus the wire type: 10 is field 1
				// length-delimited, 24 is field 3 varint, 40 is field 5 varint.
				int tag = input.w();
				switch (tag) {
				// A tag of 0 ends the message, and every field read so far is kept.
				case 0:
					return this;
				case 10:
					this.sid = input.v();
					break;
				case 18:
					this.ssid = input.v();
					break;
				case 24:
					this.appliedUid = input.l();
					break;
				case 32:
					this.interconnectBzType = input.k();
					break;
				case 40: {
					// Only the known op types are accepted; others are ignored.
					int value = input.k();
					// The default branch's continue restarts the outer while loop, so an unknown
					// op type is dropped and opType keeps whatever it held before, including a
					// value from an earlier occurrence of field 5.
					switch (value) {
					case 0:
					case 1:
						this.opType = value;
						break;
					default:
						continue;
					}
					break;
				}
				default: {
					// When j_2.b returns false, parsing stops and the object is returned with the
					// fields read up to that point.
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			// Falls back to the bare type name when the superclass gives nothing printable.
			if (str == null || str.isEmpty()) {
				return "ApplyInterconnectReq";
			}
			return str;
		}

	}

	final class GetApplyConnectListResp extends g_2 {
		public static volatile GetApplyConnectListResp[] _emptyArray;

		public static GetApplyConnectListResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new GetApplyConnectListResp[0];
					}
				}
			}
			return _emptyArray;
		}
		/**
		 * baseResp stays null until field 1 is read; readers must check for null before use.
		 */
		public Lpfm2ClientBase.BaseResp baseResp;
		public ApplyInfo[] applyInfoList;

		public GetApplyConnectListResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 20;
		public static final int max = 1019;

		public GetApplyConnectListResp clear() {
			this.baseResp = null;
			// clear uses the shared zero-length array, not null, but writeTo and
			// computeSerializedSize still accept a null list set directly by callers.
			this.applyInfoList = (ApplyInfo.emptyArray());
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.b(1, this.baseResp);
			}
			// Null entries are skipped here and in computeSerializedSize alike, so the computed
			// size stays equal to the bytes written.
			if ((this.applyInfoList != null) && (this.applyInfoList.length > 0)) {
				for (int i = 0; i < this.applyInfoList.length; i++) {
					ApplyInfo info = this.applyInfoList[i];
					if (info != null) {
						output.b(2, info);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.d(1, this.baseResp);
			}
			if ((this.applyInfoList != null) && (this.applyInfoList.length > 0)) {
				for (int i = 0; i < this.applyInfoList.length; i++) {
					ApplyInfo info = this.applyInfoList[i];
					if (info != null) {
						size += CodedOutputByteBufferNano.d(2, info);
					}
				}
			}
			return size;
		}

		@Override
		public GetApplyConnectListResp mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					// An existing baseResp is reused, so a repeated field 1 merges into it instead
					// of replacing it.
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					// baseResp is created before the read because the nested message is parsed
					// into an existing object.
					input.a(this.baseResp);
					break;
				case 18: {
					// Grow the list by the run of consecutive entries with this tag.
					int count = j_2.a(input, 18);
					// Starting at the current length means a message that already has entries gets
					// the new ones appended after them, not replaced.
					int index = ((this.applyInfoList == null) ? 0 : this.applyInfoList.length);
					// Example: 2 existing entries and a run of 3 give an array of 5; slots 2 and 3
					// are filled in the loop and slot 4 after it.
					ApplyInfo[] infos = new ApplyInfo[index + count];
					if (index != 0) {
						System.arraycopy(this.applyInfoList, 0, infos, 0, index);
					}
					// Each entry but the last is followed by input.w(), which reads the next tag
					// of the run without checking it; this relies on the count covering only
					// consecutive tag-18 entries.
					while (index < infos.length - 1) {
						infos[index] = new ApplyInfo();
						input.a(infos[index]);
						input.w();
						index++;
					}
					// The last entry is read without taking the following tag, so the outer loop's
					// input.w() sees the next field.
					infos[index] = new ApplyInfo();
					input.a(infos[index]);
					this.applyInfoList = infos;
					break;
				}
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "GetApplyConnectListResp";
			}
			return str;
		}

	}

	final class GetApplyConnectListReq extends g_2 {
		public static volatile GetApplyConnectListReq[] _emptyArray;

		public static GetApplyConnectListReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new GetApplyConnectListReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public int interconnectBzType;

		public GetApplyConnectListReq() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 19;
		public static final int max = 1019;

		public GetApplyConnectListReq clear() {
			this.sid = "";
			this.ssid = "";
			this.interconnectBzType = 0;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!this.sid.equals("")) {
				output.a(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.a(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				output.c(3, this.interconnectBzType);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.b(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.b(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.j(3, this.interconnectBzType);
			}
			return size;
		}

		@Override
		public GetApplyConnectListReq mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.sid = input.v();
					break;
				case 18:
					this.ssid = input.v();
					break;
				case 24:
					this.interconnectBzType = input.k();
					break;
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "GetApplyConnectListReq";
			}
			return str;
		}

	}

	final class ApplyInfo extends g_2 {
		public static volatile ApplyInfo[] _emptyArray;

		public static ApplyInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new ApplyInfo[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientUser.UserInfo user;
		public String extend;

		public ApplyInfo() {
			this.clear();
		}

		public ApplyInfo clear() {
			this.user = null;
			this.extend = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// A null user is simply not written; extend must not be null, or equals throws
			// NullPointerException.
			if (this.user != null) {
				output.b(1, this.user);
			}
			if (!this.extend.equals("")) {
				output.a(2, this.extend);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.user != null) {
				size += CodedOutputByteBufferNano.d(1, this.user);
			}
			if (!this.extend.equals("")) {
				size += CodedOutputByteBufferNano.b(2, this.extend);
			}
			return size;
		}

		@Override
		public ApplyInfo mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					// A second field-1 occurrence merges into the same UserInfo instead of
					// starting a new one.
					if (this.user == null) {
						this.user = new Lpfm2ClientUser.UserInfo();
					}
					input.a(this.user);
					break;
				case 18:
					this.extend = input.v();
					break;
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "ApplyInfo";
			}
			return str;
		}

	}

	final class ReconnectResp extends g_2 {
		public static volatile ReconnectResp[] _emptyArray;

		public static ReconnectResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new ReconnectResp[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientBase.BaseResp baseResp;
		public LiveInterconnectingInfo connectingInfo;
		public String liveAuthToken;
		public int interconnectBzType;
		public String connectId;

		public ReconnectResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 28;
		public static final int max = 1019;

		public ReconnectResp clear() {
			this.baseResp = null;
			this.connectingInfo = null;
			this.liveAuthToken = "";
			this.interconnectBzType = 0;
			this.connectId = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.b(1, this.baseResp);
			}
			if (this.connectingInfo != null) {
				output.b(2, this.connectingInfo);
			}
			// liveAuthToken and connectId are written only when non-empty; both must be non-null,
			// or equals throws NullPointerException.
			if (!this.liveAuthToken.equals("")) {
				output.a(3, this.liveAuthToken);
			}
			if (this.interconnectBzType != 0) {
				output.c(4, this.interconnectBzType);
			}
			if (!this.connectId.equals("")) {
				output.a(5, this.connectId);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.d(1, this.baseResp);
			}
			if (this.connectingInfo != null) {
				size += CodedOutputByteBufferNano.d(2, this.connectingInfo);
			}
			if (!this.liveAuthToken.equals("")) {
				size += CodedOutputByteBufferNano.b(3, this.liveAuthToken);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.j(4, this.interconnectBzType);
			}
			if (!this.connectId.equals("")) {
				size += CodedOutputByteBufferNano.b(5, this.connectId);
			}
			return size;
		}

		@Override
		public ReconnectResp mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					input.a(this.baseResp);
					break;
				case 18:
					// connectingInfo is created on first sight of field 2 and reused afterwards,
					// so repeated occurrences merge.
					if (this.connectingInfo == null) {
						this.connectingInfo = new LiveInterconnectingInfo();
					}
					input.a(this.connectingInfo);
					break;
				// 26 is field 3 length-delimited and 42 is field 5 length-delimited; the last
				// value read wins.
				case 26:
					this.liveAuthToken = input.v();
					break;
				case 32:
					this.interconnectBzType = input.k();
					break;
				case 42:
					this.connectId = input.v();
					break;
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "ReconnectResp";
			}
			return str;
		}

	}

	final class ReconnectReq extends g_2 {
		public static volatile ReconnectReq[] _emptyArray;

		public static ReconnectReq[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new ReconnectReq[0];
					}
				}
			}
			return _emptyArray;
		}
		public String sid;
		public String ssid;
		public int interconnectBzType;

		public ReconnectReq() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 27;
		public static final int max = 1019;

		public ReconnectReq clear() {
			this.sid = "";
			this.ssid = "";
			this.interconnectBzType = 0;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!this.sid.equals("")) {
				output.a(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				output.a(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				output.c(3, this.interconnectBzType);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.sid.equals("")) {
				size += CodedOutputByteBufferNano.b(1, this.sid);
			}
			if (!this.ssid.equals("")) {
				size += CodedOutputByteBufferNano.b(2, this.ssid);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.j(3, this.interconnectBzType);
			}
			return size;
		}

		@Override
		public ReconnectReq mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					this.sid = input.v();
					break;
				case 18:
					this.ssid = input.v();
					break;
				case 24:
					this.interconnectBzType = input.k();
					break;
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "ReconnectReq";
			}
			return str;
		}

	}

	final class LiveInterconnectHeartbeatResp extends g_2 {
		public static volatile LiveInterconnectHeartbeatResp[] _emptyArray;

		public static LiveInterconnectHeartbeatResp[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (e_2.c) {
					if (_emptyArray == null) {
						_emptyArray = new LiveInterconnectHeartbeatResp[0];
					}
				}
			}
			return _emptyArray;
		}
		public Lpfm2ClientBase.BaseResp baseResp;
		public int connectStatus;
		public int interconnectBzType;
		public LiveInterconnectingInfo connectingInfo;
		public String connectId;

		public LiveInterconnectHeartbeatResp() {
			this.clear();
		}

		public static final int none = 0;
		public static final int min = 18;
		public static final int max = 1019;

		public LiveInterconnectHeartbeatResp clear() {
			this.baseResp = null;
			this.connectStatus = 0;
			this.interconnectBzType = 0;
			this.connectingInfo = null;
			this.connectId = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (this.baseResp != null) {
				output.b(1, this.baseResp);
			}
			// A connectStatus of 0 is not written and reads back as 0, so 0 cannot be told apart
			// from an absent field.
			if (this.connectStatus != 0) {
				output.c(2, this.connectStatus);
			}
			if (this.interconnectBzType != 0) {
				output.c(3, this.interconnectBzType);
			}
			if (this.connectingInfo != null) {
				output.b(4, this.connectingInfo);
			}
			if (!this.connectId.equals("")) {
				output.a(5, this.connectId);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.baseResp != null) {
				size += CodedOutputByteBufferNano.d(1, this.baseResp);
			}
			if (this.connectStatus != 0) {
				size += CodedOutputByteBufferNano.j(2, this.connectStatus);
			}
			if (this.interconnectBzType != 0) {
				size += CodedOutputByteBufferNano.j(3, this.interconnectBzType);
			}
			if (this.connectingInfo != null) {
				size += CodedOutputByteBufferNano.d(4, this.connectingInfo);
			}
			if (!this.connectId.equals("")) {
				size += CodedOutputByteBufferNano.b(5, this.connectId);
			}
			return size;
		}

		@Override
		public LiveInterconnectHeartbeatResp mergeFrom(a input) throws IOException {
			while (true) {
				int tag = input.w();
				switch (tag) {
				case 0:
					return this;
				case 10:
					if (this.baseResp == null) {
						this.baseResp = new Lpfm2ClientBase.BaseResp();
					}
					input.a(this.baseResp);
					break;
				// 16 is field 2 varint, 34 is field 4 length-delimited; the numbering here matches
				// the field numbers used in writeTo.
				case 16:
					this.connectStatus = input.k();
					break;
				case 24:
					this.interconnectBzType = input.k();
					break;
				case 34:
					// connectingInfo is created on first sight of field 4 and reused after that,
					// so repeated occurrences merge into one object.
					if (this.connectingInfo == null) {
						this.connectingInfo = new LiveInterconnectingInfo();
					}
					input.a(this.connectingInfo);
					break;
				case 42:
					this.connectId = input.v();
					break;
				default: {
					if (!j_2.b(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		@Override
		public String toString() {
			String str = super.toString();
			if (str == null || str.isEmpty()) {
				return "LiveInterconnectHeartbeatResp";
			}
			return str;
		}

	}

}
