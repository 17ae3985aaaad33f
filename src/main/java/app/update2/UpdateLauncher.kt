package app.update2

import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * Starts the download of a new version, and drops a download that is under way.
 */
interface UpdateLauncher {
    fun launchDownload(updateEntity: UpdateEntity, downloadListener: DownloadListener?)

    fun reset()
}
