/*
 * Reads /proc/cpuinfo and returns the value of its last line that mentions Hardware, or an empty
 * string on any failure.
 */
package app.monitor

import app.log4.LogFacade
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object DeviceUtils {


    @JvmStatic
    @Throws(IOException::class)
    fun getCpuName(): String {
        var fr: FileReader? = null
        var fb: BufferedReader? = null
        try {
            fr = FileReader("/proc/cpuinfo")
            fb = BufferedReader(fr)
            // The text after the first colon and its following whitespace becomes the result, so
            // "Hardware\t: abc" splits into two parts and gives "abc".
            val text = fb.readLines().findLast { it.contains("Hardware") }
                ?: return ""
            val array = text.split(":\\s+".toRegex())
            // A line with no whitespace after the colon, such as "Hardware:abc", does not split,
            // so an empty string is returned.
            if (array.size < 2) return ""
            return array[1].trim()
        } catch (e: Throwable) {
            LogFacade.error(TAG, "[getCpuName]", e)
            return ""
        } finally {
            fr?.close()
            fb?.close()
        }
    }

    private const val TAG = "DeviceUtils"
}
