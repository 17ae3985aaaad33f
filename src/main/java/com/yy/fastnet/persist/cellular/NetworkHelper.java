/*
 * Requests a cellular network with internet capability from the system and hands its id to a
 * caller, while a second callback watches every internet network to track blocked status and
 * losses. State lives in static fields shared by all callers. init must run first to set
 * mConnectivityManager. openMobileNetwork then registers both callbacks, the request callback
 * stores the granted Network, and its id is derived lazily and cached in mNetworkId.
 * closeMobileNetwork or a reported loss clears that cache.
 */
package com.yy.fastnet.persist.cellular;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.HashMap;

import tv.athena.klog.api.KLog;

public class NetworkHelper {
    /**
     * Sentinel meaning no cellular network id is held yet; each getter and loss handler compares
     * against it.
     */
    public static final long DEFAULT_NETWORK_HANDLE = -1;

    public static ConnectivityManager mConnectivityManager = null;
    public static Network mNetwork = null;
    public static long mNetworkId = DEFAULT_NETWORK_HANDLE;
    public static ConnectivityManager.NetworkCallback mConnectCallback;
    public static NetworkCallbackImpl mNetworkCallback;
    /**
     * Maps a network id to whether it is currently unblocked. onBlockedStatusChanged fills it and
     * entries are only overwritten, so an id with no report yields null, which both loss handlers
     * turn into false.
     */
    public static HashMap<Long, Boolean> mUnBlockedStatus = new HashMap<Long, Boolean>();

    public static final String TAG = "FastNet-NetworkIdHelper";


    /**
     * Without this call mConnectivityManager stays null, so openMobileNetwork skips the request
     * and closeMobileNetwork unregisters nothing.
     */
    public static void init(Context context) {
        KLog.i(TAG, "init" );
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Forgets only the cached network; registered callbacks stay active.
     */
    public static void clearNetworkStatus(){
        KLog.d(TAG, "clearNetworkStatus");
        mNetwork = null;
        mNetworkId = DEFAULT_NETWORK_HANDLE;
    }
    /**
     * 显式地申请流量。
     */
    public static void openMobileNetwork(final AvailableNetworkCallback callback) {
        KLog.i(TAG, "openMobileNetwork" );
        // A cached id means a network is already held, so the caller is answered at once and no
        // new request is made.
        if (getNetworkToNetId() != DEFAULT_NETWORK_HANDLE) {
            callback.onAvailable(getNetworkToNetId());
            KLog.d(TAG, "callback.onAvailable networkid=" + getNetworkToNetId());
        } else {
            // Unregisters earlier callbacks first so repeated opens do not stack registrations.
            closeMobileNetwork();
            watchNetworkChannelStatus(callback);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && mConnectivityManager != null) {
                try {
                    NetworkRequest request = new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build();

                    mNetworkCallback = new NetworkCallbackImpl(mConnectivityManager, callback);

                    // The result arrives later through NetworkCallbackImpl.onAvailable; a failure
                    // here is only logged and the caller's callback never fires.
                    mConnectivityManager.requestNetwork(request, mNetworkCallback);
                } catch (Exception e) {
                    KLog.i(TAG, "openMobileNetwork error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 获取当前移动网络的 id，未取得时为 DEFAULT_NETWORK_HANDLE
     */
    public static synchronized long getNetworkToNetId() {
        // Converts the stored Network once and then returns the cached value until
        // clearNetworkStatus resets it. From API 23 the platform handle is used; older versions
        // parse Network.toString(), which holds the numeric net id.
        if (mNetworkId == DEFAULT_NETWORK_HANDLE && mNetwork != null) {
            mNetworkId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? mNetwork.getNetworkHandle():
                    Integer.parseInt(mNetwork.toString());
        }
        return mNetworkId;
    }

    /**
     * Same conversion as getNetworkToNetId but without caching, for networks reported by the watch
     * callback.
     */
    public static long getNetworkId(Network network){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? network.getNetworkHandle():
                Integer.parseInt(network.toString());
    }

    /**
     * 关闭显式申请的移动网络
     */
    public static void closeMobileNetwork() {
        KLog.i(TAG, "closeMobileNetwork" );
        // The cache is cleared before unregistering, so the id reads as absent even if a manager
        // is missing.
        clearNetworkStatus();
        if (mConnectivityManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (mNetworkCallback != null) {
                    mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    mNetworkCallback = null;
                }
                if (mConnectCallback != null) {
                    mConnectivityManager.unregisterNetworkCallback(mConnectCallback);
                    mConnectCallback = null;
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

        public final ConnectivityManager connectivityManager;
        public AvailableNetworkCallback availableNetworkCallback;

        public NetworkCallbackImpl(ConnectivityManager connectivityManager, AvailableNetworkCallback networkCallback) {
            this.connectivityManager = connectivityManager;
            this.availableNetworkCallback = networkCallback;
        }

        /**
         * 流量可用的回调
         */
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            synchronized (this) {
                KLog.i(TAG, "Mobile Network Available");
                mNetwork = network;
                // Storing mNetwork first lets networkToNetId derive the id, and the caller is told
                // only when a real id results.
                if (networkToNetId() != DEFAULT_NETWORK_HANDLE) {
                    availableNetworkCallback.onAvailable(mNetworkId);
                }
            }
        }

        //移动网络断开时系统回调此方法
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            synchronized (this) {
                KLog.i(TAG, "Mobile Network onLost");
                // Reports a loss only when an id was held, passing its last recorded unblocked
                // state. For example, blocked=false reported for id 100 stores 100→true, so
                // onLost(true) is sent.
                if(mNetworkId != DEFAULT_NETWORK_HANDLE){
                    if(mUnBlockedStatus.get(mNetworkId) != null) {
                        availableNetworkCallback.onLost(mUnBlockedStatus.get(mNetworkId));
                    }else{
                        availableNetworkCallback.onLost(false);
                    }
                }
                clearNetworkStatus();
            }
        }
    }

    public static void watchNetworkChannelStatus(final AvailableNetworkCallback callback) {
        // Removing NOT_VPN lets this match any internet network, VPNs included, not only cellular
        // ones.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build();
        mConnectCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // 网络可用的回调
                KLog.d(TAG, "system1 onAvailable network1=" + getNetworkId(network));
            }

            @Override
            public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
                super.onBlockedStatusChanged(network, blocked);
                // Stored inverted so the map answers whether the network is unblocked.
                mUnBlockedStatus.put(getNetworkId(network), !blocked);
                KLog.i(TAG, "onBlockedStatusChanged network1=" + getNetworkId(network) + "blocked=" + blocked);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                synchronized (this){
                    // Only the loss of the held cellular network reaches the caller and clears the
                    // cache; other networks are just logged.
                    if (getNetworkId(network) == getNetworkToNetId()) {
                        if(mUnBlockedStatus.get(getNetworkToNetId()) != null) {
                            callback.onLost(mUnBlockedStatus.get(getNetworkToNetId()));
                        }else{
                            callback.onLost(false);
                        }
                        clearNetworkStatus();
                    }
                    KLog.d(TAG, "system1 onLost network1=" + getNetworkId(network));
                }
            }
        };
        mConnectivityManager.registerNetworkCallback(networkRequest, mConnectCallback);
    }


    /**
     * Returns the cached id or derives it through getNetworkToNetId, logging the result each time.
     */
    public static long networkToNetId() {
        if (mNetworkId == DEFAULT_NETWORK_HANDLE) {
            mNetworkId = getNetworkToNetId();
        }
        KLog.d(TAG, "cellular networkToNetId mNetworkId: " + mNetworkId);

        return mNetworkId;
    }

    /**
     * Caller-supplied receiver for the cellular network's availability and loss.
     */
    public interface AvailableNetworkCallback {
        //流量可用时回调
        void onAvailable(long networkid);

        //流量已不可用时回调，参数表示该网络是否未被阻断
        void onLost(@NonNull boolean unblocked);
    }
}
