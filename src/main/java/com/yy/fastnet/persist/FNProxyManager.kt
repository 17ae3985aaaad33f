/*
 * Routes requests between a default FNProxy and an optional second FNProxy bound to a cellular
 * network, choosing between them from measured request timings. Request-finished callbacks wrapped
 * by pingFinishListenerWrap feed timings into NetSpeedDetector. When the detector reports Wi-Fi as
 * weak, a cellular network is requested through CellularChannelHelper, and its onAvailable builds
 * the cellular proxy. Recovery, leaving Wi-Fi or losing that network tears it down again. State is
 * shared through mWellNetwork and two atomic flags that getProxy reads. A date stored in
 * KeyValueStore turns two-channel mode off for the rest of the day once the device is recorded as
 * unsupported.
 */
package com.yy.fastnet.persist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.http.util.storage.KeyValueStore
import com.yy.fastnet.persist.cellular.CellularChannelHelper
import com.yy.fastnet.persist.cellular.CellularHasPermissionStatus
import com.yy.fastnet.persist.cellular.CellularNonePermissionStatus
import com.yy.fastnet.persist.cellular.CellularStatus
import com.yy.fastnet.persist.cellular.NetworkHelper
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.NetworkType
import com.yy.fastnet.util.NetworkUtils
import com.yy.fastnet.util.WifiType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import org.chromium.net.RequestFinishedInfo
import tv.athena.klog.api.KLog

object FNProxyManager {

    const val TAG = "FastNet-FNProxyManager"

    /**
     * Created on first use and shared by the open, close and status-notify paths below.
     */
    private val mCellularChannelHelper by lazy { CellularChannelHelper() }

    /**
     * netSpeed 检测工具
     */
    private val mNetSpeedDetector: NetSpeedDetector by lazy {
        // The callback acts only when the well/weak verdict changes. On Wi-Fi a weak verdict opens
        // the cellular channel and a well verdict closes it; on any other network type it always
        // closes.
        return@lazy NetSpeedDetector { well: Boolean ->
            KLog.i(TAG, "notifyWifiStatus: ${if (well) "well" else "weak"}")
            // Without this check, every repeated report of the same verdict would re-run the open
            // or close path.
            if (well == mWellNetwork) return@NetSpeedDetector

            mWellNetwork = well
            if (NetworkUtils.currentNetworkType() == WifiType) {
                if (well) tryCloseCellularChannel() else tryOpenCellularChannel()
            } else {
                tryCloseCellularChannel()
            }
        }
    }
    /**
     * Declared var because the blocking init replaces it with the instance that FNProxy.init
     * returns.
     */
    private var mDefaultProxy = FNProxy()
    /**
     * Set in onAvailable and cleared in tryCloseCellularChannel, so it is non-null only while a
     * cellular channel is up.
     */
    private var mCellularProxy: FNProxy? = null
    /**
     * Supplied by the public setCellularConfig, which overwrites it on every call, possibly with
     * null.
     */
    private var mRequestPermissionCallBack: (() -> Unit)? = null

    // mSupportTwoChannel 设备是否支持双通道
    private val mSupportTwoChannel = AtomicBoolean(true)

    // 是否成功开启蜂窝网
    private val mCurrentCellularIsOpen = AtomicBoolean(false)

    // 是否已注册蜂窝网络回调
    private val mHasRegisterCellularCallback = AtomicBoolean(false)

    // 判断当前wifi网络好不好，暂且取决于流量检测的结果
    private var mWellNetwork = true

    const val SUPPORT_DOUBLE_CHANNEL_KEY = "support_double_channel"

    init {
        // Leaving Wi-Fi tears down any cellular channel. Every network change resets the detector,
        // so timings from the previous network are not mixed into the new verdict.
        NetworkUtils.addNetworkChangeListener(object : NetworkUtils.INetworkChangeListener {
            override fun networkChange(old: NetworkType, net: NetworkType) {
                KLog.i(TAG, "[networkChange] old: $old, net: $net")
                if (old == WifiType && net != WifiType) {
                    tryCloseCellularChannel()
                }
                mNetSpeedDetector.reset()
            }

        })

        // Runs once when the object is first touched, so a same-day 'unsupported' record already
        // applies before any detection starts.
        parseSupportTwoChannel()
        KLog.i(TAG, "supportTwoChannel=$mSupportTwoChannel")
    }

    /**
     * 初始化默认的fastnet
     */
    fun asyncInit(appKey: String, appVer: String, hdid: String, sdkVer: String, debug: Boolean = false, callback: ((code: Int) -> Unit)?) {
        // Options are written before the proxy is initialised, so the proxy starts with this
        // configuration.
        FNProxyOption.init(appKey, appVer, hdid, sdkVer, debug) // 修改fastnetconfig配置
        mDefaultProxy.asyncInit(callback)
    }

    /**
     * 阻塞init默认的fastnet
     */
    fun init(appKey: String, appVer: String, hdid: String, sdkVer: String, debug: Boolean = false, callback: ((code: Int) -> Unit)?) {
        FNProxyOption.init(appKey, appVer, hdid, sdkVer, debug) // 修改fastnetconfig配置
        // The blocking variant stores the instance that init returns as the new default proxy.
        mDefaultProxy = mDefaultProxy.init(callback)
    }

    /**
     * 构建蜂窝网络代理
     */
    private fun buildCellularProxy(cellularNetworkId: Long) {
        KLog.i(TAG, "[buildCellularProxy] $cellularNetworkId")
        // The lambda takes a comma-separated host string and returns true if any entry is on the
        // cellular white list. For example, "a.com,b.com" with b.com listed gives true, while null
        // becomes an empty list and gives false.
        mCellularProxy = FNProxy(cellularNetworkId) {
            return@FNProxy (it?.split(",") ?: listOf()).any { s -> FNProxyOption.cellularWhiteList.contains(s) }
        }
        // 使用默认proxy的参数
        mDefaultProxy.extConfig().forEach { item -> mCellularProxy?.addConfig(item) }
        // Initialised without a result callback, and onAvailable runs it right after the proxy is
        // built.
        mCellularProxy!!.init(null)
    }

    /**
     * 关闭蜂窝网络
     */
    private fun tryCloseCellularFunction() {
        // Both option switches are turned off first, so isNeedOpenCheckWifiSpeed and getProxy stop
        // choosing cellular before the channel is closed.
        FNProxyOption.openNetworkSpeed(false)
        FNProxyOption.openFastNetTwoChannelSwitch(false)
        tryCloseCellularChannel()
    }

    /**
     * 尝试关闭蜂窝网络代理
     */
    internal fun tryCloseCellularChannel() {
        // The compare-and-set makes proxy teardown run once, and only after onAvailable has marked
        // the channel open. A registered callback is unregistered even if it never became available.
        if (mCurrentCellularIsOpen.compareAndSet(true, false)) {
            // mWellNetwork is reset to true, so the next weak verdict from the detector counts as
            // a change and can reopen the channel.
            mCellularChannelHelper.notifyCellularChannelStatus(false)
            mCellularProxy?.resetPingMgr()
            mCellularProxy = null
            mWellNetwork = true
        }

        if (mHasRegisterCellularCallback.compareAndSet(true, false)) {
            // 只有注册过回调时才注销
            mCellularChannelHelper.closeCellularChannel()
        }
    }

    /**
     * 尝试开启蜂窝网络代理
     */
    internal fun tryOpenCellularChannel() {
        // Without the write-settings permission nothing is registered. The app's callback is
        // invoked instead, for example so it can call obtainWriteSystemPermission.
        if (!mCellularChannelHelper.hasCanWriteSystemPermission()) {
            KLog.i(TAG, "current user not open write system permission")
            mRequestPermissionCallBack?.invoke()
            return
        }

        // The compare-and-set claims registration, so concurrent callers register the network
        // callback at most once until tryCloseCellularChannel releases the flag.
        if (!mCurrentCellularIsOpen.get() && mHasRegisterCellularCallback.compareAndSet(false, true)) {
            // 从关到开
            mCellularChannelHelper.openCellularChannel(object : NetworkHelper.AvailableNetworkCallback {

                override fun onAvailable(networkId: Long) {
                    // Guards against building a second proxy if onAvailable is delivered more than
                    // once.
                    if (mCurrentCellularIsOpen.compareAndSet(false, true)) {
                        buildCellularProxy(networkId)
                    }
                }

                override fun onLost(foundDefaultNetwork: Boolean) {
                    // A false value stores today's date, which disables two-channel mode until the
                    // formatted date changes.
                    recordDeviceSupportTwoChannel(foundDefaultNetwork)
                    tryCloseCellularChannel()
                }
            })

        } else {
            KLog.i(TAG, "cellular channel already open")
        }
    }

    /**
     * 关闭\打开 夫网络的封装查询
     */
    private fun isNeedOpenCheckWifiSpeed(): Boolean {
        KLog.d(TAG, "[isNeedOpenCheckWifiSpeed] openNetworkSpeed=${FNProxyOption.openNetworkSpeed}, " +
                "mSupportTwoChannel=$mSupportTwoChannel, " +
                "currentNetworkType=${NetworkUtils.currentNetworkType()}")
        // Wi-Fi speed checks need all three: the option switch, device support and a current Wi-Fi
        // connection.
        return FNProxyOption.openNetworkSpeed && mSupportTwoChannel.get()
                && NetworkUtils.currentNetworkType() == WifiType
    }

    /**
     * 读取设备是否支持双通道(当天记录为不支持时视为不支持)
     */
    private fun parseSupportTwoChannel() {
        val dayLine = KeyValueStore.instance()?.getString(SUPPORT_DOUBLE_CHANNEL_KEY, "") ?: ""
        // Support is false only when the stored value equals today's "yyyy-MM-dd" date in the
        // default time zone; any other stored value gives true.
        val nowDayLine = SimpleDateFormat("yyyy-MM-dd").format(Date())
        mSupportTwoChannel.set(dayLine != nowDayLine)
    }

    /**
     * 记录设备支持或者不支持双通道
     */
    fun recordDeviceSupportTwoChannel(supportTwoChannel: Boolean) {
        KLog.i(TAG, "[recordDeviceSupportTwoChannel] support=$supportTwoChannel")
        mSupportTwoChannel.set(supportTwoChannel)
        if (supportTwoChannel) {
            // Overwrites any stored date, so the next parseSupportTwoChannel call reports support
            // again.
            KeyValueStore.instance()?.putString(SUPPORT_DOUBLE_CHANNEL_KEY, "")
        } else {
            val dayLine = SimpleDateFormat("yyyy-MM-dd").format(Date())
            KeyValueStore.instance()?.putString(SUPPORT_DOUBLE_CHANNEL_KEY, dayLine)
        }
    }

    private fun setCellularConfig(openNetworkSpeed: Boolean, openFastNetTwoChannelSwitch: Boolean,
                                  speedLimitMills: Long, hosts: HashSet<String>) {
        // The detector is reset because its limits come from the options just replaced.
        FNProxyOption.setCellularConfig(openNetworkSpeed, openFastNetTwoChannelSwitch, speedLimitMills, hosts)
        mNetSpeedDetector.reset()
    }

    /**
     * A single counter shared by every wrapped listener, not one per wrapper.
     */
    private var mPingCallBackTime = 0L

    /**
     * Returns null for a null listener. Otherwise the wrapper runs on the wrapped listener's
     * executor, so its callbacks are delivered the same way.
     */
    fun pingFinishListenerWrap(networkId: Long, ipHs: HostIPHash, listener: RequestFinishedInfo.Listener?): RequestFinishedInfo.Listener? {
        if (listener == null) return null

        return object : RequestFinishedInfo.Listener(listener.executor) {
            override fun onRequestFinished(info: RequestFinishedInfo?) {
                KLog.d(TAG, "[onRequestFinished] networkId: $networkId, hs: ${ipHs.hs}")
                // 每100次回调进行一次通知
                if (++mPingCallBackTime % 100 == 0L) {
                    listener.onRequestFinished(info)

                } else {
                    // 需要根据创建一个新的session的回执给出上层回调
                    if (info?.metrics?.createNewSession == true) {
                        listener.onRequestFinished(info)
                    }
                }

                // detect net speed
                detectNetworkSpeed(info)
            }

            /**
             * 探测网络质量
             */
            private fun detectNetworkSpeed(info: RequestFinishedInfo?) {
                if (!isNeedOpenCheckWifiSpeed()) {
                    KLog.i(TAG, "[detectNetworkSpeed] not need detect speed.")
                    return
                }

                if (isCoreDomainRequest(ipHs)) {
                    KLog.i(TAG, "[detectNetworkSpeed] not core domain.")
                    return
                }
                KLog.d(TAG, "[detectNetworkSpeed] networkId: $networkId, hs: ${ipHs.hs}, statusCode: ${info?.responseInfo?.httpStatusCode}")
                // A 200 response taking 350 ms gives cost 350. A 404, a missing response or
                // missing metrics all count as 10 000 ms, so failures look slow.
                var cost = info?.metrics?.totalTimeMs ?: 10_000L
                if (info == null || info.responseInfo == null || info.responseInfo.httpStatusCode != 200) {
                    cost = 10_000L
                }

                // On the cellular network the timing feeds the cellular side of the detector. A
                // cellular-better verdict is reported to the helper, and the cellular proxy sends
                // an extra ping when the detector asks for one.
                if (cellularNetwork(networkId)) {
                    mNetSpeedDetector.addCellularPingTime(cost)
                    if (mNetSpeedDetector.cellularBetterWifi()) {
                        mCellularChannelHelper.notifyCellularChannelStatus(true)
                    }

                    if (mNetSpeedDetector.needActivateSendCellularPing()) {
                        KLog.i(TAG, "[detectNetworkSpeed] cellular active sendPingRequest ${ipHs.hs}")
                        mCellularProxy?.sendPingRequest(ipHs)
                    }
                } else {
                    KLog.i(TAG, "[detectNetworkSpeed] wifi网络测速 , mCurrentCellularIsOpen: ${mCurrentCellularIsOpen.get()}")
                    // Wi-Fi pings are sent only while the detector judges Wi-Fi weak and no
                    // cellular channel is open. Each ping yields one more timing for the verdict.
                    if (mNetSpeedDetector.checkWeakNetPerformance(cost) && !mCurrentCellularIsOpen.get()) {
                        // 根据限流来判断打开蜂窝网络 || 当前是否已经开启双通道
                        if (mNetSpeedDetector.needActivateSendWifiPing()) {
                            KLog.i(TAG, "[detectNetworkSpeed] wifi active sendPingRequest ${ipHs.hs}")
                            mDefaultProxy.sendPingRequest(ipHs)
                        }
                    }
                }
            }

            /**
             * 是否是核心域名的请求
             */
            private fun isCoreDomainRequest(hash: HostIPHash): Boolean {
                // Picks the proxy that serves this request's network. With no cellular proxy the
                // safe call yields null for the comparison.
                val proxy = if (!cellularNetwork(networkId)) {
                    mDefaultProxy
                } else {
                    mCellularProxy
                }
                return hash.hs == proxy?.firstCoreDomainHs
            }
        }

    }

    /**
     * 请求系统级别的写权限(should be called on mainThread)
     *
     * 注册返回结果callback: protected void onActivityResult(int requestCode, int resultCode, Intent data)
     */
    fun obtainWriteSystemPermission(activity: Activity, requestCode: Int) {
        KLog.i(TAG, "[obtainWriteSystemPermission] $requestCode")
        // 低于6.0系统默认拥有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the system screen for this package's write-settings permission; the outcome
            // arrives in onActivityResult with the given requestCode.
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.fromParts("package", activity.applicationContext.packageName, null)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun setEnable(enable: Boolean) {
        KLog.i(TAG, "[setEnable] $enable")
        // Stored in the shared options object rather than in this manager.
        FNProxyOption.isEnable = enable
    }

    fun isEnable() = FNProxyOption.isEnable

    fun setPersistPing(persist: Boolean, persistPingInterval: Long) {
        KLog.i(TAG, "[setPersistPing] $persist, $persistPingInterval")
        FNProxyOption.setPersistPing(persist, persistPingInterval)
    }

    /**
     * 通知蜂窝网络的status
     */
    fun notifyCellularStatus(status: CellularStatus) {
        KLog.i(TAG, "[notifyCellularStatus] $status")
        when (status) {
            is CellularNonePermissionStatus -> {
                // 关闭开启的蜂窝网络
                tryCloseCellularFunction()
            }

            is CellularHasPermissionStatus -> {
                // 开启是否打开fn开关
                setCellularConfig(status.openNetworkSpeed, status.openFastNetTwoChannelSwitch,
                        status.speedLimitMills, status.hosts)

                // Only opens cellular when checks are enabled, the device is on Wi-Fi and Wi-Fi is
                // already judged weak. Otherwise it waits for the detector's next verdict change.
                if (isNeedOpenCheckWifiSpeed() && !mWellNetwork) {
                    tryOpenCellularChannel()
                } else {
                    KLog.d(TAG, "Not eligible to open cellular speed")
                }
            }
        }
    }

    /**
     * 添加自定义配置
     */
    fun addConfig(item: FNConfig.ConfItem) {
        KLog.i(TAG, "[addConfig] $item")
        // Applied to both proxies, so a cellular proxy built later still inherits it through
        // extConfig.
        mDefaultProxy.addConfig(item)
        mCellularProxy?.addConfig(item)
    }

    /**
     * 摧毁fastnet
     */
    fun destroy() {
        KLog.i(TAG, "[destroy]")
        mDefaultProxy.destroy()
        mCellularProxy?.destroy()
    }

    /**
     * 获取合适的网络代理
     * @param host 使用代理的domain
     */
    fun getProxy(host: String): FNProxy {
        // A local copy means the null check and the return use the same reference even if teardown
        // clears the field in between.
        val cellularProxy = mCellularProxy
        // The cellular proxy is chosen only when all five conditions hold; any failing one falls
        // back to the default proxy.
        if (FNProxyOption.openFastNetTwoChannelSwitch
                && mCurrentCellularIsOpen.get()
                && cellularProxy != null
                && mNetSpeedDetector.cellularBetterWifi()
                && FNProxyOption.cellularWhiteList.contains(host)) { // 优先蜂窝网络
            KLog.i(TAG, "[getProxy] cellular host: $host")
            return cellularProxy
        }
        KLog.i(TAG, "[getProxy] default host: $host")
        return mDefaultProxy
    }

    fun setCellularConfig(openNetworkSpeed: Boolean, openFastNetTwoChannelSwitch: Boolean,
                          speedLimitMills: Long, hosts: HashSet<String>,
                          requestPermissionCallBack: (() -> Unit)? = null) {
        KLog.i(TAG, "[setCellularConfig] $openNetworkSpeed, $openFastNetTwoChannelSwitch, $speedLimitMills, $hosts")
        // Replaced on every call, so passing no callback clears an earlier one.
        this.mRequestPermissionCallBack = requestPermissionCallBack
        setCellularConfig(openNetworkSpeed, openFastNetTwoChannelSwitch, speedLimitMills, hosts)
    }

    fun generateWeakReport(): String {
        // Reports "well", or "weak_X_Y" where X is 1 if a cellular channel is open and Y is 1 if
        // the two-channel switch is on. For example, a weak network with the channel open and the
        // switch off gives "weak_1_0".
        return if (mWellNetwork) {
            "well"
        } else {
            "weak_${if (mCurrentCellularIsOpen.get()) {
                "1"
            } else {
                "0"
            }}_${if (FNProxyOption.openFastNetTwoChannelSwitch) {
                "1"
            } else {
                "0"
            }}"
        }
    }
}
