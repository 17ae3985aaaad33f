package app.core.protocol;

import app.core.net.Packet;

/**
 * A gift request that builds its body into {@link #message}.
 */
public abstract class ProtoRequest extends app.core.data.BaseRequest {
    public ProtoMessage message;

    @Override
    protected Packet builtPacket() {
        return message;
    }
}
