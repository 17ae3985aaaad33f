package app.update2

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import java.io.File

/**
 * The update's network side: the check request, and the download of the new version.
 */
interface UpdateWorker {
    fun requestUpdate(url: String, requestEntity: RequestEntity, requestCallBack: RequestCallback)

    fun start(updateEntity: UpdateEntity, listener: DownloadService.DownloadListenerImpl)

    fun stop()

    interface RequestCallback {
        fun onSuccess(result: String)

        fun onError(throwable: Throwable)
    }

    /**
     * What a download task reports back to the download service.
     */
    interface UpdateMarker {
        fun onStart()

        fun onProgress(progress: Long, total: Long)

        fun onSuccess2(file: File)

        fun onFailure(failed: Throwable)
    }
}
