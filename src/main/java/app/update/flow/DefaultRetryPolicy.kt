package app.update.flow

import app.update2.UpdateErrorListener
import app.update.download.DownloadTask
import app.log.LoggerProxy
import com.duowan.appupdatelib.bean.UpdateEntity
import okhttp3.Request

/** Default retry policy that requests the APK again from the next CDN server, resuming if data was already received. */
internal class DefaultRetryPolicy : UpdateErrorListener {
    private var retryCount = 0

    /**
     * The retry is queued before logging, on the server after the one that failed, while one is available.
     */
    override fun onUpdateFailed(download: DownloadTask, witchServer: Int, updateEntity: UpdateEntity, e: Exception) {
        retryDownload(download, updateEntity, witchServer)
        LoggerProxy.instance.info("DefaultRetryPolicy", "e.msg = ${e.message}")
    }

    private fun retryDownload(download: DownloadTask, updateEntity: UpdateEntity, witchServer: Int) {
        val url = updateEntity.getCdnApkUrl(witchServer + 1) ?: return
        retryCount++
        if (download.progress > 0) {
            val request = Request.Builder()
                .url(url)
                .addHeader("Range", "bytes=${download.progress}-")
                .build()
            download.enqueue(request, updateEntity)
        } else {
            val request = Request.Builder()
                .url(url)
                .build()
            download.enqueue(request, updateEntity)
        }
    }
}
