/*
 * Provides file helpers for effect resources: unpacking zip archives from disk or from app assets
 * into a directory, reading and writing text, and copying, deleting and measuring files and
 * directory trees. The SafeContextWrapper variants first ask the wrapper for a Context and do
 * nothing, or return an empty string, when it gives null. Paths are built by joining strings with
 * File.separator. Errors are handled per method: readFile and writeFile wrap IOException in
 * RuntimeException, while deleteFile, copyRecursively, getAssetText and getFileSizeInBytes log and
 * carry on. The unzip methods close their streams and let exceptions through, and getFileSizeMb
 * throws for a missing file.
 */
package app.beauty.util

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object EffectFileUtils {

/**
 * SafeContextWrapper 专用资源解压方法
 */
fun unzipAssetSafe(contextWrapper: SafeContextWrapper, assetName: String, outPathString: String) {
    val context = contextWrapper.getContext()
    // With a null context the call returns without creating the output directory.
    if (context != null) {
        unzipAsset(context, assetName, outPathString)
    }
}

/** 读取磁盘上的文件内容，不存在时返回空字符串 */
@Throws(Exception::class)
fun readFile(filePath: String, charsetName: String = "utf-8"): String {
    val file = File(filePath)
    // A missing file gives an empty string after a warning, so an empty result can also mean an
    // empty file.
    if (!file.exists()) {
        BeautyLog.logWarn("FileUtils", "[readFile] not found file , filePath=$filePath")
        return ""
    }
    val data = StringBuilder("")
    try {
        val re = BufferedReader(InputStreamReader(FileInputStream(file), charsetName))
        re.use { print ->
            print.readLines().forEach {
                // A separator goes in only once the builder holds text, so lines "a" and "b" give
                // "a\r\nb", and leading empty lines leave no trace.
                if (data.toString() != "") {
                    data.append("\r\n")
                }
                data.append(it)
            }
        }
    } catch (e: IOException) {
        throw RuntimeException("IOException occurred. ", e)
    }
    return data.toString()
}

@Throws(Exception::class)
fun unzipFile(zipFileString: String, outPathString: String) {
    val file = File(outPathString)
    if (!file.exists()) {
        file.mkdirs()
    }
    // The trailing separator makes the prefix check match whole path segments: with output
    // /data/out, an entry resolving to /data/out2/x does not start with /data/out/ and is skipped.
    val outDirPath = file.canonicalPath + File.separator
    val inputStream = FileInputStream(zipFileString)
    val inZip = ZipInputStream(inputStream)
    try {
        while (true) {
            // nextEntry gives null after the last entry, which ends the loop and runs the finally
            // block.
            val zipEntry: ZipEntry = inZip.nextEntry ?: return
            val szName = zipEntry.name
            // skip entries that would end up outside the output directory
            if (!File(outPathString + File.separator + szName).canonicalPath.startsWith(outDirPath)) {
                continue
            }
            if (zipEntry.isDirectory) {
                val fullPath =
                    outPathString + File.separator + szName.substring(0, szName.length - 1)
                File(fullPath).mkdirs()
                continue
            }
            val outFile = File(outPathString + File.separator + szName)
            if (!outFile.exists()) {
                // Parent directories are created here as well, because a file entry can come
                // before its directory entry or without one.
                outFile.parentFile?.mkdirs()
                outFile.createNewFile()
            }
            FileOutputStream(outFile).use { fileOutputStream ->
                var len: Int
                val buffer = ByteArray(1024)
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so each output file gets only its own bytes.
                while (inZip.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                    fileOutputStream.flush()
                }
            }
        }
    } finally {
        inputStream.close()
        inZip.close()
    }
}

@Throws(Exception::class)
fun unzipAsset(content: Context, assetName: String, outPathString: String) {
    BeautyLog.logInfo("EffectFileUtils", "unZipAssetFile: assetName=$assetName, outPathString=$outPathString")
    val file = File(outPathString)
    if (!file.exists()) {
        file.mkdirs()
    }
    // The archive is read directly from the app's assets through AssetManager.open.
    val inputStream = content.assets.open(assetName)
    val inZip = ZipInputStream(inputStream)
    try {
        while (true) {
            val zipEntry: ZipEntry = inZip.nextEntry ?: return
            val szName = zipEntry.name
            if (zipEntry.isDirectory) {
                val fullPath =
                    outPathString + File.separator + szName.substring(0, szName.length - 1)
                File(fullPath).mkdirs()
                continue
            }
            val outFile = File(outPathString + File.separator + szName)
            if (!outFile.exists()) {
                outFile.parentFile?.mkdirs()
                outFile.createNewFile()
            }
            FileOutputStream(outFile).use { fileOutputStream ->
                var len: Int
                val buffer = ByteArray(1024)
                while (inZip.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                    fileOutputStream.flush()
                }
            }
        }
    } finally {
        inputStream.close()
        inZip.close()
    }
}

fun getParentPath(path: String): String {
    val separator = File.separator
    // For "/a/b/c.txt" the last separator is at index 4, so the result is "/a/b".
    val result = path.lastIndexOf(separator)
    if (result == -1) {
        return ""
    }
    return path.substring(0, result)
}


fun mkdirsForFile(path: String): Boolean {
    val dir = getParentPath(path)
    val file = File(dir)
    // An existing directory counts as success; otherwise the result is whatever mkdirs reports,
    // which is false if it cannot create the directory.
    if (file.exists() && file.isDirectory) {
        return true
    }
    return file.mkdirs()
}

fun deleteFile(file: File, logDbg: Boolean = false) {
    try {
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            if (!files.isNullOrEmpty()) {
                for (f in files) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory; they are called with logDbg false, so only the top call logs.
                    deleteFile(f)
                }
            }
            val res = file.delete()
            if (logDbg) {
                BeautyLog.logDebug("EffectFileUtils", "deleteFile:${file.name}, res:$res")
            }
        } else if (file.exists()) {
            val res = file.delete()
            if (logDbg) {
                BeautyLog.logDebug("EffectFileUtils", "deleteFile:${file.name}, res:$res")
            }
        }
    } catch (e: java.lang.Exception) {
        // Failures are logged, not thrown, so a partly deleted tree can remain.
        BeautyLog.logErrorThrowable("EffectFileUtils", "[deleteFile] file:" + file.absolutePath + " error", e)
    }
}

fun writeFile(filePath: String, content: String, append: Boolean = false): Boolean {
    try {
        // The result is ignored; if the directory is still missing, FileWriter throws IOException,
        // which is rethrown below.
        mkdirsForFile(filePath)
        FileWriter(filePath, append).use {
            it.write(content)
        }
    } catch (e: IOException) {
        throw RuntimeException("IOException occurred. ", e)
    }
    // Every call that does not throw returns true.
    return true
}

fun getAssetTextSafe(safeContextWrapper: SafeContextWrapper, fileName: String): String {
    return safeContextWrapper.getContext()?.let { getAssetText(it, fileName) } ?: ""
}

fun getAssetText(context: Context, fileName: String): String {
    val stringBuilder = StringBuilder()
    try {
        BufferedReader(InputStreamReader(context.assets.open(fileName))).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        BeautyLog.logErrorThrowable("EffectFileUtils", "[getAssetsString] fileName:${fileName} error", e)
    }
    // After an error, whatever was read before the failure is returned.
    return stringBuilder.toString()
}

fun getFileSizeInBytes(file: File): Long {
    var res: Long = 0

    try {
        if (!file.exists()) {
            return res
        }

        if (file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                // Sizes are summed recursively; a directory whose listFiles gives null adds 0.
                res = res.plus(getFileSizeInBytes(it))
            }
        } else {
            res = file.length()
        }
    } catch (e: java.lang.Exception) {
        BeautyLog.logErrorThrowable("EffectFileUtils", "[getFileSizeInBytes] file:" + file.absolutePath + " error", e)
        // Each recursive call catches its own errors, so a failing child drops only its own size
        // from the total.
        return 0
    }
    return res
}

/** The one-argument form its callers use: the file's text, as [readFile] gives it. */
fun copyPath(filePath: String): String = readFile(filePath)

fun copyPath(sourceLocationPath: String, targetLocationPath: String) {
    val sourceLocation = File(sourceLocationPath)
    val targetLocation = File(targetLocationPath)
    copyRecursively(sourceLocation, targetLocation)
}

fun copyRecursively(sourceLocation: File, targetLocation: File) {
    try {
        if (sourceLocation.isDirectory) {
            // Recursively create the directory if it does not exist.
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                BeautyLog.logWarn("EffectFileUtils", "cannot create dir ${targetLocation.absolutePath}")
                return
            }

            val children = sourceLocation.list()
            if (!children.isNullOrEmpty()) {
                for (child in children) {
                    copyRecursively(File(sourceLocation, child), File(targetLocation, child))
                }
            }
        } else {
            targetLocation.parentFile?.let {
                if (!it.exists()) {
                    // Make sure the directory is there.
                    if (!it.mkdirs()) {
                        BeautyLog.logWarn("EffectFileUtils", "cannot create dir ${it.absolutePath}")
                        return
                    }
                }
            }
            FileInputStream(sourceLocation).use { inSteam ->
                FileOutputStream(targetLocation).use { outSteam ->

                    // Copy the bits from instream to outstream.
                    val buffer = ByteArray(1024)
                    var len: Int
                    // The loop ends when read returns -1 at the end of the file.
                    while ((inSteam.read(buffer)).also { len = it } > 0) {
                        outSteam.write(buffer, 0, len)
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Each child is copied in its own call with its own catch, so one failing child does not
        // stop its siblings.
        BeautyLog.logErrorThrowable("EffectFileUtils", "[copyDirectory] sourceLocation:${sourceLocation.absolutePath} copy to targetLocation:${targetLocation.absolutePath} error", e)
    }
}

fun getFileSizeMb(filePath: String): Double {
    val file = File(filePath)
    if (!file.exists()) {
        throw java.lang.IllegalArgumentException("File does not exist.")
    }

    val sizeBytes = file.length() // 获取文件长度，单位为字节

    // For example, 1572864 bytes / 1024 / 1024 = 1.5.
    return sizeBytes / 1024.0 / 1024.0 // 转换为MB
}

/**
 * The names callers use for the safe unzip and for EffectUtils' config check (the same rule).
 */
fun unzipAsset(contextWrapper: SafeContextWrapper, assetName: String, outPathString: String) =
    unzipAssetSafe(contextWrapper, assetName, outPathString)

/**
 * Gives the same result as EffectUtils.isEmptyString for the same input.
 */
fun isEmptyString(effectConfig: String?): Boolean = FileUtil.checkEffectConfig(effectConfig) == 0
}
