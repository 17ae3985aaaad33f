package app.update2

import app.update.download.DownloadTask
import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * Decides what happens when a download from one CDN server fails.
 */
internal interface UpdateErrorListener {
    fun onUpdateFailed(download: DownloadTask, witchServer: Int, updateEntity: UpdateEntity, e: Exception)
}
