/*
 * Keeps one process-wide writer whose directory, process name and open file every method touches
 * under the object's lock. open only records the directory; the first level call after it creates
 * the file, and later calls append buffered lines to it. After close, the next line opens a file
 * again, named from that moment's minute.
 */
package app.core.log.backend.writer

import android.os.Process
import app.util.format.formatCompat
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes log lines as plain text into one file per process start under the directory given to
 * [open], named as feedback's file filter reads it: pid_<pid>__proc_<process>__date_<minute>.log;
 * lines written before [open] are dropped.
 */
object LogWriter {

    /**
     * SimpleDateFormat is not thread-safe; both formats are used only inside the synchronized
     * write.
     */
    private val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val fileTime = SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault())

    private var dir: File? = null
    private var process = ""
    private var writer: Writer? = null

    @JvmStatic
    @Synchronized
    fun open(dir: File, process: String) {
        // Closing first means lines after a reopen go to a new file in the new directory.
        close()
        dir.mkdirs()
        this.dir = dir
        this.process = process
    }

    @JvmStatic
    @Synchronized
    fun flush() {
        writer?.flush()
    }

    @JvmStatic
    @Synchronized
    fun close() {
        writer?.close()
        writer = null
    }

    /**
     * The log files of the open directory, newest first.
     */
    @JvmStatic
    @Synchronized
    fun files(): Array<File> {
        // A missing directory or a failed listing gives an empty array.
        val files = dir?.listFiles { f -> f.isFile && f.name.endsWith(SUFFIX) } ?: return arrayOf()
        return files.sortedByDescending { it.lastModified() }.toTypedArray()
    }

    fun verbose(tag: String, file: String, func: String, line: Int, tid: Int, format: String, vararg args: Any?) =
        write("V", tag, tid, format, args)

    fun debug(tag: String, file: String, func: String, line: Int, tid: Int, format: String, vararg args: Any?) =
        write("D", tag, tid, format, args)

    fun info(tag: String, file: String, func: String, line: Int, tid: Int, format: String, vararg args: Any?) =
        write("I", tag, tid, format, args)

    fun warn(tag: String, file: String, func: String, line: Int, tid: Int, format: String, vararg args: Any?) =
        write("W", tag, tid, format, args)

    fun error(tag: String, file: String, func: String, line: Int, tid: Int, format: String, vararg args: Any?) =
        write("E", tag, tid, format, args)

    @Synchronized
    private fun write(level: String, tag: String, tid: Int, format: String, args: Array<out Any?>) {
        val now = Date()
        val out = writer ?: run {
            val dir = dir ?: return
            // Dots in the process name become dashes, e.g. "a.b:c" gives proc_a-b:c; append mode
            // lets a file reopened within the same minute keep its earlier lines.
            val name = "pid_${Process.myPid()}__proc_${process.replace('.', '-')}__date_${fileTime.format(now)}$SUFFIX"
            FileWriter(File(dir, name), true).buffered().also { writer = it }
        }
        // The file, func and line arguments of the level methods never reach the line.
        out.write("${lineTime.format(now)} $level/$tag [$tid]: ${format.formatCompat(*args)}\n")
    }

    private const val SUFFIX = ".log"
}
