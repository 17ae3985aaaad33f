/*
 * Receives messages from the native layer and passes each one to every registered Hydra.Listener
 * on the shared work queue. The Message is built and its header values are read on the calling
 * thread; only delivery and add or remove are deferred. Those deferred tasks run in post order on
 * one thread, under the set's lock, so a listener added before a message is posted sees it.
 */
package com.renvaza._internal;

import com.renvaza.Data;
import com.renvaza.DigitGroup;
import com.renvaza.Hydra;
import com.renvaza.Message;

import java.util.HashMap;
import java.util.HashSet;

public class HydraListenerHolders implements HydraJNIProxy.HydraListenerProxy {
    /**
     * Read and changed only in work-queue tasks under its own lock; a listener added twice is held
     * once.
     */
    public HashSet<Hydra.Listener> listeners = new HashSet<Hydra.Listener>();

    public static HydraListenerHolders instance = new HydraListenerHolders();

    public static HydraListenerHolders getInstance() {
        return instance;
    }

    @Override
    public void onRecv(final int type, HashMap<String, String> header, String bodyClassName, byte[] bytes) {
        Data data = new Data(bodyClassName, bytes);
        final Message message = new Message(header, data);
        // Both header values are read before posting, and a missing key yields null.
        final String traceId = header.get("TraceId");
        final String isUnicast = header.get("IsUnicast");
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (Hydra.Listener l : listeners) {
                        // An IsUnicast value of exactly "1" goes to onRecv, and any other value
                        // goes to onResp; the same branch is taken for every listener.
                        if (isUnicast.equals("1")) {
                            l.onRecv(traceId, type, message);
                        } else {
                            l.onResp(traceId, type, message);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRecv(final int type, long start, long end, HashMap<String, String> header, String bodyClassName, byte[] bytes) {
        Data data = new Data(bodyClassName, bytes);
        final Message message = new Message(header, data);
        final String traceId = header.get("TraceId");
        // The start and end passed in by the native layer are wrapped here, so every listener gets
        // the same DigitGroup object.
        final DigitGroup dg = new DigitGroup(start, end);
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (Hydra.Listener l : listeners) {
                        l.onRecv(traceId, type, dg, message);
                    }
                }
            }
        });
    }

    /**
     * Returns before the listener is in the set, yet any message posted after this call still
     * reaches it, since delivery uses the same queue.
     */
    public void addListener(final Hydra.Listener listener) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    listeners.add(listener);
                }
            }
        });
    }

    /**
     * Removal is deferred, so messages already queued are still delivered to this listener.
     */
    public void removeListener(final Hydra.Listener listener) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    listeners.remove(listener);
                }
            }
        });
    }
}
