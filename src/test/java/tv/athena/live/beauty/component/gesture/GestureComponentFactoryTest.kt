package tv.athena.live.beauty.component.gesture

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.beauty.panel.params.PanelShowParams
import app.core.service.ServiceLocator
import com.yy.mshowpro.R
import com.yy.mshowpro.focus.VirtualBeautyConfig
import java.lang.reflect.Proxy
import java.util.HashMap
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.newui.effect.gesture.GestureEffectDialogFragment
import tv.athena.live.room.api.IEngine

@RunWith(RobolectricTestRunner::class)
class GestureComponentFactoryTest {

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

    /** A service configured with the gesture component makes it, and its API opens the gesture panel. */
    @Test
    fun serviceMakesTheGestureComponentAndItsPanelOpens() {
        val base = VirtualBeautyConfig(RuntimeEnvironment.getApplication(), Room(), null, null)
        val config = object : ILiveBeautyConfig by base {
            override val components: ArrayList<Class<out IComponentApi>>? = arrayListOf(IGestureComponentApi::class.java)
        }
        val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!.createLiveBeautyService(config)
        shadowOf(Looper.getMainLooper()).idle()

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
