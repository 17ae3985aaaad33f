/*
 * Routes packets on topic 7 to its PacketDispatcher, which decodes them and calls back into
 * broadcast. broadcast delivers each non-null packet to every registered listener while holding
 * this object's lock.
 */
package app.signal.dispatch;

import app.buffer.Dispatcher;
import app.buffer.TypedPacket;
import app.signal.io.signal.SignalHandler;
import proto.impl.ProtoMgrImpl;

import java.util.ArrayList;

public class SignalHub implements SignalHandler {
    public PacketDispatcher dispatcher;
    public ArrayList<Dispatcher> listeners = new ArrayList<Dispatcher>();

    public SignalHub(ProtoMgrImpl context) {
        this.dispatcher = new PacketDispatcher(this);
    }

    public void onPacket(int topic, int type, byte[] packet) {
        switch (topic) {
            case 7: {
                this.dispatcher.onMessage(type, packet);
                break;
            }
        }
    }

    public void broadcast(TypedPacket packet) {
        if (packet == null) {
            return;
        }
        // Listeners run while the lock is held, so a slow listener delays every other broadcast on
        // this hub.
        synchronized (this) {
            for (Dispatcher l : listeners) {
                l.dispatch(packet);
            }
        }
    }
}
