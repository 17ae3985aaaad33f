/*
 * Tests KLog writing through the log writer, which each test opens in a new temporary folder.
 * After logging, logText flushes through LogService, requires exactly one file with the expected
 * name and reads it. close resets the level to verbose before closing, so a level set in one test
 * does not filter the next.
 */
package tv.athena.klog.api

import app.core.log.backend.writer.LogWriter
import app.log.impl.LogService
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KLogTest {

    private lateinit var dir: File
    private val service = LogService()

    @Before
    fun open() {
        dir = Files.createTempDirectory("klog").toFile()
        LogWriter.open(dir, "com.yy.mshowpro")
    }

    @After
    fun close() {
        service.config().logLevel(LogLevel.LEVEL_VERBOSE).apply()
        LogWriter.close()
        dir.deleteRecursively()
    }

    private fun logText(): String {
        assertTrue(service.flushBlocking(1000))
        val files = service.fileLogList()
        assertEquals(1, files.size)
        // The process name appears with its dots turned into dashes. It comes after the pid digits
        // and before a date made of a four-digit year and four two-digit parts.
        assertTrue(files[0].name, files[0].name.matches(Regex("pid_\\d+__proc_com-yy-mshowpro__date_\\d{4}(_\\d{2}){4}\\.log")))
        return files[0].readText()
    }

    @Test
    fun linesReachTheLogFileFormattedAndWithTheirStackTrace() {
        // There are no arguments, so %s stays in the line as written.
        KLog.i("Tag", "plain %s")
        KLog.i("Tag", "user %s joined %d", "ann", 3)
        // The lambda is evaluated to give the message lazy 42.
        KLog.d("Tag") { "lazy " + 42 }
        KLog.e("Tag", "failed", IllegalStateException("boom"))

        val text = logText()
        assertTrue(text, text.contains("I/Tag ["))
        assertTrue(text, text.contains(": plain %s\n"))
        assertTrue(text, text.contains(": user ann joined 3\n"))
        assertTrue(text, text.contains("D/Tag [") && text.contains(": lazy 42\n"))
        assertTrue(text, text.contains("E/Tag [") && text.contains("IllegalStateException: boom"))
    }

    @Test
    fun theConfiguredLevelFiltersLowerLevelsButNotErrors() {
        // The WARN level drops verbose and info lines and keeps warn and error lines.
        service.config().logLevel(LogLevel.LEVEL_WARN).apply()
        KLog.v("Tag", "verbose line")
        KLog.i("Tag", "info line")
        KLog.w("Tag", "warn %s", "line")
        KLog.e("Tag", "error line")

        val text = logText()
        assertFalse(text, text.contains("verbose line"))
        assertFalse(text, text.contains("info line"))
        assertTrue(text, text.contains("warn line"))
        assertTrue(text, text.contains("error line"))
    }
}
