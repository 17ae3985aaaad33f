/*
 * A Robolectric test that starts a local web server, points the app at it once per class, and
 * binds the file transfer process. The effect component's panel is opened over a previewing
 * service, the test polls until the emoji list fragment inside the panel has items, taps the first
 * one, and polls until the EffectManager reports an effect id. The server is closed in finally
 * even when the service block throws.
 */
package tv.athena.live.beauty.component.effect

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.panel.params.PanelShowParams
import app.filetransfer.bindFileTransferProcess
import app.orientation.texture.EffectManager
import com.yy.mshowpro.R
import com.yy.mshowpro.TestWebServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.withPreviewingService
import tv.athena.live.beauty.ui.newui.effect.emoji.list.EmojiEffectListFragment

@RunWith(RobolectricTestRunner::class)
class EmojiEffectChooseTest {

    /**
     * Polls for up to 30 s of wall time, advancing the main looper's clock 100 ms per round and
     * sleeping 50 ms so work on other threads can progress; on timeout it returns quietly and
     * leaves the following assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * An effect tapped in the emoji panel's list (the effect server's expression group, here the
     * web servers' stand-in's) is downloaded and made in the effect engine.
     */
    @Test
    fun theEffectChosenInTheEmojiPanelIsRendered() {
        val server = TestWebServer.start()
        bindFileTransferProcess()
        try {
            withPreviewingService(IEffectComponentApi::class.java) { service ->
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                service.getBeautyComponentApi(IEffectComponentApi::class.java)!!
                    .showPanel(PanelShowParams(activity.supportFragmentManager, false))
                // Held outside the lambda so that the last list found while polling is the one
                // tapped afterwards.
                var list: RecyclerView? = null
                idleUntil {
                    val panel = activity.supportFragmentManager.findFragmentByTag("EmojiEffectViewPageDialogFragment")
                    list = panel?.childFragmentManager?.fragments?.filterIsInstance<EmojiEffectListFragment>()
                        ?.firstOrNull()?.view?.findViewById(R.id.ent_emoji_list)
                    (list?.adapter?.itemCount ?: 0) > 0
                }
                // Measuring and laying out the list makes it bind its first child before that
                // child is clicked.
                list!!.measure(0, 0)
                list!!.layout(0, 0, 1000, 1000)
                list!!.getChildAt(0).performClick()

                // This waits only for a non-empty id list; the assertion then expects exactly one
                // id, "11".
                idleUntil { EffectManager.getEffectOvoIds().isNotEmpty() }
                // The engine holds the chosen effect, under its id.
                assertEquals(listOf("11"), EffectManager.getEffectOvoIds())
            }
        } finally {
            server.close()
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheWebServer() = TestWebServer.pointTheAppAtIt()
    }
}
