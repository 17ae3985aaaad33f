/*
 * Static facade over a native messaging core reached through HydraJNIProxy. initSvc or
 * initSvcWithTest checks the extend parameters, initialises GSLB and then the native service.
 * While firstInit is still true, it also attaches the delegate holder, sets up NetworkProxy and,
 * for QUIC link modes, the QUIC transport, and then attaches the listener holder after the native
 * init. Login, logout, service-data sends, subscriptions and biz data are posted to
 * DispatchQueue.work, so those native calls run after the public method returns. Two broadcast
 * receivers forward connectivity changes and cellular-switch broadcasts to native code, and
 * receiversRegistered keeps their registration and unregistration paired.
 */
package com.renvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renvaza._internal.DispatchQueue;
import com.renvaza._internal.GSLBProxy;
import com.renvaza._internal.HydraDelegateHolders;
import com.renvaza._internal.HydraJNIProxy;
import com.renvaza._internal.HydraListenerHolders;
import com.renvaza._internal.LoadLibraryUtils;
import com.renvaza._internal.NetworkProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hydra {

    /**
     * Set through setLogger; proxyLog forwards each level and message to it and does nothing while
     * none is set.
     */
    public static interface Logger {
        void log(int level, String msg);
    }

    public static final String TAG = "Hydra";

    /**
     * getState indexes values() with the native state integer, so the order of these constants
     * must match the native numbering; for example, native value 2 reads as Anonymous.
     */
    public enum State {
        Unavailable,
        Connecting,
        Anonymous,
        LoggingIn,
        LoggedIn
    }

    public enum ConnectionState {
        Disconnected,
        Connecting,
        Connected
    }

    public enum ProtocolType {
        HYDRA_PROTO_TYPE_UNKNOWN,
        HYDRA_PROTO_TYPE_TCP,
        HYDRA_PROTO_TYPE_QUIC
    }

    /**
     * initSvc sends linkMode.ordinal() to native code, so reordering or inserting constants
     * changes the number it receives; for example, QUIC_ONLY goes out as 1. TCP_ONLY and
     * TCP_ONLY_2 are the two modes that skip QUIC transport setup.
     */
    public enum LinkMode {
        TCP_ONLY,
        QUIC_ONLY,
        TCP_QUIC,
        TCP_ONLY_2,
    }

    // 网络状态
    public static class NetState {
        public static final int STATE_UNKNOWN = 0;       // 未知
        public static final int STATE_DISCONNECT = 1;    // 未连接
        public static final int STATE_WIFI = 2;          // wifi
        public static final int STATE_MOBILE = 3;        // 移动网络
        public static final int STATE_2G = 4;            // 2g
        public static final int STATE_3G = 5;            // 3g
        public static final int STATE_4G = 6;            // 4g
        public static final int STATE_5G = 7;            // 5g

        /**
         * Holds one of the STATE_ constants. getNetType sets only STATE_DISCONNECT, STATE_WIFI or
         * STATE_MOBILE, and leaves STATE_UNKNOWN (0) when no ConnectivityManager is returned.
         */
        public int status = 0;

        public NetState() {
        }
        public NetState(int status) {
            this.status = status;
        }
    }

    public static class SubGroupType {
        public static final long CommonGroupType = 46;
    }

    /**
     * Added through addDelegate into HydraDelegateHolders, the holder that initSvc registers with
     * native code on first init.
     */
    public static interface Delegate {
        void onStateChanged(State oldState, State curState);
        void onConnectionChanged(ConnectionState connectionState);
        void onSyncServerTimestamp(long timestamp_ms);
        void onKickoff(int code, String message);
        void onReAuth();
    }

    /**
     * Added through addListener into HydraListenerHolders, which initSvc attaches to native code
     * only after the first native service init.
     */
    public static interface Listener {
        void onResp(String traceId, int appId, Message msg);
        void onRecv(String traceId, int appId, Message msg);
        void onRecv(String traceId, int appId, DigitGroup dgroup, Message msg);
    }

    /**
     * Read by initSvc and initSvcWithTest. appFaction must be above zero, or init returns -1
     * before any other step; lbsIp, lbsPort, apIp and apPort are passed on only by
     * initSvcWithTest.
     */
    public static class SvcInitExtendParam implements Serializable {
        public long appFaction = 0;
        public long appKey = 0;
        public long terminalType = 0;
        public int clientType = 0;
        public String bdCUid = "";
        public boolean useIPv6Preference = false;
        public String lbsIp;
        public short lbsPort;
        public String apIp;
        public short apPort;
        public String gslbAppId;
        public String deviceId;
        public boolean useQuicZeroRtt = false;
        /**
         * The default TCP_ONLY means init creates no QUIC transport unless the caller changes it.
         */
        public LinkMode linkMode = LinkMode.TCP_ONLY;
        public String quicOpt;
        public String quicFlags;
        public int minRtoMs;
        public byte cstreamCount = 1;
        public int quicLink = 0;
        public int quicDelay = 0;
        public boolean filtIp = false;
        public boolean enableDualCard;

        /**
         * linkMode is printed under the key transeMode, so logs show it under that label.
         */
        @Override
        public String toString() {
            return "SvcInitExtendParam{" +
                    "appFaction=" + appFaction +
                    ", appKey=" + appKey +
                    ", terminalType=" + terminalType +
                    ", clientType=" + clientType +
                    ", bdCUid='" + bdCUid + '\'' +
                    ", useIPv6Preference=" + useIPv6Preference +
                    ", lbsIp='" + lbsIp + '\'' +
                    ", lbsPort=" + lbsPort +
                    ", apIp='" + apIp + '\'' +
                    ", apPort=" + apPort +
                    ", gslbAppId='" + gslbAppId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", useQuicZeroRtt='" + useQuicZeroRtt + '\'' +
                    ", transeMode=" + linkMode +
                    ", quicOpt=" + quicOpt +
                    ", quicFlags=" + quicFlags +
                    ", minRtoMs=" + minRtoMs +
                    ", cstreamCount=" + cstreamCount +
                    ", quicLink=" + quicLink +
                    ", quicDelay=" + quicDelay +
                    ", filtIp=" + filtIp +
                    ", enableDualCard=" + enableDualCard +
                    '}';
        }
    }

    public static interface RPCCompletion {
        void onSuccess(long connId, ServiceId serviceId, Message msg);
        void onFailed(long connId, ServiceId serviceId, Code code, Message msg);
    }

    /**
     * login calls onFailed with code 400 on the caller's thread for an empty token; otherwise the
     * completion goes to native login wrapped in HydraJNIProxy.CompletionProxy.
     */
    public static interface Completion {
        void onSuccess();
        void onFailed(Code code);
    }

    /**
     * Returns the native init result, or -1 when appFaction is not positive or when an Exception
     * or UnsatisfiedLinkError is caught. firstInit is cleared only at the end of the try block, so
     * a throw leaves the one-time setup to run again on the next call. The native library must be
     * loaded through loadLib first, or the native calls raise UnsatisfiedLinkError.
     */
    public static int initSvc(Context context, String caPath, String svcName, SvcInitExtendParam exSvcInitExtendParam) {
        if (exSvcInitExtendParam.appFaction <= 0) {
            Log.e(TAG, "initSvc failed, appFaction is error: " + exSvcInitExtendParam.appFaction);
            return -1;
        }

        try {
            GSLBProxy.init(context, exSvcInitExtendParam.gslbAppId, exSvcInitExtendParam.deviceId);
            // One-time setup: the delegate holder, NetworkProxy and the optional QUIC transport
            // are set up while firstInit is still true.
            if (firstInit) {
                HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
                NetworkProxy.init(context, exSvcInitExtendParam.enableDualCard);
                if (exSvcInitExtendParam.linkMode != LinkMode.TCP_ONLY && exSvcInitExtendParam.linkMode != LinkMode.TCP_ONLY_2) {
                    // 仅tcp-only情况下可以不初始化quic，注意这里cache和initsvc的顺序
                    String quicOpt = exSvcInitExtendParam.quicOpt != null ? exSvcInitExtendParam.quicOpt : "";
                    String quicFlags = exSvcInitExtendParam.quicFlags != null ? exSvcInitExtendParam.quicFlags : "";
                    // The QUIC transport is created with the app's cache directory before
                    // jniInitSvc runs.
                    HydraJNIProxy.initCronetTrans(-1, context.getCacheDir().getAbsolutePath(), exSvcInitExtendParam.minRtoMs, exSvcInitExtendParam.cstreamCount, quicFlags, quicOpt);
                }
            }

            // A null deviceId is sent to native code as an empty string.
            String deviceId = exSvcInitExtendParam.deviceId != null ? exSvcInitExtendParam.deviceId : "";
            int res = HydraJNIProxy.jniInitSvc(caPath, svcName, exSvcInitExtendParam.appFaction, exSvcInitExtendParam.appKey,
                    exSvcInitExtendParam.terminalType, exSvcInitExtendParam.useIPv6Preference, exSvcInitExtendParam.bdCUid,
                    exSvcInitExtendParam.clientType, exSvcInitExtendParam.linkMode.ordinal(), exSvcInitExtendParam.useQuicZeroRtt,
                    deviceId, exSvcInitExtendParam.quicLink, exSvcInitExtendParam.filtIp, exSvcInitExtendParam.quicDelay, exSvcInitExtendParam.enableDualCard);

            // The listener holder is attached after the native service init, while the delegate
            // holder is attached before it.
            if (firstInit) {
                HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
            }
            // Checked separately from firstInit, so an init after deInit registers the receivers
            // again.
            if (!receiversRegistered) {
                registerBroadcastReceiver(context);
            }
            firstInit = false;

            return res;

        } catch (Exception e) {
            Log.e(TAG, "initSvc Exception: " + e.getMessage());
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "initSvc error: " + e.getMessage());
        }

        return -1;
    }

    /**
     * Follows the same sequence as initSvc but calls jniInitSvcTest with the explicit LBS and AP
     * addresses from the parameters. It has no try/catch, so an Exception or UnsatisfiedLinkError
     * reaches the caller instead of producing -1.
     */
    public static int initSvcWithTest(Context context, String caPath, String svcName, SvcInitExtendParam exSvcInitExtendParam) {
        if (exSvcInitExtendParam.appFaction <= 0) {
            Log.e(TAG, "initSvc failed, appFaction is error: " + exSvcInitExtendParam.appFaction);
            return -1;
        }

        GSLBProxy.init(context, exSvcInitExtendParam.gslbAppId, exSvcInitExtendParam.deviceId);
        if (firstInit) {
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
            NetworkProxy.init(context, exSvcInitExtendParam.enableDualCard);
            if (exSvcInitExtendParam.linkMode != LinkMode.TCP_ONLY && exSvcInitExtendParam.linkMode != LinkMode.TCP_ONLY_2) {
                // 仅tcp-only情况下可以不初始化quic，注意这里cache和initsvc的顺序
                String quicOpt = exSvcInitExtendParam.quicOpt != null ? exSvcInitExtendParam.quicOpt : "";
                String quicFlags = exSvcInitExtendParam.quicFlags != null ? exSvcInitExtendParam.quicFlags : "";
                HydraJNIProxy.initCronetTrans(-1, context.getCacheDir().getAbsolutePath(), exSvcInitExtendParam.minRtoMs, exSvcInitExtendParam.cstreamCount, quicFlags, quicOpt);
            }
        }

        String deviceId = exSvcInitExtendParam.deviceId != null ? exSvcInitExtendParam.deviceId : "";
        int ret =  HydraJNIProxy.jniInitSvcTest(caPath, svcName, exSvcInitExtendParam.appFaction, exSvcInitExtendParam.appKey,
                exSvcInitExtendParam.terminalType, exSvcInitExtendParam.useIPv6Preference, exSvcInitExtendParam.bdCUid, exSvcInitExtendParam.lbsIp, exSvcInitExtendParam.lbsPort,
                exSvcInitExtendParam.apIp, exSvcInitExtendParam.apPort, exSvcInitExtendParam.clientType, exSvcInitExtendParam.linkMode.ordinal(),
                exSvcInitExtendParam.useQuicZeroRtt, deviceId, exSvcInitExtendParam.quicLink, exSvcInitExtendParam.filtIp, exSvcInitExtendParam.quicDelay, exSvcInitExtendParam.enableDualCard);
        if (firstInit) {
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
        }
        if (!receiversRegistered) {
            registerBroadcastReceiver(context);
        }
        firstInit = false;
        return ret;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
     * so the receivers are unregistered here only while they are registered.
     */
    public static int deInit(Context context) {
        if (receiversRegistered) {
            unregisterBroadcastReceiver(context);
        }
        // firstInit is left false, so a later initSvc skips the delegate, listener, NetworkProxy
        // and QUIC setup and only re-registers the receivers and re-runs the native init.
        return HydraJNIProxy.jniDeinit();
    }

    public static long getUserId() {
        return HydraJNIProxy.getUserId();
    }

    public static long getInstanceId() {
        return HydraJNIProxy.getInstanceId();
    }

    public static String getCurrentConnectedIp() {
        return HydraJNIProxy.jniGetCurrentConnectedIp();
    }

    public static int getCurrentRTT() {
        return HydraJNIProxy.jniGetCurrentRTT();
    }

    /**
     * Synchronized on the Hydra class lock, which is shared with proxyLog and setLogger. A failed
     * load is only logged, so later native calls raise UnsatisfiedLinkError.
     */
    public static synchronized void loadLib(Context context) {
        if (!LoadLibraryUtils.loadLibrary(context, "hydra")) {
            Log.e(TAG, "load hydra failed");
            return;
        }
    }

    /**
     * Checks the token synchronously: a null Token, a null byte array or a zero-length array fails
     * at once with Code 400 and nothing is queued. Otherwise the native login runs later on
     * DispatchQueue.work.
     */
    public static void login(long userId, @NonNull Token token, Completion completion) {
        if (token == null || token.getToken() == null || token.getToken().length == 0) {
            completion.onFailed(new Code(400, "Token could not be empty"));
            return;
        }
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniLogin(userId, token, new HydraJNIProxy.CompletionProxy(completion));
            }
        });
    }

    /**
     * Queued on DispatchQueue.work like login, so this returns before the native logout runs.
     */
    public static void logout() {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniLogout();
            }
        });
    }

    /**
     * Maps the native integer by ordinal; a value outside 0..4 has no State constant.
     */
    public static State getState() {
        return State.values()[HydraJNIProxy.getState()];
    }

    public static String makeTraceId(@NonNull String tag) {
        return HydraJNIProxy.jniMakeTraceId(tag);
    }

    public static void addDelegate(@NonNull Hydra.Delegate delegate) {
        HydraDelegateHolders.getInstance().addDelegate(delegate);
    }

    public static void removeDelegate(@NonNull Hydra.Delegate delegate) {
        HydraDelegateHolders.getInstance().removeDelegate(delegate);
    }

    public static void addListener(Hydra.Listener listener) {
        HydraListenerHolders.getInstance().addListener(listener);
    }

    public static void removeListener(Hydra.Listener listener) {
        HydraListenerHolders.getInstance().removeListener(listener);
    }

    /**
     * Instance method, reached through the shared instance returned by hydra().
     */
    public void shutDownCronetTrans(long userId) {
        HydraJNIProxy.destoryCronetTrans(userId);
    }

    /**
     * Does nothing and returns -1; the QUIC transport is created inside initSvc instead.
     */
    @Deprecated
    public int initCronetTrans(long userId, String cacheDir) {
        return -1;
    }

    /**
     * Builds the message on the work queue. The TraceId header comes from the request, or from
     * makeTraceId("Svc_") when the request's is empty. Region is copied as is, Sid is written in
     * decimal (sid 7 becomes "7"), and the body wraps the raw bytes. mSvcType is passed to the
     * native send alongside the message.
     */
    private static void sendSvcDataImpl(final SvcDataReq svcDataReq) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                Data body = new Data(svcDataReq.mData);

                // A generated trace id goes only into the header; the request's mTraceId stays
                // empty.
                if (svcDataReq.mTraceId.length() > 0) {
                    headers.put("TraceId", svcDataReq.mTraceId);
                } else {
                    headers.put("TraceId", Hydra.makeTraceId("Svc_"));
                }

                headers.put("Region", svcDataReq.mRegion);
                headers.put("Sid", String.valueOf(svcDataReq.mSid));

                Message message = new Message(headers, body);
                HydraJNIProxy.jniSendSvcData(svcDataReq.mSvcType, message);
            }
        });
    }

    /**
     * Its fields are read when the queued task runs, not when sendSvcData is called, so changes
     * made in between are what gets sent.
     */
    public static class SvcDataReq {
        public String mTraceId;
        public String mRegion;
        public int mSvcType;
        public int mSid;
        public byte[] mData;

        public SvcDataReq(@NonNull String traceId, @NonNull String region, int scvType, int sid, byte[] data) {
            mTraceId = traceId;
            mRegion = region;
            mSvcType = scvType;
            mSid = sid;
            mData = data;
        }
    }

    public static void sendSvcData(SvcDataReq svcDataReq) {
        sendSvcDataImpl(svcDataReq);
    }

    /**
     * Only stores the address in the public static lbsServerIP field.
     */
    public static void setLBSServerIP(String ip) {
        lbsServerIP = ip;
    }

    /**
     * Saves the current network type into mNetState before registering, so the first connectivity
     * broadcast is compared against a real previous state. On API 33 and above, the cellular
     * receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not
     * delivered to it. receiversRegistered is set only after both registrations, and a null
     * context returns with the flag unchanged.
     */
    public static void registerBroadcastReceiver(Context context) {
        if (context == null) {
            return;
        }

        mNetState = getNetType(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mNetReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(context.getPackageName() + "_cellularChannelStatus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mCellularSwitchReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mCellularSwitchReceiver, filter2);
        }
        receiversRegistered = true;
    }

    /**
     * A null context does nothing and leaves receiversRegistered true.
     */
    public static void unregisterBroadcastReceiver(Context context) {
        if (context != null) {
            context.unregisterReceiver(mNetReceiver);
            context.unregisterReceiver(mCellularSwitchReceiver);
            receiversRegistered = false;
        }
    }

    /**
     * Classifies the active network: missing or unavailable gives STATE_DISCONNECT, TYPE_WIFI
     * gives STATE_WIFI, and any other type gives STATE_MOBILE.
     */
    public static NetState getNetType(Context context) {
        NetState netState = new NetState();
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo == null || !networkInfo.isAvailable()) {
                netState.status = NetState.STATE_DISCONNECT;
            } else {
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netState.status = NetState.STATE_WIFI;
                } else {
                    netState.status = NetState.STATE_MOBILE;
                }
            }
        }
        return netState;
    }

    // 监听网络类型变化
    public static NetState mNetState = new NetState();
    /**
     * Passes the previous and current state to native code before storing the current one, so each
     * broadcast is reported as a transition from the last state seen.
     */
    public static BroadcastReceiver mNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                NetState curState = getNetType(context);
                HydraJNIProxy.changeNetworkState(mNetState, curState);
                mNetState = curState;
            }
        }
    };

    /**
     * Reads the boolean cellularSwitch and the long networkId from the extras; missing keys read
     * as false and 0, and an intent with no extras is ignored. Switching on closes and then
     * reopens the mobile network through NetworkProxy, and switching off only closes it. Native
     * code is told the new value in both cases.
     */
    public static BroadcastReceiver mCellularSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(context.getPackageName() + "_cellularChannelStatus")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    boolean cellularSwitch = bundle.getBoolean("cellularSwitch");
                    Hydra.proxyLog(Log.WARN, "cellularSwitch: " + cellularSwitch);
                    if (cellularSwitch) {
                        Hydra.proxyLog(Log.WARN, "cellular networkId: " + bundle.getLong("networkId"));
                        NetworkProxy.closeMobileNetwork();
                        NetworkProxy.openMobileNetwork();
                    } else {
                        NetworkProxy.closeMobileNetwork();
                    }
                    HydraJNIProxy.jniSwitchCellularNetwork(cellularSwitch);
                }
            }
        }
    };

    public static String lbsServerIP = null;

    /**
     * Shares the class lock with setLogger, so each call uses either the old or the new logger.
     */
    public static synchronized void proxyLog(int level, String tag) {
        if (_ProxyLogger != null) {
            _ProxyLogger.log(level, tag);
        }
    }

    /**
     * The boolean given to native code is true for subscribe and unsubscribe and false for the
     * Custom variants. The list is read when the queued task runs.
     */
    private static void subscribeImpl(final List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSubscribeDGroupsAndAppIds(digitGroupAndAppIds, true);
            }
        });
    }

    public static void subscribe(List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        subscribeImpl(digitGroupAndAppIds);
    }

    private static void unsubscribeImpl(final List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniUnsubscribeDGroupsAndAppIds(digitGroupAndAppIds, true);
            }
        });
    }

    public static void unsubscribe(List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        unsubscribeImpl(digitGroupAndAppIds);
    }

    private static void subscribeCustomImpl(final List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSubscribeDGroupsAndAppIds(digitGroupAndAppIds, false);
            }
        });
    }

    /**
     * Same as subscribe, but native code receives false for the flag.
     */
    public static void subscribeCustom(List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        subscribeCustomImpl(digitGroupAndAppIds);
    }

    private static void unsubscribeCustomImpl(final List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniUnsubscribeDGroupsAndAppIds(digitGroupAndAppIds, false);
            }
        });
    }

    public static void unsubscribeCustom(List<DigitGroupAndAppIds> digitGroupAndAppIds) {
        unsubscribeCustomImpl(digitGroupAndAppIds);
    }

    private static void setBizDataImpl(final Map<String, String> data) {
        DispatchQueue.work.async(new Runnable() {
            @Override
            public void run() {
                HydraJNIProxy.jniSetBizData(data);
            }
        });
    }

    /**
     * A null or empty map is ignored and nothing is queued; otherwise the map is read later, when
     * the task runs on DispatchQueue.work.
     */
    public static void setBizData(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        setBizDataImpl(data);
    }

    /**
     * Created eagerly; it is the receiver for the instance methods shutDownCronetTrans and
     * initCronetTrans.
     */
    public static Hydra hydra = new Hydra();
    public static Hydra hydra() {
        return hydra;
    }

    public static Logger _ProxyLogger = null;
    /**
     * Stores the logger for proxyLog first, then hands it to native code. If that native call
     * fails, the failure is logged and the Java-side logger stays set.
     */
    public static synchronized void setLogger(Logger logger) {
        _ProxyLogger = logger;
        try {
            HydraJNIProxy.setLogger(logger);
        } catch (Exception e) {
            Log.e("Hydra", "setLogger exception: " + e.getMessage());
        } catch(UnsatisfiedLinkError  e) {
            Log.e("Hydra", "setLogger error: " + e.getMessage());
        }
    }

    /**
     * True until an init call reaches its end.
     */
    public static boolean firstInit = true;

    /**
     * Covers both receivers together, because they are registered and unregistered as a pair.
     */
    private static boolean receiversRegistered = false;

}
