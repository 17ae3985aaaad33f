/*
 * Holds the DispatchListener list that receives, through notifyListeners, every event
 * EventDispatcher and MessageHandlerRegistry deliver. It also gates outgoing packets before they
 * reach the ProtoMgrImpl transport. Adding, clearing and notifying listeners all synchronize on
 * this object.
 */
package app.session.dispatch;

import app.buffer.DispatchListener;
import app.buffer.ExtendedPacket;
import app.buffer.TypedPacket;
import app.io.core.AppConfig;
import log.Logger2;
import app.mic.message.MessageHandler;
import app.mic.message.Packets;
import proto.impl.ProtoMgrImpl;

import java.util.ArrayList;

/**
 * Outgoing requests pass through sendRequest and incoming messages pass through onMessage to the
 * dispatcher.
 */
public class Session implements MessageHandler {
    public Boolean connected;
    public EventDispatcher dispatcher;
    public ArrayList<DispatchListener> listeners;
    public ProtoMgrImpl transport;

    public Session(ProtoMgrImpl transport) {
        this.transport = transport;
        this.dispatcher = new EventDispatcher(this);
        listeners = new ArrayList<DispatchListener>();
        // reset runs last because it clears listeners, which must already exist by then.
        reset();
    }

    /**
     * Also drops every registered listener. They must register again through watch.
     */
    public void reset() {
        connected = false;
        synchronized (this) {
            listeners.clear();
        }
    }

    @Override
    public void watch(DispatchListener listener) {
        synchronized (this) {
            // Null and an already present listener, as judged by equals, are ignored, so one
            // listener gets each event once however often it is watched.
            if (listener != null && listeners.contains(listener) == false) {
                listeners.add(listener);
            }
        }
    }

    public void notifyListeners(TypedPacket packet) {
        synchronized (this) {
            // The lock is held for the whole loop, so watch or reset from another thread waits
            // until every listener has returned.
            for (DispatchListener listener : listeners) {
                listener.dispatch(packet);
            }
        }
    }

    @Override
    public int sendRequest(ExtendedPacket packet) {
        if (packet == null) {
            return -1;
        }

        if (1 != packet.getKind()) {
            Logger2.warn(this, " modType = " + packet.getKind() + ", not support! SessionImpl modtype must be MOD_TYPE_SESSION: 1");
            return -2;
        }

        boolean isJoinReq = packet instanceof Packets.SparseBytesPacket;

        if (isJoinReq) {
            Logger2.info(this, "sendRequest, SessJoinReq, context = " + ((Packets.SparseBytesPacket) packet).toContextString());
        }

        if (AppConfig.getInstance().getMode() == 0) {
            return transport.sendRequest(packet);
        }

        // Outside mode 0 only these request types may be sent
        if (packet instanceof Packets.LongBytesSubPacket || isJoinReq ||
                packet instanceof Packets.TimestampPacket || packet instanceof Packets.EmptyPacket || packet instanceof Packets.TimedPacket ||
                packet instanceof Packets.LongIntPairPacket || packet instanceof Packets.LongArrayPacket
                || packet instanceof Packets.MarkerPacket || packet instanceof Packets.LongListPacket || packet instanceof Packets.BoolBytesPacket
                || packet instanceof Packets.LongPairSwapPacket || packet instanceof Packets.ManyFieldPacket
                || packet instanceof Packets.LongOnlyBPacket || packet instanceof Packets.SingleLongPacket || packet instanceof Packets.LongSparseBytesPacket
                || packet instanceof Packets.LongOnlyPacket || packet instanceof Packets.BoolBytesSubPacket) {
            return transport.sendRequest(packet);
        }

        return -2;
    }

    public void onMessage(int modtype, int type, byte[] data) {
        dispatcher.route(modtype, type, data);
    }

    public void onRange(long minSid, long maxSid) {
    }

    public void onTick(long sid) {
    }
}
