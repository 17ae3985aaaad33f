/*
 * Exposes the authentication component as static methods that wrap native calls on AuthJNI. Every
 * init overload funnels into the nine-argument init. That init stores app settings in Global,
 * loads the native library, packs app and device details into one JSON object for
 * AuthJNI.setUdbInfo, and records the result in sInitOK. A few queries check initOK() first and
 * return 0 or false until then; most others call into native code directly and turn any Throwable
 * into a null, 0 or false result. Strings cross the native boundary as byte arrays from
 * getBytes(), which uses the platform default charset.
 */
package com.yy.udbauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dw.android.itna.DwItna;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.udbauth.log.LogHelper;
import com.yy.udbauth.monitor.ABTestManager;
import com.yy.udbauth.monitor.WellatoManager;
import com.yy.udbauth.ui.IUdbFaceVerifyCallback;
import com.yy.udbauth.utils.HttpUtils;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.report.IAuthReport;

import java.io.File;
import java.util.Map;

import app.core.service.ServiceLocator;
import app.http.util.LogUtils;
import app.http.util.ProcessNameResolver;
import app.http.util.RuntimeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.ILogService;
import tv.athena.klog.api.KLog;
import tv.athena.klog.api.LogLevel;

/**
 * 用户管理模块接口<br/>
 * <p>
 * 使用流程：<br/>
 * 1.调用init()方法后，可以使用API<br/>
 * 2.调用getToken()方法可获取身份票据<br/>
 * 3.调用logout()通知退出<br/>
 */
public class AuthSDK {
    public static final String TAG = "UDBAuth";

    /**
     * Returns false without touching native code until init has set sInitOK, and also when the
     * native call throws.
     */
    public static boolean isLoginOK() {
        if (initOK()) {
            try {
                return AuthJNI.isLoginOK();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "not initOK to isLoginOK!!");
        }
        return false;

    }

    /**
     * Sequence number appended by generateContext; it is only read and incremented while holding
     * slock.
     */
    public static int sCounter;
    /**
     * A zero-length array used only as the lock object guarding sCounter.
     */
    public static final byte[] slock = new byte[0];

    /**
     * 生成上下文，UDB系统返回时，原样带上返回。<br/>
     *
     * @return 上下文
     */
    public static String generateContext() {
        // The lock makes the read and increment of sCounter atomic, so concurrent callers never
        // get the same suffix. Because the increment is a prefix increment, the first result ends
        // in "_1". Example: appId "123", current time T and two earlier calls give "123" + T +
        // "_3".
        synchronized (slock) {
            return Global.getAppId() + System.currentTimeMillis() + "_" + ++sCounter;
        }
    }

    /**
     * 获取Token，用于发起业务请求。<br/>
     *
     * @param ser     业务serName
     * @param version token版本
     * @return 如果成功，返回非null，否则返回null。
     */
    @Deprecated
    public static byte[] getToken(String ser, int version) {
        // The version is passed to native code as given. A null ser throws in getBytes, and the
        // catch turns that into a null result.
        try {
            return AuthJNI.getToken(ser.getBytes(), version);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Token，用于发起业务请求。<br/>
     *
     * @param ser 业务serName
     * @return 如果成功，返回非null，否则返回null。
     */
    public static String getToken(String ser) {
        try {
            // Always asks for token version 2 and decodes the bytes with the default charset. A
            // null native result makes new String throw, so the method returns null.
            return new String(AuthJNI.getToken(ser.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Token，用于发起业务请求。<br/>
     *
     * @param ser     业务serName
     * @param context 透传字符串
     * @return 如果成功，返回非null，否则返回null。
     */
    public static String getToken2(String ser, String context) {
        try {
            // Same as getToken(String) with version 2, but the context bytes are passed through to
            // native code as well; ser and context must both be non-null.
            return new String(AuthJNI.getToken2(ser.getBytes(), 2, context.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Token字节流，用于发起业务请求。<br/>
     *
     * @param ser 业务serName
     * @return 如果成功，返回非null，否则返回null。
     */
    public static byte[] getTokenB(String ser) {
        try {
            // Asks for version 0 and returns the raw bytes, unlike getToken(String), which asks
            // for version 2 and decodes them.
            return AuthJNI.getToken(ser.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 基于用户名密码获取token
     *
     * @param passport 用户名
     * @param password 密码
     * @return 失败返回null
     */
    public static String getTokenByPassport(String passport, String password) {
        try {
            // Uses token version 2 and decodes the result; a null passport or password ends in
            // null through the catch.
            return new String(AuthJNI.getTokenByPassport(passport.getBytes(), password.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Byte-array form of getTokenByPassport: it asks for version 0 and skips string decoding.
     */
    public static byte[] getTokenByPassportB(String passport, String password) {
        try {
            return AuthJNI.getTokenByPassport(passport.getBytes(), password.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Token字节流，用于发起业务请求。<br/>
     *
     * @param ser     业务serName
     * @param context 上下文字符串
     * @return 如果成功，返回非null，否则返回null。
     */
    public static byte[] getTokenB2(String ser, String context) {
        try {
            // Raw-byte, version 0 form of getToken2.
            return AuthJNI.getToken2(ser.getBytes(), 0, context.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通知UDB系统，退出登录
     */
    public static void logout() {
        try {
            // The native logout is skipped while AuthJNI.instance().initSuccess() is false, so
            // calling logout before setup does nothing.
            if (AuthJNI.instance().initSuccess()) {
                AuthJNI.logout();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务名称
     *
     * @param uri Psp的Uri
     * @return 如果成功，返回服务名称，null代表失败。
     */
    public static String getSrvNameByUri(String uri) {
        try {
            return new String(AuthJNI.getSerNameApp(uri.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取PassPort
     *
     * @return passport，失败返回null
     */
    public static String getPassport() {
        try {
            return new String(AuthJNI.getPassport());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置当前凭证登录的uid
     *
     * @param creditUid
     */
    public static void setCreditLoginUid(String creditUid) {
        try {
            // A null creditUid throws in getBytes before the native call, and the exception is
            // swallowed.
            AuthJNI.setCreditUidStr(creditUid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取凭证
     *
     * @param uid uid
     * @return 凭证，失败返回null
     */
    public static String getCredit(String uid) {
        try {
            return new String(AuthJNI.getCredit(uid.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除凭证
     *
     * @param uid uid
     */
    public static void clearCredit(String uid) {
        try {
            AuthJNI.clearCredit(uid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ticket
     *
     * @return ticket，失败返回null
     */
    public static String getTicket() {
        try {
            return new String(AuthJNI.getTicket());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取OTP验证码
     *
     * @param uid uid或passport
     * @return 如果成功，返回OTP验证码，否则null
     */
    public static String getOTP(String uid, String appKey) {
        try {
            // Both uid and appKey must be non-null; otherwise getBytes throws and the method
            // returns null.
            return new String(AuthJNI.getOTPByUid(uid.getBytes(), appKey.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取OTP验证码
     *
     * @param clientType 客户端类型
     * @return 如果成功，返回OTP验证码，否则null
     */
    public static String getOTP(String clientType) {
        try {
            return new String(AuthJNI.getOTP(clientType.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取密码sha1
     *
     * @param pwd 明文密码
     * @return 如果成功，返回密码的sha1值
     */
    public static String getPasswdSha1(String pwd) {


        // Delegates to AUtils with no try block, so any exception reaches the caller, unlike the
        // surrounding wrappers.
        return AUtils.getPasswdSha1(pwd);
    }

    /**
     * 获取密码
     *
     * @return 密码，失败返回null
     */
    public static String getPassword() {
        try {
            return new String(AuthJNI.getPassword());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备相关信息
     *
     * @return 设备信息
     */
    public static String getDeviceData() {
        try {
            return new String(AuthJNI.getDeviceData());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 插入需校验的appid
     *
     * @param sid
     */
    public static void insertVerifyAppid(String sid) {
        try {
            AuthJNI.insertVerifyAppid(sid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码登录时，生成登录URL
     *
     * @param appid         申请登录的APPID
     * @param clientType    登录终端类型
     * @param cbkType       回调类型
     * @param saveCookieYYN true时encryptType为1，否则为0
     * @return 获取登录用的URL
     */
    public static String getQRLoginURL(String appid, String clientType, String cbkType, boolean saveCookieYYN) {
        try {
            // Values are appended as given, with no URL encoding. encryptType always comes first,
            // so each later parameter can start with '&'. Example: appid "1", clientType null,
            // cbkType "2", saveCookieYYN true and no device data give a query of
            // encryptType=1&appid=1&cbkType=2.
            StringBuilder builder = new StringBuilder("https://qrlogin.example/open/qrcode/init.do?");
            builder.append("encryptType=").append(saveCookieYYN ? 1 : 0);
            if (appid != null) {
                builder.append("&appid=").append(appid);
            }
            if (clientType != null) {
                builder.append("&clientType=").append(clientType);
            }
            if (cbkType != null) {
                builder.append("&cbkType=").append(cbkType);
            }
            // devmsg is appended only when the native call returns non-null. A throw anywhere here
            // discards the whole URL and returns null.
            byte[] devmsg = AuthJNI.getDeviceData();
            if (devmsg != null) {
                builder.append("&devmsg=").append(new String(devmsg));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 扫码登录时，解析URL中返回的Data
     *
     * @param data 被解析出来的data
     * @return 解析结果，失败返回null
     */
    public static String decodeQRLoginData(String data) {
        try {
            return new String(AuthJNI.decodeQRLoginData(data.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Cookies
     *
     * @return YYCookies，失败返回null
     */
    public static byte[] getYYCookies() {
        try {
            return AuthJNI.getYYCookies();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取webtoken
     *
     * @return String
     */
    public static String getWebToken() {
        try {
            return new String(AuthJNI.getWebToken());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取匿名的uid
     *
     * @return 匿名的uid
     */
    public static long getAnonyUid() {
        if (initOK()) {
            try {
                // getUid(0) selects the anonymous uid here, and getUid(1) selects the real one in
                // getRealUid. An empty string maps to 0. A non-numeric value throws
                // NumberFormatException, which also ends in 0 through the catch.
                String s = new String(AuthJNI.getUid(0));
                return s.isEmpty() ? 0 : Long.parseLong(s);
            } catch (Throwable e) {
                e.printStackTrace();

            }
        } else {
            Log.w(TAG, "not initOK to getAnonyUid!!");
        }
        return 0;
    }


    /**
     * 获取正常的uid
     *
     * @return 正常的uid
     */
    public static long getRealUid() {
        if (initOK()) {
            try {
                String s = new String(AuthJNI.getUid(1));
                return s.isEmpty() ? 0 : Long.parseLong(s);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "not initOK to getRealUid!!");
        }
        return 0;
    }

    /**
     * 获取BaiduId
     *
     * @return baidu id
     */
    public static long getBaiduId() {
        if (initOK()) {
            try {
                // There is no empty-string check here: an empty or non-numeric native result
                // throws NumberFormatException, and the method returns 0 through the catch.
                return Long.parseLong(new String(AuthJNI.getBaiduId()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "not initOK to getBaiduId!!");
        }
        return 0;
    }

    /**
     * 人脸验证码回调
     */
    public static IUdbFaceVerifyCallback sIUdbFaceVerifyCallback;

    /**
     * The callback is kept in a plain static field with no locking, so the last value set is the
     * one getIUdbFaceVerifyCallback returns.
     */
    public static void setIUdbFaceVerifyCallback(IUdbFaceVerifyCallback callback) {
        AuthSDK.sIUdbFaceVerifyCallback = callback;
    }

    public static IUdbFaceVerifyCallback getIUdbFaceVerifyCallback() {
        return sIUdbFaceVerifyCallback;
    }

    /**
     * 获取hdid相关的sdk code并上报
     */
    public static void getHdidSdkCodeAndReport() {
        HttpUtils.antiGetHdidSdkCodeAndReport();
    }

    /**
     * 是否开启三方登录验证框
     */
    public static void setThirdLoginVerifyViewEnable(boolean enable) {
        // No init check and no try block here, so a native failure propagates to the caller.
        AuthJNI.setThirdLoginVerifyViewEnable(enable);
    }

    /**
     * 扫码登录时不清除凭证
     */
    public static void setQrLoginNotClearCredit() {
        // Checks initOK but has no try block, so an exception from the native call reaches the
        // caller.
        if (initOK()) {
            AuthJNI.qrLoginNotClearCredit();
        } else {
            Log.w(TAG, "not initOK to qrLoginNotClearCredit!!");

        }
    }

    /**
     * 设置登录回调间隔
     *
     * @param lc 登录回调间隔
     */
    public static void setLoginCallbackInterval(int lc) {
        // The interval is passed to AuthJNI as given, with no init check or range check.
        AuthJNI.instance().setLoginCallbackInterval(lc);
    }

    /**
     * 发起服务检测
     *
     * @return true发起了检测，false没有执行检测
     */
    public static boolean sendAntiReportReq() {
        // Returns true only when init has succeeded and the native call returned without throwing.
        if (initOK()) {
            try {
                AuthJNI.sendAntiReportReq();
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 发送数据给服务器
     *
     * @param serviceId 服务id
     * @param data      塞入的业务数据
     */
    public static void sendToServer(int serviceId, byte[] data) {
        // No init check: the service id and data go straight to native code, and any failure is
        // only printed.
        try {
            AuthJNI.sendToServer(serviceId, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否初始化好
     */
    public static volatile boolean sInitOK;

    /**
     * sInitOK is volatile, so a value written by init on one thread is seen by callers on others.
     * Within this class it is set only by init: from setUdbInfo's result, or cleared when an
     * exception occurs.
     */
    public static boolean initOK() {
        return sInitOK;
    }

    /**
     * Prepends TAG with no separator before sending the text to the native log sink, so "ok"
     * becomes "UDBAuthok". This overload also writes to Logcat; the other two reach only the
     * native sink.
     */
    public static void authLog(String content) {
        AuthJNI.instance().onLogOutput((TAG + content).getBytes());
        Log.d(TAG, content);
    }

    public static void authLog(String prefix, String content) {
        AuthJNI.instance().onLogOutput((prefix + content).getBytes());
    }

    /**
     * The throwable is concatenated through its toString, so only its class and message are
     * passed, not the stack trace.
     */
    public static void authLog(String prefix, String content, Throwable throwable) {
        AuthJNI.instance().onLogOutput((prefix + content + throwable).getBytes());
    }

    /**
     * Called as the last setup step of init, with the same context. It also initialises UiManager.
     */
    public static void initPlugin(Context context, String appKey, String appId, String uid) {
        long uidInt = 0;
        try {
            // A non-numeric uid leaves uidInt at 0 for WellatoManager. The default uid "0" gives 0
            // as well.
            uidInt = Long.parseLong(uid);
        } catch (Exception e) {

        }
        WellatoManager.getInstance().initWellato(context, appId, appKey, uidInt);
        UiManager.getInstance().init(context);
    }

    /**
     * Created and registered at most once, on the first init that reaches that step. The null
     * check stops a retried init from registering a second receiver.
     */
    public static MyBroadcastReceiver mMyBroadcastReceiver;

    /**
     * 初始化udb安全组件
     *
     * @param context      {@code Context}
     * @param appid        应用id
     * @param appKey       验证key
     * @param terminaltype 终端类型
     * @param enableAnony  true 允许匿名登录 false 不允许匿名登录
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony) {
        // Each short overload fills the missing arguments with defaults: uid "0", enableFast false
        // and null extension maps. It then reaches the nine-argument init.
        return init(context, appid, appKey, terminaltype, enableAnony, "0", false);
    }

    /**
     * 初始化udb安全组件
     *
     * @param context      {@code Context}
     * @param appid        应用id
     * @param appKey       验证key
     * @param terminaltype 终端类型
     * @param enableAnony  true 允许匿名登录 false 不允许匿名登录
     * @param enableFast   true 启用快速登录 false 不启用
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, boolean enableFast) {
        return init(context, appid, appKey, terminaltype, enableAnony, "0", enableFast);
    }

    /**
     * 初始化udb安全组件
     *
     * @param context      {@code Context}
     * @param appid        应用id
     * @param appKey       验证key
     * @param terminaltype 终端类型
     * @param enableAnony  true 允许匿名登录 false 不允许匿名登录
     * @param uid          uid
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, String uid) {
        return init(context, appid, appKey, terminaltype, enableAnony, uid, false);
    }

    /**
     * 初始化udb安全组件
     *
     * @param context      {@code Context}
     * @param appid        应用id
     * @param appKey       验证key
     * @param terminaltype 终端类型
     * @param enableAnony  true 允许匿名登录，false不允许匿名登录
     * @param uid          uid
     * @param enableFast   true 启用快速登录 false 不启用
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, String uid, boolean enableFast) {
        return init(context, appid, appKey, terminaltype, enableAnony, uid, enableFast, null, null);
    }

    /**
     * 初始化udb安全组件
     *
     * @param context          {@code Context}
     * @param appid            应用id
     * @param appKey           验证key
     * @param terminaltype     终端类型
     * @param enableAnony      true 允许匿名登录 false 不允许匿名登录
     * @param enableFast       true 启用快速登录 false 不启用
     * @param headerExtend     header参数扩展
     * @param deviceInfoExtend deviceInfo参数扩展
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, boolean enableFast, Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        return init(context, appid, appKey, terminaltype, enableAnony, "0", enableFast, headerExtend, deviceInfoExtend);
    }

    /**
     * 初始化udb安全组件
     *
     * @param context          {@code Context}
     * @param appid            应用id
     * @param appKey           验证key
     * @param terminaltype     终端类型
     * @param enableAnony      true 允许匿名登录 false 不允许匿名登录
     * @param uid              uid
     * @param headerExtend     header参数扩展
     * @param deviceInfoExtend deviceInfo参数扩展
     * @return true 成功, false 失败
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, String uid, Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        return init(context, appid, appKey, terminaltype, enableAnony, uid, false, headerExtend, deviceInfoExtend);
    }

    /**
     * Sets Global, starts logging and loads the native library before building the JSON handed to
     * setUdbInfo, whose result decides sInitOK. initLib, the watcher, plugin setup and the
     * anti-code hand-off run afterwards whatever that result was, and the method returns sInitOK.
     */
    public static boolean init(Context context, String appid, String appKey, String terminaltype, boolean enableAnony, String uid, boolean enableFast, Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        // Once an earlier call has succeeded, this returns true at once, so later calls with
        // different arguments change nothing.
        if (initOK()) return true;
        // Declared outside the try so the catch blocks can include it in the failure report. It is
        // still null if the failure happened before AUtils.getDeviceId.
        String deviceId = null;
        try {
            // Global keeps the application context rather than the one passed in, so a short-lived
            // context is not held in a static field.
            Global.setContext(context.getApplicationContext());
            Global.setAppId(appid);
            Global.setAppKey(appKey);
            LogHelper.getInstance().init(context);
            authLog("udb version:" + Global.getUdbVersion());
            AuthJNI.instance().loadLibrary();
            if (mMyBroadcastReceiver == null) {
                mMyBroadcastReceiver = new MyBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registered on the application context so it stays registered beyond the caller's
                // context. It updates the carrier type on each connectivity broadcast.
                context.getApplicationContext().registerReceiver(mMyBroadcastReceiver, filter);
            }
            deviceId = AUtils.getDeviceId(context);

            // Context.getDir creates this private directory if it is missing; its absolute path is
            // sent to native code as "filepath".
            File path = context.getDir("auth", Context.MODE_PRIVATE);
            // Every value the native side receives at setup is packed into this single object. uid
            // is stored as the string given, while enableAnony and enableFast are stored as JSON
            // booleans.
            JSONObject obj = new JSONObject();
            obj.put("appid", appid);
            obj.put("appkey", appKey);
            obj.put("appver", AUtils.getPackageAndVersion(context));
            obj.put("deviceid", deviceId);
            obj.put("sdkver", Global.getUdbVersion());
            obj.put("deviceinfo", AUtils.getDeviceInfo(context));
            obj.put("devicename", AUtils.getDeviceManufacturer() + " " + AUtils.getDeviceModel());
            obj.put("imei", AUtils.getIMEI(context));
            obj.put("mac", AUtils.getMacAddress(context));
            obj.put("platform", "0");
            obj.put("lcid", "2052");
            obj.put("mnc", AUtils.getMNC(context));
            obj.put("mcc", AUtils.getMCC(context));
            obj.put("systemver", AUtils.getOSVersionName());
            obj.put("enableAnony", enableAnony);
            obj.put("terminaltype", terminaltype);
            obj.put("filepath", path.getAbsolutePath());
            obj.put("uid", uid);
            obj.put("enableFast", enableFast);
            obj.put("hdid", WellatoSDK.instance().getHdid(context));
            // When no device id was found, "libs" is added to this same object before it is
            // logged, so the later setUdbInfo payload carries the library list too.
            if (deviceId == null) {
                //上报设备信息出错情况
                obj.put("libs", AUtils.getLibList(context));
                String content = String.format("device_error:%s", obj.toString());
                LogHelper.getInstance().logToDBWithDeviceError(3, "", appid, "", "", "", content);

            }
            // Each extension map becomes a nested JSON object under its own key. They are added
            // after the device-error report, so they do not appear in that log.
            if (headerExtend != null)
                obj.put("header_extend", new JSONObject(headerExtend));
            if (deviceInfoExtend != null)
                obj.put("deviceinfo_extend", new JSONObject(deviceInfoExtend));


            // This native result alone decides sInitOK and the return value. A false result from
            // initLib below is only logged.
            sInitOK = AuthJNI.setUdbInfo(obj.toString().getBytes());
            AuthJNI.setKVersion(DwItna.getKVersion());
            if (!AuthJNI.instance().initLib(context, appid)) {
                authLog("loadlib error!");
            } else {
                authLog("loadlib ok!");
            }
            AuthJNI.instance().initWatcher();
            AuthJNI.instance();
            // "yyim" is added as an app id to verify on each init that gets this far, in addition
            // to any added through insertVerifyAppid.
            AuthJNI.insertVerifyAppid("yyim".getBytes());
            HttpUtils.antiGetSdkCodeReqAndSetNative();
            initPlugin(context, appKey, appid, uid);

            // Logs the length of the cached code, or "0" when there is none.
            KLog.w(TAG,"sdkcode szie:"+(AuthMiniSDK.getSdkCode()!=null?AuthMiniSDK.getSdkCode().length:"0"));
            // The code and its time are handed to native code only when a code is present.
            if (AuthMiniSDK.getSdkCode() != null) {
                AuthJNI.setAntiCode(AuthMiniSDK.getSdkCode(), AuthMiniSDK.getSdkCodeTime());
            }
            return sInitOK;
        } catch (JSONException e) {
            e.printStackTrace();
            //上报设备信息出错情况
            LogHelper.getInstance().logToDBWithDeviceError(3, deviceId, appid, "", "", "", "auth_init_failed_by_json_err: " + e.getMessage() + ", libs:"+ AUtils.getLibList(context));
            sInitOK = false;
            return false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            //上报设备信息出错情况
            LogHelper.getInstance().logToDBWithDeviceError(3, deviceId, appid, "", "", "", "auth_init_failed_by_unknown_err : " + throwable.getMessage() + ", libs:" + AUtils.getLibList(context));
            sInitOK = false;
            return false;
        }
    }



    /**
     * 网络变化时的广播接收器，网络变化时更新运营商类型
     */
    public static class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AuthJNI.setCarrierType(AUtils.getCarrierType(Global.getContext()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLogCallback(IUdbLogCallback listener) {
        AuthJNI.instance().setUdbLogCallback(listener);
    }

    public static void setBdId(String dwItnaId, String appKey) {
        DwItna.setBdId(dwItnaId, appKey);
    }

    public static void unUseNewFeature() {
        AuthJNI.unUseNewFeature();
    }
    /**
     * 设置超时事件模式
     * @param mode Merge不再吐细分出来的超时 Separate吐细分出来的超时
     */
    public static void setTimeoutMode(Mode mode){
        // Any other value, including null, leaves AuthEvent.useSeparateTimeoutEvent unchanged.
        if (mode == Mode.Separate){
            AuthEvent.useSeparateTimeoutEvent = true;
        }
        if (mode == Mode.Merge){
            AuthEvent.useSeparateTimeoutEvent = false;
        }
    }

    /**
     * 设置反作弊代码段开关，必须在init()之后调用
     *
     * @param enable true 开启 false 关闭
     */
    public synchronized static void setAntiSectionEnable(boolean enable) {
        // Throws instead of returning quietly when called before a successful init. Like the
        // setters below, it is synchronized on the AuthSDK class.
        if (!initOK()) {
            throw new RuntimeException("It must be invoked after init()");
        }
        ABTestManager.getInstance().setRunCodeState(enable ? "RunCode_On" : "RunCode_Off");
    }

    /**
     * 额外设置header，需在init()之后调用
     *
     * @param extraOptionJsonString 每个key的value都只能是字符串
     */
    public synchronized static boolean setHeaderExtend(Map<String, String> extraOptionJsonString) {
        // Returns false without calling native code when init has not succeeded or the map is
        // null. Otherwise the map is serialised as a flat JSON object: {a=1} becomes {"a":"1"}.
        if (initOK() && extraOptionJsonString != null) {
            JSONObject object = new JSONObject(extraOptionJsonString);
            return AuthJNI.setHeaderExtend(object.toString().getBytes());
        } else {
            return false;
        }
    }

    /**
     * 额外设置deviceInfo，需在init()之后调用
     *
     * @param extraOptionJsonString 每个key的value都只能是字符串
     */
    public synchronized static boolean setDeviceInfoExtend(Map<String, String> extraOptionJsonString) {
        // Same contract as setHeaderExtend, but the JSON goes to the native device-info extension
        // instead.
        if (initOK() && extraOptionJsonString != null) {
            JSONObject object = new JSONObject(extraOptionJsonString);
            return AuthJNI.setDeviceInfoExtend(object.toString().getBytes());
        } else {
            return false;
        }
    }

    /**
     * 设置验证码view是否可用，必须在init()之后调用
     *
     * @param enable
     * @param iUdbVerifyCallback
     */
    public synchronized static void setVerifyViewEnable(boolean enable, IUdbVerifyCallback iUdbVerifyCallback) {
        // The exception is thrown before any log line or UiManager change, so a call made too
        // early leaves the view state untouched.
        if (!initOK()) {
            throw new RuntimeException("It must be invoked after init()");
        }
        authLog("setVerifyViewEnable:" + enable);
        UiManager.getInstance().setSlideViewEnable(enable);
        UiManager.getInstance().setIUdbVerifyCallback(iUdbVerifyCallback);
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] bytes) {
        return AuthEvent.toAuthEvent(bytes);
    }

    public static IAuthLogin getLogin() { return AuthJNI.instance().getLogin();}

    public static IAuthReport getReport() { return AuthJNI.instance().getReport(); }

    /**
     * RuntimeInfo is filled first because LogUtils.isTestMode reads the package and process names
     * just stored there. Debuggable is forced to false, and the log service is configured at info
     * level before authLog reports that KLog is ready.
     */
    public static void initKlog(Context context) {
        RuntimeInfo.instance.setAppContext(context);
        RuntimeInfo.instance.setPackageName(context.getPackageName());
        RuntimeInfo.instance.setProcessName(ProcessNameResolver.INSTANCE.getProcessName());
        RuntimeInfo.instance.setDebuggable(false);
        RuntimeInfo.instance.setTestMode(LogUtils.isTestMode(RuntimeInfo.packageName, RuntimeInfo.processName));
        ILogService mILogService = ServiceLocator.instance.getService(ILogService.class);
        mILogService.config()
                .logLevel(LogLevel.INSTANCE.getLEVEL_INFO())
                .apply();
        authLog("KLog is ready");
    }

    /**
     * Argument to setTimeoutMode: Separate turns on split timeout events, and Merge turns them
     * off.
     */
    public static enum Mode{
        Merge,
        Separate
    }
}
