/*
 * Decides whether a local file may be used for matting, producing a CheckResult with code 0 and an
 * empty message on success, or -1 and a message on failure. The suspend check launches the real
 * work on Dispatchers.IO in the injected scope, and the caller stays suspended until notifyResult
 * resumes it. The checks run in a fixed order: the file must exist and must not already be among
 * the tasks. A video must then pass size, H264 and resolution checks, while an image must pass a
 * size check. The first failing check resumes with its message and ends the work; checkSync blocks
 * a thread on the same path.
 */
package tv.athena.live.beauty.component.matting.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Log
import com.yy.mshowpro.R as MattingResources
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.matting.effect.MineMattingItem
import app.matting.green.util.MediaFileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import tv.athena.live.beauty.core.api.IMediaFileChecker
import tv.athena.live.beauty.utils.ContinuationHolder

/**
 * The tasks list holds items already added; a null list means no path is treated as a duplicate.
 */
class LocalMattingFileChecker(
    private val scope: CoroutineScope,
    private val tasks: ArrayList<MineMattingItem>?
) : IMediaFileChecker {

    companion object {
        private const val TAG = "LocalMattingFileChecker"
        /**
         * Compared with <= against the size from EffectFileUtils.getFileSizeMb, so a file reported
         * at exactly 50 still passes.
         */
        private const val MAX_VIDEO_SIZE = 50 // M
        private const val MAX_IMAGE_SIZE = 10 // M
        /**
         * Width and height limits are checked in both orientations; see checkVideoResolution.
         */
        private const val MAX_VIDEO_WIDTH = 1280
        private const val MAX_VIDEO_HEIGHT = 720
    }

    override fun checkSync(localFilePath: String): IMediaFileChecker.CheckResult {
        // A child launched in an inactive scope does not run its body, so the continuation in
        // check would never resume and runBlocking would never return; failing early avoids that
        // wait.
        if (!scope.isActive) {
            return IMediaFileChecker.CheckResult(-1, "未知错误")
        }
        // runBlocking holds the calling thread until check is resumed by one of the notifyResult
        // calls.
        return runBlocking { check(localFilePath) }
    }

    override suspend fun check(localFilePath: String) = suspendCancellableCoroutine<IMediaFileChecker.CheckResult> { continuation ->
        BeautyLog.logInfo(TAG, "check: $localFilePath")

        // notifyResult resumes through this holder and only logs an error when its continuation is
        // null.
        val continuationHolder = ContinuationHolder(continuation)
        // The file, extractor and metadata work runs on the IO dispatcher of the injected scope,
        // not in the caller's coroutine.
        scope.launch(Dispatchers.IO) {
            if (!checkFileExists(localFilePath)) {
                notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_file_not_exist)))
                return@launch
            }

            // A duplicate is an exact string match between this path and the material url of an
            // existing task.
            if (checkFileHasAdded(localFilePath)) {
                notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_file_has_add)))
                return@launch
            }

            // The video test comes first, so a path that both helpers accept is handled as a
            // video.
            if (MediaFileUtils.isVideoFile(localFilePath)) {
                if (!checkVideoSize(localFilePath)) {
                    notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_check_size_fail)))
                    return@launch
                }

                // The size check runs before this one, so an oversized file is rejected without
                // opening a MediaExtractor.
                if (!checkH264(localFilePath)) {
                    notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_check_h264_fail)))
                    return@launch
                }
                if (!checkVideoResolution(localFilePath)) {
                    notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_check_resolution_fail)))
                    return@launch
                }

                notifyResult(continuationHolder, IMediaFileChecker.CheckResult(0, ""))
            } else if (MediaFileUtils.isImageFile(localFilePath)) {
                if (checkImageSize(localFilePath)) {
                    notifyResult(continuationHolder, IMediaFileChecker.CheckResult(0, ""))
                } else {
                    notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, BeautyInjects.getInstance().getString(MattingResources.string.bui_special_matting_check_size_fail2)))
                }
            } else {
                // Files that are neither video nor image get this literal message rather than a
                // string resource.
                notifyResult(continuationHolder, IMediaFileChecker.CheckResult(-1, "file not match format"))
            }
        }
    }

    /**
     * 检查视频是否包含 H264 编码的轨道
     */
    private fun checkH264(path: String): Boolean {
        val mediaExtractor = MediaExtractor()
        var isH264 = false
        try {
            mediaExtractor.setDataSource(path)
            val trackCount = mediaExtractor.trackCount
            // Tracks are scanned in index order and the loop stops at the first video/avc track; a
            // track with a null mime compares as not equal.
            for (index in 0 until trackCount) {
                val format = mediaExtractor.getTrackFormat(index)
                val mediaMime = format.getString(MediaFormat.KEY_MIME)
                if (mediaMime.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)) {
                    isH264 = true
                    break
                }
            }
        } catch (e: Exception) {
            // Any failure in setDataSource or getTrackFormat leaves isH264 false, so an unreadable
            // file fails this check.
            BeautyLog.logWarn(TAG, "checkH264: error=${Log.getStackTraceString(e)}")
        } finally {
            // The extractor is released in finally on both the success path and the error path.
            mediaExtractor.release()
        }
        BeautyLog.logInfo(TAG, "checkH264: isH264=$isH264")
        return isH264
    }

    /**
     * 检查 抠像视频大小 不能超过 50M
     */
    private fun checkVideoSize(path: String): Boolean {
        val size = EffectFileUtils.getFileSizeMb(path)
        val isLessMaxSize = size <= MAX_VIDEO_SIZE
        BeautyLog.logInfo(TAG, "checkVideoResolution: isLessMaxSize=$isLessMaxSize, max=${MAX_VIDEO_SIZE}MB")
        return isLessMaxSize
    }

    /**
     * 检查文件是否存在
     */
    private fun checkFileExists(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    /**
     * 检查文件是否已添加
     */
    private fun checkFileHasAdded(path: String): Boolean {
        val hasAdded = tasks?.any {
            it.getMaterial().url == path
        } ?: false

        if (hasAdded) {
            BeautyLog.logWarn(TAG, "checkFileHasAdded: before has add")
        }
        return hasAdded
    }

    /**
     * 检查视频分辨率
     */
    private fun checkVideoResolution(path: String): Boolean {
        val retriever = MediaMetadataRetriever()
        var width = 0
        var height = 0
        try {
            retriever.setDataSource(path)
            val widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // A missing width key becomes 0, while a non-numeric value throws and makes the method
            // return false.
            width = widthText?.toInt() ?: 0
            val heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            height = heightText?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning from inside try still runs the finally block, so the retriever is
            // released.
            return false
        } finally {
            retriever.release()
        }
        // 1280 * 720
        // 720 * 1280
        val isLess720P = (width <= MAX_VIDEO_WIDTH && height <= MAX_VIDEO_HEIGHT) ||
            (width <= MAX_VIDEO_HEIGHT && height <= MAX_VIDEO_WIDTH)
        // Example: 720x1280 fails the landscape test because 1280 > 720, but it passes the
        // portrait test. 1080x1080 fails both tests because 1080 is over 720.
        BeautyLog.logInfo(TAG, "checkVideoResolution: isLess720P=$isLess720P, width=$width, height=$height")
        return isLess720P
    }

    /**
     * 抠像图片大小 不能超过 10M
     */
    private fun checkImageSize(path: String): Boolean {
        val size = EffectFileUtils.getFileSizeMb(path)
        val isLessMaxSize = size <= MAX_IMAGE_SIZE
        BeautyLog.logInfo(TAG, "checkImageSize: isLessMaxSize=$isLessMaxSize, max=${MAX_IMAGE_SIZE}MB")
        return isLessMaxSize
    }

    /**
     * 通知处理结果
     */
    private fun notifyResult(holder: ContinuationHolder<IMediaFileChecker.CheckResult>,
                             result: IMediaFileChecker.CheckResult) {
        // When the holder has no continuation, the result is dropped and only an error is logged,
        // so the caller is not resumed from here.
        holder.continuation?.resume(result) ?: let {
            BeautyLog.logError(TAG, "notifyResult: continuation is null")
        }
    }
}
