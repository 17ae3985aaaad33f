package app.core.service

import app.core.axis.binder.AxisBinderFactory
import app.sdk.core.lifecycle.FileTransferLifecycle
import java.util.concurrent.ConcurrentHashMap
import tv.athena.klog.api.KLog

/**
 * Finds the one instance of a service interface: built by the interface's `X$$AxisBinder` class,
 * or, for an implementation without a binder, from the registration the start made. An interface
 * that has neither gives null. A service with start and stop hooks is started when it is built and
 * stopped when it is dropped.
 */
object ServiceLocator {

    private const val TAG = "ServiceLocator"

    @JvmField
    val instance: ServiceLocator = this

    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val registered = ConcurrentHashMap<String, String>()

    /**
     * Names the implementation of a service interface that has no binder; it is built with its
     * no-argument constructor on first use.
     */
    @JvmStatic
    fun register(serviceInterface: String, implementation: String) {
        registered[serviceInterface] = implementation
    }

    @JvmStatic
    fun <T> get(serviceInterface: Class<T>): T? = getService(serviceInterface)

    @JvmStatic
    @Synchronized
    fun <T> getService(serviceInterface: Class<T>): T? {
        services[serviceInterface]?.let { return serviceInterface.cast(it) }
        val service = try {
            fromBinder(serviceInterface) ?: fromRegistration(serviceInterface)
        } catch (e: Exception) {
            KLog.e(TAG, "getService ${serviceInterface.name} failed", e)
            null
        }
        if (service == null) {
            KLog.e(TAG, "no service for ${serviceInterface.name}")
            return null
        }
        services[serviceInterface] = service
        (service as? FileTransferLifecycle)?.init()
        return service
    }

    /** Drops the instance, so that the next getService builds a new one. */
    @JvmStatic
    fun removeService(serviceInterface: Class<*>) {
        (services.remove(serviceInterface) as? FileTransferLifecycle)?.release()
    }

    @JvmStatic
    fun unregister(serviceInterface: Class<*>) = removeService(serviceInterface)

    @JvmStatic
    fun release(serviceInterface: Class<*>) = removeService(serviceInterface)

    private fun <T> fromBinder(serviceInterface: Class<T>): T? {
        val binderClass = try {
            Class.forName(serviceInterface.name + "\$\$AxisBinder")
        } catch (e: ClassNotFoundException) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val binder = binderClass.getDeclaredConstructor().newInstance() as AxisBinderFactory<T>
        return binder.buildAxisPoint(serviceInterface)
    }

    private fun <T> fromRegistration(serviceInterface: Class<T>): T? {
        val name = registered[serviceInterface.name] ?: return null
        return serviceInterface.cast(Class.forName(name).getDeclaredConstructor().newInstance())
    }
}
