/*
 * Fans authentication events out to registered Android handlers. The manager is one shared
 * IAuthWatcher. onEvent maps a protocol event to a message id. notify2UIThread then posts a
 * Message with that id and the payload to each registered handler that accepts the id.
 */
package com.yy.udbauth.mobile;

import android.os.Message;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.yy.udbauth.bratevik.outlet.AuthReportEvent;
import com.yy.udbauth.bratevik.utils.YLog;

import java.util.concurrent.CopyOnWriteArraySet;

public class YYAuthHandlerMgr implements IAuthWatcher {
    /**
     * Created on the first call to instance() and reused after that.
     */
    public static YYAuthHandlerMgr m_instance = null;
    /**
     * This is a copy-on-write set, so the dispatch loop walks a snapshot: a handler may be added
     * or removed during dispatch, and adding the same handler twice keeps one entry.
     */
    public CopyOnWriteArraySet<YYAuthHandler> mHandlers = new CopyOnWriteArraySet<>();
    /**
     * Latch that makes the null-handler diagnostic log only once per manager.
     */
    public boolean mHasNullHandler = false;

    public static YYAuthHandlerMgr instance() {
        if (m_instance == null) {
            m_instance = new YYAuthHandlerMgr();
        }
        return m_instance;
    }


    public void add(YYAuthHandler handler) {
        mHandlers.add(handler);
    }

    public void remove(YYAuthHandler handler) {
        mHandlers.remove(handler);
    }

    public boolean notify2UIThread(final int message) {
        return notify2UIThread(message, null);
    }

    /**
     * The arguments arrive as an array that is stored unchanged in msg.obj. One payload gives an
     * Object[] of length 1, while the one-argument overload passes null, so msg.obj is null.
     */
    public boolean notify2UIThread(final int message, final Object... obj) {
        YLog.info("AuthJNI", "notify2UIThread call 77 message:" + message);

        for (final YYAuthHandler handler : mHandlers) {
           // On the first null entry seen, logs the class names of the other handlers, sets the
           // latch and ends this call's loop; later calls just skip null entries.
           if (!mHasNullHandler && handler == null) {
              String className = "";
              for (final YYAuthHandler h : mHandlers) {
                  if (h != null) {
                      className += h.getClass().getName();
                      className += ";";
                  }
              }
              YLog.info("YYUDB", "notify2UIThread size=" + mHandlers.size() + "className=" + className);
              mHasNullHandler = true;
              break;
          }
            if (handler != null && handler.canHandleMessage(message)) {
                Message msg = handler.obtainMessage();
                msg.what = message;
                msg.obj = obj;
                YLog.info("AuthJNI", "notify2UIThread call 88");
                handler.sendMessage(msg);
            }
        }

        return true;
    }

    @Override
    public void onEvent(AuthProtoEvent event) {
        // Type 0 maps to login messages and type 3 to report messages; other types are dropped. An
        // id of 0 means the event has no message and nothing is sent.
        if (event.modType() == 0) {
            int message = AuthLoginEvent.getMessageIdByEventId(event.eventType());
            if (message == 0)
                return;
            notify2UIThread(message, event);
        } else if (event.modType() == 3) {
            int message = AuthReportEvent.getMessageIdByEventId(event.eventType());
            if (message == 0) return;
            switch (message) {
                // Status reports give handlers the status field instead of the whole event.
                case YYAuthMessage.ReportMessage.onStatus:
                    notify2UIThread(message, ((AuthReportEvent.ETStatus) event).status);
                    break;
                default:
                    notify2UIThread(message, event);
            }
        }
    }
}
