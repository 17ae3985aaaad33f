/*
 * A Robolectric test that sends a message through Service.send and waits for the parsed reply.
 * Before each test the log writer opens in a new temp directory.
 */
package tv.athena.service.api

import android.app.Application
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.http.util.RuntimeInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify.AnchorWarnTextUnicast
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceTest {

    @Before
    fun logToAFolderOfItsOwn() {
        LogWriter.open(Files.createTempDirectory("service-test").toFile(), "logs")
    }

    /** A call through the service platform comes back from its server, parsed into the reply type. */
    @Test
    fun callIsAnsweredByItsServer() {
        // The app context and app id are set before the send, and apply() commits the config.
        RuntimeInfo.setAppContext(RuntimeEnvironment.getApplication())
        ServiceLocator.getService(ISvcService::class.java)!!.config().setAppId(7L).apply()
        // A blocking queue because the reply may come on another thread; poll waits up to 5 s and
        // returns null on timeout, which the !! turns into a failure.
        val answers = LinkedBlockingQueue<MessageResponse<AnchorWarnTextUnicast>>()

        Service.send("ctx", "notify", "warnText", AnchorWarnTextUnicast().apply { warnText = "hi"; timestamp = 5L },
            mapOf("k" to "v"), object : IMessageCallback<AnchorWarnTextUnicast> {
                // Supplies the empty instance that the reply's bytes are parsed into.
                override fun get() = AnchorWarnTextUnicast()
                override fun onMessageSuccess(response: MessageResponse<AnchorWarnTextUnicast>) {
                    answers.add(response)
                }

                // Failures are ignored, so a failed call shows up only as the 5 s timeout.
                override fun onMessageFail(failResult: ServiceFailResult, exception: Exception?) {}
            })

        val answer = answers.poll(5, TimeUnit.SECONDS)!!
        // The reply must echo the call's context, server and function names and the sent message's
        // field values.
        assertEquals("ctx", answer.context)
        assertEquals("notify", answer.serverName)
        assertEquals("warnText", answer.funcName)
        assertEquals("hi", answer.message.warnText)
        assertEquals(5L, answer.message.timestamp)
    }
}
