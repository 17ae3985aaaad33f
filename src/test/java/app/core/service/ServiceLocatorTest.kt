/*
 * Checks how ServiceLocator finds services. A class named Greeter$$AxisBinder builds Greeter,
 * registrations made by AppInitializer supply ILogService, and an interface with neither gives
 * null. The built instance is kept and handed out again until removeService drops it.
 */
package app.core.service

import app.core.axis.binder.AxisBinderFactory
import app.init.AppInitializer
import app.log.impl.LogService
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.klog.api.ILogService

interface Greeter {
    fun greet(): String
}

/**
 * Builds a new anonymous Greeter on each call, so a service rebuilt after removal is a different
 * object from the one removed.
 */
class `Greeter$$AxisBinder` : AxisBinderFactory<Greeter> {
    override fun buildAxisPoint(axisPoint: Class<Greeter>): Greeter = object : Greeter {
        override fun greet() = "hello"
    }
}

interface Unknown

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceLocatorTest {

    @Test
    fun aBinderBuildsTheServiceOnceUntilItIsRemoved() {
        val first = ServiceLocator.getService(Greeter::class.java)!!
        assertSame(first, ServiceLocator.get(Greeter::class.java))
        ServiceLocator.removeService(Greeter::class.java)
        // After removal the next lookup has to build again, so it must not be the first instance.
        assertNotSame(first, ServiceLocator.getService(Greeter::class.java))
    }

    @Test
    fun aServiceWithoutBinderIsFoundThroughTheStartRegistrations() {
        // ILogService has no binder class here, so this lookup depends on the implementation that
        // registerServices registers.
        AppInitializer().registerServices()
        assertTrue(ServiceLocator.getService(ILogService::class.java) is LogService)
    }

    @Test
    fun anUnknownServiceGivesNull() {
        assertNull(ServiceLocator.getService(Unknown::class.java))
    }
}
