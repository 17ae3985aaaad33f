/*
 * Configures the update library once and runs a single update check as soon as the network is
 * available. Calling start() touches the lazy startOnce, whose body fills UpdateManager with
 * identity, device and channel values read from DependencyHolder at that moment and reports the
 * upgrade. It then observes the network-type LiveData. The first change that finds the network
 * available builds a checker on the current activity with UpdateDialogImpl and
 * DownloadProgressListener, requests the check, and unregisters the observer, so later network
 * changes start no further checks.
 */
package com.yy.mshowpro.flavor.update

import android.app.Application
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.annotation.DependencyHolder
import app.update.ui.AppUpdateLogger
import app.update.UpdateManager
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.mshowpro.framework.network.NetworkRepository
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

object AppUpdate {
    /** The form some callers use: AppUpdate.instance. */
    @JvmStatic
    val instance: AppUpdate
        get() = this

    /**
     * Kotlin's default lazy is synchronized, so this block runs at most once however often start()
     * is called. observeForever must be called on the main thread, so the first start() call has
     * to come from it.
     */
    private val startOnce: Unit by lazy {
        UpdateManager.run {
            setAppId("MshowPro-android")
            val version = this@AppUpdate.version
            KLog.i("AppUpdate", "update source version: $version")
            setSourceVersion(version)
            setHdid(WellatoSDK.instance().getHdid(application))
            setOsVersion(Build.VERSION.RELEASE)
            setChannel(appKey)
            setUid(uid.toString())
            setNotifyIcon(3)
            setRegion(country)
            setShowDialog(true)
            setDebug(isDebuggable)
            setSilent(true)
            setLogger(AppUpdateLogger())
            setSilentDownload(true)
            reportUpgrade(application)

            // Check for updates once, as soon as the network is available
            val networkTypeLiveData = NetworkRepository.getNetworkTypeLiveData()
            networkTypeLiveData.observeForever(object : Observer<Int> {
                override fun onChanged(t: Int) {
                    if (NetworkUtils.isNetworkAvailable(application)) {
                        KLog.i("AppUpdate", "network ok, check for update")
                        newBuilder(activity).apply {
                            setRootDir("mshowupdate")
                            setUpdateDialog(UpdateDialogImpl())
                            setDownloaderListener(DownloadProgressListener())
                        }.build()
                            .requestCheck(0)
                        // Removing the observer inside onChanged makes the check one-shot. While
                        // the network is unavailable the observer stays registered and waits for
                        // the next change.
                        networkTypeLiveData.removeObserver(this)
                    }
                }
            })
        }
    }

    fun start() {
        startOnce
    }

    private val activity: FragmentActivity
        get() = DependencyHolder.activity

    private val country: String
        get() = application.resources.configuration.locale.country ?: ""

    private val application: Application
        get() = DependencyHolder.application

    private val isDebuggable: Boolean
        get() = DependencyHolder.environment.isDebuggable

    private val appKey: String
        get() = DependencyHolder.appInfo.appKey

    private val uid: Long
        get() = DependencyHolder.loginInfo.uid

    // Debug builds report a minimal version so that an update is always offered
    private val version: String
        get() = if (isDebuggable) "0.0." + DependencyHolder.appInfo.versionCode else DependencyHolder.appInfo.version
}
