/*
 * Intercepts login responses from the native auth layer and, when slide verification is enabled
 * and the response asks for a SLIDE next step, opens a web verification page and resends the
 * original request with the token the page returns. init registers a result callback on AuthJNI
 * that parses the login data (first byte array) to learn the request kind, decodes the response
 * event (second byte array), and picks doUrlVerify, doJsVerify or doUrlVerifyBaidu by the verify
 * data type. Each of those starts WebAuthActivity with a ResultReceiver whose result either
 * rebuilds the request through jsReLogin or sends a credit login, or reports cancel or error
 * through the shared callback. mSlideEnable and callback are set from outside and read when each
 * response or page result arrives, so they only affect responses that arrive after they are set.
 */
package com.yy.udbauth;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.udbauth.AuthEvent.AuthBaseEvent;
import com.yy.udbauth.AuthEvent.AuthBaseVerifyEvent;
import com.yy.udbauth.AuthEvent.NextVerify;
import com.yy.udbauth.AuthRequest.CheckUserExist;
import com.yy.udbauth.AuthRequest.CreditLoginReq;
import com.yy.udbauth.AuthRequest.LoginReq;
import com.yy.udbauth.AuthRequest.OpenCreditLoginReq;
import com.yy.udbauth.AuthRequest.SendSmsReq;
import com.yy.udbauth.AuthRequest.ThirdPartyLoginReq;
import com.yy.udbauth.ui.IUdbResCallback;
import com.yy.udbauth.ui.WebAuthActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiManager {
    /**
     * Created eagerly and returned by getInstance; the field is public and not final, so other
     * code can reassign it.
     */
    public static UiManager instance = new UiManager();
    public static final String TAG = ":UI:";

    /**
     * Request kinds returned by checkLoginType, each tied to one top-level key of the login JSON;
     * jsReLogin switches on them to rebuild the matching request, and LOGIN_TYPE_UNKNOW makes the
     * response callback decline handling.
     */
    public static final int LOGIN_TYPE_PASSWD = 0;
    public static final int LOGIN_TYPE_CREDIT = 1;
    public static final int LOGIN_TYPE_3RD = 2;
    public static final int LOGIN_TYPE_OPEN_CREDIT = 3;
    public static final int LOGIN_TYPE_CHECK_USER_EXIST = 4;
    public static final int LOGIN_TYPE_SEND_SMS= 5;
    public static final int LOGIN_TYPE_UNKNOW = -1;

    /**
     * Receives verify start, result, cancel and error notifications; it may be null, and every use
     * in this class checks for null first.
     */
    public IUdbVerifyCallback callback;
    /**
     * While false (the default), onLoginResCallback returns false at once, so no verification page
     * is ever opened.
     */
    public boolean mSlideEnable = false;

    /**
     * Keys are tested in a fixed priority order, so if a login JSON carries more than one key the
     * first one wins; for example, a JSON with both credit_login_auth and credit_login is classed
     * as LOGIN_TYPE_OPEN_CREDIT. isNull is true both for a missing key and for an explicit JSON
     * null, so a key mapped to null counts as absent.
     */
    private int checkLoginType(JSONObject json){
        if(!json.isNull("pwd_login"))
            return LOGIN_TYPE_PASSWD;
        else if(!json.isNull("credit_login_auth"))
            return LOGIN_TYPE_OPEN_CREDIT;
        else if(!json.isNull("credit_login"))
            return LOGIN_TYPE_CREDIT;
        else if(!json.isNull("3rdtoken_login"))
            return LOGIN_TYPE_3RD;
        else if (!json.isNull("check_user_exist")) {
            return LOGIN_TYPE_CHECK_USER_EXIST;
        }else if (!json.isNull("send_sms")){
            return LOGIN_TYPE_SEND_SMS;
        }else
            return LOGIN_TYPE_UNKNOW;
    }

    /**
     * Walks the same keys in the same order as checkLoginType and returns the nested object under
     * the first one present, so the two methods must stay in step when a key is added. If no key
     * is present, the whole JSON is returned. getJSONObject throws JSONException when the value is
     * present but is not an object.
     */
    private JSONObject getReqJsonData(JSONObject json)throws JSONException{
        if(!json.isNull("pwd_login")){
            return json.getJSONObject("pwd_login");
        }else if(!json.isNull("credit_login_auth")){
            return json.getJSONObject("credit_login_auth");
        }else if(!json.isNull("credit_login")){
            return json.getJSONObject("credit_login");
        }else if(!json.isNull("3rdtoken_login")){
            return json.getJSONObject("3rdtoken_login");
        }else if(!json.isNull("check_user_exist")){
            return json.getJSONObject("check_user_exist");
        }else if(!json.isNull("send_sms")){
            return json.getJSONObject("send_sms");
        }else
            return json;
    }

    // Resends the original request together with the verification result (strategy 16)
    private void jsReLogin(int loginType, JSONObject loginJson, String jsToken, AuthBaseVerifyEvent verifyEvent) throws JSONException {
        // The nested body supplies the fields of the first attempt. Every case reuses its context
        // value and copies mSwitchUser from the verify event so the retry matches the original
        // request. getString throws JSONException for any missing field, and the receivers that
        // call this method turn that into onError.
        JSONObject jsonObject = getReqJsonData(loginJson);

        switch(loginType){
            case LOGIN_TYPE_PASSWD: {
                // Same user and password as before, now tagged with the SLIDE strategy and
                // carrying the verification token.
                LoginReq loginReq = new LoginReq(jsonObject.getString("user"),
                        jsonObject.getString("password"),
                        AuthRequest.STRATEGY.SLIDE,
                        jsToken,
                        jsonObject.getString("context"));

                loginReq.mSwitchUser = verifyEvent.mSwitchUser;
                AuthJNI.sendRequest(loginReq.marshall());
                log("relogin LOGIN_TYPE_PASSWD");
                break;
            }
            case LOGIN_TYPE_CREDIT: {
                CreditLoginReq creditReq = new CreditLoginReq(jsonObject.getString("uid"),
                        jsonObject.getString("credit"),
                        AuthRequest.STRATEGY.SLIDE,
                        jsToken,
                        jsonObject.getString("context"));

                creditReq.mSwitchUser = verifyEvent.mSwitchUser;
                AuthJNI.sendRequest(creditReq.marshall());
                log("relogin LOGIN_TYPE_CREDIT");
                break;
            }
            case LOGIN_TYPE_3RD:{
                // The token may itself be JSON. If it has a token key, a third-party retry is sent
                // with that inner token; if it has both yyuid and credit, a credit login is sent
                // instead. If it has neither, nothing is sent and only the final log runs. Any
                // exception in this block goes to the catch, including a non-JSON token or a
                // missing field in the stored request. The catch retries with the raw token, and a
                // missing field there propagates to the caller.
                try{
                    JSONObject tokenJson = new JSONObject(jsToken);
                    if(tokenJson.has("token")){
                        log("relogin LOGIN_TYPE_3RD-hasToken true 3rd login");
                        String rk3rdToken = tokenJson.getString("token");

                        ThirdPartyLoginReq rk3rdReq = new ThirdPartyLoginReq(jsonObject.getString("source"),
                                jsonObject.getString("third_sub_sys"),
                                jsonObject.getString("request_type"),
                                jsonObject.getString("tokenid"),
                                AuthRequest.STRATEGY.SLIDE,
                                rk3rdToken,
                                jsonObject.getString("context"));
                        rk3rdReq.thirdAppkey = jsonObject.getString("third_appkey");
                        rk3rdReq.partnerUid = jsonObject.getString("partner_uid");

                        rk3rdReq.mSwitchUser = verifyEvent.mSwitchUser;
                        AuthJNI.sendRequest(rk3rdReq.marshall());
                    }else if(tokenJson.has("yyuid") && tokenJson.has("credit")){
                        log("relogin LOGIN_TYPE_3RD-with uid and credit login");
                        String rkUid = tokenJson.getString("yyuid");
                        String rkCredit = tokenJson.getString("credit");

                        // This credit login passes strategy 0 and an empty token rather than the
                        // SLIDE strategy and token, since the yyuid and credit pair from the token
                        // is what is sent.
                        CreditLoginReq rkCreditReq = new CreditLoginReq(rkUid,
                                rkCredit,
                                0,
                                "",
                                jsonObject.getString("context"));

                        rkCreditReq.mSwitchUser = verifyEvent.mSwitchUser;
                        AuthJNI.sendRequest(rkCreditReq.marshall());
                    }

                }catch(Exception e){
                    log("relogin LOGIN_TYPE_3RD-token js verifyToken login");
                    ThirdPartyLoginReq rk3rdReq = new ThirdPartyLoginReq(jsonObject.getString("source"),
                                                                            jsonObject.getString("third_sub_sys"),
                                                                            jsonObject.getString("request_type"),
                                                                            jsonObject.getString("tokenid"),
                                                                            AuthRequest.STRATEGY.SLIDE,
                                                                            jsToken,
                                                                            jsonObject.getString("context"));
                    rk3rdReq.thirdAppkey = jsonObject.getString("third_appkey");
                    rk3rdReq.partnerUid = jsonObject.getString("partner_uid");

                    rk3rdReq.mSwitchUser = verifyEvent.mSwitchUser;
                    AuthJNI.sendRequest(rk3rdReq.marshall());
                }
                log("relogin LOGIN_TYPE_3RD");
                break;
            }
            case LOGIN_TYPE_OPEN_CREDIT: {
                OpenCreditLoginReq creditReq = new OpenCreditLoginReq(jsonObject.getString("uid"),
                        jsonObject.getString("credit"),
                        AuthRequest.STRATEGY.SLIDE,
                        jsToken,
                        jsonObject.getString("appid"),
                        jsonObject.getString("appsign"),
                        jsonObject.getString("device_id"),
                        jsonObject.getString("context"));

                creditReq.mSwitchUser = verifyEvent.mSwitchUser;
                AuthJNI.sendRequest(creditReq.marshall());
                log("relogin LOGIN_TYPE_OPEN_CREDIT");
                break;
            }
            case LOGIN_TYPE_CHECK_USER_EXIST: {
                // The optional extend object is flattened into a String map for CheckUserExist. A
                // key whose getString throws is skipped after a printed stack trace instead of
                // failing the whole retry, and an absent extend gives an empty map.
                Map<String, String> extendMap = new HashMap<>();
                JSONObject extendJson = jsonObject.optJSONObject("extend");
                if(extendJson != null){
                    Iterator<String> keys = extendJson.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        try{
                            extendMap.put(key, extendJson.getString(key));
                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
                CheckUserExist req = new CheckUserExist(
                        jsonObject.getString("user"),
                        AuthRequest.STRATEGY.SLIDE,
                        jsToken,
                        extendMap,
                        jsonObject.getString("context"));
                req.mSwitchUser = verifyEvent.mSwitchUser;
                AuthJNI.sendRequest(req.marshall());
                log("reCheck LOGIN_TYPE_CHECK_USER_EXIST");
                break;
            }
            case LOGIN_TYPE_SEND_SMS: {
                // sec_mobile is optional and becomes null when absent. user_type becomes true only
                // for the exact string "1". type must be an integer string, otherwise
                // Integer.parseInt throws NumberFormatException, which the calling receiver's
                // catch reports as an error.
                String smsMobile = jsonObject.has("sec_mobile") ? jsonObject.getString("sec_mobile") : null;
                SendSmsReq req = new SendSmsReq(jsonObject.getString("user"),
                        smsMobile,
                        jsonObject.getString("user_type").equals("1"),
                        Integer.parseInt(jsonObject.getString("type")),
                        AuthRequest.STRATEGY.SLIDE,
                        jsToken,
                        jsonObject.getString("context"));
                req.mSwitchUser = verifyEvent.mSwitchUser;
                AuthJNI.sendRequest(req.marshall());
                log("relogin LOGIN_TYPE_SEND_SMS");
                break;
            }
            // The init callback returns false for LOGIN_TYPE_UNKNOW before any page opens, so init
            // never reaches this branch; it only logs.
            default: {
                log("relogin UNKNOW");
            }

        }
    }

    /**
     * Handles data type 5. Result code 0 means success: the token under JS_KEY_TOKEN is reported
     * through onVerifyResult(5, token) before jsReLogin resends the request. Any other code
     * reports onVerifyCancel(5). If rebuilding or sending throws, onError(5, 1001) follows the
     * onVerifyResult that has already fired, so a listener can see both.
     */
    private void doJsVerify(Context context, String jsUrl, JSONObject loginJson, int loginType, AuthBaseVerifyEvent verifyEvent){
        log("doJsVerify");
        // A ResultReceiver built with a null Handler runs onReceiveResult on whatever thread
        // delivers the result, not on a chosen thread, so the callback methods may be called off
        // the main thread.
        ResultReceiver mJsReceiver = new ResultReceiver(null){
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                log("onReceiveResult:" + resultCode);
                if(resultCode == 0){
                    try{
                        String verifyToken = resultData.getString("JS_KEY_TOKEN");
                        if(callback != null){
                            callback.onVerifyResult(5, verifyToken);
                        }

                        jsReLogin(loginType, loginJson, verifyToken, verifyEvent);
                    }catch(Exception e){
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(5, 1001);
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onVerifyCancel(5);
                }
            }
        };
        WebAuthActivity.startForJs(context, jsUrl, mJsReceiver);
    }

    /**
     * Handles data type 4. The page returns JSON under URL_KEY_JSON, and its yyuid and credit feed
     * a plain credit login with strategy 0 and an empty token, not jsReLogin, so the original
     * request kind does not matter here. Only the stored request's context is reused, found
     * through getReqJsonData. onVerifyResult(4, json) fires once the JSON parses, even if a field
     * is then missing and onError(4, 1001) follows.
     */
    private void doUrlVerify(Context context, String url, JSONObject loginJson, AuthBaseVerifyEvent verifyEvent){
        log("doUrlVerify");
        ResultReceiver urlReceiver = new ResultReceiver(null){
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                log("onReceiveResult:" + resultCode);
                if(resultCode == 0){
                    try{
                        String urlJsonStr = resultData.getString("URL_KEY_JSON");
                        JSONObject urlJsonObj = new JSONObject(urlJsonStr);
                        if(callback != null){
                            callback.onVerifyResult(4, urlJsonStr);
                        }

                        CreditLoginReq creditLoginReq = new CreditLoginReq(urlJsonObj.getString("yyuid"),
                                urlJsonObj.getString("credit"),
                                0,
                                "",
                                getReqJsonData(loginJson).getString("context"));
                        creditLoginReq.mSwitchUser = verifyEvent.mSwitchUser;
                        AuthJNI.sendRequest(creditLoginReq.marshall());
                        log("relogin CreditLoginReq");
                    }catch(Exception e){
                        log("Exception:" + e.toString());
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(4, 1001);
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onVerifyCancel(4);
                }

            }
        };
        WebAuthActivity.startForUrl(context, url, urlReceiver);
    }

    /**
     * Handles data type 6. The token is read from JS_KEY_TOKEN and, when that is null or empty,
     * from URL_KEY_JSON, then passed to jsReLogin as in the type 5 flow. Result, cancel and error
     * are all reported with type 6.
     */
    private void doUrlVerifyBaidu(Context context, String url, JSONObject loginJson, int loginType, AuthBaseVerifyEvent verifyEvent){
        log("doUrlVerifyBaidu");
        ResultReceiver urlReceiver = new ResultReceiver(null){
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                log("onReceiveResult:" + resultCode);
                if(resultCode == 0){
                    try{
                        String verifyToken = resultData.getString("JS_KEY_TOKEN", null);
                        if(TextUtils.isEmpty(verifyToken)){
                            verifyToken = resultData.getString("URL_KEY_JSON");
                        }
                        if(callback != null){
                            callback.onVerifyResult(6, verifyToken);
                        }

                        jsReLogin(loginType, loginJson, verifyToken, verifyEvent);

                    }catch(Exception e){
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(6, 1001);
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onVerifyCancel(6);
                }

            }
        };
        WebAuthActivity.startForUrl(context, url, urlReceiver);
    }

    public static UiManager getInstance(){
        return instance;
    }

    private void log(String msg){
        AuthSDK.authLog(TAG + msg);
    }

    /**
     * Registers the response hook with AuthJNI. The context passed here is captured by the
     * callback and used for every later WebAuthActivity launch.
     */
    public void init(final Context context){
        AuthJNI.instance().setLoginResCallback(new IUdbResCallback(){

            @Override
            public boolean onLoginResCallback(int dataType, byte[] bytes, byte[] bytes2) {
                log("onLoginResCallback:" + mSlideEnable);
                if(!mSlideEnable){
                    return false;
                }

                try{
                    String loginData = new String(bytes);
                    final JSONObject loginJson = new JSONObject(loginData);

                    final int loginType = checkLoginType(loginJson);
                    if(loginType == LOGIN_TYPE_UNKNOW){
                        return false;
                    }
                    log("loginType:" + loginType);

                    AuthBaseEvent tmpEvet = AuthEvent.toAuthEvent(bytes2);
                    if(tmpEvet instanceof AuthBaseVerifyEvent){
                        AuthBaseVerifyEvent verifyEvent = (AuthBaseVerifyEvent)tmpEvet;
                        if(!verifyEvent.hasNextVerifies){
                            return false;
                        }

                        // Next verifies are scanned in order, and the first SLIDE entry that
                        // starts a flow returns true. A type 5 entry for a third-party login does
                        // not match the kind check, so the scan moves on to later entries. The
                        // entry's Base64 data is decoded into the string passed to the page
                        // launcher.
                        for(NextVerify verify : verifyEvent.nextVerifies){
                            if(verify.strategy == AuthRequest.STRATEGY.SLIDE){
                                String verifyData = new String(Base64.decode(verify.data, Base64.DEFAULT));
                                log("nextVerify dataType:" + verify.dataType);

                                // In each branch, onVerifyStart runs after the launch is requested
                                // and receives the raw login JSON string, not the decoded verify
                                // data.
                                if(verify.dataType == 4){
                                    doUrlVerify(context, verifyData, loginJson, verifyEvent);
                                    if(callback != null){
                                        callback.onVerifyStart(verify.dataType, loginData);
                                    }
                                    return true;
                                }else if(verify.dataType == 5){
                                    //js为仅仅针对yyuid的登录行为进行盾
                                    if(loginType == LOGIN_TYPE_PASSWD || loginType == LOGIN_TYPE_CREDIT
                                            || loginType == LOGIN_TYPE_OPEN_CREDIT || loginType == LOGIN_TYPE_CHECK_USER_EXIST || loginType == LOGIN_TYPE_SEND_SMS){
                                        doJsVerify(context, verifyData, loginJson, loginType, verifyEvent);

                                        if(callback != null){
                                            callback.onVerifyStart(verify.dataType, loginData);
                                        }

                                        return true;
                                    }
                                }else if(verify.dataType == 6) {
                                    doUrlVerifyBaidu(context, verifyData, loginJson, loginType, verifyEvent);
                                    if(callback != null){
                                        callback.onVerifyStart(verify.dataType, loginData);
                                    }
                                    return true;
                                }

                            }
                        }
                    }
                }catch(Exception e){
                    // Parse, decode and launch failures end here and fall through to the false
                    // return below, so the response is left for normal handling.
                    e.printStackTrace();
                    log("Exception:" + e.toString());
                }

                log("cancel");
                return false;
            }
        });
    }

    /**
     * Passing null silences all notifications, because every call site checks for null.
     */
    public void setIUdbVerifyCallback(IUdbVerifyCallback callback){
        this.callback = callback;
    }

    /**
     * Read on each incoming response, so a change only affects responses that arrive afterwards.
     */
    public void setSlideViewEnable(boolean enable){
        mSlideEnable = enable;
    }
}
