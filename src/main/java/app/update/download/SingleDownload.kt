/*
 * Fetches the update package for the download service. execute builds a request for the CDN URL at
 * cdnIndex, and enqueue runs it asynchronously. A response goes to save, which streams it to disk.
 * A failure, or any exception from save, goes to next, which advances cdnIndex and calls execute
 * again. cdnIndex, downloaded and currentCall are shared across these steps and written on
 * OkHttp's callback thread. Each listener call is posted through MainThreadHandler.
 */
package app.update.download

import app.log.LoggerProxy
import app.update.UpdateManager
import app.update.util.FileUtils
import app.update.util.MainThreadHandler
import app.update.util.ResultReporter
import app.update.util.UpdatePref
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.exception.ServerError
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The download while the update dialog is shown: the package in one piece, from each CDN server
 * in turn until one gives it, into a temporary file renamed when complete. Progress, the file or
 * the last error go to the download service on the main thread.
 */
internal class SingleDownload(
    private val updateEntity: UpdateEntity,
    private val listener: DownloadService.DownloadListenerImpl
) : DownloadTask() {

    /**
     * Computed once at construction from the cache folder UpdatePref holds and the entity's file
     * name; every attempt writes to this same target.
     */
    private val file: File = FileUtils.getDownloadApk(UpdatePref.instance().getCacheDir(), updateEntity.getDownloadFileName())
    /**
     * Index into the entity's CDN list. Only next advances it and nothing resets it, so one task
     * tries each server at most once.
     */
    private var cdnIndex = 0
    /**
     * Bytes written by the current attempt; save resets it and progress reads it.
     */
    private var downloaded = 0L
    /**
     * The call in flight. Each retry replaces it, so onCancel reaches only the latest attempt.
     */
    private var currentCall: Call? = null

    override fun execute() {
        // A GET for the URL at the current index; next calls this again after advancing the index.
        enqueue(Request.Builder().url(updateEntity.getCdnApkUrl(cdnIndex) ?: "").build(), updateEntity)
    }

    override fun onCancel(downloadedBytes: Long) {
        LoggerProxy.info(TAG, "cancel at $downloadedBytes")
        // A cancelled call fails with an IOException, either in onFailure or while save reads the
        // body. next then sees isCanceled and reports the error instead of trying another server.
        currentCall?.cancel()
    }

    override fun enqueue(request: Request, updateEntity: UpdateEntity) {
        // Kept in the field before enqueuing so onCancel can reach it.
        currentCall = UpdateManager.getHttpClient().newCall(request)
        currentCall!!.enqueue(object : Callback {
            // Network errors and cancellation land here and move on to the next server.
            override fun onFailure(call: Call, e: IOException) {
                next(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response whether save returns or throws. A ServerError for a
                    // bad status, an empty body or a failed rename is caught below like an IO
                    // error.
                    response.use { save(it) }
                } catch (e: Exception) {
                    next(e)
                }
            }
        })
    }

    /**
     * The current attempt's byte count as an Int; it drops back to 0 when a retry starts writing.
     */
    override val progress: Int
        get() = downloaded.toInt()

    private fun save(response: Response) {
        // Any non-2xx status throws, which onResponse turns into a try on the next server.
        if (!response.isSuccessful) {
            throw ServerError("download fail,code = ${response.code}")
        }
        val body = response.body ?: throw ServerError("download fail")
        // OkHttp gives -1 when the server sends no length; that -1 is passed on unchanged as the
        // total in onProgress.
        val total = body.contentLength()
        // Posted once per attempt that gets a good response, so a retry can post it again.
        MainThreadHandler.post(Runnable { listener.onStart() })
        // Writing to a separate file means the target name only ever holds a fully streamed
        // package.
        val tmp = File(file.path + ".tmp")
        tmp.parentFile?.mkdirs()
        // Reset so a retry counts from 0 instead of adding to a failed attempt's bytes.
        downloaded = 0L
        body.byteStream().use { input ->
            tmp.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                var read = input.read(buffer)
                while (read != -1) {
                    output.write(buffer, 0, read)
                    downloaded += read
                    // Copied into a val so each posted Runnable carries the count at posting time.
                    // For example, after two full 8 KiB reads it reports 16384, even if more bytes
                    // have arrived by the time it runs.
                    val current = downloaded
                    // One post per read. A 1 MiB body posts at least 128 updates, since reads can
                    // return fewer than 8 KiB.
                    MainThreadHandler.post(Runnable { listener.onProgress(current, total) })
                    read = input.read(buffer)
                }
            }
        }
        // Any earlier file at the target name is removed before the rename.
        if (file.exists()) {
            file.delete()
        }
        if (!tmp.renameTo(file)) {
            throw ServerError("rename fail")
        }
        LoggerProxy.info(TAG, "downloaded ${file.path}, ${file.length()} bytes")
        // Posted only after the rename, so the listener gets the final file and not the temporary
        // one.
        MainThreadHandler.post(Runnable { listener.onSuccess2(file) })
    }

    /** Tries the next CDN server; after the last one the error is reported. */
    private fun next(e: Exception) {
        LoggerProxy.warn(TAG, "download from server $cdnIndex failed: ${e.message}")
        // The index advances before the test. With 3 servers, a failure at index 2 makes it 3,
        // which is not less than 3, so the error is reported. A cancelled call or a null CDN list
        // also ends the retries.
        cdnIndex++
        if (currentCall?.isCanceled() != true && cdnIndex < (updateEntity.getCdnList()?.size ?: 0)) {
            execute()
            return
        }
        // Only the last server's error is reported: 504 for an IOException, which includes
        // cancellation, and 500 for anything else.
        ResultReporter.reportDownloadError(if (e is IOException) 504 else 500)
        MainThreadHandler.post(Runnable { listener.onFailure(e) })
    }

    companion object {
        private const val TAG = "SingleDownload"
    }
}
