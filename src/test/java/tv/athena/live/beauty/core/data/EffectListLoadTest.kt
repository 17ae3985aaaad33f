package tv.athena.live.beauty.core.data

import android.os.Looper
import app.core.service.ServiceLocator
import com.sun.net.httpserver.HttpServer
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m.a.n.i.g.effect.DataReadyState
import org.junit.Assert.assertEquals
import app.filetransfer.bindFileTransferProcess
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
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import m.thunder.core.LivePlatformSdk

@RunWith(RobolectricTestRunner::class)
class EffectListLoadTest {

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The camera-focus config, its effect list server set to [baseUrl]. */
    private fun config(baseUrl: String): ILiveBeautyConfig {
        val app = RuntimeEnvironment.getApplication()
        bindFileTransferProcess()
        LivePlatformSdk.getInstance().init(LivePlatformConfig().apply { setApplicationContext(app) })
        val room = LivePlatformSdk.getInstance().createRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder()
                .addComponent(IYYLiveComponentApi::class.java)
                .addComponent(IRoomInfoComponentApi::class.java)
                .build()
        })
        val base = BeautyComponentVirtualManager.createBeautyConfig(app, room, null, null)
        return object : ILiveBeautyConfig by base {
            override val env = BeautyEnv.Online(ovoBaseUrl = baseUrl, publessBaseUrl = baseUrl)
        }
    }

    /** Starts a service, asks for the sticker groups as a component's tags do, returns their names. */
    private fun loadStickerGroups(baseUrl: String): List<String>? {
        val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!
            .createLiveBeautyService(config(baseUrl)) as LiveBeautyService
        val status = LiveBeautyService.commonServiceOf(service).effectStatusFlow
        idleUntil { status.value is DataReadyState.Result }
        var loaded = false
        GlobalScope.launch(Dispatchers.Main) {
            service.effectLoader.updateEffectIdList(arrayListOf("decal"))
            service.effectLoader.clearCache()
            loaded = true
        }
        idleUntil { loaded }
        val groups = service.effectLoader.getStickerEffectListFlow().value?.map { it.name }
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return groups
    }

    @Test
    fun stickerGroupsComeFromTheServerAnswerAndThenFromItsCache() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith("/multiType")) {
                """{"code":0,"msg":"","data":[{"id":7,"bid":"hot","name":"Hot","typeName":"decal","emoticons":[]}]}"""
            } else {
                """{"result":0,"configs":"{}"}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val baseUrl = "http://localhost:${server.address.port}"
        try {
            assertEquals(listOf("Hot"), loadStickerGroups(baseUrl))
        } finally {
            server.stop(0)
        }
        // The server is gone: the same groups come from the cached answer.
        assertEquals(listOf("Hot"), loadStickerGroups(baseUrl))
    }
}
