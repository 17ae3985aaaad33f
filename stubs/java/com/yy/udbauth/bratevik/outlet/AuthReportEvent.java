/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the report module's events.
 */
package com.yy.udbauth.bratevik.outlet;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.mobile.YYAuthMessage;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthReportEvent {
    public static final int EVENT_STATUS = 3003;

    public static int getMessageIdByEventId(int eventId) {
        return eventId == EVENT_STATUS ? YYAuthMessage.ReportMessage.onStatus : 0;
    }

    public static AuthProtoEvent fromBytes(int eventType, byte[] data) {
        try {
            if (eventType == EVENT_STATUS) {
                return new ETStatus(new JSONObject(new String(data, StandardCharsets.UTF_8)).getInt("status"));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static class ETStatus extends AuthProtoEvent {
        public final int status;

        public ETStatus(int status) {
            this.status = status;
        }

        @Override
        public int modType() {
            return 3;
        }

        @Override
        public int eventType() {
            return EVENT_STATUS;
        }
    }
}
