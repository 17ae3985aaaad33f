package tv.athena.live.beauty.component.matting

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.matting.MattingComponentApiImpl
import app.beauty.panel.params.PanelShowParams
import app.filetransfer.bindFileTransferProcess
import com.yy.mshowpro.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.view.MattingEffectListFragment
import tv.athena.live.beauty.ui.matting.view.MattingEffectViewPageDialogFragment

@RunWith(RobolectricTestRunner::class)
class MattingComponentFactoryTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * A service configured with the matting component makes it, its API opens the matting panel,
     * and a 3D background tapped in a background list becomes the component's current background,
     * handed on to its 3D background render.
     */
    @Test
    fun serviceMakesTheMattingComponentItsPanelOpensAndAChosenBackgroundReachesIt() {
        // The host's part: the file transfer process that the image upload provider binds.
        bindFileTransferProcess()
        val service = serviceWithComponent(IMattingComponentApi::class.java)

        val api = service.getBeautyComponentApi(IMattingComponentApi::class.java)
        assertNotNull(api)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.findFragmentByTag("MattingEffectViewPageDialogFragment")
        assertTrue(panel is MattingEffectViewPageDialogFragment)
        panel as MattingEffectViewPageDialogFragment
        panel.dismissNow()

        // A 3D background whose effect pack is already in the cache, in the group the panel's pager
        // hands to a background list.
        val effect = ServerEffect(41, 0, "", "", "http://localhost/none", "", "", "moon", "m.zip", "", "", "", 0, "", "", expandJson = "")
        File(getTypedEffectFilePath(CacheDir.VirThreeDimenEffectCache, "41", "moon", "m.zip")).apply {
            parentFile!!.mkdirs()
            writeText("pack")
        }
        val group = EffectGroup(9, "backgroundeffect", "3D", "", "", "", "", "", "pcyyBackground", listOf(effect))
        val viewModel = (api as MattingComponentApiImpl).viewModel
        idleUntil { viewModel.mattingEffectRepositoryFlow.value != null }
        val list = MattingEffectListFragment.newInstance(group, viewModel.component!!.componentContext, viewModel)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = list.requireView().findViewById<RecyclerView>(R.id.ent_matting_list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 600)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val current = viewModel.mattingEffectRepositoryFlow.value!!.curMattingBgRes
        idleUntil { current.value != null }

        assertEquals(41, current.value!!.effectId)
        assertEquals(MattingResType.THREED_EFFECT, current.value!!.resType)
        // The component hands its current 3D background on to the 3D background render.
        idleUntil { viewModel.threeDimenBgEffectRender != null }
        assertNotNull(viewModel.threeDimenBgEffectRender)

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * After the host changes the user the component holds no background repository until the new
     * user's data loads; the matting panel opened then shows its follow button off instead of
     * crashing.
     */
    @Test
    fun thePanelOpenedAfterAUserChangeShowsItsFollowButtonOff() {
        bindFileTransferProcess()
        val service = serviceWithComponent(IMattingComponentApi::class.java)
        val api = service.getBeautyComponentApi(IMattingComponentApi::class.java) as MattingComponentApiImpl
        idleUntil { api.viewModel.mattingEffectRepositoryFlow.value != null }
        service.updateUid(2L)
        // What the device does with an exception nobody catches on the main thread: the app ends.
        val crashes = mutableListOf<Throwable>()
        val deviceHandler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            api.showPanel(PanelShowParams(activity.supportFragmentManager, false))
            shadowOf(Looper.getMainLooper()).idle()

            val panel = activity.supportFragmentManager.findFragmentByTag("MattingEffectViewPageDialogFragment")
                as MattingEffectViewPageDialogFragment
            assertEquals(emptyList<Throwable>(), crashes)
            assertFalse(panel.requireView().findViewById<View>(R.id.ent_matting_collect_layout).isSelected)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = deviceHandler
        }
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
