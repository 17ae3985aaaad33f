/*
 * Reacts to download events by updating a single system notification and publishing states to
 * AppUpdateRepository.progressState. onStart posts the downloading state, and onProgress redraws
 * the bar at most about once a second. onError posts UpdateAvailableState so the repository can
 * retry when the network changes. onDownloadComplete posts UpdateIdleState and defers installation
 * until the current activity is resumed and storage permission is granted. All updates go through
 * showNotification, which edits one shared builder and reposts it under the same id, so each call
 * replaces the previous notification and earlier settings such as content text carry over.
 */
package com.yy.mshowpro.flavor.update

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.annotation.DependencyHolder
import app.update.ui.StoragePermissionRequester
import app.update.ui.UpdateAvailableState
import app.update.ui.UpdateDownloadingState
import app.update.ui.UpdateIdleState
import app.update2.DownloadListener
import app.update.util.InstallUtils
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.mshowpro.R
import com.yy.mshowpro.app.MainActivity
import toolkit.ui.widget.toast.ToastUtils
import tv.athena.klog.api.KLog
import java.io.File

class DownloadProgressListener : DownloadListener {

    private val channelId = "download"
    private val notificationId = 17
    private var lastProgressTime: Long = 0L
    private val minIntervalMillis = 1000L

    private val application: Application
        get() = DependencyHolder.application

    private fun showNotification(update: NotificationCompat.Builder.() -> Unit) {
        with(NotificationManagerCompat.from(application)) {
            notificationBuilder.update()
            notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Created on first use, after the channel is registered, because on Android 8.0+ a
     * notification posted to an unregistered channel is not shown.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        createChannel()
        NotificationCompat.Builder(application, channelId)
            .apply {
                setSmallIcon(R.drawable.app_update_notification)
                setOnlyAlertOnce(true)
                setPriority(NotificationCompat.PRIORITY_LOW)
            }
    }

    private fun createChannel() {
        // Android 8.0+ 需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = application.getString(R.string.app_update_notification_channel_name)
            val descriptionText = application.getString(R.string.app_update_notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    // Throttles progress notifications to at most one per interval
    private fun shouldReport(): Boolean {
        val current = System.currentTimeMillis()
        val report: Boolean
        // The check is strict, and the first call always passes because lastProgressTime starts at
        // 0. After a report at 5000 ms, a call at 6000 is skipped and one at 6001 reports.
        if (current - lastProgressTime > minIntervalMillis) {
            lastProgressTime = current
            report = true
        } else {
            report = false
        }
        return report
    }

    private val activity: FragmentActivity
        get() = DependencyHolder.activity

    override fun onStart() {
        KLog.i("AppUpdate", "on download start")
        showNotification {
            setContentText(application.getString(R.string.app_update_notification_downloading))
            setProgress(100, 0, false)
        }
        AppUpdateRepository.progressState.postValue(UpdateDownloadingState)
    }

    override fun onProgress(cur: Long, total: Long) {
        if (shouldReport()) {
            showNotification {
                // Uses the raw byte counts as max and progress; for example, 3,000,000 of
                // 12,000,000 draws a quarter-full bar.
                setProgress(total.toInt(), cur.toInt(), false)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        KLog.e("AppUpdate", "on download error")
        showNotification {
            setContentText(application.getString(R.string.app_update_notification_download_failed))
        }
        // postValue delivers on the main thread later, so observers see this state asynchronously.
        AppUpdateRepository.progressState.postValue(UpdateAvailableState)
    }

    override fun onDownloadComplete(file: File, updateEntity: UpdateEntity) {
        KLog.i("AppUpdate", "on download complete : " + file.path)
        showNotification {
            val intent = Intent(application, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12+. Tapping opens
            // MainActivity with CLEAR_TOP, and setAutoCancel then removes the notification.
            val contentIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            setContentIntent(contentIntent)
            setAutoCancel(true)
            setContentText(application.getString(R.string.app_update_notification_download_complete))
            setProgress(100, 100, false)
        }
        // Posting UpdateIdleState also makes the repository's retry observer unregister itself.
        AppUpdateRepository.progressState.postValue(UpdateIdleState)
        KLog.i("AppUpdate", "schedule install when resumed")
        // launchWhenResumed suspends until the activity is resumed, so installation does not start
        // while the app is in the background.
        activity.lifecycleScope.launchWhenResumed {
            KLog.i("AppUpdate", "do install when resumed")
            val storagePermissionGranted = StoragePermissionRequester.requestStoragePermission()
            if (storagePermissionGranted) {
                InstallUtils.executeInstall(updateEntity, file)
            } else {
                ToastUtils.show(R.string.app_update_permission_checktext)
            }
        }
    }
}
