/*
 * Serves as the one entry point of the networking layer: it sets up the Cronet engine once per
 * process, holds preconnect requests made before the engine exists, and forwards DNS, priority,
 * proxy and persistent-connection settings to EnvVar, CronetNetworkingModule and FNProxyManager.
 * init and asyncInit both run initParams, where an atomic flag admits only the first caller and a
 * latch holds the rest until it finishes. The persist setup uses its own flag and latch in the
 * same way. Queued preconnect requests are replayed right after the networking module is created.
 * Config is a chainable settings holder stored in EnvVar.initConfig.
 */
package com.yy.fastnet

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.http.util.ProcessNameResolver
import com.yy.fastnet.interceptor.CronetNetworkingModule
import com.yy.fastnet.interceptor.CronetUtil
import com.yy.fastnet.interceptor.QuicInterceptor
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNConfig
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.persist.cellular.CellularStatus
import com.yy.fastnet.util.NetworkUtils
import com.yy.gslbsdk.cache.ExternalCache
import okhttp3.OkHttpClient
import java.net.InetAddress
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.chromium.net.CronetEngine
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.impl.CronetUrlRequestContext
import tv.athena.klog.api.KLog

object FastNet {
    const val TAG = "FastNet"

    /**
     * Preconnect requests made while CronetNetworkingModule.cronetEngine is null, kept as (stream
     * count, URLs) and guarded by this set's own monitor; tryToPreconnect empties it. Arrays
     * compare by identity, so two calls with equal URL arrays are both kept and both replayed.
     */
    private val mPreconnectHosts = hashSetOf<Pair<Int, Array<String>>>()

    /**
     * Persistent-pool requests made before the engine exists, with the same (count, URLs) shape
     * and identity rule as mPreconnectHosts; tryAddPersistencePreconnectStreams flushes it.
     */
    private val mPersistencePreconnectStreams = hashSetOf<Pair<Int, Array<String>>>()

    /**
     * Flips to true on the first initParams call, before any setup runs, so it marks that setup
     * has started; mAwaitInitCountDown is what signals that setup has ended.
     */
    private val mInitSuccess = AtomicBoolean(false)

    /**
     * One-shot guard for initInnerPersist, paired with mAwaitInitPersistCountDown.
     */
    private val mInitPersist = AtomicBoolean(false)

    /**
     * Opened once, by the first initParams caller after setup and its callback; every later caller
     * waits on it. lazy is synchronized by default, so all threads share one latch.
     */
    private val mAwaitInitCountDown: CountDownLatch by lazy { CountDownLatch(1) }

    private val mAwaitInitPersistCountDown: CountDownLatch by lazy { CountDownLatch(1) }

    fun init(
        applicationContext: Context,
        enablePersist: Boolean,
        enableGslb: Boolean,
        supportIPV6: Boolean,
        gslbAccount: String,
        config: Config,
        requestFinishedInfo: RequestFinishedInfo.Listener? = null,
        initFinishCallBack: (() -> Unit)? = null,
        enableCronetModule: Boolean = false
    ) {
        // initParams runs the setup on the calling thread, apart from the config cache write,
        // which it launches in a coroutine.
        initParams(context = applicationContext, enablePersist = enablePersist, enableGslb = enableGslb, supportIPV6 = supportIPV6, gslbAccount = gslbAccount,
                config = config, requestFinishedInfo = requestFinishedInfo, initFinishCallBack = initFinishCallBack, enableCronetModule = enableCronetModule)
    }
    /**
     * 初始化persist参数，异步接口
     */
    fun asyncInitPersist(
        appKey: String,
        appVer: String,
        hdidi: String,
        isDev: Boolean = false,
        initFinishCallBack: ((Int) -> Unit)? = null
    ) {
        initInnerPersist(true, appKey, appVer, hdidi, isDev, initFinishCallBack)
    }
    /**
     * 同步初始化长链接
     */
    fun initPersist(
        appKey: String,
        appVer: String,
        hdidi: String,
        isDev: Boolean = false,
        initFinishCallBack: ((Int) -> Unit)? = null
    ) {
        // Same path as asyncInitPersist but with isAsync false, so FNProxyManager.init is used
        // instead of asyncInit.
        initInnerPersist(false, appKey, appVer, hdidi, isDev, initFinishCallBack)
    }

    fun asyncInit(
        applicationContext: Context,
        enablePersist: Boolean,
        enableGslb: Boolean,
        supportIPV6: Boolean,
        gslbAccount: String,
        config: Config,
        requestFinishedInfo: RequestFinishedInfo.Listener? = null,
        initFinishCallBack: (() -> Unit)? = null,
        enableCronetModule: Boolean = false
    ) {
        // Forwards the same arguments to initParams as init does, so the two entry points behave
        // the same.
        initParams(context = applicationContext, enablePersist = enablePersist, enableGslb = enableGslb, supportIPV6 = supportIPV6, gslbAccount = gslbAccount,
                config = config, requestFinishedInfo = requestFinishedInfo, initFinishCallBack = initFinishCallBack, enableCronetModule = enableCronetModule)
    }

    private fun initInnerPersist(
        isAsync: Boolean,
        appKey: String,
        appVer: String,
        hdidi: String,
        isDev: Boolean = false,
        initFinishCallBack: ((Int) -> Unit)? = null
    ) {
        KLog.i(TAG, "initInnerPersist, isAsync=${isAsync}, appKey=${appKey}, appVer=${appVer}, hdidi: $hdidi, isDev=${isDev}")
        // Only the first caller of initPersist or asyncInitPersist gets past this; it passes
        // FNProxyManager the same version string that getVersion returns, along with the app
        // values.
        if (mInitPersist.compareAndSet(false, true)) {
            if (isAsync) {
                FNProxyManager.asyncInit(appKey, appVer, hdidi, "2.3.0.24", isDev, initFinishCallBack)
            } else {
                FNProxyManager.init(appKey, appVer, hdidi, "2.3.0.24", isDev, initFinishCallBack)
            }
            // Opened once the chosen FNProxyManager call returns, whichever mode was used; waiting
            // callers are released only then.
            mAwaitInitPersistCountDown.countDown()
        } else {
            // Later callers block until the first caller opens the latch, then receive the fixed
            // code 1; their own appKey, isDev and other values are ignored.
            mAwaitInitPersistCountDown.await()
            KLog.i(TAG, "isAsync=${isAsync}, initInnerPersist ignored, already init")
            initFinishCallBack?.invoke(1)
        }
    }

    private fun initParams(context: Context,
                   enablePersist: Boolean,
                   enableGslb: Boolean,
                   supportIPV6: Boolean,
                   gslbAccount: String,
                   config: Config,
                   requestFinishedInfo: RequestFinishedInfo.Listener? = null,
                   initFinishCallBack: (() -> Unit)? = null,
                   enableCronetModule: Boolean = false
    ) {
        // compareAndSet lets exactly one caller run the setup even when init and asyncInit race
        // from several threads; nothing in this object resets the flag, deInit included.
        if (mInitSuccess.compareAndSet(false, true)) {

            // 仅在主进程中缓存初始化配置
            GlobalScope.launch {
                // Runs inside a coroutine, apart from the caller, so the item may be cached after
                // initFinishCallBack has run; the check compares the app package name with the
                // current process name.
                if (TextUtils.equals(context.packageName, ProcessNameResolver.getProcessName())) {
                    EnvVar.saveConfToCache(
                        FNConfig.InitConfItem(
                            enablePersist = enablePersist,
                            enableGslb = enableGslb,
                            supportIPV6 = supportIPV6,
                            gslbAccountId = gslbAccount
                        )
                    )
                }
            }

            // Routes engine log messages into KLog under the tag cronet-info; the !! makes a null
            // message throw.
            CronetUrlRequestContext.setLogPrinter { message ->
                KLog.i("cronet-info", message!!)
            }

            // Environment setup with the GSLB and IPv6 flags comes first, ahead of storing config
            // and building the engine module.
            EnvVar.preInit(context, enableGslb = enableGslb, gslbAccountId = gslbAccount, supportIPV6 = supportIPV6)

            // Stored here so networkQualityEstimatorInfo and setEnableHostWhiteList can read or
            // change it later; before this line both see null.
            EnvVar.initConfig = config

            // Goes through the same public switch callers can use later, so a setPersistEnable
            // call made before init is overridden here by enablePersist.
            setPersistEnable(enablePersist)

            // Built only for its effect; the instance is not kept, and the engine is read
            // afterwards through CronetNetworkingModule.cronetEngine.
            CronetNetworkingModule(context, enableGslb,config, requestFinishedInfo, enableCronetModule)

            NetworkUtils.init(context)

            // Both queues are flushed only after the module is constructed, from which point
            // preConnect and addPersistencePreconnectStreams pass requests straight to the engine.
            tryToPreconnect()

            tryAddPersistencePreconnectStreams()

            // Called before the latch opens, so waiting callers resume only after this callback
            // returns. The callback must not call init or asyncInit on the same thread: the flag
            // is already set and the latch still closed, so that call would wait forever.
            initFinishCallBack?.invoke()

            mAwaitInitCountDown.countDown()

            KLog.d(TAG, "initParams countDown config:$config")
        } else {
            KLog.d(TAG, "initParams await")
            // A later caller blocks here, on whatever thread it runs, until the first caller's
            // setup and callback are done; its own arguments are ignored.
            mAwaitInitCountDown.await()
            KLog.d(TAG, "initParams invoke")
            initFinishCallBack?.invoke()
        }
    }

    private fun tryAddPersistencePreconnectStreams() {
        // Uses the same monitor as addPersistencePreconnectStreams, so no entry can be added
        // between the flush and the clear.
        synchronized(mPersistencePreconnectStreams) {
            if (mPersistencePreconnectStreams.isNotEmpty()) {
                KLog.i(TAG,"tryAddPersistencePreconnectStreams mPersistencePreconnectStreams.size: ${mPersistencePreconnectStreams.size}")
                mPersistencePreconnectStreams.forEach {
                    cronetEngine?.addPersistencePreconnectStreams(it.first, it.second)
                }
                // Cleared so a later flush cannot send the same pairs twice.
                mPersistencePreconnectStreams.clear()
            }
        }
    }

    private fun tryToPreconnect() {
        synchronized(mPreconnectHosts) {
            if (mPreconnectHosts.isEmpty()) {
                return
            }

            // preConnect takes the same lock again, which JVM monitors allow for the thread
            // already holding it.
            mPreconnectHosts.forEach {
                preConnect(it.first, it.second)
            }

            // Emptied after the replay so each queued request is sent once.
            mPreconnectHosts.clear()
        }
    }

    fun preConnect(num: Int, urls: Array<String>) {
        // The null check and the enqueue happen under one lock, so tryToPreconnect cannot flush
        // between them and leave an entry behind.
        synchronized(mPreconnectHosts) {
            if (CronetNetworkingModule.cronetEngine == null) {
                mPreconnectHosts.add(Pair(num, urls))
            } else {
                KLog.i(TAG,
                    "engine is :" + CronetNetworkingModule.cronetEngine + ", preConnect num:" + num + " urls:" + urls.toString()
                )
                // Example: preConnect(2, arrayOf(url)) after init goes straight to
                // preConnectStreams; the same call before init is queued and later replayed by
                // tryToPreconnect.
                CronetNetworkingModule.cronetEngine?.preConnectStreams(num, urls)
            }
        }
    }
    /**
     * 设置指定url对应的持久链接连接池的大小，引擎未创建时先缓存，初始化后再添加
     * @param num 连接池大小
     * @param urls 根据url对应到连接池
     */
    fun addPersistencePreconnectStreams(num: Int, urls: Array<String>) {
        KLog.i(TAG,
            "addPersistencePreconnectStreams engine: " + cronetEngine + " num:" + num + " urls:" + urls.toString()
        )
        // Double-checked: the fast path skips the lock once the engine exists. The second check
        // under the lock covers an engine that appears and a flush that finishes while this thread
        // waits, so the pair is then sent directly instead of being queued after the flush.
        if (cronetEngine == null) {
            synchronized(mPersistencePreconnectStreams) {
                if (cronetEngine == null) {
                    mPersistencePreconnectStreams.add(Pair(num, urls))
                } else {
                    cronetEngine?.addPersistencePreconnectStreams(num, urls)
                }
            }
        } else {
            cronetEngine?.addPersistencePreconnectStreams(num, urls)
        }
    }

    fun addFnProxyConfig(item: FNConfig.ConfItem) {
        FNProxyManager.addConfig(item)
    }

    /**
     * Read-through to CronetNetworkingModule.cronetEngine; null until the networking module has
     * created an engine.
     */
    val cronetEngine: CronetEngine?
        get() = CronetNetworkingModule.cronetEngine

    fun getMetricsListener(): RequestFinishedInfo.Listener? {
        return CronetNetworkingModule.listener
    }

    /**
     * 创建一个FastNet能够处理的拦截器
     */
    @Deprecated(message = "")
    fun newCronetInterceptor(): QuicInterceptor {
        // Each call returns a new interceptor; the overload below also hands it the OkHttp
        // builder.
        return QuicInterceptor()
    }

    fun newCronetInterceptor(build: OkHttpClient.Builder): QuicInterceptor {
        return QuicInterceptor(build)
    }

    /**
     * 各个参数的解释可参考Cronet的参数配置
     */
    class Config {
        /**
         * Defaults: QUIC, persistent QUIC and ignoring QUIC broken are on; the estimator, key log,
         * early data, session key cache and the remaining flags are off.
         */
        internal var m_enableQuic = true
        internal var m_enablePersistQuic = true
        /**
         * Initial capacity 20 only presizes the list; addQuicHint appends with no limit and no
         * duplicate check.
         */
        internal var m_quickHints: ArrayList<QuicHint> = ArrayList(20)
        internal var m_enableNetworkQualityEstimator = false
        internal var m_quicProtocolVersions = ""
        internal var m_enableSSLKeyLogFile = false
        internal var enableEarlyData = false
        internal var enableSessionKeyCache = false
        /** 拥塞控制算法 */
        internal var quicCongestionAlgorith = ""
        /**
         * 遇到QUIC broken是否忽略
         */
        internal var enableIgnoreQuicBroken = true

        internal var enableHostWhiteList = false

        /**
         * force create new session for connection
         */
        internal var enableForceNewSession = false

        internal var newIpv6CreateNewSession = false

        /**
         * 添加域名以及域名对应的可以支持quic的端口
         */
        fun addQuicHint(host: String, port: Int, alternatePort: Int): Config {
            // Every setter logs, assigns and returns this, so calls chain, as in
            // Config().enableQuic(true).addQuicHint(host, 443, 443).
            KLog.i(TAG,
                "Config.addQuicHint " + host + ", " + port + ", " + alternatePort
            )
            m_quickHints.add(QuicHint(host, port, alternatePort))
            return this
        }

        /**
         * 启用NetworkQualityEstimator
         */
        fun enableNetworkQualityEstimator(enable: Boolean): Config {
            KLog.i(TAG, "Config.enableNetworkQualityEstimator " + enable)
            m_enableNetworkQualityEstimator = enable
            return this
        }

        fun enablePersistQuic(enable: Boolean): Config {
            KLog.i(TAG, "Config.enablePersistQuic " + enable)
            m_enablePersistQuic = enable
            return this
        }

        /**
         * 启用 Enable QUIC support
         */
        fun enableQuic(enable: Boolean): Config {
            KLog.i(TAG, "Config.enableQuic " + enable)
            m_enableQuic = enable
            return this
        }

        /**
         * 启用SSLKeyLogFile功能
         */
        fun enableSSLKeyLogFile(enable: Boolean): Config {
            KLog.i(TAG, "Config.enableSSLKeyLogFile " + enable)
            m_enableSSLKeyLogFile = enable
            return this
        }

        /**
         * Sets the QUIC protocol versions to the supplied values.
         */
        fun setQuicProtocolVersions(versions: String): Config {
            KLog.i(TAG, "Config.setQuicProtocolVersions $versions")
            m_quicProtocolVersions = versions
            return this
        }

        /**
         * 启用h3协议是否支持early data
         */
        fun enableEarlyData(earlyData: Boolean): Config {
            KLog.i(TAG, "Config.enable early data $earlyData")
            enableEarlyData = earlyData
            return this
        }

        /**
         * 启用h3协议是否支持sess key
         */
        fun enableSessionKeyCache(enable: Boolean): Config {
            KLog.i(TAG, "Config.enable h3 session key $enable")
            enableSessionKeyCache = enable
            return this
        }

        /**
         * 设置quic的拥塞控制算法
         */
        fun setQuicCongestionAlgorith(algorith: String): Config {
            KLog.i(TAG, "Config.setQuicCongestionAlgorith $algorith")
            quicCongestionAlgorith = algorith
            return this
        }

        fun enableIgnoreQuicBroken(ignore: Boolean): Config {
            KLog.i(TAG, "Config.enableIgnoreQuicBroken $ignore")
            enableIgnoreQuicBroken = ignore
            return this
        }

        fun enableHostWhiteList(enableHostWhiteList: Boolean):Config {
            KLog.i(TAG, "Config.enableHostWhiteList $enableHostWhiteList")
            // Also reachable after init through setEnableHostWhiteList, which changes the stored
            // initConfig in place.
            this.enableHostWhiteList = enableHostWhiteList
            return this
        }

        fun enableForceNewSession(enableForceNewSession: Boolean): Config {
            KLog.i(TAG, "Config.enableForceNewSession $enableForceNewSession")
            this.enableForceNewSession = enableForceNewSession
            return this
        }

        fun enableNewIpv6CreateNewSession(newIpv6CreateNewSession: Boolean): Config {
            KLog.i(TAG, "Config.enableNewIpv6CreateNewSession $newIpv6CreateNewSession")
            this.newIpv6CreateNewSession = newIpv6CreateNewSession
            return this
        }

        override fun toString(): String {
            return "Config(m_enableQuic=$m_enableQuic, m_enablePersistQuic=$m_enablePersistQuic, m_quickHints=$m_quickHints, m_enableNetworkQualityEstimator=$m_enableNetworkQualityEstimator, m_quicProtocolVersions='$m_quicProtocolVersions', m_enableSSLKeyLogFile=$m_enableSSLKeyLogFile, enableEarlyData=$enableEarlyData, enableSessionKeyCache=$enableSessionKeyCache, quicCongestionAlgorith='$quicCongestionAlgorith', enableIgnoreQuicBroken=$enableIgnoreQuicBroken, enableHostWhiteList=$enableHostWhiteList, enableForceNewSession=$enableForceNewSession, newIpv6CreateNewSession=$newIpv6CreateNewSession)"
        }
    }

    /**
     * Value type for addQuicHint; as a data class, two hints with the same host and ports are
     * equal, though the list in Config still keeps both.
     */
    data class QuicHint(
        val host: String,
        val port: Int,
        val alternatePort: Int
    )

    /**
     * 按tag取消请求时使用的请求头key
     */
    const val REQUEST_HEADER_TAG = "fastnet-tag"

    /**
     * 请求优先级：低
     */
    @Deprecated(message = "")
    const val REQUEST_PRIORITY_LOW = "1"

    /**
     * 请求优先级：中
     */
    const val REQUEST_PRIORITY_MEDIUM = "2"

    /**
     * 请求优先级：最高
     */
    const val REQUEST_PRIORITY_HIGHEST = "3"

    /**
     * 请求优先级的Tag
     */
    @Deprecated(message = "")
    const val REQUEST_PRIORITY_TAG = "FNRequestPriority"

    /**
     * This and the external-IP setters below act only when EnvVar.getHttpDnsService returns a
     * service; otherwise the call is logged and dropped.
     */
    fun loadAssetsIp(name: String) {
        KLog.i(TAG, "loadAssetsIp dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.loadAssetsIp(name)
    }

    /**
     * 设置本地缓存的IP
     */
    fun setExternalIpData(data: Map<String, Map<String, List<String>>>) {
        KLog.i(TAG, "setExternalIpData2 dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.setExternalIpData(data)
    }

    /**
     * 设置是否打开本地IP功能
     */
    fun setExternalIpEnable(enable: Boolean) {
        KLog.i(TAG, "setExternalIpEnable dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.setExternalIpEnable(enable)
    }

    /**
     * 设置IP网络类型
     */
    fun setExternalIpNetType(netType: ExternalCache.NetType) {
        KLog.i(TAG, "setExternalIpNetType dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.setExternalIpNetType(netType)
    }

    /**
     * 设置本地缓存的IP
     */
    fun setExternalIpData(data: Map<String, Map<String, List<String>>>, type: Int) {
        KLog.i(TAG, "setExternalIpData1 dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.setExternalIpData(data, type)
    }

    /**
     * 设置场景
     */
    fun setExternalIpScene(scene: Int) {
        KLog.i(TAG, "setExternalIpScene dnsService is " + EnvVar.getHttpDnsService())
        EnvVar.getHttpDnsService()?.setExternalIpScene(scene)
    }

    fun updateGslbBlackWhiteList(bl: List<String>?, wl: List<String>?) {
        // Either list may be null; both are handed to EnvVar as given.
        EnvVar.updateGslbBlackWhiteList(bl, wl)
    }

    fun deInit() {
        // Tears down engine, environment and proxy manager in that order. The init flags and
        // latches are left as they are, so a later init or initPersist call takes the
        // already-initialised branch and runs no setup.
        CronetNetworkingModule.releaseEngine()
        EnvVar.reset()
        FNProxyManager.destroy()
    }

    fun cancel(tag: String) {
        // Passes the header key and the caller's tag to the engine; before the engine exists the
        // call does nothing.
        CronetNetworkingModule.cronetEngine?.cancelRequestByTag(REQUEST_HEADER_TAG, tag)
    }

    fun startNetlog(netlogPath: String, logAll: Boolean) {
        val engine = cronetEngine
        // Net log calls need the concrete CronetUrlRequestContext; with no engine or another
        // engine type, this and the two methods below do nothing.
        if (engine is CronetUrlRequestContext) {
            engine.startNetLogToFile(netlogPath, logAll)
        }
    }

    fun closeNetLog() {
        val engine = cronetEngine
        if (engine is CronetUrlRequestContext) {
            engine.stopNetLog()
        }
    }

    fun interceptNetLog(enable: Boolean) {
        val engine = cronetEngine
        if (engine is CronetUrlRequestContext) {
            engine.interceptNetLog(enable)
        }
    }


    fun getVersion(): String {
        // Same literal that initInnerPersist passes to FNProxyManager, so the two report one
        // version.
        return "2.3.0.24"
    }

    /**
     * The body is empty, so the priority argument has no effect.
     */
    @Deprecated(message = "")
    fun setPriority(priority: Int) {
    }

    /**
     * 设置高优先级和低优先级的host列表
     */
    fun setRequestPriorityHosts(highHosts: List<String>, lowHosts: List<String>) {
        // Copying into HashSet drops duplicate hosts and detaches the sets from the caller's
        // lists.
        EnvVar.setHighPriorityHosts(HashSet(highHosts))
        EnvVar.setLowPriorityHosts(HashSet(lowHosts))
    }

    /**
     * 启动优先级策略
     */
    fun setRequestPriorityEnable(enable: Boolean) {
        EnvVar.setRequestPriorityEnable(enable)
    }

    /**
     * 设置可接受的host列表，并通过GSLB批量预解析
     */
    fun setAcceptableHosts(hostsList: HashSet<String>) {
        EnvVar.setAcceptableHostList(hostsList)
        CronetUtil.preBatchGetIPSByGSLB(hostsList, false)
    }

    /**
     * 持久化 - 设置是否开启FastNet功能,
     */
    fun setPersistEnable(enable: Boolean) {
        KLog.i(TAG, "setPersistEnable, enable=$enable")
        FNProxyManager.setEnable(enable)
    }

    /**
     * 持久化 - 通知当前网络运营商
     */
    fun notifyCellularStatus(cellularStatus: CellularStatus) {
        FNProxyManager.notifyCellularStatus(cellularStatus)
    }

    fun obtainWriteSystemPermission(activity: Activity, requestCode: Int) {
        FNProxyManager.obtainWriteSystemPermission(activity, requestCode)
    }

    /**
     * 持久化 - 设置是否开启运营商FastNet功能
     * @param enableForEachCell 是否针对每个运营商独立开启FastNet
     */
    fun setCellularConfig(
        enableForEachCell: Boolean,
        uniqueCallback: Boolean,
        checkStatusMillis: Long,
        hosts: HashSet<String>,
        initCellularConfFinishCallBack: (() -> Unit)? = null
    ) {
        FNProxyManager.setCellularConfig(
            enableForEachCell,
            uniqueCallback,
            checkStatusMillis,
            hosts,
            initCellularConfFinishCallBack
        )
    }

    @Deprecated(message = "")
    fun setPersistHosts(hostSet: HashSet<String>?) {
        KLog.i(TAG, "setPersistHosts Deprecated")
    }

    @Deprecated(message = "")
    fun setPersistCancelWhiteListConfig(
        enableCancelWhiteList: Boolean = false
    ) {
        KLog.i(TAG, "setPersistCancelWhiteListConfig, enableCancelWhiteList=$enableCancelWhiteList")
    }

    fun setPersistPingConfig(enablePing: Boolean, periodMills: Long) {
        KLog.i(
            TAG,
            "setPersistPingConfig, enablePing=$enablePing, periodMills=$periodMills"
        )
        // Accepts 5 to 60 inclusive; anything else, such as 3 or 120, becomes 10, while 30 passes
        // through as 30.
        val period = if (periodMills !in 5..60) {
            KLog.w(
                TAG,
                "setPersistPingConfig, periodMills value illegal, should between 5 and 60."
            )
            10L
        } else {
            periodMills
        }
        FNProxyManager.setPersistPing(enablePing, period)
    }

    /**
     * Value cached by initParams, which writes it only when running in the main process; it can be
     * null.
     */
    val fNConfig: FNConfig.InitConfItem?
        get() = EnvVar.getConfFromCache()

    val networkQualityEstimatorInfo: Triple<Int, Int, Int>
        get() {
            val httpRttMs: Int
            val transportRttMs: Int
            val downstreamThroughputKbps: Int
            // Returns (-1, -1, -1) before init or when the estimator was not enabled in Config;
            // with it enabled, each value still falls back to -1 when the engine is null.
            if (EnvVar.initConfig == null || !EnvVar.initConfig!!.m_enableNetworkQualityEstimator) {
                httpRttMs = -1
                transportRttMs = -1
                downstreamThroughputKbps = -1
            } else {
                val cronetEngine: ExperimentalCronetEngine? =
                    CronetNetworkingModule.cronetEngine
                // Triple order is HTTP RTT, transport RTT, then downstream throughput; callers
                // read it by position.
                httpRttMs = cronetEngine?.httpRttMs ?: -1
                transportRttMs = cronetEngine?.transportRttMs ?: -1
                downstreamThroughputKbps = cronetEngine?.downstreamThroughputKbps ?: -1
            }
            return Triple(httpRttMs, transportRttMs, downstreamThroughputKbps)
        }

    fun setCntRetry(retCount: Int) {
        EnvVar.setRetryCount(retCount)
    }

    fun setMaxSocketsPerGroup(num: Int) {
        KLog.i(TAG, "setMaxSocketsPerGroup num: $num")
        // Accepts 1 to 30 inclusive: 6 is applied, while 0 or 31 is only logged. With no engine
        // yet, even a valid value is dropped, not queued like preconnect requests.
        if (num in 1..30) {
            CronetNetworkingModule.cronetEngine?.setMaxSocketsPerGroup(num)
        } else {
            KLog.w(TAG, "setMaxSocketsPerGroup, num value illegal, should between 1 and 30.")
        }
    }

    fun setHostCache(hosts: Map<String, String>, port: Int) {
        KLog.i(TAG, "setHostCache hosts: $hosts port:$port")
        // Does nothing without an engine, and every entry gets the same port. One try wraps the
        // whole loop, so if resolving one entry throws, later entries are skipped while earlier
        // ones stay set. InetAddress.getByName parses an IP literal directly but may do a DNS
        // lookup for a host name.
        CronetNetworkingModule.cronetEngine?.run {
            try {
                hosts.forEach {
                    this.setHostCache(it.key,
                        listOf(InetAddress.getByName(it.value)),
                        port)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setLoggingLevel(level: Int) {
        // The level is set on the class, yet only once an engine of that type exists; before init
        // the call is ignored.
        if (cronetEngine is CronetUrlRequestContext) {
            CronetUrlRequestContext.setLogLevel(level)
        }
    }

    fun setOnLogListener(logListener: OnLogListener) {
        // Unlike setLoggingLevel, this does not check the engine, so the listener can be installed
        // before init.
        CronetUrlRequestContext.setOnLogListener { message -> logListener.onLog(message) }
    }

    fun setEnableHostWhiteList(enable: Boolean) {
        KLog.i(TAG, "setEnableHostWhiteList enable: $enable")
        // Changes the Config stored at init in place; before init initConfig is null and the call
        // only logs.
        EnvVar.initConfig?.enableHostWhiteList(enable)
    }

    fun requestFinishListenerWrap(
        traceId: String?,
        reqHash: String?,
        listener: RequestFinishedInfo.Listener?
    ): RequestFinishedInfo.Listener? {
        // No listener means no wrapper: callers get null back rather than a listener that only
        // logs.
        if (listener == null) {
            return null
        }
        // The wrapper reuses the original listener's executor, so both callbacks run on the same
        // executor.
        return object : RequestFinishedInfo.Listener(listener.executor) {
            fun getHostName(url: String): String? {
                var host: String? = ""
                try {
                    host = URI(url).host
                    if (host != null && host.startsWith("www.")) {
                        host = host.substring(4)
                    }
                } catch (e: Exception) {
                    host = ""
                }
                return host
            }

            override fun onRequestFinished(requestInfo: RequestFinishedInfo?) {
                // Forwards to the original listener first, then logs only when both the info and
                // its response info are present.
                listener.onRequestFinished(requestInfo)
                if (requestInfo != null && requestInfo.responseInfo != null) {
                    KLog.i(TAG,
                        "RequestFinishedInfoWrap host: " + getHostName(requestInfo.url)
                                + ", httpStatusCode: " + requestInfo.responseInfo!!.httpStatusCode
                                + ", x-traceid: " + traceId
                                + ", reqHash: " + reqHash
                                + ", protocol: " + requestInfo.responseInfo!!.negotiatedProtocol
                                + "， wasCached: " + requestInfo.responseInfo!!.wasCached()
                                + ", receivedByteCount: " + requestInfo.responseInfo!!.receivedByteCount
                                + ", content-length: " + requestInfo.responseInfo!!.allHeaders?.get("content-length")
                                + ", ip: " + requestInfo.metrics?.ip
                    )
                }
            }
        }
    }
}
