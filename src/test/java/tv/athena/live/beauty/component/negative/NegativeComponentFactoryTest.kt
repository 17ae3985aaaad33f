package tv.athena.live.beauty.component.negative

import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.LiveBeautyService
import tv.athena.live.beauty.component.negative.api.INegativeComponentApi
import tv.athena.live.beauty.component.negative.api.inner.IInnerNegativeComponentApi
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.videoeffect.api.identifier.negative.INegativeFeedbackListener

@RunWith(RobolectricTestRunner::class)
class NegativeComponentFactoryTest {

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A service configured with the negative component makes it; identification starts once a live
     * room is held and the camera previews, and the identifier's results reach the dev info.
     */
    @Test
    fun serviceMakesTheNegativeComponentAndItsFeedbackFlowRuns() {
        val service = serviceWithComponent(INegativeComponentApi::class.java)
        val inner = service.getBeautyComponentApi(INegativeComponentApi::class.java) as IInnerNegativeComponentApi
        val identifier = service.getVideoEffectService()!!.getNegativeFeedbackIdentifier()!!
        assertFalse(identifier.isEnableIdentify())

        service.debugLive(true)
        @Suppress("UNCHECKED_CAST")
        (LiveBeautyService.commonServiceOf(service as LiveBeautyService).cameraService.getRunningFlow()
            as MutableStateFlow<Boolean>).value = true
        waitFor("identification on") { identifier.isEnableIdentify() }

        inner.enableDevConfigCollect(true)
        val listener = identifier.javaClass.getDeclaredField("listener")
            .apply { isAccessible = true }.get(identifier) as INegativeFeedbackListener
        listener.onIdentifyNegativeFeedback(INegativeFeedbackListener.NegativeFeedbackData(0, 0.5f, 1))
        waitFor("dev info") {
            inner.getCurDevConfig().value.let { it.contains("人像偏移: true") && it.contains("镜头污渍: true") }
        }

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
