package app.core.data;

import app.core.net.Packet;

/**
 * A request the gift service sends: {@link #build()} builds it and gives the bytes to send.
 */
public abstract class BaseRequest {

    /** Fills the request's packet from its fields. */
    public abstract void buildRequest();

    protected abstract Packet builtPacket();

    public final byte[] build() {
        buildRequest();
        return builtPacket().toBytes();
    }
}
