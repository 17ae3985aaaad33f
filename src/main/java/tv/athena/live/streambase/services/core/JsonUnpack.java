package tv.athena.live.streambase.services.core;

/**
 * The answer of a Jsonp operation: its body is JSON text.
 */
public class JsonUnpack extends Unpack {
    public JsonUnpack(byte[] data) {
        super(data);
    }
}
