/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the login module; watchers hear its
 * events (AuthLoginEvent).
 */
package com.yy.udbauth.bratevik.outlet;

import com.yy.udbauth.bratevik.base.IAuthWatcher;

public interface IAuthLogin {
    void watch(IAuthWatcher watcher);
}
