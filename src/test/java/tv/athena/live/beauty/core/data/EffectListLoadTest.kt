/*
 * Checks that the beauty service's sticker group names load from the local test web server and,
 * once that server is closed, load again from what was cached. config builds a room and a beauty
 * config the way the app does. loadStickerGroups starts a service from that config and waits on
 * the main looper until the effect status is a Result. It then asks for the "decal" ids, reads the
 * group names and destroys the service. The companion points the app at the server once, before
 * any test, so both loads use the same host setting.
 */
package tv.athena.live.beauty.core.data

import android.os.Looper
import app.core.service.ServiceLocator
import com.yy.mshowpro.TestWebServer
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m.a.n.i.g.effect.DataReadyState
import org.junit.Assert.assertEquals
import app.filetransfer.bindFileTransferProcess
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.beauty.LiveBeautyService
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import m.thunder.core.LivePlatformSdk

@RunWith(RobolectricTestRunner::class)
class EffectListLoadTest {

    /**
     * Polls done() until it holds or about 30 s of wall time pass. Each pass moves the main
     * looper's clock 100 ms and sleeps 50 ms of real time, so work on other threads can progress.
     * That gives at most about 600 passes. On timeout it returns quietly, so the caller's
     * assertion is what reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The camera-focus config of a room, as the app makes it. */
    private fun config(): ILiveBeautyConfig {
        val app = RuntimeEnvironment.getApplication()
        bindFileTransferProcess()
        LivePlatformSdk.getInstance().init(LivePlatformConfig().apply { setApplicationContext(app) })
        val room = LivePlatformSdk.getInstance().createRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder()
                .addComponent(IYYLiveComponentApi::class.java)
                .addComponent(IRoomInfoComponentApi::class.java)
                .build()
        })
        return BeautyComponentVirtualManager.createBeautyConfig(app, room, null, null)
    }

    /** Starts a service, asks for the sticker groups as a component's tags do, returns their names. */
    private fun loadStickerGroups(): List<String>? {
        // The !! fails if no factory is registered, and the cast fails if the factory hands back
        // another implementation.
        val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!
            .createLiveBeautyService(config()) as LiveBeautyService
        val status = LiveBeautyService.commonServiceOf(service).effectStatusFlow
        // The list is only asked for after the data is ready; asking earlier could read a list
        // that is not filled yet.
        idleUntil { status.value is DataReadyState.Result }
        var loaded = false
        // Dispatchers.Main runs on the main looper, which only moves while idleUntil idles it. The
        // flag set after both calls is how the test knows they returned.
        GlobalScope.launch(Dispatchers.Main) {
            service.effectLoader.updateEffectIdList(arrayListOf("decal"))
            service.effectLoader.clearCache()
            loaded = true
        }
        idleUntil { loaded }
        // ?.map gives null when the flow holds no list, so the test's assertEquals fails on null
        // instead of throwing here.
        val groups = service.effectLoader.getStickerEffectListFlow().value?.map { it.name }
        service.destroy()
        // Runs the teardown work that destroy queued, so it cannot overlap the next service this
        // helper starts.
        shadowOf(Looper.getMainLooper()).idle()
        return groups
    }

    /**
     * The sticker groups come from the effect server (the web servers' stand-in that the web host
     * setting points at), then, with the server gone, from its cached answer.
     */
    @Test
    fun stickerGroupsComeFromTheServerAnswerAndThenFromItsCache() {
        val server = TestWebServer.start()
        try {
            assertEquals(listOf("Hot"), loadStickerGroups())
        } finally {
            server.close()
        }
        // The server is gone: the same groups come from the cached answer.
        assertEquals(listOf("Hot"), loadStickerGroups())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
