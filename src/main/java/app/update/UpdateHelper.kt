/*
 * Runs an app update check and then the download, patch merge or install that follows it. The
 * constructor copies request fields and collaborators from the builder. requestCheck sends a check
 * unless one is already in flight, and startUpdate picks a dialog or a direct download from
 * manualMode and the entity flags. startDownload2 passes an ApkCheckRunnable to ExecuteUtils. That
 * runnable checks the MD5 of the target APK, the source APK and the patch, then posts its next
 * steps to mainHandler. The shared state is manualMode, requesting, and upgradetype, which is kept
 * both on the entity and in UpdatePref.
 */
package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.request.UpdateRequest as UpdateBuilder
import app.update.download.manager.AppDownloadManager
import app.update.flow.DefaultUpdateChecker
import app.update.flow.DownloadServiceBinder
import app.update.flow.PatchDownloadListener
import app.update.util.FileUtils
import app.update.util.InstallUtils
import app.update.util.JsonParser
import app.update.util.MD5Utils
import app.update.util.ResultReporter
import app.update.util.UpdatePref
import app.update.util.UrlBuilder
import app.update2.DownloadListener
import app.update2.RequestSender
import app.update2.UpdateEngine
import app.update2.UpdateLauncher
import app.update2.UpdateListener
import app.update2.UpdateUiHandler
import app.update2.UpdateWorker
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.utils.ExecuteUtils
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Implements UpdateEngine, so callbacks from the request sender and the UI reach back into this
 * helper. The helper object is passed to them as the updateHelper argument.
 */
class UpdateHelper(builder: UpdateBuilder) : UpdateEngine {

    /**
     * Bound to the main looper. Every follow-up step of the APK check is posted here, so install,
     * dialogs and receiver registration run on the main thread in the order they were posted.
     */
    var mainHandler: Handler
        private set
    /**
     * A weak reference, so the helper does not keep the builder's context alive. getContext can
     * therefore return null once that context is collected.
     */
    private var contextRef: WeakReference<Context>? = null

    private var appId: String = ""
    private var sourceVersion: String = ""
    /**
     * Holds the builder's root dir, or the context package name when that is empty. FileUtils uses
     * it as the directory key for the target, source and patch files.
     */
    var packageName: String = ""
        private set
    private var yyno: String = ""
    private var channel: String = ""
    private var netType: String = ""
    private var osVersion: String = ""
    private var hdid: String = ""
    private var ispType: String = ""
    private var appKey: String = "APP_KEY_PLACEHOLDER"

    private var uid: String = ""
    private var country: String = ""

    /**
     * Compared only against 1 (manual check) in this class. requestCheck sets it, and
     * isDownloading, startUpdate and setUi read it.
     */
    private var manualMode: Int = 0
    /**
     * Becomes true after a check request is sent, and startUpdate clears it. While it is true,
     * isDownloading reports busy and requestCheck sends nothing.
     */
    @JvmField
    internal var requesting: Boolean = false
    /**
     * Read on the main thread in ReadyRunnable. When true, a verified APK is installed at once;
     * when false, an install dialog is shown instead.
     */
    @Volatile
    var autoUpdate: Boolean = true
        private set
    private var flavor: String = ""
    private var extend: String = ""

    var downloader: DownloadListener
        private set
    private var networkService: UpdateWorker? = null
    var updateListener: UpdateUiHandler? = null
        private set
    private var downloadStarter: UpdateLauncher? = null
    private var requestSender: RequestSender? = null
    /**
     * Passed to startDownload in the silent-download branch of startUpdate. Each ApkCheckRunnable
     * keeps its own copy of this flag.
     */
    private var silentInstall = false

    private var checkCallback: UpdateListener? = null

    var appContext: Context
        private set
    companion object {
        private const val TAG = "UpdateHelper"
    }

    override fun getContext(): Context? {
        // Returns null both when no reference was set and when the referenced context has been
        // collected.
        return if (contextRef != null) contextRef!!.get() else null
    }

    /**
     * Returns true while a check request is in flight or DownloadService is running. For example,
     * with manualMode 1 and the service running, it shows the prompt and returns true. With
     * manualMode 0, it returns true and shows nothing. If neither condition holds, it returns
     * false.
     */
    fun isDownloading(): Boolean {
        if (requesting || DownloadService.isServiceRunning()) {
            if (manualMode == 1) {
                if (updateListener != null) {
                    updateListener?.showPrompt(this)
                }
                return true
            } else {
                //check更新时，正在下载，直接不返回任何回调
                return true
            }
        }
        return false
    }

    /**
     * checkCallback.onAccept is called only when appId, appKey, sourceVersion and hdid are all
     * non-empty. Otherwise the method logs and returns without calling any callback, and the
     * caller is not told which case happened.
     */
    fun validateParams() {
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(sourceVersion)
                || TextUtils.isEmpty(hdid)) {
            LoggerProxy.instance.error(TAG, "检查版本更新的请求参数不全")
            return
        }
        checkCallback?.onAccept()
    }

    override fun parseUpdateEntity(json: String): UpdateEntity? {
        return  JsonParser.instance.parseUpdateEntity(json)
    }

    override fun startDownload(updateEntity: UpdateEntity, silentInstall: Boolean, callback: (UpdateEngine.DismissCallback)?) {
        startDownload2(updateEntity, silentInstall, callback)
    }

    /**
     * Clears requesting first, so a later requestCheck is not blocked by the check that just
     * finished. Then the entity is saved and given networkService; the !! throws if the builder
     * supplied none.
     */
    override fun startUpdate(updateEntity: UpdateEntity, updateHelper: UpdateEngine) {
        requesting = false
        notifyForceUpdate(updateEntity)
        UpdatePref.instance().saveUpdateEntity(updateEntity)
        updateEntity.networkService = networkService!!
        // With manualMode 0, a forced update shows download progress, a normal update calls
        // onDialogCancel, and a silent-download update starts the download directly. Any other
        // mode shows the update dialog.
        if (manualMode == 0) {
            if (updateEntity.isForce) {
                updateListener?.showDownloadProgress(updateEntity, updateHelper)
            } else {
                if (!updateEntity.isSilentDownload)
                    updateListener?.onDialogCancel(updateEntity, updateHelper)
                else
                    startDownload(updateEntity, silentInstall)
            }
        } else
            updateListener?.showUpdateDialog(updateEntity, updateHelper)

    }

    /**
     * Dismisses, only in manual mode, the prompt that isDownloading shows.
     */
    override fun setUi(updateHelper :UpdateEngine) {
        if (manualMode == 1)
            updateListener?.dismissPrompt(updateHelper)
    }

    override fun getWorker(): UpdateWorker? {
        return networkService
    }

    /**
     * check
     *
     * @param pIsManual 是否手动检查
     * *
     */
    fun requestCheck(pIsManual: Int) {
        LoggerProxy.instance.info(TAG, "check")
        // The request entity is built before the guards below. manualMode is also updated even
        // when the check is then refused.
        val baseUrl = UrlBuilder.instance.getCheckUrl(appId)
        val entity = RequestEntity()
        entity.appid = appId
        entity.sourceVersion = sourceVersion
        entity.hdid = hdid
        entity.yyno = yyno
        entity.channel = channel
        entity.ispType = ispType
        entity.netType = netType
        entity.osVersion = osVersion
        entity.appKey = appKey
        entity.manual = pIsManual
        entity.uid = uid
        entity.country = country
        entity.flavor = flavor
        entity.extend = extend
        // manualMode must be set before isDownloading, because that method reads it to decide
        // whether to show the prompt.
        manualMode =  pIsManual
        if (isDownloading()) {
            return
        }
        // validateParams returns nothing, so the same four-field check is repeated here to stop
        // the send.
        validateParams()
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(sourceVersion)
                || TextUtils.isEmpty(hdid)) {
            return
        }
        // The package is stored in UpdatePref before the request is sent.
        UpdatePref.instance().checkPackage = packageName
        requestSender?.sendRequest(baseUrl, entity, this)
        requesting = true
    }


    /**
     * Resets downloadStarter only for a forced update, and only while UpdatePref says the forced
     * prompt has not been shown yet.
     */
    fun notifyForceUpdate(updateEntity: UpdateEntity) {
        val pref = UpdatePref.instance()
        if (!pref.isForcePrompted) {
            if (updateEntity.isForce) {
                downloadStarter?.reset()
            }
        }
    }

    /**
     * downloadApk
     *
     * @param entity update entity
     * *
     * @param pIsSilentInstall only start the download over Wi-Fi
     */
    private fun startDownload2(entity: UpdateEntity, pIsSilentInstall: Boolean, callback: UpdateEngine.DismissCallback?) {
        // The source APK path and the target APK file are both resolved under packageName. The
        // upgrade type is reset to 0 on both the entity and UpdatePref, so every check starts as a
        // full-package upgrade that later steps may switch to 1.
        val upPath = FileUtils.instance.getDownloadApk(packageName, entity.sourceApkFileName).path
        val file = FileUtils.instance.getDownloadApk(
                packageName, entity.targetApkFileName)
        LoggerProxy.instance.info(TAG, "downloadApk exists download updateEntity = $entity")
        entity.upgradetype = 0
        UpdatePref.instance().setUpgradeType(0)
        ExecuteUtils.execute(ApkCheckRunnable(file, entity, callback,upPath,pIsSilentInstall))
    }

    /**
     * run posts one of these sequences to mainHandler: ReadyRunnable; UpgradeTypeRunnable then
     * PatchRunnable; UpgradeTypeRunnable, DeleteApkRunnable then StartDownloadRunnable; or
     * StartDownloadRunnable alone.
     */
    private inner class ApkCheckRunnable(
            private val file: File,
            private val entity: UpdateEntity,
            private val callback: UpdateEngine.DismissCallback?,
            private val path: String,
            private val silentInstall: Boolean
    ) : Runnable {

        private inner class ReadyRunnable : Runnable {
            override fun run() {
                LoggerProxy.instance.info(TAG, "downloadApk exists isValid post ready return")
                if (autoUpdate)
                    // Passes the dismiss callback given to startDownload on to the installer.
                    InstallUtils.instance.install(file,callback)
                else
                    updateListener?.showInstallDialog(entity, file, false)
            }
        }

        private  inner  class UpgradeTypeRunnable : Runnable {
            //升级方式变为差分升级
            override  fun run(){
                // Marks the upgrade as a patch-based upgrade, on the entity and in UpdatePref.
                entity.upgradetype = 1
                UpdatePref.instance().setUpgradeType( entity.upgradetype)
            }
        }

        private  inner  class PatchRunnable(private val diffFile:File) : Runnable{
            override  fun run(){
                val beginMerge = System.currentTimeMillis()
                // The receiver is registered before YYPatchService.a is called, so a result
                // broadcast cannot arrive before anything listens for it. Only senders holding the
                // named permission can reach the receiver, and it is not exported.
                val receiver = PatchResultReceiver(beginMerge)
                val filter = IntentFilter()
                filter.addAction(YYPatchService.e)
                ContextCompat.registerReceiver(appContext, receiver, filter, "com.yy.appupdate.permission.PATCH", null, ContextCompat.RECEIVER_NOT_EXPORTED)
                YYPatchService.a(appContext, path, file.path,


                        diffFile.path)
            }

             private  inner class
             PatchResultReceiver(private val beginMerge : Long) : BroadcastReceiver() {
                override  fun onReceive(context:Context,intent: Intent?) {
                    LoggerProxy.instance.info(TAG,"broadcastReceiver onReceive")
                    // A missing result extra reads as -1 and goes down the failure branch. Only 0
                    // counts as success. A null intent throws because of the !!.
                    val resultCode = intent!!.getIntExtra(YYPatchService.g, -1)
                    if (resultCode == 0) {
                        try {
                            val statisContent = StatisContent()
                            // The merge duration is measured from beginMerge, which was captured
                            // when PatchRunnable started.
                            statisContent.put(StatReporter.instance.keyMergeConsume, System.currentTimeMillis() - beginMerge)
                            statisContent.put(StatReporter.instance.keyRuleId, entity.ruleId)
                            statisContent.put(StatReporter.instance.keyTargetVer, entity.ver)
                            statisContent.put(StatReporter.instance.keyUpgradeType, entity.upgradetype)
                            statisContent.put(StatReporter.instance.keyState, 1)
                            statisContent.put(StatReporter.instance.keyStage, StatLevels.instance.levelHigh)
                            StatReporter.instance.report(statisContent)
                        } catch (e: Exception) {
                            LoggerProxy.instance.logException("DefaultNetworkService", e)
                        }

                            // On success, the merged target file is passed on as if it had been
                            // downloaded.
                            downloader.onDownloadComplete(file, this@ApkCheckRunnable.entity)

                    } else {
                        try {
                            val statisContent = StatisContent()
                            statisContent.put(StatReporter.instance.keyMergeConsume, System.currentTimeMillis() - beginMerge)
                            statisContent.put(StatReporter.instance.keyRuleId, entity.ruleId)
                            statisContent.put(StatReporter.instance.keyTargetVer, entity.ver)
                            statisContent.put(StatReporter.instance.keyUpgradeType, entity.upgradetype)
                            statisContent.put(StatReporter.instance.keyState, 0)
                            statisContent.put(StatReporter.instance.keyStage, StatLevels.instance.levelHigh)
                            statisContent.put(StatReporter.instance.keyReason, "合并失败")
                            StatReporter.instance.report(statisContent)
                        } catch (e: Exception) {
                            LoggerProxy.instance.logException("DefaultNetworkService", e)
                        }

                            // On failure, the error is reported and the source, target and patch
                            // files are deleted. The type goes back to 0 and startDownload2 runs
                            // again. In that rerun, the target and source files are both missing,
                            // so the checks fall through to StartDownloadRunnable and a network
                            // download.
                            downloader.onError(Exception("差分升级合并失败"))
                            try {
                                File(path).delete()
                                file.delete()
                                diffFile.delete()
                            } catch (ex: Exception) {

                            }
                            //合并升级失败就走网络升级
                            entity.upgradetype = 0
                            UpdatePref.instance().setUpgradeType(entity.upgradetype)
                            startDownload2(entity, silentInstall, callback)
                    }
                    // Unregistering in both branches means each receiver handles exactly one patch
                    // result.
                    appContext.unregisterReceiver(this)
                }
            }

        }

        private  inner class DeleteApkRunnable(private val diffFile:File) : Runnable{
            override  fun run(){
                // Sets the type to 1 on the entity only, not in UpdatePref, and removes the patch
                // that failed its MD5 check. The StartDownloadRunnable posted after this then
                // downloads.
                entity.upgradetype = 1
                try {
                    diffFile.delete()
                } catch (e1: Exception) {
                    LoggerProxy.instance.errorWithCause(TAG, "Delete apk error.", e1)
                }
            }
        }

        private  inner class StartDownloadRunnable() : Runnable{
            override fun run() {
                LoggerProxy.instance.warn(TAG, "downloadApk exists is not Valid delete!")
                try {
                    // The existing target file, if any, failed its check and is removed before a
                    // new download.
                    file.delete()
                } catch (e1: Exception) {
                    LoggerProxy.instance.errorWithCause(TAG, "Delete apk error.", e1)
                }

                LoggerProxy.instance.info(TAG, "start download file path = " + file.absolutePath)
                // In silent mode, the download is skipped unless Wi-Fi is connected.
                if (silentInstall) {
                    if (!isWifiConnected(appContext))
                        return
                }
                if (isDownloading()) {
                    return
                }
                // The downloader is wrapped in PatchDownloadListener, which receives the launched
                // download's events.
                downloadStarter?.launchDownload(entity, PatchDownloadListener(appContext,entity,downloader))
            }
        }


        override fun run() {
            var valid = false
            // check the newest local apk exists first
            if (!file.exists()) {
                LoggerProxy.instance.info("FileUtils", "apkFile=$file not exists")
            } else {
                var validMd5 = ""
                try {
                    // A read error is only logged, and the MD5 comparison below then decides the
                    // outcome.
                    validMd5 = MD5Utils.getFileMD5String(file)
                } catch (e1: IOException) {
                    LoggerProxy.instance.info("FileUtils",
                            "GetFileMD5String error " + e1.message)
                }

                // The comparison ignores case, so an expected "AB12" matches a computed "ab12".
                valid = entity.getMd5().equals(validMd5, ignoreCase = true)
                LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, update = $file, md5 same = $valid")
                if (!valid) {
                    LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, file = "
                            + file.path + ", length = " + file.length() + ", info.md5 = " +
                            entity.getMd5() + ", file md5 = " + validMd5)
                    // Each failed MD5 check in this runnable reports error 505 through
                    // ResultReporter.
                    ResultReporter.instance.reportDownloadError(505)
                }

                //如果完整包的md5值一致，不进行差分包升级
                if (valid) {
                    // A complete, matching target APK is used directly, and the source and patch
                    // files are never checked.
                    mainHandler.post(ReadyRunnable())
                    return
                }
            }

            //differ upgrade
            //如果存在新老的文件，校验老文件的MD5值是否一致，如果不一致走完整包网络下载
            val upDiffCheckFail = !TextUtils.isEmpty(path)
            if (upDiffCheckFail) {
                val file2 = File(path)

                valid = false
                if (!file2.exists()) {
                    LoggerProxy.instance.info("FileUtils", "sourceFile=$file2 not exists")
                } else {
                    var md5 = ""
                    try {
                        md5 = MD5Utils.getFileMD5String(file2)
                    } catch (e1: IOException) {
                        LoggerProxy.instance.info("FileUtils",
                                "GetFileMD5String error " + e1.message)
                    }

                    // The source APK is checked against sourceVerMd5, not against the target's
                    // MD5.
                    valid = entity.sourceVerMd5.equals(md5, ignoreCase = true)
                    LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, update = $path, md5 same = $valid")
                    if (!valid) {
                        LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, file = "
                                + path + ", length = " + file2.length() + ", info.md5 = " +
                                entity.sourceVerMd5 + ", file md5 = " + md5)
                        ResultReporter.instance.reportDownloadError(505)
                    }
                }

                //差分包
                if (valid) {

                    // Posted before the patch is checked, so the type becomes 1 even when the
                    // patch later fails its check.
                    mainHandler.post(UpgradeTypeRunnable())
                    val diffFile = FileUtils.instance.getDownloadApk(packageName, entity.diffPatchFileName)

                    valid = false
                    if (!diffFile.exists()) {
                        LoggerProxy.instance.info("FileUtils", "diffFile=$diffFile not exists")
                    } else {
                        var diffFileMd5 = ""
                        try {
                            diffFileMd5 = MD5Utils.getFileMD5String(diffFile)
                        } catch (e1: IOException) {
                            LoggerProxy.instance.info("FileUtils",
                                    "GetFileMD5String error " + e1.message)
                        }

                        // A null expected patch MD5 is compared as an empty string.
                        valid = (entity.diffPatchMd5 ?: "").equals(diffFileMd5, ignoreCase = true)
                        LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, update = $diffFile, md5 same = $valid")
                        if (!valid) {
                            LoggerProxy.instance.info("FileUtils", "UpdateService.isValidUpdateFile, file = "
                                    + diffFile.path + ", length = " + diffFile.length() + ", info.md5 = " +
                                    entity.diffPatchMd5 + ", file md5 = " + diffFileMd5)
                            ResultReporter.instance.reportDownloadError(505)
                        }
                    }
                    if(valid){

                            mainHandler.post(PatchRunnable(diffFile))
                            return
                        }

                    if (!valid) {
                        mainHandler.post(DeleteApkRunnable(diffFile))
                    }
                }

                // Reached when the source APK or the patch failed its check. In both cases the
                // full package is downloaded.
                mainHandler.post(StartDownloadRunnable())

            } else {
                mainHandler.post(StartDownloadRunnable())
            }
        } //end run method
    }

    override fun stopUpdate() {
        // Only forwards the cancel to the check callback given by the builder.
        checkCallback?.onCancel()
    }

    /**
     * Returns true only when there is an active network, it is connected, and its type is Wi-Fi.
     * With no active network, it returns false.
     */
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val actNetInfo = cm.activeNetworkInfo
        if (actNetInfo != null) {
            return actNetInfo.isConnected
                    && actNetInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return false
    }

    /**
     * This block is declared last, so it runs after every property initializer above. Its
     * assignments therefore replace the "" defaults, and mainHandler, downloader and appContext,
     * which have no initializer, get their values here.
     */
    init {
        mainHandler = Handler(Looper.getMainLooper())
        contextRef = WeakReference(builder.getContext())
        appId = builder.getAppId()
        sourceVersion = builder.getSourceVersion()
        hdid = builder.getHdid()
        yyno = builder.getDeviceId()
        channel = builder.getChannel()
        ispType = builder.getProductId()
        netType = builder.getAppName()
        osVersion = builder.getOsVersion()
        uid = builder.getUid()
        packageName = builder.getRootDir()
        // Falls back to the context's package name when the root dir is empty. If the context is
        // also null, packageName keeps the empty root dir.
        if (TextUtils.isEmpty(builder.getRootDir())) {
            if (builder.getContext() != null) {
                packageName = builder.getContext().packageName
            }
        }
        downloader = builder.getDownloaderListener()
        networkService = builder.getNotification()
        updateListener = builder.getUpdateDialog()
        // The download starter and the request sender are always these fixed types; the builder
        // does not choose them.
        downloadStarter = DownloadServiceBinder()
        requestSender = DefaultUpdateChecker()
        country = builder.getRegion()
        silentInstall = builder.isSilent()
        checkCallback = builder.getDownloader()
        autoUpdate = builder.isSilentDownload()
        flavor = builder.getAppVersion()
        extend = builder.getDownloadDir()
        appContext = UpdateManager.getAppContext()
        // The shared download manager is initialized with the app context each time a helper is
        // constructed.
        AppDownloadManager.getInstance().init(appContext);

    }
}
