/*
 * Receives state, connection, re-auth, kickoff and server-time events from the native layer
 * through DelegateProxy and passes each one to every registered Hydra.Delegate. Every notification
 * and every add or remove is posted to the shared work queue, so they all run on its single thread
 * in the order they were posted. A delegate added before an event is posted therefore sees that
 * event. The set is also locked during each pass.
 */
package com.renvaza._internal;

import com.renvaza.Hydra;

import java.util.HashSet;

public class HydraDelegateHolders implements HydraJNIProxy.DelegateProxy {
    public static final String TAG = "HydraDelegateHolders";
    /**
     * Read and changed only inside tasks on the work queue and under its own lock. Being a set, it
     * holds a delegate once, and adding the same one again changes nothing.
     */
    public final HashSet<Hydra.Delegate> delegates = new HashSet<>();

    /**
     * Shared singleton, created at class load and returned by getInstance.
     */
    public static HydraDelegateHolders instance = new HydraDelegateHolders();

    public static HydraDelegateHolders getInstance() {
        return instance;
    }

    @Override
    public void onStateChange(int oldIdx, int newIdx) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    for (Hydra.Delegate delegate : delegates) {
                        delegate.onStateChanged(Hydra.State.values()[oldIdx], Hydra.State.values()[newIdx]);
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionChange(final int connStateIdx) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    for (Hydra.Delegate delegate : delegates) {
                        delegate.onConnectionChanged(Hydra.ConnectionState.values()[connStateIdx]);
                    }
                }
            }
        });
    }

    @Override
    public void onReAuth() {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    for (Hydra.Delegate delegate : delegates) {
                        delegate.onReAuth();
                    }
                }
            }
        });
    }

    @Override
    public void onKickoff(final int code, final String codeInfo) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    for (Hydra.Delegate delegate : delegates) {
                        delegate.onKickoff(code, codeInfo);
                    }
                }
            }
        });
    }

    @Override
    public void onSyncServerTimestamp(final long t) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    for (Hydra.Delegate delegate : delegates) {
                        delegate.onSyncServerTimestamp(t);
                    }
                }
            }
        });
    }

    /**
     * Returns before the delegate is in the set. Because notifications run on the same queue, any
     * event posted after this call still reaches it.
     */
    public void addDelegate(final Hydra.Delegate delegate) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    delegates.add(delegate);
                }
            }
        });
    }

    /**
     * Removal is deferred too, so events queued before this call are still delivered to the
     * delegate.
     */
    public void removeDelegate(final Hydra.Delegate delegate) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                synchronized (delegates) {
                    delegates.remove(delegate);
                }
            }
        });
    }
}
