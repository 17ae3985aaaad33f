/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): a listener of its events.
 */
package com.yy.udbauth.bratevik.base;

public interface IAuthWatcher {
    void onEvent(AuthProtoEvent event);
}
