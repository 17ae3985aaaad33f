/*
 * Chooses which log files go into a feedback upload and which go into a separate major list.
 * filterFilesByTime reverses the caller's list of log files and folders in place, then parses each
 * file name with getFileData into a TaskRecord. Files belonging to another package are dropped,
 * and names containing __major__ are diverted into the caller's majorLogList. When a valid time
 * window is given, only files whose name date or modification time falls inside it are kept, plus
 * files whose pid segment was already kept earlier in the walk. Afterwards the major list is
 * reordered by timeSort, and getLocalAllFile writes a summary text file that is placed first in
 * the result. The only shared state is the two constants; both lists passed in are mutated.
 */
package tv.athena.feedback.hide.logupload.filter

import android.text.TextUtils
import android.util.Log
import feedback.impl.FeedbackService
import app.feedback.log.FeedbackLogger
import app.feedback.log.FileTimeComparator
import app.feedback.log.TaskRecord
import app.http.util.CacheDirectories
import app.http.util.RuntimeInfo
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Arrays
import tv.athena.klog.api.KLog

/**
 * Single-instance enum used as a singleton; callers reach the methods through INSTANCE, and it
 * holds no mutable state of its own.
 */
enum class FileFilter {
    INSTANCE;

    @JvmField
    val TAG: String = "feedback_LogUploadTask"

    /**
     * Pattern for the date_ segment of a log file name, read by getTimeByTimeFormat; names that do
     * not match it get timestamp 0.
     */
    @JvmField
    val timeFormat = "yyyy_MM_dd_HH_mm"

    /**
     * Builds a TaskRecord from a log file name, or returns null when the name has no usable
     * extension. The name minus its last extension is split on "__", and each part is matched by
     * prefix. Example: "proc_a-b-c__pid_42__major__x.log" gives fileName "a.b.c", filePath "42"
     * and enabled false; timestamp is not set because there is no date_ part.
     */
    private fun getFileData(filename: String): TaskRecord? {
        val realName = getFileRealName(filename)
        if (realName.isEmpty()) {
            return null
        }
        val fileRealName: List<String> = realName.split("__")
        val record = TaskRecord()
        // Checks the whole file name, not the split parts, so "a__major__b.log" is marked but
        // "a__major.log" is not, because the latter contains "__major." rather than "__major__".
        if (filename.contains("__major__")) {
            record.enabled = false
        }

        for (item in fileRealName) {
            if (item.startsWith("pid_")) {
                // replace removes every "pid_" in the part, not just the prefix; the remainder is
                // the key filterFilesByTime stores in pidList.
                record.filePath = item.replace("pid_", "")
            }
            if (item.startsWith("date_")) {
                // An unparsable date yields 0, which lies outside any positive window, so such
                // files fall back to the modification-time check.
                record.timestamp = getTimeByTimeFormat(item.replace("date_", ""))
            }
            if (item.startsWith("proc_")) {
                // Dashes become dots, e.g. "proc_a-b-c" gives "a.b.c", the form compared with
                // feedBackReportPkg.
                record.fileName = item.replace("proc_", "").replace("-", ".")
            }
        }
        return record
    }

    /**
     * Strips the last extension: "a.b.log" gives "a.b", while "a", "a." and ".log" all give "",
     * which makes getFileData return null and the file is skipped.
     */
    private fun getFileRealName(filename: String): String {
        if (filename.isEmpty()) return ""
        val lastIndexOf = filename.lastIndexOf('.')
        // The range 0..length-2 rules out both -1 (no dot) and a dot in the last position.
        if (lastIndexOf in 0..<(filename.length - 1)) {
            return filename.substring(0, lastIndexOf)
        }
        return ""
    }

    /**
     * Writes a plain-text report of the upload settings, every file found under the given entries,
     * and the sizes of the two chosen lists, then returns that file. It returns the File even if
     * writing failed, so callers must check exists() before using it.
     */
    private fun getLocalAllFile(
        filelist: MutableList<File>,
        filterFileList: MutableList<File>,
        majorFileList: MutableList<File>,
        logTimeStart: Long,
        logTimeEnd: Long
    ): File {
        // The report lives at <cache dir>/logs/local.txt, so each call overwrites the same path.
        val filePathName =
            CacheDirectories.getCacheDirectory(RuntimeInfo.appContext).absolutePath + File.separator + "logs" + File.separator + "local.txt"
        val file = File(filePathName)
        if (!file.parentFile.exists()) {
            file.mkdirs()
        }
        // Removing the old report ensures the contents come only from this call.
        if (file.exists()) {
            file.delete()
        }
        var writer: BufferedWriter? = null
        try {
            writer = BufferedWriter(FileWriter(file))
            writer.write("feedback配置:\n")
            writer.write("feedBackZipMaxSize：" + FeedbackService.feedBackZipMaxSize + "\n")
            writer.write("feedBackMajorPercent：" + FeedbackService.feedBackMajorPercent + "\n")
            writer.write("feedBackReportPkg：" + FeedbackService.feedBackReportPkg + "\n")
            writer.write("logStartTime：$logTimeStart\n")
            writer.write("logEndTime：$logTimeEnd\n")
            writer.write("version：1.3.32_report_api\n\n")
            writer.write("log目录下的全部文件如下:\n")
            val iterator = filelist.iterator()
            // i counts each top-level file plus the direct file children of each top-level folder;
            // deeper levels are not counted. For example, [folder with 2 files and 1 subfolder,
            // b.log] gives 3.
            var i = 0
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.isDirectory) {
                    writer.write(next.path)
                    writer.write("\n")
                    val listFiles = next.listFiles()
                    if (listFiles != null) {
                        for (file1 in listFiles) {
                            if (file1.isFile) {
                                writer.write(file1.path)
                                writer.write("\n")
                                i++
                            }
                        }
                    }
                } else {
                    writer.write(next.path)
                    writer.write("\n")
                    i++
                }
            }
            writer.write("log目录下的全部文件数目为: $i\n")
            writer.write("添加到压缩目录中的文件数目为: " + filterFileList.size + "\n")
            writer.write("添加到压缩目录中的major文件数目为: " + majorFileList.size + "\n")

            KLog.i(TAG, "log目录下的全部文件数目为: $i")
            KLog.i(TAG, "添加到压缩目录中的文件数目为: " + filterFileList.size)
            KLog.i(TAG, "添加到压缩目录中的major文件数目为: " + majorFileList.size)

            FeedbackLogger.append2("log目录下的全部文件数目为: $i")
            FeedbackLogger.append2("添加到压缩目录中的文件数目为: " + filterFileList.size)
            FeedbackLogger.append2("添加到压缩目录中的major文件数目为: " + majorFileList.size)

            // Closing here flushes the buffer before the counts are final on disk; the finally
            // block closes again for error paths, and a second close on a BufferedWriter does
            // nothing.
            writer.close()
        } catch (e: Exception) {
            // After a failure the report may be partial or absent; the exception is only logged.
            Log.e(TAG, "getLocalAllFile: " + e.message)
        } finally {
            runCatching { writer?.close() }
        }
        return file
    }

    /**
     * Converts a date_ segment to epoch milliseconds using the default locale and time zone,
     * returning 0 when parsing fails. A new SimpleDateFormat is made per call, so no instance of
     * this non-thread-safe class is shared.
     */
    private fun getTimeByTimeFormat(timeStr: String): Long {
        val f = SimpleDateFormat(timeFormat)
        try {
            val d = f.parse(timeStr)
            return d.time
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return 0
    }

    /**
     * Reorders the list in place by modification times captured once up front, so the comparator
     * does not hit the disk on every comparison.
     */
    private fun timeSort(fileList: MutableList<File>) {
        // Only files that exist get an entry; how FileTimeComparator orders files missing from the
        // map is decided by that class.
        val fToTMap = mutableMapOf<File, Long>()
        try {
            fileList.forEach {
                if (it.exists()) {
                    it.lastModified()
                    fToTMap[it] = it.lastModified()
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "Arrays.sort exception", null)
        }
        // The list is sorted as an array copy and then refilled, so the caller's list object keeps
        // its identity and sees the new order.
        val sortedFiles = fileList.toTypedArray()
        Arrays.sort(sortedFiles, FileTimeComparator(fToTMap))
        fileList.clear()
        fileList.addAll(sortedFiles)
    }

    /**
     * Returns the files to upload: the kept logs with the report file first. majorLogList gains
     * the __major__ files and is then sorted. If an exception escapes, logList is returned
     * instead, already reversed by the first step.
     */
    fun filterFilesByTime(
        logList: MutableList<File>,
        majorLogList: MutableList<File>,
        logTimeStart: Long,
        logTimeEnd: Long,
    ): MutableList<File> {
        try {
            // filelist is the same object as logList, so the caller's list is reversed too. Order
            // matters for the pid rule, because a file outside the window is kept only if an
            // in-window file with the same pid came earlier in this reversed order.
            val filelist = logList.apply {
                reverse()
            }

            var hasGeneralLog = false
            // Holds the filePath of every in-window file kept so far; out-of-window files of those
            // processes are still kept.
            val pidList = mutableSetOf<String>()
            val filterLogList = mutableListOf<File>()

            KLog.i(TAG, "feedBackZipMaxSize: ${FeedbackService.feedBackZipMaxSize}")
            KLog.i(TAG, "feedBackMajorPercent: ${FeedbackService.feedBackMajorPercent}")
            KLog.i(TAG, "logTimeStart: $logTimeStart")
            KLog.i(TAG, "logTimeEnd: $logTimeEnd")
            KLog.i(TAG, "FeedbackService.feedBackReportPkg: ${FeedbackService.feedBackReportPkg}")

            FeedbackLogger.append2("feedBackZipMaxSize: ${FeedbackService.feedBackZipMaxSize}")
            FeedbackLogger.append2("feedBackMajorPercent: ${FeedbackService.feedBackMajorPercent}")
            FeedbackLogger.append2("logTimeStart: $logTimeStart")
            FeedbackLogger.append2("logTimeEnd: $logTimeEnd")
            FeedbackLogger.append2("FeedbackService.feedBackReportPkg: ${FeedbackService.feedBackReportPkg}")

            // The window counts only when both ends are positive and start is before end;
            // otherwise the else branch keeps every file without a time check.
            if (logTimeStart > 0 && logTimeEnd > 0 && logTimeStart < logTimeEnd) {
                filelist.forEach {
                    if (it.isFile) {
                        val filename = it.name
                        // A null record (no extension) means the file is silently left out.
                        val fileData = getFileData(filename)
                        if (fileData != null) {
                            //不合法文件直接添加
                            if (!fileData.isValid) {
                                // A record that is not isValid is kept regardless of package,
                                // major flag or time.
                                filterLogList.add(it)
                                return@forEach
                            }
                            //不是需要透传的包名 ！！！
                            if (!TextUtils.isEmpty(FeedbackService.feedBackReportPkg) &&
                                !TextUtils.equals(FeedbackService.feedBackReportPkg, fileData.fileName)
                            ) {
                                return@forEach
                            }
                            //非常规log放入单独list
                            if (fileData.enabled.not()) {
                                // Major files bypass the time window here; they are only sorted
                                // later.
                                majorLogList.add(it)
                            } else {
                                // Example with window 1000..2000: a name with no date has
                                // timestamp 0, so the check moves to lastModified; 1500 keeps the
                                // file, while 3000 keeps it only if its pid is already in pidList.
                                val logTime = fileData.timestamp
                                    //带时间戳的日志或默认日志不在时间段内
                                if (logTimeStart > logTime || logTimeEnd < logTime) {
                                        //文件修改时间不在时间段内
                                        val fileLastModifiedTime = it.lastModified()
                                        // A file passes if either its name date or its
                                        // modification time is inside the window.
                                        if (logTimeStart > fileLastModifiedTime || logTimeEnd < fileLastModifiedTime) {
                                            //如果该进程在时间段内写过日志则添加
                                            if (pidList.contains(fileData.filePath)) {
                                                filterLogList.add(it)
                                            }
                                            // Returning here keeps an out-of-window file out of
                                            // pidList, so it cannot rescue other files of the same
                                            // process.
                                            return@forEach
                                        }
                                    }
                                    // 是否有默认log文件
                                    if (fileData.enabled){
                                        // This branch is reached only for records with enabled
                                        // true, so any in-window file kept here sets the flag.
                                        hasGeneralLog = true
                                    }
                                    pidList.add(fileData.filePath)
                                    filterLogList.add(it)
                                }
                            }
                        }
                    else{
                        // Folders are searched one level down with the same rules; their
                        // subfolders are skipped.
                        val listFiles = it.listFiles()
                        if (listFiles != null && listFiles.isNotEmpty()){
                            listFiles.forEach file@{ itThd ->
                                //这一层不应存在文件夹
                                if (itThd.isDirectory) return@file
                                val filename = itThd.name
                                val fileData = getFileData(filename)
                                if (fileData != null) {
                                    //不合法文件直接添加
                                    if (!fileData.isValid) {
                                        filterLogList.add(itThd)
                                        return@file
                                    }
                                    //不是需要透传的包名 ！！！
                                    if (!TextUtils.isEmpty(FeedbackService.feedBackReportPkg) &&
                                        !TextUtils.equals(
                                            FeedbackService.feedBackReportPkg,
                                            fileData.fileName
                                        )
                                    ) {
                                        return@file
                                    }
                                    //非常规log放入单独list
                                    if (fileData.enabled.not()) {
                                        majorLogList.add(itThd)
                                    } else {
                                        val logTime = fileData.timestamp
                                        //带时间戳的日志或默认日志不在时间段内
                                        if (logTimeStart > logTime || logTimeEnd < logTime) {
                                            // Same fallback as for top-level files: name date
                                            // first, then modification time, then the pid rule.
                                            val fileLastModifiedTime = itThd.lastModified()
                                            if (logTimeStart > fileLastModifiedTime || logTimeEnd < fileLastModifiedTime) {
                                                //如果该进程在时间段内写过日志则添加
                                                if (pidList.contains(fileData.filePath)) {
                                                    filterLogList.add(itThd)
                                                }
                                                return@file
                                            }
                                        }

                                        // 是否有默认log文件
                                        if (fileData.enabled) hasGeneralLog = true
                                        // Files found inside folders also feed pidList, so they
                                        // can rescue later entries in the walk.
                                        pidList.add(fileData.filePath)
                                        filterLogList.add(itThd)
                                    }
                                }
                            }
                        }
                    }
                }
                //非常规log按时间排序
                timeSort(majorLogList)

                KLog.i(TAG, "hasGeneralLog： $hasGeneralLog")
                FeedbackLogger.append2("hasGeneralLog： $hasGeneralLog")

                // 如果没有默认log或过滤后为空则全部添加
                if (hasGeneralLog.not() || filterLogList.isEmpty()) {
                    KLog.i(TAG, "no general file or time zone has no log file , add all files")
                    // Adds every top-level entry of the reversed list, folders included, on top of
                    // whatever was already kept, so the result can contain both a folder and files
                    // taken from it.
                    filterLogList.addAll(filelist)
                }

                KLog.i(TAG, "filterLogList size: ${filterLogList.size}")
                KLog.i(TAG, "pidList toString: $pidList")

                FeedbackLogger.append2("filterLogList size: ${filterLogList.size}")
                FeedbackLogger.append2("pidList toString: $pidList")

                KLog.i(TAG, "创建记录本地文件和上传文件的txt")
                FeedbackLogger.append2("创建记录本地文件和上传文件的txt")
                // Built after filtering so the counts in the report match the final lists.
                val allFile: File = getLocalAllFile(
                    filelist,
                    filterLogList,
                    majorLogList,
                    logTimeStart,
                    logTimeEnd
                )
                if (allFile.exists()) {
                    // Inserted at index 0 so the report is the first entry of the upload list.
                    filterLogList.add(0, allFile)
                }
            } else {
                // No usable window: only the package filter and the major split apply, and pidList
                // and hasGeneralLog are not used.
                KLog.i(TAG, "filterFilesByTime validTimeStart and validTimeEnd is 0 , add all files")
                FeedbackLogger.append2("filterFilesByTime validTimeStart and validTimeEnd is 0 , add all files")
                filelist.forEach {
                    if (it.isFile) {
                        val filename = it.name
                        val fileData = getFileData(filename)
                        if (fileData != null) {
                            //不合法文件直接添加
                            if (!fileData.isValid) {
                                filterLogList.add(it)
                                return@forEach
                            }
                            //不是需要透传的包名 ！！！
                            if (!TextUtils.isEmpty(FeedbackService.feedBackReportPkg) &&
                                !TextUtils.equals(
                                    FeedbackService.feedBackReportPkg,
                                    fileData.fileName
                                )
                            ) {
                                return@forEach
                            }
                            //非常规log放入单独list
                            if (fileData.enabled.not()) {
                                // Major files go only to majorLogList; every other file that
                                // passed the package filter is kept.
                                majorLogList.add(it)
                                return@forEach
                            }
                            filterLogList.add(it)
                        }
                    }
                    else{
                        // As in the time branch, folders are read one level deep and their
                        // subfolders are ignored.
                        val listFiles = it.listFiles()
                        if (listFiles != null && listFiles.isNotEmpty()){
                            listFiles.forEach file@{ itThd ->
                                //这一层不应存在文件夹
                                if (itThd.isDirectory) return@file
                                val filename = itThd.name
                                val fileData = getFileData(filename)
                                if (fileData != null) {
                                    //不合法文件直接添加
                                    if (!fileData.isValid) {
                                        filterLogList.add(itThd)
                                        return@file
                                    }
                                    //不是需要透传的包名 ！！！
                                    if (!TextUtils.isEmpty(FeedbackService.feedBackReportPkg) &&
                                        !TextUtils.equals(
                                            FeedbackService.feedBackReportPkg,
                                            fileData.fileName
                                        )
                                    ) {
                                        return@file
                                    }
                                    //非常规log放入单独list
                                    if (fileData.enabled.not()) {
                                        majorLogList.add(itThd)
                                        return@file
                                    }
                                    filterLogList.add(itThd)
                                }
                            }
                        }
                    }
                }
                //非常规log按时间排序
                timeSort(majorLogList)
                KLog.i(TAG, "filterLogList size: ${filterLogList.size}")
                FeedbackLogger.append2("filterLogList size: ${filterLogList.size}")

                KLog.i(TAG, "创建记录本地文件和上传文件的txt")
                FeedbackLogger.append2("创建记录本地文件和上传文件的txt")
                val allFile: File = getLocalAllFile(
                    filelist,
                    filterLogList,
                    majorLogList,
                    logTimeStart,
                    logTimeEnd
                )
                if (allFile.exists()) {
                    filterLogList.add(0, allFile)
                }
            }
            // In both branches the caller gets the kept logs with the report first, and
            // majorLogList has been filled and sorted.
            return filterLogList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception; the caller gets its own list back, already reversed in
        // place.
        return logList
    }
}
