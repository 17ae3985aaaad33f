/*
 * Defines a download job: start it, cancel it, enqueue a request for an entity, and report
 * progress.
 */
package app.update.download

import com.duowan.appupdatelib.bean.UpdateEntity
import okhttp3.Request

abstract class DownloadTask {
    abstract fun execute()

    abstract fun onCancel(downloadedBytes: Long)

    abstract fun enqueue(request: Request, updateEntity: UpdateEntity)

    abstract val progress: Int

}
