package tv.athena.live.beauty.component

import android.os.Looper
import app.core.service.ServiceLocator
import com.yy.mshowpro.focus.VirtualBeautyConfig
import java.lang.reflect.Proxy
import java.util.HashMap
import m.a.n.f0.preview.EffectProducer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveRoomDataModel
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.api.ILiveBeautyService
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.room.api.IEngine
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.videoeffect.roomCamera

/** A room whose component APIs answer nothing. */
private class EmptyRoom : IAthLiveRoom {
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

/**
 * A beauty service from the service locator, its camera-focus config listing only [component];
 * [camera] is the effect engine's producer, [sentinelDir] the host's effect folder, [room] the live
 * room it serves.
 */
fun serviceWithComponent(
    component: Class<out IComponentApi>,
    camera: EffectProducer? = null,
    sentinelDir: String? = null,
    room: IAthLiveRoom = EmptyRoom(),
): ILiveBeautyService {
    val base = VirtualBeautyConfig(RuntimeEnvironment.getApplication(), room, null, null)
    val config = object : ILiveBeautyConfig by base {
        override val components: ArrayList<Class<out IComponentApi>>? = arrayListOf(component)
        override val thunderEngineAdapter: EffectProducer? = camera ?: base.thunderEngineAdapter
        override val sentinelEffectCacheDirPath: String? = sentinelDir
    }
    val service = ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)!!.createLiveBeautyService(config)
    shadowOf(Looper.getMainLooper()).idle()
    return service
}

/**
 * [use] gets a service with [component] for [room] over the room's camera, its preview running;
 * the service and the camera's engine are destroyed after it.
 */
fun withPreviewingService(
    component: Class<out IComponentApi>,
    room: IAthLiveRoom = EmptyRoom(),
    use: (ILiveBeautyService) -> Unit,
) {
    val camera = roomCamera()
    val service = serviceWithComponent(component, camera = camera, room = room)
    camera.startPreview()
    try {
        use(service)
    } finally {
        service.destroy()
        ServiceLocator.getService(IAthThunderEngineApi::class.java)!!.destroyEngine()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
