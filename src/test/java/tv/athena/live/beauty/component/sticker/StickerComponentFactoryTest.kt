package tv.athena.live.beauty.component.sticker

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.beauty.panel.params.PanelShowParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi

@RunWith(RobolectricTestRunner::class)
class StickerComponentFactoryTest {

    /** A service configured with the sticker component makes it, and its API opens the sticker panel. */
    @Test
    fun serviceMakesTheStickerComponentAndItsPanelOpens() {
        val service = serviceWithComponent(IStickerComponentApi::class.java)

        val api = service.getBeautyComponentApi(IStickerComponentApi::class.java)
        assertNotNull(api)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.findFragmentByTag("StickerEffectViewPageDialogFragment")
        assertEquals("StickerEffectViewPageDialogFragment", panel?.javaClass?.simpleName)
        assertNotNull(panel!!.requireView())

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
