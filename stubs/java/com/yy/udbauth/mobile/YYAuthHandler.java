/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): a Handler that receives the SDK's
 * messages (YYAuthMessage ids) that it says it can handle.
 */
package com.yy.udbauth.mobile;

import android.os.Handler;
import android.os.Looper;

public class YYAuthHandler extends Handler {
    public YYAuthHandler(Looper looper) {
        super(looper);
    }

    public boolean canHandleMessage(int message) {
        return true;
    }
}
