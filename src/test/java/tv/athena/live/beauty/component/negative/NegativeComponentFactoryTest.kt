package tv.athena.live.beauty.component.negative

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.core.service.ServiceLocator
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.negative.api.INegativeComponentApi
import tv.athena.live.beauty.component.negative.api.inner.IInnerNegativeComponentApi
import tv.athena.live.beauty.component.withPreviewingService
import tv.athena.live.thunderapi.IAthThunderEngineApi

@RunWith(RobolectricTestRunner::class)
class NegativeComponentFactoryTest {

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * A service configured with the negative component makes it; identification starts once a live
     * room is held and the camera previews, and the camera's frames reach the dev info: a bright
     * picture (the engine's capture replacement image) is over-exposed (fuzzy type 1, which the
     * component reads as a dirty lens), the flat grey after it is a blur.
     */
    @Test
    fun serviceMakesTheNegativeComponentAndAFlatFramesBlurReachesIt() {
        val engineApi = ServiceLocator.getService(IAthThunderEngineApi::class.java)!!
        withPreviewingService(INegativeComponentApi::class.java) { service ->
            val inner = service.getBeautyComponentApi(INegativeComponentApi::class.java) as IInnerNegativeComponentApi
            val identifier = service.getVideoEffectService()!!.getNegativeFeedbackIdentifier()!!
            assertFalse(identifier.isEnableIdentify())

            service.debugLive(true)
            waitFor("identification on") { identifier.isEnableIdentify() }
            inner.enableDevConfigCollect(true)
            // Left half light grey, right half white: a bright picture.
            engineApi.setCaptureReplaceImage(
                Bitmap.createBitmap(intArrayOf(Color.LTGRAY, Color.WHITE), 2, 1, Bitmap.Config.ARGB_8888)
            )
            waitFor("a bright frame") { inner.getCurDevConfig().value.contains("镜头污渍: true") }
            // The camera's own flat grey again.
            engineApi.setCaptureReplaceImage(null)
            waitFor("a flat frame's blur") { inner.getCurDevConfig().value.contains("镜头污渍: false") }
        }
    }
}
