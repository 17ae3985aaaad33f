/*
 * Holds process-wide network settings in one singleton: the application context and GSLB account
 * set by preInit, feature switches, host priority sets, and the GSLB black and white lists. Only
 * the two lists are guarded by a read-write lock, so many lookups can run at once while
 * updateGslbBlackWhiteList and reset replace them exclusively; the other fields are plain vars
 * with no locking. Init switches are stored under the cache key "FNInitConf" by saveConfToCache
 * and read back by getConfFromCache.
 */
package com.yy.fastnet.netstack

import android.content.Context
import android.util.Log
import app.http.util.cache.CacheManager
import com.yy.fastnet.FastNet
import com.yy.fastnet.persist.FNConfig
import com.yy.fastnet.util.GsonUtils
import httpdns.sdk.core.HttpDnsService
import java.util.concurrent.locks.ReentrantReadWriteLock

object EnvVar {

    const val TAG = "FastNet-EvnVar"

    private var applicationContext: Context? = null
    private var gslbAccount: String? = null

    fun getApplicationContext(): Context? {
        return applicationContext
    }

    var enableGslb: Boolean = false
    var retryCount = 2
    var supportIPV6: Boolean = false

    var initConfig: FastNet.Config? = null

    var highPriorityHosts: HashSet<String> = hashSetOf("")
    var isRequestPriorityEnable: Boolean = false
    var lowPriorityHosts: HashSet<String> = hashSetOf("")
    var acceptableHostList: HashSet<String> = hashSetOf("")

    private val rwLock = ReentrantReadWriteLock()
    private val rLock = rwLock.readLock()
    private val wLock = rwLock.writeLock()

    private val mGslbBlackList = mutableListOf<String>()
    private val mGslbWhiteList = mutableListOf<String>()
    /**
     * Both lists are cleared and refilled under one write-lock hold, so a reader never sees a new
     * black list beside an old white list; a null argument leaves that list empty.
     */
    fun updateGslbBlackWhiteList(blackList: List<String>?, whiteList: List<String>?) {
        wLock.lock()
        try {
            mGslbBlackList.clear()
            blackList?.let {
                it.forEach { black ->
                    black?.let {
                        mGslbBlackList.add(it)
                    }
                }
            }
            mGslbWhiteList.clear()
            whiteList?.let {
                it.forEach { white ->
                    white?.let {
                        mGslbWhiteList.add(it)
                    }
                }
            }
        } finally {
            wLock.unlock()
        }
    }

    /** 配置项：域名是否命中黑名单  */
    fun inBlackList(host: String): Boolean {
        // Matches by substring, not exact host: with entry "example", host "api.example.com"
        // returns true on the first hit, and an empty list returns false.
        rLock.lock()
        try {
            for (black in mGslbBlackList) {
                if (host.contains(black)) {
                    return true
                }
            }
            return false
        } finally {
            rLock.unlock()
        }
    }

    /** 配置项：域名是否命中白名单  */
    fun inWhiteList(host: String): Boolean {
        // Uses the same substring rule as inBlackList, under the shared read lock.
        rLock.lock()
        try {
            for (white in mGslbWhiteList) {
                if (host.contains(white)) {
                    return true
                }
            }
            return false
        } finally {
            rLock.unlock()
        }
    }

    /**
     * Clears the context, account and both lists, but leaves enableGslb, supportIPV6, retryCount,
     * initConfig and the host sets unchanged.
     */
    fun reset() {
        wLock.lock()
        try {
            applicationContext = null
            gslbAccount = null
            mGslbBlackList.clear()
            mGslbWhiteList.clear()
        } finally {
            wLock.unlock()
        }
    }

    fun getConfFromCache(): FNConfig.InitConfItem? {
        var confItem: FNConfig.InitConfItem? = null
        runCatching {
            // A missing cache manager yields an empty string, and any exception from lookup or
            // parsing is logged, with null returned.
            val cacheStr = CacheManager.get()?.getConfig("FNInitConf") ?: ""
            confItem =  GsonUtils.fromJson(cacheStr, FNConfig.InitConfItem::class.java)
        }.onFailure {
            Log.e(TAG, "getConfFromCache: ", it)
        }
        return confItem
    }

    fun saveConfToCache(conf: FNConfig.InitConfItem) {
        runCatching {
            val cacheStr = GsonUtils.toJson(conf) ?: ""
            CacheManager.get()?.setConfig("FNInitConf", cacheStr)
        }.onFailure {
            Log.e(TAG, "saveConfToCache: ", it)
        }
    }

    /**
     * Writes the fields directly, without taking the lock.
     */
    fun preInit(applicationContext: Context, enableGslb: Boolean, gslbAccount: String, supportIPV6: Boolean) {
        this.applicationContext = applicationContext
        this.enableGslb = enableGslb
        this.gslbAccount = gslbAccount
        this.supportIPV6 = supportIPV6
    }

    val httpDnsService: HttpDnsService?
        get() {
            return HttpDnsService.getInstance()
        }

    /**
     * High priority is checked first, so a host in both sets gets 4; a host only in
     * lowPriorityHosts gets 2, and any other host gets 3.
     */
    fun getPriority(host: String): Int {
        if (highPriorityHosts.contains(host)) {
            return 4
        }
        return if (lowPriorityHosts.contains(host)) {
            2
        } else 3
    }
}
