/*
 * Stand-in for the outside HttpDNS (GSLB) SDK's HttpDnsService, which can't be had: it answers
 * the members the program calls (getInstance/getService, getIpsByHost -> {errorCode, ips},
 * setHosts; create, setMode, setEnabled, preResolve, resolve -> DnsResult for the long
 * connection's GSLBProxy) by resolving through the system resolver.
 */
package net.zalrorix.gslb

import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * The answer for one host: errorCode 0 with its addresses, or a non-zero code and no addresses.
 */
class DnsResultInfo(@JvmField val errorCode: Int, @JvmField val ips: Array<String>) {
    val mIps: Array<String>
        get() = ips
}

/**
 * The answer of resolve: the addresses, those already known before the call, and extra ones (none
 * here).
 */
class DnsResult(
    @JvmField var ips: Array<String>,
    @JvmField var cachedIps: Array<String>,
    @JvmField var extraIps: Array<String>
)

class HttpDnsService private constructor() {

    private val resolved = java.util.concurrent.ConcurrentHashMap<String, Array<String>>()
    @Volatile
    private var enabled = true

    /** The resolving mode of the outside SDK; the system resolver serves every mode. */
    fun setMode(mode: Int) {
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun preResolve(hosts: ArrayList<String>) {
        setHosts(hosts, 0)
    }

    /**
     * With [cacheOnly] the addresses resolved before are given and nothing is looked up.
     */
    @JvmOverloads
    fun resolve(host: String, cacheOnly: Boolean = false): DnsResult {
        val cached = resolved[host] ?: emptyArray()
        if (cacheOnly || !enabled) {
            return DnsResult(cached, cached, emptyArray())
        }
        val ips = getIpsByHost(host).ips
        if (ips.isNotEmpty()) resolved[host] = ips
        return DnsResult(ips, cached, emptyArray())
    }

    /**
     * Resolves [host] now; [sync] is accepted for the callers, the system resolver is always
     * asked directly.
     */
    @JvmOverloads
    fun getIpsByHost(host: String?, sync: Boolean = true): DnsResultInfo {
        if (host.isNullOrBlank()) {
            return DnsResultInfo(ERROR_BAD_HOST, emptyArray())
        }
        return try {
            DnsResultInfo(OK, InetAddress.getAllByName(host).mapNotNull { it.hostAddress }.toTypedArray())
        } catch (e: Exception) {
            DnsResultInfo(ERROR_UNRESOLVED, emptyArray())
        }
    }

    /** getIpsByHost under the compiled name the update library calls. */
    fun b(host: String?): DnsResultInfo = getIpsByHost(host)

    /**
     * Resolves [hosts] ahead of use, in the background, so later lookups find them warm.
     */
    fun setHosts(hosts: List<String>?, timeoutMs: Long) {
        val targets = hosts?.toList() ?: return
        thread(name = "HttpDnsPreResolve", isDaemon = true) {
            targets.forEach { getIpsByHost(it) }
        }
    }

    companion object {
        const val OK = 0
        const val ERROR_BAD_HOST = 1
        const val ERROR_UNRESOLVED = 2

        private val service = HttpDnsService()

        @JvmStatic
        fun getInstance(): HttpDnsService? = service

        @JvmStatic
        fun getService(): HttpDnsService = service

        @JvmStatic
        fun create(context: android.content.Context?, accountId: String?, listener: Any?, host: String?): HttpDnsService = service

        /** Readies the SDK for [context]; the system resolver needs nothing readied. */
        @JvmStatic
        fun prepare(context: android.content.Context?) {
        }

        /** create, for the servers of [area]; the system resolver serves every area. */
        @JvmStatic
        fun initialize(context: android.content.Context?, accountId: String?, listener: Any?, host: String?, area: String?): HttpDnsService = service
    }
}
