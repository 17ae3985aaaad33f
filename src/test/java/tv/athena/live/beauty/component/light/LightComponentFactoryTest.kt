package tv.athena.live.beauty.component.light

import android.os.Looper
import app.core.service.ServiceLocator
import com.yy.mshowpro.focus.VirtualBeautyConfig
import java.lang.reflect.Proxy
import java.util.HashMap
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.component.light.api.ILightComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.light.LightIdentifyFragment
import tv.athena.live.room.api.IEngine

@RunWith(RobolectricTestRunner::class)
class LightComponentFactoryTest {

    private class Room : IAthLiveRoom {
        @Suppress("UNCHECKED_CAST")
        override fun <T : IComponentApi> getLiveRoomComponentApi(clazz: Class<T>?): T =
            Proxy.newProxyInstance(clazz!!.classLoader, arrayOf(clazz)) { _, _, _ -> null } as T
        override val engine: IEngine get() = throw UnsupportedOperationException()
        override fun updateUid(uid: Long) {}
        override fun getLiveRoomDataModel(): LiveRoomDataModel = throw UnsupportedOperationException()
        override fun activeOn(params: HashMap<String, Any>?, callback: IDataCallback<IAthLiveRoom.JoinResult>?) {}
        override fun activeOff() {}
        override fun lazyLoadComponents(componentConfig: ComponentConfig) {}
        override fun destroy() {}
    }

    /** A service configured with the light component makes it by its API's name and serves its detection API. */
    @Test
    fun serviceMakesTheConfiguredLightComponentAndServesItsDetectionApi() {
        val base = VirtualBeautyConfig(RuntimeEnvironment.getApplication(), Room(), null, null)
        val config = object : ILiveBeautyConfig by base {
            override val components: ArrayList<Class<out IComponentApi>>? = arrayListOf(ILightComponentApi::class.java)
        }
        val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!.createLiveBeautyService(config)

        val lightApi = service.getBeautyComponentApi(ILightComponentApi::class.java)
        assertNotNull(lightApi)
        assertTrue(service.getLightDetectionApi().fragment is LightIdentifyFragment)

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
