/*
 * Runs the signal start task on a bare Application, after setting up the app's dependency provider
 * and log writer, then sends a join packet through the signal SDK. Completion is seen only in the
 * log text: logText flushes the log service and joins every log file, and the test polls that text
 * until an "[onJoin]" line appears.
 */
package com.yy.mshowpro.app.base.signle

import android.app.Application
import android.os.Looper
import app.annotation.DependencyHolder
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.log.impl.LogService
import app.mic.message.Packets
import com.bratevik.api.IProtoMgr
import com.yy.mshowpro.app.InjectsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.file.Files
import tv.athena.live.signalapi.IAthProtoMgr

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitSignalTaskTest {

    private val logService = LogService()

    /**
     * assertTrue fails the test if the flush reports it did not finish within its limit, so an
     * unflushed log cannot pass for empty text.
     */
    private fun logText(): String {
        assertTrue(logService.flushBlocking(1000))
        return logService.fileLogList().joinToString("\n") { it.readText() }
    }

    /**
     * With what the start sets up before its tasks (the app's dependencies, the log), its signal
     * task starts the signal SDK through IAthProtoMgr, and a channel join answered by the SDK
     * reaches the task's join handler with the channel's ids.
     */
    @Test
    fun signalTaskStartsTheSignalSdkAndAJoinReachesItsHandler() {
        val app: Application = RuntimeEnvironment.getApplication()
        DependencyHolder.setProvider(InjectsProvider)
        InjectsProvider.setApplication(app)
        LogWriter.open(Files.createTempDirectory("signal2-test").toFile(), "logs")
        InitSignalTask().init()
        assertEquals(true, ServiceLocator.getService(IAthProtoMgr::class.java)!!.isInited())

        // The packet carries 9, 42 and 43. The expected log line below shows them coming back as
        // mAsid 9, mRootSid 42 and subSid 43, with getTopSid 42 and getASid 9.
        assertEquals(0, IProtoMgr.getInstance().session().sendRequest(Packets.SparseBytesPacket(9L, 42L, 43L)))
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds and runs the main looper between reads, so handlers posted
        // there get to log. On timeout, the assertion below prints the whole log as its message.
        while (!logText().contains("[onJoin]") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val log = logText()
        assertTrue(log, log.contains("[onJoin] mAsid: 9 mRootSid: 42 subSid: 43 getTopSid: 42 getASid: 9 isSuc: true errId: 0"))
    }
}
