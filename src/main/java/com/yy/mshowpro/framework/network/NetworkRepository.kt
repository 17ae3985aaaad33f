/*
 * Holds the process-wide network state: it registers a connectivity broadcast receiver when first
 * accessed, caches the active NetworkInfo and posts a numeric network type to networkTypeLiveData.
 * Each broadcast refreshes the cached info; when the network is down it starts one coroutine that
 * re-checks at growing intervals. checkNetworkAvailable reads through getNetworkInfo, which reuses
 * the cached info only while it is still available and connecting or connected, and otherwise
 * fetches fresh info. Every refresh goes through updateNetworkType, so the cache and the LiveData
 * change together.
 */
package com.yy.mshowpro.framework.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.lifecycle.MutableLiveData
import tv.athena.util.log.Logger
import app.annotation.DependencyHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog

object NetworkRepository {

    object OperatorNames {
        const val CHINA_MOBILE = "CMCC"
        const val CHINA_TELECOM = "CTL"
        const val CHINA_UNICOM = "UNICOM"
        const val UNKNOWN_OPERATOR = "Unknown"
    }

    /**
     * Kept so the receiver is registered only once.
     */
    private var networkReceiver: BroadcastReceiver? = null
    /**
     * At most one retry loop is tracked; each new broadcast cancels the previous one.
     */
    private var netCheckJob: Job? = null

    /**
     * Volatile because the receiver's thread and the retry coroutine's thread both read and write
     * it.
     */
    @Volatile
    private var currentNetworkInfo: NetworkInfo? = null

    /**
     * The JvmName keeps the generated getter from clashing on the JVM with the explicit
     * getNetworkTypeLiveData() below.
     */
    @get:JvmName("networkTypeLiveDataValue") val networkTypeLiveData: MutableLiveData<Int> = MutableLiveData()

    private val application: Application
        get() = DependencyHolder.instance.application

    /**
     * Runs on first access to NetworkRepository, so the application must be available from
     * DependencyHolder at that point.
     */
    init {
        registerNetworkReceiver(application)
    }

    private class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onNetConnectChanged(context)
        }
    }

    /**
     * These codes are what getNetworkType returns and what networkTypeLiveData carries.
     */
    const val NETWORK_TYPE_WIFI = 1                         // wifi
    const val NETWORK_TYPE_2G = 2                           // gprs
    const val NETWORK_TYPE_3G = 3                           // 3G
    const val NETWORK_TYPE_4G = 4                           // fastmobile
    // Not Available
    const val NETWORK_TYPE_UNAVAILABLE = 5

    val isNetworkAvailable: Boolean
        /**
         * Renamed getter, since the property's default JVM getter would share its signature with
         * the isNetworkAvailable() function.
         */
        @JvmName("isNetworkAvailableValue") get() = checkNetworkAvailable(application)

    /** The forms other callers use: getters, and NetworkRepository.instance. */
    fun getNetworkTypeLiveData(): MutableLiveData<Int> = networkTypeLiveData

    fun isNetworkAvailable(): Boolean = isNetworkAvailable

    /**
     * Returns the object itself, so Java code can write NetworkRepository.getInstance().
     */
    @JvmStatic
    val instance: NetworkRepository
        get() = this

    @RequiresPermission
    private fun onNetConnectChanged(context: Context) {
        // Refresh first so the check below sees fresh info, then stop any earlier retry loop
        // before deciding whether to start a new one.
        updateNetworkInfo(context)
        netCheckJob?.cancel()
        if (checkNetworkAvailable(context)) {
            Logger.log("NetworkRepo", "Network connected changed, updated NetworkInfo")
        } else {
            netCheckJob = GlobalScope.launch {
                // backoff of 5, 10, 15 and 15 seconds
                var intervalMillis: Long = 5000
                val maxRetryCount = 4
                for (i in 0 until maxRetryCount) {
                    if (isActive) {
                        // Once the network is back, the info and LiveData are refreshed and the
                        // loop goes to the next attempt without waiting.
                        if (checkNetworkAvailable(context)) {
                            updateNetworkInfo(context)
                            continue
                        }
                        if (i < maxRetryCount - 1) Logger.log("NetworkRepo", "retry after $intervalMillis ms")
                        delay(intervalMillis)
                        // Trace: after attempt 0, 5000*1+5000 = 10000; after attempt 1,
                        // 10000*2+5000 = 25000, capped to 15000; later attempts stay at 15000.
                        intervalMillis = (intervalMillis * (i + 1) + 5000).coerceAtMost(15000)
                    }
                }
            }
        }
    }

    private fun registerNetworkReceiver(context: Context) {
        if (networkReceiver == null) {
            networkReceiver = NetworkChangeReceiver()
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkReceiver, filter)
        }
    }

    @RequiresPermission
    private fun updateNetworkInfo(context: Context?): Unit = if (context != null) {
        val activeNetworkInfo = fetchActiveNetworkInfo(context)
        updateNetworkType(activeNetworkInfo)
    } else Unit

    /**
     * 判断是否有网络
     */
    @RequiresPermission
    fun checkNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val networkInfo = getNetworkInfo(context)
        // && binds tighter than ||, so this is isConnected OR (isAvailable AND
        // isConnectedOrConnecting).
        return if (networkInfo != null
            && (networkInfo.isConnected
                    || networkInfo.isAvailable
                    && networkInfo.isConnectedOrConnecting)
        ) {
            true
        } else {
            val info = if (networkInfo != null) {
                "network type = ${networkInfo.type}, " +
                        "${if (networkInfo.isAvailable) "available" else "inavailable"}, " +
                        "${if (networkInfo.isConnected) "" else "not"} connected, " +
                        "${if (networkInfo.isConnectedOrConnecting) "" else "not"} isConnectedOrConnecting"
            } else {
                "no active network"
            }
            Logger.log("NetworkRepo", "isNetworkAvailable network info$info", null)
            false
        }
    }

    @RequiresPermission
    private fun getNetworkInfo(context: Context?): NetworkInfo? {
        // Copied to a local so that one read of the volatile field is used for both checks.
        val networkInfo = currentNetworkInfo
        if (networkInfo == null) {
            updateNetworkType(fetchActiveNetworkInfo(context))
        } else {
            if (networkInfo.isAvailable && networkInfo.isConnectedOrConnecting) {
                return networkInfo
            }
            updateNetworkType(fetchActiveNetworkInfo(context))
        }
        return currentNetworkInfo
    }

    private fun updateNetworkType(networkInfo: NetworkInfo?) {
        currentNetworkInfo = networkInfo
        val networkType = getNetworkType(networkInfo)
        KLog.i("NetworkRepo", "networkType changed to: $networkType")
        // postValue can be called from the coroutine thread; observers receive the value on the
        // main thread, and close posts may merge into the last one.
        networkTypeLiveData.postValue(networkType)
    }

    @RequiresPermission
    private fun fetchActiveNetworkInfo(context: Context?): NetworkInfo? =
        if (context != null) {
            // Any throwable, including a missing network-state permission, is logged and treated
            // as no active network.
            try {
                (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager).activeNetworkInfo
            } catch (e: Throwable) {
                Logger.log("NetworkUtils", "error on getActiveNetworkInfo ", e)
                null
            }
        } else null

    // Only Wifi, WiMAX and mobile networks are classified.
    private fun getNetworkType(networkInfo: NetworkInfo?): Int =
        networkInfo?.let {
            // Example: TYPE_MOBILE with subtype LTE gives 4 and with EDGE gives 2; WiMAX counts as
            // Wi-Fi; any other type or a null info gives 5.
            val basicNetworkType = it.type
            when (basicNetworkType) {
                ConnectivityManager.TYPE_WIMAX, ConnectivityManager.TYPE_WIFI -> NETWORK_TYPE_WIFI
                ConnectivityManager.TYPE_MOBILE -> when (it.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_IDEN ->
                        NETWORK_TYPE_2G

                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_1xRTT,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSPAP
                        ->
                        NETWORK_TYPE_3G

                    TelephonyManager.NETWORK_TYPE_LTE
                        -> NETWORK_TYPE_4G

                    // 不知道网络类型
                    else -> NETWORK_TYPE_UNAVAILABLE
                }

                else -> NETWORK_TYPE_UNAVAILABLE
            }
        } ?: NETWORK_TYPE_UNAVAILABLE

}
