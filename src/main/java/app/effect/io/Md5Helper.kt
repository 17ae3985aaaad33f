package app.effect.io

import java.math.BigInteger
import java.security.MessageDigest

object Md5Helper {
  /**
   * Returns the 32-digit hex MD5 of the string, "null" for null or empty input,
   * or the input itself if hashing fails.
   */
  fun md5(string: String?): String {
    if (string == null || string.isEmpty()) {
      return "null"
    }
    try {
      val md5: MessageDigest = MessageDigest.getInstance("MD5")
      md5.update(string.toByteArray(Charsets.UTF_8))
      var result: String = BigInteger(1, md5.digest()).toString(16)
      // BigInteger drops leading zeros, so a digest starting with a zero nibble prints fewer than
      // 32 digits; this pads it back.
      while (result.length < 32) {
        result = "0$result"
      }
      return result
    } catch (e: Exception) {
      // fall back to the input string
    }
    return string
  }
}
