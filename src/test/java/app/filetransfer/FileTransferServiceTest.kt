/*
 * Runs the file transfer service against a local MockWebServer. setUp hands the binders of the
 * transfer process and TransferService to Robolectric's bind lookup, then registers the download
 * service implementation by name and gets it from ServiceLocator. Each transfer test starts a
 * download or upload and polls with waitFor until its Result reports completion or failure, then
 * checks the files on disk and the requests the server saw. The last two tests drive UploadManager
 * and the process's Messenger directly. tearDown removes the kept service so each test builds one
 * with its own bindings.
 */
package app.filetransfer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo
import app.transfer.callback.TransferCallback
import app.transfer.model.FileTransferTask
import app.transfer.upload.UploadManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.service.FileTransferProcess

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileTransferServiceTest {

    private val server = MockWebServer()
    private lateinit var app: Application
    private lateinit var service: IFileTransferService

    /**
     * Collects what the service reports. onComplete's string is the saved path for a download and
     * the server's body for an upload. failure holds the error code, and progress holds every
     * percentage in the order it came.
     */
    private class Result : IFileTransferCallback {
        var path: String? = null
        var failure: Int? = null
        val progress = mutableListOf<Int>()
        override fun onProgressChange(progress: Int) { this.progress.add(progress) }
        override fun onComplete(jsonString: String) { path = jsonString }
        override fun onFailure(code: Int, errorInfo: String) { failure = code }
        override fun onCanceled() {}
        override fun onPaused() {}
    }

    @Before
    fun setUp() {
        server.start()
        app = RuntimeEnvironment.getApplication()
        RuntimeInfo.setAppContext(app)
        // The host's part: the transfer process is created and its binder handed to the binding.
        bindTransferService()
        val process = Robolectric.buildService(FileTransferProcess::class.java).create().get()
        val intent = Intent(app, FileTransferProcess::class.java)
            .setAction("tv.athena.filetransfer.impl.service.FileTransferProcess")
            .addCategory(Intent.CATEGORY_DEFAULT)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, FileTransferProcess::class.java), process.onBind(intent))
        // Maps the interface name to the implementation class name so that the lookup below has a
        // class to build.
        ServiceLocator.register(IFileTransferService::class.java.name, "app.filetransfer.service.DownloadTransferService")
        // The locator starts the service (its init binds the transfer process) as it builds it.
        service = ServiceLocator.getService(IFileTransferService::class.java)!!
    }

    @After
    fun tearDown() {
        // Drops the kept service so the next test's setUp builds one bound to its own process.
        ServiceLocator.removeService(IFileTransferService::class.java)
        server.shutdown()
    }

    /**
     * Lets main-looper work run in 20 ms steps of both the looper clock and real time, so
     * callbacks posted to the main thread and work on background threads both move on. After 30
     * seconds it gives up and leaves the asserts to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun downloadsFileFromServer() {
        val body = "x".repeat(10_000)
        server.enqueue(MockResponse().setBody(body))
        val dir = File(app.filesDir, "downloads")
        val result = Result()

        service.downloadFile(DownloadInfo(server.url("/a.bin").toString(), dir.path, "a.bin", false, Prioritylevel.LOW), result)
        waitFor { result.path != null || result.failure != null }

        assertEquals(File(dir, "a.bin").path, result.path)
        assertEquals(body, File(dir, "a.bin").readText())
        // The last report has to be 100. No a.bin.tmp may be left beside the finished file.
        assertEquals(100, result.progress.last())
        assertTrue(!File(dir, "a.bin.tmp").exists())
    }

    @Test
    fun resumedDownloadFetchesOnlyTheMissingPart() {
        val body = "0123456789".repeat(1_000)
        // The server answers a range request with the part asked for, as a file server does.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Turns a header of "bytes=4000-" into 4000 and answers 206 with the body from
                // that offset, which is 6 000 characters. With no Range header it answers 200 with
                // the whole body.
                val from = request.getHeader("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                return MockResponse().setResponseCode(if (from > 0) 206 else 200).setBody(body.substring(from))
            }
        }
        val dir = File(app.filesDir, "downloads").apply { mkdirs() }
        // The partial file holds the first 4 000 of the 10 000 characters. A correct resume
        // therefore ends with exactly body in r.bin, while fetching from 0 and appending would
        // give 14 000.
        File(dir, "r.bin.tmp").writeText(body.substring(0, 4_000))
        val result = Result()

        // Passes true where the other downloads pass false, and here the existing r.bin.tmp is
        // expected to be continued.
        service.downloadFile(DownloadInfo(server.url("/r.bin").toString(), dir.path, "r.bin", true, Prioritylevel.LOW), result)
        waitFor { result.path != null || result.failure != null }

        assertEquals(File(dir, "r.bin").path, result.path)
        assertEquals(body, File(dir, "r.bin").readText())
    }

    @Test
    fun uploadHandsOnTheServersAnswer() {
        server.enqueue(MockResponse().setBody("{\"id\": 7}"))
        val file = File(app.filesDir, "u.txt").apply { writeText("upload me") }
        val result = Result()

        service.uploadFile(UploadInfo(server.url("/upload").toString(), emptyMap(), emptyMap(),
            listOf(UploadInfo.Multipart(null, "u.txt", file.path, null))), result)
        waitFor { result.path != null || result.failure != null }

        // For an upload, onComplete gets the server's body unchanged.
        assertEquals("{\"id\": 7}", result.path)
        // The multipart request has to carry the file's text.
        assertTrue(server.takeRequest().body.readUtf8().contains("upload me"))
    }

    @Test
    fun serverErrorFailsTransfer() {
        server.enqueue(MockResponse().setResponseCode(404))
        val dir = File(app.filesDir, "downloads")
        val result = Result()

        service.downloadFile(DownloadInfo(server.url("/missing").toString(), dir.path, "m.bin", false, Prioritylevel.LOW), result)
        waitFor { result.path != null || result.failure != null }

        // A 404 ends as TRANSFER_FAIL and leaves no m.bin behind.
        assertEquals(ErrorCode.TRANSFER_FAIL, result.failure)
        assertTrue(!File(dir, "m.bin").exists())
    }

    @Test
    fun brokenDownloadLeavesNoFile() {
        // The connection drops part way through the 100 000-byte body, after some of it has been
        // sent.
        server.enqueue(MockResponse().setBody("x".repeat(100_000)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val dir = File(app.filesDir, "downloads")
        val result = Result()

        service.downloadFile(DownloadInfo(server.url("/b.bin").toString(), dir.path, "b.bin", false, Prioritylevel.LOW), result)
        waitFor { result.path != null || result.failure != null }
        // Waits half a second more so that any late write or cleanup after the failure report is
        // done before the file is checked.
        Thread.sleep(500)

        assertEquals(ErrorCode.TRANSFER_FAIL, result.failure)
        assertTrue(!File(dir, "b.bin").exists())
    }

    @Test
    fun secondDownloadOfTheSameUrlIsAlsoToldTheFile() {
        server.enqueue(MockResponse().setBody("shared"))
        val dir = File(app.filesDir, "downloads")
        val first = Result()
        val second = Result()

        val info = DownloadInfo(server.url("/s.bin").toString(), dir.path, "s.bin", false, Prioritylevel.LOW)
        service.downloadFile(info, first)
        // The second call uses the same info and is made before the first finishes.
        service.downloadFile(info, second)
        waitFor { first.path != null || first.failure != null }

        assertEquals(File(dir, "s.bin").path, first.path)
        assertEquals(File(dir, "s.bin").path, second.path)
        // Only one request reaches the server, yet both callbacks get the path; waiting on the
        // first alone is enough for this.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun cancelStopsEveryPartOfAnUpload() {
        // NO_RESPONSE keeps both part requests open, so they are still running when cancel is
        // called.
        repeat(2) { server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)) }
        val file = File(app.filesDir, "p.txt").apply { writeText("part") }
        val failures = CountDownLatch(2)
        val manager = UploadManager(object : TransferCallback {
            override fun onSuccess(url: String, result: String) {}
            override fun onFailure(url: String, msg: String) { failures.countDown() }
            override fun onProgress(url: String, progress: Int) {}
        })
        val url = server.url("/parts").toString()
        val part = UploadInfo.Multipart(null, "p.txt", file.path, null)

        // One upload task with two parts, each sent as its own request.
        manager.enqueue(FileTransferTask(url, 1001, 2002, null, UploadInfo(url, emptyMap(), emptyMap(), listOf(part, part))))
        // Waits until both requests have reached the server, so cancel has to stop requests
        // already in flight.
        repeat(2) { server.takeRequest(10, TimeUnit.SECONDS) }
        manager.cancel(url)

        // The latch reaches zero only if both parts report a failure.
        assertTrue(failures.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun destroyedProcessStopsSendingTheTimeout() {
        val controller = Robolectric.buildService(FileTransferProcess::class.java).create()
        var sent = 0
        // Counts every message the process sends back to this Messenger, handled on the main
        // looper.
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { sent++; true })
        // The message's replyTo gives the process a Messenger to send to, which starts its
        // sending.
        Messenger(controller.get().onBind(null)).send(Message.obtain().apply { this.replyTo = replyTo })
        shadowOf(Looper.getMainLooper()).idle()

        controller.destroy()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // Clears what was sent before and right after destroy, so only messages sent later count.
        sent = 0
        // Waits 2.5 seconds; any message the process still sends in that time makes the count
        // non-zero.
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, sent)
    }
}
