/*
 * Checks a room's lifecycle. createRoom inits the platform and builds a room with two component
 * APIs. Before activeOn the engine has no heartbeat provider. After it, a network provider exists
 * and a heartbeat subscription ticks within 5 s. destroy clears both providers.
 */
package tv.athena.live.room

import m.thunder.core.LivePlatformSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.room.api.IHeartbeatProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AthLiveRoomImplTest {

    /** The room the beauty panel makes: the platform set up, then a room with two component APIs. */
    private fun createRoom(): IAthLiveRoom {
        LivePlatformSdk.getInstance().init(LivePlatformConfig().apply {
            setApplicationContext(RuntimeEnvironment.getApplication())
        })
        return LivePlatformSdk.getInstance().createRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder()
                .addComponent(IYYLiveComponentApi::class.java)
                .addComponent(IRoomInfoComponentApi::class.java)
                .build()
        })
    }

    @Test
    fun aRoomBuildsItsComponentsAndItsEngineRunsWhileActive() {
        val room = createRoom()
        // the beauty component comes from its provider and answers through its API
        val api = room.getLiveRoomComponentApi(IYYLiveComponentApi::class.java)!!
        // Before activation the component reports no live start.
        assertFalse(api.startLiveStateProvider.isStartLiving)
        assertNull(room.engine.heartBeatProvider)

        room.activeOn(null)
        assertNotNull(room.engine.networkProvider)
        // A count of 1 means await returns true on the first tick, or false if none comes within 5
        // s.
        val ticked = CountDownLatch(1)
        room.engine.heartBeatProvider!!.subscribeHeartbeat(1, object : IHeartbeatProvider.OnHeartbeatCallback {
            override fun onTick() = ticked.countDown()
        })
        assertTrue(ticked.await(5, TimeUnit.SECONDS))

        room.destroy()
        assertNull(room.engine.heartBeatProvider)
        assertNull(room.engine.networkProvider)
    }
}
