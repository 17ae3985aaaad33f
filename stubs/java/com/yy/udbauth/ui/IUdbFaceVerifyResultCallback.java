/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the end of a face verification,
 * handed back to the verification page.
 */
package com.yy.udbauth.ui;

public interface IUdbFaceVerifyResultCallback {
    void onFaceVerifyEnd(boolean success, String type, String data, String callBack);
}
