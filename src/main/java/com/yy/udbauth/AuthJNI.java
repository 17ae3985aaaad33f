package com.yy.udbauth;

import android.content.Context;
import android.os.Build;

import com.dw.android.itna.DwItna;
import com.yy.udbauth.log.ALog;
import com.yy.udbauth.log.CloudLogHelper;
import com.yy.udbauth.monitor.WellatoManager;
import com.yy.udbauth.ui.IUdbHandleCallback;
import com.yy.udbauth.ui.IUdbResCallback;
import com.yy.udbauth.bratevik.base.AuthMshBuffer;
import com.yy.udbauth.bratevik.base.AuthProtoReq;
import com.yy.udbauth.bratevik.base.IAuthYYAPICallback;
import com.yy.udbauth.bratevik.login.AuthLoginImpl;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.protomgr.SignalByteBufferPool;
import com.yy.udbauth.bratevik.report.AuthReportImpl;
import com.yy.udbauth.bratevik.utils.YLog;

import tv.athena.klog.api.KLog;

public class AuthJNI implements IAuthYYAPICallback {

    /**
     * Eagerly created singleton returned by instance(); the fields below are instance state on it,
     * except mContext, which is static.
     */
    public static AuthJNI sAuthJNI = new AuthJNI();
    public AuthLoginImpl mLogin = null;
    public AuthReportImpl mReport = null;
    /**
     * Set from loadlib() in initLib and cleared by deInit or by any Throwable in initLibrary;
     * sendRequest returns 255 while it is false.
     */
    public boolean initSuccess = false;
    /**
     * Connector stored by initCallBack; only updateNetInfo reads it, and it does nothing while
     * this is null.
     */
    public IAuthYYAPICallback mApi = null;

    public IUdbAuthCallback mIUdbAuthCallback;
    public IUdbResCallback mIUdbResCallback;
    public IUdbHandleCallback mIUdbHandleCallback;
    public IUdbLogCallback mIUdbLogCallback;
    /**
     * Set by initLib from its lpEnvironmentDir argument and passed to DwItna.exec in getAntiRes.
     */
    public String mAppId;
    /**
     * Static, so every instance shares it; set by initLib and read by getAntiRes, while runCode
     * and updateData use Global.getContext() instead.
     */
    public static Context mContext;
    public IUdbHandleResCallBack mIUdbHandleResCallBack;

    /**
     * get api instance
     *
     * @return instance
     */
    public static AuthJNI instance() {
        return sAuthJNI;
    }

    public static String getImei(Context context) {
        return AUtils.getIMEI(context);
    }

    public static String getImsi(Context context){
        return AUtils.getIMSI(context);
    }

    public static String getMac(Context context) {
        return AUtils.getMacAddress(context);
    }

    public static byte[] updateData() {
        // Result is the platform-default-charset bytes of the Android id followed directly by
        // Build.SERIAL, with no separator; for example id "abc" and serial "X1" give the bytes of
        // "abcX1".
        String androidId = AUtils.getAndroidId(Global.getContext());
        androidId = androidId.concat(Build.SERIAL);
        return androidId.getBytes();
    }

    public native boolean loadlib();

    public native void initWatcher();

    public native void setLoginCallbackInterval(int interval);

    public static native void init(int hashId, int clientVer, byte[] config);

    public static native void logout();

    public static native void reAuth();

    public static native byte[] getPassport();

    public static native byte[] getToken(byte[] passport,int retryCnt);

    public static native byte[] getToken2(byte[] token2, int ConfusePhoneCnt, byte[] uid);

    public static native byte[] getBaiduId();

    public static native byte[] getCredit(byte[] Passport);

    public static native void setCreditUidStr(byte[] Passport);

    public static native void clearCredit(byte[] Passport);

    public static native void setAntiCode(byte[] antiCode, long AntiCodeTimeCost);

    public static native void setAntiSectionEnable(boolean isAntiMonEnable);

    public static native void syncServerTime(int serverTime);

    public static native byte[] getTokenByPassport(byte[] passport,byte[] uid,int retryCnt);

    public static native byte[] getOTP(byte[] token);

    public static native byte[] getOTPByUid(byte[] token,byte[] uid);

    public static native boolean isLoginOK();

    public static native byte[] getUid(int saveFlag);

    public static native byte[] getTicket();

    public static native byte[] getDeviceData();

    public static native byte[] nativeUpdateData(Context context);

    public static native byte[] getDebugInfo(byte[] debugTypeStr);

    public static native byte[] getSerNameApp(byte[] token);

    public static native byte[] getWebToken();

    public static native byte[] getYYCookies();

    public static native byte[] decodeQRLoginData(byte[] qrdata);

    public static native byte[] getPassword();

    public static native void qrLoginNotClearCredit();

    public static native boolean setUdbInfo(byte[] udbInfo);

    public static native void handleResponse(byte[] response);

    public static native void unUseNewFeature();

    public static native void sendRequest(byte[] request);

    public static native void setKVersion(int kversion);

    public static native void setCarrierType(int carriertype);

    public static native void setNetStatus(int netstatus);

    public static native void DeInitSDK();

    // send a marshalled request to the server
    public static native int sendLoginRequest(int module, int cmdID, byte[] data);

    public static native void setThirdLoginVerifyViewEnable(boolean isLoginViewEnable);

    public static native String createRequestCode(String data);

    public static native void sendAntiReportReq();

    native public static void sendToServer(int appid,byte[] data);

    /**
     * deinit SDK; don't call this unless you are sure
     */
    public void deInit() {
        // Makes a second deInit, or one before init, only log and return, so DeInitSDK and the
        // buffer pool release are not run again.
        if (!initSuccess) {
            YLog.info("YYUDB", "deInit error, ProtoSDKMgrImpl is not initialized!!");
            return;
        }
        // Cleared before native teardown, so sendRequest starts returning 255 at once.
        initSuccess = false;
        DeInitSDK();
        SignalByteBufferPool.release();
        // Uses the same monitor as getLogin, so its check-and-create cannot interleave with this
        // reset of mLogin.
        synchronized (this) {
            YLog.info("AuthJNI", "AuthJNI jni deInit");
            mLogin = null;
            mReport = null;
        }
        YLog.info("AuthJNI", "AuthJNI deinit success");
    }

    /**
     * [0.1] initialize login centor with exist api instance
     *
     * @param proto connector
     * @return ret
     */
    public boolean initCallBack(IAuthYYAPICallback proto) {
        // Load failures are swallowed inside loadLibrary, so this method returns true whether or
        // not the library loaded.
        loadLibrary();
        mApi = proto;
        return true;
    }

    /**
     * [0.2] initialize login centor
     *
     * @param context          app context
     * @param lpEnvironmentDir app id
     * @return ret
     */
    public boolean initLib(Context context, String lpEnvironmentDir) {
        // Early return keeps the context and app id from the first successful call; later
        // arguments are ignored.
        if (initSuccess) return true;
        mAppId = lpEnvironmentDir;
        mContext = context;
        // getLogin creates an AuthLoginImpl only while mLogin is null, so the handler built here
        // is the one later getLogin calls return.
        mLogin = (AuthLoginImpl) getLogin();
        mReport = getReport();
        // initSuccess takes loadlib's result directly, and SignalByteBufferPool.alloc runs
        // whichever way it went.
        initSuccess = loadlib();
        SignalByteBufferPool.alloc();
        return initSuccess;
    }

    /**
     * [0.3] initialize login centor
     *
     * @param context          app context
     * @param lpEnvironmentDir app id
     * @return ret
     */
    public boolean initLibrary(Context context, String lpEnvironmentDir,int uid,int hashId,byte[] config) {
        // Any Throwable from loading or native init, such as an UnsatisfiedLinkError, is printed
        // and turns the result into false.
        try {
            if (initSuccess)
                return true;
            if (initLib(context,lpEnvironmentDir)) {
                // Native init runs only when initLib succeeded; it returns nothing, so initSuccess
                // reflects loadlib alone unless init throws.
                init(uid,hashId,config);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            initSuccess = false;
        }
        return initSuccess;
    }

    /**
     * get init statu
     *
     * @return ret
     */
    public boolean initSuccess() {
        return initSuccess;
    }

    /**
     * load basic library
     */
    public void loadLibrary() {
        try {
            // Class-level lock serialises concurrent library loads across threads and instances.
            synchronized (AuthJNI.class) {
                System.loadLibrary("udbauth-shared");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int mType, int param, byte[] data) {
        YLog.info("AuthJNI", "onEvent call 11 mType:" + mType);
        // Each handler field is read into a local once, so a concurrent deInit that nulls it
        // cannot cause a null dereference between the check and the call.
        AuthLoginImpl login = mLogin;
        // Type 0 goes to the login handler and type 3 to the report handler; any other type, or a
        // type whose handler is null, is dropped. For example, mType 3 fails this test on the type
        // and reaches the report branch.
        if (login != null && mType == 0) {
            login.onEvent(mType, param, data);
        } else {
            AuthReportImpl report = mReport;
            if (report != null && mType == 3) {
                report.onEvent(mType, param, data);
            }
        }
    }

    @Override
    public void updateNetInfo() {
        // Exceptions from the connector are logged and not rethrown.
        if (null != mApi) {
            try {
                mApi.updateNetInfo();
            } catch (Exception e) {
                YLog.error("AuthJNI", "AuthJNI::updateNetInfo: exception:" + e.toString());
            }
        }
    }

    /**
     * @see {@link IAuthLogin}
     */
    public IAuthLogin getLogin() {
        // Lazy creation under this instance's lock means concurrent callers share one
        // AuthLoginImpl.
        synchronized (this) {
            if (mLogin == null) {
                mLogin = new AuthLoginImpl(this);
            }
            return mLogin;
        }
    }

    public AuthReportImpl getReport() {
        // Unlike getLogin, this lazy creation takes no lock.
        if (mReport == null) {
            mReport = new AuthReportImpl(this);
        }
        return mReport;
    }

    public int sendRequest(AuthProtoReq req) {

        // 255 is returned before any validation while the library is not initialised.
        if (!initSuccess) {
            return 255;
        }

        // This value is returned only when marshalling throws.
        int ret = 2;

        // A null request, module type 10001 or request type -1 is rejected with -1 before
        // marshalling.
        if (req == null || req.modType() == 10001 || req.reqType() == -1) {
            return -1;
        }

        if (req.modType() == 0 && req.reqType() == 101) {
            YLog.info("AuthJNI", "=====sendRequest TransmitDataViaSignalTunel");
        }

        byte[] data = null;

        try {
            // Marshals into a 4096-byte AuthMshBuffer built over the pooled signal buffer, which
            // the pool must have allocated in initLib.
            AuthMshBuffer thebuffer = new AuthMshBuffer(4096, SignalByteBufferPool.get());
            data = req.HPmarshall(thebuffer);
            thebuffer.freeBuffer();
        } catch (Exception e) {
            YLog.info("AuthJNI", "=====exception e=" + e.toString() + " reqType=" + req.reqType() + " modtype=" + req.modType());
            return ret;
        }

        // Module and request type become the native module and command id, and the native return
        // code is passed back unchanged.
        return sendLoginRequest(req.modType(), req.reqType(), data);
    }

    public IUdbAuthCallback getIUdbAuthCallback() {
        return mIUdbAuthCallback;
    }

    public void setIUdbAuthCallback(IUdbAuthCallback mIUdbAuthCallback) {
        this.mIUdbAuthCallback = mIUdbAuthCallback;
    }

    public void sendData(int flag, byte[] data) {
        // Without a registered auth callback the data is dropped; errors from the callback are
        // printed, not propagated.
        if (mIUdbAuthCallback != null) {
            try {
                mIUdbAuthCallback.sendReqToServer(flag, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void sendEvent(int eventType, byte[] data) {
        if (mIUdbAuthCallback != null) {
            try {
                /*提供事件给 UI 侧响应*/
                mIUdbAuthCallback.sendEventToUI(eventType, data);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoginResCallback(IUdbResCallback mIUdbResCallback) {
        this.mIUdbResCallback = mIUdbResCallback;
    }

    public void setLoginHandleCallback(IUdbHandleCallback mIUdbHandleCallback) {
        this.mIUdbHandleCallback = mIUdbHandleCallback;
    }

    public void setHandleResCallback(IUdbHandleResCallBack iUdbHandleResCallBack){
        this.mIUdbHandleResCallBack = iUdbHandleResCallBack;
    }

    public void setUdbLogCallback(IUdbLogCallback callback) {
        this.mIUdbLogCallback = callback;
    }


    public boolean onLoginResCallback(int type, byte[] data,byte[] moreSrvInfo) {
        // Returns the registered callback's answer, or false when none is registered or it throws.
        if (mIUdbResCallback != null) {
            try {
                return mIUdbResCallback.onLoginResCallback(type,data,moreSrvInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean onHandleResCallback(int eventId,byte[] data){
        // Returns true only when a callback is registered and returns normally.
        if(mIUdbHandleResCallBack != null){
            try{
                mIUdbHandleResCallBack.onUdbCallback(eventId,data);
                return true;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        return false;
    }

    public void onLoginState(int state, int reason, int doubleCheck) {
        // Unlike the other forwarders, this one does not catch exceptions from the callback.
        if (mIUdbHandleCallback != null) {
            mIUdbHandleCallback.onLoginHandleCallback(state, reason, doubleCheck);
        }
    }

    public void onSendCloudLog(byte[] logStr) {
        // Decodes the bytes with the platform default charset and sends them under the
        // "decodeToken" tag.
        CloudLogHelper.sendLog("decodeToken", new String(logStr));
    }

    public void sendLog(byte[] log) {
        // Null or empty logs are skipped.
        if (log != null && log.length > 0) {
            ALog.i(this, "%s ", new String(log));
        }
    }

    public void onLogOutput(byte[] log) {
        // The optional host sink gets the text first; the KLog write below runs whether or not one
        // is registered.
        if (mIUdbLogCallback != null) {
            String logResult = new String(log);
            mIUdbLogCallback.onUdbLogCallback(logResult);
        }

        KLog.i("UDBAuth", new String(log));
    }

    public void onWellatoReport(byte[] eventStr, long curTime, int code) {
        // The return code is converted to its decimal string before reporting.
        WellatoManager.getInstance().reportReturnCode(new String(eventStr), curTime, String.valueOf(code));
    }

    public void onWellatoCount(byte[] eventStr, int count) {
        WellatoManager.getInstance().reportCount(new String(eventStr), count);
    }


    @Override
    public byte[] getAntiRes(byte[] arg, int loginType) {
        // Uses the static context and app id set by initLib, plus the caller's login type.
        return DwItna.exec(mContext, arg, mAppId, loginType);
    }

    public byte[] runCode(byte[] arg) {
        // Unlike getAntiRes, passes Global.getContext() and no app id or login type.
        return DwItna.exec(Global.getContext(), arg);
    }

    public void stopRun() {
        // Exceptions from stopping are printed and swallowed.
        try {
            DwItna.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native boolean setHeaderExtend(byte[] header);

    public static native boolean setDeviceInfoExtend(byte[] deviceInfo);

    public static native void insertVerifyAppid(byte[] appId);
}
