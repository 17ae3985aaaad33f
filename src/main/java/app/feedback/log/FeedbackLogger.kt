/*
 * Collects feedback log lines in memory and packages them into a zip. append2 adds TAG-prefixed
 * lines to a shared buffer. addToZip calls writeToFile to dump that buffer into stepLocal.txt
 * under the cache logs directory, then copies the file into the caller's zip stream as one entry,
 * and only then clears the buffer.
 */
package app.feedback.log

import android.util.Log
import app.http.util.CacheDirectories
import app.http.util.RuntimeInfo
import tv.athena.klog.api.KLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FeedbackLogger {

    /**
     * Used both as the prefix of every buffered line and as the log tag.
     */
    var TAG = "feedback_RecordLog"

    /**
     * Holds all appended lines until clear() empties it; writeToFile reads it without clearing it.
     */
    var buffer = StringBuffer()

    fun append2(content: String) {
        buffer.append(TAG).append(": ").append(content).append("\n")
    }

    fun writeToFile(): File? {
        try {
            val dir = CacheDirectories.getCacheDirectory(RuntimeInfo.appContext).absolutePath +
                    File.separator + "logs" + File.separator
            val file = File(dir + "stepLocal" + ".txt")

            if (!file.parentFile.exists()) {
                file.mkdirs();
            }
            // Any previous stepLocal.txt is deleted so the file holds only the current buffer.
            if (file.exists()) {
                file.delete()
            }
            val writer = BufferedWriter(FileWriter(file))
            try {
                writer.write(buffer.toString())
            } finally {
                writer.close()
            }

            return file
        } catch (e: java.lang.Exception) {
            KLog.e(TAG, "writeToLog error: ${e.message}")
        }
        return null
    }

    fun addToZip(zos: ZipOutputStream) {
        val file = writeToFile() ?: return
        var len: Int
        var `in`: FileInputStream
        val buffer = ByteArray(1024)
        val ze = ZipEntry(file.name)

        // 添加 ZipEntry 到 ZipOutputStream
        try {
            zos.putNextEntry(ze)
        } catch (e: IOException) {
            Log.e(TAG, "printStackTrace", e)
            KLog.e(TAG, "compressFiles zos.putNextEntry(ze)", e)
            return
        }

        try {
            `in` = FileInputStream(file)
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "printStackTrace", e)
            KLog.e(TAG, "compressFiles in = new FileInputStream(file)", e)
            return
        }

        // 从 FileInputStream 读取并写入到 ZipOutputStream
        try {
            // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
            while (`in`.read(buffer).also { len = it } > 0) {
                zos.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            Log.e(TAG, "printStackTrace", e)
            KLog.e(TAG, "compressFiles zos.write(buffer, 0, len)", e)
            runCatching { `in`.close() }
            return
        }

        // 关闭 FileInputStream
        try {
            `in`.close()
        } catch (e: IOException) {
            Log.e(TAG, "printStackTrace", e)
            KLog.e(TAG, "compressFiles in.close()", e)
            return
        }

        // Reached only after every step succeeds, so a failed zip keeps the buffered lines for the
        // next attempt.
        clear()
    }

    fun clear() {
        buffer.setLength(0)
    }
}
