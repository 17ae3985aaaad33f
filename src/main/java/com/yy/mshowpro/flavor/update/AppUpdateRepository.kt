/*
 * Holds the pending update and its engine, starts their download, and retries after download
 * failures once the network returns. DownloadProgressListener posts states into progressState:
 * UpdateAvailableState after an error and UpdateIdleState on completion. The first startDownload()
 * registers a network observer that restarts the download while the state is UpdateAvailableState
 * and removes itself once it sees UpdateIdleState. updateInfo and helper must be set before
 * startDownload()'s deferred block runs, or nothing is downloaded.
 */
package com.yy.mshowpro.flavor.update

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.annotation.DependencyHolder
import app.update.ui.StoragePermissionRequester
import app.update.ui.UpdateAvailableState
import app.update.ui.UpdateFailedState
import app.update.ui.UpdateIdleState
import app.update.ui.UpdateState
import app.update2.UpdateEngine
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.network.NetworkRepository
import toolkit.ui.widget.toast.ToastUtils
import tv.athena.klog.api.KLog

object AppUpdateRepository {
    /** The form some callers use: AppUpdateRepository.instance. */
    @JvmStatic
    val instance: AppUpdateRepository
        get() = this

    /**
     * Starts as UpdateFailedState, which the retry observer ignores, so nothing retries until an
     * error posts UpdateAvailableState.
     */
    val progressState = MutableLiveData<UpdateState>(UpdateFailedState)

    private val retryOnNetworkChangedWhenFailed: Unit by lazy {
        val liveData = NetworkRepository.getNetworkTypeLiveData()
        val observer = object : Observer<Int> {
            override fun onChanged(t: Int) {
                if (progressState.value == UpdateAvailableState) {
                    if (NetworkRepository.isNetworkAvailable()) {
                        KLog.i("AppUpdate", "last progress is download error and network available now, retry")
                        startDownload()
                    }
                } else if (progressState.value == UpdateIdleState) {
                    liveData.removeObserver(this)
                }
            }
        }
        liveData.observeForever(observer)
    }

    private val activity: FragmentActivity
        get() = DependencyHolder.activity

    var updateInfo: UpdateEntity? = null
    var helper: UpdateEngine? = null
    fun startDownload() {
        KLog.i("AppUpdate", "start download: info: " + updateInfo + ", helper: " + helper + " , fileNmae:" + updateInfo?.targetApkFileName)
        retryOnNetworkChangedWhenFailed
        // The block waits until the current activity is resumed, then asks for storage permission
        // before downloading. If permission is denied, only a toast is shown.
        activity.lifecycleScope.launchWhenResumed {
            KLog.i("AppUpdate", "do install when resumed")
            val storagePermissionGranted = StoragePermissionRequester.requestStoragePermission()
            if (storagePermissionGranted) {
                // Copying the mutable properties into locals lets them be smart-cast to non-null.
                // If either is still null, the download is skipped without any message.
                val info = updateInfo
                val helper = helper
                if (info != null && helper != null) {
                    helper.startDownload(info)
                }
            } else {
                ToastUtils.show(R.string.app_update_permission_checktext)
            }
        }
    }
}
