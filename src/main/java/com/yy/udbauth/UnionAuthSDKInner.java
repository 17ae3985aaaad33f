/*
 * Implements IAuthSDK, registered as its implementation through ServiceRegister, by forwarding
 * each call to the native AuthJNI layer or to AuthSDK. Strings go to native code as getBytes()
 * output and come back through new String(...), both in the platform default charset. Most AuthJNI
 * calls are wrapped in catch Throwable, so failures, including a null argument or a null native
 * result, become null, 0 or false, or nothing for void methods, after a printed stack trace. The
 * AuthSDK, AUtils and DwItna delegations, the AuthJNI instance accessors and unUseNewFeature have
 * no such wrapper, so their exceptions propagate. Among the token calls, String-returning variants
 * pass 2 as the numeric argument and byte-array variants pass 0.
 */
package com.yy.udbauth;

import android.content.Context;

import com.dw.android.itna.DwItna;
import com.yy.udbauth.ui.IUdbHandleCallback;
import com.yy.udbauth.ui.IUdbResCallback;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.report.IAuthReport;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import tv.athena.annotation.ServiceRegister;
import tv.athena.klog.api.KLog;

@ServiceRegister(serviceInterface = IAuthSDK.class)
public class UnionAuthSDKInner implements IAuthSDK {
    public static final String TAG = "UDBAuth";

    @Override
    public void clearCredit(String uid) {
        try{
            // A null uid throws NullPointerException inside the try, so it is swallowed the same
            // way as a native failure.
            AuthJNI.clearCredit(uid.getBytes());
        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public String decodeQRLoginData(String jsonData) {
        try{
            // A null jsonData and a null array from native both end in the catch and return null,
            // because getBytes or new String throws first.
            return new String(AuthJNI.decodeQRLoginData(jsonData.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String generateContext() {
        return AuthSDK.generateContext();
    }

    @Override
    public long getAnonyUid() {
        try{
            // Selector 0 here and 1 in getRealUid choose which uid native code returns. An empty
            // string maps to 0 before parsing so parseLong is not called on it. Other non-numeric
            // text throws, is caught and also gives 0. For example, "" gives 0 and "12345" gives
            // 12345.
            String uidStr = new String(AuthJNI.getUid(0));
            if(uidStr.isEmpty()) return 0;

            return Long.parseLong(uidStr);
        }catch(Throwable e){
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public long getBaiduId() {
        try{
            // There is no empty check here, so an empty result reaches parseLong, throws
            // NumberFormatException and is caught, which also yields 0.
            String bdIdStr = new String(AuthJNI.getBaiduId());
            return Long.parseLong(bdIdStr);
        }catch(Throwable e){
            e.printStackTrace();
            return 0l;
        }

    }

    @Override
    public String getCredit(String uid) {
        try{
            return new String(AuthJNI.getCredit(uid.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String getDeviceData() {
        try{
            return new String(AuthJNI.getDeviceData());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public IAuthLogin getLogin() {
        return AuthJNI.instance().getLogin();
    }

    @Override
    public String getOTP(String time) {
        try{
            return new String(AuthJNI.getOTP(time.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPassport() {
        try{
            return new String(AuthJNI.getPassport());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String getPasswdSha1(String passwd) {
        return AUtils.getPasswdSha1(passwd);
    }

    @Override
    public String getPassword() {
        try{
            return new String(AuthJNI.getPassword());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getQRLoginURL(String appid, String appSign, String mac, boolean isShortUrl) {
        return AuthSDK.getQRLoginURL(appid, appSign, mac, isShortUrl);
    }

    @Override
    public long getRealUid() {
        try{
            String uidStr = new String(AuthJNI.getUid(1));
            if(uidStr.isEmpty()) return 0;

            return Long.parseLong(uidStr);
        }catch(Throwable e){
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public IAuthReport getReport() {
        return AuthJNI.instance().getReport();
    }

    @Override
    public String getSrvNameByUri(String uri) {
        try{
            return new String(AuthJNI.getSerNameApp(uri.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String getTicket() {
        try{
            return new String(AuthJNI.getTicket());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    @Deprecated
    public byte[] getToken(String servName, int appId) {
        try{
            return AuthJNI.getToken(servName.getBytes(), 0);
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getToken2(String servName, String origData){
        try{
            // Passes origData with the numeric argument 2 and decodes the result to a String;
            // getTokenB2 makes the same call with 0 and returns the raw bytes.
            return new String(AuthJNI.getToken2(servName.getBytes(), 2, origData.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getTokenB(String servName){
        try{
            return AuthJNI.getToken(servName.getBytes(), 0);
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getTokenB2(String servName, String origData){
        try{
            return AuthJNI.getToken2(servName.getBytes(), 0, origData.getBytes());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getTokenByPassport(String servName, String passport) {
        try{
            // As with the other token calls, the String form passes 2 and getTokenByPassportB
            // passes 0 with the same servName and passport bytes.
            return new String(AuthJNI.getTokenByPassport(servName.getBytes(), passport.getBytes(), 2));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getTokenByPassportB(String servName, String passport) {
        try{
            return AuthJNI.getTokenByPassport(servName.getBytes(), passport.getBytes(), 0);
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getWebToken() {
        try{
            return new String(AuthJNI.getWebToken());
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getYYCookies() {
        try{
            return AuthJNI.getYYCookies();
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean init(@NotNull Context context, @NotNull AuthParam authExtendParam) {
        // A null param or one whose isNotInit is true is rejected with a log and false before
        // AuthSDK.init runs. Otherwise the result of AuthSDK.init is returned as is.
        if (authExtendParam == null || authExtendParam.isNotInit()) {
            KLog.e(TAG, "authExtendParam is not initialized");
            return false;
        }
        return AuthSDK.init(context, authExtendParam.appId, authExtendParam.appKey, authExtendParam.terminalType,
                authExtendParam.enableAnonymousLogin, authExtendParam.uid, authExtendParam.enableFast3rdLogin,
                authExtendParam.headerExtend, authExtendParam.deviceInfoExtend);
    }

    @Override
    public boolean initOK() {
        return AuthSDK.initOK();
    }

    @Override
    public void insertVerifyAppid(String appid) {
        try{
            AuthJNI.insertVerifyAppid(appid.getBytes());
        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean isLoginOK() {
        try{
            return AuthJNI.isLoginOK();
        }catch(Throwable e){
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean sendAntiReportReq() {
        // Returns false without touching native code until initOK reports success. A true result
        // only means the request was handed to native code without throwing.
        if(!initOK()){
            return false;
        }

        try{
            AuthJNI.sendAntiReportReq();
            return true;
        }catch(Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized methods here lock this instance, so they exclude only each other on the same
     * object, not the unsynchronized methods.
     */
    @Override
    public synchronized void setAntiSectionEnable(boolean enable) {
        AuthSDK.setAntiSectionEnable(enable);
    }

    @Override
    public void setBdId(String bdId, String sign) {
        DwItna.setBdId(bdId, sign);
    }

    @Override
    public void setCreditLoginUid(String uid) {
        try{
            AuthJNI.setCreditUidStr(uid.getBytes());
        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public synchronized boolean setDeviceInfoExtend(Map<String, String> deviceInfoMap) {
        return AuthSDK.setDeviceInfoExtend(deviceInfoMap);
    }

    @Override
    public synchronized boolean setHeaderExtend(Map<String, String> headerMap) {
        return AuthSDK.setHeaderExtend(headerMap);
    }

    @Override
    public void setLoginHandleCallback(@NotNull IUdbHandleCallback handleCallback) {
        // The null branch only logs; this method leaves whatever callback was set before
        // unchanged. setLoginResCallback below follows the same rule.
        if (handleCallback != null) {
            AuthJNI.instance().setLoginHandleCallback(handleCallback);
        }else {
            KLog.e(TAG, "setLoginHandleCallback is null");
        }
    }

    @Override
    public void setLoginResCallback(@NotNull IUdbResCallback callback) {
        if (callback != null) {
            AuthJNI.instance().setLoginResCallback(callback);
        }else {
            KLog.e(TAG, "setLoginResCallback is null");
        }
    }

    @Override
    public void setTimeoutMode(AuthSDK.Mode mode) {
        AuthSDK.setTimeoutMode(mode);
    }

    @Override
    public synchronized void setVerifyViewEnable(boolean enable, IUdbVerifyCallback callback) {
        AuthSDK.setVerifyViewEnable(enable, callback);
    }

    @Override
    public AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        return AuthEvent.toAuthEvent(data);
    }

    @Override
    public void unUseNewFeature() {
        // Unlike most native calls in this class, this call is not wrapped, so any error it throws
        // reaches the caller.
        AuthJNI.unUseNewFeature();
    }

    @Override
    public String getOTP(String time, String appId) {
        try{
            // Overload of getOTP that also sends appId, through the getOTPByUid native entry; a
            // null time or appId returns null via the catch.
            return new String(AuthJNI.getOTPByUid(time.getBytes(), appId.getBytes()));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getToken(String servName){
        try{
            // String form of the single-argument token call, using 2 like the other String
            // variants.
            return new String(AuthJNI.getToken(servName.getBytes(), 2));
        }catch(Throwable e){
            e.printStackTrace();
            return null;
        }
    }
}
