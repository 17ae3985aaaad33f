/*
 * Gathers file helpers on a companion object: directory creation with a write check, single-file
 * deletion, and byte-for-byte copying, next to shared names and suffixes for temp, image,
 * recording and PNG files. isWritableDir calls ensureDirectory before it tests write access.
 * tryCopyFile wraps copyFile and turns any exception into false, while copyFile itself lets
 * IOException reach the caller. The class extends MimeTypes.
 */
package app.util.mime

import app.strings.StringUtils
import tv.athena.util.log.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.regex.Pattern

/**
 * For file processing and analyzing.
 */
@Suppress("unused", "UNUSED_PARAMETER", "CanBeParameter", "MemberVisibilityCanBePrivate", "ConstantConditionIf", "UNUSED_VALUE", "ClassName", "PLUGIN_WARNING", "PropertyName", "SpellCheckingInspection", "unused", "CanBeParameter", "MemberVisibilityCanBePrivate", "PLUGIN_WARNING",
        "PropertyName", "SpellCheckingInspection")
class FileUtils : MimeTypes() {

    object Constants

    /**
     * Specialized for shared methods
     */
    companion object Helper {
        const val TmpDirName = "temp"

        const val ImageDirName = "/image"

        const val RecomFileName = "temp_act_recomm.txt"

        const val AacSuffix = ".aac"
        const val WavSuffix = ".wav"
        const val M4aSuffix = ".m4a"
        @JvmField
        val RecordSuffixes = arrayOf(AacSuffix, WavSuffix, M4aSuffix, ".rec", ".mp4", ".rec2")

        const val PngSuffix = ".png"

        const val TAG = "AcmeFileUtils"
        const val TagBar = "AcmeBarcode"

        /**
         * Upper bound for the copy buffer, 1048576 bytes; as a var it can be changed at runtime,
         * and later copyFile calls use the new value.
         */
        var MaxBufferSize = 1024 * 1024
        /**
         * Buffer size copyFile falls back to when available() reports zero bytes.
         */
        var DefaultBufferSize = 4096

        /**
         * Matches any single character that is not an ASCII letter or digit.
         */
        private val PatternFmt = Pattern.compile("[^A-Za-z0-9]")

        /**
         * Ensures the directory exists and checks that it is writable.
         */
        @JvmStatic
        fun isWritableDir(strFolder: String): Boolean {
            // If the directory is missing and cannot be created, return false without checking
            // write access.
            if (!ensureDirectory(strFolder)) return false
            return File(strFolder).canWrite()
        }

        @JvmStatic
        private fun ensureDirectory(strFolder: String): Boolean {
            var result = true
            val fileFolder = File(strFolder)
            // Any existing path, whether file or directory, counts as success; a missing one is
            // created together with its missing parents, and the result of mkdirs is returned.
            if (!fileFolder.exists()) {
                result = fileFolder.mkdirs()
            }
            return result
        }

        @JvmStatic
        fun removeFile(filename: String) {
            // Blank names are skipped; the boolean from delete is not passed back to the caller.
            if (!StringUtils.isBlank(filename)) {
                try {
                    File(filename).delete()
                } catch (ex: Exception) {
                    Logger.e(TAG, "Empty Catch on removeFile", ex)
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(src: File, des: File) {
            // The destination is deleted and recreated empty before any bytes are written.
            if (des.exists()) {
                des.delete()
            }
            des.createNewFile()

            val ist = FileInputStream(src)
            // Size the buffer from the available bytes, capped at MaxBufferSize
            var bufSize: Int = ist.available()
            // available() can be 0, so DefaultBufferSize is used then; for example, a 10 MB file
            // gets 1048576, a 2000-byte file gets 2000, and an empty file gets 4096.
            if (0 == bufSize) {
                bufSize = DefaultBufferSize
            } else if (bufSize >= MaxBufferSize) {
                bufSize = MaxBufferSize
            }
            val ost = FileOutputStream(des)
            val buffer = ByteArray(bufSize)
            while (true) {
                // read returns -1 at end of stream; any other count may be smaller than the buffer
                // and is written exactly as returned.
                val length: Int = ist.read(buffer)
                when (length) {
                    -1 -> {
                        // Streams are closed only on this end-of-stream path; an IOException from
                        // read or write goes to the caller.
                        ist.close()
                        ost.flush()
                        ost.close()

                        break
                    }
                    else -> ost.write(buffer, 0, length)
                }
            }
        }

        @JvmStatic
        fun tryCopyFile(inFileName: String, outFileName: String): Boolean {
            // Any exception, such as a FileNotFoundException for a missing source, results in
            // false.
            return try {
                copyFile(File(inFileName), File(outFileName))
                true
            } catch (ex: Exception) {
                false
            }
        }
    }
}
