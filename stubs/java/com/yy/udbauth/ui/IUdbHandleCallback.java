/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): hears login state changes.
 */
package com.yy.udbauth.ui;

public interface IUdbHandleCallback {
    void onLoginHandleCallback(int state, int reason, int doubleCheck);
}
