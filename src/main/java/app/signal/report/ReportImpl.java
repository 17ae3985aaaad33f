/*
 * Receives report-channel packets and passes topic 3 to a WellatoReporter, which decodes and
 * records them and can push decoded messages back out through broadcast. Listener registration and
 * delivery both lock on this object, so a listener cannot be added while a broadcast is iterating
 * the list. Monitor lookups go through the shared context.
 */
package app.signal.report;

import android.util.Log;

import app.buffer.Dispatcher;
import app.buffer.TypedPacket;
import app.signal.io.signal.Session;
import app.signal.io.signal.SignalChannel;
import app.signal.monitor.Monitor;
import proto.impl.ProtoMgrImpl;

import java.util.ArrayList;

public class ReportImpl implements SignalChannel {
    public Session session;
    public ProtoMgrImpl context;
    public ArrayList<Dispatcher> listeners = new ArrayList<Dispatcher>();
    public WellatoReporter reporter;

    public ReportImpl(ProtoMgrImpl context) {
        this.reporter = new WellatoReporter(this);
        this.context = context;
    }

    public Monitor getMonitor() {
        return context.getReporter();
    }

    public String getSessionId() {
        // Returns an empty string rather than null when no session is set.
        return this.session != null ? session.getId() : "";
    }

    @Override
    public void addListener(Dispatcher l) {
        if (l == null) {
            return;
        }

        synchronized (this) {
            // Duplicates are ignored, so each listener receives each broadcast packet once.
            if (l != null && !listeners.contains(l)) {
                Log.i("ReportImpl", "watch");
                listeners.add(l);
            }
        }
    }

    public void onPacket(int topic, int subTopic, byte[] packet) {
        switch (topic) {
            case 3: {
                reporter.dispatch(subTopic, packet);
                break;
            }
        }
    }

    public void broadcast(TypedPacket packet) {
        if (packet == null) {
            return;
        }
        synchronized (this) {
            for (Dispatcher l : listeners) {
                // Delivery follows registration order, because listeners are appended to the list.
                l.dispatch(packet);
            }
        }
    }
}
