/*
 * Tests the proto manager service, which is fetched from the service locator on each access. Each
 * test opens the log writer in a fresh temporary folder first and initialises the service itself.
 * One test sends a join request and waits for the join result on the session's dispatch listener.
 * Another feeds a ping report straight into the implementation's onEvent and checks what
 * WellatoSDK recorded, and a third sends through a service that was never initialised.
 */
package proto.service

import android.app.Application
import app.buffer.DispatchListener
import app.buffer.TypedPacket
import app.core.log.backend.writer.LogWriter
import app.core.service.ServiceLocator
import app.init.AppInfo
import app.mic.message.Packets
import app.mic.message.SessEvents
import com.bratevik.api.IProtoMgr
import com.bratevik.api.base.Marshallable
import com.yy.hiidostatis.api.WellatoSDK
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProtoMgrServiceTest {

    @Before
    fun logToAFolderOfItsOwn() {
        LogWriter.open(Files.createTempDirectory("signal-test").toFile(), "logs")
    }


    private val protoMgr: IProtoMgr
        get() = ServiceLocator.getService(IProtoMgr::class.java)!!

    /** A channel join sent through the session module comes back as the join result. */
    @Test
    fun joinReachesTheSdkAndItsResultTheListener() {
        protoMgr.init(RuntimeEnvironment.getApplication(), AppInfo().apply { nativeLibDir = "" })
        assertEquals(true, protoMgr.isInited())
        // The listener may be called from another thread, and the blocking queue lets the test
        // wait up to five seconds for the first packet.
        val events = LinkedBlockingQueue<TypedPacket>()
        protoMgr.sess!!.watch(object : DispatchListener {
            override fun dispatch(packet: TypedPacket?) {
                packet?.let { events.add(it) }
            }
        })

        // 0 is the accepted result here, and the ids 42 and 43 must come back as the root and sub
        // sid.
        assertEquals(0, protoMgr.sess!!.sendRequest(Packets.SparseBytesPacket(9L, 42L, 43L)))

        // A timeout gives null and a different packet type fails the cast, and either one ends the
        // test.
        val res = events.poll(5, TimeUnit.SECONDS) as SessEvents.SessJoinRes
        assertTrue(res.success)
        assertEquals(42L, res.rootSid)
        assertEquals(43L, res.subSid)
    }

    /** A ping report from the SDK's report module is reported as ping delays and nothing else. */
    @Test
    fun pingReportIsReportedOnlyAsDelays() {
        protoMgr.init(RuntimeEnvironment.getApplication(), AppInfo().apply { nativeLibDir = "" })
        val ping = Marshallable().apply {
            writeInt(0); writeInt(0); writeShort(200)
            writeString("10.0.0.2"); writeString("mshow"); writeString("10.0.0.1"); writeString("s1")
            writeLong(7L); writeLongArray(longArrayOf(30L, 40L)); writeLong(35L)
        }.writeHeader()

        (protoMgr as ProtoMgrService).impl.onEvent(3, 12, ping)

        // Only the two acts of interest are kept, so other reports do not matter; exactly one
        // delay and no exception are expected.
        assertEquals(listOf("ystapdelay"), WellatoSDK.instance().getReports().map { it.act }
            .filter { it == "ystapdelay" || it == "signalreqexception" })
    }

    /** Before init nothing reaches the SDK. */
    @Test
    fun requestBeforeInitIsRefused() {
        // A service that was never initialised must give 0xFF, unlike the 0 of an accepted send.
        assertEquals(0xFF, ProtoMgrService().sess!!.sendRequest(Packets.SparseBytesPacket(9L, 42L, 43L)))
    }
}
