/*
 * Downloads a file from one of the entity's CDN URLs over OkHttp into a temporary file, renames it
 * to the final path on success, and reports each stage to StatReporter. execute() enqueues the
 * request built in init. The asynchronous callback then either streams the body through
 * saveResponse or sends the error to handleFailure. handleFailure hands the task to the failure
 * handler while the retry budget cdnCount lasts, advancing the shared cdnIndex, and otherwise
 * reports the error and notifies the listener. currentCall is shared state: enqueue replaces it,
 * onCancel cancels it, and the copy loop polls it to stop early, while every listener callback is
 * posted through MainThreadHandler.
 */
package app.update.download

import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.UpdateManager
import app.update.flow.DefaultRetryPolicy
import app.update.util.FileUtils
import app.update.util.MainThreadHandler
import app.update.util.ResultReporter
import app.update.util.UpdatePref
import app.update2.UpdateErrorListener

import net.zalrorix.gslb.HttpDnsService

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.exception.ServerError
import com.yy.hiidostatis.api.StatisContent

import okhttp3.Request
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.URL

/**
 * The constructor argument is stored in the nullable field updateEntity, which the rest of the
 * class dereferences with !!.
 */
internal class CommonDownload(updateEntity: UpdateEntity, downloadLisnter: DownloadService.DownloadListenerImpl) :
    DownloadTask() {

    companion object
    /**
     * Final destination of the download, resolved in init from the cache directory and the
     * entity's download file name; saveResponse renames the temporary file to this path.
     */
    private var filePath: String

    /**
     * Path the body is streamed into, which is filePath plus TEMP_SUFFIX, e.g. "/cache/a.apk"
     * becomes "/cache/a.apk.tmp", so filePath is only filled by the rename after the whole body
     * has been read.
     */
    private var tmpFilePath: String

    /**
     * Copy buffer size in saveResponse, 8192 bytes; each read of up to this many bytes queues one
     * progress post.
     */
    private val BUFFER_SIZE = 1024 * 8

    val TEMP_SUFFIX: String = ".tmp"

    /** 更新回调  */
    private var downloadListener: DownloadService.DownloadListenerImpl? = null

    /** 更新实体  */
    private var updateEntity: UpdateEntity? = null

    /** 请求实体  */
    private var request: Request? = null

    /**
     * Index into the entity's CDN list; advanced by handleFailure and wrapped back to 0 at the end
     * of the list.
     */
    private var cdnIndex = 0

    /**
     * Retry budget compared with retryCount in handleFailure; set once in init.
     */
    private var cdnCount: Int = 0

    /** 异常重试次数  */
    private var retryCount = 0

    /**服务器连接失败的处理者*/
    private var failureHandler: UpdateErrorListener = DefaultRetryPolicy()

    /**当前正在连接的call*/
    private var currentCall: Call? = null

    /**
     * Stores the arguments, resolves both file paths and the retry budget, and prebuilds the
     * request for CDN index 0, so execute() can be called right after construction.
     */
    init {

        this.updateEntity = updateEntity

        this.downloadListener = downloadLisnter

        var file = FileUtils.instance.getDownloadApk(
            UpdatePref.instance().cacheDir,
            updateEntity.getDownloadFileName()
        )

        LoggerProxy.instance.v("CommonDownload", "Download file path ${file.path}")

        filePath = file.path

        tmpFilePath = appendTmpSuffix(filePath)

        // A positive value from getNotifyIcon() overrides the list size; otherwise the budget
        // equals the number of CDN entries, or 0 when the list is null, e.g. three entries and a
        // value of 0 allow three handler calls before the final failure.
        cdnCount = if (UpdateManager.instance.getNotifyIcon() > 0) {
            UpdateManager.instance.getNotifyIcon()
        } else {
            updateEntity.getCdnList()?.size ?: 0
        }

        val builder = Request.Builder()
        // A null URL for the index is replaced with an empty string before building.
        builder.url(updateEntity.getCdnApkUrl(cdnIndex) ?: "")
        this.request = builder.build()
    }

    private fun appendTmpSuffix(name: String): String {
        return "$name$TEMP_SUFFIX"
    }

    /**
     * Both !! hold here because init always assigns the request and the entity.
     */
    override fun execute() {
        enqueue(this.request!!, this.updateEntity!!)
    }

    /**
     * Only cancels the active call; downloadedBytes is not used here, and the copy loop in
     * saveResponse notices the cancellation through isCanceled().
     */
    @Throws(IOException::class)
    override fun onCancel(downloadedBytes: Long) {
        LoggerProxy.instance.v("CommonDownload", "OnCancel")
        currentCall?.cancel()
    }


    /**
     * OkHttp runs the call and both callbacks off the main thread, which is why every listener
     * notification from here on is posted to MainThreadHandler.
     */
    override fun enqueue(request: Request, updateEntity: UpdateEntity) {
        // Cancels any earlier call first, so that currentCall always refers to the one call whose
        // progress and cancellation matter.
        currentCall?.cancel()
        currentCall = UpdateManager.instance.getHttpClient().newCall(request)

        // Start time for the elapsed-time statistic in whichever callback fires.
        val startTime = System.currentTimeMillis()
        currentCall!!.enqueue(object : Callback {
            // Network-level failure with no response: reports a failed-state statistic, then lets
            // handleFailure choose between retrying and giving up.
            override fun onFailure(call: Call, e: IOException) {
                // The statistics are wrapped so that an exception while building or sending them
                // cannot skip the handleFailure call below.
                try {
                    val dnstime = System.currentTimeMillis() - startTime
                    val statisContent = StatisContent()
                    statisContent.put(
                        StatReporter.instance.getKeyDownloadConsume(),
                        dnstime
                    )
                    // Server IPs for the request host are taken from HttpDnsService and joined
                    // with commas.
                    statisContent.put(
                        StatReporter.instance.getKeyServerIp(),
                        HttpDnsService.getService().b(request.url.host).mIps.joinToString(",")
                    )
                    statisContent.put(StatReporter.instance.getKeyRuleId(), updateEntity.getRuleId())
                    statisContent.put(StatReporter.instance.getKeyTargetVer(), updateEntity.getVer())
                    statisContent.put(
                        StatReporter.instance.getKeyUpgradeType(),
                        updateEntity.getUpgradetype()
                    )
                    // State 0 marks this record as a failure; onResponse sends 1 at the same low
                    // stage level.
                    statisContent.put(StatReporter.instance.getKeyState(), 0)
                    statisContent.put(
                        StatReporter.instance.getKeyStage(),
                        StatLevels.instance.getLevelLow()
                    )
                    statisContent.put(StatReporter.instance.getKeyUrl(), request.url.toString())
                    statisContent.put(StatReporter.instance.getKeyReason(), e.message)
                    StatReporter.instance.report(statisContent)
                } catch (throwable: Exception) {
                    LoggerProxy.instance.logException("DefaultNetworkService", throwable)
                }

                // Passes the task's current cdnIndex field and its own entity field, not the
                // enqueue parameters.
                handleFailure(cdnIndex, this@CommonDownload.updateEntity!!, e)
            }

            // Any HTTP response arrives here, error codes included; the status check happens in
            // saveResponse.
            override fun onResponse(call: Call, response: Response) {

                try {
                    val dnstime = System.currentTimeMillis() - startTime
                    val statisContent = StatisContent()
                    statisContent.put(
                        StatReporter.instance.getKeyReqConsume(),
                        dnstime
                    )
                    statisContent.put(
                        StatReporter.instance.getKeyServerIp(),
                        HttpDnsService.getService().b(request.url.host).mIps.joinToString(",")
                    )
                    statisContent.put(StatReporter.instance.getKeyRuleId(), updateEntity.getRuleId())
                    statisContent.put(StatReporter.instance.getKeyTargetVer(), updateEntity.getVer())
                    statisContent.put(
                        StatReporter.instance.getKeyUpgradeType(),
                        updateEntity.getUpgradetype()
                    )
                    statisContent.put(StatReporter.instance.getKeyState(), 1)
                    statisContent.put(
                        StatReporter.instance.getKeyStage(),
                        StatLevels.instance.getLevelLow()
                    )
                    statisContent.put(StatReporter.instance.getKeyRspCode(), response.code)
                    statisContent.put(StatReporter.instance.getKeyUrl(), request.url.toString())
                    // OkHttp gives -1 when the length is unknown; 0 is used only when there is no
                    // body at all.
                    statisContent.put(
                        StatReporter.instance.getKeyPkgCapacity(),
                        response.body?.contentLength() ?: 0L
                    )
                    StatReporter.instance.report(statisContent)
                } catch (throwable: Exception) {
                    LoggerProxy.instance.logException("DefaultNetworkService", throwable)
                }

                // Any exception while saving, such as a read error mid-stream, becomes a retry or
                // a final failure through handleFailure.
                try {
                    saveResponse(response, updateEntity)
                } catch (e: Exception) {
                    handleFailure(cdnIndex, this@CommonDownload.updateEntity!!, e)
                }
            }
        })
    }


    /**
     * cdn连接失败的处理，重试直到次数上限，然后通知失败
     */
    fun handleFailure(cdnIndex: Int, updateEntity: UpdateEntity, e: Exception) {
        // Each call uses up one unit of the budget: while retryCount is below cdnCount the failure
        // handler is invoked, and after that the failure is final; with cdnCount 0 the first
        // failure is already final.
        if (retryCount < cdnCount) {
            // The handler receives the index that failed; the field is advanced only after it
            // returns.
            this.failureHandler.onUpdateFailed(this, cdnIndex, updateEntity, e)
            this.cdnIndex++
            retryCount++

            if (this.cdnIndex >= (updateEntity.getCdnList()?.size ?: 0)) {
                // Wraps around, e.g. with 3 CDN entries index 2 advances to 3 and is reset to 0;
                // an empty or null list also resets it to 0.
                this.cdnIndex = 0
            }
        } else {
            // Final failure: maps the exception to an error code, notifies the listener on the
            // main thread, then sends a mid-stage failure statistic.
            reportError(e)

            MainThreadHandler.post(
                object : Runnable {
                    override fun run() {
                        downloadListener?.onFailure(e)
                    }
                },
                0
            )
            try {
                // Uses the index passed in, so the statistic names the URL that failed last; if
                // URL() cannot parse it, the exception is logged instead of reported.
                val url = updateEntity.getCdnApkUrl(cdnIndex)
                val statisContent = StatisContent()
                val url1 = URL(url)
                statisContent.put(
                    StatReporter.instance.getKeyServerIp(),
                    HttpDnsService.getService().b(url1.host).mIps.joinToString(",")
                )
                statisContent.put(StatReporter.instance.getKeyRuleId(), updateEntity.getRuleId())
                statisContent.put(StatReporter.instance.getKeyTargetVer(), updateEntity.getVer())
                statisContent.put(
                    StatReporter.instance.getKeyUpgradeType(),
                    updateEntity.getUpgradetype()
                )
                statisContent.put(StatReporter.instance.getKeyState(), 0)
                statisContent.put(
                    StatReporter.instance.getKeyStage(),
                    StatLevels.instance.getLevelMid()
                )
                statisContent.put(StatReporter.instance.getKeyUrl(), url)
                statisContent.put(StatReporter.instance.getKeyReason(), e.message)
                StatReporter.instance.report(statisContent)
            } catch (throwable: Exception) {
                LoggerProxy.instance.logException("DefaultNetworkService", throwable)
            }
        }
    }

    /**
     * 保存文件，并监听下载进度
     */
    @Throws(IOException::class)
    fun saveResponse(response: Response, updateEntity: UpdateEntity) {
        // Streams a 2xx body into the temporary file and renames it, or treats any other status as
        // a CDN failure. IOExceptions from opening the file or reading the body propagate to
        // onResponse, which passes them to handleFailure.
        val statusCode = response.code
        // Only 200..299 count as success; e.g. 301 or 404 go to the else branch.
        if (statusCode in 200..299) {
            MainThreadHandler.post(object : Runnable {
                override fun run() {
                    downloadListener?.onStart()
                }
            }, 0)
            val startTime = System.currentTimeMillis()
            LoggerProxy.instance.v("CommonDownload", "Download file tmp path ${tmpFilePath}")
            var tempFile = File(tmpFilePath)
            // If the temp file is missing, FileUtils may supply a replacement File for the same
            // path; a failure there is reported and logged, and the download continues with the
            // original File.
            if (!tempFile.exists()) {
                try {
                    val tempFile2 = FileUtils.instance.getUpdateFileFromPath(tempFile.path)
                    if (tempFile2 != null) {
                        tempFile = tempFile2
                    }
                } catch (e: Exception) {
                    ResultReporter.instance.reportDownloadError(503)
                    LoggerProxy.instance.e(
                        "CommonDownload",
                        "Create download config error:${tmpFilePath}"
                    )
                }
            }
            // FileOutputStream without append truncates any existing temp file, so each attempt
            // writes the body from byte 0.
            val bos = BufferedOutputStream(FileOutputStream(tempFile))
            val buffer = ByteArray(BUFFER_SIZE)
            val inputStream = response.body!!.byteStream()
            try {
                // total is -1 when the server sends no length, and it is passed unchanged to
                // onProgress and to the statistic.
                val total = response.body!!.contentLength()
                LoggerProxy.instance.v("CommonDownload", "Download content length ${total}")
                var current = 0L
                var len = 0
                // Stops at end of stream (-1); each chunk is written and counted before the
                // cancellation check.
                while ((inputStream.read(buffer).also { len = it }) != -1) {
                    bos.write(buffer, 0, len)
                    current += len.toLong()
                    // Checked after every chunk; on cancellation the method returns without
                    // renaming, and the finally block still closes the streams.
                    if (currentCall!!.isCanceled()) {
                        LoggerProxy.instance.e("CommonDownload", "Download cancel.")
                        onCancel(current)
                        return
                    }
                    // The runnable reads current when it runs, so it may see a larger value than
                    // at posting time; an 80 KB body in 8 KB reads queues at least ten posts.
                    MainThreadHandler.post(object : Runnable {
                        override fun run() {
                            downloadListener?.onProgress(current, total)
                        }
                    })
                }
                // Runs once the loop ends, before the final progress post that repeats the
                // complete byte count.
                MainThreadHandler.clear()
                // 保证进度100%
                MainThreadHandler.post(object : Runnable {
                    override fun run() {
                        downloadListener?.onProgress(current, total)
                    }
                })
                // 释放资源
                response.body!!.close()

                // The outcome depends only on renameTo: the listener gets onSuccess2 with the
                // final path or onFailure, each posted with a delay argument of 10. A failed
                // rename is not retried.
                if (tempFile.renameTo(File(filePath))) {
                    MainThreadHandler.post(object : Runnable {
                        override fun run() {
                            downloadListener?.onSuccess2(File(filePath))
                        }
                    }, 10)
                } else {
                    val renameError = IOException("Rename download file failed: $filePath")
                    MainThreadHandler.post(object : Runnable {
                        override fun run() {
                            downloadListener?.onFailure(renameError)
                        }
                    }, 10)
                }

                LoggerProxy.instance.v("CommonDownload", "File file.length() ${tempFile.length()}")
                try {
                    // Elapsed time here is measured from the status check, not from the request
                    // start, and the record carries state 1 at the mid stage.
                    val dnstime = System.currentTimeMillis() - startTime
                    val statisContent = StatisContent()
                    val url = response.request.url.host
                    statisContent.put(
                        StatReporter.instance.getKeyDownloadConsume(),
                        dnstime
                    )
                    statisContent.put(
                        StatReporter.instance.getKeyServerIp(),
                        HttpDnsService.getService().b(response.request.url.host).mIps.joinToString(",")
                    )
                    statisContent.put(StatReporter.instance.getKeyRuleId(), updateEntity.getRuleId())
                    statisContent.put(StatReporter.instance.getKeyTargetVer(), updateEntity.getVer())
                    statisContent.put(
                        StatReporter.instance.getKeyUpgradeType(),
                        updateEntity.getUpgradetype()
                    )
                    statisContent.put(StatReporter.instance.getKeyState(), 1)
                    statisContent.put(
                        StatReporter.instance.getKeyStage(),
                        StatLevels.instance.getLevelMid()
                    )
                    statisContent.put(
                        StatReporter.instance.getKeyUrl(),
                        response.request.url.toString()
                    )
                    statisContent.put(StatReporter.instance.getKeyRspCode(), response.code)
                    statisContent.put(StatReporter.instance.getKeyPkgCapacity(), total)
                    StatReporter.instance.report(statisContent)
                } catch (throwable: Exception) {
                    LoggerProxy.instance.logException("DefaultNetworkService", throwable)
                }
            } finally {
                // Closes the input and the body, then flushes and closes the file stream; an
                // IOException from these steps is logged and not rethrown.
                try {
                    inputStream.close()
                    response.body!!.close()
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    LoggerProxy.instance.e(
                        "CommonDownload",
                        "entity to bytes consumingContent error",
                        e
                    )
                }
            }
        } else {
            // Non-2xx path: the response is closed before handleFailure, and ServerError carries
            // the status code.
            LoggerProxy.instance.i("ContinueDownload", "status code = $statusCode")
            response.close()
            //连接失败，需要回退
            handleFailure(cdnIndex, this@CommonDownload.updateEntity!!, ServerError("stauscode = $statusCode"))
        }
    }

    /**
     * SocketException is tested before IOException because it is a subclass of it: socket errors
     * give 506, other IOExceptions 504, and anything else 500.
     */
    fun reportError(e: Exception) {
        val errorCode: Int
        errorCode = when (e) {
            is SocketException -> {
                506
            }
            is IOException -> {
                504
            }
            else -> {
                500
            }
        }
        ResultReporter.instance.reportDownloadError(errorCode)
    }

    /**
     * Always 0; progress reaches callers through the listener's onProgress instead.
     */
    override val progress: Int
        get() = 0
}
