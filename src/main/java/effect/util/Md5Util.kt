/*
 * Hashes a string's bytes with MD5 into lowercase hex.
 */
package effect.util

import java.math.BigInteger
import java.security.MessageDigest

object Md5Util {

    fun md5(input: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(input.toByteArray())
        var md5Str = BigInteger(1, digest).toString(16)
        // BigInteger 转换时会去掉开头的 0，所以需要补回去
        var temp: String
        // A digest whose first byte is 0x0F renders as 31 digits and gets one zero prepended to
        // reach 32.
        while (md5Str.length < 32) {
            temp = "0$md5Str"
            md5Str = temp
        }
        return md5Str
    }
}
