package app.update2

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * Hears how the download of a new version goes: started, progress in bytes, the finished file, or
 * the error that stopped it.
 */
interface DownloadListener {
    fun onStart()

    fun onProgress(progress: Long, total: Long)

    fun onDownloadComplete(file: File, updateEntity: UpdateEntity)

    fun onError(e: Throwable)
}
