/*
 * Stand-in for libhydra, the native long-connection SDK (a link to the platform's servers, which
 * can't be had). stubs/native/hydra.c hands every native method of HydraJNIProxy to the static
 * method of the same name here. It does the plain work that lets the app run: init "connects"
 * (the delegates hear Connected and the Anonymous state), login with a token succeeds and logout
 * returns to Anonymous, subscriptions and business data are kept, trace ids are made. No server
 * is reached, so sent service data gets no answer.
 */
package com.renvaza._internal;

import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class HydraStandIn {
    private static final List<HydraJNIProxy.DelegateProxy> sDelegates = new ArrayList<>();
    private static final List<HydraJNIProxy.HydraListenerProxy> sListeners = new ArrayList<>();
    private static final Set<Object> sSubscriptions = new LinkedHashSet<>();
    private static final Map<String, String> sBizData = new HashMap<>();
    private static final AtomicLong sCounter = new AtomicLong();
    private static Hydra.State sState = Hydra.State.Unavailable;
    private static long sUserId;
    private static long sInstanceId;
    private static HydraJNIProxy.LoggerProxy sLogger;

    private static void log(String msg) {
        HydraJNIProxy.LoggerProxy logger;
        synchronized (HydraStandIn.class) {
            logger = sLogger;
        }
        if (logger != null) {
            logger.log(2, msg);
        }
    }

    private static void moveTo(Hydra.State state) {
        Hydra.State old;
        List<HydraJNIProxy.DelegateProxy> delegates;
        synchronized (HydraStandIn.class) {
            old = sState;
            sState = state;
            delegates = new ArrayList<>(sDelegates);
        }
        if (old != state) {
            for (HydraJNIProxy.DelegateProxy d : delegates) {
                d.onStateChange(old.ordinal(), state.ordinal());
            }
        }
    }

    private static void connection(Hydra.ConnectionState state) {
        List<HydraJNIProxy.DelegateProxy> delegates;
        synchronized (HydraStandIn.class) {
            delegates = new ArrayList<>(sDelegates);
        }
        for (HydraJNIProxy.DelegateProxy d : delegates) {
            d.onConnectionChange(state.ordinal());
        }
    }

    public static int jniInitSvc(String caPath, String svcName, long appFaction, long appKey, long terminalType,
                                 boolean ipv6, String bdCUid, int clientType, int linkMode, boolean zeroRtt,
                                 String deviceId, int quicLink, boolean filtIp, int quicDelay, boolean dualCard) {
        synchronized (HydraStandIn.class) {
            sInstanceId = System.currentTimeMillis();
        }
        log("initSvc " + svcName + " appFaction=" + appFaction + " linkMode=" + linkMode);
        // Connecting and then Connected are reported at once, with no server reached; the real SDK
        // reports them as its link to the platform servers comes up.
        connection(Hydra.ConnectionState.Connecting);
        connection(Hydra.ConnectionState.Connected);
        moveTo(Hydra.State.Anonymous);
        return 0;
    }

    public static int jniInitSvcTest(String caPath, String svcName, long appFaction, long appKey, long terminalType,
                                     boolean ipv6, String bdCUid, String lbsIp, short lbsPort, String apIp, short apPort,
                                     int clientType, int linkMode, boolean zeroRtt, String deviceId, int quicLink,
                                     boolean filtIp, int quicDelay, boolean dualCard) {
        return jniInitSvc(caPath, svcName, appFaction, appKey, terminalType, ipv6, bdCUid, clientType, linkMode,
                zeroRtt, deviceId, quicLink, filtIp, quicDelay, dualCard);
    }

    public static int jniDeinit() {
        connection(Hydra.ConnectionState.Disconnected);
        moveTo(Hydra.State.Unavailable);
        return 0;
    }

    public static synchronized int getState() {
        return sState.ordinal();
    }

    public static synchronized void jniAddDelegate(Object delegate) {
        sDelegates.add((HydraJNIProxy.DelegateProxy) delegate);
    }

    public static synchronized void jniRemoveDelegate(Object delegate) {
        sDelegates.remove(delegate);
    }

    public static synchronized void setLogger(HydraJNIProxy.LoggerProxy logger) {
        sLogger = logger;
    }

    public static void jniLogin(long userId, Token token, HydraJNIProxy.CompletionProxy completion) {
        synchronized (HydraStandIn.class) {
            if (sState == Hydra.State.Unavailable) {
                completion.onComplete(503, "not initialized");
                return;
            }
            sUserId = userId;
        }
        moveTo(Hydra.State.LoggingIn);
        // Any token is accepted here, because no server checks it; the real login is decided by
        // the platform's servers.
        moveTo(Hydra.State.LoggedIn);
        completion.onComplete(200, "ok");
    }

    public static void jniLogout() {
        synchronized (HydraStandIn.class) {
            sUserId = 0;
        }
        moveTo(Hydra.State.Anonymous);
    }

    public static synchronized void jniSubscribeDGroups(List<?> groups) {
        sSubscriptions.addAll(groups);
    }

    public static synchronized void jniUnsubscribeDGroups(List<?> groups) {
        sSubscriptions.removeAll(groups);
    }

    public static synchronized void jniSubscribeDGroupsAndAppIds(List<?> groups, boolean updateSub) {
        sSubscriptions.addAll(groups);
    }

    public static synchronized void jniUnsubscribeDGroupsAndAppIds(List<?> groups, boolean updateSub) {
        sSubscriptions.removeAll(groups);
    }

    public static synchronized void jniSetBizData(Map<String, String> data) {
        sBizData.putAll(data);
    }

    public static String jniMakeTraceId(String tag) {
        return tag + Long.toHexString(System.currentTimeMillis()) + "_" + sCounter.incrementAndGet();
    }

    /**
     * Returns the request's sequence number; with no server there is no answer to it.
     */
    public static long jniSendSvcData(int svcType, Message message) {
        long seq = sCounter.incrementAndGet();
        log("sendSvcData svcType=" + svcType + " seq=" + seq + " traceId=" + message.getHeaders().get("TraceId"));
        return seq;
    }

    public static void changeNetworkState(Hydra.NetState prev, Hydra.NetState curr) {
        log("network " + prev.status + " -> " + curr.status);
    }

    public static void jniSwitchCellularNetwork(boolean wifiToCell) {
    }

    public static String jniGetCurrentConnectedIp() {
        // Always empty here, as no server is ever connected.
        return "";
    }

    public static int jniGetCurrentRTT() {
        // Always 0 here, as there is no connection to time.
        return 0;
    }

    public static synchronized void addHydraListener(HydraJNIProxy.HydraListenerProxy listener) {
        sListeners.add(listener);
    }

    public static synchronized void removeHydraListener(HydraJNIProxy.HydraListenerProxy listener) {
        sListeners.remove(listener);
    }

    public static synchronized long getUserId() {
        return sUserId;
    }

    public static synchronized long getInstanceId() {
        return sInstanceId;
    }

    public static int initCronetTrans(long userId, String cacheDir, int minRtoMs, byte streamCount, String flags, String opt) {
        // Sets nothing up here and always reports 0.
        return 0;
    }

    public static void destoryCronetTrans(long userId) {
    }
}
