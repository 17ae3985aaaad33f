/*
 * Chooses the update server host and builds the check and report URLs on it. The host is chosen in
 * this order: a host set in the system property UPDATE_HOST_SETTING, then the staging host in
 * debug builds, then for region "cn" a host looked up by the app's package name, and otherwise the
 * international host. getHostForPackage repeats the last three steps without the property and
 * without a scheme.
 */
package app.update.util

import android.content.Context
import app.update.UpdateManager

/**
 * 包名到升级域名的映射
 */
object UrlBuilder {
    /** The form some callers use: UrlBuilder.instance. */
    @JvmStatic
    val instance: UrlBuilder
        get() = this


    /**
     * Consulted only for region "cn", and a package not listed here falls back to the main host.
     */
    private val hostMap: Map<String, String> = mapOf(
        "com.duowan.mobile" to "app-one.updates.example",
        "com.baidu.baizhan.client" to "app-two.updates.example",
        "com.bdgame.assist" to "app-three.updates.example",
        "com.yy.dreamer" to "app-four.updates.example",
        "com.yy.yomi" to "app-five.updates.example",
        "com.yy.android.udbsec" to "app-six.updates.example",
        "com.yy.mshowpro" to "app-seven.updates.example",
        "com.example.appupdatehelper" to "main.updates.example"
    )

    fun getReportUrl(appId: String): String {
        return getBaseUrl() + "/api/result/" + appId + "/report"
    }

    fun getCheckUrl(appId: String): String {
        return getBaseUrl() + "/api/check/" + appId + "/check4update"
    }

    fun getHostForPackage(context: Context): String? {
        return if (UpdateManager.isDebug()) {
            "staging.updates.example"
        } else {
            // The region match ignores case, so "CN" also selects the package map.
            if (UpdateManager.region.equals("cn", ignoreCase = true)) {
                hostMap[context.packageName] ?: "main.updates.example"
            } else {
                "intl.updates.example"
            }
        }
    }


    /**
     * The environment's setting for the update server (host[:port]), e.g. a server on this
     * machine; without it the hosts above are used.
     */
    const val UPDATE_HOST_SETTING = "mshowpro.update.host"

    private fun getBaseUrl(): String {
        val http = "https://"
        System.getProperty(UPDATE_HOST_SETTING)?.let { return http + it }
        return if (UpdateManager.isDebug()) {
            http + "staging.updates.example"
        } else {
            if (UpdateManager.region.equals("cn", ignoreCase = true)) {
                http + (hostMap[UpdateManager.appContext.packageName] ?: "main.updates.example")
            } else {
                http + "intl.updates.example"
            }
        }
    }
}
