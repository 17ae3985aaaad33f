/*
 * Hands each finished download straight to InstallUtils for installation and logs progress at
 * debug level. Start and error events are ignored.
 */
package app.update.flow

import app.update2.DownloadListener
import app.update2.UpdateEngine
import app.log.LoggerProxy
import app.update.util.InstallUtils
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/** Default download listener that triggers installation on complete. */
internal class DefaultDownloadListener : DownloadListener {
    override fun onProgress(progress: Long, total: Long) {
        LoggerProxy.instance.debug("DefaultDownloadListener", "progress = $progress, total = $total ")
    }

    override fun onDownloadComplete(file: File, updateEntity: UpdateEntity) {
        // The dismiss callback does nothing, so nothing follows when the install step signals a
        // dismissal.
        InstallUtils.instance.executeInstall(updateEntity, file, NoOpCompleteListener())
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
    }

    private class NoOpCompleteListener : UpdateEngine.DismissCallback {
        override fun onDismiss() {
        }
    }
}
