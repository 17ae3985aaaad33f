package app.common;

import android.content.Context;

import app.media.MediaHandler;

/**
 * Device facts for the login module's system info.
 */
public class SystemUtils {
    /**
     * The device account; the app reads none, so it is empty.
     */
    public static String getAccount(Context context) {
        return "";
    }

    /**
     * 0 none, 1 wifi, 2 mobile, 3 any other.
     */
    public static int getNetworkType(Context context) {
        MediaHandler.refresh(context);
        return MediaHandler.queryState(context);
    }
}
