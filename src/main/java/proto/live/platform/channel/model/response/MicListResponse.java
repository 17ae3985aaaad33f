/*
 * Parses a protobuf nano message that has no declared fields. mergeFrom loops over the tags,
 * skipping each field, until the input ends or an end-group tag appears; the object stays empty,
 * and toString uses the class name as a fallback.
 */
package proto.live.platform.channel.model.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Channel answer handed to a ResultCallback. Its callers read no field of it.
 */
public final class MicListResponse extends MessageNano {
    public MicListResponse() { clear(); }
    public MicListResponse clear() {
        cachedSize = -1;
        return this;
    }
    public String toString() {
        final String string = super.toString();
        return string == null || string.isEmpty() ? "MicListResponse" : string;
    }
    public MicListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 once no bytes remain.
            if (tag == 0) break;
            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
        return this;
    }
}
