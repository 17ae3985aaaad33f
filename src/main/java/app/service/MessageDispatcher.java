/*
 * Decodes messages from the svc channel and passes them on through SvcManager. dispatch routes by
 * message type: auth payloads and channel state use fixed decoders, two types drive ping timing in
 * HttpSvcHandler, and every other type goes through typeMap. A channel state reaches the listeners
 * and then becomes HttpSvcHandler's connection state, which governs HTTP use.
 */
package app.service;

import android.util.SparseArray;

import app.sdk.base.log.Logger;
import app.fetch.protocol.PacketTypes.BasePacket;
import app.fetch.protocol.PacketTypes.BytePayloadPacket;
import app.fetch.protocol.PacketTypes.EntryListPacket;
import app.fetch.protocol.PacketTypes.ExtendedPairPacket;
import app.fetch.protocol.PacketTypes.ExtendedReplyPacket;
import app.fetch.protocol.PacketTypes.FlagPacket;
import app.fetch.protocol.PacketTypes.FlagPairsPacket;
import app.fetch.protocol.PacketTypes.FullTextPacket;
import app.fetch.protocol.PacketTypes.IntArrayPacket;
import app.fetch.protocol.PacketTypes.IntPacket;
import app.fetch.protocol.PacketTypes.MapListPacket;
import app.fetch.protocol.PacketTypes.MapPacket;
import app.fetch.protocol.PacketTypes.PairPacket;
import app.fetch.protocol.PacketTypes.SparseBytesPacket;
import app.fetch.protocol.PacketTypes.StringPacket;
import app.fetch.protocol.PacketTypes.TimedPairPacket;
import app.fetch.protocol.PacketTypes.UserInfoPacket;

public class MessageDispatcher {

    /**
     * 数据包类型映射, 给进来的数据包匹配上对应的解码类
     */
	public SparseArray<Class<? extends BasePacket>> typeMap;
    public SvcManager owner = null;

    public MessageDispatcher(SvcManager holder) {
        typeMap = new SparseArray<Class<? extends BasePacket>>();
        owner = holder;
        typeMap.put(2, IntArrayPacket.class);
        typeMap.put(5, StringPacket.class);
        typeMap.put(6, PairPacket.class);
        typeMap.put(7, ExtendedPairPacket.class);
        typeMap.put(8, FlagPacket.class);
        typeMap.put(9, SparseBytesPacket.class);
        typeMap.put(10, EntryListPacket.class);
        typeMap.put(11, MapListPacket.class);

        typeMap.put(14, TimedPairPacket.class);
        typeMap.put(15, UserInfoPacket.class);
        typeMap.put(16, ExtendedReplyPacket.class);
        typeMap.put(17, MapPacket.class);

        typeMap.put(18, FullTextPacket.class);
        typeMap.put(20, FlagPairsPacket.class);
    }

    /**
     * 根据{@link #typeMap}解码数据包并分发
     * @param type 消息类型
     * @param data 消息数据
     */
    public final void dispatchEvent(int type, byte data[]) {
        try {
            Class cls = typeMap.get(type);
            if (null == cls) {
                Logger.info(this, "onEvent, invalid type=" + type);
                return;
            }

            // A new packet is created for every message. Only the two reflective exceptions are
            // caught; anything thrown by decode or by a listener propagates to the caller.
            BasePacket pkt = (BasePacket) cls.newInstance();
            pkt.decode(data);
            owner.dispatchToListeners(pkt);

        } catch (InstantiationException e) {
            Logger.info(this, "onEvent, exception!!! type=" + type);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.info(this, "onEvent, exception!!! type=" + type);
            e.printStackTrace();
        }
    }

    /**
     * 解析渠道返回的消息，包含鉴权和频道状态
     */
    public void dispatch(int modType, int msgType, byte[] data) {
        // Types 1, 4, 12 and 13 never reach typeMap. For 12 and 13 the data bytes are ignored.
        switch (msgType) {
            case 1:
                handleAuth(modType, msgType, data);
                break;
            case 4:
                handleChannelState(modType, msgType, data);
                break;
            case 12:
                owner.getHttpHandler().markPingSent();
                break;
            case 13:
                owner.getHttpHandler().recordPongRtt();
                break;
            default:
                dispatchEvent(msgType, data);
                break;
        }
    }

    /**
     * 鉴权事件
     */
    public void handleAuth(int modType, int msgType, byte[] data) {
        BytePayloadPacket pkt = new BytePayloadPacket();
        pkt.decode(data);
        owner.dispatchToListeners(pkt);
    }

    /**
     * 渠道状态，能否发送http请求，要看渠道状态
     */
    public void handleChannelState(int modType, int msgType, byte[] data) {
        IntPacket pkt = new IntPacket();
        pkt.decode(data);
        Logger.info(this, "onChannelState, state=" + pkt.value);
        // Listeners receive the new state before setConnState runs. A listener that sends a
        // request synchronously inside this call therefore still sees the old connection state.
        owner.dispatchToListeners(pkt);
        owner.getHttpHandler().setConnState(pkt.value);
    }
}
