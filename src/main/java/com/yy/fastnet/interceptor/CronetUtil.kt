/*
 * Connects an HTTP DNS (GSLB) service to a Cronet engine so that Cronet can resolve hosts from
 * GSLB answers. constructNormalCronetEngineBuilder prepares the builder (HTTP/2, disk cache, QUIC
 * options). constructCronetEngine then installs a host resolver delegate that answers lookups from
 * the GSLB cache or fetches in a coroutine, and it sets FLAG_HOST_RESOLVER. preBatchGetIPSByGSLB
 * stages per-host address lists in gslbLocalCache, and pushInetAddressToCronet copies them into
 * the engine's host cache and then empties the stage. Three read-write locks guard the shared
 * maps: the staging cache, the per-host timestamps in ipv6HostRandom and the IPv6 lists in
 * gslbIpv6Lists.
 */
package com.yy.fastnet.interceptor

import android.content.Context
import android.text.TextUtils

import gslb.dns.httpdns.DnsInfo
import gslb.dns.httpdns.HttpDnsService
import gslb.dns.httpdns.network.IpVersionController
import gslb.dns.httpdns.network.NetworkStatus

import com.yy.fastnet.FastNet
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.util.NetworkUtils
import com.yy.fastnet.util.Util

import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.HostResolveCompletionCallback
import org.chromium.net.ICronetHostResolverDelegate
import org.json.JSONException
import org.json.JSONObject

import tv.athena.klog.api.KLog

object CronetUtil {
    const val TAG = "FastNet-CronetUtil"

    /**
     * Set to true only by constructCronetEngine when it installs the resolver; until then
     * pushInetAddressToCronet returns without doing anything.
     */
    internal var FLAG_HOST_RESOLVER = false
    /**
     * Starts true; lookup calls getAndSet(false), so across all threads only the first lookup that
     * misses the cache starts a batch prefetch.
     */
    internal val onceSyncGsbl = AtomicBoolean(true)
    /**
     * Staging map from host to addresses, filled by cacheHostInetAddress and drained by
     * pushInetAddressToCronet; every access goes through the read/write locks below.
     */
    internal var gslbLocalCache = HashMap<String, List<InetAddress>>(20)
    /**
     * Host to the millisecond time at which addresses were last delivered to Cronet for it;
     * getIpv6HostRandom reports these values.
     */
    internal var ipv6HostRandom = HashMap<String, Long>(20)
    internal val rwGslbLocalCacheLock = ReentrantReadWriteLock()
    internal val rGslbLocalCacheLock = rwGslbLocalCacheLock.readLock()
    internal val wGslbLocalCacheLock = rwGslbLocalCacheLock.writeLock()

    internal val rwHostRandomLock = ReentrantReadWriteLock()
    internal val rHostRandomLock = rwHostRandomLock.readLock()
    internal val wHostRandomLock = rwHostRandomLock.writeLock()

    /**
     * Guards gslbIpv6Lists; readers take readLock() directly because no separate read-lock field
     * exists.
     */
    internal val rwIpRandomLock = ReentrantReadWriteLock()
    internal val wIpRandomLock = rwIpRandomLock.writeLock()
    /**
     * Host to a pair of (time the list last changed, the list). getIpv6IpListHsKey returns that
     * time, so the time changes only when putIpv6HostList replaces the list.
     */
    internal var gslbIpv6Lists = HashMap<String, Pair<Long, List<InetAddress>>>(20)

    /**
     * Runs under the write lock; called at the start of each batch and after each push, so staged
     * entries never outlive one push.
     */
    fun clearHostInetAddressCache() {
        wGslbLocalCacheLock.lock()
        try {
            gslbLocalCache.clear()
        } finally {
            wGslbLocalCacheLock.unlock()
        }
    }

    /**
     * A null list skips everything, and an empty list returns inside apply (finally still
     * unlocks), so neither can overwrite an existing entry; a non-empty list replaces the old one.
     */
    fun cacheHostInetAddress(
        host: String,
        address: List<InetAddress>?
    ) {
        address?.apply {
            wGslbLocalCacheLock.lock()
            try {
                if (isEmpty()) {
                    return
                }
                gslbLocalCache[host] = this
            } finally {
                wGslbLocalCacheLock.unlock()
            }
        }

    }

    /**
     * Does nothing until the resolver is installed or while the engine is absent; otherwise every
     * staged host is pushed with port 443 and stamped in ipv6HostRandom.
     */
    fun pushInetAddressToCronet() {
        KLog.i(TAG, "pushInetAddressToCronet FLAG_HOST_RESOLVER: $FLAG_HOST_RESOLVER")
        if (!FLAG_HOST_RESOLVER) {
            return
        }
        CronetNetworkingModule.getCronetEngine()?.apply {
            rGslbLocalCacheLock.lock()
            try {
                gslbLocalCache.forEach { (hostname, addresses) ->
                    setHostCache(hostname, addresses, 443)
                    // putIpv6HostRandom takes the separate host-random lock, so holding the
                    // staging read lock here does not conflict with it.
                    putIpv6HostRandom(hostname)
                }
            } finally {
                rGslbLocalCacheLock.unlock()
            }
            // Called only after the read lock is released, because a ReentrantReadWriteLock thread
            // holding the read lock that asks for the write lock would block forever.
            clearHostInetAddressCache()
        }
    }

    /**
     * 同步申请域名对应的ip列表
     * @param challenge 是否必须触发新的会话申请
     * */
    fun awaitLookUpIpList(
        hostName: String,
        challenge: Boolean
    ): DnsInfo {
        // With challenge true the lookup asks for a new session and records the IPv6-environment
        // list; with false it is a plain lookup and nothing is recorded.
        val dnsInfo = if (challenge) {
            HttpDnsService.getService()
                .getIpsByHostNewSession(hostName)
                .apply {
                    tryToSaveIpv6EnvironmentIps(hostName, this)
                }
        } else {
            HttpDnsService.getService().getIpsByHost(hostName)
        }
        return dnsInfo
    }

    /**
     * Works only when newIpv6CreateNewSession is true and the answer has at least one address in
     * any array. On stack 2 it records the v6 list (only if supportIPV6); on stack 3 it records v6
     * (if supported) followed by v4; stack 1 records nothing.
     */
    private fun tryToSaveIpv6EnvironmentIps(hostName: String?, dnsInfo: DnsInfo) {
        val statusCheck = NetworkStatus.getInstanceClone()
        KLog.i(TAG, "tryToSaveIpv6EnvironmentIps status:${statusCheck.netStack}")
        if (EnvVar.initConfig?.newIpv6CreateNewSession == true) {
            if (dnsInfo.mIpsV4.isEmpty() && dnsInfo.mIpsV6.isEmpty() && dnsInfo.mIps.isEmpty()) {
                return//直接请求失败的结果不添加会话
            }
            val statusCheck = NetworkStatus.getInstanceClone()
            if (statusCheck.netStack != 1) { //ipv6,dual stack 缓存ipv6列表
                val ips = mutableListOf<InetAddress>().apply {
                    val statusCheck = NetworkStatus.getInstanceClone()
                    when (statusCheck.netStack) {
                        2 -> {
                            if (EnvVar.supportIPV6) {
                                addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
                            }
                        }
                        3 -> {
                            if (EnvVar.supportIPV6) {
                                addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
                            }
                            addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV4.asList()))
                        }
                        else -> Unit
                    }
                }
                // For example, stack 2 with supportIPV6 false gives an empty list, and nothing is
                // stored.
                if (ips.size > 0) {
                    putIpv6HostList(hostName, ips)
                }
            }
        }
    }


    /**
     * @param hostName hostName
     * @param httpDnsService gslb 服务器
     *
     * @return MutableList<InetAddress>? 交给cronet使用的ip列表
     */
    fun getIP(hostName: String?, httpDnsService: HttpDnsService?): MutableList<InetAddress>? {
        // Uses the service's cached answer and filters it through the black/white lists; it
        // returns null only when the service is null and otherwise may return an empty list.
        if (httpDnsService != null) {
            val result = httpDnsService.getCachedIpsByHost(hostName)
            tryToSaveIpv6EnvironmentIps(hostName, result)
            KLog.i(
                TAG,
                "host: $hostName, GSLB return : ${Arrays.toString(result.mIps)}, ${Arrays.toString(
                    result.mIpsV4
                )}, ${Arrays.toString(result.mIpsV6)}"
            )
            val ipIterable = dnsResultInfo2InetAddress(hostName, result)
            KLog.i(TAG, "used by cronet : $ipIterable")
            return ipIterable
        }
        return null
    }


    /**
     * 构建Cronet引擎
     * @param context Context
     * @param enableGslb enableGslb
     * @param builder ExperimentalCronetEngine.Builder
     *
     * @return ExperimentalCronetEngine
     */
    fun constructCronetEngine(
        context: Context,
        enableGslb: Boolean,
        enableFastnet: Boolean,
        builder: ExperimentalCronetEngine.Builder
    ): ExperimentalCronetEngine {
        // The resolver is installed when any of the three switches is on; the builder is built in
        // every case.
        if (FNProxyManager.isEnable() || enableGslb || enableFastnet) {
            FLAG_HOST_RESOLVER = true
            // This local hides the parameter, so the lookup log reports the proxy manager state.
            val enableFastnet = FNProxyManager.isEnable()
            builder.setHostResolver(object : ICronetHostResolverDelegate() {
                // A cache hit is reported through callback.onSucces and also returned. A miss
                // returns null at once, and the coroutine later calls onSucces only for a
                // non-empty result or onError(-1) on an exception; an empty fetch calls neither.
                override fun lookup(
                    hostName: String,
                    timeout: Long,
                    deadline: Long,
                    callback: HostResolveCompletionCallback
                ): List<InetAddress>? {
                    KLog.i(
                        TAG,
                        "lookup hostName=$hostName enableGslb=$enableGslb enableFastnet: $enableFastnet"
                    )
                    if (enableGslb && HttpDnsService.getService() != null) {
                        //[1]. 同步尝试从本地获取ip
                        val ipList = getIP(hostName, HttpDnsService.getService())
                        KLog.i(
                            TAG,
                            "lookup gslb hostName=$hostName, local cache ipList=$ipList"
                        )
                        if (ipList.isNullOrEmpty()) {
                            //[2]. 异步调用网络去获取ip
                            GlobalScope.launch(
                                CoroutineName("constructCronetEngine") + exceptionHandler
                            ) {
                                try {
                                    // A missing config means false, so the plain lookup is used
                                    // and no IPv6 list is recorded.
                                    val forceSession =
                                        EnvVar.initConfig?.newIpv6CreateNewSession ?: false
                                    val dnsInfo =
                                        awaitLookUpIpList(hostName, forceSession)
                                    //此时手动调用网络请求，不需要考虑域名黑名单，直接返回ip列表
                                    val ipList = dnsResultInfo2InetAddressIgnoreBlackWhiteList(dnsInfo)
                                    KLog.i(
                                        TAG,
                                        "lookup gslb hostName=$hostName, async ipList=$ipList"
                                    )
                                    if (ipList.isNullOrEmpty().not()) {
                                        callback.onSucces(ipList)
                                        // Stamped after delivery, so getIpv6HostRandom then
                                        // reports the newer time for this host.
                                        putIpv6HostRandom(hostName)
                                    }
                                } catch (e: Exception) {
                                    callback.onError(-1)
                                }
                            }
                            //[3].尝试触发 sync gslb 走完整Cronet Resolve流程
                            if (onceSyncGsbl.getAndSet(false)) {
                                preBatchGetIPSByGSLB(EnvVar.acceptableHostList, true)
                            }
                        } else {
                            //在同步获取到ipListRet列表的时候，主动告知客户端请求是成功的。
                            callback.onSucces(ipList)
                            return ipList
                        }
                    }
                    return null
                }
            })
            // The listener keeps the application context, which lasts as long as the process,
            // rather than the caller's context.
            val localContext = context.applicationContext
            updateIpsOnNetwrokUpdate(localContext)
        }
        KLog.d(TAG, "flag_host_resolver=${FLAG_HOST_RESOLVER}")
        val cronetEngine = builder.build()
        configEngine(cronetEngine)
        return cronetEngine
    }

    /**
     * The check reads EnvVar.enableGslb, not the enableGslb argument of constructCronetEngine.
     * With it off, no listener is registered.
     */
    private fun updateIpsOnNetwrokUpdate(context: Context) {
        KLog.i(TAG, "updateIpsOnNetwrokUpdate")
        if (EnvVar.enableGslb.not()) {
            return
        }
        NetworkUtils.addListenerList(object : NetworkUtils.NetworkUpdateListener {
            override fun networkUpdate() {
                // Each network callback starts its own coroutine, so several quick changes each
                // schedule their own availability check 2000 ms later and possibly several
                // prefetches.
                GlobalScope.async {
                    delay(2000)
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        KLog.i(TAG, "Network is available!")
                        preBatchGetIPSByGSLB(EnvVar.acceptableHostList, true)
                    } else {
                        KLog.i(TAG, "Network is unavailable!")
                    }
                }
            }
        })
    }

    /**
     * 构建默认的cronetEngine Builder
     * @param context Context
     * @param enableGslb 是否启用gslb
     * @param config 全局配置
     *
     * @return ExperimentalCronetEngine.Builder
     */
    @Throws(JSONException::class)
    fun constructNormalCronetEngineBuilder(
        context: Context,
        enableGslb: Boolean,
        config: FastNet.Config
    ): ExperimentalCronetEngine.Builder {
        // The permitted host is added to every builder, whatever the config says.
        val builder = ExperimentalCronetEngine.Builder(context)
        builder.enableHttp2(true)
            .enableGslb(enableGslb)
            .enableNetworkQualityEstimator(config.m_enableNetworkQualityEstimator)
            .addPermittedHosts(mutableListOf("203.0.113.10"))
        // A failure to create the cache directory or set storage is printed and swallowed, and the
        // builder is still returned; the cache size is 10 * 1024 * 1024 = 10485760 bytes.
        try {
            //设置http 缓存文件地址
            val httpCacheDir = File(context.cacheDir, "cronet-cache")
            httpCacheDir.mkdirs()
            //设置为10M大小的disk cache
            builder.setStoragePath(httpCacheDir.absolutePath)
                .enableHttpCache(ExperimentalCronetEngine.Builder.HTTP_CACHE_DISK, 10 * 1024 * 1024)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        KLog.i(
            TAG,
            "enableGslb: $enableGslb,enableNetworkQualityEstimator: ${config.m_enableNetworkQualityEstimator}"
        )
        // With QUIC off, early data, session key cache, hints and the experimental options below
        // are all left unset.
        if (config.m_enableQuic) {
            KLog.i(
                TAG,
                "enableQuic: ${config.m_enableQuic}, enablePersistQuic: ${config.m_enablePersistQuic}, quickHints: ${config.m_quickHints}"
            )
            builder.enableQuic(config.m_enableQuic)
            builder.enableEarlyData(config.enableEarlyData)
            builder.enableSessionKeyCache(config.enableSessionKeyCache)//设置tls keySession缓存
            // Each configured hint is added with its own host, port and alternate port.
            for (quicHint in config.m_quickHints) {
                builder.addQuicHint(quicHint.host, quicHint.port, quicHint.alternatePort)
            }
            if (config.m_enablePersistQuic) {
                builder.addQuicHint("quic-test.example", 443, 443)
                builder.addQuicHint("quic.example", 443, 443)
            }
            // The experimental JSON is built only when protocol versions are given, so the key log
            // and session state paths are set only in that case. The shape is
            // {"QUIC":{"quic_version":…, "client_connection_options":…}, "ssl_key_log_file":…,
            // "quic_session_state_file":…}.
            if (config.m_quicProtocolVersions.isNotEmpty()) {
                //设置quic 版本号
                val quicParamObject =
                    JSONObject().put("quic_version", config.m_quicProtocolVersions)
                //设置quic 拥塞算法
                if (TextUtils.isEmpty(config.quicCongestionAlgorith).not()) {
                    quicParamObject.put("client_connection_options", config.quicCongestionAlgorith)
                }
                val jsonObject =
                    JSONObject().put("QUIC", quicParamObject)
                if (config.m_enableSSLKeyLogFile) {
                    // The file lives under externalCacheDir; the path is only handed to the engine
                    // here and is not created.
                    val sslKeyLogFile = File(context.externalCacheDir, "ssl_key_log.txt");
                    KLog.i(TAG, "ssl_key_log_file ${sslKeyLogFile.absolutePath}")
                    jsonObject.put("ssl_key_log_file", sslKeyLogFile.absolutePath)
                }
                if (config.enableSessionKeyCache) {
                    val keySessionFile = File(context.externalCacheDir, "tls_file.txt");
                    KLog.i(TAG, "quic_session_state_file ${keySessionFile.absolutePath}")
                    jsonObject.put("quic_session_state_file", keySessionFile.absolutePath)
                }
                builder.setExperimentalOptions(jsonObject.toString())
                KLog.i(TAG, "quic params: " + jsonObject.toString())
            }
        }
        return builder
    }

    private fun configEngine(engine: ExperimentalCronetEngine) {
    }

    /**
     * Returns 0 when enableForceNewSession is explicitly false or the host was never stamped. A
     * null initConfig makes the comparison false, so the map is still read.
     */
    fun getIpv6HostRandom(host: String): Long {
        if (EnvVar.initConfig?.enableForceNewSession == false) {
            return 0
        }
        rHostRandomLock.lock()
        try {
            if (ipv6HostRandom.containsKey(host)) {
                return ipv6HostRandom[host]!!
            }
            return 0
        } finally {
            rHostRandomLock.unlock()
        }
    }

    /**
     * Returns the list time only when newIpv6CreateNewSession is true, the host is not blank,
     * supportIPV6 holds and a list was recorded; in every other case it returns null.
     */
    fun getIpv6IpListHsKey(host: String?): Long? {
        if (EnvVar.initConfig?.newIpv6CreateNewSession != true) {
            return null
        }
        if (!host.isNullOrBlank()) {
            if (EnvVar.supportIPV6) {
                rwIpRandomLock.readLock().lock()
                try {
                    if (gslbIpv6Lists.containsKey(host)) {
                        return gslbIpv6Lists[host]?.first
                    }
                } finally {
                    rwIpRandomLock.readLock().unlock()
                }
            }
        }
        return null
    }


    /**
     * Writes when the flag is true or initConfig is null (null != false), which matches the cases
     * where getIpv6HostRandom reads the map.
     */
    fun putIpv6HostRandom(host: String) {
        //如果不支持就不做任何的动作
        if (EnvVar.initConfig?.enableForceNewSession != false) {
            wHostRandomLock.lock()
            try {
                ipv6HostRandom[host] = System.currentTimeMillis()
            } finally {
                wHostRandomLock.unlock()
            }
        }
    }

    //存储ipv6
    private fun putIpv6HostList(host: String?, list: List<InetAddress>) {
        KLog.i(TAG, "putIpv6HostList host=$host, supportIPV6=${EnvVar.supportIPV6}, size=${list.size}")
        if (host.isNullOrBlank()) {
            return
        }
        if (EnvVar.supportIPV6) {
            wIpRandomLock.lock()
            try {
                var isNeedNewCacheList = false
                gslbIpv6Lists[host]?.apply {
                    for (inetAddress in list) {
                        if (inetAddress is Inet4Address) {
                            continue
                        }
                        val isNeed = this.second.contains(inetAddress)
                        KLog.d(TAG, "contain ip=$inetAddress,isNeed=$isNeed")
                        if (!isNeed) {
                            isNeedNewCacheList = true
                            break
                        }
                    }
                    if (isNeedNewCacheList) {
                        gslbIpv6Lists[host] = System.currentTimeMillis() to list
                    }
                    return
                }
                gslbIpv6Lists[host] = System.currentTimeMillis() to list
            } finally {
                wIpRandomLock.unlock()
            }
        }
    }

    /**
     * 解析调用异步函数返回之后得到的dnsInfo对象
     * @param hostName 域名字符串
     * @param dnsInfo DnsInfo
     *
     * @return MutableList<InetAddress>
     */
    private fun dnsResultInfo2InetAddress(
        hostName: String?,
        dnsInfo: DnsInfo
    ): MutableList<InetAddress> {
        var ipIterable = mutableListOf<InetAddress>()

        var statusCheck = NetworkStatus.getInstanceClone()

        val netStack = statusCheck.netStack

        // Read only for the log line below.
        val ipVersion = IpVersionController.getInstance().ipVersion

        KLog.i(TAG, "IPVersion: $ipVersion, status:$netStack")

        when (netStack) {
            1 -> {
                if (EnvVar.inBlackList(hostName)) {
                    KLog.i(TAG, "hostname $hostName in gslb blackList, use local dns instead")
                } else if (EnvVar.inWhiteList(hostName)) {
                    //边缘域名列表中包含 hostname, 直接使用 gslb 的结果;
                    ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV4.asList()))
                }
            }
            2 -> {
                ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
            }
            3 -> {
                if (EnvVar.inBlackList(hostName)) {
                    KLog.i(TAG, "hostname $hostName in gslb blackList, use local dns instead")
                } else if (EnvVar.inWhiteList(hostName)) {
                    //边缘域名列表中包含 hostname, 直接使用 gslb 的结果;
                    if (EnvVar.supportIPV6) {
                        ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
                    }
                    ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV4.asList()))
                }
            }
            else -> {
                KLog.e(TAG, "undesirable error detect FastNetStackCheck.currentNetStack NONE")
            }
        }

        // The fallback checks only the whitelist, so a host that is in both lists still receives
        // mIps here.
        if (ipIterable.isEmpty() && EnvVar.inWhiteList(hostName)) {
            ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIps.asList()))
        }

        return ipIterable
    }

    /**
     * 解析调用异步函数返回之后得到的dnsInfo对象，忽略黑白名单的情况
     * @param dnsInfo DnsInfo
     *
     * @return MutableList<InetAddress>
     */
    fun dnsResultInfo2InetAddressIgnoreBlackWhiteList(
        dnsInfo: DnsInfo
    ): MutableList<InetAddress> {
        var ipIterable = mutableListOf<InetAddress>()

        var statusCheck = NetworkStatus.getInstanceClone()


        when (statusCheck.netStack) {
            1 -> {
                ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV4.asList()))
            }
            2 -> {
                if (EnvVar.supportIPV6) {
                    ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
                }
            }
            3 -> {
                if (EnvVar.supportIPV6) {
                    ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV6.asList()))
                }
                ipIterable.addAll(Util.textualIp2InetAddress(dnsInfo.mIpsV4.asList()))
            }
            else -> {
                KLog.e(TAG, "undesirable error detect FastNetStackCheck.currentNetStack NONE")
            }
        }

        return ipIterable
    }


    /**
     * Logs the coroutine name and exception at debug level; the launches in this object attach it,
     * but the async block in the network listener does not.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        KLog.d(TAG, "${context[CoroutineName.Key]} ：$exception")
    }

    /**
     * Works only when EnvVar.enableGslb is on. For each host it takes the filtered cached list,
     * or, when sync is true and the cache is empty, does a network lookup that ignores the lists.
     * It stages the result and pushes it at once.
     */
    fun preBatchGetIPSByGSLB(hostsList: HashSet<String>, sync: Boolean) {
        KLog.d(TAG, "preBatchGetIPSByGSLB enableGslb: ${EnvVar.enableGslb} sync=$sync")
        //如果没有开启gslb 功能，什么都不做
        if (EnvVar.enableGslb.not()) {
            return
        }
        GlobalScope.launch(CoroutineName("preBatchGetIPSByGSLB") + exceptionHandler) {
            // Clears stale staged entries first, so only this run's results reach Cronet.
            clearHostInetAddressCache()
            hostsList.forEach { hostName ->
                //[1]. 同步尝试从本地获取ip
                var ipList = getIP(hostName, EnvVar.httpDnsService)
                KLog.d(TAG, "preBatchGetIPSByGSLB hostName=$hostName, local cache ipList=$ipList")
                //本地如果有缓存ip列表
                if (ipList.isNullOrEmpty().not()) {
                    cacheHostInetAddress(hostName, ipList)
                } else {
                    //[2]. 同步调用网络去获取ip
                    if (sync) {
                        // A failed lookup is printed and the loop goes on with the next host.
                        try {
                            val httpDnsService = EnvVar.httpDnsService
                            if (httpDnsService != null) {
                                val dnsInfo = httpDnsService.getIpsByHost(hostName)
                                ipList =
                                    dnsResultInfo2InetAddressIgnoreBlackWhiteList(dnsInfo)
                                KLog.d(
                                    TAG,
                                    "preBatchGetIPSByGSLB hostName=$hostName, sync ipList=$ipList"
                                )
                                cacheHostInetAddress(hostName, ipList)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                //[3]更新推送cronet 引擎
                pushInetAddressToCronet()
            }
        }
    }

}
