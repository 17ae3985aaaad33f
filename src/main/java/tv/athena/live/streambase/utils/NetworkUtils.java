/*
 * Tracks device connectivity as one of four states in a single enum instance. listenNetChange
 * registers a broadcast receiver for connectivity changes, reads the current state and notifies
 * listeners with a null previous state. After that, each broadcast re-reads the state through
 * checkConnectivity and notifies listeners only when it differs from the value before the read.
 * isNetworkAvailable is a separate query that neither reads nor writes state.
 */
package tv.athena.live.streambase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

import app.util3.CommonUtils;
import app.log4.LogFacade;

/**
 * 网络状态util
 */
public enum NetworkUtils {

    INSTANCE;

    public static final String TAG = "NetworkUtils";
    /**
     * Stays NetworkUnavailable until checkConnectivity first succeeds; only checkConnectivity
     * assigns it.
     */
    public ConnectivityState state = ConnectivityState.NetworkUnavailable;

    public interface NetworkChangeListener {
        void onConnectivityChanged(final ConnectivityState lastState,
                                   final ConnectivityState currentState);
    }

    public enum ConnectivityState {
        //网络不可用
        NetworkUnavailable,
        //网络切换到流量
        ConnectedViaMobile,
        //网络切换到WIFI
        ConnectedViaWifi,
        //网络切换到其他网络
        ConnectedViaOther
    }

    /**
     * A HashSet, so registering the same listener twice keeps a single entry and the callback
     * order is not defined.
     */
    public Set<NetworkChangeListener> networkChangeListenerSet = new HashSet<>(4);

    public void addNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        LogFacade.infof(TAG, "setNetworkChangeListener: %s", networkChangeListener);
        if (networkChangeListener != null) {
            networkChangeListenerSet.add(networkChangeListener);
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        LogFacade.infof(TAG, "removeNetworkChangeListener: %s", networkChangeListener);
        if (networkChangeListener != null) {
            networkChangeListenerSet.remove(networkChangeListener);
        }
    }

    private void notifyState(final ConnectivityState lastState,
                             final ConnectivityState currentState) {
        LogFacade.infof(TAG, "notifyState: %d", CommonUtils.size(networkChangeListenerSet));
        if (CommonUtils.isEmpty(networkChangeListenerSet)) {
            return;
        }

        // Iterates a copy so a listener that adds or removes listeners inside its callback does
        // not change the set being looped over.
        final HashSet<NetworkChangeListener> listeners = new HashSet<>(networkChangeListenerSet);
        for (NetworkChangeListener listener : listeners) {
            listener.onConnectivityChanged(lastState, currentState);
        }
    }

    /**
     * True if the active network is connected, or is available and connecting; false if there is
     * no active network or no ConnectivityManager. Any Throwable, such as one from a null context,
     * makes it return true.
     */
    public boolean isNetworkAvailable(final Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }
            return (activeNetwork != null) &&
                    (activeNetwork.isConnected() || activeNetwork.isAvailable() && activeNetwork.isConnectedOrConnecting());
        } catch (Throwable e) {
            LogFacade.error(TAG, "isNetworkAvailable error,", e);
            return true;
        }
    }


    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Taken before checkConnectivity overwrites state, so the old and new values can be
            // compared afterwards.
            ConnectivityState lastState = state;
            //状态需更新
            checkConnectivity(context);
            LogFacade.infof(TAG, "ConnectivityReceiver onReceive:%s to %s", lastState, state);
            // For example, a switch from Wi-Fi to mobile notifies (ConnectedViaWifi,
            // ConnectedViaMobile), while a broadcast that leaves Wi-Fi as Wi-Fi notifies no one.
            if (state != lastState) {
                LogFacade.infof(TAG, "on network connect type change, from %s to %s", lastState, state);
                notifyState(lastState, state);
            }

        }
    }

    /**
     * 监听设备连接状态变化
     *
     * @param context app的上下文
     */
    public void listenNetChange(final Context context) {
        LogFacade.infof(TAG, "listenNetChange: ctx:%s", context);
        try {
            // With a null context nothing is registered and no listener is notified.
            if (context != null) {
                //注册网络变化广播
                context.registerReceiver(new ConnectivityReceiver(),
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                //获取当前的状态
                checkConnectivity(context);
                // The first notification passes null as the last state, so listeners must accept a
                // null previous value; it goes to listeners already registered at this point.
                notifyState(null, state);
            }
        } catch (Throwable e) {
            LogFacade.error(TAG, "listenNetChange exception:", e);
        }
    }

    /**
     * Maps the active network to a state. If the manager is missing or a Throwable is thrown,
     * state keeps its previous value.
     */
    private void checkConnectivity(final Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // A network that exists but is not yet connected maps to NetworkUnavailable here,
                // even though isNetworkAvailable may return true for it.
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    switch (activeNetwork.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            //WIFI
                            state = ConnectivityState.ConnectedViaWifi;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            //流量
                            state = ConnectivityState.ConnectedViaMobile;
                            break;
                        // Any type other than Wi-Fi and mobile, for example Ethernet, becomes
                        // ConnectedViaOther.
                        default:
                            //其他
                            state = ConnectivityState.ConnectedViaOther;
                            break;
                    }
                } else {
                    //无网络
                    state = ConnectivityState.NetworkUnavailable;
                }
                if (activeNetwork != null) {
                    LogFacade.infof(TAG, "network type:%s getType:%s state:%s isAvailable:%s isConnected:%s",
                            state, activeNetwork.getType(), activeNetwork.getState(), activeNetwork.isAvailable(), activeNetwork.isConnected());
                }
            } else {
                LogFacade.warn(TAG, "unable to get ConnectivityManager");
            }
        } catch (Throwable e) {
            LogFacade.error(TAG, "checkConnectivity error! ", e);
        }
    }

}
