/*
 * Builds the JSON request bodies for the authentication sub-protocol. Each nested request class
 * holds its own fields, and its marshall method packs them into a child object under an
 * operation-specific key of a shared root object. It then hands off to the base marshall, which
 * adds the operation code, the user-switch flag and the JSON version and turns the root into
 * bytes. Several login and account requests also write a "req_log" record through LogHelper while
 * marshalling. Fields are public and are read only when marshall runs, so setters and direct
 * assignments must come before it.
 */
package com.yy.udbauth;

import com.yy.udbauth.log.LogHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建业务子协议 class
 */
public class AuthRequest {

    /**
     * Adds a string value, catching and printing any JSONException so a failed put does not stop
     * the request from being built. With org.json a null value removes the key instead of storing
     * null, which is why unset optional fields simply disappear from the marshalled body.
     */
    public static void put(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the string overload but nests a whole object; used both to attach each request's
     * child object to the root and to attach "extend" maps.
     */
    public static void put(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Verification strategy values, each a distinct power of two, so they can be OR-ed into one
     * int; for example PICCODE | SMSCODE gives 9, which the requests send as the decimal string
     * "9" in their "strategy" field.
     */
    public interface STRATEGY{
        int NONE = 0;
        int PICCODE = 1;
        int MOBTOKEN = 2;
        int HWTOKEN = 4;
        int SMSCODE = 8;
        int SLIDE = 16;
        int SMS_UP = 32;
    }

    /**
     * Operation codes written as "op_cmd" by AuthBaseReq.marshall; each request class picks one
     * through its OP_CMD constant. SmsRegloginReq and RegisterReq share OP_SMS_REG_LOGIN and
     * differ only in the "type" field of their body.
     */
    public interface OpCmd {
        int OP_INVALID_REQ = -1;
        int OP_PASSWORD_LOGIN = 1;
        int OP_CREDIT_LOGIN = 2;
        int OP_TICKET_LOGIN = 3;
        int OP_SEND_SMS = 4;
        int OP_SMS_REG_LOGIN = 5;
        int OP_SMS_MOD_PWD = 6;
        int OP_REFRESH_PIC = 7;
        int OP_QUERY = 8;
        int OP_QUICK_MOD_PWD = 9;
        int OP_LOG_REPORT = 10;
        int OP_CHECK_SMS_UP = 11;
        int OP_VERIFY_SMSCODE = 12;
        int OP_THIRD_LOGIN = 13;
        int OP_QRCODE_LOGIN = 14;
        int OP_CANCEL = 15;
        int OP_CHECK_MOD_PWD = 16;
        int OP_CHECK_REGISTER = 17;
        int OP_CHECK_USER_EXIST = 18;
        int OP_ANONYMOUS_LOGIN = 19;
        /**
         * 0x14 is 20, so the three QR codes continue right after OP_ANONYMOUS_LOGIN (19) as 20, 21
         * and 22.
         */
        int OP_QRCODE_CHECK = 0x14;
        int OP_QRCODE_CONFIRM = 0x15;
        int OP_QRCODE_CANCEL = 0x16;
        int OP_OPEN_APP_CHECK = 100;
        int OP_OPEN_PWD_LOGIN = 101;
        int OP_OPEN_CREDIT_LOGIN = 102;
        /**
         * CheckUserExist sends this value, 24, not OP_CHECK_USER_EXIST (18).
         */
        int OP_CK_USER_EXIST = 24;
    }

    /**
     * Common base for every request: subclasses fill a child object into mRootJsonObject, then
     * call marshall here to add the shared header keys and produce the bytes.
     */
    public static class AuthBaseReq implements Serializable {


        public static final long serialVersionUID = -2155227490328940982L;

        /**
         * Text of the last marshalled body; starts as an empty object and is the only body state
         * kept by Java serialization, since the root object is transient.
         */
        public String json = "{}";
        /**
         * Root object shared by all marshall steps; being transient, Java serialization does not
         * write it, so a deserialized request carries its body only through json.
         */
        public transient JSONObject mRootJsonObject = new JSONObject();
        /**
         * Sent as "switch_user"; the subclasses that expose setSwitchUser change it, and whatever
         * value is set when marshall runs is what goes out.
         */
        public boolean mSwitchUser = false;

        /**
         * Returns the same root instance every time, so each subclass writes its child into the
         * object that this class later stamps and serializes.
         */
        public JSONObject getParentJsonObject(){
            return mRootJsonObject;
        }

        /**
         * Must run last, after the subclass has added its child: it adds op_cmd, switch_user and
         * json_ver as strings, caches the text in json and returns its bytes in the platform
         * default charset. For a LoginReq with the switch off, the result holds the keys
         * pwd_login, op_cmd "1", switch_user "false" and json_ver "0". Calling it again rewrites
         * the same keys on the same root, so repeated calls keep the same shape.
         */
        public byte[] marshall(){
            put(mRootJsonObject, "op_cmd", Integer.toString(opCmd()));
            put(mRootJsonObject, "switch_user", mSwitchUser ? "true" : "false");
            put(mRootJsonObject, "json_ver", Integer.toString(getJsonVer()));
            json = mRootJsonObject.toString();
            return json.getBytes();
        }

        /**
         * Default for a bare base request, -1 from OpCmd; every subclass here overrides it with
         * its own OP_CMD.
         */
        public int opCmd() {
            return OpCmd.OP_INVALID_REQ;
        }

        /**
         * No class here overrides this, so every body carries json_ver "0".
         */
        public int getJsonVer() {
            return 0;
        }

        /**
         * Returns null for the base; each subclass returns the context string it was built with,
         * the same value it writes as "context" in its body.
         */
        public String getContext() {
            return null;
        }
    }

    /**
     * Password login: sends the user name and the password hash along with the verification
     * strategy and its token under "pwd_login".
     */
    public static class LoginReq extends AuthBaseReq {
        public static final long serialVersionUID = -4229409087135379087L;
        public static final int OP_CMD = OpCmd.OP_PASSWORD_LOGIN;

        public String user;
        public String passwordSha1;
        public int strategy = 0;
        public String strategyToken;
        public boolean bindMobile = false;
        public String context;

        /**
         * bindMobile is not a constructor argument; it stays false unless assigned before
         * marshall.
         */
        public LoginReq(
                String user, String passwordSha1, int strategy,
                String strategyToken, String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Builds the "pwd_login" child, logs the request with the user name and strategy, then
         * lets the base add the header. Null values such as an absent strategyToken are left out
         * of the child.
         */
        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "password", passwordSha1);
            // Numbers go over the wire as strings, for example strategy 2 becomes "2".
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "bind_mobile", bindMobile?"true":"false");
            put(jsonObject, "context", context);

            put(parent, "pwd_login", jsonObject);

            // Records a req_log entry with the app id, user name, op code, strategy and context as
            // strings; the logger is called again on every marshall call.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user, "0", Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null
            );
            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            // Takes effect only when called before marshall, because the base reads mSwitchUser
            // only while marshalling.
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * Cached-credential login: sends a uid and its credit under "credit_login".
     */
    public static class CreditLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = 7733784382956730164L;
        public static final int OP_CMD = OpCmd.OP_CREDIT_LOGIN;

        public String uid;
        public String credit;
        public int strategy = 0;
        public String strategyToken;
        public String context;

        /**
         * 缓存登录时用uid生成credit
         * @param uid
         * @param strategy
         * @param strategyToken
         * @param context
         */
        public CreditLoginReq(String uid, int strategy, String strategyToken, String context) {
            // Looks up the credit for uid once, at construction; a credit that changes later is
            // not picked up by this request.
            this.uid = uid;
            credit = AuthSDK.getCredit(uid);
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        /**
         * Variant for callers that already hold the credit, so no lookup is made.
         */
        public CreditLoginReq(String uid, String credit, int strategy, String strategyToken, String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "uid", uid);
            put(jsonObject, "credit", credit);
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "context", context);

            put(parent, "credit_login", jsonObject);

            // Unlike password login, the user-name slot is empty and the uid goes in the following
            // slot.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    "", uid, Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * Ticket login: sends a uid with a ticket and the app id the ticket belongs to under
     * "ticket_login".
     */
    public static class TicketLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = -523781001157606608L;
        public static final int OP_CMD = OpCmd.OP_TICKET_LOGIN;

        public String uid;
        public String ticket;
        public String context;

        public String ticketAppId;


        public TicketLoginReq(
                String uid, String ticket, String ticketAppId, String context
        ) {
            this.uid = uid;
            this.ticket = ticket;
            this.context = context;
            this.ticketAppId = ticketAppId;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "uid", uid);
            put(jsonObject, "ticket", ticket);
            // ticketAppId is sent as "appid"; it is separate from Global.getAppId, which goes only
            // into the log line.
            put(jsonObject, "appid", ticketAppId);
            put(jsonObject, "context", context);

            put(parent, "ticket_login", jsonObject);

            // The strategy slot is null because this request carries no strategy.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    "", uid, Integer.toString(OP_CMD), null, context, "0", null
            );
            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * Asks the server to send an SMS code. The constructors differ in whether the user is a mobile
     * number, a uid or a name with a secondary mobile, and in the SMS type.
     */
    public static class SendSmsReq extends AuthBaseReq {
        public static final long serialVersionUID = 2263399049883589649L;
        public static final int OP_CMD = OpCmd.OP_SEND_SMS;

        /**
         * Values for the "user_type" field, chosen from isUid: "1" for a uid, "0" otherwise.
         */
        public final String USER_TYPE_USERNAME = "0";
        public final String USER_TYPE_UID = "1";

        // 注册或登录的短信类型
        public static final int SMS_TYPE_REGISTER_OR_LOGIN = 1;
        /**
         * Type used by the uid and secondary-mobile constructors; the mobile constructor takes the
         * type from its caller.
         */
        public static final int SMS_TYPE_LOGIN_OR_MODPWD = 2;

        public String user;
        public String secMobile;
        public boolean isUid;
        public int smsType = SMS_TYPE_REGISTER_OR_LOGIN;
        public int strategy = 0;
        public String strategyToken;
        public String context;

        /**
         * Mobile-number form: user is the mobile, there is no secondary mobile, user_type is "0"
         * and smsType is as given.
         */
        public SendSmsReq(
                String mobile, int smsType, int strategy,
                String strategyToken, String context
        ) {
            this(mobile, null, false, smsType, strategy, strategyToken, context);
        }

        /**
         * Uid form: user_type "1", type 2, no secondary mobile.
         */
        public SendSmsReq(
                String user, int strategy,
                String strategyToken, String context
        ) {
            this(user, null, true, SMS_TYPE_LOGIN_OR_MODPWD,
                    strategy, strategyToken, context);
        }

        /**
         * Name plus secondary mobile form: user_type "0", type 2, and "sec_mobile" is sent.
         */
        public SendSmsReq(
                String user, String secMobile, int strategy,
                String strategyToken, String context
        ) {
            this(user, secMobile, false, SMS_TYPE_LOGIN_OR_MODPWD,
                    strategy, strategyToken, context);
        }

        /**
         * All other constructors delegate here. For example SendSmsReq("u", 0, null, "c") ends
         * with isUid true, smsType 2 and secMobile null, so the body has user "u", user_type "1",
         * type "2", strategy "0" and context "c", with no sec_mobile or stra_token.
         */
        public SendSmsReq(
                String mobile_uid, String secMobile, boolean isUid, int smsType, int strategy,
                String strategyToken, String context
        ) {
            this.user = mobile_uid;
            this.secMobile = secMobile;
            this.isUid = isUid;
            this.smsType = smsType;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Builds "send_sms"; unlike the login requests it writes no req_log record.
         */
        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "sec_mobile", secMobile);
            put(jsonObject, "user_type", isUid ? USER_TYPE_UID : USER_TYPE_USERNAME);
            put(jsonObject, "type", Integer.toString(smsType));
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "context", context);

            put(parent, "send_sms", jsonObject);
            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * SMS register-and-login: sends mobile, SMS code and an optional password hash under
     * "sms_reglogin" with type 0.
     */
    public static class SmsRegloginReq extends AuthBaseReq {
        public static final long serialVersionUID = -5185074958697095217L;
        public static final int OP_CMD = OpCmd.OP_SMS_REG_LOGIN;

        public static final int TYPE_REGISTER_AND_LOGIN = 0;
        public static final int TYPE_REGISTER_ONLY = 1;

        public String mobile;
        public String smsCode;
        public String passwordSha1 = null;
        public boolean bindMobile;
        public String context;

        /**
         * Without a password, "password" is left out of the body because a null value is not
         * stored.
         */
        public SmsRegloginReq(
                String mobile, String smsCode, String context
        ) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = null;
            this.context = context;
        }

        public SmsRegloginReq(
                String mobile, String smsCode, String passwordSha1,
                String context
        ) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "mobile", mobile);
            put(jsonObject, "sms_code", smsCode);
            put(jsonObject, "password", passwordSha1);
            // Always type 0; this is what isSmsRegloginReq checks for, and it sets this request
            // apart from RegisterReq, which shares the key and op code.
            put(jsonObject, "type", Integer.toString(TYPE_REGISTER_AND_LOGIN));
            put(jsonObject, "context", context);

            put(parent, "sms_reglogin", jsonObject);
            // Added after the child is attached to the root. org.json keeps a reference to the
            // child, not a copy, so "bind_mobile" still ends up in the marshalled text.
            put(jsonObject, "bind_mobile", bindMobile?"true":"false");
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    mobile, "0", Integer.toString(OP_CMD), null, context, "0", null
            );
            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }

        /**
         * Tells whether a marshalled body is a register-and-login request: it parses the text,
         * reads "sms_reglogin" and compares its "type" with 0, and getInt accepts the string "0"
         * this class writes. Unparseable text, a missing key or a non-numeric type throws
         * JSONException, which is caught and yields false; a RegisterReq body with type "1" also
         * yields false.
         */
        public static boolean isSmsRegloginReq(String requestContent) {
            try {
                JSONObject jObj = new JSONObject(requestContent).getJSONObject("sms_reglogin");
                return jObj.getInt("type") == TYPE_REGISTER_AND_LOGIN;
            } catch (JSONException e) {}
            return false;
        }

    }

    /**
     * Register-only variant of the SMS request: it uses the same "sms_reglogin" key and op code as
     * SmsRegloginReq, but type 1 and no bind_mobile field.
     */
    public static class RegisterReq extends AuthBaseReq {
        public static final long serialVersionUID = -1754640489764223067L;
        public static final int OP_CMD = OpCmd.OP_SMS_REG_LOGIN;

        public static final int TYPE_REGISTER_AND_LOGIN = 0;
        public static final int TYPE_REGISTER_ONLY = 1;

        public String mobile;
        public String smsCode;
        public String passwordSha1 = null;
        public String context;

        public RegisterReq(
                String mobile, String smsCode, String passwordSha1,
                String context
        ) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "mobile", mobile);
            put(jsonObject, "sms_code", smsCode);
            put(jsonObject, "password", passwordSha1);
            // Type 1 is what isRegisterReq looks for.
            put(jsonObject, "type", Integer.toString(TYPE_REGISTER_ONLY));
            put(jsonObject, "context", context);

            put(parent, "sms_reglogin", jsonObject);

            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    mobile, "0", Integer.toString(OP_CMD), null, context, "0", null
            );
            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }


        /**
         * Mirror of isSmsRegloginReq: true only when "sms_reglogin.type" reads as 1; any
         * JSONException gives false.
         */
        public static boolean isRegisterReq(String requestContent) {
            try {
                JSONObject jObj = new JSONObject(requestContent).getJSONObject("sms_reglogin");
                return jObj.getInt("type") == TYPE_REGISTER_ONLY;
            } catch (JSONException e) {}
            return false;
        }
    }

    /**
     * SMS password change; the constructor used decides which mobile is sent.
     */
    @Deprecated
    public static class SmsModPwdReq extends AuthBaseReq {
        public static final long serialVersionUID = 5177176641334949964L;
        public static final int OP_CMD = OpCmd.OP_SMS_MOD_PWD;

        public String user;
        public String loginMobile;
        public String smsCode;
        public String passwordSha1;
        public String secMobile;
        public String context;

        /**
         * Login-mobile form: user is null, so marshall sends loginMobile as "mobile" and omits
         * "user".
         */
        public SmsModPwdReq(
                String loginMobile, String passwordSha1, String smsCode, String context
        ) {
            this.loginMobile = loginMobile;
            this.user = null;
            this.passwordSha1 = passwordSha1;
            this.smsCode = smsCode;
            this.context = context;
        }

        /**
         * User-and-secondary-mobile form: loginMobile stays null and secMobile is sent as
         * "mobile".
         */
        public SmsModPwdReq(
                String user, String secMobile, String passwordSha1, String smsCode,
                String context
        ) {
            this.user = user;
            this.secMobile = secMobile;
            this.passwordSha1 = passwordSha1;
            this.smsCode = smsCode;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            // For example, user null with loginMobile "m1" gives mobile "m1", while user "u" with
            // secMobile "m2" gives mobile "m2" and user "u".
            put(jsonObject, "mobile", (user == null? loginMobile : secMobile));
            put(jsonObject, "user", user);
            put(jsonObject, "sms_code", smsCode);
            put(jsonObject, "pwd", passwordSha1);
            put(jsonObject, "context", context);

            // The child key is "sms_modpawd" and the hash goes as "pwd", not "password" as in the
            // login requests.
            put(parent, "sms_modpawd", jsonObject);

            // Logs the same identity that selects the mobile: loginMobile when user is null,
            // otherwise the user name.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user == null ? loginMobile : user,
                    "0", Integer.toString(OP_CMD), null, context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Quick password change with only a user and the new password hash, under "quick_modpwd".
     */
    public static class QuickModPwdReq extends AuthBaseReq {
        public static final long serialVersionUID = 4136757518833473988L;
        public static final int OP_CMD = OpCmd.OP_QUICK_MOD_PWD;

        public String user;
        public String passwordSha1;
        public String context;

        public QuickModPwdReq(
                String user, String passwordSha1, String context
        ) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "pwd", passwordSha1);
            put(jsonObject, "context", context);

            put(parent, "quick_modpwd", jsonObject);

            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user, "0", Integer.toString(OP_CMD), null, context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Requests a new picture code for a user under "refresh_pic"; no log record is written.
     */
    public static class RefreshPicReq extends AuthBaseReq {
        public static final long serialVersionUID = 6946020940099296736L;
        public static final int OP_CMD = OpCmd.OP_REFRESH_PIC;

        public String user;
        public String context;

        public RefreshPicReq(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "context", context);

            put(parent, "refresh_pic", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Query request under "query"; queryType selects what is asked for, one of the TYPE_QUERY
     * values.
     */
    public static class QueryReq extends AuthBaseReq {
        public static final long serialVersionUID = -1688327466240443212L;
        public static final int OP_CMD = OpCmd.OP_QUERY;

        public static final int TYPE_QUERY_TICKET = 1;
        public static final int TYPE_QUERY_WEBCOOKIE = 2;
        public static final int TYPE_QUERY_OTP = 3;

        public int queryType;
        public String uid;
        public String appid;

        /**
         * Not set by the constructor; sent as "product_id" only if assigned before marshall,
         * otherwise left out.
         */
        public String productId;

        public String context;

        public QueryReq(
                String uid, String appid, int queryType,String context
        ) {
            this.queryType = queryType;
            this.uid = uid;
            this.appid = appid;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "type", Integer.toString(queryType));
            put(jsonObject, "uid", uid);
            put(jsonObject, "appid", appid);
            put(jsonObject, "product_id", productId);

            put(jsonObject, "context", context);

            put(parent, "query", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Client log upload under "client_log", with the local time and context filled in at
     * construction.
     */
    public static class ClientLogReq extends AuthBaseReq {
        public static final long serialVersionUID = -2565519774640032425L;
        public static final int OP_CMD = OpCmd.OP_LOG_REPORT;

        public String user;
        public int level;
        public String localtime;
        public String detail;
        public String context;

        public ClientLogReq(String user, int level, String detail) {
            this.user = user;
            this.level = level;
            // Both timestamps are taken when the request is built, not when it is marshalled.
            localtime = AUtils.getSystemTime();
            // The context is the construction time in milliseconds as a decimal string; no
            // caller-supplied context is used.
            context = Long.toString(System.currentTimeMillis());
            this.detail = detail;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            // The level goes as a string, e.g. 3 becomes "3".
            put(jsonObject, "level", Integer.toString(level));
            put(jsonObject, "local_time", localtime);
            put(jsonObject, "detail", detail);
            put(jsonObject, "context", context);

            put(parent, "client_log", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Checks an uplink-SMS verification under "check_smsup", with an optional retry time.
     */
    public static class CheckSmsUpReq extends AuthBaseReq {
        public static final long serialVersionUID = 5900893581401115351L;
        public static final int OP_CMD = OpCmd.OP_CHECK_SMS_UP;

        public String user;
        public String passwordSha1 = "";
        public long timeout;
        public String context;

        /**
         * Leaves timeout at 0, so no "retry_time" is sent.
         */
        public CheckSmsUpReq(String user, String passwordSha1, String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.context = context;
        }

        /**
         * timeout arrives as an int and is widened to the long field.
         */
        public CheckSmsUpReq(String user, String passwordSha1, int timeout, String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.timeout = timeout;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "password", passwordSha1);
            // Only positive timeouts are sent: 30 gives "30", while 0 or a negative value gives
            // null, which drops the key.
            put(jsonObject, "retry_time", timeout > 0 ? ("" + timeout) : null);
            put(jsonObject, "context", context);

            put(parent, "check_smsup", jsonObject);

            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user, "0", Integer.toString(OP_CMD), null, context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * Verifies an SMS code under "verify_smscode", with optional extra string pairs in "extend".
     */
    public static class VerifySmsCodeReq extends AuthBaseReq {
        public static final long serialVersionUID = -5620158068709905833L;
        public static final int OP_CMD = OpCmd.OP_VERIFY_SMSCODE;

        public String user;
        public String smsCode = "";
        /**
         * Null means no extra pairs; marshall still sends an empty "extend" object.
         */
        public Map<String, String> extend = null;
        public String context;

        public VerifySmsCodeReq(String user,String smsCode, String context) {
            this.user = user;
            this.smsCode = smsCode;
            this.context = context;
        }

        public VerifySmsCodeReq(String user, String smsCode, String context, Map<String, String> extend) {
            this.user = user;
            this.smsCode = smsCode;
            this.context = context;
            this.extend = extend;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "smscode", smsCode);
            put(jsonObject, "context", context);
            // Converts the map to a nested object at marshall time, so entries added by
            // setBdVerifySms beforehand are included; with no map the key carries {}.
            JSONObject extendJson = new JSONObject();
            if (extend != null) {
                extendJson = new JSONObject(extend);
            }
            put(jsonObject, "extend", extendJson);

            put(parent, "verify_smscode", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * Adds bdverifysms=true to the extend map, creating it when absent. When a map was passed
         * to the constructor, the entry goes into that same map object. Must be called before
         * marshall.
         */
        public void setBdVerifySms() {
            if (extend == null) {
               extend = new HashMap<>();
            }
            extend.put("bdverifysms", "true");
        }
    }

    /**
     * Third-party token login under "3rdtoken_login"; most fields are public and optional, and
     * those left null are omitted from the body.
     */
    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = -8544219987024705511L;
        public static final int OP_CMD = OpCmd.OP_THIRD_LOGIN;
        /**
         * Extra pairs, sent as "extend_json" only when non-null and non-empty, and as JSON text
         * rather than a nested object.
         */
        public Map<String, String> extendMap;

        public String source;
        public String thirdSubSystem;
        public String requestType;
        public String tokenId;
        public String thirdAppkey;
        public String reserve1;
        public String reserve2;
        public String reserve3;
        public String partnerUid;
        public String tokenSecret;
        public String oauthUrl;
        public String channel;
        public String oauthType;
        public String flowId;
        public String stra_token;
        public String context;
        public String rebind;
        public String loginType;
        public String bdyyMobile;
        public String operator;
        public String cu_version;
        public String one_key_sdk_version;
        public String op_appid;
        public String mobile_login_unified_flag;
        public String enable_bind_mobile;
        public int strategy = 0;
        public boolean bindMobile;

        /**
         * Sets only the core identity fields; strategy stays 0 and the other optional fields stay
         * null unless assigned.
         */
        public ThirdPartyLoginReq(
                String source, String thirdSubSystem, String requestType, String tokenId,
                String context
        ) {
            this.source = source;
            this.thirdSubSystem = thirdSubSystem;
            this.requestType = requestType;
            this.tokenId = tokenId;
            this.context = context;
        }

        public ThirdPartyLoginReq(
                String source, String thirdSubSystem, String requestType, String tokenId, int strategy, String stra_token, String context
        ) {
            this.source = source;
            this.thirdSubSystem = thirdSubSystem;
            this.requestType = requestType;
            this.tokenId = tokenId;
            this.strategy = strategy;
            this.stra_token = stra_token;
            this.context = context;
        }

        /**
         * Empty constructor for callers that assign every field directly.
         */
        public ThirdPartyLoginReq() {
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "source", source);
            put(jsonObject, "third_sub_sys", thirdSubSystem);
            put(jsonObject, "request_type", requestType);
            put(jsonObject, "tokenid", tokenId);
            put(jsonObject, "third_appkey", thirdAppkey);
            put(jsonObject, "partner_uid", partnerUid);
            put(jsonObject, "token_secret", tokenSecret);
            put(jsonObject, "oauth_url", oauthUrl);
            put(jsonObject, "channel", channel);
            put(jsonObject, "oauth_type", oauthType);
            put(jsonObject, "flowid", flowId);
            put(jsonObject, "reserve1", reserve1);
            put(jsonObject, "reserve2", reserve2);
            put(jsonObject, "reserve3", reserve3);
            put(jsonObject, "context", context);
            put(jsonObject, "third_login_type", loginType);
            put(jsonObject, "stra_token", stra_token);
            // strategy is always sent, as "0" when unset; bind_mobile is always sent as "true" or
            // "false".
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "rebind", rebind);
            put(jsonObject, "bind_mobile", bindMobile?"true":"false");
            put(jsonObject, "bdyy_mobile", bdyyMobile);
            put(jsonObject, "operator", operator);
            put(jsonObject, "cu_version", cu_version);
            put(jsonObject, "one_key_sdk_version", one_key_sdk_version);
            put(jsonObject, "op_appid", op_appid);
            put(jsonObject, "mobile_login_unified_flag", mobile_login_unified_flag);
            put(jsonObject, "enable_bind_mobile", enable_bind_mobile);
            // Serialized with toString, so the value is a string holding JSON; a map with k=v
            // becomes the text {"k":"v"}.
            if (extendMap != null && !extendMap.isEmpty()) {
                put(jsonObject, "extend_json", new JSONObject(extendMap).toString());
            }
            put(parent, "3rdtoken_login", jsonObject);

            // Uses a different argument list from the other log calls. The identity is source and
            // partnerUid joined by "_", which yields text such as "src_null" when partnerUid is
            // unset, followed by an int 10 and an empty string.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    source + "_" + partnerUid,
                    10, "", Integer.toString(OP_CMD), null, context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * QR-code login under "qrcode_login": sends the scanned login data with the strategy and its
     * token.
     */
    public static class QRCodeLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = 693451564546136L;
        public static final int OP_CMD = OpCmd.OP_QRCODE_LOGIN;

        public String loginData;
        public int strategy = 0;
        public String strategyToken;
        public String context;

        public QRCodeLoginReq(
                String loginData, int strategy, String strategyToken, String context
        ) {
            this.loginData = loginData;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "login_data", loginData);
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "context", context);

            put(parent, "qrcode_login", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Cancel request carrying only the context, under "cancel_req".
     */
    public static class CancelReq extends AuthBaseReq {
        public static final long serialVersionUID = -7809869704419138693L;
        public static final int OP_CMD = OpCmd.OP_CANCEL;

        public String context;

        public CancelReq(String context) {
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "context", context);
            put(parent, "cancel_req", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * QR-code check under "qrcode_check", sending the QR id and a mobile-side context next to the
     * regular context.
     */
    public static class QRCodeCheckReq extends AuthBaseReq {
        public static final long serialVersionUID = 694602094009928456L;
        public static final int OP_CMD = OpCmd.OP_QRCODE_CHECK;

        public String qrId;
        public String mobContext;
        public String context;

        public QRCodeCheckReq(String qrId, String mobContext, String context) {
            this.qrId = qrId;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "qrid", qrId);
            put(jsonObject, "mob_context", mobContext);
            put(jsonObject, "context", context);
            put(parent, "qrcode_check", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * QR-code confirm under "qrcode_confirm".
     */
    public static class QRCodeConfirmReq extends AuthBaseReq {
        public static final long serialVersionUID = 69345120099296736L;
        public static final int OP_CMD = OpCmd.OP_QRCODE_CONFIRM;

        public String qrId;
        public String mobContext;
        public String context;

        /**
         * The two-argument form passes a null mob context, so "mob_context" is left out.
         */
        public QRCodeConfirmReq(String qrId, String context) {
            this(qrId, null, context);
        }

        public QRCodeConfirmReq(String qrId, String mobContext, String context) {
            this.qrId = qrId;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "qrid", qrId);
            put(jsonObject, "mob_context", mobContext);
            put(jsonObject, "context", context);

            put(parent, "qrcode_confirm", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * QR-code cancel under "qrcode_cancel"; same fields and shape as the confirm request.
     */
    public static class QRCodeCancelReq extends AuthBaseReq {
        public static final long serialVersionUID = 69345154326532964L;
        public static final int OP_CMD = OpCmd.OP_QRCODE_CANCEL;

        public String qrId;
        public String mobContext;
        public String context;

        /**
         * Same null mob context as the confirm request's short form.
         */
        public QRCodeCancelReq(String qrId, String context) {
            this(qrId, null, context);
        }

        public QRCodeCancelReq(String qrId, String mobContext, String context) {
            this.qrId = qrId;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "qrid", qrId);
            put(jsonObject, "mob_context", mobContext);
            put(jsonObject, "context", context);

            put(parent, "qrcode_cancel", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Anonymous login under "anonymous_login", optionally with a picture code; op code 19.
     */
    public static class AnonymousReq extends AuthBaseReq {
        public static final long serialVersionUID = -780986970448978975L;
        public static final int OP_CMD = OpCmd.OP_ANONYMOUS_LOGIN;

        public String context;
        public String picCode;

        public AnonymousReq(String context, String picCode) {
            this.context = context;
            this.picCode = picCode;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            // A null picCode drops "piccode", leaving only the context.
            put(jsonObject, "piccode", picCode);
            put(jsonObject, "context", context);
            put(parent, "anonymous_login", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return  OP_CMD;
        }
    }

    /**
     * Asks whether a user is registered, under "check_reg".
     */
    public static class CheckRegisterReq extends AuthBaseReq {
        public static final long serialVersionUID = -1732455313478789789L;
        public static final int OP_CMD = OpCmd.OP_CHECK_REGISTER;

        public String user;
        public String context;

        public CheckRegisterReq(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "context", context);
            put(parent, "check_reg", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Asks whether a user may change the password, under "check_modpwd".
     */
    public static class CheckModPwdReq extends AuthBaseReq {
        public static final long serialVersionUID = -1732455313478844972L;
        public static final int OP_CMD = OpCmd.OP_CHECK_MOD_PWD;

        public String user;
        public String context;

        public CheckModPwdReq(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();
            put(jsonObject, "user", user);
            put(jsonObject, "context", context);
            put(parent, "check_modpwd", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * User existence check under "check_user_exist"; it sends op code 24 with the strategy, the
     * token and an "extend" object that is always present.
     */
    public static class CheckUserExist extends AuthBaseReq {
        public static final long serialVersionUID = 8453511320004364049L;
        public static final int OP_CMD = OpCmd.OP_CK_USER_EXIST;
        public int strategy = 0;
        public String user;
        public String strategyToken;
        public Map<String, String> extend = null;
        public String context;

        public CheckUserExist(String user, int strategy, String strategyToken, Map<String, String> extend, String context) {
            this.user = user;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
            this.extend = extend;
        }

        @Override
        public String getContext() {
            return context;
        }

        /**
         * Converts extend first, then fills the child; the log records user and strategy in the
         * same slots as password login.
         */
        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();
            JSONObject extJson = new JSONObject();
            if (extend != null) {
                extJson = new JSONObject(extend);
            }

            put(jsonObject, "user", user);
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "context", context);
            put(jsonObject, "extend", extJson);
            put(parent, "check_user_exist", jsonObject);

            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user, "0", Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null
            );
            return super.marshall();
        }


        @Override
        public int opCmd() {
            return OP_CMD;
        }

        /**
         * 需要bduser表标志
         */
        public void setNeedBdUser() {
            // Adds need_bduser=true to extend, creating the map if needed; this must happen before
            // marshall, which is when the map is read.
            if (extend == null) {
                extend = new HashMap<>();
            }
            extend.put("need_bduser", "true");
        }

        /**
         * 登录成功自动切换为新用户标记
         * @param switchUser
         */
        public void setSwitchUser(boolean switchUser) {
            this.mSwitchUser = switchUser;
        }
    }

    /**
     * Open-platform app check under "app_check_req": app id, app signature, device id and uid.
     */
    public static class OpenCheckAppReq extends AuthBaseReq {
        public static final long serialVersionUID = 5494653124928456L;
        public static final int OP_CMD = OpCmd.OP_OPEN_APP_CHECK;

        public String appid;
        public String appSign;
        public String deviceId;
        public String uid;
        public String context;

        public OpenCheckAppReq(String appid, String appSign, String deviceId, String uid, String context) {
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.uid = uid;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "appid", appid);
            put(jsonObject, "appsign", appSign);
            put(jsonObject, "device_id", deviceId);
            put(jsonObject, "uid", uid);
            put(jsonObject, "context", context);

            put(parent, "app_check_req", jsonObject);

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Open-platform password login under "pwd_login_auth": the same fields as LoginReq without
     * bind_mobile, plus app id, signature and device id.
     */
    public static class OpenPwdLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = -345124578579279087L;
        public static final int OP_CMD = OpCmd.OP_OPEN_PWD_LOGIN;

        public String user;
        public String passwordSha1;
        public String  appid;
        public String  appSign;
        public String  deviceId;
        public int strategy = 0;
        public String strategyToken;

        public String context;

        public OpenPwdLoginReq(
                String user, String passwordSha1, int strategy,
                String strategyToken, String appid, String appSign,
                String deviceId, String context) {
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "user", user);
            put(jsonObject, "password", passwordSha1);
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "appid", appid);
            put(jsonObject, "appsign", appSign);
            put(jsonObject, "device_id", deviceId);
            put(jsonObject, "context", context);

            put(parent, "pwd_login_auth", jsonObject);

            // There is no setSwitchUser here, so switch_user stays "false" unless mSwitchUser is
            // assigned directly.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    user, "0", Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }

    /**
     * Open-platform credit login under "credit_login_auth"; the credit must be supplied, as there
     * is no uid-only constructor.
     */
    public static class OpenCreditLoginReq extends AuthBaseReq {
        public static final long serialVersionUID = -3798767449279087L;
        public static final int OP_CMD = OpCmd.OP_OPEN_CREDIT_LOGIN;

        public String uid;
        public String credit;
        public int strategy = 0;
        public String strategyToken;
        public String  appid;
        public String  appSign;
        public String  deviceId;
        public String context;

        public OpenCreditLoginReq(String uid, String credit, int strategy, String strategyToken, String appid, String appSign, String deviceId,  String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.context = context;
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public byte[] marshall() {
            JSONObject parent = getParentJsonObject();
            JSONObject jsonObject = new JSONObject();

            put(jsonObject, "uid", uid);
            put(jsonObject, "credit", credit);
            put(jsonObject, "strategy", Integer.toString(strategy));
            put(jsonObject, "stra_token", strategyToken);
            put(jsonObject, "appid", appid);
            put(jsonObject, "appsign", appSign);
            put(jsonObject, "device_id", deviceId);
            put(jsonObject, "context", context);

            put(parent, "credit_login_auth", jsonObject);

            // Puts the uid in the first identity slot, whereas CreditLoginReq puts it in the
            // second.
            LogHelper.getInstance().logToDBForCommon("req_log",
                    1,
                    Global.getAppId(),
                    uid, "0", Integer.toString(OP_CMD), Integer.toString(strategy), context, "0", null
            );

            return super.marshall();
        }

        @Override
        public int opCmd() {
            return OP_CMD;
        }
    }
}
