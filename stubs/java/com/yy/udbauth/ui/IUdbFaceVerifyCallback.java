/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the host's face verification, asked
 * for by the verification page.
 */
package com.yy.udbauth.ui;

import android.app.Activity;

public interface IUdbFaceVerifyCallback {
    void onFaceVerify(Activity activity, String type, String params, IUdbFaceVerifyResultCallback resultCallback);
}
