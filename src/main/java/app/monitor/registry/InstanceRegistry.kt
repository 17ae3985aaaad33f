package app.monitor.registry

import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps the instances of a class that were made (YLKLive registers each one); held weakly, so an
 * instance nothing else uses can still go.
 */
class InstanceRegistry<T> {
    private val instances: MutableSet<T> = Collections.newSetFromMap(WeakHashMap<T, Boolean>())

    @Synchronized
    fun register(instance: T) {
        instances.add(instance)
    }
}
