/*
 * Posts one crash report to a mock server that reads the request and never answers. The test
 * passes only if the uploader's callback fires within 15 seconds, whatever its result.
 */
package com.yy.sdk.crashreport

import android.app.Application
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportUploaderTest {

    @Test
    fun postToSilentServerGivesUpWithinSeconds() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        ReportUploader.mHttpClient = null
        val done = CountDownLatch(1)

        // The callback ignores its four arguments, so a success and a failure both count down the
        // latch.
        ReportUploader.post(Executors.newSingleThreadExecutor(), server.url("/crash").toString(), mapOf("crashId" to "1"), null, null) { _, _, _, _ -> done.countDown() }

        // await returns false if the latch is still up after 15 seconds, which fails the assert.
        assertTrue(done.await(15, TimeUnit.SECONDS))
        server.shutdown()
    }
}
