/*
 * Downloads an update package by splitting it into byte ranges that are fetched in parallel over
 * OkHttp and written at their own offsets into one shared temp file. A first GET on the current
 * CDN URL only learns the content length. Then threadCount range requests are sent, and each is
 * retried up to threadRetryCount times. A failed probe request restarts the whole attempt on the
 * next CDN entry, up to maxRetries times. Worker callbacks never call the listener themselves:
 * they post start, progress, complete and fail messages to a main-looper Handler, which owns
 * downloaded, started and done and calls the listener. When the last segment finishes, the
 * complete message renames the temp file to the apk path after checking its length.
 */
package app.update.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.UpdateManager
import app.update.flow.DefaultRetryPolicy
import app.update.util.FileUtils
import app.update.util.ResultReporter
import app.update.util.UpdatePref
import net.zalrorix.gslb.HttpDnsService
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.exception.ServerError
import com.yy.hiidostatis.api.StatisContent
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * threadCount sets how many ranges the content is split into and also how many finished segments
 * markSegmentFinished waits for before completing.
 */
class MultiDownload(private val updateEntity: UpdateEntity, private val threadCount: Int, downloadLisnter: DownloadService.DownloadListenerImpl) : DownloadTask() {
    private val listener: DownloadService.DownloadListenerImpl? = downloadLisnter
    /**
     * Each read in downloadSegment fills at most this many bytes, and each read becomes one
     * progress message.
     */
    private val bufferSize = 1024 * 8
    /**
     * The temp path is the apk path plus this suffix, and every segment writes into that same
     * file.
     */
    private val tempSuffix = ".multmp"
    private val configSuffix = ".cfg"
    private val progressTag = "PROGRESS"
    private var cdnIndex = 0 //目前使用第几个CDN地址
    private var retryCount = 0 //当前cdn重试次数
    /**
     * Stays -1 only until init replaces it; onDownloadFailure compares retryCount against it to
     * decide whether a whole new attempt is made.
     */
    private var maxRetries = -1//最大允许重试次数
    /**
     * Replaced by UpdateManager's max retry when that is positive; counts attempts per segment,
     * and the first attempt is numbered 1.
     */
    private var threadRetryCount = 3 //每次重试多线程下载的最大重试次数
    /**
     * Set from the probe response before any segment is enqueued, so the progress and complete
     * handling can rely on it being non-null.
     */
    private var contentLength: Long? = null //当前下载内容总长度
    /**
     * Several segments can each post failMsg, so this flag lets the handler act on the first one
     * only.
     */
    private var done = false   //是否已通知下载失败

    /**
     * Every segment posts startMsg, so this flag makes onStart fire once per attempt.
     */
    private var started = false

    /**
     * These are the what codes of the messages that worker threads post to the handler below.
     */
    private val progressMsg = 100
    private val startMsg = 200
    private val completeMsg = 300
    private val failMsg = 400

    /**
     * Sum of the chunk sizes from progress messages; it is changed only on the main thread by the
     * handler and reset in execute.
     */
    private var downloaded = 0L   //当前已下载内容
    private var apkPath = ""
    private var tempPath = ""
    private var configPath = ""

    /**
     * Maps each range Request to its latest Call, so a retry can cancel the earlier call and
     * onCancel can cancel every call in flight.
     */
    private val activeCalls = ConcurrentHashMap<Request, Call>()

    /**
     * Volatile, and incremented only inside the synchronized markSegmentFinished.
     */
    @Volatile
    private var finishedSegments = 0

    /**
     * Written by onCancel and execute, and read by worker threads in the read loop and before
     * re-enqueueing.
     */
    @Volatile
    private var cancelled = false
    /**
     * Set on the first startMsg; every elapsed time in the logs and stats is measured from it.
     */
    private var startTime = 0L

    init {
        val simpleRetryPolicy = DefaultRetryPolicy()
        val destDirPath = UpdatePref.instance().getCacheDir()
        // The target apk file comes from the cache dir and the entity's downloadFileName, and the
        // temp and config paths are derived from its path.
        val file = FileUtils.instance.getDownloadApk(destDirPath, updateEntity.downloadFileName)
        val maxRetry = UpdateManager.instance.getMaxRetry()
        if (maxRetry > 0) {
            threadRetryCount = maxRetry
        }
        LoggerProxy.instance.verbose("MultiDownload", "Download file path " + file.path + ", threadNum is " + threadCount + ", multiDown per retry count is " + threadRetryCount)
        apkPath = file.path
        tempPath = tempPathFor(apkPath)
        configPath = configPathFor(apkPath)

        // Uses the positive getNotifyIcon value if there is one, otherwise the CDN list size,
        // otherwise 0; with 3 CDN entries and no override, three more attempts may follow the
        // first.
        maxRetries = if(UpdateManager.instance.getNotifyIcon() > 0) UpdateManager.instance.getNotifyIcon()
        else if (updateEntity.cdnList != null) updateEntity.cdnList!!.size
        else 0
    }

    override fun enqueue(request: Request, updateEntity: UpdateEntity) {

    }

    /**
     * Deletes the old temp file, because RandomAccessFile in "rw" mode does not truncate and stale
     * bytes would stay beyond the new data; cdnIndex is not reset, so a restart keeps the
     * currently chosen CDN.
     */
    override fun execute() {
        activeCalls.clear()
        val temp = File(tempPath)
        if (temp.exists()) {
            temp.delete()
        }
        retryCount = 0
        started = false
        done = false
        cancelled = false
        finishedSegments = 0
        downloaded = 0
        startDownload()
    }

    /**
     * Converts the Long byte count with toInt, so counts above Int.MAX_VALUE wrap around.
     */
    override val progress: Int
        get() = downloaded.toInt()

    /**
     * Sets the flag before cancelling, so that read loops and pending retries stop; callbacks of
     * cancelled calls see isCanceled() and return silently.
     */
    override fun onCancel(size: Long) {
        LoggerProxy.instance.verbose("MultiDownload", "OnCancel")
        cancelled = true
        for (call in activeCalls.values) {
            call.cancel()
        }
    }

    /**
     * The byte range of one part; start is both the seek offset in the temp file and the first
     * Range position.
     */
    private class Segment {
        var start = 0L
        var end = 0L
        var index = 0
        var path = ""
    }

    /**
     * Tells enqueueSegment whether to retry: success is false only when an IOException was caught.
     */
    private class DownloadResult {
        var success = false
        var exception: Exception? = null
        var code = 0

        override fun toString(): String {
            return "isSuccess: $success, exception: $exception, what: $code"
        }
    }

    /**
     * Segment callbacks run concurrently on OkHttp threads; only the call that brings the count to
     * threadCount gets true, so completeMsg is posted once per attempt.
     */
    @Synchronized
    private fun markSegmentFinished(): Boolean {
        finishedSegments += 1
        return finishedSegments == threadCount
    }

    private fun startDownload() {
        var url : String = updateEntity.getCdnApkUrl(cdnIndex) ?: ""
        val builder = Request.Builder().url(url)
        val fullRequest = builder.build()
        // The probe is a plain GET whose body is closed unread; only its status and contentLength
        // are used.
        UpdateManager.instance.getHttpClient().newCall(fullRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LoggerProxy.instance.verbose("MultiDownload", "request fail")
                onDownloadFailure(updateEntity, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                if (!response.isSuccessful) {
                    LoggerProxy.instance.info("MultiDownload", "request fail status code = $code")
                    response.close()
                    onDownloadFailure(updateEntity, ServerError("request fail,stauscode = $code"))
                    return
                }
                // OkHttp reports -1 when the length is unknown, which leads to the failure branch
                // below, the same as 0.
                contentLength = response.body!!.contentLength()
                response.close()
                if (contentLength != null && contentLength!! > 0) {
                    // Example: a length of 1000 with 3 threads gives per = 333, so the ranges are
                    // 0-332, 333-665, and 666 up to contentLength for the last one.
                    val per = contentLength!! / threadCount
                    LoggerProxy.instance.info("MultiDownload", "Download content length " + contentLength + ", per=" + per)
                    for (i in 1..threadCount) {
                        var request: Request
                        val segment = Segment()
                        segment.index = i
                        segment.path = tempPath
                        // Every segment but the last covers exactly per bytes.
                        if (i < threadCount) {
                            val start = (i - 1).toLong() * per
                            val end = i * per - 1
                            segment.start = start
                            segment.end = end
                            request = buildRangeRequest(start, end)
                            LoggerProxy.instance.info("MultiDownload", "$i start = $start end = $end request=$request")
                        } else {
                            //计算最后一段 剩余大小
                            val start = (i - 1) * per
                            LoggerProxy.instance.info("MultiDownload", "$i start = $start end = $contentLength request=$fullRequest")
                            segment.start = start
                            segment.end = contentLength!!
                            request = buildRangeRequest(start, contentLength!!)
                        }
                        // Every segment starts with retryIndex 1.
                        enqueueSegment(request, segment, 1)
                    }
                } else {
                    LoggerProxy.instance.info("MultiDownload", "Download content length " + contentLength)
                    onDownloadFailure(updateEntity, ServerError("request fail,contentlength = $contentLength "))
                }
            }
        })
    }

    /**
     * The next count is computed before execute() because execute zeroes retryCount, and it is
     * stored afterwards; after that cdnIndex moves on and wraps to 0 past the end of the list.
     * With no retries left, the error code is reported and failMsg is posted.
     */
    fun onDownloadFailure(updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < maxRetries) {
            val nextRetryCount = retryCount + 1
            execute()
            cdnIndex++
            retryCount = nextRetryCount
            // The bound is the CDN list size, or 0 when there is no list, so the index always
            // wraps back to 0 in that case.
            if (cdnIndex >= if(updateEntity.cdnList != null) updateEntity.cdnList!!.size else 0) {
                cdnIndex = 0
            }
        } else {
            reportErrorCode(e)
            val message = Message.obtain()
            message.what = failMsg
            message.obj = e
            handler.sendMessage(message)
        }
    }

    /**
     * Retries by enqueuing the same Request object again with retryIndex + 1. With
     * threadRetryCount 3, attempts 1 to 3 run, and a third failure posts failMsg, which makes the
     * handler cancel all segments.
     */
    private fun enqueueSegment(request: Request, segment: Segment, retryIndex: Int) {
        if (cancelled) {
            return
        }
        // Because the key is the same Request on a retry, the earlier call for this segment is
        // cancelled and its map entry is replaced.
        val oldCall = activeCalls[request]
        oldCall?.cancel()

        val call = UpdateManager.instance.getHttpClient().newCall(request)
        activeCalls[request] = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call means the task was cancelled or the call was replaced, so it
                // ends silently without retrying or reporting.
                if (call.isCanceled()) {
                    LoggerProxy.instance.error("MultiDownload", "onFailure cancel $request")
                    return
                }
                if (retryIndex < threadRetryCount) {
                    enqueueSegment(request, segment, retryIndex + 1)
                    return
                } else {
                    val message = Message.obtain()
                    message.what = failMsg
                    message.obj = e
                    handler.sendMessage(message)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled()) {
                    LoggerProxy.instance.error("MultiDownload", "onResponse cancel $request")
                    return
                }
                val code = response.code
                LoggerProxy.instance.info("MultiDownload", segment.index.toString() + " status code = " + code)
                if (!response.isSuccessful) {
                    response.close()
                    if (retryIndex < threadRetryCount) {
                        enqueueSegment(request, segment, retryIndex + 1)
                        return
                    } else {
                        val message = Message.obtain()
                        message.what = failMsg
                        message.obj = ServerError("request fail, code = $code")
                        handler.sendMessage(message)
                        return
                    }
                }
                // downloadSegment runs synchronously on this callback thread and closes the
                // response itself.
                val result = downloadSegment(response, segment, retryIndex)
                LoggerProxy.instance.error("MultiDownload", "download task" + segment.index + ", retry index: " + retryIndex + ", result: " + result)
                if (!result.success) {
                    if (retryIndex < threadRetryCount) {
                        enqueueSegment(request, segment, retryIndex + 1)
                        return
                    } else {
                        val message = Message.obtain()
                        message.what = failMsg
                        // Prefers the caught exception; otherwise it builds a ServerError with the
                        // HTTP code.
                        message.obj = if (result.exception != null) result.exception!! else ServerError("request fail, code = $code")
                        handler.sendMessage(message)
                        return
                    }
                }
            }
        })
    }

    /**
     * Posts startMsg, seeks to segment.start and streams the body into the file. An IOException
     * returns success false so the caller retries; cancellation and normal completion both return
     * success true.
     */
    private fun downloadSegment(response: Response, segment: Segment, retryIndex: Int): DownloadResult {
        val code = response.code
        var message = Message.obtain()
        message.what = startMsg
        handler.sendMessage(message)
        val buffer = ByteArray(bufferSize)
        // Each segment opens its own RandomAccessFile on the shared path and writes only at
        // offsets inside its own range.
        val file = RandomAccessFile(segment.path, "rw")
        LoggerProxy.instance.info("MultiDownload", segment.index.toString() + " seek " + segment.start)
        file.seek(segment.start)
        var steam: InputStream? = null
        var cancel = false
        try {
            steam = response.body!!.byteStream()
            var total: Long = 0
            var len: Int
            while (true) {
                len = steam.read(buffer)
                if (len == -1) {
                    break
                }
                file.write(buffer, 0, len)
                total += len
                // Checked after the write, so the last chunk read is still written, but no
                // progress message is posted for it.
                if (cancelled) {
                    cancel = true
                    LoggerProxy.instance.info("MultiDownload", "${segment.index} Download cancel.")
                    break
                } else {
                    val progressMessage = Message.obtain()
                    progressMessage.what = progressMsg
                    // The object is the size of this chunk, and the handler adds it to downloaded.
                    progressMessage.obj = len
                    handler.sendMessage(progressMessage)
                }
            }
            // The fail message from a cancelled loop is dropped by the handler if done is already
            // set.
            if (cancel) {
                val downloadResult = DownloadResult()
                downloadResult.success = true
                LoggerProxy.instance.info("MultiDownload", segment.index.toString() + " progress=" + total + ", total=" + (segment.end - segment.start) + " so fail")
                message = Message.obtain()
                message.what = failMsg
                message.obj = ServerError("download fail,code = $code")
                handler.sendMessage(message)
                return downloadResult
            } else {
                val downloadResult = DownloadResult()
                downloadResult.success = true
                var use = System.currentTimeMillis() - startTime
                LoggerProxy.instance.debug("MultiDownload", segment.index.toString() + " success use time " + use)
                // Only the segment that finishes last posts completeMsg and reports the success
                // stats.
                if (markSegmentFinished()) {
                    message = Message.obtain()
                    message.what = completeMsg
                    handler.sendMessage(message)
                    use = System.currentTimeMillis() - startTime
                    LoggerProxy.instance.error("MultiDownload", "all success use time $use")
                    reportResponseStats(use, response)
                }
                return downloadResult
            }
        } catch (e: IOException) {
            LoggerProxy.instance.info("MultiDownload", segment.index.toString() + " e.message = " + e.message)
            val downloadResult = DownloadResult()
            downloadResult.success = false
            downloadResult.exception = e
            return downloadResult
        } finally {
            // The stream and the body are closed only if the body was opened, while the file is
            // closed on every path.
            if (steam != null) {
                try {
                    steam.close()
                    response.body?.close()
                } catch (e: IOException) {
                    LoggerProxy.instance.errorWithCause("MultiDownload", segment.index.toString() + " DownloadContinueNetwork steam close error", e)
                }
            }
            file.close()
        }
    }


    /**
     * SocketException is a subclass of IOException, so it must be checked first: SocketException
     * gives 506, any other IOException gives 504, and everything else gives 500.
     */
    private fun reportErrorCode(e: Exception) {
        val code: Int
        if (e is SocketException) {
            code = 506
        } else if (e is IOException) {
            code = 504
        } else {
            code = 500
        }
        ResultReporter.instance.reportDownloadError(code)
    }

    /**
     * Reports success stats for the final segment's response. Any exception is logged and never
     * reaches the caller.
     */
    private fun reportResponseStats(consumeTime: Long, response: Response) {
        try {
            val statisContent = StatisContent()
            val url = response.request.url
            val host = url.host
            statisContent.put(StatReporter.instance.keyDownloadConsume, consumeTime)
            val hostInfo = HttpDnsService.getService().b(response.request.url.host)
            val ips = hostInfo.mIps
            // The IPs found for the response host are joined with commas into one value.
            statisContent.put(StatReporter.instance.keyServerIp, ips.joinToString(","))
            statisContent.put(StatReporter.instance.keyRuleId, updateEntity!!.getRuleId())
            statisContent.put(StatReporter.instance.keyTargetVer, updateEntity.getVer())
            statisContent.put(StatReporter.instance.keyUpgradeType, updateEntity.upgradetype)
            statisContent.put(StatReporter.instance.keyState, 1)
            statisContent.put(StatReporter.instance.keyStage, StatLevels.instance.levelMid)
            statisContent.put(StatReporter.instance.keyUrl, response.request.url.toString())
            statisContent.put(StatReporter.instance.keyRspCode, response.code)
            statisContent.put(StatReporter.instance.keyPkgCapacity, contentLength!!)
            StatReporter.instance.report(statisContent)
        } catch (e: Exception) {
            LoggerProxy.instance.logException("DefaultNetworkService", e)
        }

    }

    /**
     * Reports failure stats with the given reason for the current CDN URL; a bad URL or any other
     * exception is only logged.
     */
    private fun reportStatis(reason: String) {
        try {
            val statisContent = StatisContent()
            val apkUrlStr = updateEntity!!.getCdnApkUrl(cdnIndex)
            val url = URL(apkUrlStr)
            val host = url.host
            val hostInfo = HttpDnsService.getService().b(host)
            val ips = hostInfo.mIps
            statisContent.put(StatReporter.instance.keyServerIp, ips.joinToString(","))
            statisContent.put(StatReporter.instance.keyRuleId, updateEntity.getRuleId())
            statisContent.put(StatReporter.instance.keyTargetVer, updateEntity.getVer())
            statisContent.put(StatReporter.instance.keyUpgradeType, updateEntity.upgradetype)
            statisContent.put(StatReporter.instance.keyState, 0)
            statisContent.put(StatReporter.instance.keyStage, StatLevels.instance.levelMid)
            statisContent.put(StatReporter.instance.keyUrl, apkUrlStr)
            statisContent.put(StatReporter.instance.keyReason, reason)
            StatReporter.instance.report(statisContent)
        } catch (e: Exception) {
            LoggerProxy.instance.logException("MultiDownload", e)
        }

    }

    /**
     * Bound to the main looper, so all listener calls and all changes to downloaded, started and
     * done happen on the main thread.
     */
    private val handler : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                failMsg -> {
                    // The first failure cancels all calls, sets done, reports the stats and
                    // notifies the listener; later failures are ignored.
                    if (done) {
                        return
                    }
                    onCancel(downloaded)
                    done = true
                    val e = msg.obj as Exception
                    reportStatis(e.message!!)
                    val use = System.currentTimeMillis() - startTime
                    LoggerProxy.instance.verbose("MultiDownload", "fail, use time $use")
                    if(listener != null) listener!!.onFailure(e)
                }
                progressMsg -> {
                    // The running total is passed to onProgress together with contentLength.
                    downloaded = (downloaded + (msg.obj as Int))
                    if(listener != null) listener!!.onProgress(downloaded, contentLength!!)
                }
                startMsg -> {
                    if (started) {
                        return
                    }
                    startTime = System.currentTimeMillis()
                    started = true
                    if(listener != null) listener!!.onStart()
                }
                completeMsg -> {
                    // The result is success only if the rename worked and the temp length equals
                    // contentLength. A matching length with a failed rename gives "rename fail";
                    // any other case gives "download fail".
                    val temp = File(tempPath)
                    val length = temp.length()
                    val result = temp.renameTo(File(apkPath))
                    val use = System.currentTimeMillis() - startTime
                    activeCalls.clear()
                    LoggerProxy.instance.error("MultiDownload", "file length " + length + "," + "rename " + result + ",success use time " + use)
                    if (result && contentLength != null && length == contentLength) {
                        if(listener != null) listener!!.onSuccess2(File(apkPath))
                    } else {
                        if (contentLength != null && length == contentLength) {
                            if(listener != null) listener!!.onFailure(ServerError("rename fail"))
                        } else {
                            if(listener != null) listener!!.onFailure(ServerError("download fail"))
                        }
                    }
                }
            }
        }
    }

    /**
     * The HTTP Range positions are inclusive, so bytes=0-332 asks for 333 bytes.
     */
    fun buildRangeRequest(start: Long, end: Long): Request {
        val builder = Request.Builder()
        val url : String = updateEntity.getCdnApkUrl(cdnIndex) ?: ""
        builder.url(url)
        builder.addHeader("Range", "bytes=$start-$end")
        return builder.build()
    }

    /**
     * The triple-quoted template joins the strings the same way as the normal string in
     * configPathFor.
     */
    private fun tempPathFor(apkPath: String): String {
        return """$apkPath$tempSuffix"""
    }

    private fun configPathFor(apkPath: String): String {
        return "$apkPath$configSuffix"
    }

}
