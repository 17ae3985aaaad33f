/*
 * Drives the crash service through the default uncaught exception handler without actually
 * throwing anything. Each setUp starts a local web server and registers the services. It installs
 * a recording handler once per class to stand for the system's, clears the stored crash times,
 * starts the crash service and sets a callback that logs pre, crash and after in order. crash
 * calls the current default handler directly. The tests then check the two uploads, the callback
 * order, the hand-off to the earlier handler and the frequency check.
 */
package live.config2

import android.app.Application
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo
import app.init.AppInitializer
import com.yy.mshowpro.TestWebServer
import com.yy.sdk.crashreport.ReportUtils
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashService
import webserver.WebServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashServiceTest {

    private lateinit var server: WebServer
    private lateinit var app: Application
    private lateinit var service: ICrashService
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server = TestWebServer.start()
        app = RuntimeEnvironment.getApplication()
        RuntimeInfo.setAppContext(app).setPackageName(app.packageName)
        AppInitializer().registerServices()
        // The handler the system had before the crash service: it would end the process.
        if (!systemHandlerSet) {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> systemHandled.add(e) }
            systemHandlerSet = true
        }
        systemHandled.clear()
        // Cleared so that the frequency check in a test counts only that test's crashes.
        CrashTimeStore.saveCrashTimes(emptyList())
        service = ServiceLocator.getService(ICrashService::class.java)!!
        // The crash server is the web servers' stand-in that the web host setting points at.
        service.start("crash-app", "guid-1")
        service.config().setCrashCallback(object : ICrashCallback {
            override fun preCrashCallback(boolean: Boolean, type: String?, stack: String?, threadName: String?) {
                events.add("pre")
            }
            override fun crashCallback(type: String?, boolean: Boolean, stack: String?, threadName: String?, from: String?) {
                events.add("crash")
            }
            override fun afterCrashCallback(type: String?, boolean: Boolean, stack: String?, threadName: String?, from: String?) {
                events.add("after")
            }
        })
    }

    companion object {
        /**
         * These live in the companion so they outlast each per-test instance. The flag keeps the
         * recording handler from being installed again on later setUps.
         */
        private val systemHandled = mutableListOf<Throwable>()
        private var systemHandlerSet = false

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun crash(message: String) {
        val thread = Thread("worker")
        // The handler is called directly with a thread that is never started, so no exception is
        // thrown and the process goes on. The !! fails if no default handler is set.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(thread, IllegalStateException(message))
    }

    @Test
    fun crashIsRecordedAndUploadedWithTheLogs() {
        val log = File(app.filesDir, "app.log").apply { writeText("last words before the crash") }
        service.config().setUserLogList(listOf(log.path))

        crash("boom")

        // The report, then the files; the record is dropped once their upload went through.
        val records = { File(ReportUtils.getDumpDirectory()).listFiles()!!.filter { it.name.endsWith(".crash") } }
        val end = System.currentTimeMillis() + 30_000
        // Waits for at least two requests and for no .crash record to be left in the dump folder,
        // or for 30 seconds.
        while ((server.requests.size < 2 || records().isNotEmpty()) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf("POST /crash/reporting", "POST /crash/reporting"), server.requests)
        // Each request is kept in a folder under keep/crash, and sorting by name must put the
        // report first and the upload second for the destructuring.
        val (report, upload) = File(TestWebServer.keep, "crash").listFiles()!!.sortedBy { it.name }
        assertEquals("crash-app", File(report, "appId").readText())
        val zip = ZipInputStream(upload.listFiles()!!.single { it.name.endsWith(".zip") }.inputStream())
        assertEquals("app.log", zip.nextEntry!!.name)
        assertEquals("last words before the crash", zip.readBytes().toString(Charsets.UTF_8))
        assertEquals(listOf("pre", "crash", "after"), events)
        // The service passed the exception on to the handler that was installed before it.
        assertEquals("boom", systemHandled.single().message)
        assertTrue(records().isEmpty())
    }

    @Test
    fun threeCrashesInTheWindowAreFrequent() {
        crash("one")
        crash("two")
        // Two crashes are not yet frequent, and the third one turns the check true.
        assertFalse(service.crashFrequencyCheck())
        crash("three")
        assertTrue(service.crashFrequencyCheck())
    }
}
