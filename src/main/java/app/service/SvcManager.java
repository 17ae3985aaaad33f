/*
 * Central hub of the svc channel. Raw data goes through MessageDispatcher, and decoded packets
 * reach the registered Dispatcher listeners. Outgoing packets leave either through HttpSvcHandler
 * or through the ProtoMgrImpl transport. Each SvcEventHandler is wrapped in a Dispatcher and kept
 * in handlers, so adding the same handler again replaces its wrapper. The listener list and the
 * handler map are both guarded by this object's monitor.
 */
package app.service;

import app.buffer.Dispatcher;
import app.buffer.ExtendedPacket;
import app.buffer.TypedPacket;
import app.io.core.AppConfig;
import app.sdk.base.log.Logger;
import app.fetch.protocol.MicStateListener;
import app.fetch.protocol.PacketTypes.IntPacket;
import app.fetch.protocol.FetchPackets.AppIdsRequest;
import app.fetch.protocol.FetchPackets.AppStatusRequest;
import app.fetch.protocol.FetchPackets.FetchParamsRequest;
import app.fetch.protocol.FetchPackets.FetchRequest;
import app.fetch.protocol.FetchPackets.IdRangeListRequest;
import app.fetch.protocol.FetchPackets.IdRangeListResponse;
import app.fetch.protocol.FetchPackets.SparseMapRequest;
import app.fetch.protocol.FetchPackets.TimeRangeListRequest;
import app.fetch.protocol.FetchPackets.TimeRangeListResponse;
import proto.impl.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import proto.service.api.event.SvcEventHandler;

public class SvcManager implements MicStateListener {

    /**
     * 数据分发器
     */
    public MessageDispatcher dispatcher;
    /**
     * 回调对象
     */
    public ArrayList<Dispatcher> listeners;

    /**
     * 底层协议通道
     */
    public ProtoMgrImpl transport;
    /**
     * Null until the first IntPacket is dispatched.
     */
    public IntPacket lastChannelState;
    public final Map<SvcEventHandler, Dispatcher> handlers = new HashMap<>();

    public HttpSvcHandler httpHandler;

    /**
     * @param transport http不可用时发送请求的底层协议通道
     */
    public SvcManager(ProtoMgrImpl transport) {
        this.transport = transport;
        listeners = new ArrayList<Dispatcher>();
        dispatcher = new MessageDispatcher(this);
        // The transport also serves as the HTTP handler's device info, so HTTP resends for status
        // 400, 401 and 599 use this same transport.
        httpHandler = new HttpSvcHandler(this, transport);
    }

    public HttpSvcHandler getHttpHandler() {
        return httpHandler;
    }

    @Override
    public void watch(Dispatcher listener) {
        synchronized (this) {
            // Null and duplicates are ignored; contains compares with equals.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void unwatch(Dispatcher listener) {
        synchronized (this) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 只处理svc渠道的数据，交给MessageDispatcher去细分
     * @param modType : 非4的话，这儿就不走了
     */
    public void onChannelData(int modType, int msgType, byte[] data) {
        if (modType != 4) return;
        dispatcher.dispatch(modType, msgType, data);
    }

    public void dispatchToListeners(TypedPacket packet) {
        // A null packet skips state tracking but is still passed to each listener.
        if (packet != null) {
            // Any IntPacket replaces lastChannelState, whichever path produced it. currentState
            // returns the most recent one.
            if (packet instanceof IntPacket) {
                this.lastChannelState = (IntPacket) packet;
            }
        }

        // Listeners run while this lock is held, so registration from another thread waits until
        // dispatch finishes. Dispatch iterates over a copy, so a listener may add or remove
        // listeners on the same thread.
        synchronized (this) {
            for (Dispatcher dispatcher : new ArrayList<Dispatcher>(listeners)) {
                dispatcher.dispatch(packet);
            }
        }
    }

    /**
     * 发送请求：能走http的走http，否则交给底层协议通道
     */
    @Override
    public int sendRequest(ExtendedPacket packet) {
        if (packet == null) {
            return -1;
        }
        // Packets of any kind other than 4 are rejected before any channel is chosen.
        if (4 != packet.getKind()) {
            Logger.error(this, " modType = " + packet.getKind() + ", not support! SvcImpl modtype must be MOD_TYPE_SVC: 4");
            return -2;
        }

        final boolean isFetchRequest = (packet instanceof FetchRequest);
        // 渠道是否能发送http请求, 这儿的canSend控制http请求的发送通道
        if (isFetchRequest && httpHandler.canSend()) {

            int ret = httpHandler.sendRequest((FetchRequest) packet);
            if (ret < 0)    // http发送不成功的情况下
                return transport.sendRequest(packet);
            else
                return ret;
        } else if (AppConfig.getInstance().getMode() == 0) {
            return transport.sendRequest(packet);
        } else if (packet instanceof SparseMapRequest
                || isFetchRequest
                || packet instanceof AppStatusRequest
                || packet instanceof AppIdsRequest
                || packet instanceof TimeRangeListRequest
                || packet instanceof TimeRangeListResponse
                || packet instanceof IdRangeListRequest
                || packet instanceof IdRangeListResponse
                || packet instanceof FetchParamsRequest
                ) {
            return transport.sendRequest(packet);
        }
        return -2;
    }

    /**
     * 获取频道状态
     */
    @Override
    public IntPacket currentState() {
        // Returns whichever IntPacket went through dispatchToListeners last.
        return lastChannelState;
    }

    @Override
    public void setEnabled(boolean status) {
        httpHandler.setTestEnv(status);
    }

    @Override
    public void addListener(final SvcEventHandler handler) {
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public void dispatch(TypedPacket packet) {
                handler.onEvent(packet);
            }
        };
        Dispatcher previous;
        synchronized (this) {
            // put returns the wrapper from an earlier add for this handler, if any. That wrapper
            // is unwatched, and unwatch ignores null, so the first add only watches the new
            // wrapper.
            previous = handlers.put(handler, dispatcher);
        }
        unwatch(previous);
        watch(dispatcher);
    }

    @Override
    public void removeListener(SvcEventHandler handler) {
        Dispatcher dispatcher;
        synchronized (this) {
            // Removing a handler that was never added gives null, and the unwatch that follows
            // does nothing.
            dispatcher = handlers.remove(handler);
        }
        unwatch(dispatcher);
    }
}
