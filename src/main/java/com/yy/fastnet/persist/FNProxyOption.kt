/*
 * Holds process-wide proxy settings in one object. Fixed hosts, header names and ping limits sit
 * beside mutable values set by init, setCellularConfig and setPersistPing. genDispatchURL builds
 * its query from appKey, appVer, sdkVer and hdid and from FN_BASE_URL, so init should run before
 * it. Until then those fields are empty strings and the host is FN_HOST_PRO. Setters are private
 * except on isEnable, so every other change goes through the functions below.
 */
package com.yy.fastnet.persist

import android.text.TextUtils
import java.net.URL
import java.util.concurrent.CopyOnWriteArraySet
import tv.athena.klog.api.KLog

internal object FNProxyOption {
    internal const val TAG = "FastNet-FNProxyOption"
    internal const val FN_HOST_PRO = "pro.example"
    internal const val FN_HOST_DEV = "dev.example"
    internal const val FN_HOST_QUIC_FC_PRO = "quic-config.example"
    internal const val FN_HOST_QUIC_FC_DEV = "quic-config-dev.example"
    internal const val FN_IP = "203.0.113.10"
    internal const val FN_IP_URL = "http://$FN_IP"

    var FN_HOST = FN_HOST_PRO
        private set
    var FN_BASE_URL = "https://$FN_HOST"
        private set

    internal const val FN_HEADER_HS = "fast-net-hs"
    internal const val FN_HEADER_IPS = "fast-net-ips"
    internal const val FN_HEADER_DOMAIN = "fast-net-domain"
    internal const val FN_HEADER_URI = "fast-net-uri"
    internal const val FN_HEADER_PORT = "fast-net-port"
    internal const val FN_HEADER_CONNECT_TYPE = "cronet_connect_type"
    internal const val FN_HEADER_TRACE_ID_HEADER = "x-traceid"

    /**
     * 是否忽略quic下读到broken的情况
     */
    internal const val FN_HEADER_IGNOREALTSRCBROKEN = "fast-net-ignore-broken"
    internal const val COMMON_SEPARATOR = ","
    internal const val FN_PING_MIN_TASK = 1
    /**
     * FNPingMgr uses this as its default task limit.
     */
    internal const val FN_PING_MAX_TASK = 5

    // ping默认周期
    internal const val FN_PING_DEFAULT_PERIOD = 10L
    // ping最小周期
    internal const val FN_PING_MIN_PERIOD = 5L
    //ping最大周期
    internal const val FN_PING_MAX_PERIOD = 60L

    // ping取消时间(分钟)
    internal const val FN_PING_CANCEL_PERIOD = 4L

    internal const val FN_PING_VERSION_PERIOD = 600_000L

    internal const val FN_TIMER_PREFIX = "timer-fastnet"

    internal const val FN_PING_VER = "FnPingNewVer"
    internal const val PING_FLAG = "ping"
    var appKey: String = "" // 渠道
        private set
    var appVer: String = "" // app版本号
        private set
    var sdkVer: String = "" // sdk版本号
        private set
    var hdid: String = ""
        private set
    var enablePing: Boolean = true
        private set
    var pingPeriodMills: Long = FN_PING_DEFAULT_PERIOD
        private set
    var isDev = false // true 测试环境 false 正式环境
        private set
    /**
     * This is the only mutable property here with a public setter.
     */
    var isEnable = false
    var openNetworkSpeed = false
        private set


    /**
     * Stays 1000 until setCellularConfig replaces it with lowSpeed.
     */
    var WEAK_NET_SPEED_LIMIT = 1000L
        private set
    var openFastNetTwoChannelSwitch = false
        private set

    /**
     * A copy-on-write set lets readers iterate while it is being replaced. Because
     * setCellularConfig clears it before adding, a reader in between can see it empty.
     */
    val cellularWhiteList = CopyOnWriteArraySet<String>()   //域名白名单

    internal const val FN_ERR_DISPATCH = 599 // dispatch 的失败错误码

    /**
     * tag 为空或为 "null" 时使用 url 的 hash 作为 tag
     */
    fun genDispatchURL(url: String, tag: String) : URL = URL(FN_BASE_URL +
            "/dispatch?" +
            "appkey=$appKey" +
            "&appver=$appVer" +
            "&sdkver=$sdkVer" +
            "&pt=android" +
            "&hdid=$hdid" +
            "&tag=${if (TextUtils.isEmpty((tag) ) || "null".equals(tag)) url.hashCode() else tag.hashCode()}"
    )


    /**
     * Stores the identity fields first, then picks the host from isDev. FN_BASE_URL is rebuilt
     * after FN_HOST, because it is built from the new host.
     */
    fun init(appKey: String, appVer: String, hdid: String, sdkVer: String, isDev: Boolean = false) {
        KLog.i(TAG, "init appKey: $appKey appVer: $appVer sdkVer: $sdkVer hdid: $hdid isDev: $isDev " +
                "isEnable: ${FNProxyOption.isEnable}")
        FNProxyOption.appKey = appKey
        this.appVer = appVer
        this.sdkVer = sdkVer
        this.isDev = isDev
        this.hdid = hdid
        FN_HOST = if (isDev) FN_HOST_DEV else FN_HOST_PRO
        FN_BASE_URL = "https://$FN_HOST"
    }

    fun openFastNetTwoChannelSwitch(openFastNetTwoChannelSwitch: Boolean) {
        FNProxyOption.openFastNetTwoChannelSwitch = openFastNetTwoChannelSwitch
    }

    fun openNetworkSpeed(openNetworkSpeed: Boolean) {
        FNProxyOption.openNetworkSpeed = openNetworkSpeed
    }


    /**
     * Replaces the whole whitelist, so passing an empty set leaves no whitelisted domains.
     */
    fun setCellularConfig(openNetworkSpeed: Boolean, openFastNetTwoChannelSwitch: Boolean, lowSpeed: Long ,
                          cellularWhiteList :HashSet<String>) {
        this.WEAK_NET_SPEED_LIMIT = lowSpeed
        this.openNetworkSpeed = openNetworkSpeed
        this.openFastNetTwoChannelSwitch = openFastNetTwoChannelSwitch
        this.cellularWhiteList.clear()
        this.cellularWhiteList.addAll(cellularWhiteList)
    }

    /**
     * Stores the values as given; FN_PING_MIN_PERIOD and FN_PING_MAX_PERIOD are not applied here.
     */
    fun setPersistPing(enablePing: Boolean, pingPeriodMills: Long) {
        FNProxyOption.enablePing = enablePing
        FNProxyOption.pingPeriodMills = pingPeriodMills
    }

}
