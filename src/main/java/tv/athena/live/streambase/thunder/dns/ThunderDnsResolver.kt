/*
 * Routes the thunder engine's host lookups through the HttpDnsService gslb client when
 * SystemConfigManager enables it. applyThunderDnsConfigs reads the flag and host list, passes the
 * hosts, prefixed per app package, to the gslb service, then installs one lazily built callback on
 * the engine that copies each lookup's ips and error code into a DnsResult. readCacheDnsConfig
 * loads the cached config from SystemConfigManager without blocking the main thread, then runs the
 * caller's callback.
 */
package tv.athena.live.streambase.thunder.dns

import android.content.Context
import android.os.Looper
import app.stream.player.packagePrefixes
import m.thunder.core.media.base.DnsHostResolveCallback
import app.thunder.core.media.model.HostInfo as DnsResult
import app.monitor.DeviceInfo
import app.log4.LogFacade
import app.thunder.callback.OpCallback
import app.thread.MainThread2
import app.thread.WorkThread
import net.zalrorix.gslb.HttpDnsService
import tv.athena.live.streambase.config.system.SystemConfigManager.INSTANCE as SystemConfigManager
import tv.athena.live.thunderapi.IAthThunderEngineApi

object ThunderDnsResolver {

    // Resolves hosts for the thunder engine through the gslb service
    private val callback by lazy {
        // Logged once, when the lazy delegate first builds the callback on its first use in
        // applyThunderDnsConfigs.
        LogFacade.info(TAG, "create callback object")
        object : DnsHostResolveCallback {

            override fun resolve(hostName: String?): DnsResult {
                val gslbService = HttpDnsService.getInstance()
                // Passed as the second argument of getIpsByHost; the returned ips are used
                // directly below, with no later callback.
                val bySync = true
                val ips = gslbService?.getIpsByHost(hostName, bySync)
                val dnsResult = DnsResult()
                // A null service and a null lookup result both end here, returning a DnsResult
                // whose fields this method never set.
                if (ips == null) {
                    LogFacade.info(TAG, "onDnsHostResolve thunder getIpsByHostAsync return null")
                    return dnsResult
                }

                // Success only on error code 0; any other code still copies the ips, e.g.
                // errorCode 3 gives success false and code "3".
                dnsResult.success = (ips.errorCode == 0)
                dnsResult.ips = ips.ips
                dnsResult.code = ips.errorCode.toString()

                LogFacade.info(TAG, "onDnsHostResolve thunder gslbService:$gslbService, hostName:$hostName, ips:" + formatArrayOf(ips.ips))

                return dnsResult
            }
        }
    }


    /**
     * Only called from the main-thread runnable in readCacheDnsConfig; a null callback is skipped.
     */
    private inline fun notifyCallback(callback: OpCallback?) {
        LogFacade.info(TAG, "readCacheDnsConfig callback in dispatched main thread")
        callback?.execute()
    }


    /**
     * With the flag off this only logs; otherwise the hosts are registered before the callback is
     * set, and a null engine still gets its hosts registered with the gslb service.
     */
    fun applyThunderDnsConfigs(thunderEngine: IAthThunderEngineApi?, context: Context?) {
        val enableThunderDns = SystemConfigManager.isEnableThunderDns()
        val thunderHostList = SystemConfigManager.getThunderHostList()
        LogFacade.info(TAG, "applyThunderDnsConfigs thunder engine:$thunderEngine, isEnableProxyDns:$enableThunderDns")

        if (enableThunderDns) {
            setThunderHosts(thunderHostList, context)
            thunderEngine?.setDnsHostResolveCallback(callback)
        }
    }

    fun readCacheDnsConfig(context: Context?, callback: OpCallback?) {
        // Off the main thread, including threads with no Looper where myLooper is null, the cache
        // is read inline and the callback runs on the calling thread. On the main thread the read
        // moves to a work thread and the callback is posted back to the main thread, so the
        // callback always runs after the fetch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogFacade.info(TAG, "readCacheDnsConfig in myLooper thread:${Looper.myLooper()}")
            SystemConfigManager.fetchThunderDnsConfigFromCache(context)
            callback?.execute()
        } else {
            LogFacade.info(TAG, "readCacheDnsConfig in main thread")
            WorkThread.post {
                LogFacade.info(TAG, "readCacheDnsConfig in dispatched work thread")
                SystemConfigManager.fetchThunderDnsConfigFromCache(context)
                MainThread2.runOnMainThread {
                    notifyCallback(callback)
                }
            }
        }
    }


    /**
     * Null or empty lists are logged and ignored, leaving the gslb hosts as they were.
     */
    fun setThunderHosts(originHostList: List<String>?, context: Context?) {
        if (originHostList.isNullOrEmpty()) {
            LogFacade.error(TAG, "setThunderHosts empty hosts:${originHostList}")
            return
        }

        val hosts = specifyDomainToHosts(originHostList, context)

        val gslbService = HttpDnsService.getInstance()
        LogFacade.info(TAG, "setThunderHosts, gslbService:$gslbService, targetHosts:$hosts")
        gslbService?.setHosts(hosts, 0L)

    }


    /**
     * Prepends the package's packagePrefixes entry to each host, e.g. prefix "ab" and host "x.com"
     * give "abx.com"; with no context, package name or prefix it returns an unchanged copy.
     */
    private fun specifyDomainToHosts(originHostList: List<String>, context: Context?): ArrayList<String> {
        if (originHostList.isEmpty()) {
            return ArrayList()
        }

        if (context == null) {
            LogFacade.warn(TAG, "specifyDomainToHosts fail null context")
            return ArrayList(originHostList)
        }

        val pkgName = DeviceInfo.getPackageName(context)
        if (pkgName == null) {
            LogFacade.warn(TAG, "specifyDomainToHosts fail null pkgName")
            return ArrayList(originHostList)
        }

        val domain = packagePrefixes[pkgName]
        if (domain.isNullOrEmpty()) {
            LogFacade.warn(TAG, "specifyDomainToHosts fail empty prefix")
            return ArrayList(originHostList)
        }

        LogFacade.warn(TAG, "specifyDomainToHosts prefix:$domain, list size:${originHostList.size}")

        val hosts = ArrayList<String>(originHostList.size)
        for (hostItem in originHostList) {
            hosts.add("$domain$hostItem")
        }
        return hosts
    }


    private const val TAG = "ThunderDnsResolver"

    /**
     * A null array gives an empty string; each item, null included, is followed by a comma, so a
     * and b print as [a,b,].
     */
    private fun formatArrayOf(list: Array<out String?>?): String {
        return if (list == null) {
            ""
        } else {
            val sb = StringBuilder()
            sb.append("[")
            for (item in list) {
                sb.append(item).append(",")
            }
            sb.append("]")
            sb.toString()
        }
    }
}
