/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): fetches the risk service's code
 * (AuthMiniSDK) in the background and hands it to the native part. Without that code the risk
 * check is not passed; the stand-in makes none up.
 */
package com.yy.udbauth.utils;

import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.AuthMiniSDK;
import com.yy.udbauth.bratevik.utils.YLog;

public class HttpUtils {
    private static final String TAG = "UDBHttpUtils";

    public static void antiGetSdkCodeReqAndSetNative() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] code = requestCode();
                if (code != null) {
                    AuthJNI.setAntiCode(code, 0);
                }
            }
        }, TAG).start();
    }

    public static void antiGetHdidSdkCodeAndReport() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode() != null) {
                    AuthJNI.sendAntiReportReq();
                }
            }
        }, TAG).start();
    }

    private static byte[] requestCode() {
        try {
            return AuthMiniSDK.antiGetSdkCodeReq();
        } catch (Throwable e) {
            YLog.error(TAG, "sdk code request failed: " + e);
            return null;
        }
    }
}
