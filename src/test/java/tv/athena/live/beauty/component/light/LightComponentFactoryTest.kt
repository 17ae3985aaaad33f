/*
 * Three Robolectric tests for the light component. The first checks that a service configured with
 * it serves a LightIdentifyFragment as its detection fragment. The other two run a previewing
 * service, add the light fragments to an activity, and feed the thunder engine a 1×1 capture
 * replacement bitmap. They then poll the main looper until the fragment's view model or views
 * react. Every poll is bounded by idleUntil, which returns without failing, so the assertion right
 * after each wait is what reports a timeout.
 */
package tv.athena.live.beauty.component.light

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.core.service.ServiceLocator
import app.light.LightSceneState
import com.yy.mshowpro.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.withPreviewingService
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.ui.light.LightIdentifyFragment
import tv.athena.live.beauty.ui.light.LightIdentifyViewModel
import tv.athena.live.thunderapi.IAthThunderEngineApi

@RunWith(RobolectricTestRunner::class)
class LightComponentFactoryTest {

    /**
     * Each round advances the main looper's clock by 100 ms and sleeps 50 ms of real time so
     * frames from other threads can arrive; the loop stops after 30 s of wall time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A service configured with the light component makes it by its API's name and serves its detection API. */
    @Test
    fun serviceMakesTheConfiguredLightComponentAndServesItsDetectionApi() {
        val service = serviceWithComponent(ILightComponentApi::class.java)

        val lightApi = service.getBeautyComponentApi(ILightComponentApi::class.java)
        assertNotNull(lightApi)
        // Only the fragment's type is checked; the test does not attach it to an activity.
        assertTrue(service.getLightDetectionApi().fragment is LightIdentifyFragment)

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * While the camera previews, the light component's fragment reports the light of what the
     * camera shows (the engine's capture replacement image): a dark picture, then a bright one.
     */
    @Test
    fun theLightComponentReportsADarkAndABrightFramesLight() {
        // The engine is taken from the locator before the preview starts, so the same engine
        // receives the replacement images inside the block.
        val engineApi = ServiceLocator.getService(IAthThunderEngineApi::class.java)!!
        withPreviewingService(ILightComponentApi::class.java) { service ->
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = service.getLightDetectionApi().fragment
            // commitNow attaches the fragment at once, so its view model store exists before it is
            // read on the next line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // ViewModelProvider(fragment) returns the view model held in the fragment's own store,
            // creating it if absent, so this is the instance the fragment updates.
            val light = ViewModelProvider(fragment)[LightIdentifyViewModel::class.java].lightIdentifyType

            // A single pixel of rgb(20, 20, 20) is expected to read as SlightlyDarkScene.
            engineApi.setCaptureReplaceImage(Bitmap.createBitmap(intArrayOf(Color.rgb(20, 20, 20)), 1, 1, Bitmap.Config.ARGB_8888))
            idleUntil { light.value == LightSceneState.SlightlyDarkScene }
            assertEquals(LightSceneState.SlightlyDarkScene, light.value)

            // Switching the same engine to rgb(235, 235, 235) is expected to move the state to
            // SlightlyBrightScene.
            engineApi.setCaptureReplaceImage(Bitmap.createBitmap(intArrayOf(Color.rgb(235, 235, 235)), 1, 1, Bitmap.Config.ARGB_8888))
            idleUntil { light.value == LightSceneState.SlightlyBrightScene }
            assertEquals(LightSceneState.SlightlyBrightScene, light.value)
        }
    }

    /** Outside a live room a severely dark frame brings the light component's first tip and its entry. */
    @Test
    fun aSeverelyDarkFrameBringsTheFirstTipAndTheEntry() {
        // Unlike the test above, no room is given, so withPreviewingService uses its default empty
        // room.
        val engineApi = ServiceLocator.getService(IAthThunderEngineApi::class.java)!!
        withPreviewingService(ILightComponentApi::class.java) { service ->
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // Both fragments go into one transaction, so their views are in the activity before
            // the views are looked up by id.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, service.getLightDetectionApi().fragment)
                .add(android.R.id.content, service.getLightDetectionApi().tipFragment).commitNow()
            val entry = activity.findViewById<View>(R.id.bui_light_entrance_btn)
            val tip = activity.findViewById<TextView>(R.id.bui_light_tip_content)

            // rgb(8, 8, 8) is darker than the 20-level frame above; the test expects it to show
            // both the entry and the tip.
            engineApi.setCaptureReplaceImage(Bitmap.createBitmap(intArrayOf(Color.rgb(8, 8, 8)), 1, 1, Bitmap.Config.ARGB_8888))
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so the wait fails if either view stays hidden.
            idleUntil { entry.isShown && tip.isShown }
            assertTrue(entry.isShown && tip.isShown)
            // The tip must hold the first-active string resource and not some other light message.
            assertEquals(activity.getString(R.string.bui_focus_light_first_active_tip), tip.text.toString())
        }
    }
}
