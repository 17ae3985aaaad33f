/*
 * Reports the device's network type, connectivity and SIM carrier through a singleton. On first
 * use the object registers a connectivity receiver. Each broadcast refreshes a volatile cached
 * NetworkInfo. If the network still looks unusable, a coroutine re-checks with growing delays, and
 * any earlier such coroutine is cancelled. getNetworkType, getNetworkTypeName and
 * isNetworkAvailable read through that cache. getOperatorName caches the SIM operator string and
 * maps its prefix to a CarrierName label.
 */
package tv.athena.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresPermission
import tv.athena.util.log.Logger
import app.http.util.RuntimeInfo
import app.strings.StringUtils
import com.yy.mobile.util.TelephonyCache
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object NetworkUtils {

    /**
     * Wifi or WiMAX gives WIFI, and a mobile network is sorted by its radio subtype. A null info
     * or any other transport gives UNKNOWN.
     */
    @JvmStatic
    @RequiresPermission
    fun getNetworkType(context: Context): Int {
        val info: NetworkInfo? = getNetworkInfo(context)
        if (info != null) {
            val type: Int = info.getType()
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
                return NETWORK_TYPE_WIFI
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                val subtype: Int = info.getSubtype()
                when (subtype) {
                    // For example, subtype HSPA returns NETWORK_TYPE_3G, and a subtype listed in
                    // no branch returns NETWORK_TYPE_UNKNOWN.
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT ->                    //3G
                        return NETWORK_TYPE_3G
                    TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> return NETWORK_TYPE_2G
                    TelephonyManager.NETWORK_TYPE_LTE -> return NETWORK_TYPE_4G
                    else -> return NETWORK_TYPE_UNKNOWN
                }
            }
        }
        return NETWORK_TYPE_UNKNOWN
    }

    /**
     * Queries ConnectivityManager directly instead of the cache, so the result does not wait for a
     * broadcast.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val info: NetworkInfo? = queryNetworkInfo(context)
        return info != null && info.isConnected()
    }

    @JvmStatic
    @RequiresPermission
    fun getNetworkTypeName(context: Context): String {
        // NETWORK_TYPE_UNKNOWN and any unmatched value keep "unknown".
        var temp = "unknown"
        when (getNetworkType(context)) {
            NetworkUtils.NETWORK_TYPE_WIFI -> temp = "wifi"
            NetworkUtils.NETWORK_TYPE_4G -> temp = "4g"
            NetworkUtils.NETWORK_TYPE_3G -> temp = "3g"
            NetworkUtils.NETWORK_TYPE_2G -> temp = "2g"
        }
        return temp
    }

    /**
     * simOperator is fetched again only while it is null or empty, which includes the empty string
     * that querySimOperator returns on error. Matching is by prefix, so an operator starting with
     * 46001 yields UNICOM, and one matching no listed prefix yields Unknown.
     */
    @JvmStatic
    fun getOperatorName(context: Context): String {
        if (simOperator == null || simOperator == "") {
            simOperator = querySimOperator(context)
        }
        if (StringUtils.isNullOrEmpty(simOperator)) return CarrierName.unknownName
        when {
            simOperator!!.startsWith("46003") || simOperator!!.startsWith("46005") -> {
                return CarrierName.ctlName
            }
            simOperator!!.startsWith("46001") || simOperator!!.startsWith("46006") -> {
                return CarrierName.unicomName
            }
            simOperator!!.startsWith("46000") || simOperator!!.startsWith("46002") ||
                    simOperator!!.startsWith("46007") || simOperator!!.startsWith("46020") -> {
                return CarrierName.cmccName
            }
            else -> {
                return CarrierName.unknownName
            }
        }
    }


    @SuppressLint("MissingPermission")
    fun queryNetworkInfo(context: Context): NetworkInfo? {
        var cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    fun querySimOperator(context: Context): String {
        // Any failure, including a failed cast, is logged and becomes an empty string.
        try {
            val systemService: Any? = context.getSystemService(Context.TELEPHONY_SERVICE)
            return TelephonyCache.getSimOperator(systemService as TelephonyManager)
        } catch (e: Exception) {
            Log.e("NetworkUtils", "getSimOperator error = $e")
        }

        return ""
    }

    /**
     * True when the cached info is connected, or is available and connecting. Otherwise it logs,
     * for example, "network type = 0, inavailable, not connected, not isConnectedOrConnecting",
     * and returns false.
     */
    @RequiresPermission
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val info: NetworkInfo? = getNetworkInfo(context)
        if (info != null &&
                (info.isConnected ||
                info.isAvailable && info.isConnectedOrConnecting)) {
            return true
        } else {
            val message: String? = if (info != null) {
                StringBuilder()
                        .append("network type = ").append(info.type).append(", ")
                        .append(if (info.isAvailable) "available" else "inavailable").append(", ")
                        .append(if (info.isConnected) "" else "not").append(" connected").append(", ")
                        .append(if (info.isConnectedOrConnecting) "" else "not").append(" isConnectedOrConnecting").toString()
            } else {
                "no active network"
            }
            Logger.log("NetworkUtils", "isNetworkAvailable network info$message", null)
            return false
        }
    }

    /**
     * Non-null once registered, which blocks a second registration.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Cache shared by the getters, broadcast callbacks and the retry coroutine. It is volatile so
     * that writes are seen across threads.
     */
    @Volatile
    private var networkInfo: NetworkInfo? = null
    /**
     * Kept so that the next connectivity change can cancel this retry loop before possibly
     * starting another.
     */
    private var netJob: kotlinx.coroutines.Job? = null

    /**
     * Refreshes first so that the availability check below sees the new state.
     */
    private fun onNetConnectChanged(context: Context) {
        refreshNetworkInfo(context)
        netJob?.cancel()
        if (isNetworkAvailable(context)) {
            Logger.log("NetworkUtils", "Network connected changed, updated NetworkInfo")
        } else {
            // Delays run 5000, then 5000*1+5000 = 10000, then 10000*2+5000 capped to 15000, then
            // 15000, about 45 seconds in all.
            netJob = GlobalScope.launch {
                var delayMs = 5000L
                val delta = 5000L
                val max = 15000L
                // up to four checks, waiting longer after each failed one
                repeat(4) { retry ->
                    if (isActive) {
                        // A success refreshes the cache but does not leave the loop, so the
                        // remaining iterations check again without waiting.
                        if (isNetworkAvailable(context)) {
                            refreshNetworkInfo(context)
                        } else {
                            // The last attempt still waits but logs nothing, since no retry
                            // follows.
                            if (retry < 3)
                                Logger.log("NetworkUtils", "retry after $delayMs ms")
                            delay(delayMs)
                            delayMs = (delayMs * (retry + 1) + delta).coerceAtMost(max)
                        }
                    }
                }
            };

        }
    }

    private fun registerNetReceiver(context: Context) {
        if (receiver == null) {
            receiver = NetworkReceiver()
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(receiver, filter)
        }
    }

    @RequiresPermission
    private fun refreshNetworkInfo(context: Context?) {
        if (context == null) return
        networkInfo = getActiveNetworkInfo2(context)
    }

    /**
     * Forwards each connectivity broadcast with the context it was delivered with.
     */
    class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            NetworkUtils.onNetConnectChanged(context)
        }
    }

    /**
     * Initializers run in source order, so receiver is already null when this runs. If this block
     * were placed above it, that assignment would wipe out the registered receiver.
     */
    init {
        registerNetReceiver(RuntimeInfo.appContext)
    }

    /**
     * Keeps the cache while it is available and connected or connecting, and otherwise replaces it
     * with a fresh query. A null result stays uncached, so the next call queries again.
     */
    @RequiresPermission
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        var tempInfo: NetworkInfo? = networkInfo
        if (tempInfo == null) {
            tempInfo = getActiveNetworkInfo2(context)
            networkInfo = tempInfo
        } else if (!tempInfo.isAvailable || !tempInfo.isConnectedOrConnecting) {
            tempInfo = getActiveNetworkInfo2(context)
            networkInfo = tempInfo
        }
        return tempInfo
    }

    @Volatile
    private var simOperator: String? = null


    /**
     * Labels returned by getOperatorName.
     */
    object CarrierName {
        // 中国移动
        val cmccName = "CMCC"
        // 中国电信
        val ctlName = "CTL"
        // 中国联通
        val unicomName = "UNICOM"
        // 未知运营商
        val unknownName = "Unknown"
    }

    /**
     * 获取网络信息
     */
    @RequiresPermission
    private fun getActiveNetworkInfo2(context: Context?): NetworkInfo? {
        try {
            if (context == null) return null
            // Any throwable, such as a SecurityException when the permission is missing, is logged
            // and yields null.
            val realContext: Context = context.applicationContext
            var cm: ConnectivityManager = realContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo
        } catch (t: Throwable) {
            Logger.log("NetworkUtils", "error on getActiveNetworkInfo ", t)
        }
        return null
    }

    /**
     * Values 1 to 4 map to names in getNetworkTypeName, and 5 maps to "unknown".
     */
    const val NETWORK_TYPE_WIFI = 1

    const val NETWORK_TYPE_2G = 2

    const val NETWORK_TYPE_3G = 3

    const val NETWORK_TYPE_4G = 4

    const val NETWORK_TYPE_UNKNOWN = 5

}
