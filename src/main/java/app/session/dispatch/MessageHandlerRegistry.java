/*
 * Second stage of dispatch for platform messages. It maps a numeric session type to a handler that
 * decodes the body into a specific MicInfoMessages class and hands it to the session's listeners.
 * The constructor fills the table with one handler instance per key from 1 to 26, and dispatch
 * looks a key up and calls handle, ignoring unknown keys. The registered handlers are inner
 * classes that reach session through their enclosing registry. One instance serves every message
 * of its key, so none of them hold per-message state.
 */
package app.session.dispatch;

import android.util.SparseArray;

import app.mic.message.MicInfoMessages;

public class MessageHandlerRegistry {
    /**
     * Receives every notification the registered handlers send; the constructor sets it to the
     * EventDispatcher's session.
     */
    public Session session;

    /**
     * Keyed by the session type that EventDispatcher.onPlatformEvent reads from the body.
     */
    public SparseArray<MessageListener> handlers;

    public MessageHandlerRegistry(Session session) {
        this.handlers = new SparseArray<MessageListener>();
        this.session = session;
        handlers.put(4, new PrivilegeHandler());
        handlers.put(5, new ConfigHandler());
        handlers.put(11, new LiveHandler());
        handlers.put(10, new MuteHandler());
        handlers.put(2, new KickHandler());
        handlers.put(3, new PingHandler());
        handlers.put(6, new CameraHandler());
        handlers.put(7, new ScreenHandler());
        handlers.put(12, new MicHandler());
        handlers.put(14, new GiftHandler());
        handlers.put(8, new VoiceHandler());
        handlers.put(9, new ChatHandler());
        handlers.put(1, new LoginHandler());
        handlers.put(15, new TeamHandler());
        handlers.put(16, new ItemHandler());
        handlers.put(23, new StateHandler());
        handlers.put(17, new RankHandler());
        handlers.put(18, new NoticeHandler());
        handlers.put(19, new ScoreHandler());
        handlers.put(20, new PlayerHandler());
        handlers.put(21, new MemberHandler());
        handlers.put(22, new RoomHandler());
        handlers.put(13, new ActionHandler());
        handlers.put(24, new ResultHandler());
        handlers.put(25, new EventHandler());
        handlers.put(26, new ReportHandler());
    }

    /**
     * Example: sessionType 12 finds MicHandler, which decodes a BoolTripleMicInfo, while
     * sessionType 0 or 27 finds nothing and the body is discarded with no log or error.
     */
    public void dispatch(int sessionType, byte[] body) {
        MessageListener listener = handlers.get(sessionType);
        if (listener != null) {
            listener.handle(body, this);
        }
    }

    /**
     * Registered under key 24; decodes a TripleBothMicInfo and notifies through the enclosing
     * registry's session, not the registry argument.
     */
    public class ResultHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.TripleBothMicInfo rsp = new MicInfoMessages.TripleBothMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 25; decodes a SkipOneMicInfo and notifies the session's listeners.
     */
    public class EventHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SkipOneMicInfo rsp = new MicInfoMessages.SkipOneMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 26; decodes a TripleBothFlagMicInfo and notifies the session's
     * listeners.
     */
    public class ReportHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.TripleBothFlagMicInfo rsp = new MicInfoMessages.TripleBothFlagMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 23; decodes a DoubleSkipMicInfo and notifies the session's listeners.
     */
    public class StateHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.DoubleSkipMicInfo rsp = new MicInfoMessages.DoubleSkipMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 22; decodes a SkipTwoMicInfo and notifies the session's listeners.
     */
    public class RoomHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SkipTwoMicInfo rsp = new MicInfoMessages.SkipTwoMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 21; decodes a SingleMutiMicInfo and notifies the session's listeners.
     */
    public class MemberHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleMutiMicInfo rsp = new MicInfoMessages.SingleMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 20; decodes a SingleMicInfo and notifies the session's listeners.
     */
    public class PlayerHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleMicInfo rsp = new MicInfoMessages.SingleMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 19; decodes a BoolMutiFlagMicInfo and notifies the session's listeners.
     */
    public class ScoreHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.BoolMutiFlagMicInfo rsp = new MicInfoMessages.BoolMutiFlagMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 18; decodes a BoolMutiMicInfo and notifies the session's listeners.
     */
    public class NoticeHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.BoolMutiMicInfo rsp = new MicInfoMessages.BoolMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 17; decodes a SingleMutiFlagMicInfo and notifies the session's
     * listeners.
     */
    public class RankHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleMutiFlagMicInfo rsp = new MicInfoMessages.SingleMutiFlagMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 16; decodes an EmptyMicInfo and notifies the session's listeners.
     */
    public class ItemHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.EmptyMicInfo rsp = new MicInfoMessages.EmptyMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 15; decodes a QuadMicInfo and notifies the session's listeners.
     */
    public class TeamHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.QuadMicInfo rsp = new MicInfoMessages.QuadMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    public class GroupHandler implements MessageListener {
        public MessageHandlerRegistry registry;

        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.PlainMicInfo rsp = new MicInfoMessages.PlainMicInfo();
            rsp.decode(body);
            this.registry.session.notifyListeners(rsp);
        }
    }

    public class SeatHandler implements MessageListener {
        public MessageHandlerRegistry registry;

        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SessOnlyMicInfo rsp = new MicInfoMessages.SessOnlyMicInfo();
            rsp.decode(body);
            this.registry.session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 1; decodes a PlainSessMicInfo and notifies the session's listeners.
     */
    public class LoginHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.PlainSessMicInfo rsp = new MicInfoMessages.PlainSessMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 9; decodes a SingleOnlyMicInfo and notifies the session's listeners.
     */
    public class ChatHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleOnlyMicInfo rsp = new MicInfoMessages.SingleOnlyMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 8; decodes a SingleFlagMicInfo and notifies the session's listeners.
     */
    public class VoiceHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleFlagMicInfo rsp = new MicInfoMessages.SingleFlagMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 14; decodes a BoolSessOnlyMicInfo and notifies the session's listeners.
     */
    public class GiftHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.BoolSessOnlyMicInfo rsp = new MicInfoMessages.BoolSessOnlyMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 12; decodes a BoolTripleMicInfo and notifies the session's listeners.
     */
    public class MicHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.BoolTripleMicInfo rsp = new MicInfoMessages.BoolTripleMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 7; decodes a TripleMicInfo and notifies the session's listeners.
     */
    public class ScreenHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.TripleMicInfo rsp = new MicInfoMessages.TripleMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 13; decodes a SingleSessMutiMicInfo and notifies the session's
     * listeners.
     */
    public class ActionHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleSessMutiMicInfo rsp = new MicInfoMessages.SingleSessMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 6; decodes a DoubleMutiMicInfo and notifies the session's listeners.
     */
    public class CameraHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.DoubleMutiMicInfo rsp = new MicInfoMessages.DoubleMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 3; decodes a ListMutiMicInfo and notifies the session's listeners.
     */
    public class PingHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.ListMutiMicInfo rsp = new MicInfoMessages.ListMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 2; decodes a SingleSessMicInfo and notifies the session's listeners.
     */
    public class KickHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.SingleSessMicInfo rsp = new MicInfoMessages.SingleSessMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 10; decodes a ListSessMicInfo and notifies the session's listeners.
     */
    public class MuteHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.ListSessMicInfo rsp = new MicInfoMessages.ListSessMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 11; decodes a DoubleSessMicInfo and notifies the session's listeners.
     */
    public class LiveHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.DoubleSessMicInfo rsp = new MicInfoMessages.DoubleSessMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    /**
     * Registered under key 5; decodes a BoolMicInfo and notifies the session's listeners.
     */
    public class ConfigHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            MicInfoMessages.BoolMicInfo rsp = new MicInfoMessages.BoolMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }

    public class PrivilegeHandler implements MessageListener {
        @Override
        public void handle(byte[] body, MessageHandlerRegistry registry) {
            // The variable is typed as BaseMicInfo, but the object is a SessAndMutiMicInfo, so
            // virtual dispatch runs that class's decode and listeners receive the subclass
            // instance.
            MicInfoMessages.BaseMicInfo rsp = new MicInfoMessages.SessAndMutiMicInfo();
            rsp.decode(body);
            session.notifyListeners(rsp);
        }
    }
}
