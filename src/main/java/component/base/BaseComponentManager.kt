/*
 * Makes the component and component API maps concurrent, and adds a lock-guarded registry of inner
 * event handler APIs keyed by their class. Handlers are added with registerInnerApi and looked up
 * with getInnerApi, which logs and returns null when a class is absent. clearInnerApis drops them
 * all at once.
 */
package component.base

import app.beauty.room.LiveBeautyContext
import app.log3.AthLiveLogger as LiveBeautyLogger
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.base.arch.IComponent

/**
 * ClassName:BaseComponentManager
 *
 */
abstract class BaseComponentManager : app.component.base.ComponentManager() {

    init {
        // With concurrent maps, forEachComponent can iterate while other threads change the map,
        // and no ConcurrentModificationException is thrown.
        components = ConcurrentHashMap()
        componentApis = ConcurrentHashMap()
    }

    private val lock = Any()
    private val apiMap = ConcurrentHashMap<Class<out EventHandler>, EventHandler?>()

    fun registerInnerApi(clsApi: Class<out EventHandler>, api: EventHandler?) {
        // api must not be null, because ConcurrentHashMap rejects null values with
        // NullPointerException. A second put for the same class replaces the first.
        synchronized(lock) { apiMap.put(clsApi, api) }
    }

    fun clearInnerApis() {
        synchronized(lock) { apiMap.clear() }
    }

    fun <T : EventHandler?> getInnerApi(apiClass: Class<T>): T? {
        synchronized(lock) {
            val api = apiMap.get(apiClass)
            if (null != api) {
                // This is an unchecked cast that relies on each class key having been registered
                // with an instance of that class.
                return api as T
            } else {
                LiveBeautyLogger.errorFormatted(
                    "BaseComponentManager",
                    "*** getOtherInnerComponentApi.NotFound[$apiClass] ***"
                )
                return null
            }
        }
    }

    abstract override fun getComponentHost(): LiveBeautyContext

    @JvmName("getBaseComponents")
    fun getComponents(): Map<Class<out IComponent<*>>, IComponent<*>> {
        return components
    }

    open fun forEachComponent(action: (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit) {
        components.iterator().forEach {
            action.invoke(it)
        }
    }
}

/** Walks the components of a beauty component manager, the only kind the beauty service makes. */
fun app.component.base.ComponentManager.forEachComponent(
    action: (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit
) = (this as BaseComponentManager).forEachComponent(action)
