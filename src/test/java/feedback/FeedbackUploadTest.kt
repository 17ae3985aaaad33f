/*
 * Tests the feedback service end to end against a mock HTTP server. setUp starts the server, sets
 * the runtime info, registers the services and opens the log writer in a temporary folder, all
 * before a test logs or sends. send builds a report pointed at the server, then polls a Status
 * listener until the service calls back or 30 seconds pass. The tests check that the uploaded zip
 * carries the logged line, that a 500 answer ends in UploadFail, and the broadcast exchange that
 * adds a sub process's name to a flush task.
 */
package feedback

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo
import app.init.AppInitializer
import feedback.impl.FeedbackImpl
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipInputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.feedback.hide.logflush.FeedbackEventBroadcastreceiver
import tv.athena.feedback.hide.logflush.LogFlushTask
import tv.athena.klog.api.KLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackUploadTest {

    private val server = MockWebServer()
    private lateinit var logDir: File
    private lateinit var app: Application

    /**
     * Callbacks can come on another thread while the test thread polls, which is why the fields
     * are volatile. done stays null until a callback arrives, then becomes true on completion or
     * false on failure.
     */
    private class Status : FeedbackData.FeedbackStatusListener {
        @Volatile var done: Boolean? = null
        @Volatile var reason: FeedbackData.FeedbackStatusListener.FailReason? = null
        override fun onProgressChange(progress: Int) {}
        override fun onComplete() { done = true }
        override fun onFailure(reason: FeedbackData.FeedbackStatusListener.FailReason, code: Int) {
            // reason is written before done, so a reader that sees done as false also sees the
            // reason.
            this.reason = reason
            done = false
        }
    }

    @Before
    fun setUp() {
        server.start()
        app = RuntimeEnvironment.getApplication()
        RuntimeInfo.setAppContext(app).setPackageName(app.packageName).setProcessName(app.packageName)
        AppInitializer().registerServices()
        logDir = Files.createTempDirectory("feedback-logs").toFile()
        LogWriter.open(logDir, "logs")
        // The host's part: the device reports free storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
    }

    @After
    fun tearDown() {
        LogWriter.close()
        logDir.deleteRecursively()
        server.shutdown()
    }

    private fun send(status: Status) {
        val service = ServiceLocator.getService(IFeedbackService::class.java)!!
        service.init(app)
        val data = FeedbackData.Builder("app-1", 42L, "the picture froze")
            .setUploadUrl(server.url("/feedback/reporting").toString())
            .setFeedbackStatusListener(status)
            .create()
        service.sendNewLogUploadFeedback(data)
        val end = System.currentTimeMillis() + 30_000
        // idleFor runs main looper work that is due within 100 ms of Robolectric's clock, and the
        // sleep gives background threads real time. The loop also returns on timeout, which leaves
        // done null for the test's assert.
        while (status.done == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun logsAreZippedAndUploaded() {
        KLog.i("FeedbackUploadTest", "a line the feedback must carry")
        server.enqueue(MockResponse().setResponseCode(200))
        val status = Status()

        send(status)

        assertEquals(true, status.done)
        val request = server.takeRequest()
        val body = request.body.readByteArray()
        // ISO-8859-1 maps each byte to exactly one char, so an index in text is the same offset in
        // body.
        val text = String(body, Charsets.ISO_8859_1)
        assertTrue(text.contains("name=\"nyy\""))
        assertTrue(text.contains("the picture froze"))
        // The zip part: find it by its local file header and read the log back out of it.
        val zipStart = text.indexOf("PK\u0003\u0004")
        // A value above zero means other multipart parts come before the zip.
        assertTrue(zipStart > 0)
        // ZipInputStream stops at the first header that is not a local file entry, so the bytes
        // after the zip do not get in the way.
        val zip = ZipInputStream(ByteArrayInputStream(body, zipStart, body.size - zipStart))
        var logText = ""
        while (true) {
            val entry = zip.nextEntry ?: break
            // The text of every .log entry is concatenated, and other entries are skipped.
            if (entry.name.endsWith(".log")) logText += zip.readBytes().toString(Charsets.UTF_8)
        }
        assertTrue(logText, logText.contains("a line the feedback must carry"))
    }

    @Test
    fun refusedUploadReportsUploadFail() {
        KLog.i("FeedbackUploadTest", "another line")
        server.enqueue(MockResponse().setResponseCode(500))
        val status = Status()

        send(status)

        assertEquals(false, status.done)
        assertEquals(FeedbackData.FeedbackStatusListener.FailReason.UploadFail, status.reason)
    }

    @Test
    fun flushBroadcastsFromSubProcessAreHandled() {
        val sub = "${app.packageName}:filetransfer"
        // Sender and origin are both the sub process, and the receiver must answer with a response
        // broadcast, which the shadow application records.
        val start = Intent(FeedbackEventBroadcastreceiver.startFlushLogAction)
            .putExtra(FeedbackEventBroadcastreceiver.sendProcessExtra, sub)
            .putExtra(FeedbackEventBroadcastreceiver.originProcessExtra, sub)
        FeedbackEventBroadcastreceiver().onReceive(app, start)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == FeedbackEventBroadcastreceiver.responseStartFlushLogAction })

        val task = LogFlushTask(FeedbackData.Builder("app-1", 42L, "the picture froze").create())
        FeedbackImpl.logFlushTask = task
        // This answer names the main package as origin and carries the task id, after which the
        // sub process's name must be on that task.
        val answer = Intent(FeedbackEventBroadcastreceiver.responseStartFlushLogAction)
            .putExtra(FeedbackEventBroadcastreceiver.sendProcessExtra, sub)
            .putExtra(FeedbackEventBroadcastreceiver.originProcessExtra, app.packageName)
            .putExtra(FeedbackEventBroadcastreceiver.flushTaskIdExtra, task.taskId)
        FeedbackEventBroadcastreceiver().onReceive(app, answer)
        // The field is cleared right after the call so the static does not carry the task into
        // other tests.
        FeedbackImpl.logFlushTask = null
        assertEquals(listOf(sub), task.processNames)
    }
}
