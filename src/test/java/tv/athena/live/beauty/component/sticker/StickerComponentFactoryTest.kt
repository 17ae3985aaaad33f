package tv.athena.live.beauty.component.sticker

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.panel.params.PanelShowParams
import app.beauty.sticker.StickerEffectViewPageAdapter
import app.beauty.util.SpUtils
import app.filetransfer.bindFileTransferProcess
import com.yy.mshowpro.R
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

@RunWith(RobolectricTestRunner::class)
class StickerComponentFactoryTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun effectUseTimes() =
        JSONObject(SpUtils.getDefaultPreferences().getString("sp_key_effect_use_time", null) ?: "{}")

    /**
     * A service configured with the sticker component makes it, its API opens the sticker panel,
     * and a sticker tapped in the panel's list is handed to the sticker render.
     */
    @Test
    fun serviceMakesTheStickerComponentItsPanelOpensAndAChosenStickerReachesTheRender() {
        // The host's part: the file transfer process that the image upload provider binds.
        bindFileTransferProcess()
        val service = serviceWithComponent(IStickerComponentApi::class.java)

        val api = service.getBeautyComponentApi(IStickerComponentApi::class.java)
        assertNotNull(api)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.findFragmentByTag("StickerEffectViewPageDialogFragment")
        assertEquals("StickerEffectViewPageDialogFragment", panel?.javaClass?.simpleName)

        // An image sticker whose effect pack is already in the cache, in a group the panel pages.
        val effect = ServerEffect(51, 0, "", "", "http://localhost/none", "", "", "star", "s.zip", "", "", "", 0, "", "", expandJson = "")
        File(getTypedEffectFilePath(CacheDir.ImageStickerCache, "51", "star", "s.zip")).apply {
            parentFile!!.mkdirs()
            writeText("pack")
        }
        val group = EffectGroup(7, "decal", "Hot", "", "", "", "", "", "decal", listOf(effect))
        val pager = panel!!.requireView().findViewById<ViewPager2>(R.id.ent_sticker_effect_vp)
        (pager.adapter as StickerEffectViewPageAdapter).setEffectGroups(listOf(group))
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 800)
        shadowOf(Looper.getMainLooper()).idle()

        val list = panel.childFragmentManager.fragments.single { it.javaClass.simpleName == "StickerEffectListFragment" }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.ent_sticker_effect_list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 600)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The render notes the sticker's use time as it starts drawing it.
        idleUntil { effectUseTimes().has("51") }
        assertTrue(effectUseTimes().has("51"))

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
