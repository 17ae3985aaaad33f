package com.yy.mshowpro.app.base.signle

import android.os.Looper
import app.core.service.ServiceLocator
import app.log.impl.LogService
import app.mic.message.Packets
import com.bratevik.api.IProtoMgr
import com.yy.mshowpro.MshowProApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.signalapi.IAthProtoMgr

@RunWith(RobolectricTestRunner::class)
class InitSignalTaskTest {

    private val logService = LogService()

    private fun logText(): String {
        assertTrue(logService.flushBlocking(1000))
        return logService.fileLogList().joinToString("\n") { it.readText() }
    }

    /**
     * In the started application (MshowProApplication, from the manifest) the start's signal task
     * starts the signal SDK through IAthProtoMgr, and a channel join answered by the SDK reaches
     * the task's join handler with the channel's ids.
     */
    @Test
    fun signalTaskStartsTheSignalSdkAndAJoinReachesItsHandler() {
        val athProtoMgr = ServiceLocator.getService(IAthProtoMgr::class.java)!!
        athProtoMgr.deInit()
        assertEquals(false, athProtoMgr.isInited())

        // The start's own task, as its agreed block runs it (the rest of that block is the start's
        // test; agreeing here would run it for every later test in this process).
        assertTrue(RuntimeEnvironment.getApplication() is MshowProApplication)
        InitSignalTask().init()
        assertEquals(true, athProtoMgr.isInited())

        assertEquals(0, IProtoMgr.getInstance().session().parse(Packets.SparseBytesPacket(9L, 42L, 43L)))
        val deadline = System.currentTimeMillis() + 5000
        while (!logText().contains("[onJoin]") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val log = logText()
        assertTrue(log, log.contains("[onJoin] mAsid: 9 mRootSid: 42 subSid: 43 getTopSid: 42 getASid: 9 isSuc: true errId: 0"))
    }
}
