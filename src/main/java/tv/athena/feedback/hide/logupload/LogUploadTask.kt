/*
 * Runs one feedback upload on its own thread. collectLogs copies screenshots and extra files into
 * a temp folder, picks log files by the feedback's time range and has LogUploadUtil zip them;
 * upload then posts the zip as a multipart form to uploadUrl, reporting progress, success or
 * failure to the feedback's status listener. When compression was asked for, the zip listener
 * hears whether a zip was made before any upload starts.
 */
package tv.athena.feedback.hide.logupload

import android.content.Context
import app.core.service.ServiceLocator
import app.http.util.CacheDirectories
import app.http.util.RuntimeInfo
import feedback.FeedbackHosts
import feedback.LogUploadUtil
import feedback.impl.FeedbackService
import java.io.File
import kotlin.concurrent.thread
import m.a.f.c.http.ProgressListener
import m.a.f.c.http.ProgressRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailReason
import tv.athena.feedback.hide.logupload.filter.FileFilter
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog

/**
 * Uploads one feedback: gathers the log service's files (filtered by the feedback's time range),
 * the screenshots and extra files, zips them through LogUploadUtil, and posts the zip with the
 * feedback's description (FeedbackNyyValue) to the feedback's upload url, or else to the host that
 * FeedbackHosts maps the app to. The feedback's listeners hear the outcome.
 */
class LogUploadTask(private val feedbackData: FeedbackData) {

    companion object {
        private const val TAG = "feedback_LogUploadTask"
        private const val UPLOAD_PATH = "/feedback/reporting"

        /**
         * The largest zip in MiB (setFeedbackZipMaxSize); the logs gathered for it may take ten
         * times as much.
         */
        val zipSizeLimit: Float
            get() = FeedbackService.zipMaxSize
    }

    fun execute() {
        // Each call starts a new thread and returns at once, so calling execute twice uploads the
        // same feedback twice.
        thread(name = TAG) { upload() }
    }

    private fun upload() {
        val context = RuntimeInfo.appContext
        val listener = feedbackData.statusListener
        // Any exception while gathering is logged and treated like a null result, so it ends in
        // CollectLogFail instead of escaping the thread.
        val zipPath = try {
            collectLogs(context)
        } catch (e: Exception) {
            KLog.e(TAG, "collect logs failed", e)
            null
        }
        // isCompress is nullable; only an explicit true triggers the zip callback, which fires
        // even when zipping failed, then with false and a null path.
        if (feedbackData.isCompress == true) {
            feedbackData.zipListener?.compressZipCallback(zipPath != null, zipPath)
        }
        if (zipPath == null) {
            listener?.onFailure(FailReason.CollectLogFail, -1)
            return
        }
        val zipFile = File(zipPath)
        try {
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("nyy", FeedbackNyyValue.createFeedbackNyyValue(feedbackData).toString())
                .addFormDataPart("file", zipFile.name, zipFile.asRequestBody("application/zip".toMediaTypeOrNull()))
                .build()
            val request = Request.Builder()
                .url(uploadUrl(context))
                .post(ProgressRequestBody(body, object : ProgressListener {
                    override fun onProgressChange(total: Long, progress: Long) {
                        // Percent from bytes: 512 of 2048 sent gives 512*100/2048 = 25;
                        // multiplying first keeps precision, and the total check avoids dividing
                        // by zero or a negative size.
                        if (total > 0) listener?.onProgressChange((progress * 100 / total).toInt())
                    }
                }))
                .build()
            // The service's client is used when it is an OkHttpClient; otherwise a default client
            // is built for this upload.
            val client = FeedbackService.httpClient as? OkHttpClient ?: OkHttpClient()
            // execute blocks this worker thread until the server answers, and use closes the
            // response whichever branch runs.
            client.newCall(request).execute().use { response ->
                KLog.i(TAG, "upload ${feedbackData.taskId} response ${response.code}")
                if (response.isSuccessful) {
                    // The zip is deleted only after a successful upload, so a refused one leaves
                    // it on disk.
                    zipFile.delete()
                    listener?.onComplete()
                } else {
                    listener?.onFailure(FailReason.UploadFail, response.code)
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "upload failed", e)
            // Errors while building or sending report code -1, so callers tell this apart from a
            // collect failure by the FailReason.
            listener?.onFailure(FailReason.UploadFail, -1)
        }
    }

    /**
     * Returns the zip's path, or null when there was nothing to zip or no room for it.
     */
    private fun collectLogs(context: Context): String? {
        val logPath = File(CacheDirectories.getCacheDirectory(context), "logs")
        val tempDir = File(logPath, "feedback_temp")
        tempDir.mkdirs()
        feedbackData.imagePathlist?.forEachIndexed { index, path ->
            val image = File(path)
            // The index and upload_img_ prefix keep two screenshots with the same file name apart;
            // overwrite is on, so leftovers from an earlier run are replaced.
            if (image.isFile) image.copyTo(File(tempDir, "upload_img_${index}_${image.name}"), true)
        }
        (feedbackData.externPathlist.orEmpty() + feedbackData.customPathlist.orEmpty()).forEach {
            // Extra and custom files keep their own names, so a later file with the same name
            // replaces an earlier one; entries that are not regular files are skipped.
            if (it.isFile) it.copyTo(File(tempDir, it.name), true)
        }
        // With no log service, or no list from it, an empty list goes to the filter.
        val logs = ServiceLocator.get(ILogService::class.java)?.fileLogList()?.toMutableList() ?: mutableListOf()
        val majorLogs = mutableListOf<File>()
        // majorLogs starts empty and is passed on to collectLogBySize together with the files the
        // filter picked for logTimeStart to logTimeEnd.
        val picked = FileFilter.INSTANCE.filterFilesByTime(logs, majorLogs, feedbackData.logTimeStart, feedbackData.logTimeEnd)
        return LogUploadUtil.collectLogBySize(tempDir.path, picked.toTypedArray(), majorLogs, logPath.path, feedbackData.uidLong)
    }

    private fun uploadUrl(context: Context): String {
        val url = feedbackData.uploadUrl
        // A null or empty uploadUrl falls back to https on the host FeedbackHosts maps the app to,
        // at UPLOAD_PATH.
        return if (!url.isNullOrEmpty()) url else "https://" + FeedbackHosts.getFeedbackHost(context) + UPLOAD_PATH
    }
}
