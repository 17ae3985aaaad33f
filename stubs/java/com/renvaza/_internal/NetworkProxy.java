/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): with dual-card use on, it keeps a
 * cellular network requested beside Wi-Fi (openMobileNetwork) or lets it go (closeMobileNetwork).
 */
package com.renvaza._internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

public class NetworkProxy {
    private static ConnectivityManager sConnectivity;
    private static boolean sEnabled;
    private static ConnectivityManager.NetworkCallback sCallback;

    public static synchronized void init(Context context, boolean enableDualCard) {
        sConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        sEnabled = enableDualCard;
    }

    public static synchronized void openMobileNetwork() {
        if (!sEnabled || sConnectivity == null || sCallback != null) {
            return;
        }
        sCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.i("NetworkProxy", "mobile network available: " + network);
            }

            @Override
            public void onLost(Network network) {
                Log.i("NetworkProxy", "mobile network lost: " + network);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        sConnectivity.requestNetwork(request, sCallback);
    }

    public static synchronized void closeMobileNetwork() {
        if (sConnectivity != null && sCallback != null) {
            sConnectivity.unregisterNetworkCallback(sCallback);
            sCallback = null;
        }
    }
}
