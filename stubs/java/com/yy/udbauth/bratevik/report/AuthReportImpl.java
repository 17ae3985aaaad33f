/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the report module: reads the report
 * events that the native part hands over.
 */
package com.yy.udbauth.bratevik.report;

import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.outlet.AuthReportEvent;
import com.yy.udbauth.bratevik.utils.YLog;

public class AuthReportImpl implements IAuthReport {
    private final AuthJNI mJni;

    public AuthReportImpl(AuthJNI jni) {
        mJni = jni;
    }

    public void onEvent(int mType, int eventType, byte[] data) {
        AuthProtoEvent event = AuthReportEvent.fromBytes(eventType, data);
        YLog.info("AuthReportImpl", "report event " + eventType + (event == null ? " (unknown)" : ""));
    }
}
