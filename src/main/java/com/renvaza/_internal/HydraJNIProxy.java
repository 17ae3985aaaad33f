/*
 * Forms the Java side of the native bridge. Loading the class loads the native libraries, and the
 * static native methods hand initialization, login, subscriptions, sending, network changes and
 * diagnostics to native code. The nested types are what native code calls back into: DelegateProxy
 * and HydraListenerProxy receive events, while LoggerProxy, CompletionProxy and RPCCompletionProxy
 * wrap a public callback and turn raw ints, strings and bytes into Hydra types. The static state
 * field starts as Unavailable.
 */
package com.renvaza._internal;

import android.util.Log;

import com.renvaza.Code;
import com.renvaza.Data;
import com.renvaza.DigitGroup;
import com.renvaza.DigitGroupAndAppIds;
import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.ServiceId;
import com.renvaza.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HydraJNIProxy {
    static {
        // Libraries load in the listed order, and the first failure skips the rest. The error is
        // logged and not rethrown, so the class still initializes, and a later call to a native
        // method whose library did not load throws UnsatisfiedLinkError.
        try {
            String so = String.format("hydra flavor is: %s , %b", "fullDynamicExample", true);
            android.util.Log.i("HydraJNIProxy", so);
            System.loadLibrary("crypto.1.1");
            System.loadLibrary("ssl.1.1");
            System.loadLibrary("cronet.85.0.4176.0");
            System.loadLibrary("hydra");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e("HydraJNIProxy", String.format("System.loadLibrary failed:%s", e.getMessage()));
        }
    }

    /**
     * Implemented by HydraDelegateHolders; the int arguments are enum ordinals the receiver maps
     * back to Hydra types.
     */
    public static interface DelegateProxy {
        void onStateChange(int fromIdx, int toIdx);

        void onConnectionChange(int connectionStateIdx);

        void onReAuth();

        void onKickoff(int code, String codeInfo);

        void onSyncServerTimestamp(long t);
    }

    /**
     * Implemented by HydraListenerHolders. The second overload also carries a start and end range,
     * which the receiver wraps in a DigitGroup.
     */
    public static interface HydraListenerProxy {
        void onRecv(int type, HashMap<String, String> header, String bodyClassName, byte[] bytes);

        void onRecv(int type, long start, long end, HashMap<String, String> header, String bodyClassName, byte[] bytes);
    }

    public static class LoggerProxy {
        public Hydra.Logger logger;

        public LoggerProxy(Hydra.Logger logger) {
            this.logger = logger;
        }

        /**
         * Levels 0 to 4 map in order from VERBOSE to ERROR, and any other value, such as 7 or -1,
         * is logged at INFO.
         */
        public void log(int logLevel, String logContents) {
            // maps native log levels to android.util.Log priorities
            if (logLevel == 0) {
                logger.log(Log.VERBOSE, logContents);
            } else if (logLevel == 1) {
                logger.log(Log.DEBUG, logContents);
            } else if (logLevel == 2) {
                logger.log(Log.INFO, logContents);
            } else if (logLevel == 3) {
                logger.log(Log.WARN, logContents);
            } else if (logLevel == 4) {
                logger.log(Log.ERROR, logContents);
            } else {
                logger.log(Log.INFO, logContents);
            }
        }
    }

    public static class CompletionProxy {
        public Hydra.Completion completion;

        public CompletionProxy(Hydra.Completion c) {
            this.completion = c;
        }

        public void onComplete(int code, String codeInfo) {
            // Only 200 counts as success; any other code, even 201, is wrapped with codeInfo in a
            // Code and passed to onFailed.
            if (code == 200) {
                completion.onSuccess();
            } else {
                completion.onFailed(new Code(code, codeInfo));
            }
        }
    }

    /**
     * Keeps the service id and request so either callback can report which service was called, and
     * a failure can hand back the original request.
     */
    public static class RPCCompletionProxy {
        public Hydra.RPCCompletion completion;
        public ServiceId serviceId;
        public Message requestMessage;

        public RPCCompletionProxy(ServiceId serviceId, Message requestMessage, Hydra.RPCCompletion c) {
            this.serviceId = serviceId;
            this.requestMessage = requestMessage;
            this.completion = c;
        }

        public void onRPCComplete(long timestamp, int code, String codeInfo, String bodyClassName, HashMap<String, String> header, String sessionId, byte[] bytes) {
            if (code == 200) {
                // On success with null bytes, the completion gets a null response; otherwise the
                // bytes and sessionId are wrapped in Data inside a Message.
                Message resp = null;

                if (bytes != null) {
                    Data data = new Data(sessionId, bytes);
                    resp = new Message(bodyClassName, header, data);

                }

                completion.onSuccess(timestamp, serviceId, resp);
            } else {
                // A failure passes back the stored request message, since no response body is
                // built on this path.
                completion.onFailed(timestamp, serviceId, new Code(code, codeInfo), requestMessage);
            }
        }
    }


    /**
     * Starts as Unavailable; nothing in this class assigns it afterwards.
     */
    public static Hydra.State state = Hydra.State.Unavailable;

    /**
     * Wraps the public logger so native code receives a LoggerProxy and calls its log(int,
     * String); this hands it to the native overload that takes LoggerProxy.
     */
    public static void setLogger(Hydra.Logger logger) {
        setLogger(new LoggerProxy(logger));
    }

    public static native int jniDeinit();

    public static native int getState();

    public static native void jniAddDelegate(Object dlg);

    public static native void jniRemoveDelegate(Object dlg);

    public static native int jniInitSvc(String deviceId, String serverUrl, long svcId, long appId, long userId, boolean ipv6Enalbe, String appVer,
                                        int sdkAppId, int fwdServer, boolean encrypt, String needEncryptFields,
                                        int authAppId, boolean reportEnalbe, int mode, boolean traceTags);

    /**
     * Takes the same settings as jniInitSvc plus an explicit ip, HTTPS port, domain and priority.
     */
    public static native int jniInitSvcTest(String deviceId, String serverUrl, long svcId, long appId, long userId, boolean ipv6Enalbe, String appVer,
                                            String ip, short httpsPort, String domain, short alphaPriority, int fwdServer, int sdkAppId,
                                            boolean encrypt, String needEncryptFields, int authAppId, boolean reportEnalbe, int mode, boolean traceTags);

    public static native void setLogger(LoggerProxy loggerProxy);

    /**
     * The result comes back through CompletionProxy.onComplete, where only code 200 means success.
     */
    public static native void jniLogin(long timeoutMs, Token token, CompletionProxy completion);

    public static native void jniLogout();

    public static native void jniSubscribeDGroups(List<DigitGroup> gs);

    public static native void jniSubscribeDGroupsAndAppIds(List<DigitGroupAndAppIds> dgs, boolean updateSub);

    public static native void jniUnsubscribeDGroups(List<DigitGroup> digitGroups);

    public static native void jniUnsubscribeDGroupsAndAppIds(List<DigitGroupAndAppIds> dgs, boolean updateSub);

    public static native void jniSetBizData(Map<String, String> map);

    public static native String jniMakeTraceId(String nsName);

    public static native long jniSendSvcData(int timeoutMs, Message message);

    public static native void changeNetworkState(Hydra.NetState prevState, Hydra.NetState currState);

    public static native void jniSwitchCellularNetwork(boolean wifiToCell);

    public static native String jniGetCurrentConnectedIp();

    public static native int jniGetCurrentRTT();

    /**
     * The proxy registered here receives messages through the onRecv overloads;
     * removeHydraListener takes the same object back.
     */
    public static native void addHydraListener(HydraListenerProxy listener);

    public static native void removeHydraListener(HydraListenerProxy listener);

    public static native long getUserId();

    public static native long getInstanceId();

    // 初始化cronet引擎
    public static native int initCronetTrans(long serviceId, String dgroupTestHost, int timeoutMs, byte feTypeValue, String intProtoDomain, String cdnProtoDomain);

    public static native void destoryCronetTrans(long timeoutMs);
}
