package tv.athena.live.beauty.component.gesture

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.beauty.panel.params.PanelShowParams
import com.yy.mshowpro.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.ui.newui.effect.gesture.GestureEffectDialogFragment

@RunWith(RobolectricTestRunner::class)
class GestureComponentFactoryTest {

    /** A service configured with the gesture component makes it, and its API opens the gesture panel. */
    @Test
    fun serviceMakesTheGestureComponentAndItsPanelOpens() {
        val service = serviceWithComponent(IGestureComponentApi::class.java)

        val api = service.getBeautyComponentApi(IGestureComponentApi::class.java)
        assertNotNull(api)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.findFragmentByTag("GestureEffectDialogFragment")
        assertTrue(panel is GestureEffectDialogFragment)
        assertNotNull(panel!!.requireView().findViewById<View>(R.id.ent_gesture_effect_container))

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
