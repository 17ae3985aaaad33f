/*
 * Classifies the active network into a small code and label, and maps the SIM operator string to a
 * carrier label. The operator string and the last NetworkInfo are kept in volatile fields across
 * calls. Connectivity is queried through the application context on every type lookup, and the
 * stored NetworkInfo is returned only while it still matches the fresh one. Lookup failures are
 * logged and treated as no data, so callers get "unknown" or "Unknown" rather than an exception.
 */
package app.beauty.util

import android.Manifest.permission
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import com.yy.mobile.util.TelephonyCache

/**
 * 美颜模块使用的网络类型与运营商工具类。
 */
object NetworkUtil2 {

    @Volatile
    private var simOperator: String? = null

    @Volatile
    private var cachedNetworkInfo: NetworkInfo? = null

    /**
     * The label comes from getNetworkTypeCode, so no network or an unmatched type (code 5) gives
     * "unknown".
     */
    @JvmStatic
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    fun getNetworkTypeName(context: Context?): String {
        return when (getNetworkTypeCode(context)) {
            1 -> "wifi"
            2 -> "2g"
            3 -> "3g"
            4 -> "4g"
            else -> "unknown"
        }
    }

    @JvmStatic
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    fun getNetworkTypeCode(context: Context?): Int {
        // A null context, a failed lookup or no active network all end here as code 5.
        val networkInfo = getCachedNetworkInfo(context) ?: return 5
        return when (networkInfo.type) {
            // Network type 1 or 6 maps to code 1 ("wifi"); type 0 is split by subtype into codes
            // 2, 3 or 4, e.g. subtype 13 gives 4 ("4g").
            1, 6 -> 1
            0 -> when (networkInfo.subtype) {
                1, 2, 4, 11 -> 2
                3, 5, 6, 8, 9, 10, 12, 14, 15, 7 -> 3
                13 -> 4
                else -> 5
            }
            else -> 5
        }
    }

    @JvmStatic
    fun getCarrierName(context: Context?): String {
        // An empty result from fetchSimOperator is stored but re-fetched on the next call, so a
        // failed lookup is retried.
        if (simOperator.isNullOrEmpty()) {
            simOperator = fetchSimOperator(context)
        }
        val op = simOperator
        if (op.isNullOrEmpty()) {
            return "Unknown"
        }
        return when {
            // Matching is by substring, so an operator string containing "46001" gives "UNICOM";
            // anything unmatched gives "Unknown".
            op.contains("46003") || op.contains("46005") -> "CTL"
            op.contains("46001") || op.contains("46006") -> "UNICOM"
            op.contains("46000") || op.contains("46002") || op.contains("46007") || op.contains("46020") -> "CMCC"
            else -> "Unknown"
        }
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    private fun getCachedNetworkInfo(context: Context?): NetworkInfo? {
        val cached = cachedNetworkInfo
        val networkInfo = fetchActiveNetworkInfo(context)
        // Cached info is reused only while it is available and connected or connecting, and the
        // active network still has the same type, subtype and state. Otherwise the fetched result,
        // even null, replaces the cache.
        return if (cached == null || networkInfo == null || !cached.isAvailable || !cached.isConnectedOrConnecting ||
            cached.type != networkInfo.type || cached.subtype != networkInfo.subtype ||
            cached.isAvailable != networkInfo.isAvailable ||
            cached.isConnectedOrConnecting != networkInfo.isConnectedOrConnecting) {
            cachedNetworkInfo = networkInfo
            networkInfo
        } else {
            cached
        }
    }

    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    private fun fetchActiveNetworkInfo(context: Context?): NetworkInfo? {
        var networkInfo: NetworkInfo? = null
        if (context != null) {
            try {
                val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                networkInfo = cm.activeNetworkInfo
            } catch (th: Throwable) {
                BeautyLog.logErrorThrowable("BeautyNetworkUtil", "error on getActiveNetworkInfo ", th)
            }
        }
        return networkInfo
    }

    private fun fetchSimOperator(context: Context?): String {
        return if (context == null) {
            ""
        } else {
            try {
                // Uses the passed context directly, not the application context; any Exception is
                // logged and yields "".
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                TelephonyCache.getSimOperator(tm)
            } catch (e: Exception) {
                BeautyLog.logError("BeautyNetworkUtil", "getSimOperator error = $e")
                ""
            }
        }
    }
}
