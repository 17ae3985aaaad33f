/*
 * Creates a ThunderEngineApiImpl with a ThunderEventDispatcher and takes the engine-facing
 * eventHandler it holds. The test calls that handler's callbacks directly with the engine's own
 * types. A listener added to the dispatcher records what reaches it, in the app's types
 * (AthThunderEventHandler, RoomEvents), in three lists. The tests check field by field that values
 * are copied across, that null stats pass through as null, and that a removed listener hears
 * nothing more. tearDown destroys the static ThunderEngine so that no engine outlives a test.
 */
package app.thunder.events

import android.os.Looper
import app.thunder.bridge.ThunderEngineApiImpl
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderEventHandler
import com.pelmezo.livesdk.ThunderNotification
import m.thunder.core.media.model.RoomEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.thunderapi.AthThunderEventHandler

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThunderEventDispatcherTest {

    /**
     * Nullable elements, because null stats are passed on to the listener as null.
     */
    private val localVideo = ArrayList<AthThunderEventHandler.LocalVideoStats?>()
    private val roomStats = ArrayList<RoomEvents.RoomStats>()
    private val speakers = ArrayList<Array<AthThunderEventHandler.SpeakerInfo>>()

    /**
     * One listener object per test instance; JUnit makes a new instance for each test, so the
     * lists start empty.
     */
    private val listener = object : AbscThunderEventListener() {
        override fun onLocalVideoStats(localVideoStats: LocalVideoStats?) {
            localVideo.add(localVideoStats)
        }

        override fun onRoomStats(stats: RoomEvents.RoomStats) {
            roomStats.add(stats)
        }

        override fun onPlayVolumeIndication(speakerInfos: Array<SpeakerInfo>, totalRemoteVolume: Int) {
            speakers.add(speakerInfos)
        }
    }

    @After
    fun tearDown() {
        // The engine is static, so it is destroyed here to keep it from reaching the next test.
        ThunderEngine.destroyEngine()
    }

    /** The handler the engine was made with, as the engine's callbacks reach the app. */
    private fun engineHandler(dispatcher: ThunderEventDispatcher): ThunderEventHandler {
        // A new implementation for each call; the dispatcher passed to it is the one whose
        // listeners are checked.
        val api = ThunderEngineApiImpl()
        api.createEngine(RuntimeEnvironment.getApplication(), "1234", 1L, 0, Looper.getMainLooper(), dispatcher)
        // Calling this handler has the same effect as a callback from the engine.
        return api.eventHandler
    }

    @Test
    fun engineStatsReachEveryListenerInTheAppsForm() {
        val dispatcher = ThunderEventDispatcher()
        dispatcher.addListener(listener)
        val handler = engineHandler(dispatcher)

        // Each field gets a different value, so two swapped fields in the mapping would show up in
        // the list comparison.
        handler.onLocalVideoStats(ThunderEventHandler.LocalVideoStats().apply {
            sentFrameRate = 24
            encoderOutputFrameRate = 25
            encodedBitrate = 1200
            encodedFrameWidth = 720
            encodedFrameHeight = 1280
            encodedType = 1
            codecType = 2
            configBitRate = 1500
            configFrameRate = 30
            configWidth = 540
            configHeight = 960
        })
        handler.onRoomStats(ThunderNotification.RoomStats().apply {
            txVideoBitrate = 900
            rxAudioBitrate = 64
            serverIpType = 1
            localIpStack = 2
        })
        handler.onPlayVolumeIndication(arrayOf(ThunderEventHandler.AudioVolumeInfo().apply { uid = "1001"; volume = 40 }), 40)

        // single() requires exactly one callback, and the !! requires that it is not null.
        val video = localVideo.single()!!
        // The expected values are in the same order as the fields were set above.
        assertEquals(listOf(24, 25, 1200, 720, 1280, 1, 2, 1500, 30, 540, 960), listOf(
            video.sentFrameRate, video.encoderOutputFrameRate, video.encodedBitrate, video.encodedFrameWidth,
            video.encodedFrameHeight, video.encodedType, video.codecType, video.configBitRate,
            video.configFrameRate, video.configWidth, video.configHeight
        ))
        val room = roomStats.single()
        assertEquals(900, room.txVideoBitrate)
        assertEquals(64, room.rxAudioBitrate)
        // serverIp and netType come from serverIpType and localIpStack
        assertEquals(1, room.serverIp)
        assertEquals(2, room.netType)
        // The speaker array reaches the listener with its uid kept.
        assertEquals("1001", speakers.single().single().uid)
    }

    @Test
    fun aRemovedListenerHearsNoMoreAndNullStatsPassThrough() {
        val dispatcher = ThunderEventDispatcher()
        dispatcher.addListener(listener)
        val handler = engineHandler(dispatcher)

        // This arrives before removal and is recorded as a single null.
        handler.onLocalVideoStats(null)
        dispatcher.removeListener(listener)
        // Both events come after removeListener, so neither may reach the listener.
        handler.onLocalVideoStats(ThunderEventHandler.LocalVideoStats())
        handler.onPlayVolumeIndication(arrayOf(ThunderEventHandler.AudioVolumeInfo()), 0)

        // Only the null from before removal is recorded.
        assertEquals(listOf<AthThunderEventHandler.LocalVideoStats?>(null), localVideo)
        assertEquals(0, speakers.size)
        // The dispatcher still exposes a snapshot after its only listener has been removed.
        assertNotNull(dispatcher.snapshot)
    }
}
