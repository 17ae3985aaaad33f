package app.update.download

import com.duowan.appupdatelib.bean.UpdateEntity
import i.e0

internal abstract class DownloadTask {
    abstract fun execute()

    abstract fun onCancel(downloadedBytes: Long)

    abstract fun enqueue(request: e0, updateEntity: UpdateEntity)

    abstract fun getProgress(): Int

}
