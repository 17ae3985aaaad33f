package app.core.log.backend.writer

import app.util.format.formatCompat
import java.io.File
import java.io.FileWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes log lines as plain text into one file a day under the directory given to [open]; lines
 * written before [open] are dropped.
 */
object LogWriter {

    private val lineTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val fileDay = SimpleDateFormat("yyyy_MM_dd", Locale.US)

    private var dir: File? = null
    private var prefix = "logs"
    private var file: File? = null
    private var writer: Writer? = null

    @JvmStatic
    @Synchronized
    fun open(dir: File, prefix: String) {
        close()
        dir.mkdirs()
        this.dir = dir
        this.prefix = prefix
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
        file = null
    }

    /**
     * The log files of the open directory, newest first.
     */
    @JvmStatic
    @Synchronized
    fun files(): Array<File> {
        val files = dir?.listFiles { f -> f.isFile && f.name.startsWith(prefix) } ?: return arrayOf()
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
        val out = writerFor(Date()) ?: return
        out.write("${lineTime.format(Date())} $level/$tag [$tid]: ${format.formatCompat(*args)}\n")
    }

    private fun writerFor(now: Date): Writer? {
        val dir = dir ?: return null
        val name = "${prefix}_${fileDay.format(now)}.txt"
        if (file?.name != name) {
            close()
            file = File(dir, name)
            writer = FileWriter(file, true).buffered()
        }
        return writer
    }
}
