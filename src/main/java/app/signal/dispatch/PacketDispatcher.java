/*
 * Decodes packets of type 1 into broadcast messages and hands them to the owning SignalHub, which
 * passes them to its listeners; all other types are dropped.
 */
package app.signal.dispatch;

import app.signal.io.signal.BroadcastMessages;

public class PacketDispatcher {
    public SignalHub hub;

    public PacketDispatcher(SignalHub hub) {
        this.hub = hub;
    }

    public void onMessage(int type, byte[] packet) {
        switch (type) {
            case 1: {
                forwardPacket(packet);
                break;
            }
        }
    }

    public void forwardPacket(byte[] packet) {
        BroadcastMessages.Broadcast m = new BroadcastMessages.Broadcast();
        m.decode(packet);
        hub.broadcast(m);
    }
}
