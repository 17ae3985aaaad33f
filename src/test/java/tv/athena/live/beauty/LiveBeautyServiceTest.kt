package tv.athena.live.beauty

import android.os.Looper
import app.beauty.virtual.YYLiveComponentProxyHelper
import app.core.service.ServiceLocator
import com.yy.mshowpro.focus.VirtualBeautyConfig
import java.lang.reflect.Proxy
import java.util.HashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.room.api.IEngine
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import app.beauty.effect.EffectType2
import m.a.n.i.g.effect.DataReadyState
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState.BeautyDataReadyResult

@RunWith(RobolectricTestRunner::class)
class LiveBeautyServiceTest {

    /**
     * The room the camera-focus binding creates: the live component answers through the app's
     * virtual live API, the room-info component has no sub-APIs here.
     */
    private class Room : IAthLiveRoom {
        @Suppress("UNCHECKED_CAST")
        override fun <T : IComponentApi> getLiveRoomComponentApi(clazz: Class<T>?): T = when (clazz) {
            IYYLiveComponentApi::class.java -> YYLiveComponentProxyHelper.createApi(IYYLiveComponentApi::class.java)
            else -> Proxy.newProxyInstance(clazz!!.classLoader, arrayOf(clazz)) { _, _, _ -> null }
        } as T
        override val engine: IEngine get() = throw UnsupportedOperationException()
        override fun updateUid(uid: Long) {}
        override fun getLiveRoomDataModel(): LiveRoomDataModel = throw UnsupportedOperationException()
        override fun activeOn(params: HashMap<String, Any>?, callback: IDataCallback<IAthLiveRoom.JoinResult>?) {}
        override fun activeOff() {}
        override fun lazyLoadComponents(componentConfig: ComponentConfig) {}
        override fun destroy() {}
        override val engine: tv.athena.live.room.api.IEngine get() = throw UnsupportedOperationException()
    }

    @Test
    fun factoryFromTheLocatorStartsTheServiceAndItsDataInit() {
        val context = RuntimeEnvironment.getApplication()
        val config = VirtualBeautyConfig(context, Room(), null, null)
        val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!
            .createLiveBeautyService(config) as LiveBeautyService
        val status = LiveBeautyService.commonServiceOf(service).effectStatusFlow
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (status.value is DataReadyState.Result) break
            Thread.sleep(50)
        }

        // The start's data init ran to its report: Venus loaded through the video effect service.
        assertNotNull(service.getVideoEffectService())
        val result = status.value as DataReadyState.Result
        assertEquals(BeautyDataReadyResult.Success, result.initDataReadyStateMap[EffectType2.VenusModelEffectType])
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
