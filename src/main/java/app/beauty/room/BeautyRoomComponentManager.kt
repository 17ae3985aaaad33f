/*
 * Creates, starts and tears down the beauty room's components, sharing one lock with API lookups
 * and component iteration. initComponents2 builds a config from the given classes, passes it to
 * the base initComponents, signals readiness and then runs each component's onCreate.
 * deInitComponents runs each onDestroy, empties both maps and resets the created flag, then clears
 * the inner APIs.
 */
package app.beauty.room

import app.component.base.ComponentConfigBuilder
import app.log3.AthLiveLogger
import app.component.base.ComponentManager
import component.base.BaseComponentManager
import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi

class BeautyRoomComponentManager(private val context: LiveBeautyContext) :
    BaseComponentManager() {
    override fun getComponentHost(): LiveBeautyContext = context

    private var initialized = false
    private val lock2 = Any()

    /**
     * A null list adds no classes, so an empty config is built and initialized.
     */
    fun initComponents2(componentList: List<Class<out IComponentApi>>?) {
        AthLiveLogger.info(TAG, "initComponent($componentList)")
        synchronized(lock2) {
            val builder = ComponentConfigBuilder()
            componentList?.forEach {
                builder.addComponent(it)
            }
            initComponents(builder.build())
            // Readiness is signalled before any component's onCreate has run.
            notifyAllComponentsReady()
            createComponents()
        }
    }

    fun deInitComponents() {
        AthLiveLogger.info(TAG, "deInitComponent  ${this}")
        synchronized(lock2) {
            destroyComponents()
            components.clear()
            componentApis.clear()
            initialized = false
        }
        // Inner APIs are cleared after the lock is released, not while it is held.
        clearInnerApis()
    }

    private fun createComponents() {
        // onCreate runs once per init cycle. deInitComponents resets initialized, so a later
        // initComponents2 runs onCreate again.
        if (initialized) return
        for (component in components.keys) {
            // Each key's value is looked up again; a key whose value is null is skipped.
            components[component]?.onCreate()
        }
        initialized = true
    }

    private fun destroyComponents() {
        for (component in components.keys) {
            components[component]?.onDestroy()
        }
    }

    override fun <T : IComponentApi?> getComponentApi(apiClass: Class<T>?): T? {
        synchronized(lock2) {
            // Takes the same lock as init and deinit, so a lookup waits for one in progress to
            // finish.
            return super.getComponentApi(apiClass)
        }
    }

    override fun forEachComponent(action: (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit) {
        synchronized(lock2) {
            super.forEachComponent(action)
        }
    }

    companion object {
        private const val TAG = "BeautyRoomComponentManager"
    }

}
