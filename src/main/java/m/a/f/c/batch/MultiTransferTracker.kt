/*
 * Tracks a batch of downloads by URL and reports each file's progress, completion or failure only
 * while that URL is still pending, then one final onComplete for the batch. Every completion or
 * failure removes its URL under the write lock and then calls checkFinished, whose finished flag
 * makes the batch result fire once.
 */
package m.a.f.c.batch

import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IMultipleFileTransferCallback

/**
 * 多文件下载管理类
 */
internal class MultiTransferTracker(downloadInfoList: List<DownloadInfo>,
                                    private var callback: IMultipleFileTransferCallback) {

    private val infos: MutableMap<String, DownloadInfo> = LinkedHashMap()

    private val failedUrls: ArrayList<String> = ArrayList()

    private val lock = ReentrantReadWriteLock(true)

    private var finished = false

    init {
        for (info in downloadInfoList) {
            infos[info.url] = info
        }
    }

    fun markComplete(url: String, filePath: String) {
        if (null != removeInfo(url)) {
            callback?.onSingleComplete(url, filePath)
        }
        checkFinished()
    }

    fun markFailed(url: String, errorCode: Int, errorInfo: String) {
        lock.writeLock().lock()
        val info = try {
            // Removing the entry and recording the failure under one write-lock hold (the lock is
            // reentrant, so removeInfo can lock again) means a thread that finds infos empty under
            // the lock also finds this URL in failedUrls.
            removeInfo(url)?.also { failedUrls.add(url) }
        } finally {
            lock.writeLock().unlock()
        }
        if (null != info) {
            callback?.onSingleFail(url, errorCode, errorInfo)
        }
        checkFinished()
    }

    fun updateProgress(url: String, progress: Int) {
        var downloadInfo: DownloadInfo?
        lock.readLock().lock()
        try {
            downloadInfo = infos[url]
        } finally {
            lock.readLock().unlock()
        }
        if (null != downloadInfo) {
            callback?.onSingleProgressChange(url, progress)
        }
    }

    private fun removeInfo(url: String): DownloadInfo? {
        lock.writeLock().lock()
        return try {
            infos.remove(url)
        } finally {
            lock.writeLock().unlock()
        }
    }

    private fun checkFinished() {
        lock.writeLock().lock()
        // Example: batch {a, b}; markComplete(a) leaves {b}; markFailed(b) empties it and reports
        // onComplete(false, [b]); a repeated markFailed(b) finds finished already set and reports
        // nothing.
        val done = try {
            (infos.isEmpty() && !finished).also { if (it) finished = true }
        } finally {
            lock.writeLock().unlock()
        }
        if (done) {
            if (failedUrls.isEmpty()) {
                callback?.onComplete(true, ArrayList())
            } else {
                callback?.onComplete(false, failedUrls)
            }
        }
    }
}
