/*
 * Downloads files over HTTP with OkHttp, keeping at most five calls in flight and queuing the rest
 * in three priority lists. submitTask either queues a task or starts it as a fresh download or a
 * resumed one. The end branches of a call go through finishTask to startNextTask, which frees the
 * URL's slot and submits the next waiting task, high before middle before low. Both download paths
 * write into "<fileName>.tmp" under filePath, report progress, failure and success through the
 * TransferCallback, and rename the temp file to its final name when done. The queues and the
 * running-call map are shared between callers and OkHttp callback threads, so the methods that
 * change them are synchronized.
 */
package tv.athena.filetransfer.impl.download

import app.transfer.callback.TransferCallback
import app.transfer.client.HttpStatus
import m.a.f.c.http.HttpClientProvider
import app.transfer.model.FileTransferTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.klog.api.KLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

class DownloadRequestManager(val callback: TransferCallback) {

    companion object {
        var TAG: String = "DownloadRequestManager"

        /**
         * Used from OkHttp callback threads to release a URL's slot; the work happens in the
         * synchronized startNextTask, so queue changes stay serialized with submitTask and
         * cancelTask.
         */
        fun finishTask(manager: DownloadRequestManager, url: String) {
            manager.startNextTask(url)
        }
    }

    /**
     * Waiting tasks kept in FIFO order; startNextTask always takes index 0 and drains this list
     * before either of the other two.
     */
    private val highPriorityTasks = ArrayList<FileTransferTask>()
    private val middlePriorityTasks = ArrayList<FileTransferTask>()
    private val lowPriorityTasks = ArrayList<FileTransferTask>()
    /**
     * In-flight calls keyed by URL, and its size is the running count checked against 5. A value
     * may be null when the client gives no Call, yet that entry still takes a slot. Two tasks with
     * the same URL share one key, so the later one overwrites the earlier.
     */
    private val runningCalls = LinkedHashMap<String, Call?>()

    /**
     * 提交下载任务，正在执行的任务达到5个时按优先级排队，未设置优先级时归为低优先级
     */
    @Synchronized
    fun submitTask(task: FileTransferTask?): Boolean {
        if (task == null || task.downloadInfo == null) {
            return false
        }

        // Example: with five URLs already in runningCalls, a HIGH task goes to highPriorityTasks
        // and is reported as accepted (true) without starting.
        if (runningCalls.size >= 5) {
            val pri: Int? = task.downloadInfo?.priority
            if (pri == Prioritylevel.MIDDLE) {
                // 中等优先级
                middlePriorityTasks.add(task)
            } else if (pri == Prioritylevel.HIGH) {
                // 高优先级
                highPriorityTasks.add(task)
            } else {
                // 低优先级或未设置优先级
                lowPriorityTasks.add(task)
            }
            return true
        }

        KLog.d(TAG, "start task ====== ")
        // isContinuing must be set; the !! throws on null. True resumes from an existing .tmp file
        // with a Range request, false downloads from byte 0.
        val isContinuing = task.downloadInfo?.isContinuing!!
        if (!isContinuing) {
            KLog.d(TAG, "start download--------" + task.downloadInfo?.isContinuing)
            startDownload(task.downloadInfo!!)
        } else {
            downloadContinueRequest(task.downloadInfo!!)
        }
        return true
    }

    /**
     * 开始下一个任务
     */
    @Synchronized
    fun startNextTask(url: String) {
        // Removing first frees the slot, so the submitTask below sees fewer than five running
        // calls and starts the task instead of queuing it again.
        runningCalls.remove(url)
        try {
            if (highPriorityTasks.size > 0) {
                submitTask(highPriorityTasks.removeAt(0))
            } else if (middlePriorityTasks.size > 0) {
                submitTask(middlePriorityTasks.removeAt(0))
            } else {
                // When every queue is empty, removeAt(0) on the empty low list throws; the catch
                // below only logs it, so no task starts.
                submitTask(lowPriorityTasks.removeAt(0))
            }
        } catch (e: Throwable) {
            KLog.e(TAG, e.message ?: "")
        }

    }

    /**
     * 根据url取消下载
     */
    @Synchronized
    fun cancelTask(task: FileTransferTask?): Boolean {
        if (task == null) return false
        // Cancelling only marks the OkHttp call; a transfer already in its read loop sees
        // isCanceled() and stops there. Removing the entry frees the slot at once, but the next
        // queued task starts only when finishTask runs.
        val call = runningCalls[task.url]
        call?.cancel()
        runningCalls.remove(task.url)
        return true
    }

    private fun startDownload(info: DownloadInfo) {
        KLog.i(TAG, "start download")
        val url = info.url
        val filePath = info.filePath
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        val filePathUrl = filePath + File.separator + info.fileName
        val tempFileOrg = File("$filePathUrl.tmp")

        KLog.e(TAG, "downloadRequest url --> $url")
        val value = url
        val pos = skipLeadingWhitespace(value, 0, value.length)
        val limit = findTrimmedEnd(value, pos, value.length)
        val colon = findSchemeColon(value, pos, limit)

        if (colon != -1) {
            if (!value.regionMatches(pos, "https:", 0, "https:".length, true) &&
                !value.regionMatches(pos, "http:", 0, "http:".length, true)
            ) {
                callback.onFailure(url, "Expected URL scheme 'http' or 'https' but was '" + value.substring(0, colon) + "'")
                return
            }
        } else {
            callback.onFailure(url, "Expected URL scheme 'http' or 'https' but no colon was found")
            return
        }

        val httpClientBuilder = HttpClientProvider.instance.client

        val mRequest = Request.Builder().url(url).build()
        val mCall = httpClientBuilder?.newCall(mRequest)

        // Runs asynchronously; the call is put into runningCalls only after enqueue returns.
        mCall?.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(url, e.message ?: "网络联接失败！")
                finishTask(this@DownloadRequestManager, url)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                //得到服务器返回的状态码是否是成功
                if (200 > response.code || 299 < response.code) {
                    // Non-2xx responses are closed and routed through onFailure, which reports the
                    // error and frees the slot through finishTask.
                    response.close()
                    onFailure(call, IOException("HTTP ERROR CODE ${response.code}"))
                    return
                }
                var inputStream: InputStream? = null
                var outputStream: BufferedOutputStream? = null
                val fileSize: Long?
                var len = 0
                var curLen: Long = 0
                var eThrowable: Throwable? = null
                var isCancel = false
                var buff = ByteArray(2048)
                try {
                    KLog.e("Download:", "code:" + response.code)
                    if (!HttpStatus.isSuccessCode(response.code)) {
                        //网络情况异常
                        callback.onFailure(url, "网络情况异常，http Status Code:" + response.code)
                        return
                    }
                    fileSize = response.header("content-length")?.toLong()
                    inputStream = response.body?.byteStream()
                    outputStream = BufferedOutputStream(FileOutputStream(tempFileOrg))
                    // Reads 2048-byte chunks until the body ends (-1). A null stream makes the
                    // condition null != -1, which counts as true.
                    while (inputStream?.read(buff, 0, buff.size)?.also { len = it } != -1) {
                        if (call.isCanceled()) {
                            finishTask(this@DownloadRequestManager, url)
                            isCancel = true
                            break
                        }
                        outputStream.write(buff, 0, len)
                        curLen += len.toLong()
                        if (fileSize != null && fileSize != 0L) {
                            // Progress is a whole percent of the content-length header, e.g. 512
                            // of 2048 bytes gives 25; without the header or with length 0 nothing
                            // is reported.
                            callback.onProgress(url, (100 * curLen / fileSize).toInt())
                        }
                    }
                } catch (e: Throwable) {
                    eThrowable = e
                } finally {
                    // On a normal end the streams are closed here. A cancelled call has already
                    // called finishTask in the loop, so it returns without success. On an
                    // exception the inner finally closes the streams even if the failure callback
                    // throws.
                    if (eThrowable == null) {
                        inputStream?.close()
                        outputStream?.close()
                        if (isCancel) {
                            return
                        }
                    } else {
                        try {
                            callback.onFailure(url, eThrowable.message ?: "")
                            finishTask(this@DownloadRequestManager, url)
                        } finally {
                            inputStream?.close()
                            outputStream?.close()
                        }
                        return
                    }
                }
                // Reached only after a complete read; the .tmp file becomes the final file name
                // before onSuccess gets that path.
                tempFileOrg.renameTo(File(filePathUrl))
                callback.onSuccess(url, filePathUrl)
                finishTask(this@DownloadRequestManager, url)
            }
        })
        runningCalls[url] = mCall
    }

    private fun downloadContinueRequest(info: DownloadInfo) {
        KLog.i(TAG, "start continue  download")
        val url = info.url
        val filePath = info.filePath
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        val filePathUrl = filePath + File.separator + info.fileName
        // Same temp path as startDownload, so a partial file left by an earlier run is the one
        // resumed.
        var tempFileOrg = File("$filePathUrl.tmp")

        //已下载的长度
        var downloadLength: Long = 0

        //检查.tmp文件是否存在
        if (tempFileOrg.exists()) {
            //找到了.tmp文件,则获取已下载好的长度
            downloadLength = tempFileOrg.length()
            KLog.i(TAG, "downloadLength:$downloadLength")
        }

        KLog.d(TAG, "downlaod:$url")
        val httpClientBuilder = HttpClientProvider.instance.client
        // Asks for the bytes from the current temp length to the end, e.g. "bytes=1000-" when 1000
        // bytes are already on disk.
        val mRequest = Request.Builder().url(url).header("Range", "bytes=$downloadLength-").build()
        val mCall = httpClientBuilder?.newCall(mRequest)

        mCall?.enqueue(object : Callback {

            var raf: RandomAccessFile? = null
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(url, e.message ?: "网络链接失败！")
                finishTask(this@DownloadRequestManager, url)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                KLog.i(TAG, "网络情况异常，http Status Code:" + response.code)
                if (!HttpStatus.isSuccessCode(response.code)) {
                    response.close()
                    callback.onFailure(url, "网络情况异常，http Status Code:" + response.code)
                    finishTask(this@DownloadRequestManager, url)
                    return
                }
                val fileSize: Long?
                fileSize = response.header("content-length")?.toLong() ?: 0L
                // The total is the length of this response plus what is already on disk. Example:
                // 1000 bytes on disk and a content-length of 3000 give 4000, and progress starts
                // at 25%.
                val objectSize: Long = fileSize + downloadLength
                KLog.i(TAG, "totalSize:$objectSize")
                if (objectSize == 0L) {
                    callback.onFailure(url, "下载文件大小异常")
                    finishTask(this@DownloadRequestManager, url)
                    return
                } else if (objectSize == downloadLength) {
                    tempFileOrg.renameTo(File(filePathUrl))
                    callback.onSuccess(url, filePathUrl)
                    finishTask(this@DownloadRequestManager, url)
                    return
                } else if (objectSize < downloadLength) {
                    //已下载长度大于文件总大小时，删除并重新创建
                    tempFileOrg.delete()
                    tempFileOrg = File("$filePathUrl.tmp")
                } else {
                    // "rwd" writes each change straight to the storage device; seeking to
                    // downloadLength appends new bytes after the ones already saved.
                    raf = RandomAccessFile(tempFileOrg, "rwd")
                    //指定读写起始位置，从文件的开头跳过下载长度的点开始读写
                    raf?.seek(downloadLength)
                }

                val inputStream: InputStream? = response.body?.byteStream()

                val buff = ByteArray(2048)
                var len = 0
                var curLen: Long = downloadLength
                var eThrowable: Throwable? = null
                var isCancel = false
                try {
                    while (inputStream?.read(buff, 0, buff.size)?.also { len = it } != -1) {
                        if (call.isCanceled()) {
                            finishTask(this@DownloadRequestManager, url)
                            isCancel = true
                            break
                        }
                        // Bytes go only through raf; in the branch that recreates the temp file,
                        // raf stays null and the write is skipped.
                        raf?.write(buff, 0, len)
                        curLen += len.toLong()
                        if (objectSize != 0L) {
                            callback.onProgress(url, (100 * curLen / objectSize).toInt())
                        }
                    }
                } catch (e: Throwable) {
                    eThrowable = e
                } finally {
                    if (eThrowable == null) {
                        inputStream?.close()
                        raf?.close()
                        if (isCancel) {
                            return
                        }
                    } else {
                        try {
                            val msg = eThrowable.message ?: "文件读写流异常！"
                            callback.onFailure(url, msg)
                            // The throwable is passed in a lambda, so it is only turned into a log
                            // message when KLog evaluates it.
                            KLog.e(TAG, { eThrowable })
                            finishTask(this@DownloadRequestManager, url)
                        } finally {
                            inputStream?.close()
                            raf?.close()
                        }
                        return
                    }
                }
                tempFileOrg.renameTo(File(filePathUrl))
                callback.onSuccess(url, filePathUrl)
                finishTask(this@DownloadRequestManager, url)
            }
        })
        runningCalls[url] = mCall
    }

    fun deleteTempFile(filePath: String?, fileName: String?) {
        // Builds the same "<dir>/<name>.tmp" path the downloads use; null arguments become the
        // text "null" in the template.
        val file = File("$filePath${File.separator}$fileName.tmp")
        if (file.exists() && file.isFile) {
            file.delete()
        }
    }

    /**
     * Scans back from endIndex and returns one past the last character not in the skip set, or
     * startIndex when every character is skipped.
     */
    private fun findTrimmedEnd(string: String, startIndex: Int, endIndex: Int): Int {
        for (end in endIndex - 1 downTo startIndex) {
            when (string[end]) {
                '\t', '\n', '\r', ' ', 'f' -> {
                }
                else -> return end + 1
            }
        }
        return startIndex
    }

    private fun findSchemeColon(input: String, pos: Int, limit: Int): Int {
        val maxIndex = limit - pos
        if (maxIndex < 2) {
            return -1
        }
        val ch = input[pos]
        if (ch !in ('a'..'z') && ch !in ('A'..'Z')) {
            return -1
        }
        for (i in pos + 1 until limit) {
            val c = input[i]
            if (
                c in ('a'..'z') ||
                c in ('A'..'Z') ||
                c in ('0'..'9') ||
                c == '+' ||
                c == '-' ||
                c == '.'
            ) {
                continue
            }
            return if (c == ':') {
                i
            } else {
                -1
            }
        }
        return -1
    }

    /**
     * Returns the first index from pos whose character is not in the skip set, or limit when every
     * character up to limit is skipped.
     */
    private fun skipLeadingWhitespace(input: String, pos: Int, limit: Int): Int {
        for (index in pos until limit) {
            when (input[index]) {
                '\t', '\n', '\r', ' ', 'f' -> {
                }
                else -> return index
            }
        }
        return limit
    }

}
