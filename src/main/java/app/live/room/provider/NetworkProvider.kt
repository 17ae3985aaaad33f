/*
 * Reports connectivity changes to subscribed OnNetworkCallback listeners as onNetChanged(true or
 * false). start gets the ConnectivityManager from the SDK's application context. From API 21 it
 * registers networkCallback; on older versions it registers itself as a receiver for the
 * connectivity broadcast instead. stop undoes whichever path start took, drops the manager and
 * clears the listeners, so listeners must subscribe again after a restart.
 */
package app.live.room.provider

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.component.api.ComponentProvider
import app.log3.AthLiveLogger
import m.thunder.core.LivePlatformSdk
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.room.api.INetworkProvider.OnNetworkCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Handle the network change
 */
class NetworkProvider : BroadcastReceiver(), INetworkProvider, ComponentProvider {

    /**
     * Created on the first subscribe and copy-on-write, because system callbacks iterate it on
     * another thread while callers subscribe or unsubscribe.
     */
    private var listeners: CopyOnWriteArrayList<OnNetworkCallback>? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * One instance for the object's whole life, so unregisterNetworkCallback receives the same
     * callback that was registered.
     */
    private val networkCallback = NetworkStateCallback()

    private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        // Called for each network that matches the request, so listeners may get true more than
        // once. Events are passed on without de-duplication.
        override fun onAvailable(network: Network?) {
            AthLiveLogger.info( "NetworkProvider", "onAvailable")
            listeners?.forEach {
                it.onNetChanged(true)
            }
        }

        override fun onLost(network: Network?) {
            AthLiveLogger.info( "NetworkProvider", "onLost")
            listeners?.forEach {
                it.onNetChanged(false)
            }
        }

        override fun onUnavailable() {
            AthLiveLogger.info( "NetworkProvider", "onUnavailable")
            listeners?.forEach {
                it.onNetChanged(false)
            }
        }

        // Only logs; capability changes do not reach listeners.
        override fun onCapabilitiesChanged(network: Network?, networkCapabilities: NetworkCapabilities?) {
            AthLiveLogger.info( "NetworkProvider", "onCapabilitiesChanged: $networkCapabilities")
        }
    }

    override fun start() {
        val applicationContext = LivePlatformSdk.getInstance().config?.applicationContext
        // Stays null when the SDK config or context is missing. In that case neither path
        // registers anything and onReceive does nothing.
        connectivityManager = applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback()
        } else {
            applicationContext?.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /**
     * only work api >= 21
     */
    @SuppressLint("MissingPermission")
    private fun registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = NetworkRequest.Builder()
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    /**
     * only work api >= 21
     */
    private fun unregisterNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }

    override fun stop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterNetworkCallback()
        } else {
            LivePlatformSdk.getInstance().config?.applicationContext?.unregisterReceiver(this)
        }
        // Nulling the manager also turns a late broadcast in onReceive into a no-op.
        connectivityManager = null
        listeners?.clear()
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        LivePlatformSdk.getInstance().config?.applicationContext

        connectivityManager?.let {
            // A null activeNetworkInfo is treated as disconnected.
            if (it.activeNetworkInfo != null && it.activeNetworkInfo.isConnected) {
                AthLiveLogger.info( "NetworkProvider", "onReceive: net is connected")
                listeners?.forEach {
                    it.onNetChanged(true)
                }
            } else {
                AthLiveLogger.info( "NetworkProvider", "onReceive: net is disConnected")
                listeners?.forEach {
                    it.onNetChanged(false)
                }
            }
        }
    }

    override fun subscribeNetworkStatus(callback: OnNetworkCallback) {
        if (listeners == null) {
            listeners = CopyOnWriteArrayList()
        }
        listeners?.let {
            // The contains check keeps a listener from being added twice, so it is notified once
            // per event. Removing an unknown callback is a no-op.
            if (!it.contains(callback)) {
                it.add(callback)
            }
        }
    }

    override fun unSubscribeNetworkStatus(callback: OnNetworkCallback) {
        listeners?.remove(callback)
    }
}
