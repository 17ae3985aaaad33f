package tv.athena.live.beauty.component.effect

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.panel.params.PanelShowParams
import app.filetransfer.bindFileTransferProcess
import app.orientation.texture.EffectManager
import com.pelmezo.livesdk.ThunderEngine
import com.sun.net.httpserver.HttpServer
import com.yy.mshowpro.R
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.ui.newui.effect.emoji.list.EmojiEffectListFragment
import tv.athena.live.videoeffect.roomCamera

@RunWith(RobolectricTestRunner::class)
class EmojiEffectChooseTest {

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The effect server: one expression group holding one effect, whose zip holds a glow effect. */
    private fun server(): HttpServer {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("glow.ofeffect"))
                z.write("""{"duration": 2000, "filters": [{"type": "GlowFilter", "params": [
                    {"name": "Intensity", "type": 0, "val": 0.5, "min": 0, "max": 1}]}]}""".toByteArray())
                z.closeEntry()
            }
        }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        val base = "http://localhost:${server.address.port}"
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = when {
                path == "/glow.zip" -> zip
                path == "/expression/common" -> ("""{"code":0,"msg":"","data":[{"id":5,"bid":"hot","name":"Hot",""" +
                    """"categoryGroupId":"1","typeName":"expression","emoticons":[{"id":11,"orderNo":1,""" +
                    """"url":"$base/glow.zip","name":"glow","md5":"","operationType":0}]}]}""").toByteArray()
                path.endsWith("/multiType") -> """{"code":0,"msg":"","data":[]}""".toByteArray()
                else -> """{"result":0,"configs":"{}"}""".toByteArray()
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    /** An effect tapped in the emoji panel's list is downloaded and made in the effect engine. */
    @Test
    fun theEffectChosenInTheEmojiPanelIsRendered() {
        val server = server()
        bindFileTransferProcess()
        val camera = roomCamera()
        val base = "http://localhost:${server.address.port}"
        val service = serviceWithComponent(
            IEffectComponentApi::class.java, BeautyEnv.Online(ovoBaseUrl = base, publessBaseUrl = base), camera
        )
        camera.startPreview()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            service.getBeautyComponentApi(IEffectComponentApi::class.java)!!
                .showPanel(PanelShowParams(activity.supportFragmentManager, false))
            var list: RecyclerView? = null
            idleUntil {
                val panel = activity.supportFragmentManager.findFragmentByTag("EmojiEffectViewPageDialogFragment")
                list = panel?.childFragmentManager?.fragments?.filterIsInstance<EmojiEffectListFragment>()
                    ?.firstOrNull()?.view?.findViewById(R.id.ent_emoji_list)
                (list?.adapter?.itemCount ?: 0) > 0
            }
            list!!.measure(0, 0)
            list!!.layout(0, 0, 1000, 1000)
            list!!.getChildAt(0).performClick()

            idleUntil { EffectManager.getEffectOvoIds().isNotEmpty() }
            // The engine holds the chosen effect, under its id.
            assertEquals(listOf("11"), EffectManager.getEffectOvoIds())
        } finally {
            service.destroy()
            ThunderEngine.destroyEngine()
            shadowOf(Looper.getMainLooper()).idle()
            server.stop(0)
        }
    }
}
