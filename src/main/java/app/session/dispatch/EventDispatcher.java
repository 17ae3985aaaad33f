/*
 * Turns incoming typed byte bodies into decoded event objects and hands them to the owning
 * Session's listeners. Session.onMessage calls route. Route sends six type codes to dedicated
 * methods and every other code to dispatchByType, which looks up the event class to build in a
 * SparseArray filled by the constructor. Code 10002 is decoded once only to read a session type
 * and is then passed whole to a MessageHandlerRegistry.
 */
package app.session.dispatch;

import android.util.SparseArray;

import log.Logger2;
import app.mic.message.MicInfoMessages;
import app.mic.message.SessEvents;

public class EventDispatcher {
    public Session session;
    /**
     * Second-level lookup used only by onPlatformEvent; it is built with this dispatcher's
     * session, so its handlers notify the same listeners.
     */
    public MessageHandlerRegistry registry;

    /**
     * Maps a type code to an event class for the codes that route does not handle itself.
     * dispatchByType builds these by reflection, so each class needs an accessible no-argument
     * constructor. A code that also appears in route's switch would never reach this table.
     */
    public SparseArray<Class<? extends SessEvents.BaseEvent>> handlerTypes;

    public EventDispatcher(Session session) {
        // The table must be full before any message arrives, because dispatchByType only reads it.
        // SparseArray.put replaces an earlier entry for the same key, so a repeated code would
        // keep the last class.
        handlerTypes = new SparseArray<Class<? extends SessEvents.BaseEvent>>();
        this.session = session;
        this.registry = new MessageHandlerRegistry(session);
        this.handlerTypes.put(3, SessEvents.SessInfoRes.class);
        this.handlerTypes.put(10030, SessEvents.ByteMapInfoRes.class);
        this.handlerTypes.put(10006, SessEvents.OnLineCountAck.class);
        this.handlerTypes.put(10011, SessEvents.ItemArrayRes.class);
        this.handlerTypes.put(10019, SessEvents.ItemMapRes.class);
        this.handlerTypes.put(10012, SessEvents.IntLongMapListRes.class);
        this.handlerTypes.put(10013, SessEvents.IntLongMapListAlt.class);
        this.handlerTypes.put(10032, SessEvents.Ack32.class);
        this.handlerTypes.put(10015, SessEvents.ItemArrayAlt.class);
        this.handlerTypes.put(10017, SessEvents.BytesAck17.class);
        this.handlerTypes.put(10018, SessEvents.BytesAck18.class);
        this.handlerTypes.put(10040, SessEvents.BoolAck40.class);
        this.handlerTypes.put(10041, SessEvents.BoolMapListRes.class);
        this.handlerTypes.put(10042, SessEvents.Ack42.class);
        this.handlerTypes.put(10043, SessEvents.Int64ArrayAck.class);
        this.handlerTypes.put(10044, SessEvents.NickAck44.class);
        this.handlerTypes.put(10045, SessEvents.ChunkListRes.class);
        this.handlerTypes.put(10046, SessEvents.MsgTextMapRes.class);
        this.handlerTypes.put(10047, SessEvents.ByteMapTextRes.class);
        this.handlerTypes.put(10048, SessEvents.Ack48.class);
        this.handlerTypes.put(10049, SessEvents.ShortMapRes.class);
        this.handlerTypes.put(10050, SessEvents.Ack50.class);
        this.handlerTypes.put(10051, SessEvents.Ack51.class);
        this.handlerTypes.put(10052, SessEvents.SparseBytesRes.class);
        this.handlerTypes.put(10053, SessEvents.Ack53.class);
        this.handlerTypes.put(10054, SessEvents.ListMapRes.class);
        this.handlerTypes.put(10057, SessEvents.TreeMapRes.class);
        this.handlerTypes.put(10055, SessEvents.ShortMapAck.class);
        this.handlerTypes.put(10056, SessEvents.Ack56.class);
        this.handlerTypes.put(10058, SessEvents.TreeLongArrayRes.class);
        this.handlerTypes.put(10059, SessEvents.LongArrayPairRes.class);
        this.handlerTypes.put(10060, SessEvents.Ack60.class);
        this.handlerTypes.put(10061, SessEvents.Ack61.class);
        this.handlerTypes.put(10062, SessEvents.SparseBytesMapRes.class);
        this.handlerTypes.put(10063, SessEvents.IntLongMapListAlt2.class);
        this.handlerTypes.put(10064, SessEvents.IntLongMapListAlt3.class);
        this.handlerTypes.put(10065, SessEvents.DualMapListRes.class);
        this.handlerTypes.put(10066, SessEvents.Ack66.class);
        this.handlerTypes.put(41, SessEvents.StringAck41.class);
        this.handlerTypes.put(42, SessEvents.StringMapAck42.class);
    }

    /**
     * A new event object is built for each message, so decoded state is never shared between
     * messages. Example: type 10011 yields a new ItemArrayRes decoded from body, while type 7 has
     * no entry and is logged as invalid and dropped.
     */
    public final void dispatchByType(int type, byte[] body) {
        try {
            Class<? extends SessEvents.BaseEvent> clazz = handlerTypes.get(type);
            if (clazz == null) {
                Logger2.info(this, "onEvent, invalid type=" + type);
                return;
            }

            // Only the two reflective failures below are caught; anything thrown by decode or by a
            // listener propagates to the caller.
            SessEvents.BaseEvent inst = clazz.newInstance();
            inst.decode(body);
            session.notifyListeners(inst);
        } catch (InstantiationException e) {
            Logger2.info(this, "onEvent, exception, type=" + type);
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            Logger2.info(this, "onEvent, exception, type=" + type);
            e2.printStackTrace();
        }
    }

    /**
     * The switch looks only at type; modType is passed on to the dedicated methods but plays no
     * part in choosing the path.
     */
    public void route(int modType, int type, byte[] body) {
        switch (type) {
            case 10001:
                onJoinChannel(modType, type, body);
                break;
            case 10002:
                onPlatformEvent(body);
                break;
            case 10014:
                onMemberEvent(modType, type, body);
                break;
            case 10016:
                onLeaveChannel(modType, type, body);
                break;
            case 10031:
                onSimpleEvent(modType, type, body);
                break;
            case 39:
                onChannelEvent(modType, type, body);
                break;
            default:
                dispatchByType(type, body);
                break;
        }
    }

    public void onSimpleEvent(int modType, int type, byte[] body) {
        SessEvents.Bytes32Ack ack = new SessEvents.Bytes32Ack();
        ack.decode(body);
        session.notifyListeners(ack);
    }

    public void onJoinChannel(int modType, int type, byte[] data) {
        SessEvents.SessJoinRes res = new SessEvents.SessJoinRes();
        res.decode(data);
        Logger2.info(this, "onJoinChannelRes, context=" + res.getContext());
        // The session's range and tick are updated before listeners see the result, and only when
        // success is set; a failed result is still delivered.
        if (res.success) {
            session.onRange(res.rootSid, res.extraSid);
            session.onTick(res.subSid);
        }
        session.notifyListeners(res);
    }

    public void onLeaveChannel(int modType, int type, byte[] body) {
        SessEvents.BytesAck16 ack = new SessEvents.BytesAck16();
        ack.decode(body);
        session.notifyListeners(ack);
    }

    public void onMemberEvent(int modType, int type, byte[] body) {
        SessEvents.LongPairRes res = new SessEvents.LongPairRes();
        res.decode(body);
        // Unlike the join and channel paths, this tick update has no success or result check.
        session.onTick(res.value);
        session.notifyListeners(res);
    }

    public void onChannelEvent(int modType, int type, byte[] body) {
        SessEvents.FolderChangeRes res = new SessEvents.FolderChangeRes();
        res.decode(body);
        // Only a res of 200 moves the session to subSid; any other value is forwarded to listeners
        // without touching the session.
        if (res.res == 200) {
            session.onTick(res.subSid);
        }
        session.notifyListeners(res);
    }

    public void onPlatformEvent(byte[] body) {
        MicInfoMessages.BaseMicInfo mic = new MicInfoMessages.BaseMicInfo();
        mic.decode(body);
        // The body is decoded twice: first here as a BaseMicInfo only to read its session type,
        // then in full by the handler the registry picks for that type. A session type with no
        // handler is dropped without a log.
        registry.dispatch(mic.getSessionType(), body);
    }
}
