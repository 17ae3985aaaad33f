/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the login module: turns the events
 * that the native part hands over into AuthLoginEvent objects and tells the watchers.
 */
package com.yy.udbauth.bratevik.login;

import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.utils.YLog;

import java.util.concurrent.CopyOnWriteArraySet;

public class AuthLoginImpl implements IAuthLogin {
    private final AuthJNI mJni;
    private final CopyOnWriteArraySet<IAuthWatcher> mWatchers = new CopyOnWriteArraySet<IAuthWatcher>();

    public AuthLoginImpl(AuthJNI jni) {
        mJni = jni;
    }

    @Override
    public void watch(IAuthWatcher watcher) {
        mWatchers.add(watcher);
    }

    public void onEvent(int mType, int eventType, byte[] data) {
        AuthProtoEvent event = AuthLoginEvent.fromBytes(eventType, data);
        if (event == null) {
            YLog.info("AuthLoginImpl", "unknown login event " + eventType);
            return;
        }
        for (IAuthWatcher watcher : mWatchers) {
            watcher.onEvent(event);
        }
    }
}
