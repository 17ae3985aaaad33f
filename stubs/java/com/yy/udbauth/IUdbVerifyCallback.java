/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the listener of the extra
 * verification page that a login may ask for.
 */
package com.yy.udbauth;

public interface IUdbVerifyCallback {
    void onVerifyStart(int dataType, String loginData);

    void onVerifyResult(int dataType, String result);

    void onVerifyCancel(int dataType);

    void onError(int dataType, int errorCode);
}
