/*
 * Keeps process-wide update settings in one singleton object, mostly set through chainable setters
 * that return the object itself. UpdateRequest copies these settings when newBuilder creates it.
 * reportUpgrade holds the real logic: it keeps the application context and initialises
 * StatReporter. It then compares the target version stored in UpdatePref with sourceVersion to
 * decide whether an upgrade has just finished, and on a match reports success, deletes other
 * cached files, sends install metrics and resets the preferences. Settings must be in place before
 * newBuilder or reportUpgrade, because both read them at call time.
 */
package app.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.log.AndroidLogger
import app.log.Logger
import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.http.HttpClients
import app.update.http.HttpClientHolder
import app.update.request.UpdateRequest
import app.update.util.FileUtils
import app.update.util.ResultReporter
import app.update.util.UpdatePref
import com.yy.hiidostatis.api.StatisContent
import okhttp3.OkHttpClient

/**
 * Lint's static-context warning is suppressed because the object holds appContext; reportUpgrade
 * stores the application context in place of an Activity it is given.
 */
@SuppressLint("StaticFieldLeak")
object UpdateManager {
    /** The form some callers use: UpdateManager.instance. */
    @JvmStatic
    val instance: UpdateManager
        get() = this

    private const val TAG = "UpdateManager"

    /**
     * The JvmName annotations rename the property accessors (for example appIdValue) so they do
     * not clash on the JVM with the explicit getX and setX functions declared below for the same
     * names.
     */
    @get:JvmName("appContextValue") @set:JvmName("appContextValue") lateinit var appContext: Context
    private var debug: Boolean = false
    @get:JvmName("appIdValue") @set:JvmName("appIdValue") var appId: String = ""
    @get:JvmName("sourceVersionValue") @set:JvmName("sourceVersionValue") var sourceVersion: String = ""
    @get:JvmName("hdidValue") @set:JvmName("hdidValue") var hdid: String = ""
    @get:JvmName("deviceIdValue") @set:JvmName("deviceIdValue") var deviceId: String = ""
    @get:JvmName("channelValue") @set:JvmName("channelValue") var channel: String = "official"
    @get:JvmName("productIdValue") @set:JvmName("productIdValue") var productId: String = ""
    @get:JvmName("appNameValue") @set:JvmName("appNameValue") var appName: String = ""
    @get:JvmName("osVersionValue") @set:JvmName("osVersionValue") var osVersion: String = ""
    @get:JvmName("uidValue") @set:JvmName("uidValue") var uid: String = ""
    @get:JvmName("regionValue") @set:JvmName("regionValue") var region: String = "cn"
    private var appVersion: String = ""
    private var downloadDir: String = ""
    private var rootDir: String = ""
    private var notifyIcon: Int = -1
    private var silent: Boolean = false
    private var autoCheck: Boolean = true
    private var showDialog: Boolean = true
    private var silentDownload: Boolean = true
    private var maxRetry: Int = 3
    @get:JvmName("updateTypeValue") @set:JvmName("updateTypeValue") var updateType: Int = 1
    private var logger: Logger = AndroidLogger()
    private var httpClient: HttpClientHolder? = null

    fun setDebug(value: Boolean): UpdateManager {
        debug = value
        return this
    }

    fun setShowDialog(value: Boolean): UpdateManager {
        this.showDialog = value
        return this
    }

    fun getAppContext(): Context {
        // Throws if reportUpgrade has not been called yet.
        return appContext
    }

    fun isDebug(): Boolean {
        return debug
    }

    fun setUid(uid: String): UpdateManager {
        this.uid = uid
        return this
    }

    fun getAppVersion(): String {
        return appVersion
    }

    fun getHdid(): String {
        return hdid
    }

    fun isSilentDownload(): Boolean {
        return silentDownload
    }

    fun isShowDialog(): Boolean {
        return showDialog
    }

    fun getProductId(): String {
        return productId
    }

    fun getLogger(): Logger {
        return logger
    }

    /**
     * @return max retry count
     */
    fun getMaxRetry(): Int {
        return maxRetry
    }

    fun getAppName(): String {
        return appName
    }

    /** Hands the update a client of the app's own. */
    fun setHttpClient(holder: HttpClientHolder): UpdateManager {
        httpClient = holder
        return this
    }

    /**
     * Prefers the client from a holder passed to setHttpClient when that holder returns a non-null
     * client; with no holder, or a holder returning null, it falls back to the shared
     * HttpClients.getIns() client.
     */
    fun getHttpClient(): OkHttpClient {
        return if (httpClient?.getClient() != null) {
            httpClient!!.getClient()
        } else HttpClients.getIns()
    }

    fun getOsVersion(): String {
        return osVersion
    }

    fun getNotifyIcon(): Int {
        return notifyIcon
    }

    fun isSilent(): Boolean {
        return this.silent
    }


    fun getSourceVersion(): String {
        return sourceVersion
    }

    fun getUpdateType(): Int {
        return updateType
    }

    fun getUid(): String {
        return uid
    }

    fun isAutoCheck(): Boolean {
        return autoCheck
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun getRootDir(): String {
        return rootDir
    }

    fun setChannel(channel: String): UpdateManager {
        this.channel = channel
        return this
    }

    fun getChannel(): String {
        return channel
    }

    fun setOsVersion(osVersion: String): UpdateManager {
        this.osVersion = osVersion
        return this
    }

    fun setSourceVersion(sourceVersion: String): UpdateManager {
        this.sourceVersion = sourceVersion
        return this
    }

    fun getDownloadDir(): String {
        return downloadDir
    }

    fun setAppId(appId: String): UpdateManager {
        this.appId = appId
        return this
    }

    fun getRegion(): String {
        return region
    }

    fun setHdid(hdid: String): UpdateManager {
        this.hdid = hdid
        return this
    }

    fun setNotifyIcon(resourceId: Int): UpdateManager {
        notifyIcon = resourceId
        return this
    }

    fun setSilent(value: Boolean): UpdateManager {
        this.silent = value
        return this
    }

    /**
     * Stores the logger both here, for getLogger, and in LoggerProxy.logger, so both refer to the
     * same object; reportUpgrade logs through LoggerProxy.instance.
     */
    fun setLogger(logger: Logger): UpdateManager {
        this.logger = logger
        LoggerProxy.logger = logger
        return this
    }


    /**
     * The request copies the manager's settings during construction, so setters called on the
     * manager afterwards do not reach it.
     */
    fun newBuilder(context: Context): UpdateRequest {
        return UpdateRequest(context)
    }

    fun getAppId(): String {
        return appId
    }

    fun setRegion(region: String): UpdateManager {
        this.region = region
        return this
    }

    fun setSilentDownload(value: Boolean): UpdateManager {
        this.silentDownload = value
        return this
    }

    /**
     * Reports a finished upgrade when the stored target version equals the current
     * source version, removes old cached files, then stores the current source version.
     */
    fun reportUpgrade(context: Context): Boolean {
        // An Activity is swapped for its application context, and any other context is stored as
        // given; StatReporter below still receives the original context.
        appContext = if (context is Activity) context.applicationContext else context
        StatReporter.instance.init(context)
        val prefs = UpdatePref.instance()
        val targetVer = prefs.getTargetVersion()
        // Both conditions must hold. With sourceVersion "3.1.0" and a stored target of "3.1.0" the
        // upgrade is reported. An empty sourceVersion reports nothing, even when the stored target
        // is also empty.
        val isReport = sourceVersion.isNotEmpty() && targetVer == sourceVersion
        LoggerProxy.instance.info(TAG, "sourceVersion = $sourceVersion, targetVer = $targetVer, isReport = $isReport")
        // With no finished upgrade, only setRuleId is written and the method returns true without
        // reporting; the success path below also returns true.
        if (!isReport) {
            prefs.setRuleId(sourceVersion)
            return true
        }
        ResultReporter.instance.reportInstallSuccess(this)
        // Every entry in the cache directory except the stored apk name is deleted. listFiles
        // gives null for a missing or unreadable directory, and then nothing is deleted; an
        // exception is only logged, so reporting goes on.
        val apkName = prefs.getApkName()
        val file = FileUtils.instance.getCacheDir(context, prefs.getCacheDir())
        try {
            val list = file.listFiles()?.filterNot {
                it.name == apkName
            }
            list?.forEach {
                LoggerProxy.instance.info(TAG, "detele file ${it.path}")
                it.delete()
            }
        } catch (e: Exception) {
            LoggerProxy.instance.warn(TAG, "detele apk fail: ${e.message}")
        }
        LoggerProxy.instance.info(TAG, "report = report success")
        // Any stored upgrade type other than 1 is sent as 0, so a stored 2 becomes 0; the same
        // value picks which success tip is logged.
        val upgradeType = if (prefs.getUpgradeType() == 1) 1 else 0
        try {
            // All metric values are read from the preferences before clear() below runs, so moving
            // clear() earlier would send reset values. A failure while building or sending the
            // metrics is logged and does not stop the reset.
            val metrics = StatisContent()
            metrics.put(StatReporter.instance.getKeyRuleId(), prefs.getRuleId())
            metrics.put(StatReporter.instance.getKeyTargetVer(), prefs.getTargetVersion())
            metrics.put(StatReporter.instance.getKeySourceVer(), prefs.getSourceVersion())
            metrics.put(StatReporter.instance.getKeyUpgradeType(), upgradeType)
            metrics.put(StatReporter.instance.getKeyState(), 1)
            metrics.put(StatReporter.instance.getKeyStage(), StatLevels.instance.getLevelFull())
            val tip = if (upgradeType == 1) "差分升级成功" else "升级成功"
            LoggerProxy.instance.info(TAG, "$tip ${prefs.getSourceVersion()} to ${prefs.getTargetVersion()}")
            StatReporter.instance.report(metrics)
        } catch (e: Exception) {
            LoggerProxy.instance.logException(TAG, e)
        }
        // Clears the stored upgrade record only after the metrics are sent, then writes
        // sourceVersion through setRuleId, as the early-return branch also does.
        prefs.clear()
        prefs.setRuleId(sourceVersion)
        return true
    }

}
