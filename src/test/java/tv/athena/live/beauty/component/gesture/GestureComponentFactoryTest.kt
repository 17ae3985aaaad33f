/*
 * Two Robolectric tests over a service configured with only the gesture component. The first test
 * opens the gesture panel through the component API and checks its dialog fragment and container
 * view. The second test registers an IEffectApplyStatisticsCallback on the service and then builds
 * a GestureStatisticsReport over the service's common service and config. It checks that an apply
 * and a cancel reported there reach the host callback, in that order. Only the overloads that take
 * an index are recorded, so calls to the overloads without an index leave the list unchanged.
 */
package tv.athena.live.beauty.component.gesture

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.beauty.gesture.report.GestureStatisticsReport
import app.beauty.panel.params.PanelShowParams
import app.beauty.room.LiveBeautyContext
import com.yy.mshowpro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.LiveBeautyService
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.core.api.IEffectApplyStatisticsCallback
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
        // The panel's fragment transaction is posted, and the idle below runs it before the lookup
        // by tag.
        api!!.showPanel(PanelShowParams(activity.supportFragmentManager, false))
        shadowOf(Looper.getMainLooper()).idle()

        val panel = activity.supportFragmentManager.findFragmentByTag("GestureEffectDialogFragment")
        assertTrue(panel is GestureEffectDialogFragment)
        assertNotNull(panel!!.requireView().findViewById<View>(R.id.ent_gesture_effect_container))

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host's statistics callback hears a gesture applied as an apply, and cancelled as a cancel. */
    @Test
    fun gestureApplyAndCancelReachTheStatisticsCallbackAsSuch() {
        val service = serviceWithComponent(IGestureComponentApi::class.java)
        val calls = mutableListOf<String>()
        // The callback is set on the service before the report is built, so the report reads the
        // already-registered callback through the common service.
        service.setEffectApplyStatisticsCallback(object : IEffectApplyStatisticsCallback {
            // Each call is flattened to one string so the order and all three arguments are
            // checked in a single assertEquals.
            override fun onEffectApply(type: Int, index: Int, name: String, value: Float?) { calls += "apply $type $index $name" }
            override fun onEffectApply(type: Int, name: String, value: Float?) {}
            override fun onEffectCancel(type: Int, index: Int, name: String, cancelled: Boolean) { calls += "cancel $type $index $name" }
            override fun onEffectCancel(type: Int, name: String) {}
        })
        // commonServiceOf takes the concrete LiveBeautyService, so the cast fails for any other
        // implementation.
        val common = LiveBeautyService.commonServiceOf(service as LiveBeautyService)
        val report = GestureStatisticsReport(
            LiveBeautyContext(CoroutineScope(Dispatchers.Unconfined), common.getBeautyConfig(), common, common.effectDataApi)
        )

        report.reportEffectApply(7, "heart")
        report.reportEffectCancel(7, "heart")
        // Both calls are expected with type 4 and the index and name given to the report, 7 and
        // "heart", apply first.
        assertEquals(listOf("apply 4 7 heart", "cancel 4 7 heart"), calls)

        // Destroying the service and idling the looper runs posted teardown before the next test.
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
