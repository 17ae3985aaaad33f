/*
 * Binds camera focus through BeautyComponentVirtualManager with a real activity, a preview frame
 * and a camera object. It then polls the effect status flow until the Venus model entry holds a
 * result. It checks that the preview gained a PreviewTouchLayout as its first child and that the
 * Venus load succeeded, then releases, binds again and expects a new service. Each release is
 * followed by idling the main looper so the work it posts runs before the next step.
 */
package tv.athena.live.beauty

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.beauty.effect.EffectType2
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import m.a.n.i.g.effect.DataReadyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import app.filetransfer.bindFileTransferProcess
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preview.touch.PreviewTouchLayout
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState.BeautyDataReadyResult

@RunWith(RobolectricTestRunner::class)
class LiveBeautyServiceTest {

    private val camera = zeroCamera()

    @Test
    fun bindCameraFocusStartsTheBeautyServiceAndItsDataInit() {
        bindFileTransferProcess()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val preview = FrameLayout(activity).also { it.id = android.view.View.generateViewId(); activity.setContentView(it) }
        // Runs the bind inside runBlocking on the test thread, and the same lambda serves both
        // entries.
        val bind = {
            runBlocking {
                BeautyComponentVirtualManager.bindCameraFocus(
                    activity.lifecycle, activity, preview, activity.supportFragmentManager, camera, null, null, null
                )
            }
        }
        bind()
        // Cast to the concrete service so its common service can be reached.
        val service = BeautyComponentVirtualManager.liveBeautyService as LiveBeautyService
        val status = LiveBeautyService.commonServiceOf(service).effectStatusFlow
        // The components report their data as it comes; the start's own report gives Venus.
        val venus = { (status.value as? DataReadyState.Result)?.initDataReadyStateMap?.get(EffectType2.VenusModelEffectType) }
        val end = System.currentTimeMillis() + 30_000
        // Waits up to 30 seconds, advancing Robolectric's main looper clock in 100 ms steps and
        // sleeping so background work can run.
        while (venus() !is BeautyDataReadyResult && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }

        // The preview got the touch layout, and the start's data init ran to its report: Venus
        // loaded through the video effect service.
        assertTrue(preview.getChildAt(0) is PreviewTouchLayout)
        assertNotNull(service.getVideoEffectService())
        val result = status.value as DataReadyState.Result
        assertEquals(BeautyDataReadyResult.Success, result.initDataReadyStateMap[EffectType2.VenusModelEffectType])
        BeautyComponentVirtualManager.release()
        shadowOf(Looper.getMainLooper()).idle()

        // Entering again after leaving binds a new service (the released one has no components left).
        bind()
        // The released service must not be reused.
        assertNotSame(service, BeautyComponentVirtualManager.liveBeautyService)
        BeautyComponentVirtualManager.release()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
