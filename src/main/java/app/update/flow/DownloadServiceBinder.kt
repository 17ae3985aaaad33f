package app.update.flow

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.update.UpdateManager
import app.update2.DownloadListener
import app.update2.UpdateLauncher
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService

/** Binds to DownloadService to launch downloads. */
internal class DownloadServiceBinder : UpdateLauncher {
    private var service: DownloadService.DownloadBinder? = null
    private var connection: ServiceConnection? = null
    /**
     * Set when the bind is requested, so unbind releases the binding whether or not the service
     * has connected yet.
     */
    private var bound = false

    /**
     * tryUnbind on the download binder runs first, then the Android binding is released. Because
     * bound is cleared, a second call only repeats tryUnbind.
     */
    fun unbind() {
        val binder: DownloadService.DownloadBinder? = service
        binder?.cancel()
        val conn: ServiceConnection? = connection
        if (bound && conn != null) {
            UpdateManager.instance.appContext.unbindService(conn)
            bound = false
        }
    }

    override fun launchDownload(updateEntity: UpdateEntity, downloadListener: DownloadListener?) {
        // Each launch replaces the stored connection, so unbind releases only the most recent one.
        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                bound = true
                // The download starts only once the binder arrives, not when launchDownload
                // returns.
                startDownload(binder as DownloadService.DownloadBinder, updateEntity, downloadListener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // The binding stays registered after a disconnect; unbind still releases it.
            }
        }
        DownloadService.bindToService(connection!!)
        bound = true
    }

    private fun startDownload(binder: DownloadService.DownloadBinder, updateEntity: UpdateEntity, downloadListener: DownloadListener?) {
        service = binder
        binder.startDownload(updateEntity, downloadListener)
    }

    override fun reset() {
        unbind()
    }
}
