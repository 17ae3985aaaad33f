/*
 * Stand-in for libudbauth-shared, the native part of the sign-in SDK (a sign-in service, not
 * rebuilt). stubs/native/udbauth-shared.c hands every native method of AuthJNI to the static
 * method of the same name here. It does the plain work that lets the app run: with anonymous login
 * enabled at init it signs the device in anonymously (a uid made from the app and device ids, a
 * web token and cookies for it) and tells the login module (events 5002 and 5004); requests go
 * out through the host's tunnel (AuthJNI.sendData) and the answers that come back are handed to
 * the response callback. There is no account login, no credit, ticket or one-time code, and no
 * risk code is made up: those answers are empty.
 */
package com.yy.udbauth;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AuthJNIStandIn {
    private static JSONObject sUdbInfo = new JSONObject();
    private static long sAnonyUid;
    private static String sWebToken;
    private static byte[] sLastRequest = new byte[0];

    private static byte[] bytes(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes(s))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized boolean loggedIn() {
        return sAnonyUid != 0;
    }

    public static boolean loadlib(AuthJNI self) {
        return true;
    }

    public static void initWatcher(AuthJNI self) {
        if (sUdbInfo.optBoolean("enableAnony") && !loggedIn()) {
            anonymousLogin(self);
        }
    }

    private static void anonymousLogin(AuthJNI self) {
        String device = sUdbInfo.optString("appid") + "/" + sUdbInfo.optString("deviceid") + "/" + sUdbInfo.optString("hdid");
        long uid = Long.parseLong(sha1(device).substring(0, 7), 16) + 1;
        String passport = "anonym_" + uid;
        synchronized (AuthJNIStandIn.class) {
            sAnonyUid = uid;
            sWebToken = sha1(device + "/" + System.currentTimeMillis());
        }
        try {
            self.onEvent(0, 5002, bytes(new JSONObject().put("uSrvResCode", 200).toString()));
            JSONObject str = new JSONObject().put("104", passport).put("108", sWebToken);
            self.onEvent(0, 5004, bytes(new JSONObject().put("uid", uid).put("str", str).toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setLoginCallbackInterval(AuthJNI self, int interval) {
    }

    public static void init(int hashId, int clientVer, byte[] config) {
    }

    public static synchronized void logout() {
        sAnonyUid = 0;
        sWebToken = null;
    }

    public static void reAuth() {
    }

    public static synchronized byte[] getPassport() {
        return loggedIn() ? bytes("anonym_" + sAnonyUid) : null;
    }

    public static synchronized byte[] getToken(byte[] serName, int version) {
        return loggedIn() ? bytes(sha1(sWebToken + "/" + new String(serName, StandardCharsets.UTF_8) + "/" + version)) : null;
    }

    public static byte[] getToken2(byte[] serName, int version, byte[] context) {
        return getToken(serName, version);
    }

    public static byte[] getBaiduId() {
        return bytes("0");
    }

    public static byte[] getCredit(byte[] passport) {
        return null;
    }

    public static void setCreditUidStr(byte[] passport) {
    }

    public static void clearCredit(byte[] passport) {
    }

    public static void setAntiCode(byte[] antiCode, long timeCost) {
    }

    public static void setAntiSectionEnable(boolean enable) {
    }

    public static void syncServerTime(int serverTime) {
    }

    public static byte[] getTokenByPassport(byte[] passport, byte[] password, int version) {
        return null;
    }

    public static byte[] getOTP(byte[] token) {
        return null;
    }

    public static byte[] getOTPByUid(byte[] token, byte[] uid) {
        return null;
    }

    public static boolean isLoginOK() {
        return loggedIn();
    }

    /**
     * Flag 0 asks for the anonymous uid, 1 for the account uid (there is none here).
     */
    public static synchronized byte[] getUid(int flag) {
        return bytes(flag == 0 && loggedIn() ? String.valueOf(sAnonyUid) : "");
    }

    public static byte[] getTicket() {
        return null;
    }

    public static synchronized byte[] getDeviceData() {
        return bytes(sUdbInfo.optString("deviceinfo"));
    }

    public static byte[] nativeUpdateData(Context context) {
        return AuthJNI.updateData();
    }

    public static byte[] getDebugInfo(byte[] type) {
        return null;
    }

    public static byte[] getSerNameApp(byte[] token) {
        return null;
    }

    public static synchronized byte[] getWebToken() {
        return bytes(sWebToken);
    }

    public static synchronized byte[] getYYCookies() {
        return loggedIn() ? bytes("yyuid=" + sAnonyUid + "; username=anonym_" + sAnonyUid + "; udb_oar=" + sWebToken) : null;
    }

    public static byte[] decodeQRLoginData(byte[] data) {
        return null;
    }

    public static synchronized byte[] getPassword() {
        return bytes(sWebToken);
    }

    public static void qrLoginNotClearCredit() {
    }

    public static synchronized boolean setUdbInfo(byte[] udbInfo) {
        try {
            sUdbInfo = new JSONObject(new String(udbInfo, StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An answer from the server: the response callback sees it with the last request; when that
     * does not take it over it goes to the UI.
     */
    public static void handleResponse(byte[] response) {
        byte[] request;
        synchronized (AuthJNIStandIn.class) {
            request = sLastRequest;
        }
        if (!AuthJNI.instance().onLoginResCallback(0, request, response)) {
            AuthJNI.instance().sendEvent(0, response);
        }
    }

    public static void unUseNewFeature() {
    }

    public static void sendRequest(byte[] request) {
        synchronized (AuthJNIStandIn.class) {
            sLastRequest = request;
        }
        AuthJNI.instance().sendData(0, request);
    }

    public static void setKVersion(int version) {
    }

    public static void setCarrierType(int type) {
    }

    public static void setNetStatus(int status) {
    }

    public static synchronized void DeInitSDK() {
        sAnonyUid = 0;
        sWebToken = null;
        sUdbInfo = new JSONObject();
    }

    public static int sendLoginRequest(int module, int cmdId, byte[] data) {
        AuthJNI.instance().sendData(module, data);
        return 0;
    }

    public static void setThirdLoginVerifyViewEnable(boolean enable) {
    }

    public static String createRequestCode(String data) {
        return null;
    }

    public static void sendAntiReportReq() {
    }

    public static void sendToServer(int appId, byte[] data) {
        AuthJNI.instance().sendData(appId, data);
    }

    public static boolean setHeaderExtend(byte[] header) {
        return true;
    }

    public static boolean setDeviceInfoExtend(byte[] deviceInfo) {
        return true;
    }

    public static void insertVerifyAppid(byte[] appId) {
    }
}
