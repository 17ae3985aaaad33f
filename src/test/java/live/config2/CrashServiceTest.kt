package live.config2

import android.app.Application
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo
import app.init.AppInitializer
import com.yy.sdk.crashreport.ReportUploader
import com.yy.sdk.crashreport.ReportUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.crash.api.ICrashCallback
import tv.athena.crash.api.ICrashService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashServiceTest {

    private val server = MockWebServer()
    private lateinit var app: Application
    private lateinit var service: ICrashService
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(200)
        }
        server.start()
        app = RuntimeEnvironment.getApplication()
        RuntimeInfo.setAppContext(app).setPackageName(app.packageName)
        AppInitializer().registerServices()
        // The handler the system had before the crash service: it would end the process.
        if (!systemHandlerSet) {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> systemHandled.add(e) }
            systemHandlerSet = true
        }
        systemHandled.clear()
        CrashTimeStore.saveCrashTimes(emptyList())
        service = ServiceLocator.getService(ICrashService::class.java)!!
        service.start("crash-app", "guid-1")
        ReportUploader.setCrashUrl(server.url("/crash/reporting").toString())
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
        private val systemHandled = mutableListOf<Throwable>()
        private var systemHandlerSet = false
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun crash(message: String) {
        val thread = Thread("worker")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(thread, IllegalStateException(message))
    }

    @Test
    fun crashIsRecordedAndUploadedWithTheLogs() {
        val log = File(app.filesDir, "app.log").apply { writeText("last words before the crash") }
        service.config().setUserLogList(listOf(log.path))

        crash("boom")

        val report = server.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(report)
        val reportBody = report!!.body.readUtf8()
        assertTrue(reportBody.contains("name=\"appId\"") && reportBody.contains("crash-app"))
        val upload = server.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(upload)
        val uploadBody = upload!!.body.readByteArray()
        assertTrue(String(uploadBody, Charsets.ISO_8859_1).contains("filename=\""))
        val zip = java.util.zip.ZipInputStream(java.io.ByteArrayInputStream(uploadBody,
            String(uploadBody, Charsets.ISO_8859_1).indexOf("PK\u0003\u0004"), uploadBody.size))
        assertEquals("app.log", zip.nextEntry!!.name)
        assertEquals("last words before the crash", zip.readBytes().toString(Charsets.UTF_8))
        assertEquals(listOf("pre", "crash", "after"), events)
        assertEquals("boom", systemHandled.single().message)
        // The record is dropped once its upload went through.
        assertTrue(File(ReportUtils.getDumpDirectory()).listFiles()!!.none { it.name.endsWith(".crash") })
    }

    @Test
    fun threeCrashesInTheWindowAreFrequent() {
        crash("one")
        crash("two")
        assertFalse(service.crashFrequencyCheck())
        crash("three")
        assertTrue(service.crashFrequencyCheck())
    }
}
