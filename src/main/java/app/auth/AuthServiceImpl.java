/*
 * Implements the IAuthApi service on top of AuthSDK. hasAuthLogined reads the real and anonymous
 * user ids, and watchLogin turns SDK login-result events into a boolean callback. The
 * @ServiceRegister annotation binds the class to IAuthApi. No state is kept between calls, and
 * each watchLogin call registers a separate watcher.
 */
package app.auth;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;

import app.log4.LogFacade;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.api.IAuthApi;
import tv.athena.live.streambase.api.IAuthOnLoginListener;

/**
 * 组件接口调用实现
 */
@ServiceRegister(serviceInterface = IAuthApi.class)
public class AuthServiceImpl implements IAuthApi {

    @Override
    public boolean hasAuthLogined() {
        long uid = AuthSDK.getRealUid();
        long adnoyuid = AuthSDK.getAnonyUid();
        // Either id being nonzero counts as logged in, so an anonymous session alone returns true;
        // for example, realUid 0 and anonyUid 123 gives true.
        boolean hasAuthLogined = uid != 0 || adnoyuid != 0;
        LogFacade.info("AuthSdkImpl", "realUid:" + uid + ", anonyUid:" + adnoyuid +
                ", hasAuthLogined:" + hasAuthLogined);
        return hasAuthLogined;
    }

    @Override
    public void watchLogin(IAuthOnLoginListener listener) {
        AuthSDK.getLogin().watch(new IAuthWatcher() {
            @Override
            public void onEvent(AuthProtoEvent event) {
                // Only events with module type 0 are handled; all others return early.
                if (event.modType() != 0) return;

                // 5002: login result event
                if (event.eventType() == 5002) {
                    // The cast assumes every type-5002 event is a LoginResNGEvent; an event of any
                    // other class would throw ClassCastException here.
                    AuthLoginEvent.LoginResNGEvent res = (AuthLoginEvent.LoginResNGEvent) event;
                    // Only a server result code of exactly 200 counts as success; any other code
                    // is reported as false.
                    final boolean isLogined = res.uSrvResCode == 200;
                    LogFacade.info("AuthSdkImpl", "setupLoginWatcher login uSrvResCode = [" + res.uSrvResCode + "] isLogined:" + isLogined);
                    // With a null listener the watcher stays registered, and results are only
                    // logged.
                    if (listener != null) {
                        listener.onLoginResult(isLogined);
                    }
                }
            }
        });
    }
}
