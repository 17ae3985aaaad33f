package tv.athena.live.beauty.component.light

import android.os.Looper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.ui.light.LightIdentifyFragment

@RunWith(RobolectricTestRunner::class)
class LightComponentFactoryTest {

    /** A service configured with the light component makes it by its API's name and serves its detection API. */
    @Test
    fun serviceMakesTheConfiguredLightComponentAndServesItsDetectionApi() {
        val service = serviceWithComponent(ILightComponentApi::class.java)

        val lightApi = service.getBeautyComponentApi(ILightComponentApi::class.java)
        assertNotNull(lightApi)
        assertTrue(service.getLightDetectionApi().fragment is LightIdentifyFragment)

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
