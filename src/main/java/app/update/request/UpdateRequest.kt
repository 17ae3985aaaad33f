/*
 * Captures one update request. On construction it copies the current UpdateManager settings into
 * its own fields and fills in default dialog, notification, downloader and download-listener
 * objects. Callers can then replace the dialog, root directory or download listener through
 * chainable setters, and call build to hand the request to an UpdateHelper. Because the values are
 * copied once, later changes to UpdateManager leave an existing request unchanged.
 */
package app.update.request

import android.content.Context
import app.update.UpdateHelper
import app.update.UpdateManager
import app.update.flow.DefaultDownloadListener
import app.update.flow.DefaultNetworkService
import app.update.flow.DefaultUpdateDialog
import app.update.flow.NoOpListener
import app.update2.DownloadListener
import app.update2.UpdateListener
import app.update2.UpdateUiHandler
import app.update2.UpdateWorker

class UpdateRequest(context: Context) {

    /**
     * The context is kept exactly as passed, unlike UpdateManager.reportUpgrade, which swaps an
     * Activity for its application context.
     */
    private var context: Context = context
    private var appId: String = ""
    private var sourceVersion: String = ""
    private var hdid: String = ""
    private var deviceId: String = ""
    private var channel: String = ""
    private var productId: String = ""
    private var appName: String = ""
    private var osVersion: String = ""
    private var uid: String = ""
    private var region: String = ""
    private var appVersion: String = ""
    private var downloadDir: String = ""
    /**
     * Property initializers and the init block run in declaration order, so rootDir is read from
     * UpdateManager here, before init runs; setRootDir can override it for this request.
     */
    private var rootDir: String = UpdateManager.getRootDir()
    /**
     * These five fields have no initializer, so the init block below has to assign each of them,
     * or Kotlin rejects the class.
     */
    private var notification: UpdateWorker
    private var silent: Boolean
    private var silentDownload: Boolean
    private var updateDialog: UpdateUiHandler
    private var downloader: UpdateListener
    private var downloaderListener: DownloadListener = DefaultDownloadListener()

    init {
        appId = UpdateManager.getAppId()
        sourceVersion = UpdateManager.getSourceVersion()
        hdid = UpdateManager.getHdid()
        deviceId = UpdateManager.getDeviceId()
        uid = UpdateManager.getUid()
        silent = UpdateManager.isSilent()
        channel = UpdateManager.getChannel()
        productId = UpdateManager.getProductId()
        appName = UpdateManager.getAppName()
        osVersion = UpdateManager.getOsVersion()
        notification = DefaultNetworkService()
        updateDialog = DefaultUpdateDialog()
        region = UpdateManager.getRegion()
        downloader = NoOpListener()
        silentDownload = UpdateManager.isSilentDownload()
        appVersion = UpdateManager.getAppVersion()
        downloadDir = UpdateManager.getDownloadDir()
    }

    fun setUpdateDialog(updateDialog: UpdateUiHandler): UpdateRequest {
        this.updateDialog = updateDialog
        return this
    }

    fun getAppId(): String {
        return appId
    }

    fun getRegion(): String {
        return region
    }

    fun getChannel(): String {
        return channel
    }

    fun getDownloadDir(): String {
        return downloadDir
    }

    fun getAppVersion(): String {
        return appVersion
    }

    fun getHdid(): String {
        return hdid
    }

    fun getProductId(): String {
        return productId
    }

    fun getRootDir(): String {
        return rootDir
    }

    fun getDownloader(): UpdateListener {
        return downloader
    }

    fun getContext(): Context {
        return context
    }

    fun getDownloaderListener(): DownloadListener {
        return downloaderListener
    }

    fun isSilentDownload(): Boolean {
        return silentDownload
    }

    fun isSilent(): Boolean {
      return silent
    }

    fun getNotification(): UpdateWorker {
        return notification
    }

    fun getUpdateDialog(): UpdateUiHandler {
        return updateDialog
    }

    fun getAppName(): String {
        return appName
    }

    fun getOsVersion(): String {
        return osVersion
    }

    fun getSourceVersion(): String {
        return sourceVersion
    }



    fun getUid(): String {
        return uid;
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun setRootDir(dir: String): UpdateRequest {
        rootDir = dir;
        return this
    }

    fun setDownloaderListener(downloaderListener: DownloadListener): UpdateRequest {
        this.downloaderListener = downloaderListener
        return this
    }

    /**
     * build copies nothing itself; it passes this same request object to a new UpdateHelper on
     * each call.
     */
    fun build(): UpdateHelper {
        return UpdateHelper(this)
    }
}
