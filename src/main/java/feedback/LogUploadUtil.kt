/*
 * Gathers app log files, temporary files and screenshots into one zip for a feedback upload.
 * collectLogBySize first calls fillAppLogs2 to sort the given logs by last-modified time and
 * choose them within a size budget. It then checks free external storage and drops tiny archives
 * and Android_ archives. Next it adds files from a temp directory, renaming those whose names
 * clash and placing "upload_img" files first. Finally it passes the list to LogZipCompressor and
 * deletes the temp directory. saveImg, createDir and deleteDir are standalone file helpers built
 * on the same java.io calls.
 */
package feedback

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.feedback.log.FeedbackLogger
import app.feedback.log.FileTimeComparator
import feedback.zip.LogZipCompressor
import app.http.util.LogUtils
import app.util.mime.FileUtils
import app.strings.StringUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.regex.Pattern
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.KLog

/**
 * @Description: 日志上传工具类
 */
object LogUploadUtil {

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    var maxZipSize: Int = 3 * 1024 * 1024
    private var tag: String = "feedback_LogUploadUtil"
    private var pngSuffix = ".png"
    private var jpgSuffix = ".jpg"
    private var webpSuffix = ".webp"


    /**
     * Four digits, then underscore-separated two-digit groups, laid out like hourFormat and
     * minuteFormat below.
     */
    private val hourPattern = """[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}"""
    private val minutePattern = """[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}"""
    private val hourPatternObj = Pattern.compile(hourPattern)
    private val minutePatternObj = Pattern.compile(minutePattern)

    private val hourFormat = "yyyy_MM_dd_HH"
    private val minuteFormat = "yyyy_MM_dd_HH_mm"

    /**
     * Matches any name that contains a minute stamp anywhere in it.
     */
    private val minuteFileRegex = ".*$minutePattern.*"



    /**
     * Regex.matches needs the whole name to match, so "Android_" must come first, followed later
     * by a dash-separated stamp of four digits and five two-digit groups.
     */
    private val androidLogRegex = """Android_.*[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}.*""".toRegex()


    /**
     * 检测sd卡剩余空间
     */

    fun getSdFreeSize(): Long {
        // Free bytes are block size times available blocks, for example 4096 × 1,000,000 =
        // 4,096,000,000. Any throwable yields 0, and then collectLogBySize's space check gives up.
        val path = Environment.getExternalStorageDirectory()
        return try {
            val stat = StatFs(path.path)
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            blockSize * availableBlocks
        } catch (th: Throwable) {
            KLog.e(tag, "sdFreeSize error ", th)
            0L
        }
    }

    /**
     * 删除文件夹及它下面的所有文件
     */
    fun deleteDir(dir: File): Boolean {
        // Deletes depth first and stops at the first child that fails, leaving the rest in place.
        // A null listing returns false without deleting the directory.
        if (dir.isDirectory) {
            val children = dir.list() ?: return false
            for (s in children) {
                val success = deleteDir(File(dir, s))
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    /**
     * 创建文件夹
     */
    fun createDir(filePath: String) {
        val targetFile = File(filePath)
        // A regular file already at this path counts as existing, and the mkdirs result is not
        // checked.
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
    }

    @WorkerThread
    fun saveImg(
            bitmap: Bitmap?, name: String, parentPath: String, format: Bitmap.CompressFormat?
    ): String {
        var compressFormat = format
        if (compressFormat == null) {
            compressFormat = Bitmap.CompressFormat.JPEG
        }
        var imgName = name
        if (!TextUtils.isEmpty(imgName)) {
            // The suffix starts at the first dot. "shot.jpg" with JPEG stays as it is, "shot.png"
            // with JPEG becomes "shot.png.jpg", and "a.b.jpg" gives ".b.jpg", so it becomes
            // "a.b.jpg.jpg". An empty name skips this step.
            val index = imgName.indexOf(".")
            var suffix = ""
            if (index != -1) {
                suffix = imgName.substring(index, imgName.length)
            }
            when (compressFormat) {
                Bitmap.CompressFormat.JPEG -> if (jpgSuffix != suffix) {
                    imgName += jpgSuffix
                }
                Bitmap.CompressFormat.PNG -> if (pngSuffix != suffix) {
                    imgName += pngSuffix
                }
                Bitmap.CompressFormat.WEBP -> if (webpSuffix != suffix) {
                    imgName += webpSuffix
                }
                else -> {
                }
            }
        }
        // The arguments are checked only after the name is built. A null or recycled bitmap, or a
        // blank parent path, returns "".
        if (null == bitmap || bitmap.isRecycled || LogUtils.isBlank(parentPath)) {
            KLog.e(tag, "[saveImg] wrong params, parentPath: $parentPath")
            return ""
        }
        var path = ""
        try {
            val parent = File(parentPath)
            if (!parent.exists()) {
                // mkdir creates only the last level. If a higher folder is missing,
                // FileOutputStream throws, the catch handles it, and the result is "".
                parent.mkdir()
            }
            val file = File(parent, imgName)
            if (file.exists()) {
                file.delete()
            }
            val out = FileOutputStream(file)
            try {
                // Quality 80 applies to JPEG and WEBP. Android's PNG encoding is lossless and
                // ignores it.
                bitmap.compress(compressFormat, 80, out)
                out.flush()
            } finally {
                out.close()
            }
            path = file.absolutePath
            KLog.d(tag, "[saveImg] path: %s", path)
        } catch (e: Exception) {
            KLog.e(tag, "save error", e)
        }
        // Holds the absolute path on success and "" if writing threw.
        return path
    }

    /**
     * Returns the zip path, or null when there are no logs, too little free space, nothing to
     * compress, or a failed compression. The early null returns leave tempDir on disk.
     */
    fun collectLogBySize(
            tempDir: String, appLogFiles: Array<File>?, imgList: List<File>?, logPath: String,
            crashtime: Long
    ): String? {

        KLog.i(tag, "collectLogBySize")

        val srcLogFiles: MutableList<File> = ArrayList<File>()

        if (!fillAppLogs2(srcLogFiles, appLogFiles)) {
            KLog.e(tag, "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)")
            return null
        }

        KLog.d(tag, "fillAppLogs end srcLogFiles.size : " + srcLogFiles.size)
        FeedbackLogger.append2("fillAppLogs end srcLogFiles.size : " + srcLogFiles.size)

        val sdFreeSize = getSdFreeSize()
        // The same limit fillAppLogs2 uses as its byte budget. If zipSizeLimit is 5, the free
        // space must exceed 52,428,800 bytes.
        if (sdFreeSize <= LogUploadTask.zipSizeLimit * 1024 * 1024 * 10) {
            KLog.e(
                tag,
                "collectLogBySize getSDFreeSize = $sdFreeSize <= ${LogUploadTask.zipSizeLimit * 1024 * 1024 * 10}"
            )
            return null
        }

        val waitCompressFiles: ArrayList<File> = ArrayList<File>()
        if (srcLogFiles.isNotEmpty()) {
            for (file: File in srcLogFiles) {
                // Archives under 200 bytes are deleted, and archives whose names match
                // androidLogRegex are removed from disk. Neither goes into the zip. Archives are
                // not checked for duplicate names, but other files are.
                if (isArchiveFile(file.name)) {
                    try {
                        if (file.length() < 200) {
                            file.delete()
                            KLog.d(tag, "collectLogBySize delete too little file: " + file.name)
                        } else {
                            if (file.name.matches(androidLogRegex)) {
                                FileUtils.removeFile(file.absolutePath)
                                KLog.e(tag, "collectLogBySize delete uploaded file ${file.absolutePath}")
                            } else {
                                waitCompressFiles.add(file)
                            }
                        }
                    } catch (e: Exception) {
                        KLog.e(tag, "collectLogBySize ", e)
                    }
                } else {
                    if (!isDuplicationFile(waitCompressFiles, file)) {
                        waitCompressFiles.add(file)
                    }
                }
            }
        }
        val imageFileList: ArrayList<File> = ArrayList<File>()
        val tempFile = File(tempDir)
        val children = tempFile.listFiles()
        if (children != null) {
            for (f in children) {
                // A temp file whose name matches a queued file gets "from_zip" appended straight
                // to its full path, with no separator, so ".../app.log" becomes
                // ".../app.logfrom_zip". If the new name exists, is already queued or the rename
                // fails, the file is left out.
                if (isDuplicationFile(waitCompressFiles, f)) {
                    val reNameFile = File(f.canonicalPath + "from_zip")
                    if (!reNameFile.exists() && !isDuplicationFile(
                            waitCompressFiles,
                            reNameFile
                        )
                    ) {
                        if (f.renameTo(reNameFile)) {
                            waitCompressFiles.add(reNameFile)
                        }
                    } else {
                        KLog.e(tag, "collectLogBySize renameFail " + reNameFile.canonicalPath + " exists")
                    }
                } else {
                    if (f.name.contains("upload_img")) {
                        imageFileList.add(f)
                    } else {
                        waitCompressFiles.add(f)
                    }
                }
            }
        }
        // Puts the images at the front of the list passed to the compressor, ahead of the logs.
        waitCompressFiles.addAll(0, imageFileList)
        KLog.d(tag, "collectLogBySize end waitCompressFiles.size:  " + waitCompressFiles.size)
        FeedbackLogger.append2("collectLogBySize end waitCompressFiles.size:  " + waitCompressFiles.size)

        var zipFilePath: String? = null

        //压缩文件
        if (waitCompressFiles.size > 0) {
            createDir(logPath)
            val pair = LogZipCompressor.getInstance().compressFiles(
                waitCompressFiles, imgList, crashtime, logPath
            )
            val errId = pair.first
            val errMsg = pair.second
            // Success means an error id of 0 with a non-empty second value, which is the zip path.
            // Any other result returns null and leaves tempDir in place.
            if (errId == 0 && !StringUtils.isEmpty(errMsg)) {
                zipFilePath = errMsg
                KLog.i(tag, "collectLogBySize compressFiles success = $errMsg")
            } else {
                KLog.e(tag, "collectLogBySize compressFiles errorId = $errId")
                return null
            }
        }
        // Runs after compression, so the renamed "from_zip" files inside tempDir are deleted too.
        deleteDir(tempFile)
        return zipFilePath
    }

    /**
     * Compares bare names only, so files in different folders with the same name count as
     * duplicates.
     */
    fun isDuplicationFile(compressFiles: ArrayList<File>, curFile: File): Boolean {
        val curFileName = curFile.name
        for (file: File in compressFiles) {
            if (file.name == curFileName) {
                KLog.i(tag, "isDuplicationFile " + curFile.canonicalPath + "  " + file.canonicalPath)
                return true
            }
        }
        return false
    }

    /**
     * Returns false only for a null or empty array, and true otherwise, even if nothing is added.
     * The caller's array is sorted in place.
     */
    fun fillAppLogs2(srcLogFiles: MutableList<File>, logArray: Array<File>?): Boolean {
        if (logArray == null || logArray.isEmpty()) {
            KLog.e(tag, "logArray == null || logArray.size == 0")
            return false
        } else {
            // Each lastModified value is read once into this map, so the comparator sees fixed
            // times while sorting. Files that do not exist are left out of the map.
            val fileTimeMap = LinkedHashMap<File, Long>()
            try {
                logArray.forEach {
                    if (it.exists()) {
                        it.lastModified()
                        fileTimeMap[it] = it.lastModified()
                    }
                }
            } catch (ex: Exception) {
                KLog.e(tag, "Arrays.sort exception")
            }

            Arrays.sort(logArray, FileTimeComparator(fileTimeMap))

            // The byte budget is zipSizeLimit × 10 MiB. For example, with a 10 MiB budget and
            // archives of 6 MiB and 5 MiB in sorted order, the first is taken, leaving 4 MiB, and
            // the second is skipped.
            var zipSizeCountTemp = LogUploadTask.zipSizeLimit * 1024f * 1024f * 10f
            for (file: File in logArray) {
                if (file.exists()) {
                    if (isArchiveFile(file.name)) {
                        if (zipSizeCountTemp - file.length() >= 0) {
                            zipSizeCountTemp -= file.length().toFloat()
                            srcLogFiles.add(file)
                        }
                    } else if (zipSizeCountTemp - file.length() >= 0) {
                        zipSizeCountTemp -= file.length().toFloat()

                        srcLogFiles.add(file)
                    } else {
                        KLog.e(tag, "fillAppLogs discard file : ${file.name}")
                        srcLogFiles.add(file)
                    }
                }
            }

            return true
        }
    }

    /**
     * The suffix match is case-sensitive, so ".ZIP" is not treated as an archive.
     */
    fun isArchiveFile(curFileName: String): Boolean {
        return (curFileName.endsWith(".zip") || curFileName.endsWith(".7z"))
    }

}
