/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): what the native part calls back:
 * events, network changes and the anti-fraud answer for a login.
 */
package com.yy.udbauth.bratevik.base;

public interface IAuthYYAPICallback {
    void onEvent(int mType, int param, byte[] data);

    void updateNetInfo();

    byte[] getAntiRes(byte[] arg, int loginType);
}
