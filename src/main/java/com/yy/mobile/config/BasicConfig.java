package com.yy.mobile.config;

import android.content.Context;

/**
 * Process-wide basic settings; the application hands its context in at start.
 */
public class BasicConfig {

    private static final BasicConfig sInstance = new BasicConfig();

    private Context mAppContext;

    public static BasicConfig getInstance() {
        return sInstance;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }
}
