/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the login module's events, read from
 * the JSON that the native part hands over with each event type.
 */
package com.yy.udbauth.bratevik.outlet;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.mobile.YYAuthMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthLoginEvent {
    public static final int EVENT_LOGOUT = 5001;
    public static final int EVENT_LOGIN_RES = 5002;
    public static final int EVENT_MY_INFO = 5003;
    public static final int EVENT_MY_INFO_ANONYM = 5004;
    public static final int EVENT_KICKOFF = 5005;
    public static final int EVENT_AP_KICKOFF = 5006;

    /**
     * The YYAuthMessage id under which an event reaches the UI handlers, 0 for none.
     */
    public static int getMessageIdByEventId(int eventId) {
        switch (eventId) {
            case EVENT_LOGOUT:
                return YYAuthMessage.AuthLoginMessage.onLogout;
            case EVENT_LOGIN_RES:
                return YYAuthMessage.AuthLoginMessage.onLoginNGRes;
            case EVENT_MY_INFO:
                return YYAuthMessage.AuthLoginMessage.onMyInfo;
            case EVENT_MY_INFO_ANONYM:
                return YYAuthMessage.AuthLoginMessage.onMyInfoAnonym;
            case EVENT_KICKOFF:
                return YYAuthMessage.AuthLoginMessage.onKickoff;
            case EVENT_AP_KICKOFF:
                return YYAuthMessage.AuthLoginMessage.onApKickoff;
            default:
                return 0;
        }
    }

    /**
     * The event of the given type, or null for a type this stand-in does not know or bad data.
     */
    public static AuthProtoEvent fromBytes(int eventType, byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            switch (eventType) {
                case EVENT_LOGIN_RES:
                    return new LoginResNGEvent(json.getInt("uSrvResCode"));
                case EVENT_MY_INFO:
                    return new ETMyInfo(new UInfo(json));
                case EVENT_MY_INFO_ANONYM:
                    return new ETMyInfoAnonym(new UInfo(json));
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static abstract class LoginEvent extends AuthProtoEvent {
        @Override
        public int modType() {
            return 0;
        }
    }

    public static class LoginResNGEvent extends LoginEvent {
        public final int uSrvResCode;

        public LoginResNGEvent(int uSrvResCode) {
            this.uSrvResCode = uSrvResCode;
        }

        @Override
        public int eventType() {
            return EVENT_LOGIN_RES;
        }
    }

    /**
     * A user's info: the uid and the string values under their keys (104 passport, 108 password).
     */
    public static class UInfo {
        private final JSONObject mJson;

        public UInfo(JSONObject json) {
            mJson = json;
        }

        public long getUid() {
            return mJson.optLong("uid");
        }

        public byte[] getStrVal(int key) {
            JSONObject strs = mJson.optJSONObject("str");
            return strs == null ? null : strs.optString(String.valueOf(key)).getBytes(StandardCharsets.UTF_8);
        }
    }

    public static class ETMyInfo extends LoginEvent {
        public final UInfo uinfo;

        public ETMyInfo(UInfo uinfo) {
            this.uinfo = uinfo;
        }

        @Override
        public int eventType() {
            return EVENT_MY_INFO;
        }
    }

    public static class ETMyInfoAnonym extends LoginEvent {
        public final UInfo uinfo;

        public ETMyInfoAnonym(UInfo uinfo) {
            this.uinfo = uinfo;
        }

        @Override
        public int eventType() {
            return EVENT_MY_INFO_ANONYM;
        }
    }
}
