/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) exit-reason report: logs why
 * the app's previous process ended (Android 11 and later keep that record).
 */
package com.yy.sdk.crashreport.util;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.yy.sdk.crashreport.Log;

import java.util.List;

public class MemFdInfoUtil {
    private static final String TAG = "MemFdInfoUtil";

    public static void appExitReason(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ApplicationExitInfo> infos = am.getHistoricalProcessExitReasons(context.getPackageName(), 0, 1);
            if (!infos.isEmpty()) {
                ApplicationExitInfo info = infos.get(0);
                Log.i(TAG, "last exit reason: " + info.getReason() + ", " + info.getDescription());
            }
        } catch (Throwable e) {
            Log.e(TAG, "appExitReason failed", e);
        }
    }
}
