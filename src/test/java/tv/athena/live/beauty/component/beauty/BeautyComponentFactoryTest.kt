package tv.athena.live.beauty.component.beauty

import android.os.Looper
import app.filetransfer.bindFileTransferProcess
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.beauty.api.impl.BeautyComponentApiImpl
import tv.athena.live.beauty.component.serviceWithComponent

@RunWith(RobolectricTestRunner::class)
class BeautyComponentFactoryTest {

    /**
     * A service configured with the beauty component makes it by its API's name; the component
     * builds its face render, and holding all renders through the API reaches that render.
     */
    @Test
    fun serviceMakesTheBeautyComponentWhoseApiReachesItsFaceRender() {
        bindFileTransferProcess()
        val service = serviceWithComponent(IBeautyComponentApi::class.java)

        val api = service.getBeautyComponentApi(IBeautyComponentApi::class.java)
        assertNotNull(api)
        val faceRender = (api as BeautyComponentApiImpl).viewModel.faceRender
        assertNotNull(faceRender)

        api.holdOnComponentAllRender(true)
        assertTrue(faceRender!!.isHoldOn())
        api.holdOnComponentAllRender(false)
        assertFalse(faceRender.isHoldOn())

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
