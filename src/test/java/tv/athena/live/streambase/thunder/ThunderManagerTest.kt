/*
 * Checks ThunderManager's join and leave against ThunderOpQueue. initEngine creates the engine on
 * a worker thread and waits for it. joinRoom returns 0 and sets JOINING, and queued work runs only
 * when idling the main looper delivers the join callback, giving JOIN_SUCCESS. A second join is
 * then refused with 1. Work queued while joining is dropped by leaveRoom and never runs on a later
 * join. tearDown leaves, deinits, destroys the engine and idles, so each test starts the singleton
 * fresh.
 */
package tv.athena.live.streambase.thunder

import android.os.Looper
import app.config2.ChannelInfo2
import app.thunder.queue.ThunderOpQueue
import com.pelmezo.livesdk.ThunderEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThunderManagerTest {

    /**
     * One shared singleton for every test, so tearDown is the only thing that resets its state
     * between them.
     */
    private val manager = ThunderManager.getInstance()

    @After
    fun tearDown() {
        manager.leaveRoom()
        manager.deInit()
        ThunderEngine.destroyEngine()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun initEngine() {
        // Off the main thread the DNS settings are read in place, so the engine exists on return.
        thread { manager.init(RuntimeEnvironment.getApplication(), "1234", 1L, Looper.getMainLooper(), 0) }.join()
        // join() has already waited for init on the other thread, so the engine must exist by this
        // check.
        assertTrue(manager.isEngineCreated)
    }

    @Test
    fun joiningRunsTheQueuedOperationsOnTheEnginesJoinCallback() {
        initEngine()
        val ran = ArrayList<String>()
        ThunderOpQueue.add("publish") { ran.add("publish") }

        assertEquals(0, manager.joinRoom(byteArrayOf(1), ChannelInfo2("100", "42"), "1001"))
        assertEquals(ThunderManager.ThunderState.JOINING, manager.thunderState)
        assertEquals("42", manager.roomId)
        // The queued operation has not run, because the join callback waits on the main looper.
        assertTrue(ran.isEmpty())

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ThunderManager.ThunderState.JOIN_SUCCESS, manager.thunderState)
        assertEquals(listOf("publish"), ran)
        // while in the room a second join is refused
        assertEquals(1, manager.joinRoom(byteArrayOf(1), ChannelInfo2("100", "43"), "1001"))
    }

    @Test
    fun leavingDropsWorkQueuedForTheRoom() {
        initEngine()
        val ran = ArrayList<String>()
        manager.joinRoom(byteArrayOf(1), ChannelInfo2("100", "42"), "1001")
        // Queued after the join call but before its callback, so it is still pending when
        // leaveRoom runs.
        ThunderOpQueue.add("late") { ran.add("late") }
        manager.leaveRoom()
        assertEquals(ThunderManager.ThunderState.IDLE, manager.thunderState)

        manager.joinRoom(byteArrayOf(1), ChannelInfo2("100", "42"), "1001")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ThunderManager.ThunderState.JOIN_SUCCESS, manager.thunderState)
        // Nothing ran on the second join's callback, so leaveRoom dropped the work queued for the
        // earlier join.
        assertTrue(ran.isEmpty())
    }
}
