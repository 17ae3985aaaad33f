package app.core.net;

/**
 * A gift request that builds its body into {@link #packet}.
 */
public abstract class BaseRequest extends app.core.data.BaseRequest {
    public Packet packet;

    @Override
    protected Packet builtPacket() {
        return packet;
    }
}
