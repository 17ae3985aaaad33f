package app.http.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * Resolves the name of the current process.
 */
object ProcessNameResolver {

    fun getProcessName(): String? {
            // The RuntimeInfo value wins; cmdline is read only when isNullOrEmpty finds
            // it empty.
            return if (!RuntimeInfo.processName.isNullOrEmpty()) RuntimeInfo.processName else readProcessName()
        }

    /**
     * Reads /proc/<pid>/cmdline, falling back to the running app processes.
     */
    private fun readProcessName(): String? {
        return try {
            val cmdlineFile = File("/proc/" + Process.myPid() + "/cmdline")
            val br = BufferedReader(FileReader(cmdlineFile))
            // cmdline is NUL-separated and readLine keeps NULs, so trailing NULs are trimmed below
            // as characters <= ' '. A null line throws and falls back to the catch.
            val line: String = br.use { it.readLine() }
            var start = 0
            // An empty line gives end = -1, skips the loop and yields "".
            var end = line.length - 1
            var containsSymbol = false
            // Trim characters <= ' ' from both ends
            while (start <= end) {
                val isSpace = if (!containsSymbol) line[start].toInt() <= ' '.toInt() else line[end].toInt() <= ' '.toInt()
                if (!containsSymbol) {
                    if (isSpace) start++ else containsSymbol = true
                } else {
                    if (isSpace) --end else break
                }
            }
            val str = line.subSequence(start, end + 1).toString()
            br.close()
            str
        } catch (e: Exception) {
            // Returns null when no running process entry matches this pid.
            val manager = RuntimeInfo.appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
    }
}
