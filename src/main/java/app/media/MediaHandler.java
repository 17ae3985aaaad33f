package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device's network for the signal SDK: the SDK asks it for the network type when it
 * picks an access point, and has it refreshed when the network changes.
 */
public class MediaHandler {
    private static volatile int networkType = -1;

    public final Context context;
    public boolean running;

    public MediaHandler(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
        refresh(context);
    }

    public void stop() {
        running = false;
    }

    /**
     * Reads the network type again: 0 none, 1 wifi, 2 mobile, 3 any other.
     */
    public static void refresh(Context context) {
        int type = 0;
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = 2;
            } else {
                type = 3;
            }
        }
        networkType = type;
    }

    public static int queryState(Context context) {
        if (networkType < 0) {
            refresh(context);
        }
        return networkType;
    }
}
