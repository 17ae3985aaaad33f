/*
 * Runs one app-update download inside an Android service that callers bind to, passing progress
 * and results back to a caller's listener. bindToService starts the service (before Android O) and
 * binds it. onBind hands back a DownloadBinder, whose startDownload wraps the caller's listener in
 * a DownloadListenerImpl and asks the entity's networkService to start. That wrapper forwards
 * events until detach is called, and it closes the service on success or failure. The companion's
 * shared bound flag is set by bindToService and onBind and cleared by onUnbind and close.
 */
package com.duowan.appupdatelib.defaultimp

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.update.UpdateManager
import app.update2.DownloadListener
import app.update2.UpdateWorker
import app.log.LoggerProxy
import app.update.util.ResultReporter
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * 下载管理服务
 */
class DownloadService : Service() {

    /**
     * Each bind gets a fresh DownloadBinder, so the task and entity references live in the binder
     * rather than in the service.
     */
    override fun onBind(intent: Intent?): IBinder {
        LoggerProxy.instance.info("DownloadService", "service bind")
        bound = true
        return DownloadBinder()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns the default Service result, which is false, so onRebind is not called on later
     * binds.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    /**
     * Runs after success, failure or cancel; stopSelf ends the started state, but Android keeps
     * the service alive while any client is still bound.
     */
    private fun close() {
        LoggerProxy.instance.info("DownloadService", "service closed")
        bound = false
        stopSelf()
    }

    /**
     * Keeps the latest task and entity so that cancel can reach them; a second startDownload
     * replaces both references without detaching the earlier listener.
     */
    inner class DownloadBinder : Binder() {
        private var downloadTask: DownloadListenerImpl? = null
        private var updateEntity: UpdateEntity? = null

        fun startDownload(
            updateEntity: UpdateEntity, listener: DownloadListener?
        ) {
            this.updateEntity = updateEntity
            val downloadListener = DownloadListenerImpl(updateEntity, listener)
            this.downloadTask = downloadListener
            this@DownloadService.startDownload(updateEntity, downloadListener)
        }

        /**
         * Detaches first, so callbacks the network layer still delivers after stop are dropped;
         * each step does nothing when its field is still null.
         */
        fun cancel() {
            downloadTask?.detach()
            updateEntity?.networkService?.stop()
            this@DownloadService.close()
        }
    }

    /**
     * If the entity has no networkService, nothing starts and no listener callback ever fires.
     */
    fun startDownload(
        updateEntity: UpdateEntity,
        downloadListener: DownloadListenerImpl
    ) {
        updateEntity.networkService?.start(updateEntity, downloadListener)
    }

    /**
     * Stands between the network callbacks and the caller's listener; once detach sets cancelled,
     * every callback returns at once, with no reporting and no closing.
     */
    inner class DownloadListenerImpl(
        private val updateEntity: UpdateEntity,
        private var listener: DownloadListener?
    ) : UpdateWorker.UpdateMarker {
        private var cancelled = false

        override fun onProgress(progress: Long, total: Long) {
            if (cancelled) return
            listener?.onProgress(progress, total)
        }

        override fun onStart() {
            if (cancelled) return
            listener?.onStart()
        }

        /**
         * Reports success and hands the file and entity to the caller before closing; if close
         * throws, the trace is printed and the flag is still cleared.
         */
        override fun onSuccess2(file: File) {
            if (cancelled) return
            ResultReporter.instance.reportDownloadSuccess()
            listener?.onDownloadComplete(file, updateEntity)
            try {
                this@DownloadService.close()
            } catch (e: Exception) {
                e.printStackTrace()
                bound = false
            }
        }

        /**
         * Same ordering as success but without the success report: the caller hears of the error,
         * then the service closes.
         */
        override fun onFailure(failed: Throwable) {
            if (cancelled) return
            listener?.onError(failed)
            try {
                this@DownloadService.close()
            } catch (e: Exception) {
                e.printStackTrace()
                bound = false
            }
        }

        fun detach() {
            listener = null
            cancelled = true
        }
    }

    companion object {
        // Whether the service has been requested or is currently bound
        var bound = false

        fun isServiceRunning(): Boolean {
            return bound
        }

        /**
         * Before Android O, startService also starts the service, so it lives until close calls
         * stopSelf; from O on it is only bound. The flag turns true at once, before onBind has
         * run.
         */
        fun bindToService(connection: ServiceConnection) {
            val intent = Intent(UpdateManager.instance.appContext, DownloadService::class.java)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                UpdateManager.instance.appContext.startService(intent)
            }
            UpdateManager.instance.appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            bound = true
        }
    }

}
