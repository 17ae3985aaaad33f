/*
 * Computes a file's MD5 as lowercase hex by streaming it through MessageDigest in 1024-byte
 * chunks. fileMd5 returns null when the file is missing, no digest can be obtained, or a read
 * fails. Opening and closing the stream can still throw IOException to the caller. toHex and
 * toHexRange turn each byte into exactly two hex digits.
 */
package app.beauty.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

object Md5Utils {

fun toHex(bytes: ByteArray?): String? {
    return bytes?.let { toHexRange(it, 0, bytes.size) }
}

fun toHexRange(bytes: ByteArray?, offset: Int, length: Int): String? {
    bytes?.apply {
        // A negative offset or length returns null rather than an empty string.
        if (offset >= 0 && length >= 0) {
            val result = StringBuilder(length * 2)
            for (i in offset until (offset + length)) {
                // The 0xFF mask undoes sign extension: byte -1 becomes int -1, and the mask gives
                // 255, which prints as "ff".
                var part = Integer.toHexString(0xFF and bytes[i].toInt())
                if (part.length == 1) {
                    // A single-digit value such as 0x0A prints as "a" and is padded to "0a", which
                    // keeps every byte at two characters.
                    part = "0$part"
                }
                result.append(part)
            }
            return result.toString()
        }
    }
    return null
}

@Throws(IOException::class)
fun fileMd5(file: File): String? {
    if (!file.exists()) {
        return null
    }
    var fis: FileInputStream? = null
    var md5: String? = null
    fis = FileInputStream(file)
    var messageDigest: MessageDigest? = null
    try {
        messageDigest = MessageDigest.getInstance("MD5")
    } catch (t: Throwable) {
        BeautyLog.logErrorThrowable("Md5Utils", "get message digest failed! ", t)
    }
    if (null != messageDigest) {
        try {
            val buf = ByteArray(1024)
            var bytesRead: Int
            while (true) {
                bytesRead = fis.read(buf)
                if (bytesRead == -1) {
                    break
                }
                // Only the bytesRead bytes actually filled are fed in, so a final partial chunk
                // does not hash stale buffer contents.
                messageDigest.update(buf, 0, bytesRead)
            }
            md5 = toHex(messageDigest.digest())
        } catch (l: Throwable) {
            BeautyLog.logErrorThrowable("Md5Utils", "read failed", l)
        }
    }
    fis.close()
    return md5
}
}
