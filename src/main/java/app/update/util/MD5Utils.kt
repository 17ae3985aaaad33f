package app.update.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

/**
 * MD5 in lower-case hex, of a file (checks a downloaded package against its hash) or of a string.
 */
object MD5Utils {

    @Throws(IOException::class)
    fun getFileMD5String(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8 * 1024)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return toHex(digest.digest())
    }

    fun getMD5String(text: String): String =
        toHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
