/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): a login response read from the
 * server's JSON answer. An answer that lists further verifications ("next_verify") is an
 * AuthBaseVerifyEvent.
 */
package com.yy.udbauth;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AuthEvent {
    /**
     * Whether timeouts are reported one by one (Separate) or as one (Merge).
     */
    public static boolean useSeparateTimeoutEvent = false;

    public static class AuthBaseEvent {
        public String context;
        public int uSrvResCode;
        public String description;
    }

    public static class NextVerify {
        public int strategy;
        public int dataType;
        public String data;
    }

    public static class AuthBaseVerifyEvent extends AuthBaseEvent {
        public boolean mSwitchUser;
        public boolean hasNextVerifies;
        public List<NextVerify> nextVerifies = new ArrayList<NextVerify>();
    }

    /**
     * Null when the bytes are no JSON object.
     */
    public static AuthBaseEvent toAuthEvent(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray verifies = json.optJSONArray("next_verify");
            AuthBaseEvent event;
            if (verifies != null) {
                AuthBaseVerifyEvent verifyEvent = new AuthBaseVerifyEvent();
                verifyEvent.mSwitchUser = json.optBoolean("switch_user");
                for (int i = 0; i < verifies.length(); i++) {
                    JSONObject item = verifies.getJSONObject(i);
                    NextVerify verify = new NextVerify();
                    verify.strategy = item.optInt("strategy");
                    verify.dataType = item.optInt("data_type");
                    verify.data = item.optString("data");
                    verifyEvent.nextVerifies.add(verify);
                }
                verifyEvent.hasNextVerifies = !verifyEvent.nextVerifies.isEmpty();
                event = verifyEvent;
            } else {
                event = new AuthBaseEvent();
            }
            event.context = json.optString("context");
            event.uSrvResCode = json.optInt("errcode");
            event.description = json.optString("description");
            return event;
        } catch (Exception e) {
            return null;
        }
    }
}
