/*
 * Decides which proxy setup applies to a host and keeps it alive with repeated ping requests. A
 * config table is read from the local cache first and then fetched over the network. Each parse
 * rebuilds hostIPHashMap, which maps each domain to a HostIPHash (a hash of its proxy list plus
 * the item as JSON), and also rebuilds the black lists and white-list patterns. After a successful
 * parse, one ping goes out per distinct hash, and each successful ping schedules a repeating task
 * whose level depends on the core-domain list. Ping replies carry a version and span that can
 * trigger a new fetch. innerConfig must create the managers first; until then fetch and ping calls
 * do nothing.
 */
package com.yy.fastnet.persist

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import app.http.util.cache.CacheHolder
import app.http.util.ProcessNameResolver
import com.yy.fastnet.RequestFinishedInfoWrapper
import com.yy.fastnet.interceptor.CronetUtil
import com.yy.fastnet.FastNet
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.netstack.EnvVarHelper
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.GsonUtils
import com.yy.fastnet.util.NetworkType
import com.yy.fastnet.util.NetworkUtils
import java.util.Timer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.chromium.net.RequestFinishedInfo
import org.json.JSONObject
import tv.athena.klog.api.KLog

/**
 * networkId picks the cellular or default cache keys through cellularNetwork and is passed to
 * every request; when parseHostCallBack is set, it decides which domains get an initial ping.
 */
class FNProxy(val networkId: Long = -1L, val parseHostCallBack: ((String?) -> Boolean)? = null) {

  val TAG = "FastNet-FNProxyImpl"

  /**
   * Starts true and is cleared at the end of fakePingRequest, so only pings built before that
   * point can send the ignore-broken header as true.
   */
  private var needIgnoreAltBroken = true

  private var mInitThread: HandlerThread? = null
  private var mInitHandler: Handler? = null

  private var mNetMgr: FNNetMgr? = null
  private var mConfigAction: IConfigAction? = null
  private var mPingMgr: FNPingMgr? = null

  /**
   * Hosts listed here pass inHosts even when a black list would reject them.
   */
  private val innerHosts = listOf("serverpush.service.example")
  /**
   * Keyed by single domain and written under configLock. No code here removes entries, so domains
   * from an older table remain after a new one is parsed.
   */
  private var hostIPHashMap = HashMap<String, HostIPHash>(20)
  /**
   * Items from addConfig, appended to the rt list of every table parsed later so they survive a
   * refetch.
   */
  private var extConfigs = mutableListOf<FNConfig.ConfItem>()
  private val configLock = Any()
  /**
   * Last table for which generateIPHashCache returned true; addConfig appends to it.
   */
  private var config: FNConfig.ConfTableRes? = null

  private val mBlackList: MutableSet<String> = CopyOnWriteArraySet()
  private val mPatternsBlackList: MutableSet<Pattern> = CopyOnWriteArraySet()

  /**
   * Each pair holds a template item and its host patterns; hasCommonConfList copies the template
   * for each matching host into hostIPHashMap when that host is first looked up.
   */
  private val mWhiteListPatterns = CopyOnWriteArraySet<Pair<FNConfig.ConfItem,List<Pattern>>>()

  private var mLastVersion: AtomicLong = AtomicLong(-1L) // 上次版本号
  /**
   * Also moved forward whenever a version check triggers a fetch, so it marks the start of the
   * current span window.
   */
  private var mFirstPingTimeMillis: AtomicLong = AtomicLong(-1) // 第一次ping成功时间

  private val mCoreDataDomain = "data.3g.service.example"
  private val mCoreIdxDomain = "idx.3g.service.example"
  /**
   * Replaced by parseCoreDomain on each parse; saveCoreDomainHs fills each entry's hs, and
   * generateHeartTaskLevel uses the entries to pick HIGH.
   */
  private val mCoreDomainVector: CopyOnWriteArraySet<HeartCoreDomain> = CopyOnWriteArraySet<HeartCoreDomain>().apply {
    add(HeartCoreDomain(mCoreDataDomain, null))
    add(HeartCoreDomain(mCoreIdxDomain, null))
  }

  private val DEFAULT_START_UP_IP = "start_up_ip"
  private val CELLULAR_START_UP_IP = "cellular_start_up_ip"
  /**
   * Start-up item key, split by network so cellular and default instances do not overwrite each
   * other.
   */
  private val START_UP_IP = if (!cellularNetwork(networkId)) DEFAULT_START_UP_IP
  else CELLULAR_START_UP_IP
  private val DEFAULT_FN_CACHE_COMMON_CONF_TABLE_KEY = "FNCommonConfigTable"
  private val CELLULAR_FN_CACHE_COMMON_CONF_TABLE_KEY = "CellularFNCommonConfigTable"
  private val FN_CACHE_COMMON_CONF_TABLE_KEY = if (!cellularNetwork(networkId)) DEFAULT_FN_CACHE_COMMON_CONF_TABLE_KEY
  else CELLULAR_FN_CACHE_COMMON_CONF_TABLE_KEY

  /**
   * Domains whose item is also stored alone under START_UP_IP, so asyncParseLocalStartUpIps can
   * ping it before the whole table is parsed.
   */
  private val mAloneSaveHosts = HashSet<String>().apply {
    add("idx.3g.service.example")
  }

  /**
   * Only used to give each init thread a distinct name.
   */
  private val mThreadIndex = AtomicInteger(0)

  /**
   * A direct map hit returns true. Otherwise every white-list pattern is tried, and each match
   * stores a copy of the template under this host, so the next lookup hits the map directly.
   */
  private fun hasCommonConfList(host: String): Boolean {
    var lhashKey = hostIPHashMap.containsKey(host)
    if (!lhashKey) {
      mWhiteListPatterns.forEach { pair ->
        pair.second.forEach {

          if (it.matcher(host).matches()) {
            saveInIPHashMap(pair.first.copyConfItem(host))
            lhashKey = true
          }
        }
      }
    }
    return lhashKey
  }

  private fun hasContainsKey(key: String): Boolean {
    var lhashKey = false
    lhashKey = hasCommonConfList(key)
    return lhashKey
  }

  /**
   * Runs from scheduled tasks. If no map value still carries this hash, for example after a new
   * table changed the proxy lists, the task is removed instead of pinging.
   */
  private fun ping(key: HostIPHash) {
    if (!FNProxyOption.enablePing) {
      KLog.i(TAG, "ping has disable.")
      return
    }
    var containIPHash: Boolean
    synchronized(configLock) {
      containIPHash = containIPHash(key?.hs)
    }
    if (!containIPHash) {
      KLog.i(TAG, "ping key=$key.hs not contained.")
      mPingMgr?.removeTask(key)
      return
    }
    sendPingRequest(key)
  }

  private fun initConfigAction(mgr: FNNetMgr) {
    CommonConfigAction().apply {
      init(mgr, networkId)
    }.also {
      mConfigAction = it
    }
  }

  /**
   * Does nothing when the option is disabled. Otherwise it watches network changes on non-cellular
   * instances only and loads the stored version before any ping reply is compared.
   */
  private fun innerInit(): FNProxy {
    if (!FNProxyOption.isEnable) {
      KLog.w(TAG, "init not enable.")
      return this
    }

    if(!cellularNetwork(networkId)) {
      watchNetworkChange()
    }
    //读入历史的版本
    getLocalPingVer()
    return this
  }

  /**
   * coreDomain is a comma-separated list; when the table or the field is null, the two built-in
   * domains are used.
   */
  private fun parseCoreDomain(ret: FNConfig.ConfTableRes?) {
    mCoreDomainVector.clear()
    val domains = ret?.coreDomain?.split(",") ?: emptyList()
    if (domains.isNotEmpty()) {
      domains.forEach {
        mCoreDomainVector.add(HeartCoreDomain(it, null))
      }
    } else {
      mCoreDomainVector.add(HeartCoreDomain(mCoreDataDomain, null))
      mCoreDomainVector.add(HeartCoreDomain(mCoreIdxDomain, null))
    }
  }

  private fun getLocalPingVer() {
    // Read from cache only while still -1, so a version set in memory is never overwritten; with
    // no cache the version becomes 0.
    if (mLastVersion.get() == -1L) {
      mLastVersion.set(CacheHolder.instance.getCache()?.getLong("FnPingNewVer", 0) ?: 0)
    }
  }

  private fun watchNetworkChange() {

    NetworkUtils.addNetworkChangeListener(object : NetworkUtils.INetworkChangeListener {
      override fun networkChange(oldType: NetworkType, newType: NetworkType) {
        KLog.i(TAG, "network change oldType=$oldType, newType=$newType")
        //移动网络的cache不做收网通的
        if(!cellularNetwork(networkId) && oldType != newType) {
          fetchConfig()
        }
      }
    })
  }

  /**
   * The first reply opens the window. A missing or zero span defaults to 600000 ms. For example,
   * with the window opened at T and stored version 3, a reply at T+700000 with ver 5 moves the
   * window to now, stores 5, fetches and persists. A reply at T+500000 does nothing even with a
   * newer ver. compareAndSet lets only one concurrent reply win. A body that is not a JSON object
   * makes JSONObject throw before the caller's callback runs.
   */
  private fun isNeedFetchConfig(res: String?) {
    if (mFirstPingTimeMillis.get() == -1L) {
      mFirstPingTimeMillis.compareAndSet(-1, System.currentTimeMillis())
    }

    val jsonObject = JSONObject(res)
    var newVersion = jsonObject.optLong("ver", 0)
    var ttl = jsonObject.optLong("span", 0)

    if (ttl == 0L) {
      //默认值
      ttl = 10 * 60 * 1000
    }
    val oldTimeMillis = mFirstPingTimeMillis.get()
    val newTimeMillis = System.currentTimeMillis()

    if (newTimeMillis - oldTimeMillis > ttl) {
      if (newVersion > mLastVersion.get()) {
        //第一次更新要在ttl之后
        if (mFirstPingTimeMillis.compareAndSet(oldTimeMillis, newTimeMillis)) {
          mLastVersion.set(newVersion)
          fetchConfig()
          CacheHolder.instance.getCache()?.putLong("FnPingNewVer",mLastVersion.get())
          KLog.i(TAG, "needFetchConfig, newVersion:" + mLastVersion.get())
        }
      }
    }
  }

  fun destroy() {
    mPingMgr?.cancel()
    resetInitThread()
  }

  private fun resetIgnoreAltBroken() {
    if (needIgnoreAltBroken) needIgnoreAltBroken = false
  }

  /**
   * Managers are created on the calling thread; the cache parsing runs on the new init thread.
   */
  private fun asyncConfig(onInitFinish: ((Int) -> Unit)?) {
    KLog.i(TAG, "asyncConfig")
    mInitThread = createInitThread()
    innerConfig(onInitFinish)
    mInitHandler?.post {
      asyncParseLocalStartUpIps(onInitFinish)
    }
  }

  /**
   * With a stored start-up item, that item alone is hashed and pinged, the callback gets 1 at
   * once, and the full table parse and fetch are posted as a later message. Without one, the
   * cached table is parsed before the callback. Both paths end by quitting the init thread.
   */
  private fun asyncParseLocalStartUpIps(onInitFinish: ((Int) -> Unit)?) {
    KLog.i(TAG, "asyncParseLocalStartUpIps currentThread:"+ Thread.currentThread().name);
    val confItem = getStartUpConfItem()
    if (confItem == null) {
      KLog.i(TAG, "start async parse")
      parseConfTable(getConfTableFromCache(), true)
      onInitFinish?.invoke(1)
      fetchConfig()
      resetInitThread()
    } else {
      KLog.i(TAG, "start async parse, current host=${confItem.domain}")
      saveInIPHashMap(confItem)
      aloneFakePingRequest(confItem)
      onInitFinish?.invoke(1)
      mInitHandler?.post {
        KLog.i(TAG, "asyncParse start to read local data")
        parseConfTable(getConfTableFromCache(), true)
        fetchConfig()
        resetInitThread()
      }
    }


  }

  /**
   * Quits any earlier thread first, so each call leaves one live init thread referenced.
   */
  private fun createInitThread(): HandlerThread? {
    resetInitThread()
    val inited = mThreadIndex.incrementAndGet()
    return HandlerThread("FastNetInitTask-${inited}").also { thread ->
      thread.start()
      mInitHandler = Handler(thread.looper)
    }
  }

  /**
   * References are cleared only while the thread is alive. quitSafely still lets messages already
   * due run before the looper stops.
   */
  private fun resetInitThread() {
    mInitThread?.let { thread ->
      if (thread.isAlive) {
        KLog.i(TAG, "resetInitThread name:"+ Thread.currentThread().name)
        KLog.i(TAG, "quic current thread result : ${thread.quitSafely()}");
        mInitThread = null
        mInitHandler = null
      }
    }

  }

  /**
   * Pings once per distinct hash, using the first domain recorded for it, and on success schedules
   * a repeating task for that entry. index only feeds the logs. sendPingRequest builds its headers
   * before resetIgnoreAltBroken runs, so this batch still carries the ignore-broken flag.
   */
  private fun fakePingRequest(configRes: FNConfig.ConfTableRes?) {
    KLog.i(TAG, "fakePingRequest")
    if (!FNProxyOption.enablePing) {
      KLog.i(TAG, "fakePingRequest has disable.")
      return
    }
    val groupIdHostMap: MutableMap<String, String> = mutableMapOf()
    synchronized(configLock) {
      fakePingRequestInCommonConfig(configRes, groupIdHostMap)
    }
    KLog.d(TAG, "networkid: $networkId,fakePingRequest groupIdHostMap: $groupIdHostMap")

    var index = 0;
    groupIdHostMap?.values?.forEach {
      val value = hostIPHashMap.get(it)
      value?.apply {
        sendPingRequest(this) { ret ->
          KLog.i(TAG, "networkid: $networkId, fakePingRequest $index ret: $ret")
          index++
          if (ret == 0) {
            val level = generateHeartTaskLevel(it, this.hs)
            KLog.d(TAG, "networkid: $networkId, fakePingRequest level:$level, index=$index")
            startPing(level, this)
          }
        }
      }
    }

    resetIgnoreAltBroken()
  }

  /**
   * Key is the unsigned hash of the proxy JSON plus networkId and groupId, so items sharing both
   * collapse to one entry and the later item's domain wins. Items with null or empty proxys are
   * skipped. An exception stops the loop and keeps entries added so far.
   */
  private fun fakePingRequestInCommonConfig(configRes: FNConfig.ConfTableRes?,groupIdHostMap:MutableMap<String,String>) {
    try {
      configRes?.confTable?.rt?.forEach {
        val hashSource = generateFormatOneHash(it).second
        val service = if (hashSource != null) {
          val hs = oneByOneHash(hashSource)
          hs.toUInt().toString()
        } else {
          null
        }
        if (service != null) {
          //如果业务设置了blackList，需要判断成功后再加入groupIdHostMap
          if (parseHostCallBack == null || parseHostCallBack.invoke(it.domain)) {
            it.domain?.split(",")?.firstOrNull()?.let { host ->
              groupIdHostMap.put(service, host)
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Does nothing until initConfigAction has run. A fetched body goes to parseConfTable with
   * fromCache false, so a successful parse is written back to cache.
   */
  private fun fetchConfig(version: Long? = null, onFetchFinish: ((Int) -> Unit)? = null) {
    KLog.i(TAG, "fetchConfig")
    mConfigAction?.apply {
      fetchConfig(url, FNProxyOption.appKey, FNProxyOption.appVer,
          FNProxyOption.sdkVer, FNProxyOption.hdid, onFetchFinish) {
        parseConfTable(it)
      }
    }
  }

  /**
   * Same per-entry step as fakePingRequest, for the stored start-up item only; it does not clear
   * needIgnoreAltBroken.
   */
  private fun aloneFakePingRequest(confItem: FNConfig.ConfItem) {
    if (!FNProxyOption.enablePing) {
      KLog.i(TAG, "aloneFakePingRequest has disable.")
      return
    }
    confItem.apply {
      val host = domain
      if (proxys != null && host != null) {
        if (parseHostCallBack == null || parseHostCallBack.invoke(host)) {
          val hash = hostIPHashMap[host]
          hash?.run {
            sendPingRequest(this) { ret ->
              KLog.i(TAG, "aloneFakePingRequest ret: $ret")
              if (ret == 0) {
                val level = generateHeartTaskLevel(host, hs)
                KLog.d(TAG, "aloneFakePingRequest level:$level, domain=$host")
                startPing(level, this)
              }
            }
          }
        }
      }
    }
  }

  /**
   * The ping manager is reset before rebuilding. Success needs at least one map entry or
   * white-list pattern. Only tables that did not come from cache are saved back.
   */
  private fun generateHostCache(config: FNConfig.ConfTableRes?, fromCache: Boolean = false): Boolean {
    KLog.i(TAG, "generateHostCache fromCache: $fromCache")
    if (config != null) {
      resetPingMgr()
      val success = synchronized(configLock) {
        if (generateIPHashCache(config)) {
          this.config = config
          true
        } else {
          false
        }
      }
      if (success) {
        KLog.i(TAG, "generateHostCache sussess.")
        if (!fromCache) {
          saveConfTableToCache(config)
        }
        return true
      }
    }
    return false
  }

  private fun generateIPHashCache(config: FNConfig.ConfTableRes?): Boolean {
    return generateIPHashCacheInCommonConfig(config)
  }

  /**
   * Each comma-separated domain becomes its own item copy, and rt is replaced by that flattened
   * list, so the saved table holds one domain per item. Black lists are rebuilt. The white list is
   * cleared and then holds at most one pair.
   */
  private fun generateIPHashCacheInCommonConfig(config: FNConfig.ConfTableRes?): Boolean {
    parseCoreDomain(config)
    val rtConfList = ArrayList<FNConfig.ConfItem>()
    config?.confTable?.rt?.forEach {
      it.domain?.split(",")?.forEach { domain ->
        val confItem = it.copyConfItem(domain)
        rtConfList.add(confItem)
        if(isNeedAloneSave(confItem.domain)) {
          saveStartUpConfItem(confItem)
        }
        saveInIPHashMap(confItem)
      }
    }
    config?.confTable?.rt = rtConfList.toTypedArray()

    mBlackList.clear()
    config?.confTable?.blackList?.split(",")?.forEach {
      mBlackList.add(it)
    }

    mPatternsBlackList.clear()
    config?.confTable?.regrexBlackList?.let {
      mPatternsBlackList.addAll(EnvVarHelper.convertStarToPattern(it))
    }

    config?.confTable?.whiteList?.let {
      mWhiteListPatterns.clear()
      val domain = it.domain
      if (domain?.isNotBlank() == true) {
        val convertStarToPattern = EnvVarHelper.convertStarToPattern(domain)
        mWhiteListPatterns.add(Pair(it, convertStarToPattern))
        KLog.d(TAG, "white size: ${convertStarToPattern.size}")
      }
    } ?: mWhiteListPatterns.apply {
      clear()
    }
    KLog.i(TAG, "generateIPHashCacheInWCommonConfig $hostIPHashMap")
    // Since hostIPHashMap is never cleared, this stays true once any earlier table filled it.
    return hostIPHashMap.isNotEmpty() || mWhiteListPatterns.isNotEmpty()
  }

  /**
   * first is the proxy list as JSON; second appends networkId and groupId joined by an underscore.
   * With networkId -1 and groupId 7 the suffix is "-1_7". Null or empty proxys give two nulls.
   */
  private fun generateFormatOneHash(item: FNConfig.ConfItem): Pair<String?, String?> {
    item.proxys?.apply {
      if (isEmpty()) {
        return Pair(null, null)
      }
    } ?: return Pair(null, null)
    val array = GsonUtils.toJson(item.proxys!!)
    val nid = String.format("%s_%s", networkId, item.groupId)
    return Pair(array, array + nid)
  }

  private fun isNeedAloneSave(domain: String?): Boolean{
    if (domain.isNullOrBlank()) return false
    return mAloneSaveHosts.contains(domain)
  }

  /**
   * Runs on the IO dispatcher and writes only when the process name equals the package name.
   */
  private fun saveStartUpConfItem(item: FNConfig.ConfItem?) {
    GlobalScope.launch(Dispatchers.IO) {
      item?.apply {
        val packageName: String = EnvVar.getApplicationContext()?.packageName ?: ""
        if (TextUtils.equals(packageName, ProcessNameResolver.getProcessName())) {
          try {
            val js = this?.let { GsonUtils.toJson(it) } ?: ""
            CacheHolder.instance.getCache()?.putString(START_UP_IP, js)
          } catch (t: Throwable) {
            KLog.e(TAG, "saveCommonConfTableToCache: ", t)
          }
        }
      }
    }
  }

  /**
   * Accepts a stored item only with a nonblank domain, a groupId other than -1 and a non-empty
   * proxys array. An error while reading the array is logged and null is returned.
   */
  private fun getStartUpConfItem(): FNConfig.ConfItem? {
    var confItem: FNConfig.ConfItem? = null
    try {
      var jsonRt = CacheHolder.instance.getCache()?.getString(START_UP_IP)
      if (jsonRt != null) {
        val confItemJsonStr = jsonRt
        val jsonObject = JSONObject(confItemJsonStr)
        val domain = jsonObject.optString("domain", "")
        val groupId = jsonObject.optLong("groupId", -1)
        val proxysJsonArray = jsonObject.optJSONArray("proxys")
        if (proxysJsonArray != null && proxysJsonArray.length() > 0
            && domain.isNotBlank() && groupId != -1L) {
          try {
            val lists = ArrayList<FNConfig.ProxyInfo>()
            for (index in 0 until proxysJsonArray.length()) {
              val element = proxysJsonArray.getJSONObject(index)
              val proxyItem = FNConfig.ProxyInfo(element.optString("host"),
                  element.optString("nettype"),
                  element.optString("hostv6"))
              lists.add(proxyItem)
            }
            confItem = FNConfig.ConfItem()
            confItem?.domain = domain
            confItem?.groupId = groupId
            confItem?.proxys = lists
          } catch (e: Exception) {
            KLog.e(TAG, "getStartUpConfItem error: ", e)
          }
        }
      }

    } catch (t: Throwable) {
      throw t
    }
    return confItem
  }

  /**
   * A missing cache yields an empty string rather than null; a read error yields null, which makes
   * parseConfTable skip.
   */
  private fun getConfTableFromCache(): String? {
    return try {
      CacheHolder.instance.getCache()?.getString(FN_CACHE_COMMON_CONF_TABLE_KEY) ?: ""
    } catch (t: Throwable) {
      KLog.e(TAG, "getConfTableFromCache: ", t)
      null
    }
  }

  /**
   * Runs on GlobalScope's default dispatcher after rt has been flattened, so the stored table
   * holds one domain per item.
   */
  private fun saveConfTableToCache(config: FNConfig.ConfTableRes?) {
    KLog.i(TAG, "saveConfTableToCache")
    GlobalScope.launch {
      saveCommonConfTableToCache(config)
    }
  }

  private fun saveCommonConfTableToCache(configTableRes: FNConfig.ConfTableRes?) {
    configTableRes?.apply {
      val packageName:String = EnvVar.getApplicationContext()?.packageName ?: ""
      if (TextUtils.equals(packageName, ProcessNameResolver.getProcessName())) {
        try {
          val js = GsonUtils.toJson(configTableRes) ?: ""
          CacheHolder.instance.getCache()?.putString(FN_CACHE_COMMON_CONF_TABLE_KEY, js)
        } catch (t: Throwable) {
          KLog.e(TAG, "saveCommonConfTableToCache: ", t)
        }
      }
    }
  }

  /**
   * True when the host is neither an exact black-list entry nor matched by a black-list pattern.
   */
  private fun inCommonConfigWhiteHosts(host: String): Boolean {
    return !mBlackList.contains(host) && !inBlackPatterns(host)

  }

  private fun inBlackPatterns(host: String): Boolean {
    var inBlacklist = false
    mPatternsBlackList.forEach {
      if (it.matcher(host).matches()) {
        inBlacklist = true
      }
    }
    return inBlacklist
  }

  private fun inHosts(host: String): Boolean {
    return innerHosts.contains(host) || inCommonConfigWhiteHosts(host)
  }

  /**
   * Extra items are appended before hashing. Pings go out only after generateHostCache succeeds,
   * and a null json does nothing.
   */
  private fun parseConfTable(json: String?, fromCache: Boolean = false) {
    KLog.i(TAG, "parseCommonConfTable fromCache: $fromCache")
    json?.apply {
      val config = GsonUtils.fromJson(json, FNConfig.ConfTableRes::class.java)
      if (extConfigs.isNotEmpty() && config != null) {
        config?.confTable?.apply {
          rt = rt?.plus(extConfigs)
        }
      }
      val generateHostCache = generateHostCache(config, fromCache)
      if (generateHostCache) {
        fakePingRequest(config)
      }
    }
  }

  // Jenkins one-at-a-time 哈希
  private fun oneByOneHash(str: String): Int {
    // Characters are added as UTF-16 code units, and Int arithmetic wraps. Callers print the
    // result through toUInt, so -1 becomes "4294967295".
    var hash = 0
    str.length?.let {
      for (c in 0 until str.length) {
        hash = hash + str[c].toInt()
        hash = hash + (hash shl 10)
        hash = hash xor (hash ushr 6)
      }
    }
    hash = hash + (hash shl 3)
    hash = hash xor (hash ushr 11)
    hash = hash + (hash shl 15)
    return hash
  }

  /**
   * GET to the ping path with app details in the query. The headers carry the hash, the item JSON
   * and the ignore flag as read at call time. Success runs the version check and then reports 0;
   * failure reports -1. Without mNetMgr nothing is sent and the callback never runs.
   */
  fun sendPingRequest(ipHs: HostIPHash, onRequestFinish: ((Int) -> Unit)? = null) {
    KLog.d(TAG, "networkId=$networkId, sendPingRequest $ipHs")
    val url = FNProxyOption.FN_BASE_URL + "/ping?appkey=${FNProxyOption.appKey}&appver=${FNProxyOption.appVer}&sdkver=${FNProxyOption.sdkVer}&pt=android&hdid=${FNProxyOption.hdid}"
    val header: MutableMap<String, String> = mutableMapOf(
        "fast-net-hs" to ipHs.hs,
        "fast-net-ips" to ipHs.ips,
        "fast-net-ignore-broken" to if (ignoreAltBroken()) "true" else "false"
    )
    mNetMgr?.sendReq(url, null, RequestMethod.GET, header, true, networkId, object : NetCallBack {
      override fun onFail(code: Int, msg: String) {
        KLog.i(TAG, "networkId=$networkId, sendPingRequest onFail ${ipHs.hs} code=$code, msg=$msg")
        onRequestFinish?.invoke(-1)
      }

      override fun onSuccess(head: Map<String, List<String>>, res: String) {
        KLog.d(TAG, "networkId=$networkId, sendPingRequest onSuccess ${ipHs.hs} res=$res")
        // 根据响应中的 ver 和 span 判断是否需要重新拉取配置
        isNeedFetchConfig(res)
        onRequestFinish?.invoke(0)
      }
    })
  }

  /**
   * Matches against the hs of the map values, not against the domain keys.
   */
  private fun containIPHash(key: String): Boolean {
    if (hostIPHashMap?.isEmpty()) return false
    return hostIPHashMap.values.any {
      it.hs == key
    }
  }

  /**
   * HIGH when a HeartCoreDomain built from host and hs is in mCoreDomainVector, whose hs values
   * come from saveCoreDomainHs; otherwise MIDDLE.
   */
  fun generateHeartTaskLevel(host: String, hs: String): FNPingTask.Level {
    val hash = HeartCoreDomain(host, hs)
    return if (mCoreDomainVector.contains(hash)) FNPingTask.Level.HIGH else FNPingTask.Level.MIDDLE
  }

  /**
   * Synchronous path: sets up managers, parses the cache on the calling thread, then fetches. Here
   * onInitFinish is only called, with 0, when the Cronet engine is missing.
   */
  private fun tryToFetchConfig(onInitFinish: ((Int) -> Unit)? = null) {
    KLog.i(TAG, "tryToFetchConfig")
    innerConfig(onInitFinish)
    parseConfTable(getConfTableFromCache(), true)
    fetchConfig()
  }

  /**
   * Items without a domain or proxys are skipped. A core domain's hash is updated before
   * insertion, and a later item for the same domain replaces the earlier one.
   */
  private fun saveInIPHashMap(confItem: FNConfig.ConfItem) {
    val domain = confItem.domain ?: return
    val json = GsonUtils.toJson(confItem) ?: return
    val ret = generateFormatOneHash(confItem)
    val oneByOneStr = ret?.second ?: return
    val hs = oneByOneHash(oneByOneStr).run {
      toUInt().toString()
    }
    //心跳任务按照核心域名来进行调度
    saveCoreDomainHs(domain, hs)
    KLog.d(TAG, "array of ip:${ret.first} is not null，hs=${hs}")
    synchronized(configLock) {
      hostIPHashMap.put(domain, HostIPHash(hs, json))
    }
  }

  private fun saveCoreDomainHs(domain: String, hs: String) {
    mCoreDomainVector.forEach {
      if (it.domain == domain) {
        it.hs = hs
      }
    }
  }

  fun resetPingMgr() {
    mPingMgr?.reset()
  }

  /**
   * Same setup as init, but parsing runs on a dedicated HandlerThread.
   */
  fun asyncInit(onInitFinish: ((Int) -> Unit)?): FNProxy {
    KLog.i(TAG, "asyncInit")
    return innerInit().apply {
      asyncConfig(onInitFinish)
    }
  }
  fun init(onInitFinish: ((Int) -> Unit)?): FNProxy {
    KLog.i(TAG, "init")
    return innerInit().apply {
      config(onInitFinish)
    }
  }

  /**
   * An accepted item is kept in extConfigs and appended to the current table, and the cache is
   * rebuilt and saved. With no current table, generateHostCache returns false and the item waits
   * for the next parse. No ping is sent here.
   */
  fun addConfig(item: FNConfig.ConfItem) {
    if (TextUtils.isEmpty(item.domain)) {
      KLog.i(TAG, "addConfig failed, domain is null")
      return
    }
    if (item.proxys.isNullOrEmpty()) {
      KLog.i(TAG, "addConfig failed, proxys is empty")
      return
    }
    extConfigs.add(item)
    config?.confTable?.apply {
      rt = rt?.plus(item)
    }
    generateHostCache(config, false)
  }

  /**
   * Returns the live list, not a copy.
   */
  fun extConfig(): List<FNConfig.ConfItem> {
    return extConfigs
  }

  /**
   * Each manager is created at most once. The ping timer starts with no delay and a period of
   * TimeUnit.SECONDS.toMillis(pingPeriodMills), i.e. that value times 1000. Without an engine it
   * reports 0 and creates nothing.
   */
  private fun innerConfig(onInitFinish: ((Int) -> Unit)? = null) {
    val cronetEngine = FastNet.cronetEngine
    if (cronetEngine != null) {
      if (mNetMgr == null) {
        KLog.i(TAG, "create net mgr")
        mNetMgr = FNNetMgr(cronetEngine)
      }
      if (mConfigAction == null) {
        initConfigAction(mNetMgr!!)
      }
      if (mPingMgr == null) {
        KLog.i(TAG, "create ping mgr")
        mPingMgr = FNPingMgr(Timer("timer-fastnet"), 5).apply {
          start(0, TimeUnit.SECONDS.toMillis(FNProxyOption.pingPeriodMills))
        }
      }
    } else {
      onInitFinish?.invoke(0)
      KLog.w(TAG, "init FNNetMgr & FNPingMgr failed, cronet engine is null")
    }
  }

  fun config(onInitFinish: ((Int) -> Unit)?) {
    KLog.i(TAG, "config")
    tryToFetchConfig(onInitFinish)
  }

  fun reset(onInitFinish: ((Int) -> Unit)?) {
    KLog.i(TAG, "reset")
    resetPingMgr()
    KLog.i(TAG, "reset config")
    config(onInitFinish)
  }

  /**
   * Each run of the task goes through ping, which checks again that the hash is still present.
   */
  fun startPing(level: FNPingTask.Level, key: HostIPHash) {
    KLog.i(TAG, "networkid: $networkId, startPing ${level}, ${key}")
    if (!FNProxyOption.enablePing) {
      KLog.i(TAG, "startPing has disable.")
      return
    }
    mPingMgr?.apply {
      scheduleTask(object : FNPingTask(level, key) {
        override fun run() {
          this@FNProxy.ping(key)
        }
      })
    } ?: KLog.i(TAG, "schedulePing failed, pingMgr is null")
  }

  /**
   * CopyOnWriteArraySet keeps insertion order, so this is the first listed core domain; its hs
   * stays null until saveCoreDomainHs matches it.
   */
  fun getFirstCoreDomainHs(): String? {
    if (mCoreDomainVector.size > 0) {
      return mCoreDomainVector.first().hs
    }
    return null
  }

  /**
   * Null when disabled, when the resolver flag is off, or when the host is empty, contains
   * FN_HOST, is blacklisted, or matches neither the map nor a white pattern. A white-list match
   * inserts into the map as a side effect.
   */
  fun getHostIpHash(host: String): HostIPHash? {
    return if (FNProxyOption.isEnable && CronetUtil.FLAG_HOST_RESOLVER) {
      if (TextUtils.isEmpty(host)
          || host.contains(FNProxyOption.FN_HOST)
          || !inHosts(host)
          || !hasContainsKey(host))
        null
      else
        return hostIPHashMap[host]
    } else {
      null
    }
  }

  fun ignoreAltBroken(): Boolean {
    return needIgnoreAltBroken && EnvVar.getInitConfig()?.enableIgnoreQuicBroken == true
  }

  fun cancelPing(ipHash: HostIPHash) {
    mPingMgr?.apply {
      this.removeTask(ipHash)
    } ?: KLog.i(TAG, "cancelPing failed, pingMgr is null")
  }

  /**
   * A null listener gives null. Status 599 passes the info through unchanged; anything else is
   * wrapped with the origin URL and the cellular details, and a null info stays null.
   */
  fun wrap(originUrl: String, cellularMessage: String, listener: RequestFinishedInfo.Listener?): RequestFinishedInfo.Listener? {
    if (listener == null) {
      return null
    }
    return object : RequestFinishedInfo.Listener(listener.executor) {
      override fun onRequestFinished(requestInfo: RequestFinishedInfo?) {
        if (requestInfo?.responseInfo?.httpStatusCode == 599) {
          listener.onRequestFinished(requestInfo)
        } else {
          listener.onRequestFinished(requestInfo?.let {
            return@let RequestFinishedInfoWrapper(originUrl, true, cellularMessage, cellularNetwork(networkId), it)
          })
        }
      }
    }
  }
}
